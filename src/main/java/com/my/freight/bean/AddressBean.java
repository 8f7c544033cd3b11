/*
 * A province, city and district tree that follows the nesting of data.json, where each level's
 * name is "label" and its sub-levels are "children". No setters or constructors exist, so fields
 * are filled only by reflective JSON parsing. The province level declares no label, so only its
 * cities are kept.
 */
package com.my.freight.bean;

import java.util.List;

/**
 * A province of data.json with its cities, each with its districts.
 */
public class AddressBean {
    private List<ChildrenBeanX> children;

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    /**
     * A city.
     */
    public static class ChildrenBeanX {
        private String label;
        /**
         * The districts of this city; null when the JSON entry has no "children".
         */
        private List<ChildrenBean> children;

        public String getLabel() {
            return label;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * A district.
         */
        public static class ChildrenBean {
            private String label;

            public String getLabel() {
                return label;
            }
        }
    }
}
