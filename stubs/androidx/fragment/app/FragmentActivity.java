// Stand-in for androidx.fragment (served only as an AAR): the activity base on the platform Activity.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Plain Activity with no getSupportFragmentManager, unlike the real class.
 */
public class FragmentActivity extends Activity {
}
