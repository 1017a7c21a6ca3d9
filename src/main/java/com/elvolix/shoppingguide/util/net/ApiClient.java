/*
 * Sends every request down one path: get and post choose the method, request builds the URL and
 * starts a thread, and fetch does the HTTP exchange. The parsed "data", or the error, is then
 * posted back to the main looper. load wraps get for screens, switching their loading and error
 * views around the caller's callback. The only shared state is the static baseUrl, which is read
 * at each request, so changing it redirects every later request.
 */
package com.elvolix.shoppingguide.util.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.util.intent.IntentJumper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's requests to the shopping-guide server: each runs on a background thread and its answer's
 * "data" is handed to the main thread.
 */
public class ApiClient {

    /** The server's base URL; when null, the string resource api_base_url. */
    public static String baseUrl;

    /**
     * Both methods always run on the main thread, so they may touch views.
     */
    public abstract static class Callback {
        /** Handles the answer's data; what it throws is handed to onFailure. */
        public abstract void onSuccess(Object data) throws Exception;

        public void onFailure(Exception e) {
        }
    }

    public static void get(Context context, String path, Callback callback) {
        request(context, "GET", path, callback);
    }

    public static void post(Context context, String path, Callback callback) {
        request(context, "POST", path, callback);
    }

    /**
     * A screen's request: shows its loading view (when given) and hides its error view; on failure shows the
     * error view, whose reload button runs retry and whose settings link opens the network settings.
     */
    public static void load(final View loading, final View error, String path, final Runnable retry,
                            final Callback callback) {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        error.setVisibility(View.GONE);
        get(error.getContext(), path, new Callback() {
            @Override
            public void onSuccess(Object data) throws Exception {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                // If the caller's onSuccess throws, request hands that exception to this wrapper's
                // onFailure, so a bad answer, such as data the caller fails to parse, shows the
                // error view too.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(Exception e) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                error.setVisibility(View.VISIBLE);
                // The listeners are set again on each failure and each replaces the last, so one
                // click runs retry only once.
                error.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retry.run();
                    }
                });
                error.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentJumper.goNetSetting(v.getContext());
                    }
                });
                // The caller's onFailure runs only after the error view is shown.
                callback.onFailure(e);
            }
        });
    }

    private static void request(Context context, final String method, String path, final Callback callback) {
        final String url = (baseUrl != null ? baseUrl : context.getString(R.string.api_base_url)) + path;
        // The handler is bound to the main looper, so results land on the main thread whatever
        // thread called request.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                Exception error = null;
                try {
                    // Every failure is caught here and becomes the failure value: an HTTP error, a
                    // body that is not JSON, or a body with no "data" key.
                    data = new JSONObject(fetch(method, url)).get("data");
                } catch (Exception e) {
                    error = e;
                }
                // The results are copied to final variables so the posted Runnable can read them.
                final Object answer = data;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            // An exception thrown by onSuccess goes to onFailure instead of
                            // escaping to the main looper.
                            try {
                                callback.onSuccess(answer);
                            } catch (Exception e) {
                                callback.onFailure(e);
                            }
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                });
            }
        }).start();
    }

    private static String fetch(String method, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // Connecting may take up to 5 s and each read up to 10 s; past those limits the
            // resulting IOException becomes the failure.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // Any status other than 200 fails, other 2xx codes included, and the message carries
            // the method, the URL and the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(method + " " + url + ": HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, and that ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // disconnect runs on success and on failure alike.
            connection.disconnect();
        }
    }
}
