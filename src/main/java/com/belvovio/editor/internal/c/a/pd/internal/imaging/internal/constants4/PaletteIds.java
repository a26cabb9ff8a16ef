/*
 * Defines named integer palette identifiers on EnumBase and registers their names once, at class
 * initialisation, through a nested builder. Each field is a compile-time constant, so it is
 * inlined where used and already set when the static initializer runs. The private constructor
 * stops instantiation. The values are not contiguous: they run 3, 8 to 12, 17 to 18, 20 to 24 and
 * 26 to 37.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PaletteIds extends EnumBase {
    /**
     * A value in one of the gaps, such as 4 or 19, has no registered name.
     */
    public final static int Palette1903 = 3;
    public final static int Palette1908 = 8;
    public final static int Palette1909 = 9;
    public final static int Palette190A = 10;
    public final static int Palette190B = 11;
    public final static int Palette190C = 12;
    public final static int Palette1911 = 17;
    public final static int Palette1912 = 18;
    public final static int Palette1914 = 20;
    public final static int Palette1915 = 21;
    public final static int Palette1916 = 22;
    public final static int Palette1917 = 23;
    public final static int Palette1918 = 24;
    public final static int Palette191A = 26;
    public final static int Palette191B = 27;
    public final static int Palette191C = 28;
    public final static int Palette191D = 29;
    public final static int Palette191E = 30;
    public final static int Palette191F = 31;
    public final static int Palette1920 = 32;
    public final static int Palette1921 = 33;
    public final static int Palette1922 = 34;
    public final static int Palette1923 = 35;
    public final static int Palette1924 = 36;
    public final static int Palette1925 = 37;

    private PaletteIds() {
    }

    // Registers the constant names so they can be looked up by name.
    private final static class PaletteRegistrar extends ConstantEnumBuilder {
        PaletteRegistrar() {
            // Declares PaletteIds as the owning type with Integer values. Every field must also
            // get an addConstant call with its exact name, or it stays unnamed for name lookup.
            super(PaletteIds.class, Integer.class);
            addConstant("Palette1903", Palette1903);
            addConstant("Palette1908", Palette1908);
            addConstant("Palette1909", Palette1909);
            addConstant("Palette190A", Palette190A);
            addConstant("Palette190B", Palette190B);
            addConstant("Palette190C", Palette190C);
            addConstant("Palette1911", Palette1911);
            addConstant("Palette1912", Palette1912);
            addConstant("Palette1914", Palette1914);
            addConstant("Palette1915", Palette1915);
            addConstant("Palette1916", Palette1916);
            addConstant("Palette1917", Palette1917);
            addConstant("Palette1918", Palette1918);
            addConstant("Palette191A", Palette191A);
            addConstant("Palette191B", Palette191B);
            addConstant("Palette191C", Palette191C);
            addConstant("Palette191D", Palette191D);
            addConstant("Palette191E", Palette191E);
            addConstant("Palette191F", Palette191F);
            addConstant("Palette1920", Palette1920);
            addConstant("Palette1921", Palette1921);
            addConstant("Palette1922", Palette1922);
            addConstant("Palette1923", Palette1923);
            addConstant("Palette1924", Palette1924);
            addConstant("Palette1925", Palette1925);
        }
    }

    static {
        // Runs once during class initialisation. Reading a compile-time constant field does not
        // initialise the class, so the names are registered only when PaletteIds is initialised by
        // some other use.
        EnumBase.register(new PaletteRegistrar());
    }
}
