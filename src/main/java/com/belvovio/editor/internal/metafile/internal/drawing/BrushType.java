/*
 * Integer codes 0 to 4 for kinds of brush, from solid to linear gradient, with their names
 * registered on the Enum base when the class is initialised.
 */
package com.belvovio.editor.internal.metafile.internal.drawing;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class BrushType extends Enum {
    public final static int SOLID = 0;
    public final static int HATCH = 1;
    public final static int TEXTURED = 2;
    public final static int PATH_GRADIENT = 3;
    public final static int LINEAR_GRADIENT = 4;

    static {
        Enum.register(new BrushTypeValues());
    }

    private BrushType() {
    }

    /**
     * The names registered here must stay in step with the int fields above.
     */
    private static final class BrushTypeValues extends SimpleEnum {
        BrushTypeValues() {
            super(BrushType.class, Integer.class);

            addConstant("Solid", 0L);
            addConstant("Hatch", 1L);
            addConstant("Textured", 2L);
            addConstant("PathGradient", 3L);
            addConstant("LinearGradient", 4L);
        }
    }
}
