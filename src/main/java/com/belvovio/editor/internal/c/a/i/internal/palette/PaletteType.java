/*
 * Defines palette type codes as int constants and registers their names with Enum, so the Enum
 * helpers can pair a name such as "Palette191A" with its value 26. The fields are compile-time
 * constants that get inlined, so reading one does not initialize the class. Registration happens
 * only when the class is initialized some other way.
 */
package com.belvovio.editor.internal.c.a.i.internal.palette;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PaletteType extends Enum {
    /**
     * Each value is the hex number in the name minus 0x1900; for example, 0x191A minus 0x1900 is
     * 0x1A, which is 26. The sequence has gaps, such as nothing between 12 and 17.
     */
    public static final int PALETTE_1903 = 3;
    public static final int PALETTE_1908 = 8;
    public static final int PALETTE_1909 = 9;
    public static final int PALETTE_190A = 10;
    public static final int PALETTE_190B = 11;
    public static final int PALETTE_190C = 12;
    public static final int PALETTE_1911 = 17;
    public static final int PALETTE_1912 = 18;
    public static final int PALETTE_1914 = 20;
    public static final int PALETTE_1915 = 21;
    public static final int PALETTE_1916 = 22;
    public static final int PALETTE_1917 = 23;
    public static final int PALETTE_1918 = 24;
    public static final int PALETTE_191A = 26;
    public static final int PALETTE_191B = 27;
    public static final int PALETTE_191C = 28;
    public static final int PALETTE_191D = 29;
    public static final int PALETTE_191E = 30;
    public static final int PALETTE_191F = 31;
    public static final int PALETTE_1920 = 32;
    public static final int PALETTE_1921 = 33;
    public static final int PALETTE_1922 = 34;
    public static final int PALETTE_1923 = 35;
    public static final int PALETTE_1924 = 36;
    public static final int PALETTE_1925 = 37;

    private PaletteType() {
    }

    static {
        // Runs once at class initialization and gives Enum its registration for this class.
        Enum.register(new PaletteType.PaletteConstantRegistry());
    }

    /**
     * Lists the same 25 values as the fields, under Pascal-case names with Integer as the
     * underlying type. A constant added to the fields must be added here with the same value, or
     * it stays unregistered.
     */
    private static final class PaletteConstantRegistry extends SimpleEnum {
        PaletteConstantRegistry() {
            super(PaletteType.class, Integer.class);
            this.addConstant("Palette1903", 3L);
            this.addConstant("Palette1908", 8L);
            this.addConstant("Palette1909", 9L);
            this.addConstant("Palette190A", 10L);
            this.addConstant("Palette190B", 11L);
            this.addConstant("Palette190C", 12L);
            this.addConstant("Palette1911", 17L);
            this.addConstant("Palette1912", 18L);
            this.addConstant("Palette1914", 20L);
            this.addConstant("Palette1915", 21L);
            this.addConstant("Palette1916", 22L);
            this.addConstant("Palette1917", 23L);
            this.addConstant("Palette1918", 24L);
            this.addConstant("Palette191A", 26L);
            this.addConstant("Palette191B", 27L);
            this.addConstant("Palette191C", 28L);
            this.addConstant("Palette191D", 29L);
            this.addConstant("Palette191E", 30L);
            this.addConstant("Palette191F", 31L);
            this.addConstant("Palette1920", 32L);
            this.addConstant("Palette1921", 33L);
            this.addConstant("Palette1922", 34L);
            this.addConstant("Palette1923", 35L);
            this.addConstant("Palette1924", 36L);
            this.addConstant("Palette1925", 37L);
        }
    }
}
