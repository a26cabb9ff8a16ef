package com.belvovio.editor.internal.c.a.i.system;

/**
 * Enum.ToString for ported enums held as numbers.
 */
public final class EnumExtensions {

    private EnumExtensions() {
    }

    /**
     * The name of the value in the enum type, the names of its flags, or its number when none fits.
     */
    public static String toString(Class<?> enumType, long value) {
        return com.belvovio.editor.internal.c.a.e.system.Enum.toString(enumType, value);
    }
}
