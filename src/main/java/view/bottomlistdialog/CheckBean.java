/*
 * Holds a display name together with its JsonMap record. TableCarCoodView lists the names and
 * stores the picked record as a view tag.
 */
package view.bottomlistdialog;

import common.JsonMap;

/**
 * One entry of a bottom pick list: the text shown and the server record behind it.
 */
public class CheckBean {

    private String name;
    private JsonMap<String, Object> data;

    public CheckBean(String name, JsonMap<String, Object> data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public JsonMap<String, Object> getData() {
        return data;
    }
}
