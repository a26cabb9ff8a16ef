package com.belvovio.editor.internal.presentation;

/**
 * Specifies various preset materials.
 
 
 
 */
public final class MaterialPresetType extends com.belvovio.editor.internal.c.a.e.system.Enum {

    /**
     * Private so no instances exist; the class only holds int constants and registers them.
     */
    private MaterialPresetType() {
    }

    /**
     * Not defined, inherits parent value.
     */
    public static final int NotDefined = -1;

    /**
     * Material with no real surface or edge treatment applied; Eliminates shape definition lines from objects.
     */
    public static final int Clear = 0;

    /**
     * Darkly-beveled edge working in combination with the normal  shading type.
     */
    public static final int DkEdge = 1;

    /**
     * Normal shading type that flattens the shape to minimize the areas of intense light and dark.
     */
    public static final int Flat = 2;

    /**
     * Softly-beveled edge working in combination with the matte shading type. Soft matte.
     */
    public static final int LegacyMatte = 3;

    /**
     * Hard-edged bevel working in combination with the metal shading type.
     */
    public static final int LegacyMetal = 4;

    /**
     * Hard-edged beveled working in combination with the plastic shading type.
     */
    public static final int LegacyPlastic = 5;

    /**
     * Legacy wireframe.
     */
    public static final int LegacyWireframe = 6;

    /**
     * Shading type appropriate for matte surfaces.
     */
    public static final int Matte = 7;

    /**
     * Shading type appropriate for metal surfaces.
     */
    public static final int Metal = 8;

    /**
     * Shading type appropriate for plastic surfaces.
     */
    public static final int Plastic = 9;

    /**
     * Light shading type that allows all the values to fall within the upper third of the shading's range.
     */
    public static final int Powder = 10;

    /**
     * Softly-beveled edge working in combination with the normal shading type.
     */
    public static final int SoftEdge = 11;

    /**
     * Metal shading type that smoothens the shape's brightness minimum and maximum.
     */
    public static final int Softmetal = 12;

    /**
     * Powder working in combination with a scene's semi-transparent lighting effect characteristic.
     */
    public static final int TranslucentPowder = 13;

    /**
     * Flat shading type with slightly brighter colors.
     */
    public static final int WarmMatte = 14;

    static {
        // Runs once when the class is initialised. The names and values registered here must match
        // the public fields above; a field added without a matching addConstant entry is missing
        // from the registered enum. Values are passed as long although the enum is registered with
        // Integer.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(MaterialPresetType.class,
                Integer.class) {
            {
                // -1 means not defined and inherits the parent value, so it lies outside the 0 to
                // 14 range of the real materials.
                addConstant("NotDefined", -1L);
                addConstant("Clear", 0L);
                addConstant("DkEdge", 1L);
                addConstant("Flat", 2L);
                addConstant("LegacyMatte", 3L);
                addConstant("LegacyMetal", 4L);
                addConstant("LegacyPlastic", 5L);
                addConstant("LegacyWireframe", 6L);
                addConstant("Matte", 7L);
                addConstant("Metal", 8L);
                addConstant("Plastic", 9L);
                addConstant("Powder", 10L);
                addConstant("SoftEdge", 11L);
                addConstant("Softmetal", 12L);
                addConstant("TranslucentPowder", 13L);
                addConstant("WarmMatte", 14L);
            }
        });
    }

}
