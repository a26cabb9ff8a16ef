/*
 * Splits the 36-byte block at offset 60 of data into three consecutive 12-byte CieCoordinates,
 * taken as red, green and blue in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.bmp.structures;

public class CieCoordinatesTriple {
    private CieCoordinates cieXyzRed;
    private CieCoordinates cieXyzGreen;
    private CieCoordinates cieXyzBlue;

    public CieCoordinatesTriple(byte[] data) {
        byte[] tripleData = new byte[36];
        // data must reach at least index 95 (60 + 36 - 1), or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(data, 60, tripleData, 0, 36);
        byte[] dataCol = new byte[12];
        System.arraycopy(tripleData, 0, dataCol, 0, 12);
        cieXyzRed = new CieCoordinates(dataCol);
        // dataCol is overwritten for each colour. This works because CieCoordinates decodes the
        // bytes in its constructor and keeps only the resulting numbers.
        System.arraycopy(tripleData, 12, dataCol, 0, 12);
        cieXyzGreen = new CieCoordinates(dataCol);
        System.arraycopy(tripleData, 24, dataCol, 0, 12);
        cieXyzBlue = new CieCoordinates(dataCol);
    }

    public CieCoordinates getCieXyzRed() {
        return this.cieXyzRed;
    }

    public CieCoordinates getCieXyzGreen() {
        return this.cieXyzGreen;
    }

    public CieCoordinates getCieXyzBlue() {
        return this.cieXyzBlue;
    }
}
