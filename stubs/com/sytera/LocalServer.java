/*
 * Stand-in for the house-ads server behind http://games.example/a/websites/moregames/, which can't be had here:
 * an HTTP server on 127.0.0.1 that answers GET path with body, and 404 elsewhere. AVAppStore reaches it when the
 * JVM's http.proxyHost / http.proxyPort point at it.
 */
package com.sytera;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class LocalServer {
    public static HttpServer serving(String path, String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] bytes = body.getBytes("UTF-8");
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
