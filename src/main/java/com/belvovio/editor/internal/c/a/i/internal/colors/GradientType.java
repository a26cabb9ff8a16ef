/*
 * Integer constants for the six gradient styles, registered through a SimpleEnum definition so
 * each value has a name, which GradientRenderer uses when it reports an unsupported type.
 */
package com.belvovio.editor.internal.c.a.i.internal.colors;

/**
 * Gradient style.
 */
public final class GradientType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Linear gradient style.
     */
    public static final int LINEAR = 0;
    /**
     * Radial gradient style.
     */
    public static final int RADIAL = 1;
    /**
     * Angle gradient style.
     */
    public static final int ANGLE = 2;
    /**
     * Reflected gradient style.
     */
    public static final int REFLECTED = 3;
    /**
     * Diamond gradient style.
     */
    public static final int DIAMOND = 4;
    /**
     * Shape burst gradient style.
     */
    public static final int SHAPE_BURST = 5;

    private GradientType() {
    }

    static {
        // Registers the name-to-value table when the class is initialized.
        register(new TypeDefinition());
    }

    private static final class TypeDefinition extends SimpleEnum {
        public TypeDefinition() {
            super(GradientType.class, Integer.class);
            // Each name is bound to the matching constant, so adding a style needs both a new
            // constant and a line here.
            addConstant("Linear", LINEAR);
            addConstant("Radial", RADIAL);
            addConstant("Angle", ANGLE);
            addConstant("Reflected", REFLECTED);
            addConstant("Diamond", DIAMOND);
            addConstant("ShapeBurst", SHAPE_BURST);
        }
    }
}
