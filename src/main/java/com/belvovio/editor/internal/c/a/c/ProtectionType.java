package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the workbook, worksheet protection types.
 */
public final class ProtectionType {
    /**
     * Protect the workbook/worksheet shapes, properties and structure.
     */
    public static final int ALL = 0;

    /**
     * Protect the worksheet contents.
     */
    public static final int CONTENTS = 1;

    /**
     * Protect the workbook/worksheet shapes.
     */
    public static final int OBJECTS = 2;

    /**
     * Protect the workbook/worksheet scenarios.
     */
    public static final int SCENARIOS = 3;

    /**
     * Protect the workbook/worksheet structure.
     */
    public static final int STRUCTURE = 4;

    /**
     * Protect the workbook windows.
     */
    public static final int WINDOWS = 5;

    /**
     * Protection is none.
     */
    public static final int NONE = 6;

    /**
     * Do not instantiate
     */
    private ProtectionType() {
    }
}
