// Stand-in of the object storage (OSS) endpoint the app uploads its videos to, for local runs and
// tests: takes PutObject and multipart uploads signed with an STS token that the stand-in server
// issued (api/museum/app/oss/get), keeps the bytes, and serves them back by GET. Its address is a
// host name, which OSS clients treat as the bucket's own domain: paths are object keys. A plain
// socket server, as OSS clients read response headers by their exact names (JDK's HttpServer
// rewrites their case).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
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
    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final StubServer sts;
    /** Stored objects by key. */
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** Parts of multipart uploads in progress, by upload id, then part number. */
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<>();
    private int nextUpload = 1;

    /** One request: method, decoded path (the object key), query, headers by lower-case name, body. */
    private static final class Request {
        String method, path;
        final Map<String, String> query = new HashMap<>(), headers = new HashMap<>();
        byte[] body = new byte[0];
    }

    OssServer(StubServer sts) throws IOException {
        this.sts = sts;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** The endpoint to give the OSS client (the app reads it from -Dwenbo.oss.endpoint). */
    public String endpoint() { return "http://localhost:" + socket.getLocalPort(); }

    /** The bytes stored under the key, or null. */
    public synchronized byte[] object(String key) { return objects.get(key); }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    private void serve(Socket client) {
        try (Socket c = client; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
            Request r = read(in);
            if (r != null) handle(r, out);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static Request read(InputStream in) throws IOException {
        String line = line(in);
        if (line == null || line.isEmpty()) return null;
        String[] first = line.split(" ");
        Request r = new Request();
        r.method = first[0];
        URI uri = URI.create(first[1]);
        r.path = URLDecoder.decode(uri.getRawPath(), "UTF-8").replaceFirst("^/+", "");
        if (uri.getRawQuery() != null) {
            for (String p : uri.getRawQuery().split("&")) {
                int eq = p.indexOf('=');
                r.query.put(URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
            }
        }
        while (!(line = line(in)).isEmpty()) {
            int colon = line.indexOf(':');
            r.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(r.headers.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) body.write(in.readNBytes(n));
            line(in);
        } else if (r.headers.containsKey("content-length")) {
            body.write(in.readNBytes(Integer.parseInt(r.headers.get("content-length"))));
        }
        r.body = body.toByteArray();
        return r;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) return b.size() == 0 ? null : b.toString("UTF-8");
            if (ch != '\r') b.write(ch);
        }
        return b.toString("UTF-8");
    }

    private void handle(Request r, OutputStream out) throws IOException {
        String path = r.path;
        Map<String, String> q = r.query;
        String method = r.method;
        byte[] body = r.body;
        if (path.isEmpty()) { error(out, 400, "InvalidObjectName", "object key expected"); return; }
        if (method.equals("GET")) {
            byte[] data = object(path);
            if (data == null) error(out, 404, "NoSuchKey", path); else send(out, 200, "application/octet-stream", data, data);
            return;
        }
        // Only the x-oss-security-token header is checked here. The request signature made with
        // the issued secret is never verified, unlike OSS, which rejects a request whose signature
        // does not match.
        if (!sts.validStsToken(r.headers.get("x-oss-security-token"))) { error(out, 403, "InvalidAccessKeyId", "unknown or expired security token"); return; }
        StubServer.log("oss " + method + " " + path);
        synchronized (this) {
            if (method.equals("PUT") && q.containsKey("uploadId")) {
                TreeMap<Integer, byte[]> parts = uploads.get(q.get("uploadId"));
                if (parts == null) { error(out, 404, "NoSuchUpload", q.get("uploadId")); return; }
                parts.put(Integer.parseInt(q.get("partNumber")), body);
                send(out, 200, "text/plain", new byte[0], body);
            } else if (method.equals("PUT")) {
                objects.put(path, body);
                send(out, 200, "text/plain", new byte[0], body);
            } else if (method.equals("POST") && q.containsKey("uploads")) {
                String id = "upload-" + nextUpload++;
                uploads.put(id, new TreeMap<>());
                send(out, 200, "application/xml", xml("InitiateMultipartUploadResult", "Bucket", "",
                        "Key", path, "UploadId", id), null);
            } else if (method.equals("POST") && q.containsKey("uploadId")) {
                TreeMap<Integer, byte[]> parts = uploads.remove(q.get("uploadId"));
                if (parts == null) { error(out, 404, "NoSuchUpload", q.get("uploadId")); return; }
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                // Only the part numbers in the completion body are read, and the ETags listed
                // beside them are not compared with the stored parts. OSS answers InvalidPart when
                // a listed ETag differs.
                Matcher m = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(new String(body, StandardCharsets.UTF_8));
                while (m.find()) {
                    byte[] part = parts.get(Integer.parseInt(m.group(1)));
                    if (part == null) { error(out, 400, "InvalidPart", m.group(1)); return; }
                    all.write(part);
                }
                byte[] data = all.toByteArray();
                objects.put(path, data);
                // Bucket is always empty here, and the ETag is the MD5 of the whole joined object.
                // OSS names the bucket, and the ETag it gives an object built by multipart upload
                // is not the MD5 of its content.
                send(out, 200, "application/xml", xml("CompleteMultipartUploadResult", "Location", endpoint() + "/" + path,
                        "Bucket", "", "Key", path, "ETag", etag(data)), data);
            } else {
                // DELETE, HEAD and aborting a multipart upload (DELETE with uploadId) all end here
                // with 405, while OSS supports each of them.
                error(out, 405, "MethodNotAllowed", method);
            }
        }
    }

    /** Sends with the object headers: ETag and CRC-64 of stored data, when there is some. */
    private static void send(OutputStream out, int status, String type, byte[] body, byte[] data) throws IOException {
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(status).append(status == 200 ? " OK" : " Error").append("\r\n");
        h.append("Content-Type: ").append(type).append("\r\nContent-Length: ").append(body.length)
                .append("\r\nConnection: close\r\nx-oss-request-id: ").append(UUID.randomUUID()).append("\r\n");
        if (data != null) {
            h.append("ETag: ").append(etag(data)).append("\r\nx-oss-hash-crc64ecma: ").append(Long.toUnsignedString(crc64(data))).append("\r\n");
        }
        out.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static void error(OutputStream out, int status, String code, String message) throws IOException {
        send(out, status, "application/xml", xml("Error", "Code", code, "Message", message,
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
