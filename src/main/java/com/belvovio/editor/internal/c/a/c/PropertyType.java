package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the type of the custom defined property.
 */
public final class PropertyType {
    /**
     * The custom defined property type is Boolean.
     */
    public static final int BOOLEAN = 0;

    /**
     * The custom defined property type is Date/Time.
     */
    public static final int DATE_TIME = 1;

    /**
     * The custom defined property type is Double.
     */
    public static final int DOUBLE = 2;

    /**
     * The custom defined property type is Number.
     */
    public static final int NUMBER = 3;

    /**
     * The custom defined property type is String.
     */
    public static final int STRING = 4;

    /**
     * The custom defined property type is BLOB (Binary Large Object)
     */
    public static final int BLOB = 5;

    /**
     * Do not instantiate
     */
    private PropertyType() {
    }
}
