/*
 * Lazily builds one shared Gson that tolerates loosely typed server JSON and parses reply
 * envelopes. Helpers turn org.json objects and arrays into model classes by printing them to text
 * and parsing that with the shared Gson. getGson registers the nested deserializers, and later
 * calls return the same static instance unless the public field is replaced.
 */
package app.json;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonHelper {
    public static Gson gson;
    // 需要全局使用一个
    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();

            gsonBuilder.registerTypeAdapter(int.class, new IntegerDeserializer());
            gsonBuilder.registerTypeAdapter(Integer.class, new IntegerDeserializer());
            gsonBuilder.registerTypeAdapter(String.class, new StringDeserializer());

            gsonBuilder.registerTypeAdapter(JSONObject.class, new JsonObjectDeserializer());
            gsonBuilder.registerTypeAdapter(JSONArray.class, new JsonArrayDeserializer());

            gsonBuilder.registerTypeAdapter(ApiResponse.class, new ApiResponseDeserializer());

            gson = gsonBuilder.create();
        }


        return gson;
    }

    /**
     * Returns null for null input; any parse failure is printed and also yields null, so callers
     * cannot tell the two apart.
     */
    public static <T> T fromJson(JSONObject jsonObject, Class<T> clazz) {
        if (jsonObject == null) {
            return null;
        }
        String json = String.valueOf(jsonObject);
        T model = null;
        try {
            model = getGson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }


    public static class JsonObjectDeserializer implements JsonDeserializer<Object> {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JSONObject obj = null;
            try {
                // Reparses the Gson tree's JSON text with org.json; on failure the warning is
                // logged and null is returned instead of throwing.
                obj = new JSONObject(json.toString());
            } catch (JSONException err) {
                Log.w("d", "err, string = " + json.toString());
            }

            return obj;
        }
    }

    public static class ApiResponseDeserializer implements JsonDeserializer<Object> {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ApiResponse apiResponse;
            // Throws if the element is not a JSON object. Each field below is read in its own try,
            // so one bad member does not lose the others.
            JsonObject jsonObject = json.getAsJsonObject();
            apiResponse = new ApiResponse();
            try {
                // A missing code makes get return null and the call throw, so code becomes -1,
                // which ApiConverterFactory treats as a failure.
                apiResponse.code = jsonObject.get("code").getAsInt();
            } catch (Exception exception) {
                exception.printStackTrace();
                apiResponse.code = -1;
            }

            try {
                JsonElement msgJsonElement = jsonObject.get("message");
                if (msgJsonElement == null) {
                    msgJsonElement = jsonObject.get("desc");
                }
                if (msgJsonElement != null) {
                    apiResponse.message = msgJsonElement.getAsString();
                } else {
                    apiResponse.message = "";
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                apiResponse.message = "";
            }

            try {
                // Stores JSON text, not a value. Data {"id":3} gives the string {"id":3}, data
                // "abc" keeps its quotes, and a missing member gives the text null.
                apiResponse.data = String.valueOf(jsonObject.get("data"));

            } catch (Exception exception) {
                exception.printStackTrace();
                apiResponse.data = "";
            }


            return apiResponse;
        }
    }

    public static class JsonArrayDeserializer implements JsonDeserializer<Object> {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JSONArray arr = null;
            try {
                arr = new JSONArray(json.toString());
            } catch (JSONException err) {
                Log.w("d", "err, string = " + json.toString());
            }
            return arr;
        }
    }

    public static <T> List<T> fromJsonArray(JSONArray jsonArray, Class<T> clazz) {
        String json = String.valueOf(jsonArray);
        List<T> tList = new ArrayList<>();
        // A null array prints as "null", so this test does not catch it. getAsJsonArray then
        // fails, and the empty list is returned after the stack trace.
        if (TextUtils.isEmpty(json)) {
            return tList;
        }

        try {
            JsonElement jsonElement = JsonParser.parseString(json);
            for (JsonElement obj : jsonElement.getAsJsonArray()) {
                Gson instance = getGson();
                T item = null;
                if (obj != null) {
                    item = instance.fromJson(obj, clazz);
                }
                // JSON null elements become null entries; a failure stops the loop and keeps the
                // items converted so far.
                tList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tList;
    }


    public static class IntegerDeserializer implements JsonDeserializer<Object> {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Integer integer = null;
            try {
                // Accepts numeric strings with a fraction by truncating toward zero: "3.7" fails
                // getAsInt, getAsDouble gives 3.7, and the cast gives 3. Text like "abc" fails
                // both and throws with the first error's message.
                integer = json.getAsInt();
            } catch (Exception primitiveException) {
                try {
                    integer = (int) json.getAsDouble();
                } catch (Exception rawException) {
                    throw new JsonParseException(primitiveException.getMessage());
                }
            }
            return integer;
        }
    }

    public static class StringDeserializer implements JsonDeserializer<Object> {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String string = null;
            try {
                // Where getAsString throws, as for a JSON object, the field gets the element's
                // JSON text: a String field given {"a":1} receives {"a":1}.
                string = json.getAsString();
            } catch (Exception exception) {
                string = json.toString();
            }
            return string;
        }
    }
}
