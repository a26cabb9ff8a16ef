/*
 * Defines the codestream container kinds as int constants 0 to 2 and, in a static block, registers
 * a binder that pairs each value with a name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2000;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Jpeg2000Format extends EnumBase {
    /**
     * Raw JPEG 2000 format.
     */
    public static final int J2K = 0x00000000;

    /**
     * JP2 format.
     */
    public static final int JP2 = 0x00000001;

    /**
     * JPT Format.
     */
    public static final int JPT = 0x00000002;

    private Jpeg2000Format() {
    }

    static {
        register(new Jpeg2000Binder());
    }

    private final static class Jpeg2000Binder extends ConstantEnumBuilder {
        Jpeg2000Binder() {
            super(Jpeg2000Format.class, Integer.class);
            this.addConstant("J2K", 0L);
            // The bound names "Jp2" and "Jpt" differ in case from the constant names JP2 and JPT.
            this.addConstant("Jp2", 1L);
            this.addConstant("Jpt", 2L);
        }
    }
}
