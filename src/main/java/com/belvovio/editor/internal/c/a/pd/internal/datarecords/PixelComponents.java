/*
 * Holds ten independent byte values named alpha, red, green, blue, cyan, magenta, yellow, black,
 * gamma and reserved. Each sits behind an unchecked getter and setter, and nothing links or
 * validates them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

/**
 * PixelComponents
 */
public final class PixelComponents extends DataRecord {

    /**
     * Java bytes are signed, so a stored 200 reads back as -56; callers wanting 0 to 255 must mask
     * with value & 0xff.
     */
    private byte alpha;
    private byte red;
    private byte green;
    private byte blue;
    private byte cyan;
    private byte magenta;
    private byte yellow;
    private byte black;
    private byte gamma;
    /**
     * Unlike LayerHeader's reserved field, this one accepts any value.
     */
    private byte reserved;

    public byte getAlpha() {
        return alpha;
    }

    public void setAlpha(byte value) {
        alpha = value;
    }

    public byte getRed() {
        return red;
    }

    public void setRed(byte value) {
        red = value;
    }

    public byte getGreen() {
        return green;
    }

    public void setGreen(byte value) {
        green = value;
    }

    public byte getBlue() {
        return blue;
    }

    public void setBlue(byte value) {
        blue = value;
    }

    public byte getCyan() {
        return cyan;
    }

    public void setCyan(byte value) {
        cyan = value;
    }

    public byte getMagenta() {
        return magenta;
    }

    public void setMagenta(byte value) {
        magenta = value;
    }

    public byte getBlack() {
        return black;
    }

    public void setBlack(byte value) {
        black = value;
    }

    public byte getYellow() {
        return yellow;
    }

    public void setYellow(byte value) {
        yellow = value;
    }

    public byte getGamma() {
        return gamma;
    }

    public void setGamma(byte value) {
        gamma = value;
    }

    public byte getReserved() {
        return reserved;
    }

    public void setReserved(byte value) {
        reserved = value;
    }
}
