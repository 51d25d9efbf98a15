package app.json;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;

import d.e.c.a0.r;
import d.e.c.a0.x.o;
import d.e.c.a0.x.o$y;
import d.e.c.j_2;
import d.e.c.k_2;
import d.e.c.n_2;
import d.e.c.p;
import d.e.c.s;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonHelper {
    public static j_2 gson;
    // 需要全局使用一个
    public static j_2 getGson() {
        if (gson == null) {
            k_2 gsonBuilder = new k_2();

            // Registered for both primitive and boxed int so either field type gets the fallback
            // parsing.
            gsonBuilder.a(int.class, new IntegerDeserializer());
            gsonBuilder.a(Integer.class, new IntegerDeserializer());
            gsonBuilder.a(String.class, new StringDeserializer());

            // These rebuild org.json objects from the element's JSON text.
            gsonBuilder.a(JSONObject.class, new JsonObjectDeserializer());
            gsonBuilder.a(JSONArray.class, new JsonArrayDeserializer());

            // Lets envelope parsing tolerate missing or mistyped members.
            gsonBuilder.a(ApiResponse.class, new ApiResponseDeserializer());

            // Builds the instance from the builder's registered factories and date settings.
            int factoryCount = gsonBuilder.e.size();
            // The extra 3 leaves room for the three date factories added below.
            int capacity = gsonBuilder.f.size() + factoryCount + 3;
            ArrayList factories = new ArrayList<>(capacity);
            factories.addAll(gsonBuilder.e);
            // Both registration lists are reversed so the last registered comes first; list e
            // precedes list f.
            Collections.reverse(factories);
            List hierarchyFactories = gsonBuilder.f;
            ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
            Collections.reverse(reversedHierarchyFactories);
            factories.addAll(reversedHierarchyFactories);
            int dateStyle = gsonBuilder.h;
            int timeStyle = gsonBuilder.i;
            // The date factories are added only when neither style equals 2.
            if (dateStyle != 2 && timeStyle != 2) {
                d.e.c.a_2 dateAdapter = new d.e.c.a_2(Date.class, dateStyle, timeStyle);
                d.e.c.a_2 timestampAdapter = new d.e.c.a_2(Timestamp.class, dateStyle, timeStyle);
                d.e.c.a_2 sqlDateAdapter = new d.e.c.a_2(java.sql.Date.class, dateStyle, timeStyle);
                factories.add(o.a(Date.class, dateAdapter));
                factories.add(new o$y(Timestamp.class, timestampAdapter));
                factories.add(new o$y(java.sql.Date.class, sqlDateAdapter));
            }
            gson = new j_2(gsonBuilder.a_5, gsonBuilder.c, gsonBuilder.d_4, gsonBuilder.g, gsonBuilder.j,
                    gsonBuilder.n, gsonBuilder.l, gsonBuilder.m, gsonBuilder.o_2, gsonBuilder.k, gsonBuilder.b, null,
                    gsonBuilder.h, gsonBuilder.i, gsonBuilder.e, gsonBuilder.f, factories);
        }


        return gson;
    }

    /**
     * Returns null for null input and also when parsing fails; the exception is only printed.
     */
    public static <T> T fromJson(JSONObject jsonObject, Class<T> clazz) {
        if (jsonObject == null) {
            return null;
        }
        // The JSONObject is turned back into text and parsed again by gson.
        String json = String.valueOf(jsonObject);
        T model = null;
        try {
            Object parsed = getGson().a(json, clazz);
            model = r.a(clazz).cast(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }


    public static class JsonObjectDeserializer implements d.e.c.o {
        @Override
        public Object a(p json, Type typeOfT, n_2 context) throws JsonParseException {
            JSONObject obj = null;
            try {
                obj = new JSONObject(json.toString());
            } catch (JSONException err) {
                // Malformed text is logged and null returned; ResponseConverter then substitutes
                // an empty JSONObject.
                Log.w("d", "err, string = " + json.toString());
            }

            return obj;
        }
    }

    /**
     * Each member is read in its own try, so one bad member does not lose the others.
     */
    public static class ApiResponseDeserializer implements d.e.c.o {
        @Override
        public Object a(p json, Type typeOfT, n_2 context) throws JsonParseException {
            ApiResponse apiResponse;
            d.e.c.r jsonObject = json.d();
            apiResponse = new ApiResponse();
            try {
                apiResponse.code = jsonObject.a("code").b();
            } catch (Exception exception) {
                exception.printStackTrace();
                // -1 is nonzero, so ResponseConverter rejects such a response.
                apiResponse.code = -1;
            }

            try {
                p msgJsonElement = jsonObject.a("message");
                // Falls back to "desc" when "message" is absent, and to "" when neither exists.
                if (msgJsonElement == null) {
                    msgJsonElement = jsonObject.a("desc");
                }
                if (msgJsonElement != null) {
                    apiResponse.message = msgJsonElement.f();
                } else {
                    apiResponse.message = "";
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                apiResponse.message = "";
            }

            try {
                // Keeps the data member as JSON text for the second parse in ResponseConverter. If
                // the lookup yields null, data becomes the text "null".
                apiResponse.data = String.valueOf(jsonObject.a("data"));

            } catch (Exception exception) {
                exception.printStackTrace();
                apiResponse.data = "";
            }


            return apiResponse;
        }
    }

    public static class JsonArrayDeserializer implements d.e.c.o {
        @Override
        public Object a(p json, Type typeOfT, n_2 context) throws JsonParseException {
            JSONArray arr = null;
            try {
                arr = new JSONArray(json.toString());
            } catch (JSONException err) {
                Log.w("d", "err, string = " + json.toString());
            }
            return arr;
        }
    }

    /**
     * On a failure partway through, the exception is printed and the items parsed so far are
     * returned.
     */
    public static <T> List<T> fromJsonArray(JSONArray jsonArray, Class<T> clazz) {
        String json = String.valueOf(jsonArray);
        List<T> tList = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return tList;
        }

        try {
            s parser = new s();
            p jsonElement = parser.a(json);
            for (p obj : jsonElement.c()) {
                j_2 instance = getGson();
                Object item = null;
                // A null element adds null to the list.
                if (obj != null) {
                    item = instance.a(new d.e.c.a0.x.e_2(obj), clazz);
                }
                tList.add(r.a(clazz).cast(item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tList;
    }


    public static class IntegerDeserializer implements d.e.c.o {
        @Override
        public Object a(p json, Type typeOfT, n_2 context) throws JsonParseException {
            Integer integer = null;
            try {
                // If this read fails, the fallback casts to int; if both fail, the first failure's
                // message is thrown.
                integer = json.b();
            } catch (Exception primitiveException) {
                try {
                    integer = (int) json.a();
                } catch (Exception rawException) {
                    throw new JsonParseException(primitiveException.getMessage());
                }
            }
            return integer;
        }
    }

    public static class StringDeserializer implements d.e.c.o {
        @Override
        public Object a(p json, Type typeOfT, n_2 context) throws JsonParseException {
            String string = null;
            try {
                // Values this read cannot handle fall back to their JSON text instead of failing.
                string = json.f();
            } catch (Exception exception) {
                string = json.toString();
            }
            return string;
        }
    }
}
