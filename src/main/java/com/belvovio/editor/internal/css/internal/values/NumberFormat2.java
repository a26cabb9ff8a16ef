/*
 * Read-only holder for the value, style and unit strings of a number, none of which are parsed or
 * checked.
 */
package com.belvovio.editor.internal.css.internal.values;

public class NumberFormat2 {
    private String value;
    private String style;
    private String unit;

    public NumberFormat2(String value, String style, String unit) {
        this.value = value;
        // A null style is stored as "decimal", so new NumberFormat2("3", null, "px") reports style
        // "decimal".
        this.style = style != null ? style : "decimal";
        this.unit = unit;
    }

    public final String getValue() {
        return value;
    }

    public final String getStyle() {
        return style;
    }

    public final String getUnit() {
        return unit;
    }
}
