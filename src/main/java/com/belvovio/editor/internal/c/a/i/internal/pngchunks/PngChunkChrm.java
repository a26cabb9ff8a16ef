/*
 * Holds four chromaticity points (white, red, green and blue) and serializes them into a 36-byte
 * chunk body: the CHRM type code followed by eight four-byte values, x then y for each point. The
 * setters copy into the Point object each field already holds, via CloneTo, and nothing else
 * assigns these fields. The getters therefore always hand out those same instances, and changes
 * made through them reach encode.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class PngChunkChrm extends ChunkData {
    private Point bluePoint = new Point();

    public Point getBluePoint() {
        return this.bluePoint;
    }

    public void setBluePoint(Point value) {
        // Passing null throws NullPointerException, because CloneTo is called on value.
        value.CloneTo(this.bluePoint);
    }

    private Point greenPoint = new Point();

    public Point getGreenPoint() {
        return this.greenPoint;
    }

    public void setGreenPoint(Point value) {
        value.CloneTo(this.greenPoint);
    }

    private Point redPoint = new Point();

    public Point getRedPoint() {
        return this.redPoint;
    }

    public void setRedPoint(Point value) {
        value.CloneTo(this.redPoint);
    }

    private Point whitePoint = new Point();

    public Point getWhitePoint() {
        return this.whitePoint;
    }

    public void setWhitePoint(Point value) {
        value.CloneTo(this.whitePoint);
    }

    @Override
    protected byte[] encode() {
        byte[] rawData = new byte[4 + 8 * 4];

        ByteConverter2.writeUInt32(PngChunkType.CHRM, rawData, 0);

        // Masking keeps the low 32 bits as a non-negative long, so a coordinate of -1 becomes
        // 4294967295 before it is written.
        long whiteX = this.whitePoint.getX() & 0xFFFFFFFFL;
        long whiteY = this.whitePoint.getY() & 0xFFFFFFFFL;
        long redX = this.redPoint.getX() & 0xFFFFFFFFL;
        long redY = this.redPoint.getY() & 0xFFFFFFFFL;
        long greenX = this.greenPoint.getX() & 0xFFFFFFFFL;
        long greenY = this.greenPoint.getY() & 0xFFFFFFFFL;
        long blueX = this.bluePoint.getX() & 0xFFFFFFFFL;
        long blueY = this.bluePoint.getY() & 0xFFFFFFFFL;

        // Each write advances offset by 4: white x and y land at 4 and 8, red at 12 and 16, green
        // at 20 and 24, and blue at 28 and 32. The last value ends exactly at byte 36.
        int offset = 4;
        ByteConverter2.writeUInt32(whiteX, rawData, offset);
        offset += 4;
        ByteConverter2.writeUInt32(whiteY, rawData, offset);
        offset += 4;

        ByteConverter2.writeUInt32(redX, rawData, offset);
        offset += 4;
        ByteConverter2.writeUInt32(redY, rawData, offset);
        offset += 4;

        ByteConverter2.writeUInt32(greenX, rawData, offset);
        offset += 4;
        ByteConverter2.writeUInt32(greenY, rawData, offset);
        offset += 4;

        ByteConverter2.writeUInt32(blueX, rawData, offset);
        offset += 4;
        ByteConverter2.writeUInt32(blueY, rawData, offset);
        return rawData;
    }
}
