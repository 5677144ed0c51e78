// Stand-in for the AppCompat activity base: a plain framework activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    // The support action bar of this activity.
    public ActionBar getSupportActionBar() {
        return new ActionBar(this);
    }
}
