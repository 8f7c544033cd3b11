// Stand-in for OkGo 3's API on OkHttp 3.12, written from the project's calls.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Request params in insertion order. Scalars are kept as String.valueOf(value). A put replaces
 * the key's earlier value (isReplace is only ever given empty, which means replace); null values
 * are not kept.
 */
public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /** Copies every key of the other params in, replacing the same keys here. */
    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        fileParamsMap.putAll(params.fileParamsMap);
    }

    /**
     * isReplace is ignored and the value always replaces, whereas in OkGo a false flag keeps the
     * earlier values beside it.
     */
    public void put(String key, String value, boolean... isReplace) {
        if (value != null) urlParamsMap.put(key, value);
    }

    public void put(String key, int value, boolean... isReplace) {
        urlParamsMap.put(key, String.valueOf(value));
    }

    public void put(String key, double value, boolean... isReplace) {
        urlParamsMap.put(key, String.valueOf(value));
    }

    /** A file param: a POST that carries one is sent as multipart/form-data. */
    public void put(String key, File file) {
        if (file != null) fileParamsMap.put(key, file);
    }
}
