/*
 * Defines two custom line cap data bit flags as int constants and registers them with the Enum
 * base as a FlaggedEnum, so they can be OR-ed together.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class EmfPlusCustomLineCapDataFlags extends Enum {
    /**
     * Separate bits, so a value with both set is 0x3.
     */
    public final static int CustomLineCapDataFillPath = 0x00000001;
    public final static int CustomLineCapDataLinePath = 0x00000002;

    static {
        register(new FlagValues());
    }

    private EmfPlusCustomLineCapDataFlags() {
    }

    private final static class FlagValues extends FlaggedEnum {
        FlagValues() {
            super(EmfPlusCustomLineCapDataFlags.class, Integer.class);
            addConstant("CustomLineCapDataFillPath", CustomLineCapDataFillPath);
            addConstant("CustomLineCapDataLinePath", CustomLineCapDataLinePath);
        }
    }
}
