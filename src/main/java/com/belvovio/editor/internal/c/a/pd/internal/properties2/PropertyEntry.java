/*
 * Holds a property's name, category, description, value and enabled flag exactly as passed to the
 * constructor. Getters expose every field except enabled, which, like the others, is
 * package-visible.
 */
package com.belvovio.editor.internal.c.a.pd.internal.properties2;

public class PropertyEntry {
    String name;
    String category;
    String description;
    Object value;
    boolean enabled;

    public PropertyEntry(String name, String category, String description, Object value, boolean enabled) {
        this.name = name;
        this.category = category;
        this.description = description;
        this.value = value;
        this.enabled = enabled;
    }

    /**
     * Returns the stored Object itself.
     */
    public Object getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }
}
