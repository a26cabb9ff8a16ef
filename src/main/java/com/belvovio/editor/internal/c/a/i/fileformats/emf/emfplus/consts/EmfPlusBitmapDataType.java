/*
 * Defines the two bitmap data type codes, 0 and 1, as int constants and registers them by name
 * with the Enum base as a simple, non-flag enumeration.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusBitmapDataType extends Enum {
    public final static int BitmapDataTypePixel = 0x00000000;
    public final static int BitmapDataTypeCompressed = 0x00000001;

    static {
        register(new Values());
    }

    /**
     * Private, so the class only holds constants.
     */
    private EmfPlusBitmapDataType() {
    }

    private final static class Values extends SimpleEnum {
        Values() {
            super(EmfPlusBitmapDataType.class, Integer.class);
            addConstant("BitmapDataTypePixel", BitmapDataTypePixel);
            addConstant("BitmapDataTypeCompressed", BitmapDataTypeCompressed);
        }
    }
}
