package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The EMF+ RedEyeCorrectionEffect object (MS-EMFPLUS 2.2.3.9): the areas red-eye correction applies to.
 */
public class EmfPlusRedEyeCorrectionEffect extends EmfPlusImageEffectsObjectType {
    /**
     * The number of areas.
     */
    private int numberOfAreas;
    /**
     * The areas, NumberOfAreas rectangles.
     */
    private Rectangle[] areas;

    public int getNumberOfAreas() {
        return numberOfAreas;
    }

    public void setNumberOfAreas(int value) {
        numberOfAreas = value;
    }

    public Rectangle[] getAreas() {
        return areas;
    }

    public void setAreas(Rectangle[] value) {
        areas = value;
    }
}
