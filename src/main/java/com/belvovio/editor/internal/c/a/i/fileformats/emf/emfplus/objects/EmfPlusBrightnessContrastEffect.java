package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ BrightnessContrastEffect object (MS-EMFPLUS 2.2.3.2).
 */
public class EmfPlusBrightnessContrastEffect extends EmfPlusImageEffectsObjectType {
    /**
     * -255 to 255; 0 leaves the brightness unchanged.
     */
    private int brightnessLevel;
    /**
     * -100 to 100; 0 leaves the contrast unchanged.
     */
    private int contrastLevel;

    public void setBrightnessLevel(int value) {
        brightnessLevel = value;
    }

    public void setContrastLevel(int value) {
        contrastLevel = value;
    }
}
