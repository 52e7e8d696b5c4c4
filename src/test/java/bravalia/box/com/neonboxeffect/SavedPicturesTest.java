/*
 * Tests the saved-pictures screens under Robolectric. save() copies PNGs into the "Neon Photo Art"
 * directory of the public Pictures folder. grid() starts the start screen and then DownloadGrid.
 * pager() taps a grid cell and builds DownloadImageActivity from the intent the grid started. The
 * pager tests follow that INDEX extra through paging, sharing, WhatsApp set-as, rating and back.
 */
package bravalia.box.com.neonboxeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SavedPicturesTest extends Harness {

    /**
     * The directory the grid is expected to list; it does not exist until save() or a test creates
     * it.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Neon Photo Art");

    @Test
    public void gridShowsSavedPicturesReversedAndOpensTheTappedOne() throws Exception {
        List<String> saved = save(3);
        DownloadGrid grid = grid();
        // The expected list is the same listFiles() result reversed, so the check holds whatever
        // order the file system gives: neon0, neon1, neon2 listed in that order means the grid
        // holds neon2, neon1, neon0.
        assertEquals(saved, SS.getInstance().names);
        assertEquals(View.GONE, grid.noDataText.getVisibility());
        // the last cell: GridView binds the first twice, and Picasso 2.5.2 then drops its callback
        View cell = grid.gridView.getChildAt(2);
        ImageView image = cell.findViewById(R.id.image);
        View progress = cell.findViewById(R.id.progressBar1);
        // The image and spinner change only once the picture loader calls back, so the test waits
        // for both.
        settle(() -> image.getDrawable() != null && progress.getVisibility() == View.GONE);
        assertNotNull(image.getDrawable());
        assertEquals(View.GONE, progress.getVisibility());

        grid.gridView.getChildAt(2).performClick();
        Intent open = next(grid);
        assertEquals(DownloadImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("INDEX", -1));
    }

    @Test
    public void missingOrEmptyFolderShowsNoData() throws Exception {
        // First with no folder at all, then with an empty folder; both must hide the grid.
        DownloadGrid grid = grid();
        assertEquals(View.VISIBLE, grid.noDataText.getVisibility());
        assertEquals(View.GONE, grid.gridView.getVisibility());
        folder.mkdirs();
        grid = grid();
        assertEquals(View.VISIBLE, grid.noDataText.getVisibility());
        assertEquals(View.GONE, grid.gridView.getVisibility());
    }

    @Test
    public void pagerOpensAtTheTappedPictureMovesAndSharesThePageShown() throws Exception {
        // Opened from cell 1, so next goes to 2 and two previous clicks go back to 0.
        DownloadImageActivity pager = pager(1);
        assertEquals(1, pager.pager.getCurrentItem());
        pager.nextButton.performClick();
        assertEquals(2, pager.pager.getCurrentItem());
        pager.previousButton.performClick();
        pager.previousButton.performClick();
        assertEquals(0, pager.pager.getCurrentItem());
        pager.pager.setCurrentItem(2); // a swipe
        // The index field follows the page however it was reached, and share uses it below.
        assertEquals(2, pager.index);

        pager.shareButton.performClick();
        Intent chooser = next(pager);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream is picture 2, the page set by the swipe, not the picture first tapped.
        assertEquals(Uri.parse("file:///" + SS.getInstance().names.get(2)),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsGoesToWhatsappOnlyWhenInstalled() throws Exception {
        DownloadImageActivity pager = pager(0);
        pager.whatsappButton.performClick();
        // Robolectric's package manager has no such package yet, so the button only toasts.
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // A package named com.whatsapp is enough for the check; the next click starts a chooser
        // whose inner intent is the attach-data request.
        shadowOf(pager.getPackageManager()).installPackage(whatsapp);
        pager.whatsappButton.performClick();
        Intent setAs = next(pager).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("com.whatsapp", setAs.getPackage());
        assertEquals("image/png", setAs.getType());
        assertEquals(Uri.parse("file:///" + SS.getInstance().names.get(0)), setAs.getData());
    }

    @Test
    public void rateOpensTheStoreAndBackFinishes() throws Exception {
        DownloadImageActivity pager = pager(0);
        pager.rateButton.performClick();
        // By default Robolectric does not check that a started intent resolves, so the market link
        // counts as opened.
        assertEquals(Uri.parse("market://details?id=" + pager.getPackageName()),
                next(pager).getData());
        // no store app: the store's web page instead
        shadowOf(pager.getApplication()).checkActivities(true);
        // Only this web intent gets a resolver entry, so with checks on, starting the market
        // intent throws ActivityNotFoundException and the test expects this page next.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + pager.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(pager.getPackageManager()).addResolveInfoForIntent(web, browser);
        pager.rateButton.performClick();
        assertEquals(web.getData(), next(pager).getData());
        pager.backButton.performClick();
        assertTrue(pager.isFinishing());
    }

    /** Saves count pictures and gives the order the grid should show them in. */
    private List<String> save(int count) throws Exception {
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            // Files.copy refuses an existing target, so save() can run only once per test; pager()
            // already calls it.
            Files.copy(pictureFile(60, 40).toPath(), new File(folder, "neon" + i + ".png").toPath());
        }
        List<String> order = new ArrayList<>();
        for (File file : folder.listFiles()) {
            order.add(file.getAbsolutePath());
        }
        Collections.reverse(order);
        return order;
    }

    private DownloadGrid grid() {
        startScreen();
        SS.getInstance().adsEnabled = false; // interstitials come at random and would start first
        return Robolectric.buildActivity(DownloadGrid.class).setup().get();
    }

    /** The pager as the grid opens it for a tap on the given cell of three. */
    private DownloadImageActivity pager(int tapped) throws Exception {
        save(3);
        DownloadGrid grid = grid();
        grid.gridView.getChildAt(tapped).performClick();
        // next(grid) is the intent the tap started, so the pager gets exactly the extras the grid
        // sent.
        return Robolectric.buildActivity(DownloadImageActivity.class, next(grid)).setup().get();
    }
}
