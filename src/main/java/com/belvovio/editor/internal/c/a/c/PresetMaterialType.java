package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the specified material contained in the scene of a 3-D shape.
 */
public final class PresetMaterialType {
    /**
     * Specifies the clear material.
     */
    public static final int CLEAR = 0;

    /**
     * Specifies the dark edge material.
     */
    public static final int DARK_EDGE = 1;

    /**
     * Specifies the flat material.
     */
    public static final int FLAT = 2;

    /**
     * Specifies the legacy matte material.
     */
    public static final int LEGACY_MATTE = 3;

    /**
     * Specifies the legacy metal material.
     */
    public static final int LEGACY_METAL = 4;

    /**
     * Specifies the legacy plastic material.
     */
    public static final int LEGACY_PLASTIC = 5;

    /**
     * Specifies the legacy wireframe material.
     */
    public static final int LEGACY_WIREFRAME = 6;

    /**
     * Specifies the matte material.
     */
    public static final int MATTE = 7;

    /**
     * Specifies the metal material.
     */
    public static final int METAL = 8;

    /**
     * Specifies the plastic material.
     */
    public static final int PLASTIC = 9;

    /**
     * Specifies the powder material.
     */
    public static final int POWDER = 10;

    /**
     * Specifies the soft edge material.
     */
    public static final int SOFT_EDGE = 11;

    /**
     * Specifies the soft metal material.
     */
    public static final int SOFT_METAL = 12;

    /**
     * Specifies the translucent powder material.
     */
    public static final int TRANSLUCENT_POWDER = 13;

    /**
     * Specifies the warm matte material.
     */
    public static final int WARM_MATTE = 14;

    /**
     * Do not instantiate
     */
    private PresetMaterialType() {
    }
}
