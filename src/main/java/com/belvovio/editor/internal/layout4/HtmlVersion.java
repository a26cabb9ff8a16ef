/*
 * Integer constants for the HTML flavour being written, with conversions between values and names.
 * HtmlSaveOptions.getOutputKind maps XHTML to output kind 0, or 1 when transitional export is set,
 * and maps HTML_5 to 2.
 */
package com.belvovio.editor.internal.layout4;

public final class HtmlVersion {

    public static final int XHTML = 0;
    public static final int HTML_5 = 1;

    public static final int length = 2;

    private HtmlVersion() {
    }

    public static String getName(int value) {
        switch (value) {
            case XHTML:
                return "XHTML";
            case HTML_5:
                return "HTML_5";
            default:
                return "Unknown HtmlVersion value.";
        }
    }

    public static String toString(int value) {
        switch (value) {
            case XHTML:
                return "Xhtml";
            case HTML_5:
                return "Html5";
            default:
                return "Unknown HtmlVersion value.";
        }
    }

    /**
     * Only "XHTML" and "HTML_5" are matched exactly; the toString forms and null throw.
     */
    public static int fromName(String name) {
        if ("XHTML".equals(name)) {
            return XHTML;
        } else if ("HTML_5".equals(name)) {
            return HTML_5;
        } else {
            throw new IllegalArgumentException("Unknown HtmlVersion name.");
        }
    }

    /**
     * Returns a fresh array on each call, in value order.
     */
    public static int[] getValues() {
        return new int[]{
                XHTML,
                HTML_5};
    }

}
