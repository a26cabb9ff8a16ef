package com.belvovio.editor.internal.c.a.ms.System;

/**
 * The members of System.Boolean that callers use on a Java boolean.
 */
public final class BooleanExtensions {

    private BooleanExtensions() {
    }

    /**
     * Boolean.GetHashCode: 1 for true, 0 for false.
     */
    public static int getHashCode(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Boolean.ToString: "True" or "False", capitalised as in .NET.
     */
    public static String toString(boolean value) {
        return value ? "True" : "False";
    }
}
