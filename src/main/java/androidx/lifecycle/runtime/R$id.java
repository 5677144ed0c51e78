package androidx.lifecycle.runtime;

/**
 * Holds only static constants; the private constructor blocks instantiation.
 */
public final class R$id {
  public static final int a;

  static {
    a = 2131297540;
  }

  private R$id() {}
}
