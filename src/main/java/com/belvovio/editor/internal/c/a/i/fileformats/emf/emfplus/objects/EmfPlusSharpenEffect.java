package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ SharpenEffect object (MS-EMFPLUS 2.2.3.10).
 */
public class EmfPlusSharpenEffect extends EmfPlusImageEffectsObjectType {
    /**
     * The sharpening radius in pixels, 0 to 255.
     */
    private float radius;
    /**
     * The sharpening strength, 0 to 100.
     */
    private float amount;

    public void setRadius(float value) {
        radius = value;
    }

    public void setAmount(float value) {
        amount = value;
    }
}
