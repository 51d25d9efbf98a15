package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Adds and removes records of the test run's stand-in server, for a test that needs one the data file lacks. */
public final class StoreRecords {
    public static JsonObject add(String collection, String json) throws Exception {
        StubServer server = TestServer.get();
        synchronized (server.lock) {
            return server.store.add(collection, JsonParser.parseString(json).getAsJsonObject());
        }
    }

    public static int count(String collection, java.util.function.Predicate<JsonObject> match) throws Exception {
        StubServer server = TestServer.get();
        synchronized (server.lock) {
            return server.store.where(collection, match).size();
        }
    }

    public static void remove(String collection, JsonObject record) throws Exception {
        StubServer server = TestServer.get();
        synchronized (server.lock) {
            server.store.removeIf(collection, r -> r == record);
        }
    }
}
