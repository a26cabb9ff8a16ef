package com.belvovio.editor.internal.shapes;

/**
 * Contains preset values for material.
 */
public final class PresetMaterialType {
    /**
     * Clear material preset.
     */
    public static final int CLEAR = 0x00;

    /**
     * Dark edge material preset.
     */
    public static final int DARK_EDGE = 0x01;

    /**
     * Flat material preset.
     */
    public static final int FLAT = 0x02;

    /**
     * Legacy matte material preset.
     */
    public static final int LEGACY_MATTE = 0x03;

    /**
     * Legacy metal material preset.
     */
    public static final int LEGACY_METAL = 0x04;

    /**
     * Legacy plastic material preset.
     */
    public static final int LEGACY_PLASTIC = 0x05;

    /**
     * Legacy wireframe material preset.
     */
    public static final int LEGACY_WIREFRAME = 0x06;

    /**
     * Matte material preset.
     */
    public static final int MATTE = 0x07;

    /**
     * Metal material preset.
     */
    public static final int METAL = 0x08;

    /**
     * Plastic material preset.
     */
    public static final int PLASTIC = 0x09;

    /**
     * Powder material preset.
     */
    public static final int POWDER = 0x0A;

    /**
     * Soft edge material preset.
     */
    public static final int SOFT_EDGE = 0x0B;

    /**
     * Soft metal material preset.
     */
    public static final int SOFT_METAL = 0x0C;

    /**
     * Translucent powder material preset.
     */
    public static final int TRANSLUCENT_POWDER = 0x0D;

    /**
     * Warm matte material preset.
     */
    public static final int WARM_MATTE = 0x0E;

    /**
     * Prevents an instance of the {@link PresetMaterialType} class.
     */
    private PresetMaterialType() {
    }

}
