// Stand-in for the Unity Ads SDK's UnityAds, under the names the app calls (ad service, not
// rebuilt): no video is ever ready unless a test sets videoReady; showing one then reports it
// completed to the listener given at initialisation.
package d.g.a;

import android.app.Activity;

public class d_2 {

    /** Set only by a test's own call; each show sets it back to false. */
    public static boolean videoReady;

    private static d.g.a.a_2 listener;

    /** Initialises the SDK. */
    public static void a(Activity activity, String gameId, d.g.a.a_2 initListener, boolean testMode) {
        listener = initListener;
    }

    /** Whether a video is ready for the placement. */
    public static boolean a(String placementId) {
        return videoReady && listener != null;
    }

    /** Shows the placement's video. */
    public static void a(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (a(placementId)) {
            videoReady = false;
            listener.a(placementId, a_2.COMPLETED);
        } else {
            listener.a(c_2.SHOW_ERROR, "Placement " + placementId + " is not ready");
        }
    }

    /** An error kind. */
    public enum c_2 {
        SHOW_ERROR
    }

    /** How a shown video finished. */
    public enum a_2 {
        COMPLETED
    }
}
