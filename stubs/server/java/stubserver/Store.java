// Stand-in of the app's server, for local runs and tests: the in-memory record store.
package stubserver;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;

/**
 * Named collections of JSON records (each with a numeric "id") plus named single records. Not
 * thread-safe by itself: StubServer serialises every request on one lock.
 */
final class Store {
    private final Map<String, List<JsonObject>> cols = new LinkedHashMap<>();
    private final Map<String, JsonObject> singles = new LinkedHashMap<>();

    static Store load(InputStream in) throws IOException {
        if (in == null) throw new IOException("data.json not found");
        Store s = new Store();
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject(); // lenient: allows comments
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonElement x : e.getValue().getAsJsonArray()) list.add(x.getAsJsonObject());
                    s.cols.put(e.getKey(), list);
                } else if (e.getValue().isJsonObject()) {
                    s.singles.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("bad data.json: " + e.getMessage(), e);
        }
        return s;
    }

    /** A copy of the collection's list (the records themselves are shared). */
    List<JsonObject> all(String col) { return new ArrayList<>(cols.getOrDefault(col, new ArrayList<>())); }

    List<JsonObject> where(String col, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : cols.getOrDefault(col, new ArrayList<>())) if (p.test(o)) out.add(o);
        return out;
    }

    JsonObject first(String col, Predicate<JsonObject> p) {
        for (JsonObject o : cols.getOrDefault(col, new ArrayList<>())) if (p.test(o)) return o;
        return null;
    }

    JsonObject find(String col, long id) { return first(col, o -> num(o, "id") == id); }
    /** Adds the record, giving it the next free id. */
    JsonObject add(String col, JsonObject o) {
        List<JsonObject> list = cols.computeIfAbsent(col, k -> new ArrayList<>());
        long max = 0;
        for (JsonObject x : list) max = Math.max(max, num(x, "id"));
        o.addProperty("id", max + 1);
        list.add(o);
        return o;
    }

    int removeIf(String col, Predicate<JsonObject> p) {
        List<JsonObject> list = cols.get(col);
        if (list == null) return 0;
        int n = list.size();
        list.removeIf(p);
        return n - list.size();
    }

    JsonObject single(String name) { return singles.computeIfAbsent(name, k -> new JsonObject()); }

    // ---- small record helpers ----

    static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String f) {
        try {
            JsonElement e = o == null ? null : o.get(f);
            if (e == null || !e.isJsonPrimitive()) return 0;
            return (long) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** True if the field equals the value, or is an array holding it (or an object with that id). */
    static boolean matches(JsonObject o, String f, String v) {
        JsonElement e = o.get(f);
        if (e == null || e.isJsonNull()) return false;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive() && same(x.getAsString(), v)) return true;
                if (x.isJsonObject() && same(str(x.getAsJsonObject(), "id"), v)) return true;
            }
            return false;
        }
        return e.isJsonPrimitive() && same(e.getAsString(), v);
    }

    private static boolean same(String a, String b) {
        if (a.equals(b)) return true;
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static JsonObject copy(JsonObject o) { return o.deepCopy(); }


    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.add(k, new JsonPrimitive((Number) v));
            else if (v instanceof Boolean) o.add(k, new JsonPrimitive((Boolean) v));
            else o.addProperty(k, v.toString());
        }
        return o;
    }
}
