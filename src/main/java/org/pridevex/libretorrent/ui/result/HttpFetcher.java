package org.pridevex.libretorrent.ui.result;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Fetches a URL with a plain GET and returns the body as text, or null if the request or the read
 * fails.
 */
public class HttpFetcher {

    InputStream is = null;
    String result;
    List<NameValuePair> params;

    public HttpFetcher() {
    }

    public String fetch(String url) {
        // Drop the stream and body of an earlier request
        is = null;
        result = null;

        // Making HTTP request
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpGet httpGet = new HttpGet(url);

            // The body is read whatever the response status is.
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // If the request failed, is is still null and building the reader throws. The catch
            // below then leaves result null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so every line gets "\n" back. CRLF becomes LF, and
                // the text ends with a newline.
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        } finally {
            // Closes the connection too when the read broke off midway.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Only stored; fetch never reads params.
     */
    public void setParams(List<NameValuePair> x) {
        this.params = x;
    }

}
