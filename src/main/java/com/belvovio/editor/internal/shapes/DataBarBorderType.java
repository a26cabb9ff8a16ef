package com.belvovio.editor.internal.shapes;

/**
 * Specifies the border type of the Data Bar object for the cf data bar rule.
 */
public final class DataBarBorderType {
    /**
     * Border of Data Bar have no formatting.
     */
    public static final int NONE = 0;
    /**
     * Border of Data Bar to be a single solid color.
     */
    public static final int SOLID = 1;

    /**
     * Not instantiable; only holds the border type values 0 and 1.
     */
    private DataBarBorderType() {
    }
}
