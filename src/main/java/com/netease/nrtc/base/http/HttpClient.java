/*
 * Sends one POST per call over HttpURLConnection and blocks the caller until the reply is read or
 * a timeout expires. The result pairs the status code with the body decoded as UTF-8, read from
 * the error stream for statuses of 400 and above. Any I/O failure returns null instead of
 * throwing, and the connection is disconnected in finally either way.
 */
package com.netease.nrtc.base.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain synchronous HTTP on the calling thread.
 */
public final class HttpClient {

    private HttpClient() {
    }

    public static final class Response {
        public final int code;
        public final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }

        @Override
        public String toString() {
            return "code : " + code + ", body : " + body;
        }
    }

    /**
     * POSTs the body and returns the status and the response (or error) body; null when no answer
     * came.
     */
    public static Response post(String url, Map<String, String> headers, byte[] body, int timeoutMs) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // One timeout bounds both the connect and each read; HttpURLConnection treats 0 as no
            // limit.
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // The body is written and its stream closed before getResponseCode, which then
            // completes the request and waits for the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // getErrorStream can return null when the reply has no body, so body is null in that
            // case.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new Response(code, in == null ? null : read(in));
        } catch (IOException e) {
            // A malformed URL, a failed connect, a failed write and a failed read all end here as
            // the same null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The loop ends when read returns -1 at end of stream; read returns 0 only for an
            // empty buffer, and this one is never empty.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
