/*
 * Stand-in for the firmware update server of the LAN path: a small HTTP server on this machine
 * (plain JDK). POST /firmware/check with {"sn", "currentVersion"} compares the version with the
 * newest image in its folder (an image's first line is its version, the second its release note)
 * and answers {"code":0,"data":{"needUpdate","latestVersion","downloadUrl","releaseNote"}}; a bad
 * request or a folder without images gets a non-zero code. downloadUrl serves the image's bytes.
 * Run alone: java -cp target/test-classes com.ralsarel.host.FirmwareServer FOLDER PORT
 */
package com.ralsarel.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirmwareServer implements AutoCloseable {
    private final HttpServer server;
    private final File folder;

    public FirmwareServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/firmware/check", this::check);
        server.createContext("/firmware/files/", this::download);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        FirmwareServer s = new FirmwareServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("firmware server at " + s.base());
    }

    /** The address to give the app's firmware server setting. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String[] lines(File image) throws IOException {
        return new String(Files.readAllBytes(image.toPath()), StandardCharsets.UTF_8).split("\n", 3);
    }

    /** Compares versions by their numbers: V2.10.0 is newer than V2.9.1. */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private void check(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String sn = field(body, "sn"), current = field(body, "currentVersion");
        if (!"POST".equals(ex.getRequestMethod()) || sn == null || current == null || current.isEmpty()) {
            answer(ex, 200, "{\"code\":400,\"msg\":\"sn and currentVersion are required\"}");
            return;
        }
        File newest = null;
        String newestVersion = null;
        File[] images = folder.listFiles(File::isFile);
        for (File image : images == null ? new File[0] : images) {
            String version = lines(image)[0].trim();
            if (newest == null || compare(version, newestVersion) > 0) {
                newest = image;
                newestVersion = version;
            }
        }
        if (newest == null) {
            answer(ex, 200, "{\"code\":404,\"msg\":\"no firmware\"}");
            return;
        }
        String[] parts = lines(newest);
        answer(ex, 200, "{\"code\":0,\"data\":{\"needUpdate\":" + (compare(newestVersion, current) > 0)
                + ",\"latestVersion\":" + quote(newestVersion)
                + ",\"downloadUrl\":" + quote(base() + "/firmware/files/" + newest.getName())
                + ",\"releaseNote\":" + quote(parts.length > 1 ? parts[1].trim() : "") + "}}");
    }

    private void download(HttpExchange ex) throws IOException {
        File image = new File(folder, ex.getRequestURI().getPath().substring("/firmware/files/".length()));
        if (!image.isFile() || !image.getParentFile().equals(folder)) {
            answer(ex, 404, "not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(image.toPath());
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void answer(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
