// Stand-in for the AppCompat activity base (obfuscated name c_2): a plain framework activity.
package androidx.appcompat.app;

import android.app.Activity;

public class c_2 extends Activity {
    // The support action bar of this activity.
    public ActionBar i() {
        return new ActionBar(this);
    }
}
