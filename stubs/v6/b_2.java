package v6;

import androidx.emoji2.text.w_2;

import h4.i_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the remote settings service. No settings server exists here: a fetch activates the
 * registered defaults, and the getter reads the active values.
 */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();
    private w_2 settings;

    public static b_2 c() {
        return INSTANCE;
    }

    public void e(w_2 settings) {
        // Only stored, never applied.
        this.settings = settings;
    }

    public void g(Map<String, Object> defaults) {
        this.defaults.putAll(defaults);
    }

    /**
     * Activates the defaults without contacting any server.
     */
    public i_2 a() {
        active.putAll(defaults);
        return new i_2(null);
    }

    public long d(String key) {
        return ((Number) active.getOrDefault(key, 0)).longValue();
    }
}
