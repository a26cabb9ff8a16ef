package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * The global layer mask info block: overlay color space, four color components, opacity and kind,
 * 13 bytes after the 4-byte length. PsdLayerReader reads the 13 bytes and skips the rest of the
 * declared length, so the block is written with no filler and a length of 13.
 */
public class GlobalMaskInfo {
    private static final int DATA_SIZE = 13;

    private short overlayColorSpace;
    private short color1;
    private short color2;
    private short color3;
    private short color4;
    private short opacity;
    private byte kind;

    public short getOverlayColorSpace() {
        return overlayColorSpace;
    }

    public void setOverlayColorSpace(short value) {
        overlayColorSpace = value;
    }

    public short getColor1() {
        return color1;
    }

    public void setColor1(short value) {
        color1 = value;
    }

    public short getColor2() {
        return color2;
    }

    public void setColor2(short value) {
        color2 = value;
    }

    public short getColor3() {
        return color3;
    }

    public void setColor3(short value) {
        color3 = value;
    }

    public short getColor4() {
        return color4;
    }

    public void setColor4(short value) {
        color4 = value;
    }

    public short getOpacity() {
        return opacity;
    }

    public void setOpacity(short value) {
        opacity = value;
    }

    public byte getKind() {
        return kind;
    }

    public void setKind(byte value) {
        kind = value;
    }

    /**
     * The bytes write puts out: the 4-byte length and the data.
     */
    public long getLength() {
        return 4 + DATA_SIZE;
    }

    /**
     * Writes the length and the fields in the order PsdLayerReader reads them.
     */
    public void write(StreamContainer2 stream) {
        stream.write(ByteConverter2.getBytes(DATA_SIZE));
        stream.write(ByteConverter2.getBytes(overlayColorSpace));
        stream.write(ByteConverter2.getBytes(color1));
        stream.write(ByteConverter2.getBytes(color2));
        stream.write(ByteConverter2.getBytes(color3));
        stream.write(ByteConverter2.getBytes(color4));
        stream.write(ByteConverter2.getBytes(opacity));
        stream.writeByte(kind);
    }
}
