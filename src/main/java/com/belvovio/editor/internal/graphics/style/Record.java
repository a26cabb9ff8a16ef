package com.belvovio.editor.internal.graphics.style;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Abstract record.
 * 
 */
public abstract class Record {
    Point location;

    String text = null;

    byte[] data = null;

    int flags;

    Rectangle bounds;

    int[] widths;

    /**
     * Copies bytes with specific length starting from specific index.
     * 
     * @param src
     *            bytes
     * @param index
     * @param length
     * @return a portion of byte array
     * @throws EmfException2
     */
    public static byte[] copyBytes(byte[] src, int index, int length) throws EmfException2 {
        byte[] dst = new byte[length];
        for (int i = 0; i < length; i++, index++) {
            dst[i] = src[index];
        }
        return dst;
    }

    /**
     * Set location.
     * 
     * @param p
     */
    public void setLocation(Point p) {
        location = p;
    }

    /**
     * Gets location
     * 
     * @return location
     */
    public Point getLocation() {
        return location;
    }

    /**
     * Gets text.
     * 
     * @return text
     */
    public String getText() {
        return text;
    }

    /**
     * Gets text bounds.
     * 
     * @return text bounds
     */
    public Rectangle getBounds() {
        return bounds;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getFlags() {
        return flags;
    }

    public int[] getWidths() {
        return widths;
    }
}
