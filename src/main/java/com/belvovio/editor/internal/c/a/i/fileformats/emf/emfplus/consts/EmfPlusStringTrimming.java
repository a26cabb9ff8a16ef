/*
 * Holds integer codes 0 to 5 for string trimming and registers them by name and value with the
 * shared Enum registry when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusStringTrimming extends Enum {

    public static final int StringTrimmingNone = 0x00000000;
    public static final int StringTrimmingCharacter = 0x00000001;
    public static final int StringTrimmingWord = 0x00000002;
    public static final int StringTrimmingEllipsisCharacter = 0x00000003;
    public static final int StringTrimmingEllipsisWord = 0x00000004;
    public static final int StringTrimmingEllipsisPath = 0x00000005;

    private EmfPlusStringTrimming() {
    }

    static {
        Enum.register(new StringTrimmingRegistrar());
    }

    /**
     * Lists the same six names and values as the public fields, in the same order. Adding a code
     * means adding both a field and an addConstant call; otherwise the registry and the fields
     * disagree.
     */
    private static final class StringTrimmingRegistrar extends Enum.SimpleEnum {
        StringTrimmingRegistrar() {
            super(EmfPlusStringTrimming.class, Integer.class);
            addConstant("StringTrimmingNone", 0L);
            addConstant("StringTrimmingCharacter", 1L);
            addConstant("StringTrimmingWord", 2L);
            addConstant("StringTrimmingEllipsisCharacter", 3L);
            addConstant("StringTrimmingEllipsisWord", 4L);
            addConstant("StringTrimmingEllipsisPath", 5L);
        }
    }
}
