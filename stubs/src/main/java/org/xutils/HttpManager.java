// Stand-in for xUtils3's HttpManager (what x.http() returns): HttpURLConnection requests run on a
// background pool; the callback runs on the main thread.
package org.xutils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public final class HttpManager {

    HttpManager() {
    }

    /** GET; the body parameters go into the URL's query string. */
    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return start(params, false, callback);
    }

    /** POST as a form body, or multipart/form-data for uploads. */
    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return start(params, true, callback);
    }

    private <T> Callback.Cancelable start(RequestParams params, boolean post, Callback.CommonCallback<T> callback) {
        Task task = new Task(params, post, callback);
        x.POOL.execute(task);
        return task;
    }

    private static final class Task implements Runnable, Callback.Cancelable {
        private final RequestParams params;
        private final boolean post;
        @SuppressWarnings("rawtypes")
        private final Callback.CommonCallback cb;
        private volatile boolean cancelled;
        private boolean delivered; // main thread only

        Task(RequestParams params, boolean post, Callback.CommonCallback<?> cb) {
            this.params = params;
            this.post = post;
            this.cb = cb;
        }

        @Override
        public void run() {
            Object body = null;
            Throwable error = null;
            try {
                body = send(params, post);
            } catch (Throwable t) {
                error = t;
            }
            final Object result = body;
            final Throwable ex = error;
            x.onMain(() -> deliver(result, ex));
        }

        @SuppressWarnings("unchecked")
        private void deliver(Object result, Throwable ex) {
            if (cancelled || delivered) return;
            delivered = true;
            boolean onCallback = false;
            try {
                if (ex == null) {
                    try {
                        // Whatever type the callback declares, onSuccess here only ever gets a
                        // String, or a File when a save path is set; xUtils itself converts the
                        // response to the callback's type, such as JSONObject or byte[].
                        cb.onSuccess(result);
                    } catch (Throwable t) { // a failing onSuccess is reported as an error
                        ex = t;
                        onCallback = true;
                    }
                }
                if (ex != null) cb.onError(ex, onCallback);
            } finally {
                cb.onFinished();
            }
        }

        @Override
        public void cancel() {
            if (cancelled) return;
            cancelled = true;
            x.onMain(() -> {
                if (delivered) return;
                delivered = true;
                try {
                    cb.onCancelled(new Callback.CancelledException("cancelled by user"));
                } finally {
                    cb.onFinished();
                }
            });
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    /** The body as a String, or saved to the params' save path and given as that File. */
    static Object send(RequestParams params, boolean post) throws IOException {
        String url = params.getUri();
        String query = params.toQueryString();
        if (!post && !query.isEmpty()) url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        for (String[] h : params.getHeaders()) conn.setRequestProperty(h[0], h[1]);
        if (post) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (params.isMultipart()) {
                String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
                // replaces a bare "multipart/form-data" header set by the app
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = conn.getOutputStream()) {
                    writeMultipart(out, params, boundary);
                }
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        byte[] bytes = in == null ? new byte[0] : readAll(in);
        conn.disconnect();
        // A status outside 200–299 fails here as a plain IOException, whereas xUtils reports it as
        // its own HttpException, which carries the status code.
        if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " " + url);
        if (params.getSaveFilePath() == null) return new String(bytes, StandardCharsets.UTF_8);
        File file = new File(params.getSaveFilePath());
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static void writeMultipart(OutputStream out, RequestParams params, String boundary) throws IOException {
        for (Object[] kv : params.getBodyParams()) {
            if (kv[1] == null) continue;
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(kv[0]).append('"');
            if (kv[1] instanceof File) {
                File f = (File) kv[1];
                head.append("; filename=\"").append(f.getName())
                        .append("\"\r\nContent-Type: application/octet-stream");
            }
            out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(kv[1] instanceof File ? Files.readAllBytes(((File) kv[1]).toPath())
                    : ((String) kv[1]).getBytes(StandardCharsets.UTF_8));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) bos.write(buf, 0, n);
            return bos.toByteArray();
        }
    }
}
