// Stand-in for the Sinch SDK's com.sinch.common.HttpRequestClient (not served): sends requests over
// the connections the carried HttpConnectionFactory opens, one queue per client.
package com.sinch.common;

import com.sinch.verification.http.HttpConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpRequestClient {
    public final RequestQueue requestQueue = new RequestQueue();
    private final HttpConnectionFactory connectionFactory;

    public HttpRequestClient(HttpConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    HttpResponse execute(HttpRequest request) throws IOException {
        HttpURLConnection connection = connectionFactory.createConnection(request.url);
        try {
            connection.setRequestMethod(request.method);
            if (request.headers != null) {
                for (Object entry : request.headers.entrySet()) {
                    Map.Entry header = (Map.Entry) entry;
                    connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(request.body);
                out.close();
            }
            int status = connection.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new HttpResponse(status, headers, body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
