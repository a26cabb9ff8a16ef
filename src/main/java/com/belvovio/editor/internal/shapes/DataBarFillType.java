package com.belvovio.editor.internal.shapes;

/**
 * Specifies the type of fill color for the <b>DataBar</b>.
 */
public final class DataBarFillType {
    /**
     * The fill of the data bar is a single solid color.
     */
    public static final int SOLID = 0;
    /**
     * The fill of the data bar is a gradient.
     */
    public static final int GRADIENT = 1;

    /**
     * Not instantiable; only holds the fill type values 0 and 1.
     */
    private DataBarFillType() {
    }
}
