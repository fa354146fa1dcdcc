/*
 * Stand-in for the analytics service's event parameters: a plain ordered map of names to values.
 */
package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsParams {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public AnalyticsParams put(String name, Object value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
