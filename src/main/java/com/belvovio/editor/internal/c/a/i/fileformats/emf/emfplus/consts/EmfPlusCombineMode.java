/*
 * Defines six combine mode codes, 0 to 5, as byte constants and registers them with the Enum base
 * as a simple enumeration backed by Byte.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusCombineMode extends Enum {
    public final static byte CombineModeReplace = 0x00;
    public final static byte CombineModeIntersect = 0x01;
    public final static byte CombineModeUnion = 0x02;
    public final static byte CombineModeXor = 0x03;
    public final static byte CombineModeExclude = 0x04;
    public final static byte CombineModeComplement = 0x05;

    static {
        register(new Values());
    }

    private EmfPlusCombineMode() {
    }

    private final static class Values extends SimpleEnum {
        Values() {
            // Byte.class matches the byte type of these constants; the files whose constants are
            // int pass Integer.class instead.
            super(EmfPlusCombineMode.class, Byte.class);
            addConstant("CombineModeReplace", CombineModeReplace);
            addConstant("CombineModeIntersect", CombineModeIntersect);
            addConstant("CombineModeUnion", CombineModeUnion);
            addConstant("CombineModeXor", CombineModeXor);
            addConstant("CombineModeExclude", CombineModeExclude);
            addConstant("CombineModeComplement", CombineModeComplement);
        }
    }
}
