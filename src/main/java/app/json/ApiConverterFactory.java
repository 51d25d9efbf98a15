package app.json;

import com.google.gson.stream.JsonWriter;
import com.ralvalor.framework.network.ApiException;

import d.e.c.a0.r;
import d.e.c.j_2;
import d.e.c.x;

import h.b0;
import h.d0;
import h.w;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import m.p;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds converters for response and request bodies from one gson instance.
 */
public class ApiConverterFactory extends m.e_2.a_2 {

    public final j_2 gson;

    public ApiConverterFactory(j_2 gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public m.e_2<d0, ?> a(Type type, Annotation[] annotations, p p) {
        // Annotations are ignored; every response type goes through ResponseConverter.
        return new ResponseConverter<>(gson, type);
    }

    @Override
    public m.e_2<?, b0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, p p) {
        // The adapter is looked up once per type and reused for each request.
        x<?> adapter = gson.a(new d.e.c.b0.a_2(type));
        return new RequestConverter<>(gson, adapter);
    }

    public class ResponseConverter<T> implements m.e_2
    {
        public final j_2 gson;
        public final Type type;

        public ResponseConverter(j_2 gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public Object a(Object value) throws IOException {
            Object obj = null;
            // The body can be consumed only once, so it is read fully into a string.
            String responseStr = ((d0) value).string();
            // Plain substring test: a body containing "code": anywhere, even nested, is treated as
            // an envelope, while "code" : with a space is not.
            if (!responseStr.contains("\"code\":")) {
                obj = gson.a(responseStr, type);
            } else {
                ApiResponse apiResponse = (ApiResponse) r.a(ApiResponse.class).cast(gson.a(responseStr, ApiResponse.class));
                if (apiResponse == null) {
                    throw new IOException("response为空，请求失败");
                }
                if (apiResponse.code != 0) {
                    // Any nonzero code fails the call; CallbackObserver.isRecoverable treats
                    // ApiException as not recoverable.
                    throw new ApiException(apiResponse);
                }
                if (!type.equals(ApiResponse.class)) {
                    // data holds raw JSON text, so it is parsed a second time into the target
                    // type.
                    obj = gson.a(apiResponse.data, this.type);
                    if (obj == null) {
                        // A null result becomes an empty JSONObject or JSONArray for those types;
                        // any other type fails with code -1.
                        if (new JsonObjectAdapter(this).b.equals(type)) {
                            obj = new JSONObject();
                        } else if (new JsonArrayAdapter(this).b.equals(type)) {
                            obj = new JSONArray();
                        } else {
                            throw new ApiException(-1, "解析数据为空，请检查JSON");
                        }
                    }
                } else {
                    obj = apiResponse;
                }
            }

            return obj;
        }
    }

    public final class RequestConverter<T> implements m.e_2 {
        public final j_2 gson;
        public final x<T> adapter;
        public final w MEDIA_TYPE = w.b("application/json; charset=UTF-8");
        public final Charset UTF_8 = Charset.forName("UTF-8");

        public RequestConverter(j_2 gson, x<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object a(Object value) throws IOException {
            i.d_2 buffer = new i.d_2();
            Writer writer = new OutputStreamWriter(new i.e_2(buffer), this.UTF_8);
            if (gson.h) {
                // The prefix goes before the JSON only when gson.h is set.
                writer.write(")]}'\n");
            }
            JsonWriter jsonWriter = new JsonWriter(writer);
            if (this.gson.i) {
                jsonWriter.setIndent("  ");
            }
            jsonWriter.setSerializeNulls(this.gson.g);
            this.adapter.a(jsonWriter, (T) value);
            // Closing flushes the writer into buffer; without it the bytes read next may be empty
            // or cut short.
            jsonWriter.close();
            return b0.create(this.MEDIA_TYPE, buffer.b());
        }

    }
}
