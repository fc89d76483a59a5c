/*
 * Runs a small HTTP/1.1 server for tests. An accept thread hands each connection to its own
 * thread, which parses the request line, headers and body, records the request, and answers from
 * the bodies registered through serve. Bodies and content types are keyed by path without its
 * query, so a path must be served before a request for it arrives, or the request gets a 404.
 * Every response closes its connection, and close ends the accept loop by making accept throw.
 */
package com.dornerio.vediophoto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A local HTTP server on 127.0.0.1 for the tests: serves bodies (honouring Range; with {@link #pace} set, 1000 bytes
 * at a time so downloads report progress) and records requests. Header names go out as "Content-Length": Aria's
 * lookup of them is case-sensitive on the JDK.
 */
public final class TestServer implements AutoCloseable {
    /**
     * One recorded request; its headers sit in a case-insensitive map, so looking up "User-agent"
     * finds "User-Agent".
     */
    public static final class Request {
        public final String method, path, body;
        public final Map<String, List<String>> headers;

        Request(String method, String path, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    /**
     * Port 0 lets the system pick a free port, which url reads back; the socket is bound to
     * loopback with a backlog of 50.
     */
    private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    /**
     * Written from reply threads while tests read it, hence a copy-on-write list; entries are
     * added as each request finishes being read.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Milliseconds between 1000-byte pieces of a body; 0 sends it at once. */
    public volatile int pace;

    public TestServer() throws IOException {
        // Loops until close makes accept throw, which ends the thread quietly.
        new Thread(() -> {
            try {
                while (true) {
                    Socket s = socket.accept();
                    new Thread(() -> reply(s)).start();
                }
            } catch (IOException closed) {
            }
        }).start();
    }

    private void reply(Socket s) {
        // try-with-resources closes the socket after the reply, matching the Connection: close
        // header.
        try (s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String[] line = in.readLine().split(" ");
            // Drops the query, so "/p?x=1" is looked up as "/p".
            String path = line[1].split("\\?")[0];
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            // Reads header lines until the blank line that ends the block; each name keeps one
            // value, and a repeated name overwrites the earlier one.
            for (String h = in.readLine(); !h.isEmpty(); h = in.readLine()) {
                headers.put(h.substring(0, h.indexOf(':')), List.of(h.substring(h.indexOf(':') + 1).trim()));
            }
            // The body is read as chars, so Content-Length is used as a char count; it is zero
            // when the header is absent.
            char[] body = new char[headers.containsKey("Content-Length") ? Integer.parseInt(headers.get("Content-Length").get(0)) : 0];
            // read can return fewer chars than asked, so it loops until the whole body is in.
            for (int n = 0; n < body.length; ) n += in.read(body, n, body.length - n);
            requests.add(new Request(line[0], path, headers, new String(body)));
            byte[] b = bodies.get(path);
            List<String> range = headers.get("Range");
            // Skips the six chars of "bytes=" and reads up to the dash, so "bytes=2000-" starts at
            // 2000; any end value is ignored and the rest of the body is sent.
            int from = range == null ? 0 : Integer.parseInt(range.get(0).substring(6, range.get(0).indexOf('-')));
            OutputStream out = s.getOutputStream();
            // A known path with a Range gets 206 and a Content-Range; for a 4096-byte body from
            // 2000 that is bytes 2000-4095/4096 with Content-Length 2096. Without a Range it gets
            // 200 with the full length.
            out.write((b == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n"
                    : (range == null ? "HTTP/1.1 200 OK" : "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-"
                    + (b.length - 1) + "/" + b.length) + "\r\nContent-Type: " + types.get(path) + "\r\nAccept-Ranges: bytes\r\n"
                    + "Content-Length: " + (b.length - from) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            // With pace set, a 4096-byte body goes out as 1000, 1000, 1000, 1000 and 96 bytes,
            // with a pause after each; with pace 0 the first write sends everything and the loop
            // stops.
            for (int i = from; b != null && i < b.length; i += 1000) {
                out.write(b, i, pace > 0 ? Math.min(1000, b.length - i) : b.length - i);
                if (pace == 0) break;
                Thread.sleep(pace);
            }
        } catch (Exception dropped) {
        }
    }

    /**
     * Returns this so that serve calls can be chained onto the constructor.
     */
    public TestServer serve(String path, String contentType, byte[] body) {
        bodies.put(path, body);
        types.put(path, contentType);
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
