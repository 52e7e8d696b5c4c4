/*
 * Performs a blocking HTTP request with URL-encoded form parameters and returns the body as a
 * UTF-8 string. It must run off the main thread, and errors reach the caller as IOException.
 */
package util;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends form parameters to a URL and returns the response body.
 */
public class HttpRequester {

    public String makeHttpRequest(String url, String method, List<NameValuePair> params)
            throws IOException {
        // Builds name=value pairs joined by "&": for example, pairs (q, "a b") and (id, "1") give
        // q=a+b&id=1, because URLEncoder turns spaces into "+".
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : params) {
            if (query.length() > 0) query.append('&');
            query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        // The comparison is case-sensitive; any method other than exactly "POST" sends the
        // parameters in the URL.
        boolean post = method.equals("POST");
        HttpURLConnection connection = (HttpURLConnection) new URL(
                post || query.length() == 0 ? url : url + "?" + query).openConnection();
        connection.setRequestMethod(method);
        if (post) {
            // Output must be enabled before getOutputStream, and the form body is written before
            // the response is read.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(query.toString().getBytes("UTF-8"));
            out.close();
        }
        // For an error status, HttpURLConnection throws here instead of returning the body.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until the stream reports its end, collecting the whole body in memory.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return body.toString("UTF-8");
    }
}
