// Stand-in of the app's server, for local runs and tests: HTTP front end on 127.0.0.1 only.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import javax.imageio.ImageIO;

/**
 * Answers the app's API paths with {"code":0,"message":"ok","data":{...}} envelopes computed
 * from an in-memory {@link Store}; serves /static/ images, the skin zip, small HTML pages and
 * uploaded files. Start with {@link #start(int)}.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    final Store store;
    final Object lock = new Object();
    /** Bytes of files sent to upload/image, by static path; their records live in the store. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** The object storage endpoint beside this server (videos are uploaded there). */
    public final OssServer oss;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        this.api = new Api(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        oss = new OssServer(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. Data: -Dstub.data=FILE or the bundled data.json. */
    public static StubServer start(int port) throws IOException {
        String file = System.getProperty("stub.data");
        try (InputStream in = file != null ? new FileInputStream(file) : StubServer.class.getResourceAsStream("data.json")) {
            return new StubServer(port, Store.load(in));
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        oss.stop();
    }

    /** The last code issued by user/sendSms for this mobile, or null if none was issued. */
    public String lastSmsCode(String mobile) {
        synchronized (lock) {
            String code = null;
            for (JsonObject o : store.all("sms_codes"))
                if (Store.str(o, "mobile").equals(mobile)) code = Store.str(o, "code");
            return code;
        }
    }

    /** Copies of a collection's records, e.g. "reports" or "feedbacks", for reading what the app wrote. */
    public List<JsonObject> records(String col) {
        synchronized (lock) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : store.all(col)) out.add(o.deepCopy());
            return out;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.baseUrl() + ", object storage at " + s.oss.endpoint());
    }

    static void log(String msg) { System.out.println("[stub] " + msg); }
    /** Where "/static/..." paths in records point: -Dstub.public (e.g. http://10.0.2.2:8080) or this server. */
    String publicBase() {
        String p = System.getProperty("stub.public");
        if (p == null || p.isEmpty()) p = baseUrl();
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // the scheme-specific part keeps a path that starts with "//" (a base URL ending in "/" + "/api/...")
            String path = ("/" + ex.getRequestURI().getRawSchemeSpecificPart().split("\\?")[0]).replaceAll("/+", "/");
            int api = path.indexOf("/api/");
            int st = path.indexOf("/static/");
            if (path.endsWith("/api/museum/app/oss/get")) { sendSts(ex); } else if (api >= 0) { serveApi(ex, path.substring(api + 1)); } else if (st >= 0) {
                serveStatic(ex, path.substring(st));
            } else {
                sendJson(ex, envelope(404, "unknown path: " + path, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, envelope(500, "stub error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String path) throws IOException {
        Api.Req r = new Api.Req();
        r.path = URLDecoder.decode(path, "UTF-8");
        r.method = ex.getRequestMethod();
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (ctype.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (ctype.startsWith("multipart/form-data")) {
            parseMultipart(body, ctype, r);
        } else if (ctype.contains("json") && body.length > 0) {
            JsonElement j = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (j.isJsonObject()) {
                r.json = j.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet())
                    if (e.getValue().isJsonPrimitive()) Api.put(r.params, e.getKey(), e.getValue().getAsString());
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) auth = auth.substring(7);
        r.token = auth == null ? "" : auth.trim();
        JsonObject env;
        synchronized (lock) { env = api.dispatch(r); }
        log(r.method + " " + r.path + " -> " + env.get("code"));
        sendJson(ex, env);
    }

    /**
     * Temporary storage credentials, in the shape OSS clients read from an STS server (not in the
     * envelope); the object storage takes uploads signed with a token issued here until it expires.
     */
    private void sendSts(HttpExchange ex) throws IOException {
        JsonObject t = new JsonObject();
        Instant expires = Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS);
        t.addProperty("StatusCode", 200);
        // Unlike credentials from a real STS service, these keys are random strings that no cloud
        // object storage accepts; only validStsToken recognises them, and it checks just
        // SecurityToken and expires_ms, never AccessKeyId or AccessKeySecret.
        t.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        t.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("SecurityToken", UUID.randomUUID().toString());
        t.addProperty("Expiration", DateTimeFormatter.ISO_INSTANT.format(expires));
        synchronized (lock) {
            JsonObject rec = Store.copy(t);
            rec.addProperty("expires_ms", expires.toEpochMilli());
            store.add("sts_tokens", rec);
        }
        log("GET oss/get -> STS token");
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(t).getBytes(StandardCharsets.UTF_8));
    }

    /** Whether the token was issued by oss/get and has not expired. */
    boolean validStsToken(String token) {
        if (token == null) return false;
        synchronized (lock) {
            for (JsonObject o : store.all("sts_tokens"))
                if (Store.str(o, "SecurityToken").equals(token) && Store.num(o, "expires_ms") > System.currentTimeMillis()) return true;
        }
        return false;
    }

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    private void sendJson(HttpExchange ex, JsonObject env) throws IOException {
        absolutize(env, publicBase());
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /** Rewrites every string value starting with "/static/" into an absolute URL. */
    private static void absolutize(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (isStatic(x.getValue())) x.setValue(new JsonPrimitive(base + x.getValue().getAsString()));
                else absolutize(x.getValue(), base);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isStatic(a.get(i))) a.set(i, new JsonPrimitive(base + a.get(i).getAsString()));
                else absolutize(a.get(i), base);
            }
        }
    }

    private static boolean isStatic(JsonElement e) { return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/static/"); }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    // ---------------------------------------------------------------- static files

    private void serveStatic(HttpExchange ex, String path) throws IOException {
        byte[] up;
        synchronized (lock) { up = uploads.get(path); }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (up != null) { send(ex, 200, guessType(name), up); } else if (path.startsWith("/static/skin/")) {
            send(ex, 200, "application/zip", skinZip());
        } else if (name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", packageZip());
        } else if (name.matches(".*\\.(png|jpg|jpeg)$")) {
            send(ex, 200, "image/png", png(name));
        } else if (name.endsWith(".html") || path.startsWith("/static/h5/")) {
            String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><h1>" + name + "</h1><p>Stand-in page served by the stub server.</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String guessType(String name) { return name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream"; }
    /** A 64x64 PNG of one colour derived from the file name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The skin pack: a zip holding skin.json (from the store's skin record) and one image. */
    private byte[] skinZip() throws IOException {
        return recordZip("skin", "res/drawable/tab_background.png");
    }

    /** The update package: a zip holding version.json (the store's version record). */
    private byte[] packageZip() throws IOException {
        return recordZip("version", null);
    }

    /** A zip holding NAME.json (the store's NAME record) and, when named, one image entry. */
    private byte[] recordZip(String name, String image) throws IOException {
        String json;
        synchronized (lock) { json = GSON.toJson(store.single(name)); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry(name + ".json"));
            z.write(json.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
            if (image != null) {
                z.putNextEntry(new ZipEntry(image));
                z.write(png(image.substring(image.lastIndexOf('/') + 1, image.lastIndexOf('.'))));
                z.closeEntry();
            }
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- request parsing

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, List<String>> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            Api.put(into, k, v);
        }
    }

    /** Text parts become params; a part with a filename becomes r.fileName/fileType/fileBytes. */
    private static void parseMultipart(byte[] body, String ctype, Api.Req r) {
        int bi = ctype.indexOf("boundary=");
        if (bi < 0) return;
        String b = ctype.substring(bi + 9).replace("\"", "");
        if (b.contains(";")) b = b.substring(0, b.indexOf(';'));
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length)) marks.add(i);
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + delim.length + 2, end = marks.get(m + 1) - 2;
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hdrEnd < 0 || hdrEnd > end) continue;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, end));
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (file != null) {
                r.fileName = file;
                r.fileBytes = content;
                for (String line : headers.split("\r\n"))
                    if (line.toLowerCase().startsWith("content-type:")) r.fileType = line.substring(13).trim();
            } else if (name != null) {
                Api.put(r.params, name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
