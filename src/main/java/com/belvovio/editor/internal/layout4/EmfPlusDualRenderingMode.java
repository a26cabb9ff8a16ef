/*
 * Lists the three codes for rendering EMF+ dual images, 0 for EMF+ with EMF fallback, 1 for EMF+
 * only and 2 for EMF only, and converts each code to its constant name or display name and back.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Specifies how EMF+ dual images (EMF+ with fallback EMF image) are rendered.
 */
public final class EmfPlusDualRenderingMode {
    /**
     * EMF+ content, with fallback EMF content.
     */
    public static final int EMF_PLUS_WITH_FALLBACK = 0;

    /**
     * Only the "EMF+" part of an image.
     */
    public static final int EMF_PLUS = 1;

    /**
     * Only the "EMF" part of an image.
     */
    public static final int EMF = 2;

    public static final int length = 3;

    private EmfPlusDualRenderingMode() {
    }

    /**
     * Codes outside 0 to 2 return an error message as text instead of throwing.
     */
    public static String getName(int value) {
        switch (value) {
            case EMF_PLUS_WITH_FALLBACK:
                return "EMF_PLUS_WITH_FALLBACK";
            case EMF_PLUS:
                return "EMF_PLUS";
            case EMF:
                return "EMF";
            default:
                return "Unknown EmfPlusDualRenderingMode value.";
        }
    }

    /**
     * Gives the display form, e.g. 0 becomes "EmfPlusWithFallback".
     */
    public static String toString(int value) {
        switch (value) {
            case EMF_PLUS_WITH_FALLBACK:
                return "EmfPlusWithFallback";
            case EMF_PLUS:
                return "EmfPlus";
            case EMF:
                return "Emf";
            default:
                return "Unknown EmfPlusDualRenderingMode value.";
        }
    }

    /**
     * Names must match exactly and case-sensitively, so "Emf", null or any other text throw
     * IllegalArgumentException.
     */
    public static int fromName(String name) {
        if ("EMF_PLUS_WITH_FALLBACK".equals(name))
            return EMF_PLUS_WITH_FALLBACK;

        if ("EMF_PLUS".equals(name))
            return EMF_PLUS;

        if ("EMF".equals(name))
            return EMF;

        throw new IllegalArgumentException("Unknown EmfPlusDualRenderingMode name.");
    }

    /**
     * Returns a new array in code order whose size equals length.
     */
    public static int[] getValues() {
        return new int[] { EMF_PLUS_WITH_FALLBACK, EMF_PLUS, EMF };
    }
}
