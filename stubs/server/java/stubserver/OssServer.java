// Stand-in of the object storage (OSS) endpoint the app uploads its videos to, for local runs and
// tests: takes PutObject and multipart uploads signed with an STS token that the stand-in server
// issued (api/museum/app/oss/get), keeps the bytes, and serves them back by GET. Its address is a
// host name, which OSS clients treat as the bucket's own domain: paths are object keys.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OssServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final StubServer sts;
    /** Stored objects by key. */
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** Parts of multipart uploads in progress, by upload id, then part number. */
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<>();
    private int nextUpload = 1;

    OssServer(StubServer sts) throws IOException {
        this.sts = sts;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The endpoint to give the OSS client (the app reads it from -Dwenbo.oss.endpoint). */
    public String endpoint() { return "http://localhost:" + http.getAddress().getPort(); }

    /** The bytes stored under the key, or null. */
    public synchronized byte[] object(String key) { return objects.get(key); }

    void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceFirst("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.isEmpty()) { error(ex, 400, "InvalidObjectName", "object key expected"); return; }
            if (method.equals("GET")) {
                byte[] data = object(path);
                if (data == null) error(ex, 404, "NoSuchKey", path); else send(ex, 200, "application/octet-stream", data, data);
                return;
            }
            String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
            if (!sts.validStsToken(token)) { error(ex, 403, "InvalidAccessKeyId", "unknown or expired security token"); return; }
            StubServer.log("oss " + method + " " + path);
            synchronized (this) {
                if (method.equals("PUT") && q.containsKey("uploadId")) {
                    TreeMap<Integer, byte[]> parts = uploads.get(q.get("uploadId"));
                    if (parts == null) { error(ex, 404, "NoSuchUpload", q.get("uploadId")); return; }
                    parts.put(Integer.parseInt(q.get("partNumber")), body);
                    send(ex, 200, "text/plain", new byte[0], body);
                } else if (method.equals("PUT")) {
                    objects.put(path, body);
                    send(ex, 200, "text/plain", new byte[0], body);
                } else if (method.equals("POST") && q.containsKey("uploads")) {
                    String id = "upload-" + nextUpload++;
                    uploads.put(id, new TreeMap<>());
                    send(ex, 200, "application/xml", xml("InitiateMultipartUploadResult", "Bucket", "",
                            "Key", path, "UploadId", id), null);
                } else if (method.equals("POST") && q.containsKey("uploadId")) {
                    TreeMap<Integer, byte[]> parts = uploads.remove(q.get("uploadId"));
                    if (parts == null) { error(ex, 404, "NoSuchUpload", q.get("uploadId")); return; }
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    Matcher m = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(new String(body, StandardCharsets.UTF_8));
                    while (m.find()) {
                        byte[] part = parts.get(Integer.parseInt(m.group(1)));
                        if (part == null) { error(ex, 400, "InvalidPart", m.group(1)); return; }
                        all.write(part);
                    }
                    byte[] data = all.toByteArray();
                    objects.put(path, data);
                    send(ex, 200, "application/xml", xml("CompleteMultipartUploadResult", "Location", endpoint() + "/" + path,
                            "Bucket", "", "Key", path, "ETag", etag(data)), data);
                } else {
                    error(ex, 405, "MethodNotAllowed", method);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(ex, 500, "InternalError", e.toString());
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String p : raw.split("&")) {
            int eq = p.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    /** Sends with the object headers: ETag and CRC-64 of stored data, when there is some. */
    private static void send(HttpExchange ex, int status, String type, byte[] body, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        if (data != null) {
            ex.getResponseHeaders().set("ETag", etag(data));
            ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        send(ex, status, "application/xml", xml("Error", "Code", code, "Message", message,
                "RequestId", UUID.randomUUID().toString(), "HostId", "localhost"), null);
    }

    private static byte[] xml(String root, String... kv) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><").append(root).append('>');
        for (int i = 0; i < kv.length; i += 2)
            s.append('<').append(kv[i]).append('>').append(kv[i + 1].replace("&", "&amp;").replace("<", "&lt;")).append("</").append(kv[i]).append('>');
        return s.append("</").append(root).append('>').toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String etag(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02X", b));
            return hex.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/XZ (ECMA-182 polynomial, reflected), the checksum OSS clients compare after an upload. */
    static long crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }
}
