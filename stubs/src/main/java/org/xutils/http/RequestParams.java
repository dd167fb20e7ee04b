// Stand-in for xUtils3 (org.xutils.http.RequestParams): a URL with headers and ordered body parameters.
package org.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private String uri;
    private boolean multipart;
    private String saveFilePath;
    /** {name, value} pairs in call order; value is a String, a File or null. */
    private final List<Object[]> bodyParams = new ArrayList<>();
    private final List<String[]> headers = new ArrayList<>();

    public RequestParams() {
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Object[]{name, file});
    }

    public void addParameter(String name, Object value) {
        bodyParams.add(new Object[]{name, value instanceof File || value == null ? value : String.valueOf(value)});
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /** Where a download is saved; the callback then gets that File. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    /** No raw body is ever set by the app; the body is built from the body parameters. */
    public String getBodyContent() {
        return null;
    }

    public List<Object[]> getBodyParams() {
        return bodyParams;
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    /** Multipart when asked for, or when a file is among the parameters. */
    public boolean isMultipart() {
        if (multipart) return true;
        for (Object[] kv : bodyParams) if (kv[1] instanceof File) return true;
        return false;
    }

    /** The string parameters as "a=1&b=2", URL-encoded in UTF-8; null values are left out. */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Object[] kv : bodyParams) {
                if (!(kv[1] instanceof String)) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode((String) kv[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) kv[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
