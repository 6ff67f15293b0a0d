/*
 * Fetches the body at a given URL through HttpFetcher on a pool thread, parses it as a JSON object
 * and keeps its "magnet" field. Back on the main thread it calls onMagnetFound with that link, or
 * onError when the field is empty or absent, or when the fetch or parse failed.
 */
package org.pridevex.libretorrent.ui.result;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * The String type parameters are unused for the result; the outcome travels through the magnet
 * field instead.
 */
public class MagnetLinkTask extends AsyncTask<String, String, String>{

    String url;
    MagnetLinkCallback callback;
    String magnet = "";

    public MagnetLinkTask(String url, MagnetLinkCallback callback){
        this.url = url;
        this.callback = callback;
        // Starts itself from the constructor, so creating an instance runs it. The params
        // are empty and unused.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            ArrayList<NameValuePair> para = new ArrayList<NameValuePair>();
            HttpFetcher fetcher = new HttpFetcher();
            fetcher.setParams(para);
            String htmlBody = fetcher.fetch(this.url);
            JSONObject jsonObject = new JSONObject(htmlBody);
            // optString yields "" when the key is absent, so a response without "magnet" ends in
            // onError, like a failure.
            this.magnet = jsonObject.optString("magnet");
        } catch (Exception e) {
            // Any fetch or parse failure, including a body that is not a JSON object, resets the
            // link so onPostExecute reports an error.
            this.magnet = "";
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Runs on the main thread after doInBackground; the returned string is ignored and the
     * decision rests only on magnet.
     */
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(!magnet.equals("")){
            callback.onMagnetFound(this.magnet);
        } else{
            callback.onError();
        }
    }

    public interface MagnetLinkCallback{
        void onMagnetFound(String magnetLink);
        void onError();
    }

}
