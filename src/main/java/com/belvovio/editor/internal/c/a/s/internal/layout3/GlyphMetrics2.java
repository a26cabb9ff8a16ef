/*
 * Stores glyph measurement values as independent properties of an Element2. No setter checks or
 * derives anything, so each getter returns the last value set, or the Java default before any set.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class GlyphMetrics2 extends Element2 {
    /**
     * kind and height are shorts, so a caller holding an int must cast it, which keeps only the
     * low 16 bits; 40000 becomes -25536.
     */
    private short kind;
    private int count;
    private float scale;
    private int width;
    private short height;
    private float ratio;
    private int depth;
    private int offset;
    private int flags;
    /**
     * Stored by reference, so this object shares the run's arrays with whoever set the run.
     */
    private GlyphRun glyphRun;
    /**
     * A long, so values beyond the int range survive unchanged, unlike the int fields.
     */
    private long timestamp;
    private int sequence;
    private float weight;
    private float length;
    /**
     * limit is not compared with count or any other field, so callers must keep them consistent.
     */
    private int limit;


    public final short getKind() {
        return kind;
    }

    public final void setKind(short value) {
        kind = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final short getHeight() {
        return height;
    }

    public final void setHeight(short value) {
        height = value;
    }

    public final float getRatio() {
        return ratio;
    }

    public final void setRatio(float value) {
        ratio = value;
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final GlyphRun getGlyphRun() {
        return glyphRun;
    }

    public final void setGlyphRun(GlyphRun value) {
        glyphRun = value;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long value) {
        timestamp = value;
    }

    public final int getSequence() {
        return sequence;
    }

    public final void setSequence(int value) {
        sequence = value;
    }

    public final void setWeight(float value) {
        weight = value;
    }

    public final void setLength(float value) {
        length = value;
    }

    public final int getLimit() {
        return limit;
    }

    public final void setLimit(int value) {
        limit = value;
    }
}
