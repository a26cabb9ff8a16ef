package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ ColorCurveEffect object (MS-EMFPLUS 2.2.3.4).
 */
public class EmfPlusColorCurveEffect extends EmfPlusImageEffectsObjectType {
    /**
     * The CurveAdjustments value: which adjustment the curve makes.
     */
    private int curveAdjustment;
    /**
     * The CurveChannel value: the colour channel(s) the curve applies to.
     */
    private int curveChannel;
    /**
     * The strength of the adjustment; its range depends on CurveAdjustment.
     */
    private int adjustmentIntensity;

    public void setCurveAdjustment(int value) {
        curveAdjustment = value;
    }

    public void setCurveChannel(int value) {
        curveChannel = value;
    }

    public void setAdjustmentIntensity(int value) {
        adjustmentIntensity = value;
    }
}
