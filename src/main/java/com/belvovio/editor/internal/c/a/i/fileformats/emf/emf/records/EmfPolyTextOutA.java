package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfText;

/**
 The EmrPolyTextOut record displays an array of strings by using the specified device context.
  Each string in the array has its own output coordinates, clipping rectangle, and spacing parameters.
 */
public final class EmfPolyTextOutA extends EmfDrawingRecordType {
    /**
     Initializes a new instance of the EmfPolyTextOutA class.

     @param baseObj The base object.
     */
    public EmfPolyTextOutA(EmfRecord baseObj) {
        super(baseObj);
    }

    /**
     Initializes a new instance of the EmfPolyTextOutA class.
     */
    public EmfPolyTextOutA() {
        // Hands the fixed type code to the base constructor. The wide-character variant uses a
        // different code.
        super(96);
    }

    /**
     Gets the bounding rectangle, in device units.
     */
    private final Rectangle bounds = new Rectangle();


    /**
     * Unlike most records here, these bounds are in device units, not logical units.
     */
    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle value) {
        value.CloneTo(bounds);
    }

    /**
     Gets the graphics mode.
     */
    private int iGraphicsMode;

    public int getIGraphicsMode() {
        return iGraphicsMode;
    }

    public void setIGraphicsMode(int value) {
        iGraphicsMode = value;
    }

    /**
     Gets the value to multiply the x-extents of a string's characters in order to guarantee that the string
     will fit within the specified rectangle.
     */
    private float exScale;

    /**
     * Scale factors are stored as given, and zero or negative values are not rejected.
     */
    public float getExScale() {
        return exScale;
    }

    public void setExScale(float value) {
        exScale = value;
    }

    /**
     Gets the multiplier to apply to the y-extents of a string's characters in order to guarantee that the
     string will fit within the specified rectangle.
     */
    private float eyScale;

    public float getEyScale() {
        return eyScale;
    }

    public void setEyScale(float value) {
        eyScale = value;
    }

    /**
     Gets the array of structures that describe the string arrays.
     */
    private EmfText[] aEmrText;

    /**
     * The array is kept by reference, and its length is not tied to any count field.
     */
    public EmfText[] getAEmrText() {
        return aEmrText;
    }

    public void setAEmrText(EmfText[] value) {
        aEmrText = value;
    }

}
