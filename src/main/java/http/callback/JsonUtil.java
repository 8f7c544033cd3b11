package http.callback;

import com.b.b.j;
import com.b.b.k;
import com.b.b.l;
import com.b.b.r;
import com.b.b.u;

import common.JsonMap;
import app.util.LogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Static entry points that all share the one instance built in GsonHolder, so both map adapters
 * below apply to every call made through this class.
 */
public class JsonUtil{

    private static com.b.b.f_2 getGson() {
        // Reading GsonHolder.gson runs that nested class's static initialization, which the JVM
        // does once, lazily and thread-safely, so the instance is built on first use.
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().a(json, classOfT);
    }

    public static <T> T fromJson(String json, Type type) {
        return getGson().a(json, type);
    }

    /**
     * ResponseConverter calls this overload with a value it builds over the response body's
     * charStream().
     */
    public static <T> T fromJson(com.b.b.d.a_2 json, Type type) {
        return getGson().a(json, type);
    }

    public static String toJson(Object src)  {
        return getGson().a(src);
    }

    private static class GsonHolder{

        /**
         * Two adapters are registered, for HashMap<String, Object> and JsonMap<String, Object>.
         * Their bodies are identical, so a change to one must be copied to the other.
         */
        private static com.b.b.f_2 gson = new com.b.b.g()
                .a(new com.b.b.c.a_2<HashMap<String, Object>>() {
                }.b(), new k() {
                    @Override
                    public HashMap<String, Object> b(l json, Type typeOfT, j context) {
                        // Logs the raw object and then every entry through logError, giving one
                        // log line per key for large payloads.
                        LogUtils.logError("key3= " + json);
                        HashMap<String, Object> treeMap = new HashMap<>();
                        // The result is a HashMap, so the key order of the source object is not
                        // kept.
                        Set<Map.Entry<String, l>> entrySet = json.k().o();
                        for (Map.Entry<String, l> entry : entrySet) {
                            l value = entry.getValue();
                            // Only entries where value.i() holds go through the conversion chain.
                            // All other values are stored as the raw l node, not turned into maps
                            // or lists.
                            if (value.i()) {
                                r primitive = value.m();
                                if (primitive.q()) {
                                    treeMap.put(entry.getKey(), primitive.b());
                                } else if (primitive.o()) {
                                    treeMap.put(entry.getKey(), primitive.f());
                                } else if (primitive.p()) {
                                    //在这里处理double 和int 转换，默认是double类型带点
                                    if (primitive.b().contains(".") && primitive.c() != primitive.d()) {
                                        treeMap.put(entry.getKey(), primitive.c());
                                    } else {
                                        if (primitive.e() == primitive.d()) {
                                            treeMap.put(entry.getKey(), primitive.e());
                                        } else {
                                            treeMap.put(entry.getKey(), primitive.d());
                                        }
                                    }

                                } else {
                                    // Any other primitive aborts the whole object, not just this
                                    // entry.
                                    throw new u("Can't parse value: " + primitive);
                                }
                            } else {
                                treeMap.put(entry.getKey(), entry.getValue());

                            }
                            LogUtils.logError("key= " + entry.getKey() + "  value= " + entry.getValue());
                        }
                        return treeMap;
                    }
                })
                .a(new com.b.b.c.a_2<JsonMap<String, Object>>() {
                }.b(), new k() {
                    @Override
                    public JsonMap<String, Object> b(l json, Type typeOfT, j context) {
                        // Same logic as the HashMap adapter above, writing into a JsonMap.
                        LogUtils.logError("key3= " + json);
                        JsonMap<String, Object> treeMap = new JsonMap<>();
                        Set<Map.Entry<String, l>> entrySet = json.k().o();
                        for (Map.Entry<String, l> entry : entrySet) {
                            l value = entry.getValue();
                            if (value.i()) {
                                r primitive = value.m();
                                if (primitive.q()) {
                                    treeMap.put(entry.getKey(), primitive.b());
                                } else if (primitive.o()) {
                                    treeMap.put(entry.getKey(), primitive.f());
                                } else if (primitive.p()) {
                                    //在这里处理double 和int 转换，默认是double类型带点
                                    if (primitive.b().contains(".") && primitive.c() != primitive.d()) {
                                        treeMap.put(entry.getKey(), primitive.c());
                                    } else {
                                        if (primitive.e() == primitive.d()) {
                                            treeMap.put(entry.getKey(), primitive.e());
                                        } else {
                                            treeMap.put(entry.getKey(), primitive.d());
                                        }
                                    }

                                } else {
                                    throw new u("Can't parse value: " + primitive);
                                }
                            } else {
                                treeMap.put(entry.getKey(), entry.getValue());

                            }
                            LogUtils.logError("key= " + entry.getKey() + "  value= " + entry.getValue());
                        }
                        return treeMap;
                    }


                })
                .b();

    }
}
