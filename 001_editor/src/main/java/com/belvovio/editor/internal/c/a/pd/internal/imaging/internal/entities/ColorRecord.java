/*
 * Reads one RGB color from the record bytes: readData takes three single bytes in red, green, blue
 * order and stores each as an unsigned channel through the setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

public class ColorRecord extends DwgBinaryReader {
    private int red;
    private int green;
    private int blue;

    public ColorRecord(byte[] data) {
        super(data);
        setFlags(22);
    }

    public final int getRed() {
        return red;
    }

    public final void setRed(int value) {
        red = value;
    }

    public final int getGreen() {
        return green;
    }

    public final void setGreen(int value) {
        green = value;
    }

    public final int getBlue() {
        return blue;
    }

    public final void setBlue(int value) {
        blue = value;
    }

    @Override
    public void readData() {
        // Masking with 0xFF keeps each channel in 0..255, so a stored byte of -1 becomes 255
        // rather than -1.
        setRed(readByte() & 0xFF);
        setGreen(readByte() & 0xFF);
        setBlue(readByte() & 0xFF);
    }
}
