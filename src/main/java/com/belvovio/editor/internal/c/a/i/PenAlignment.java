package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the alignment of an object on the pen stroke.
 */
public final class PenAlignment extends Enum {
    /**
     * The object is centered over the theoretical line.
     */
    public static final int Center = 0;
    /**
     * The object is positioned to the inside of the theoretical line or rectangle it is drawn on.
     */
    public static final int Inset = 1;
    /**
     * The object is positioned to the outside of the theoretical line or rectangle it is drawn on.
     */
    public static final int Outset = 2;
    /**
     * The object is positioned to the left of the theoretical line.
     */
    public static final int Left = 3;
    /**
     * The object is positioned to the right of the theoretical line.
     */
    public static final int Right = 4;


    static {
        // Registering the definition lets the Enum base class map these int values to their names.
        register(new AlignmentEnumDefinition());
    }

    /**
     * Not instantiable. Alignments are passed around as plain int values 0 to 4.
     */
    private PenAlignment() {
    }

    /**
     * Each name given to addConstant must stay paired with the constant of the same name, or
     * lookups will return the wrong label.
     */
    private static final class AlignmentEnumDefinition extends SimpleEnum {
        AlignmentEnumDefinition() {
            super(PenAlignment.class, Integer.class);
            addConstant("Center", PenAlignment.Center);
            addConstant("Inset", PenAlignment.Inset);
            addConstant("Outset", PenAlignment.Outset);
            addConstant("Left", PenAlignment.Left);
            addConstant("Right", PenAlignment.Right);
        }
    }
}
