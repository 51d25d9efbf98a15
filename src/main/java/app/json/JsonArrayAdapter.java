package app.json;

import org.json.JSONArray;

// Type token capturing JSONArray as its type.
public class JsonArrayAdapter extends d.e.c.b0.a_2<JSONArray> {
    /**
     * The converter argument is ignored; instances only serve for their captured type.
     */
    public JsonArrayAdapter(ApiConverterFactory.ResponseConverter responseConverter) {
    }
}
