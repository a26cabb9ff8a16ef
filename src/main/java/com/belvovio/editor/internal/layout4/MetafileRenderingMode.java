/*
 * Integer constants for three metafile rendering modes, with lookups between values and text.
 * getName gives the constant's name and fromName reverses it, so fromName(getName(1)) returns 1.
 * toString gives a mixed-case form that fromName rejects. Unknown values yield a message string
 * rather than an exception, while unknown names throw IllegalArgumentException.
 */
package com.belvovio.editor.internal.layout4;

public final class MetafileRenderingMode
{
    public static final int VECTOR_WITH_FALLBACK = 0;
    public static final int VECTOR = 1;
    public static final int BITMAP = 2;
    /**
     * Counts the modes and matches the size of the array from getValues.
     */
    public static final int length = 3;
    
    private MetafileRenderingMode() {
    }
    
    public static String getName(final int n) {
        switch (n) {
            case 0: {
                return "VECTOR_WITH_FALLBACK";
            }
            case 1: {
                return "VECTOR";
            }
            case 2: {
                return "BITMAP";
            }
            default: {
                return "Unknown MetafileRenderingMode value.";
            }
        }
    }
    
    public static String toString(final int n) {
        switch (n) {
            case 0: {
                return "VectorWithFallback";
            }
            case 1: {
                return "Vector";
            }
            case 2: {
                return "Bitmap";
            }
            default: {
                return "Unknown MetafileRenderingMode value.";
            }
        }
    }
    
    public static int fromName(final String name) {
        if ("VECTOR_WITH_FALLBACK".equals(name)) {
            return 0;
        }
        if ("VECTOR".equals(name)) {
            return 1;
        }
        if ("BITMAP".equals(name)) {
            return 2;
        }
        throw new IllegalArgumentException("Unknown MetafileRenderingMode name.");
    }
    
    /**
     * Builds a new array on each call, so a caller may change it without affecting later calls.
     */
    public static int[] getValues() {
        return new int[] { 0, 1, 2 };
    }
}
