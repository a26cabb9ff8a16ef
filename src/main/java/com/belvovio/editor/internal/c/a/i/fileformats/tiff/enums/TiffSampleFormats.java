/*
 * Defines how sample bits are to be read, with codes 1 to 6 as int constants, and registers the
 * same six pairs with the Enum registry as a simple Integer-backed enum.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffSampleFormats extends Enum {

    private TiffSampleFormats() {
    }

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            super(TiffSampleFormats.class, Integer.class);
            // The same bits read differently by format: an 8-bit sample with all bits set is 255
            // as Uint and -1 as Int.
            addConstant("Uint", 1L);
            addConstant("Int", 2L);
            addConstant("IeeeFp", 3L);
            addConstant("Void", 4L);
            addConstant("ComplexInt", 5L);
            // The complex formats carry two parts per sample, a real part and an imaginary part.
            addConstant("ComplexIeeeFp", 6L);
        }
    }

    /**
     * unsigned integer data
     */
    public static final int Uint = 1;

    /**
     * signed integer data
     */
    public static final int Int = 2;

    /**
     * IEEE floating point data [IEEE]
     */
    public static final int IeeeFp = 3;

    /**
     * untyped data
     */
    public static final int Void = 4;

    /**
     * complex signed int
     */
    public static final int ComplexInt = 5;

    /**
     * complex ieee floating
     */
    public static final int ComplexIeeeFp = 6;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
