package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 The EmrSmallTextOut record draws a small amount of text that uses the bitmapped Windows simple vector
 font. The font height can be no greater than 15 pixels. A text buffer is allocated if the text alignment flags
 do not have the value TA_NOUPDATECP.
 */
public final class EmfSmallTextOut extends EmfDrawingRecordType {
    /**
     Initializes a new instance of the EmfSmallTextOut class.

     @param baseObj The base object.
     */
    public EmfSmallTextOut(EmfRecord baseObj) {
        // There is no constructor taking a type code, so an instance can only be built from an
        // existing record.
        super(baseObj);
    }

    /**
     Gets the x-coordinate of the upper-left corner of the first small font character string.
     */
    private int x;

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    /**
     Gets the y-coordinate of the upper-left corner of the first small font character string.
     */
    private int y;

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    /**
     Gets the number of characters in the string.
     */
    private int cChars;

    /**
     * cChars and textString are set separately, and nothing keeps the count equal to the string
     * length.
     */
    public int getCChars() {
        return cChars;
    }

    public void setCChars(int value) {
        cChars = value;
    }

    /**
     Gets various string-formatting options, including clipping, alignment, and brush orientation. This value
     can be one or more of the following values.
     */
    private int fuOptions;

    /**
     * Options are a raw bit set. Per the bounds description, the rectangle clips the text only
     * when the options include ETO_OPAQUE.
     */
    public int getFuOptions() {
        return fuOptions;
    }

    public void setFuOptions(int value) {
        fuOptions = value;
    }

    /**
     Gets the graphics mode to be set for the specified device context.
     */
    private int iGraphicsMode;

    public int getIGraphicsMode() {
        return iGraphicsMode;
    }

    public void setIGraphicsMode(int value) {
        iGraphicsMode = value;
    }

    /**
     Gets the x-scaling factor applied across the x-extent of the font that draws the small string.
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
     Gets the y-scaling factor applied across the y-extent of the font that draws the small string.
     */
    private float eyScale;

    public float getEyScale() {
        return eyScale;
    }

    public void setEyScale(float value) {
        eyScale = value;
    }

    /**
     Gets the rectangle in logical units. If Options contains the ETO_OPAQUE value, this value is used to
     clip the text to the rectangle.
     */
    private final Rectangle bounds = new Rectangle();


    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * The field is final, so the setter passes it to CloneTo instead of replacing it. A null
     * argument throws NullPointerException.
     */
    public void setBounds(Rectangle value) {
        value.CloneTo(bounds);
    }

    /**
     Gets the string to be drawn.
     */
    private String textString;

    public String getTextString() {
        return textString;
    }

    public void setTextString(String value) {
        textString = value;
    }

}
