package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

/**
 * Int constants for a unit type, as used by UnitStructure. The private constructor prevents
 * instances.
 */
public final class UnitTypes extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * The None unit type.
     */
    public static final int None = 592342629;
    /**
     * The Angle unit type.
     */
    public static final int Angle = 591490663;
    /**
     * The Density unit type.
     */
    public static final int Density = 592606060;
    /**
     * The Distance unit type.
     */
    public static final int Distance = 592604276;
    /**
     * The Percent unit type.
     */
    public static final int Percent = 592474723;
    /**
     * The Pixels unit type.
     */
    public static final int Pixels = 592476268;
    /**
     * The Points unit type.
     */
    public static final int Points = 592473716;

    static {
        // Registers the name and value pairs with the Enum registry. Each number here must equal
        // its field above, or the two views of a constant disagree. The entries are listed by
        // name, not in field order.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(UnitTypes.class, Integer.class) {
            {
                addConstant("Angle", 591490663L);
                addConstant("Density", 592606060L);
                addConstant("Distance", 592604276L);
                addConstant("None", 592342629L);
                addConstant("Percent", 592474723L);
                addConstant("Pixels", 592476268L);
                addConstant("Points", 592473716L);
            }
        });
    }

    private UnitTypes() {
    }

}
