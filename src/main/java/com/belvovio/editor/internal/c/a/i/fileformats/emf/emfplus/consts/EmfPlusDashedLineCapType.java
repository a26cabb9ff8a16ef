/*
 * Defines three dashed line cap type codes as int constants and registers them with the Enum base
 * as a simple enumeration.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusDashedLineCapType extends Enum {
    public final static int DashedLineCapTypeFlat = 0;
    /**
     * No constant has value 1; the codes jump from Flat at 0 to Round at 2.
     */
    public final static int DashedLineCapTypeRound = 2;
    public final static int DashedLineCapTypeTriangle = 3;

    static {
        register(new Values());
    }

    private EmfPlusDashedLineCapType() {
    }

    private final static class Values extends SimpleEnum {
        Values() {
            super(EmfPlusDashedLineCapType.class, Integer.class);
            addConstant("DashedLineCapTypeFlat", DashedLineCapTypeFlat);
            addConstant("DashedLineCapTypeRound", DashedLineCapTypeRound);
            addConstant("DashedLineCapTypeTriangle", DashedLineCapTypeTriangle);
        }
    }
}
