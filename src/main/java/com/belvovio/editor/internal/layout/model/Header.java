/*
 * A flat AttributedRecord of fifteen values: short, int, float and long fields plus a Curve2. Each
 * value is reached only through a direct getter and setter, with no validation and no derived
 * values.
 */
package com.belvovio.editor.internal.layout.model;

public class Header extends AttributedRecord {

    /**
     * kind and tag are shorts, so an int value must be cast by the caller, which drops its high
     * bits; for example, (short) 70000 becomes 4464.
     */
    private short kind;

    private int count;

    private float scale;

    private int offset;

    private short tag;

    private float ratio;

    /**
     * rowCount, columnCount and stride are stored separately; nothing here computes one from the
     * others or checks them against count.
     */
    private int rowCount;

    private int columnCount;

    private int stride;

    /**
     * The only reference field; it stays null until setCurve is called.
     */
    private Curve2 curve;

    /**
     * A long, so it can hold values beyond the int range that the other counters allow.
     */
    private long timestamp;

    /**
     * A plain int; this class defines no masks or named bits for it.
     */
    private int flagBits;

    /**
     * originX and originY are floats, unlike the int offset, and the two are set independently.
     */
    private float originX;

    private float originY;

    private int version;

    public final short getKind() {
        return this.kind;
    }

    public final void setKind(short value) {
        this.kind = value;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int value) {
        this.offset = value;
    }

    public final short getTag() {
        return this.tag;
    }

    public final void setTag(short value) {
        this.tag = value;
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final void setRatio(float value) {
        this.ratio = value;
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    public final void setRowCount(int value) {
        this.rowCount = value;
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public final void setColumnCount(int value) {
        this.columnCount = value;
    }

    public final int getStride() {
        return this.stride;
    }

    public final void setStride(int value) {
        this.stride = value;
    }

    public final Curve2 getCurve() {
        return this.curve;
    }

    public final void setCurve(Curve2 value) {
        this.curve = value;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long value) {
        this.timestamp = value;
    }

    public final int getFlagBits() {
        return this.flagBits;
    }

    public final void setFlagBits(int value) {
        this.flagBits = value;
    }

    public final float getOriginX() {
        return this.originX;
    }

    public final void setOriginX(float value) {
        this.originX = value;
    }

    public final float getOriginY() {
        return this.originY;
    }

    public final void setOriginY(float value) {
        this.originY = value;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int value) {
        this.version = value;
    }
}
