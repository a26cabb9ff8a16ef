package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ TintEffect object (MS-EMFPLUS 2.2.3.11).
 */
public class EmfPlusTintEffect extends EmfPlusImageEffectsObjectType {
    /**
     * -180 to 180: the hue to tint towards, in degrees.
     */
    private int hue;
    /**
     * -100 to 100: how strongly the tint applies.
     */
    private int amount;

    public int getHue() {
        return hue;
    }

    public void setHue(int value) {
        hue = value;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int value) {
        amount = value;
    }
}
