/*
 * Int constants for the PDF zoom behavior, with the same text helpers as PdfTextCompression. NONE
 * is the PdfSaveOptions default and makes toInternalOptions skip zoom output; any other value
 * enables zoom together with the stored zoom factor. length equals the number of values, so 0
 * through length minus 1 covers every valid constant.
 */
package com.belvovio.editor.internal.layout4;

final public class PdfZoomBehavior {
    public static final int NONE = 0;
    public static final int ZOOM_FACTOR = 1;
    public static final int FIT_PAGE = 2;
    public static final int FIT_WIDTH = 3;
    public static final int FIT_HEIGHT = 4;
    public static final int FIT_BOX = 5;

    /**
     * This is an auxiliary constant and should not be counted as a regular value.
     */
    public static final int length = 6;

    /**
     * This is a utility class
     */
    private PdfZoomBehavior() {
    }

    public static String getName(int value) {
        switch (value) {
            case 0:
                return "NONE";
            case 1:
                return "ZOOM_FACTOR";
            case 2:
                return "FIT_PAGE";
            case 3:
                return "FIT_WIDTH";
            case 4:
                return "FIT_HEIGHT";
            case 5:
                return "FIT_BOX";
            default:
                return "Unknown PdfZoomBehavior value.";
        }
    }

    /**
     * Display names are camel-cased and differ from getName's identifiers, so toString output
     * cannot be fed back to fromName.
     */
    public static String toString(int value) {
        switch (value) {
            case 0:
                return "None";
            case 1:
                return "ZoomFactor";
            case 2:
                return "FitPage";
            case 3:
                return "FitWidth";
            case 4:
                return "FitHeight";
            case 5:
                return "FitBox";
            default:
                return "Unknown PdfZoomBehavior value.";
        }
    }

    /**
     * Case-sensitive match over the six identifiers; a null or unknown name fails every check and
     * throws. Round trip: fromName(getName(3)) returns FIT_WIDTH.
     */
    public static int fromName(String name) {
        if ("NONE".equals(name)) {
            return NONE;
        }
        if ("ZOOM_FACTOR".equals(name)) {
            return ZOOM_FACTOR;
        }
        if ("FIT_PAGE".equals(name)) {
            return FIT_PAGE;
        }
        if ("FIT_WIDTH".equals(name)) {
            return FIT_WIDTH;
        }
        if ("FIT_HEIGHT".equals(name)) {
            return FIT_HEIGHT;
        }
        if ("FIT_BOX".equals(name)) {
            return FIT_BOX;
        }

        throw new IllegalArgumentException("Unknown PdfZoomBehavior name.");
    }

    /**
     * Builds a new array on each call, so callers may modify it without affecting later results.
     */
    public static int[] getValues() {
        return new int[]{NONE, ZOOM_FACTOR, FIT_PAGE, FIT_WIDTH, FIT_HEIGHT, FIT_BOX};
    }
}
