package app.json;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

// Type token capturing JSONArray as its type.
public class JsonArrayAdapter extends TypeToken<JSONArray> {
    /**
     * The converter argument is ignored; instances only serve for their captured type.
     */
    public JsonArrayAdapter(ApiConverterFactory.ResponseConverter responseConverter) {
    }
}
