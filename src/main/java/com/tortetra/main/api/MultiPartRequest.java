/*
 * Builds a multipart/form-data POST body for Volley and returns the response as text. getBody
 * assembles the body once and caches it: each text field becomes a part, each file becomes a part
 * under mFileKey (optionally shrunk first), and a closing boundary ends it. parseNetworkResponse
 * decodes the bytes, deliverResponse hands them to the listener, and cancel clears the listener so
 * nothing is delivered afterwards.
 */
package com.tortetra.main.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tortetra.main.utils.PictureUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Volley POST sent as multipart/form-data: the plain fields first, then one part per file, all
 * under the same fileKey and in list order. The response body is handed over as a string.
 */
public class MultiPartRequest extends Request<String> {

    private static final String LINE_END = "\r\n";

    private Response.Listener<String> mListener;
    private final String mFileKey;
    private final List<File> mFiles;
    private final Map<String, String> mParams;
    private final boolean mNeedResize;
    /**
     * Made unique per request from the creation time in milliseconds; the same value is used in
     * the content type and between the parts.
     */
    private final String mBoundary = "--------MultiPart" + System.currentTimeMillis();
    // Built once, on the first getBody call (on Volley's network thread).
    private byte[] mBody;

    /**
     * @param needResize when true, each image is first shrunk by PictureUtil.bitmapToPath; a file
     *                   that cannot be shrunk is sent as it is.
     */
    public MultiPartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String fileKey, List<File> files, Map<String, String> params, boolean needResize) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mFileKey = fileKey;
        this.mFiles = files;
        this.mParams = params;
        this.mNeedResize = needResize;
    }

    @Override
    public String getBodyContentType() {
        // The boundary in this header must match the one written into the body, which is why both
        // use mBoundary.
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A retry reuses the cached bytes, so files are read and resized only once per request.
        if (mBody == null) {
            try {
                mBody = buildBody();
            } catch (IOException e) {
                e.printStackTrace();
                // getBody can only throw AuthFailureError, so a file read error is wrapped in one
                // and Volley reports the request as failed.
                throw new AuthFailureError("上传文件读取失败");
            }
        }
        return mBody;
    }

    private byte[] buildBody() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                // A form field with params {a:"1"} is written as --B CRLF, its Content-Disposition
                // and Content-Type lines, a blank line, then 1 CRLF.
                writeString(bos, "--" + mBoundary + LINE_END);
                writeString(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                writeString(bos, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                // A null value is sent as an empty field rather than the text "null".
                writeString(bos, (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
            }
        }
        if (mFiles != null) {
            for (File file : mFiles) {
                if (mNeedResize) {
                    try {
                        // The file variable is replaced by the resized copy's path; if resizing
                        // throws, the original file is sent instead.
                        file = new File(PictureUtil.bitmapToPath(file.getPath()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The MIME type is guessed from the file extension only, and
                // application/octet-stream is used when it is unknown.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type == null) {
                    type = "application/octet-stream";
                }
                writeString(bos, "--" + mBoundary + LINE_END);
                writeString(bos, "Content-Disposition: form-data; name=\"" + mFileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                writeString(bos, "Content-Type: " + type + LINE_END + LINE_END);
                // The file is copied in 8 KB chunks into memory; the finally block closes the
                // stream even if a read fails.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                // Ends the file bytes with CRLF so the next boundary starts on its own line.
                writeString(bos, LINE_END);
            }
        }
        // The trailing "--" marks the final boundary; with no fields and no files, the body is
        // only this line.
        writeString(bos, "--" + mBoundary + "--" + LINE_END);
        return bos.toByteArray();
    }

    private static void writeString(ByteArrayOutputStream bos, String s) throws IOException {
        // Header lines and field values are written as UTF-8, so non-ASCII names and values go out
        // as UTF-8 bytes.
        bos.write(s.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset from the response headers, falling back to UTF-8 when none is
            // given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // After cancel the listener is null, and the response is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        mListener = null;
    }
}
