/*
 * Static helpers that reach the data of the single stub server from TestServer.get, starting it if
 * needed. Each one holds server.lock while it uses the store by collection name.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.function.Predicate;

/** Reads, adds and removes records of the test run's stand-in server, for a test that checks or needs one. */
public final class StoreRecords {
    /**
     * The text must parse as a JSON object, or JsonParser or getAsJsonObject throws.
     */
    public static JsonObject add(String collection, String json) throws Exception {
        StubServer server = TestServer.get();
        synchronized (server.lock) {
            return server.store.add(collection, JsonParser.parseString(json).getAsJsonObject());
        }
    }

    /** The collection's records that match, themselves: a test may read them or set a field before the app reads it. */
    public static List<JsonObject> records(String collection, Predicate<JsonObject> match) {
        StubServer server;
        try {
            server = TestServer.get();
        } catch (Exception e) {
            // The checked exception is wrapped so that records can be called inside a lambda, such
            // as an await condition.
            throw new IllegalStateException(e);
        }
        synchronized (server.lock) {
            return server.store.where(collection, match);
        }
    }

    public static void remove(String collection, JsonObject record) throws Exception {
        StubServer server = TestServer.get();
        synchronized (server.lock) {
            // Matches by identity, so only an object returned by records is removed; an equal copy
            // removes nothing.
            server.store.removeIf(collection, r -> r == record);
        }
    }
}
