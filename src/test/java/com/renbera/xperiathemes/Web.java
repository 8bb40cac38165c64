/*
 * On the first url call, starts one loopback HTTP server that answers each path from the files
 * map, and installs a JVM-wide https handler. Both happen once, because url is synchronized and
 * checks server first. Tests put bytes into files and pass url(path) where the app expects an
 * image or feed address.
 */
package com.renbera.xperiathemes;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A local HTTP server for the tests' files; the lite feed's https://themes.example is routed to its
 * /feed inside this JVM, and every other https host fails as with no network.
 */
final class Web {
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static HttpServer server;

    private Web() {
    }

    static synchronized String url(String path) {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            server.createContext("/", exchange -> {
                byte[] body = files.get(exchange.getRequestURI().getPath());
                // A length of -1 sends no body, for paths with nothing in files.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
            server.start();
            // The factory can be set only once per JVM, and a second call throws an Error, so it
            // sits in the one-time setup; returning null for other protocols keeps the default
            // http handler that reaches this server.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (!"themes.example".equals(u.getHost())) {
                        throw new IOException("no network here");
                    }
                    // Every path on themes.example gets /feed; url skips setup here because server
                    // is already set.
                    return new URL(url("/feed")).openConnection();
                }
            });
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A small PNG of one colour, for Glide and the notification to decode. */
    static byte[] png(int color) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
