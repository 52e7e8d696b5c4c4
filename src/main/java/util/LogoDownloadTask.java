/*
 * Downloads house-ad logos in the background and records where they were saved. doInBackground
 * fetches each relative path from SS's imageBaseUrl into the app's files folder and collects the
 * paths that succeed. onPostExecute then appends them to SS.localImageFiles on the main thread.
 * The path list is copied at construction, so later changes to the caller's list do not affect the
 * run.
 */
package util;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import bravalia.box.com.neonboxeffect.SS;

/**
 * Downloads the house-ad logos into the app's files; each saved file goes to SS.localImageFiles,
 * which the local interstitial shows.
 */
public class LogoDownloadTask extends AsyncTask<String, String, ArrayList<String>> {

    final Activity activity;
    final ArrayList<String> paths;

    public LogoDownloadTask(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        // The copy is made when the task is created, not when it runs.
        this.paths = new ArrayList<>(paths);
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        ArrayList<String> saved = new ArrayList<>();
        for (String path : paths) {
            // A logo that fails to download is skipped; the others still count.
            try {
                // Only the last name segment is kept, so two paths ending in the same file name
                // write one file, and both paths are then recorded.
                File file = new File(activity.getFilesDir(), new File(path).getName());
                // The path is appended as given: with the harness's imageBaseUrl ".../logos/",
                // "a/b.png" is fetched from ".../logos/a/b.png" and saved as b.png.
                InputStream in = new URL(SS.getInstance().imageBaseUrl + path).openStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                // A path is recorded only after its whole body has been written and both streams
                // closed.
                saved.add(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Saved paths keep the order of the input, minus the logos that failed.
        return saved;
    }

    @Override
    protected void onPostExecute(ArrayList<String> saved) {
        // AsyncTask calls this on the main thread after doInBackground returns.
        super.onPostExecute(saved);
        // Added on the main thread, where the screens read the list.
        SS.getInstance().localImageFiles.addAll(saved);
    }
}
