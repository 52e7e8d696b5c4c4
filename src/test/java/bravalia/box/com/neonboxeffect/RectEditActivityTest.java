/*
 * Drives RectEditActivity against the local effect service. It covers the tile set-up and locks,
 * the effect round trip and its cache, failures with retries, the opacity blend and frame tiles.
 * It also covers offline taps, the save flow and its dialog, the back button, and SS's reading of
 * service answers. Every test starts from Harness.editor(), so the start screen's start-up has run
 * and SS holds a 200×200 picture.
 */
package bravalia.box.com.neonboxeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RectEditActivityTest extends Harness {

    @Test
    public void opensWithTheCroppedPictureAndTiles() throws Exception {
        RectEditActivity editor = editor();
        assertSame(SS.getInstance().bitmap, shown(editor.topImage));
        // 61 effect tiles are slot 0 plus the 60 style ids of AppConfig.defaultSelection.
        assertEquals(61, editor.effectIcon.length);
        assertEquals(37, editor.frameIcon.length);
        assertEquals(R.drawable.no_effect,
                shadowOf(editor.effectIcon[0].getDrawable()).getCreatedFromResId());
        int locks = 0;
        for (int i = 0; i < 61; i++) {
            // A token of "0" means the tile is open; any other value must show its lock icon, and
            // at least one tile has to be locked.
            boolean locked = !SS.getInstance().tokens[i].equals("0");
            assertEquals(locked, editor.lockIcon[i].getVisibility() == View.VISIBLE);
            locks += locked ? 1 : 0;
        }
        assertTrue(locks > 0);
    }

    @Test
    public void effectShowsTheServiceResultAndIsCached() throws Exception {
        RectEditActivity editor = editor();
        Bitmap result = applyEffect(editor, 1);
        // The waiting dialog is gone once the result has been cached.
        assertFalse(editor.nativeAdDialog.isShowing());
        assertSame(result, shown(editor.topImage));
        // The service's neon picture of job 1: the photo darkened to 30 %, lit at its edges.
        Bitmap served = BitmapFactory.decodeStream(
                new URL(service.baseUrl() + "results/1.png").openStream());
        assertEquals(1080, served.getWidth());
        int c = result.getWidth() / 2;
        assertEquals(Color.red(served.getPixel(540, 540)), Color.red(result.getPixel(c, c)), 3);
        // The centre is the white disc; darkened to 30 %, its red of 255 becomes about 77.
        assertEquals(77, Color.red(result.getPixel(c, c)), 3);
        // The blue corners must match the service's picture within 3 as well.
        assertEquals(Color.blue(served.getPixel(2, 2)), Color.blue(result.getPixel(1, 1)), 3);

        // Tile 0 puts the editor's own bitmap back on the top image.
        editor.effectIcon[0].performClick();
        assertSame(editor.bitmap, shown(editor.topImage));
        // Because effectBimaps[1] is filled, the same Bitmap object returns without the dialog.
        editor.effectIcon[1].performClick();
        // The cached picture comes back without a new upload behind the dialog.
        assertFalse(editor.nativeAdDialog.isShowing());
        assertSame(result, shown(editor.topImage));
    }

    @Test
    public void failuresRetryThenApologise() throws Exception {
        RectEditActivity editor = editor();
        // A port that was opened and closed at once, so connections to it are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        i.EffectClient.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/effect/";
        editor.effectIcon[1].performClick();
        // The dialog appears on the tap itself, before any answer.
        assertTrue(editor.nativeAdDialog.isShowing());
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sorry! Please try again!!", ShadowToast.getTextOfLatestToast());
        // The editor's counter stands at 8 when it gives up on the refused uploads.
        assertEquals(8, editor.actionCount);
        assertFalse(editor.nativeAdDialog.isShowing());
        // A failed slot caches nothing, so a later tap uploads again.
        assertNull(editor.effectBimaps[1]);

        // A job the service does not know: the query is repeated up to 10 times.
        ShadowToast.reset();
        pointAtService();
        // A job id the service does not know; with the counter reset, queryEffect alone must run
        // to 10 attempts.
        SS.getInstance().fallbackJson = "{\"data\":\"999\"}";
        editor.actionCount = 0;
        editor.queryEffect();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sorry! Please try again!!", ShadowToast.getTextOfLatestToast());
        assertEquals(10, editor.actionCount);

        // The finished picture cannot be fetched: the dialog closes with the same apology.
        ShadowToast.reset();
        // Result pictures are now fetched from a path the service does not serve, while upload and
        // query still reach it.
        SS.keys[4] = service.baseUrl() + "gone/";
        editor.effectIcon[2].performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sorry! Please try again!!", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.nativeAdDialog.isShowing());
        assertNull(editor.effectBimaps[2]);
    }

    @Test
    public void opacitySliderBlendsOriginalAndEffect() throws Exception {
        RectEditActivity editor = editor();
        Bitmap effect = applyEffect(editor, 1);
        // With the disc at 255 in the original and about 77 in the effect, an even mix is about
        // 166, inside the bounds of 117 and 215 checked below.
        editor.alphaBar.setProgress(50);
        Bitmap blend = shown(editor.topImage);
        int c = blend.getWidth() / 2;
        int original = Color.red(editor.bitmap.getPixel(c, c));
        int lit = Color.red(effect.getPixel(effect.getWidth() / 2, effect.getHeight() / 2));
        int mixed = Color.red(blend.getPixel(c, c));
        assertTrue(mixed > lit + 40 && mixed < original - 40);
    }

    @Test
    public void frameTileLoadsTheFrameAndBlursTheBackground() throws Exception {
        RectEditActivity editor = editor();
        editor.frameIcon[3].performClick();
        // The save button hides while the frame is loading and comes back once loading is done.
        assertEquals(View.GONE, editor.saveIcon.getVisibility());
        settle(() -> editor.saveIcon.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, editor.loader.getVisibility());
        // The frame's inner picture is 600 pixels wide, and the blurred background is set.
        assertEquals(600, shown(editor.innerImage).getWidth());
        assertNotNull(editor.blurImage.getDrawable());

        // Frame 0 clears the inner picture and leaves saving available at once.
        editor.frameIcon[0].performClick();
        assertNull(editor.innerImage.getDrawable());
        assertEquals(View.VISIBLE, editor.saveIcon.getVisibility());
    }

    @Test
    public void offlineTapsShowTheNotice() throws Exception {
        RectEditActivity editor = editor();
        // The network is cut after the editor opens, so both taps meet the offline check.
        online(false);
        editor.frameIcon[3].performClick();
        editor.effectIcon[1].performClick();
        assertEquals(View.VISIBLE, editor.titleImage.getVisibility());
        assertEquals(View.GONE, editor.loader.getVisibility());
        assertEquals(0, editor.selectedRect);
        // No waiting dialog is ever created when offline.
        assertNull(editor.nativeAdDialog);
    }

    @Test
    public void saveWritesThePictureAndOffersItsActions() throws Exception {
        RectEditActivity editor = editor();
        // A file where the folder goes: the picture cannot be written, nor offered as saved.
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Neon Photo Art");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        editor.saveIcon.performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sorry! Please try again!!", ShadowToast.getTextOfLatestToast());
        assertNull(editor.saveDialog);
        // A failed save sends no media-scanner broadcast and opens no save dialog.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertFalse(editor.helper.dialog.isShowing());
        folder.delete();

        editor.saveIcon.performClick();
        // The dialog's preview is filled last, so it marks the end of a successful save.
        settle(() -> editor.alphaImage != null && editor.alphaImage.getDrawable() != null);
        File saved = new File(editor.filePath);
        assertEquals("Neon Photo Art", saved.getParentFile().getName());
        // The saved picture has the width of the editor's image layout.
        assertEquals(editor.imgLayout.getWidth(),
                BitmapFactory.decodeFile(editor.filePath).getWidth());
        // The media scanner is told about exactly the saved file.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())
                        && Uri.fromFile(saved).equals(i.getData())));
        assertTrue(editor.saveDialog.isShowing());
        assertEquals(editor.imgLayout.getWidth(), shown(editor.alphaImage).getWidth());
        assertFalse(editor.helper.dialog.isShowing());

        // Empties the queue so that the next call returns the share chooser and nothing earlier.
        while (next(editor) != null) {
            // drops ads the save may have opened
        }
        click(editor, R.id.share_btn);
        // The chooser carries the share intent as its EXTRA_INTENT.
        Intent share = next(editor).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file:///" + editor.filePath),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        click(editor, R.id.whatsapp_btn);
        // Robolectric has no WhatsApp installed, so the button answers with a toast.
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());
        click(editor, R.id.rate_btn);
        assertEquals("market://details?id=" + editor.getPackageName(),
                next(editor).getDataString());
        click(editor, R.id.close);
        assertFalse(editor.saveDialog.isShowing());
        // Home finishes the editor.
        click(editor, R.id.home);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void onlyTheBackButtonLeaves() throws Exception {
        RectEditActivity editor = editor();
        // The system back press is swallowed; only the back icon finishes the activity.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        editor.backIcon.performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void serviceAnswersAreRead() {
        SS app = SS.getInstance();
        pointAtService();
        // "{\"data\":\"42\"}" gives "42" from the data field.
        app.fallbackJson = "{\"data\":\"42\"}";
        assertEquals("42", app.getFallbackData());
        // With an imageId present, the picture URL is keys[4] plus the filepath: keys[4] +
        // "42.png".
        app.responseJson = "{\"data\":{\"imageId\":42,\"filepath\":\"42.png\"}}";
        assertTrue(app.hasImageId());
        assertEquals(SS.keys[4] + "42.png", app.getImageUrl());

        // A null imageId counts as absent, and getImageUrl then returns fallbackJson unchanged.
        app.responseJson = "{\"data\":{\"imageId\":null}}";
        assertFalse(app.hasImageId());
        assertEquals(app.fallbackJson, app.getImageUrl());
        // Text that is not JSON gives false, not an exception.
        app.responseJson = "<html>";
        assertFalse(app.hasImageId());
        // Non-JSON fallback text comes back as it is.
        app.fallbackJson = "busy";
        assertEquals("busy", app.getFallbackData());
    }

    /**
     * Taps an effect tile, checks that the waiting dialog is open, and waits until that slot's
     * bitmap is cached.
     */
    private Bitmap applyEffect(RectEditActivity editor, int slot) throws Exception {
        editor.effectIcon[slot].performClick();
        assertTrue(editor.nativeAdDialog.isShowing());
        settle(() -> editor.effectBimaps[slot] != null);
        return editor.effectBimaps[slot];
    }

    /**
     * Throws if the view holds no drawable or a drawable that is not a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Looks the button up inside the save dialog, so saveDialog must already exist.
     */
    private static void click(RectEditActivity editor, int id) {
        editor.saveDialog.findViewById(id).performClick();
    }
}
