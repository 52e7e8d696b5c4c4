/*
 * Talks to the effect service over HTTP, in two steps. upload posts a JPEG of the picture as
 * multipart form data with its style and version, and the response carries a job id. query then
 * asks for that job by id and name until a result description comes back. Both calls are
 * asynchronous, and their answers arrive in the caller's handler. Both URLs are built from the
 * static baseUrl, so it must be set before the first call.
 */
package i;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Client of the effect service: uploads a picture with a style, then asks for the finished job.
 */
public class EffectClient {

    /**
     * The service base; SS.loadKeys sets it.
     */
    public static String baseUrl;

    /**
     * One client is shared by all calls and all screens.
     */
    static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Starts an effect job; the service answers {"data":"<job id>"}. caption and tag are sent only
     * when given.
     */
    public static void upload(Context context, Bitmap bitmap, String name, Uri source, String caption,
            long version, String tag, long style, int quality, AsyncHttpResponseHandler handler) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The quality comes from the caller; QualityHelper gives 90 on large screens and 80 on
        // others.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        RequestParams params = new RequestParams();
        // The part is named after the source Uri's last path segment, while its bytes are the
        // re-encoded JPEG, not the source file.
        params.put("image", new ByteArrayInputStream(bytes.toByteArray()),
                source.getLastPathSegment(), "image/jpeg");
        params.put("name", name);
        // Numbers travel as decimal strings, so style 7 is sent as "7".
        params.put("style", String.valueOf(style));
        params.put("version", String.valueOf(version));
        if (caption != null) params.put("caption", caption);
        if (tag != null) params.put("tag", tag);
        // baseUrl must end with a slash: with the test harness's ".../effect/", this posts to
        // ".../effect/upload".
        client.post(context, baseUrl + "upload", params, handler);
    }

    /**
     * Asks about a job; the service answers {"data":{"imageId":...,"filepath":...}}.
     */
    public static void query(String name, long id, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("id", String.valueOf(id));
        // A GET with name and id as query parameters, for example .../query?name=...&id=42.
        client.get(baseUrl + "query", params, handler);
    }
}
