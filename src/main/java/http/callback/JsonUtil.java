/*
 * Holds one shared Gson, built when GsonHolder is first touched via getGson, and exposes fromJson
 * and toJson through it; ResponseConverter parses response bodies with the JsonReader overload.
 * The Gson carries two identical deserializers, for exactly HashMap<String, Object> and
 * JsonMap<String, Object>. They turn top-level JSON primitives into Java String, Boolean, Integer,
 * Long or Double instead of Gson's default Double for every number. Because Gson matches
 * registered adapters by exact type, fields declared as Map or another map type are not handled by
 * them.
 */
package http.callback;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import common.JsonMap;
import app.util.LogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JsonUtil{

    /**
     * The nested holder class defers building Gson until the first call, and JVM class
     * initialization makes that build happen once even with concurrent callers.
     */
    private static com.google.gson.Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    public static <T> T fromJson(com.google.gson.stream.JsonReader json, Type type) {
        return getGson().fromJson(json, type);
    }

    public static String toJson(Object src)  {
        return getGson().toJson(src);
    }

    private static class GsonHolder{

        private static com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
                .registerTypeAdapter(new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {
                }.getType(), new JsonDeserializer() {
                    @Override
                    public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        LogUtils.logError("key3= " + json);
                        HashMap<String, Object> map = new HashMap<>();
                        // getAsJsonObject throws IllegalStateException when the element is not a
                        // JSON object, for example an array.
                        Set<Map.Entry<String, JsonElement>> entrySet = json.getAsJsonObject().entrySet();
                        for (Map.Entry<String, JsonElement> entry : entrySet) {
                            JsonElement value = entry.getValue();
                            // Only entries where value.isJsonPrimitive() holds go through the
                            // conversion chain. All other values are stored as the raw JsonElement,
                            // not turned into maps or lists.
                            if (value.isJsonPrimitive()) {
                                JsonPrimitive primitive = value.getAsJsonPrimitive();
                                if (primitive.isString()) {
                                    map.put(entry.getKey(), primitive.getAsString());
                                } else if (primitive.isBoolean()) {
                                    map.put(entry.getKey(), primitive.getAsBoolean());
                                } else if (primitive.isNumber()) {
                                    //在这里处理double 和int 转换，默认是double类型带点
                                    if (primitive.getAsString().contains(".") && primitive.getAsDouble() != primitive.getAsLong()) {
                                        map.put(entry.getKey(), primitive.getAsDouble());
                                    } else {
                                        // For a value outside int range such as 5000000000,
                                        // getAsInt returns a truncated int that differs from
                                        // getAsLong, so the Long is stored.
                                        if (primitive.getAsInt() == primitive.getAsLong()) {
                                            map.put(entry.getKey(), primitive.getAsInt());
                                        } else {
                                            map.put(entry.getKey(), primitive.getAsLong());
                                        }
                                    }

                                } else {
                                    throw new JsonSyntaxException("Can't parse value: " + primitive);
                                }
                            } else {
                                // A JSON null entry lands here too and is stored as JsonNull, not
                                // as Java null, so map.get returns a non-null object for it.
                                map.put(entry.getKey(), entry.getValue());

                            }
                            // Logs every key and raw value of each map parsed, so large payloads
                            // produce one log call per entry.
                            LogUtils.logError("key= " + entry.getKey() + "  value= " + entry.getValue());
                        }
                        return map;
                    }
                })
                .registerTypeAdapter(new com.google.gson.reflect.TypeToken<JsonMap<String, Object>>() {
                }.getType(), new JsonDeserializer() {
                    @Override
                    public JsonMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        LogUtils.logError("key3= " + json);
                        // Same conversion as the HashMap adapter, producing a JsonMap; any change
                        // to the number rules must be made in both adapters to keep the two map
                        // types consistent.
                        JsonMap<String, Object> map = new JsonMap<>();
                        Set<Map.Entry<String, JsonElement>> entrySet = json.getAsJsonObject().entrySet();
                        for (Map.Entry<String, JsonElement> entry : entrySet) {
                            JsonElement value = entry.getValue();
                            if (value.isJsonPrimitive()) {
                                JsonPrimitive primitive = value.getAsJsonPrimitive();
                                if (primitive.isString()) {
                                    map.put(entry.getKey(), primitive.getAsString());
                                } else if (primitive.isBoolean()) {
                                    map.put(entry.getKey(), primitive.getAsBoolean());
                                } else if (primitive.isNumber()) {
                                    //在这里处理double 和int 转换，默认是double类型带点
                                    if (primitive.getAsString().contains(".") && primitive.getAsDouble() != primitive.getAsLong()) {
                                        map.put(entry.getKey(), primitive.getAsDouble());
                                    } else {
                                        if (primitive.getAsInt() == primitive.getAsLong()) {
                                            map.put(entry.getKey(), primitive.getAsInt());
                                        } else {
                                            map.put(entry.getKey(), primitive.getAsLong());
                                        }
                                    }

                                } else {
                                    throw new JsonSyntaxException("Can't parse value: " + primitive);
                                }
                            } else {
                                map.put(entry.getKey(), entry.getValue());

                            }
                            LogUtils.logError("key= " + entry.getKey() + "  value= " + entry.getValue());
                        }
                        return map;
                    }


                })
                .create();

    }
}
