package com.belvovio.editor.internal.c.a.pd.internal.color2;

/**
 * Pixel depth (the number of bits per image pixel): 1, 4 or 8 bits.
 */
public enum BitDepth {
    /**
     * 1 bit to represent a pixel.
     */
    e1BIT(1),
    /**
     * 4 bits to represent a pixel.
     */
    e4BIT(4),
    /**
     * 8 bits to represent a pixel.
     */
    e8BIT(8);

    /**
     * Holds the pixel width in bits: 1, 4 or 8.
     */
    private int bits;

    /**
     * Get values.
     *
     * @return BitDepth[]
     */
    public static BitDepth[] getValues() {
        return BitDepth.values().clone();
    }

    /**
     * From name.
     *
     * @param value Depth color.
     * @return BitDepth
     */
    public static BitDepth fromName(String value) {
        // Expects the constant name, such as "e4BIT", not the number of bits.
        return java.lang.Enum.valueOf(BitDepth.class, value);
    }

    BitDepth(int bits) {
        this.bits = bits;
    }

    /**
     * Returns 1, 4 or 8.
     */
    public int getBits() {
        return bits;
    }
}
