package app.json;

import org.json.JSONObject;

// Type token capturing JSONObject as its type.
public class JsonObjectAdapter extends d.e.c.b0.a_2<JSONObject> {

    /**
     * The converter argument is ignored; instances only serve for their captured type.
     */
    public JsonObjectAdapter(ApiConverterFactory.ResponseConverter responseConverter) {
    }
}
