package json;

import com.google.gson.Gson;

/**
 * Reads JSON text into the app's objects, handing the work to Gson.
 */
public class JsonParser {

    private final Gson gson = new Gson();

    /** Throws com.google.gson.JsonSyntaxException when the text is not JSON of that shape. */
    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
