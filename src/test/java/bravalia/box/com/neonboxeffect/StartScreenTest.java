package bravalia.box.com.neonboxeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartScreenTest extends Harness {

    @Test
    public void launchStoresLocksAndLoadsTheAdConfig() throws Exception {
        StartScreen screen = startScreen();
        SS app = SS.getInstance();
        settle(() -> app.localImageFiles.size() == 2);

        assertTrue(SS.loadLock().startsWith("[0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1,"));
        assertEquals(util.AppConfig.defaultName, SS.loadName());
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, app.designWidth);
        assertNotNull(app.typeface);
        assertEquals(Arrays.asList("com.example.neon.one", "com.example.neon.two"), app.bannerUrls);
        assertEquals("ca-app-pub-0000000000000000/1111111111", app.bannerAdUnitId);
        assertTrue(new File(app.localImageFiles.get(0)).length() > 0);
        settle(() -> ((ImageView) screen.findViewById(R.id.banner_ad)).getDrawable() != null);
        assertNotNull(((ImageView) screen.findViewById(R.id.banner_ad)).getDrawable());
    }

    @Test
    public void launchOfflineWarns() {
        online(false);
        startScreen();
        assertEquals("You are not connected with Internet, Please check your Internet.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
    }
}
