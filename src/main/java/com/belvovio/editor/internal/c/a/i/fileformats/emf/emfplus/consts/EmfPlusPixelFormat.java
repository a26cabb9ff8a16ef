/*
 * Lists fifteen int pixel format codes and registers them by name as a simple enumeration when the
 * class initializes. The descriptor extends SimpleEnum, not FlaggedEnum, so each value is
 * registered as one whole code rather than as a combination of bits.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusPixelFormat extends Enum {
    /**
     * Only PixelFormatUndefined is 0; every other code is a distinct nonzero integer, and the
     * fields are not declared in ascending order, as 135173 follows 1052676.
     */
    public static final int PixelFormatUndefined = 0;
    public static final int PixelFormat1bppIndexed = 196865;
    public static final int PixelFormat4bppIndexed = 197634;
    public static final int PixelFormat8bppIndexed = 198659;
    public static final int PixelFormat16bppGrayScale = 1052676;
    public static final int PixelFormat16bppRGB555 = 135173;
    public static final int PixelFormat16bppRGB565 = 135174;
    public static final int PixelFormat16bppARGB1555 = 397319;
    public static final int PixelFormat24bppRGB = 137224;
    public static final int PixelFormat32bppRGB = 139273;
    public static final int PixelFormat32bppARGB = 2498570;
    public static final int PixelFormat32bppPARGB = 925707;
    public static final int PixelFormat48bppRGB = 1060876;
    public static final int PixelFormat64bppARGB = 3424269;
    public static final int PixelFormat64bppPARGB = 1720334;

    private EmfPlusPixelFormat() {
    }

    static {
        // Every field is a compile-time constant, so code that only reads these values gets them
        // inlined and does not initialize this class; this register call runs only when the class
        // is initialized some other way.
        register(new SimpleConstants());
    }

    private static final class SimpleConstants extends SimpleEnum {
        SimpleConstants() {
            super(EmfPlusPixelFormat.class, Integer.class);
            addConstant("PixelFormatUndefined", PixelFormatUndefined);
            addConstant("PixelFormat1bppIndexed", PixelFormat1bppIndexed);
            addConstant("PixelFormat4bppIndexed", PixelFormat4bppIndexed);
            addConstant("PixelFormat8bppIndexed", PixelFormat8bppIndexed);
            addConstant("PixelFormat16bppGrayScale", PixelFormat16bppGrayScale);
            addConstant("PixelFormat16bppRGB555", PixelFormat16bppRGB555);
            addConstant("PixelFormat16bppRGB565", PixelFormat16bppRGB565);
            addConstant("PixelFormat16bppARGB1555", PixelFormat16bppARGB1555);
            addConstant("PixelFormat24bppRGB", PixelFormat24bppRGB);
            addConstant("PixelFormat32bppRGB", PixelFormat32bppRGB);
            addConstant("PixelFormat32bppARGB", PixelFormat32bppARGB);
            addConstant("PixelFormat32bppPARGB", PixelFormat32bppPARGB);
            addConstant("PixelFormat48bppRGB", PixelFormat48bppRGB);
            addConstant("PixelFormat64bppARGB", PixelFormat64bppARGB);
            addConstant("PixelFormat64bppPARGB", PixelFormat64bppPARGB);
        }
    }
}
