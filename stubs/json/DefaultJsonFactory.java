// Stand-in for google-http-client's GsonFactory (a JsonFactory): reads and writes JSON with Gson;
// the Drive stand-in keeps its file index with it.
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class DefaultJsonFactory {
    private static final DefaultJsonFactory INSTANCE = new DefaultJsonFactory();
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public static DefaultJsonFactory getInstance() {
        return INSTANCE;
    }

    public String toString(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromString(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
