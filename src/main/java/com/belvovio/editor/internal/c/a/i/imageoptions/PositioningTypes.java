package com.belvovio.editor.internal.c.a.i.imageoptions;

/**
 * Type of positioning.
 */
public final class PositioningTypes extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * Use positioning defined by the document
     */
    public static final int DefinedByDocument = 0;
    /**
     * Use positioning from options
     */
    public static final int DefinedByOptions = 1;
    /**
     * Use relative positioning
     */
    public static final int Relative = 2;

    /**
     * Initializes a new instance of the {@link PositioningTypes} class.
     */
    private PositioningTypes() {
    }

    static {
        // Registers the constant names with the base Enum when the class is first loaded.
        register(new PositioningConstants());
    }

    /**
     * Each addConstant pairs a name with its int value. A constant not listed here has no name.
     */
    private static final class PositioningConstants extends SimpleEnum {
        PositioningConstants() {
            super(PositioningTypes.class, Integer.class);
            addConstant("DefinedByDocument", DefinedByDocument);
            addConstant("DefinedByOptions", DefinedByOptions);
            addConstant("Relative", Relative);
        }
    }
}
