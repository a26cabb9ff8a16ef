package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The EMF+ LevelsEffect object (MS-EMFPLUS 2.2.3.8).
 */
public class EmfPlusLevelsEffect extends EmfPlusImageEffectsObjectType {
    /**
     * 0 to 100: the brightness at and above which pixels become white.
     */
    private int highlight;
    /**
     * -100 to 100: the shift of the mid tones.
     */
    private int midTone;
    /**
     * 0 to 100: the brightness at and below which pixels become black.
     */
    private int shadow;

    public void setHighlight(int value) {
        highlight = value;
    }

    public void setMidTone(int value) {
        midTone = value;
    }

    public void setShadow(int value) {
        shadow = value;
    }
}
