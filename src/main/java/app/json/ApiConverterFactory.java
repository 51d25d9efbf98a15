/*
 * Plugs into Retrofit to turn JSON responses into requested types and request objects into JSON
 * bodies through one Gson. Responses may arrive bare or wrapped in a code/message/data envelope.
 * ResponseConverter reads the text, checks the envelope's code, and parses only its data into the
 * target type. RequestConverter serializes values with the Gson adapter for their declared type.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.ralvalor.framework.network.ApiException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiConverterFactory extends Converter.Factory {

    public final Gson gson;

    public ApiConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestConverter<>(gson, adapter);
    }

    public class ResponseConverter<T> implements Converter
    {
        public final Gson gson;
        public final Type type;

        public ResponseConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public Object convert(Object value) throws IOException {
            Object obj = null;
            String responseStr = ((ResponseBody) value).string();
            // The path is chosen by a plain substring test: any body containing "code": anywhere,
            // even nested, takes the envelope path, while "code" : with a space does not.
            if (!responseStr.contains("\"code\":")) {
                obj = gson.fromJson(responseStr, type);
            } else {
                // With a Gson from GsonHelper.getGson, ApiResponseDeserializer fills data with the
                // raw JSON text of the data member, which is parsed again below.
                ApiResponse apiResponse = gson.fromJson(responseStr, ApiResponse.class);
                if (apiResponse == null) {
                    throw new IOException("response为空，请求失败");
                }
                // Any nonzero code, including the -1 that GsonHelper sets when code is missing,
                // fails the call and carries the whole envelope.
                if (apiResponse.code != 0) {
                    throw new ApiException(apiResponse);
                }
                if (!type.equals(ApiResponse.class)) {
                    obj = gson.fromJson(apiResponse.data, this.type);
                    // A null or missing data member parses to null. JSONObject and JSONArray
                    // targets then get an empty instance, and any other type fails.
                    if (obj == null) {
                        if (new JsonObjectAdapter(this).getType().equals(type)) {
                            obj = new JSONObject();
                        } else if (new JsonArrayAdapter(this).getType().equals(type)) {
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

    public final class RequestConverter<T> implements Converter {
        public final Gson gson;
        public final TypeAdapter<T> adapter;
        public final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        public final Charset UTF_8 = Charset.forName("UTF-8");

        public RequestConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object convert(Object value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), this.UTF_8);
            // Gson's own settings (non-executable prefix, indent, nulls) shape the writer.
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            this.adapter.write(jsonWriter, (T) value);
            // Closing the JsonWriter closes the OutputStreamWriter, which pushes its buffered
            // bytes into the okio Buffer before they are read.
            jsonWriter.close();
            return RequestBody.create(this.MEDIA_TYPE, buffer.readByteString());
        }

    }
}
