/*
 * Declares five int pen alignment codes, 0 through 4 with no gaps, and registers them under their
 * field names through a SimpleEnum descriptor. Registration happens in the static block, which
 * runs once when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusPenAlignment extends Enum {
    public static final int PenAlignmentCenter = 0;
    public static final int PenAlignmentInset = 1;
    public static final int PenAlignmentLeft = 2;
    public static final int PenAlignmentOutset = 3;
    public static final int PenAlignmentRight = 4;

    /**
     * Instances cannot be created outside this class; the values are used only as static
     * constants.
     */
    private EmfPlusPenAlignment() {
    }

    static {
        register(new SimpleConstants());
    }

    private static final class SimpleConstants extends SimpleEnum {
        SimpleConstants() {
            super(EmfPlusPenAlignment.class, Integer.class);
            addConstant("PenAlignmentCenter", PenAlignmentCenter);
            addConstant("PenAlignmentInset", PenAlignmentInset);
            addConstant("PenAlignmentLeft", PenAlignmentLeft);
            addConstant("PenAlignmentOutset", PenAlignmentOutset);
            addConstant("PenAlignmentRight", PenAlignmentRight);
        }
    }
}
