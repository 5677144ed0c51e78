/*
 * Declares one integer resource id in a class that cannot be instantiated.
 */
package androidx.savedstate;

public final class R$id {
  public static final int view_tree_saved_state_registry_owner = 2131297542;

  private R$id() {}
}
