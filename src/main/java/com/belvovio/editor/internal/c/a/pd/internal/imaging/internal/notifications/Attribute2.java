/*
 * Holds a name, path, label, value and enabled flag, all set by the constructor and read through
 * getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.notifications;

public class Attribute2 {

    String name;
    String path;
    String label;
    Object value;
    /**
     * The enabled flag has no getter; only code in this package can read it.
     */
    boolean enabled;

    public Attribute2(String name, String path, String label, Object value, boolean enabled) {
        this.name = name;
        this.path = path;
        this.label = label;
        this.value = value;
        this.enabled = enabled;
    }

    public Object getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getLabel() {
        return label;
    }
}
