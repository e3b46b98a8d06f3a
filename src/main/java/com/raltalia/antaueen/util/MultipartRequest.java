/*
 * Builds a multipart/form-data POST for Volley. getBody writes one text part per parameter, then
 * the file part if a file was given, then the closing boundary, all in memory. The content type
 * names the same boundary the body uses. The response bytes are decoded with the charset given in
 * the response headers and passed to the listener.
 */
package com.raltalia.antaueen.util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Volley 的 multipart/form-data POST：文件放在字段 "file"，其余为文本字段；返回字符串。
 */
public class MultipartRequest extends Request<String> {
    /**
     * Computed once when the class loads, so every request in the process shares this boundary
     * string.
     */
    private static final String BOUNDARY = "----antaueen" + System.currentTimeMillis();
    private final Response.Listener<String> listener;
    private final File file;
    private final Map<String, String> params;

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            File file, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.file = file;
        this.params = params;
        // Uploads are not stored in Volley's cache.
        setShouldCache(false);
    }

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            Map<String, String> params) {
        this(url, errorListener, listener, null, params);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each text part is a boundary line, a Content-Disposition header naming the
                    // field, a UTF-8 text content type, a blank line and the value. A null value
                    // becomes an empty body.
                    write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                            + (e.getValue() == null ? "" : e.getValue()) + "\r\n");
                }
            }
            if (file != null) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // The whole file is read into memory, so its size sets how much memory the body
                // needs; a read error comes out as IllegalStateException.
                out.write(Files.readAllBytes(file.toPath()));
                write(out, "\r\n");
            }
            // The final boundary ends with two extra dashes, which marks the end of the multipart
            // body.
            write(out, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body = new String(response.data,
                Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
