package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * Draws a string at a position: the string length, its ANSI text, the pad byte that keeps the
 * record word aligned, and the start point.
 */
public class TextOutRecord extends ImageRecord {
    private int length;
    private String text;
    private byte padByte;
    private Point2 position = new Point2();

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    public byte getPadByte() {
        return padByte;
    }

    public void setPadByte(byte value) {
        padByte = value;
    }

    public Point2 getPosition() {
        return position;
    }

    public void setPosition(Point2 value) {
        position = value;
    }

}
