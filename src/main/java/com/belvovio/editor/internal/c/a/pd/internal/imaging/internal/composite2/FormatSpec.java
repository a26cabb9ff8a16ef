/*
 * Holds a label, a number format name and a detail string. Instances are built only through the
 * static create factory, because the constructor is private, and the getters return what was
 * stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

public class FormatSpec {
    private String label;
    private String numberFormat;
    private String detail;

    private static final String defaultFormat = "decimal";

    private FormatSpec(String label, String numberFormat, String detail) {
        this.label = label;
        String format = numberFormat;
        // Only null is replaced; an empty format string is stored unchanged, and label and detail
        // are kept as given, null included.
        if (format == null) {
            format = defaultFormat;
        }

        this.numberFormat = format;
        this.detail = detail;
    }

    /**
     * Creates a new instance; a null number format falls back to "decimal".
     */
    public static FormatSpec create(String label, String numberFormat, String detail) {
        return new FormatSpec(label, numberFormat, detail);
    }

    public String getLabel() {
        return label;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public String getDetail() {
        return detail;
    }
}
