// Compile-time stand-in for the support library's Fragment, which Glide 3.7.0 names in its with()
// overloads; the support library cannot sit beside androidx.
package android.support.v4.app;

/**
 * Empty, unlike the support library's Fragment, which has a lifecycle.
 */
public class Fragment {
}
