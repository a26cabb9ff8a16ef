package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfPointObject;

/**
 * The WmfExtTextOut record specifies an application-defined rectangle used for clipping, opaquing, or both.
 * It also specifies the text to be drawn and an array of intercharacter spacing values.
 */
public class WmfExtTextOut extends WmfPointObject {
    private int stringLength;
    private int fwOpts;
    private Rectangle rectangle;
    private String text;
    private short[] dx;
    private byte extendedByte;

    /**
     * The rectangle starts as a fresh instance. text and dx stay null until set.
     */
    public WmfExtTextOut() {
        rectangle = new Rectangle();
    }

    /**
     * Gets the length of the character string.
     *
     */
    public int getStringLength() {
        return this.stringLength;
    }

    /**
     * Sets the length of the character string.
     *
     */
    public void setStringLength(int value) {
        // Not derived from text. setText leaves this unchanged, so the caller keeps the two
        // consistent.
        this.stringLength = value;
    }

    /**
     * Gets the text output options.
     *
     */
    public int getFwOpts() {
        return this.fwOpts;
    }

    /**
     * Sets the text output options.
     *
     */
    public void setFwOpts(int value) {
        this.fwOpts = value;
    }

    /**
     * Gets an optional rectangle for clipping, opaquing, or both range.
     *
     */
    public Rectangle getRectangle() {
        return this.rectangle.Clone();
    }

    /**
     * Sets an optional rectangle for clipping, opaquing, or both range.
     *
     */
    public void setRectangle(Rectangle value) {
        // Both get and set clone, so callers never share the stored rectangle. A null value throws
        // NullPointerException here.
        this.rectangle = value.Clone();
    }

    /**
     * Gets the text will be written to the metafile.
     *
     */
    public String getText() {
        return this.text;
    }

    /**
     * Sets the text will be written to the metafile.
     *
     */
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets an optional array of values that indicates the distance between origins of adjacent character cells.
     *
     */
    public short[] getDx() {
        return this.dx;
    }

    /**
     * Sets an optional array of values that indicates the distance between origins of adjacent character cells.
     *
     */
    public void setDx(short[] value) {
        // Kept by reference. null is allowed because the spacing array is optional.
        this.dx = value;
    }

    /**
     * Gets the extended byte.
     *
     */
    public byte getExtendedByte() {
        return this.extendedByte;
    }

    /**
     * Sets the extended byte.
     *
     */
    public void setExtendedByte(byte value) {
        this.extendedByte = value;
    }
}
