/*
 * A HashMap with typed getters: each reads through value, which turns a Gson JSON null into Java
 * null, and then converts what it finds. getString supplies the text fallback of the number and
 * flag getters, so text such as " 12.7 " still parses.
 */
package common;

import com.google.gson.JsonElement;

import java.util.HashMap;

/**
 * A JSON object as a map, as JsonUtil reads it: strings, booleans and numbers (Integer, Long or
 * Double) as such, other values as Gson elements. The getters convert what they find.
 */
public class JsonMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = 1L;

    /** The value as text; "" when the key is missing or null. */
    public String getAllString(String key) {
        String value = getString(key);
        return value == null ? "" : value;
    }

    /** The value as text; null when the key is missing or null. */
    public String getString(String key) {
        Object value = value(key);
        if (value == null) return null;
        // Primitive Gson elements give their bare text; String.valueOf would keep the quotes of a
        // JSON string.
        if (value instanceof JsonElement && ((JsonElement) value).isJsonPrimitive()) {
            return ((JsonElement) value).getAsString();
        }
        return String.valueOf(value);
    }

    /** The value as a whole number; null when the key is missing, null or not a number. */
    public Integer getInteger(String key) {
        Object value = value(key);
        // Numbers are cut to int without rounding, so 12.7 gives 12.
        if (value instanceof Number) return ((Number) value).intValue();
        String text = getString(key);
        if (text == null) return null;
        try {
            // Parsed as a double and then cast, so "12.7" gives 12 and "1e3" gives 1000; values
            // beyond int range clamp to its limits.
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The value as a number; 0 when the key is missing, null or not a number. */
    public double getDouble(String key) {
        Object value = value(key);
        if (value instanceof Number) return ((Number) value).doubleValue();
        String text = getString(key);
        // Missing and null both give 0, so callers cannot tell them from a real 0.
        if (text == null) return 0;
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as a flag: true for true or the text "true", false otherwise. */
    public boolean getBoolean(String key) {
        Object value = value(key);
        // Other values go through their text: "TRUE" is true because case is ignored, while 1,
        // "yes" or a missing key give false.
        if (value instanceof Boolean) return (Boolean) value;
        return Boolean.parseBoolean(getString(key));
    }

    private Object value(String key) {
        Object value = get(key);
        // A JSON null counts as missing, so every getter treats it like an absent key.
        if (value instanceof JsonElement && ((JsonElement) value).isJsonNull()) return null;
        return value;
    }
}
