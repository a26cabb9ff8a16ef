package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The brush type.
 *
 */
final class BrushStyle extends Enum {

    /** A brush that provides a single color.
     */
    public static final int SOLID = 0;

    /** A brush that provides a hatch pattern.
     */
    public static final int HATCH = 1;

    /** A brush that provides a texture.
     */
    public static final int TEXTURED = 2;

    /** A brush that provides a color gradient.
     */
    public static final int PATH_GRADIENT = 3;

    /** A brush that uses a gradient on a line segment.
     */
    public static final int LINEAR_GRADIENT = 4;

    static {
        // Registers the name and value table so the Enum helpers can map between names and these
        // constants.
        Enum.register(new BrushStyleValues());
    }

    /**
     *	Hidden constructor prevents this class from instantiating.
     */
    private BrushStyle() {
    }

    /**
     *	Name and value table registered for this enum.
     */
    private static final class BrushStyleValues extends SimpleEnum {
        BrushStyleValues() {
            super(BrushStyle.class, Integer.class);
            // Values run contiguously from 0 to 4. Any new style needs both a constant and a
            // matching entry here.
            addConstant("Solid", 0L);
            addConstant("Hatch", 1L);
            addConstant("Textured", 2L);
            addConstant("PathGradient", 3L);
            addConstant("LinearGradient", 4L);
        }
    }
}
