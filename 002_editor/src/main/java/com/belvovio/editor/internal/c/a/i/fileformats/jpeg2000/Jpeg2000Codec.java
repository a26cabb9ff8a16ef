/*
 * Registers three integer codec constants, J2K, Jp2 and Jpt (0 to 2), with the enum base class
 * when the class loads. The private constructor prevents instances, and the registrar's names and
 * values must match the int fields.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.jpeg2000;

public final class Jpeg2000Codec extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int J2K = 0;
    public static final int Jp2 = 1;
    public static final int Jpt = 2;

    private Jpeg2000Codec() {
    }

    static {
        register(new Jpeg2000Codec.ConstantsRegistrar());
    }

    private static final class ConstantsRegistrar extends SimpleEnum {
        ConstantsRegistrar() {
            super(Jpeg2000Codec.class, Integer.class);
            this.addConstant("J2K", 0L);
            this.addConstant("Jp2", 1L);
            this.addConstant("Jpt", 2L);
        }
    }
}
