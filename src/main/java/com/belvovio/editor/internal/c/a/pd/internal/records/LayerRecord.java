/*
 * A flag record describing a layer with opacity, blend, clip, line segments, a short pixel array,
 * an offset and a matrix buffer. Mode has no field of its own but is the inherited flag byte, and
 * the wide flag is bit 15 of the inherited flags, so both share storage with the parent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * LayerRecord
 */
public final class LayerRecord extends FlagRecord {

    private int opacity;
    private int blend;
    private int clip;
    private PointF2[] segments;
    private short pixels[];
    private int offset;
    private Matrix2 buffer;

    public LayerRecord(PdfObject recordForm) {
        super(recordForm);
    }

    public byte getMode() {
        return super.getFlagByte();
    }

    public void setMode(byte value) {
        super.setFlagByte(value);
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int value) {
        opacity = value;
    }

    public int getBlend() {
        return blend;
    }

    public void setBlend(int value) {
        blend = value;
    }

    public int getClip() {
        return clip;
    }

    public void setClip(int value) {
        clip = value;
    }

    public PointF2[] getSegments() {
        return segments;
    }

    public void setSegments(PointF2[] value) {
        segments = value;
    }

    /**
     * Arrays are stored and returned by reference, so edits through the returned array change the
     * record.
     */
    public short[] getPixels() {
        return pixels;
    }

    public void setPixels(short[] value) {
        pixels = value;
    }

    public boolean isWide() {
        // Uses bit 15, separate from bit 14, which the sibling records use for their extended or
        // locked flags.
        return isBitSet(15);
    }

    public void setWide(boolean value) {
        setBit(15, value);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }

    public Matrix2 getBuffer() {
        return buffer;
    }

    public void setBuffer(Matrix2 value) {
        buffer = value;
    }
}
