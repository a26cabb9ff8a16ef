package com.belvovio.editor.internal.shapes;

/**
 * Represents the type of a mathematical delimiter.
 */
public final class EquationDelimiterShapeType {

    /**
     * Not instantiable; the delimiter shape is one of these two ints.
     */
    private EquationDelimiterShapeType() {
    }

    /**
     * Specifies that the shape of the delimiter is centered.
     */
    public static final int CENTERED = 0;

    /**
     * Specifies that the shape of the delimiter matches that of the elements it encloses within.
     */
    public static final int MATCH = 1;
}
