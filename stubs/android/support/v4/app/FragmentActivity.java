// Compile-time stand-in for the support library's FragmentActivity, which Glide 3.7.0 names in its
// with() overloads; the support library cannot sit beside androidx.
package android.support.v4.app;

/**
 * Adds nothing to Activity, unlike the support library's, which manages fragments.
 */
public class FragmentActivity extends android.app.Activity {
}
