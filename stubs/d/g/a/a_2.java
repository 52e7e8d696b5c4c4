// Stand-in for the Unity Ads SDK's IUnityAdsListener, under the names the app calls (ad service,
// not rebuilt).
package d.g.a;

public interface a_2 {

    /** Reports an error. */
    void a(d_2.c_2 error, String message);

    /** Reports how the placement's video finished. */
    void a(String placementId, d_2.a_2 result);
}
