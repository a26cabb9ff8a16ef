/*
 * Gathers the fields of a small text-output drawing record: a position, a character count, option
 * and graphics-mode integers, two float scales, a bounds rectangle and the text itself. Each value
 * is set independently by the code that builds the record, and none is checked against another.
 * The bounds rectangle is created once and owned by the record, while the text is held by
 * reference and stays null until set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * EMR_SMALLTEXTOUT record type
 */
public final class EmfSmallTextOut extends EmfDrawingRecordType {
    private int xPosition;
    private int yPosition;
    private int cChars;
    private int fuOptions;
    private int iGraphicsMode;
    private float exScale;
    private float eyScale;
    /**
     * Created at construction, so getBounds never returns null; setBounds copies into this
     * instance instead of replacing it.
     */
    private Rectangle bounds = new Rectangle();
    private String textString;

    public EmfSmallTextOut(EmfRecord parentRecord) {
        super(parentRecord);
    }

    /**
     * Returns the xPosition field; the accessor name differs from the field name.
     */
    public int getX() {
        return xPosition;
    }

    public void setX(int value) {
        xPosition = value;
    }

    public int getY() {
        return yPosition;
    }

    public void setY(int value) {
        yPosition = value;
    }

    /**
     * Held separately from textString, and nothing here checks it against the text length.
     */
    public int getCChars() {
        return cChars;
    }

    public void setCChars(int value) {
        cChars = value;
    }

    public int getFuOptions() {
        return fuOptions;
    }

    public void setFuOptions(int value) {
        fuOptions = value;
    }

    public int getIGraphicsMode() {
        return iGraphicsMode;
    }

    public void setIGraphicsMode(int value) {
        iGraphicsMode = value;
    }

    public float getExScale() {
        return exScale;
    }

    public void setExScale(float value) {
        exScale = value;
    }

    public float getEyScale() {
        return eyScale;
    }

    public void setEyScale(float value) {
        eyScale = value;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Copies the rectangle through CloneTo into the held bounds, so a null argument throws
     * NullPointerException.
     */
    public void setBounds(Rectangle rectangle) {
        rectangle.CloneTo(bounds);
    }

    public String getTextString() {
        return textString;
    }

    public void setTextString(String value) {
        textString = value;
    }
}
