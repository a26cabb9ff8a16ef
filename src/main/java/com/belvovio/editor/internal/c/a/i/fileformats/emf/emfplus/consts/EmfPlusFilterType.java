/*
 * Defines seven filter type codes as byte constants and registers them with the Enum base as a
 * simple enumeration backed by Byte.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusFilterType extends Enum {
    public final static byte FilterTypeNone = 0x00;
    public final static byte FilterTypePoint = 0x01;
    public final static byte FilterTypeLinear = 0x02;
    public final static byte FilterTypeTriangle = 0x03;
    public final static byte FilterTypeBox = 0x04;
    /**
     * No constant has value 0x05, so the codes jump from Box at 0x04 to PyramidalQuad at 0x06.
     */
    public final static byte FilterTypePyramidalQuad = 0x06;
    public final static byte FilterTypeGaussianQuad = 0x07;

    static {
        register(new Values());
    }

    /**
     * Private, so the class is never instantiated and serves only as a holder of constants.
     */
    private EmfPlusFilterType() {
    }

    private final static class Values extends SimpleEnum {
        Values() {
            super(EmfPlusFilterType.class, Byte.class);
            addConstant("FilterTypeNone", FilterTypeNone);
            addConstant("FilterTypePoint", FilterTypePoint);
            addConstant("FilterTypeLinear", FilterTypeLinear);
            addConstant("FilterTypeTriangle", FilterTypeTriangle);
            addConstant("FilterTypeBox", FilterTypeBox);
            addConstant("FilterTypePyramidalQuad", FilterTypePyramidalQuad);
            addConstant("FilterTypeGaussianQuad", FilterTypeGaussianQuad);
        }
    }
}
