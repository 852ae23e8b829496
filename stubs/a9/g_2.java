// Stand-in for the WebView plugin's instance manager: native instances by the identifiers the UI engine gave them.
package a9;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    private final Map<Long, Object> instances = new HashMap<>();

    /** addDartCreatedInstance; an identifier is taken once. */
    public synchronized void a(long identifier, Object instance) {
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier has already been added: " + identifier);
        }
        instances.put(identifier, instance);
    }

    public synchronized Object get(long identifier) {
        return instances.get(identifier);
    }
}
