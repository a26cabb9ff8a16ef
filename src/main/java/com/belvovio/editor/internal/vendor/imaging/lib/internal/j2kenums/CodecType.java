/*
 * Defines the codec kinds as int constants and registers them with the Enum registry under
 * prefixed names such as CodecJ2K, with -1 set aside for an unknown codec.
 */
package com.belvovio.editor.internal.vendor.imaging.lib.internal.j2kenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CodecType extends Enum {
    public static final int Unknown = -1;
    public static final int J2K = 0;
    public static final int Jpt = 1;
    public static final int Jp2 = 2;
    public static final int Jpp = 3;
    public static final int Jpx = 4;

    static {
        register(new CodecValues());
    }

    /**
     * Private, so the class is never instantiated; the registration runs when the class is first
     * initialized.
     */
    private CodecType() {
    }

    private static final class CodecValues extends SimpleEnum {
        CodecValues() {
            super(CodecType.class, Integer.class);
            addConstant("CodecUnknown", Unknown);
            addConstant("CodecJ2K", J2K);
            addConstant("CodecJpt", Jpt);
            addConstant("CodecJp2", Jp2);
            addConstant("CodecJpp", Jpp);
            addConstant("CodecJpx", Jpx);
        }
    }
}
