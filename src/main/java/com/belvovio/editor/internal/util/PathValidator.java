package com.belvovio.editor.internal.util;

/**
 * Checks for the font registry: a folder, substitute or name value is usable when it is neither
 * null nor empty; font family names match without regard to case.
 */
public final class PathValidator {
    private PathValidator() {
    }

    public static boolean isValid(String value) {
        return value != null && value.length() != 0;
    }

    public static boolean matches(String name, String other) {
        return name != null && name.equalsIgnoreCase(other);
    }
}
