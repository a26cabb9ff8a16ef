/*
 * Holds one CIE coordinate as three unsigned 32-bit values, decoded by BitConverter2.toUInt32 at
 * byte offsets 0, 4 and 8 of a 12-byte block. The values are stored as long so that the full
 * unsigned range fits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.bmp.structures;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class CieCoordinates {

    private long cieCoordinatesX;
    private long cieCoordinatesY;
    private long cieCoordinatesZ;

    /**
     * data must hold at least 12 bytes from index 0; any bytes after that are ignored.
     */
    public CieCoordinates(byte[] data) {
        this.cieCoordinatesX = BitConverter2.toUInt32(data, 0);
        this.cieCoordinatesY = BitConverter2.toUInt32(data, 4);
        this.cieCoordinatesZ = BitConverter2.toUInt32(data, 8);
    }

    public long getCieCoordinatesX() {
        return this.cieCoordinatesX;
    }

    public void setCieCoordinatesX(long cieCoordinatesX) {
        this.cieCoordinatesX = cieCoordinatesX;
    }

    public long getCieCoordinatesY() {
        return this.cieCoordinatesY;
    }

    public void setCieCoordinatesY(long cieCoordinatesY) {
        this.cieCoordinatesY = cieCoordinatesY;
    }

    public long getCieCoordinatesZ() {
        return this.cieCoordinatesZ;
    }

    public void setCieCoordinatesZ(long cieCoordinatesZ) {
        this.cieCoordinatesZ = cieCoordinatesZ;
    }

}
