// Stand-in for OkGo 3's API on OkHttp 3.12, written from the project's calls.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request params in insertion order. Scalars are kept as String.valueOf(value). A put replaces
 * the key's earlier values unless isReplace is given as false; null values are not kept.
 */
public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    /** Copies every key of the other params in, replacing the same keys here. */
    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            fileParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        add(urlParamsMap, key, value, isReplace);
    }

    public void put(String key, int value, boolean... isReplace) {
        add(urlParamsMap, key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        add(urlParamsMap, key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        add(urlParamsMap, key, String.valueOf(value), isReplace);
    }

    /** A file param: a POST that carries one is sent as multipart/form-data. */
    public void put(String key, File file) {
        add(fileParamsMap, key, file, null);
    }

    private static <V> void add(Map<String, List<V>> map, String key, V value, boolean[] isReplace) {
        if (key == null || value == null) return;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<V> values = map.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }
}
