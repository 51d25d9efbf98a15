/*
 * Feeds raw JSON bodies straight to the converter that ApiConverterFactory builds, with no HTTP
 * call, and checks the result per target type. Code 0 yields the data field, or an empty container
 * when data is null; any failing envelope ends in ApiException, whose code errorCode returns.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvalor.framework.network.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** The envelope rules that every server reply passes through. */
@RunWith(RobolectricTestRunner.class)
public class ApiConverterFactoryTest {
    /**
     * The Retrofit argument is null; the converter is built without one.
     */
    private static Object convert(String body, Type type) throws Exception {
        return new ApiConverterFactory(GsonHelper.getGson()).responseBodyConverter(type, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.get("application/json"), body));
    }

    private static int errorCode(String body, Type type) throws Exception {
        try {
            convert(body, type);
        } catch (ApiException e) {
            return e.code;
        }
        fail("no ApiException for " + body);
        // Never reached, since fail throws; it only satisfies the compiler.
        return 0;
    }

    @Test
    public void unwrapsDataAndFillsEmptyContainers() throws Exception {
        JSONObject data = (JSONObject) convert("{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":3}}", JSONObject.class);
        assertEquals(3, data.getInt("id"));
        assertEquals(0, ((JSONObject) convert("{\"code\":0,\"data\":null}", JSONObject.class)).length());
        assertEquals(0, ((JSONArray) convert("{\"code\":0,\"data\":null}", JSONArray.class)).length());
        // A top-level array has no envelope and comes back as parsed.
        assertTrue(convert("[1,2]", JSONArray.class) instanceof JSONArray);
    }

    @Test
    public void errorAndMalformedEnvelopesFail() throws Exception {
        assertEquals(406, errorCode("{\"code\":406,\"message\":\"login\"}", JSONObject.class));
        // A code that is not a number is reported as -1 rather than passed through.
        assertEquals(-1, errorCode("{\"code\":\"x\",\"data\":{}}", JSONObject.class));
        // Integer has no empty form to stand in for null data, so this also ends in -1.
        assertEquals(-1, errorCode("{\"code\":0,\"data\":null}", Integer.class));
    }
}
