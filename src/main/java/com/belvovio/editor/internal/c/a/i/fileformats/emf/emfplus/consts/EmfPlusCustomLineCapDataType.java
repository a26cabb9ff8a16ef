/*
 * Defines the two custom line cap data type codes as int constants and registers them with the
 * Enum base as a simple enumeration.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusCustomLineCapDataType extends Enum {
    /**
     * Default is 0 and AdjustableArrow is 1; no other code is registered.
     */
    public final static int CustomLineCapDataTypeDefault = 0;
    public final static int CustomLineCapDataTypeAdjustableArrow = 1;

    static {
        register(new Values());
    }

    private EmfPlusCustomLineCapDataType() {
    }

    private final static class Values extends SimpleEnum {
        Values() {
            super(EmfPlusCustomLineCapDataType.class, Integer.class);
            addConstant("CustomLineCapDataTypeDefault", CustomLineCapDataTypeDefault);
            addConstant("CustomLineCapDataTypeAdjustableArrow", CustomLineCapDataTypeAdjustableArrow);
        }
    }
}
