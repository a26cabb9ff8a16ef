package com.belvovio.editor.internal.shapes;

/**
 * Specifies the negative color of the Data Bar object for the cf data bar rule.
 */
public final class DataBarNegativeColorType {
    /**
     * The fill of the negative portion of the Data Bar to be a single solid color.
     */
    public static final int COLOR = 0;
    /**
     * The fill color of the negative portion of the Data Bar to be automatic.
     */
    public static final int SAME_AS_POSITIVE = 1;

    /**
     * Not instantiable; only holds the negative color type values 0 and 1.
     */
    private DataBarNegativeColorType() {
    }
}
