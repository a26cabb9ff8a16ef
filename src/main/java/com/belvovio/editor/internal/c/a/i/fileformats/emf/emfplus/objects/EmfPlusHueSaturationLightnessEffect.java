/*
 * Holds the three levels of an EMF+ hue, saturation and lightness image effect. Each setter stores
 * its value as given, with no range check, and the class has no getters.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ HueSaturationLightnessEffect object (MS-EMFPLUS 2.2.3.7).
 */
public class EmfPlusHueSaturationLightnessEffect extends EmfPlusImageEffectsObjectType {
    /**
     * -180 to 180 degrees of hue rotation.
     */
    private int hueLevel;
    /**
     * -100 to 100.
     */
    private int saturationLevel;
    /**
     * -100 to 100.
     */
    private int lightnessLevel;

    /**
     * Values outside -180 to 180 are kept as they are; nothing here wraps or clamps them.
     */
    public void setHueLevel(int value) {
        hueLevel = value;
    }

    public void setSaturationLevel(int value) {
        saturationLevel = value;
    }

    public void setLightnessLevel(int value) {
        lightnessLevel = value;
    }
}
