/*
 * Defines five compositing quality codes as byte constants and registers them with the Enum base
 * as a simple Byte enumeration.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusCompositingQuality extends Enum {
    /**
     * Codes start at 1, so no constant here equals 0 and a zero byte matches none of these names.
     */
    public final static byte CompositingQualityDefault = 0x01;
    public final static byte CompositingQualityHighSpeed = 0x02;
    public final static byte CompositingQualityHighQuality = 0x03;
    public final static byte CompositingQualityGammaCorrected = 0x04;
    public final static byte CompositingQualityAssumeLinear = 0x05;

    static {
        // Runs only on class initialization, which reading a constant alone does not cause, since
        // the constants are inlined at compile time.
        register(new Values());
    }

    private EmfPlusCompositingQuality() {
    }

    private final static class Values extends SimpleEnum {
        Values() {
            super(EmfPlusCompositingQuality.class, Byte.class);
            addConstant("CompositingQualityDefault", CompositingQualityDefault);
            addConstant("CompositingQualityHighSpeed", CompositingQualityHighSpeed);
            addConstant("CompositingQualityHighQuality", CompositingQualityHighQuality);
            addConstant("CompositingQualityGammaCorrected", CompositingQualityGammaCorrected);
            addConstant("CompositingQualityAssumeLinear", CompositingQualityAssumeLinear);
        }
    }
}
