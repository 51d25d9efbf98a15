package app.json;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

// Type token capturing JSONObject as its type.
public class JsonObjectAdapter extends TypeToken<JSONObject> {

    /**
     * The converter argument is ignored; instances only serve for their captured type.
     */
    public JsonObjectAdapter(ApiConverterFactory.ResponseConverter responseConverter) {
    }
}
