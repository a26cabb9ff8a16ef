/*
 * Holds one stretched-bitmap record as plain mutable state: two int words, eight short words and a
 * bitmap payload. Each getter and setter returns or stores its field as is, with no range checks
 * or conversion, so callers fill and read the fields directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A device-independent bitmap stretched into a destination rectangle, with its parameter words in record
 * order (kind = raster operation, size = color usage, then the source and destination extents and
 * positions) and the bitmap.
 */
public class BaseRecord extends ImageRecord {
    private int kind;

    private int size;

    /**
     * Unassigned shorts read as 0, and the setters accept any short from -32768 to 32767.
     */
    private short flags;

    private short mode;

    private short tone;

    private short scale;

    private short level;

    private short mask;

    private short extra;

    private short reserved;

    /**
     * Starts as a new StreamPayload, so getPayload returns a non-null object unless setPayload is
     * given null.
     */
    private StreamPayload payload = new StreamPayload();

    public int getKind() {
        return kind;
    }

    public void setKind(int value) {
        kind = value;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }

    public short getMode() {
        return mode;
    }

    public void setMode(short value) {
        mode = value;
    }

    public short getTone() {
        return tone;
    }

    public void setTone(short value) {
        tone = value;
    }

    public short getScale() {
        return scale;
    }

    public void setScale(short value) {
        scale = value;
    }

    public short getLevel() {
        return level;
    }

    public void setLevel(short value) {
        level = value;
    }

    public short getMask() {
        return mask;
    }

    public void setMask(short value) {
        mask = value;
    }

    public short getExtra() {
        return extra;
    }

    public void setExtra(short value) {
        extra = value;
    }

    public short getReserved() {
        return reserved;
    }

    public void setReserved(short value) {
        reserved = value;
    }

    public StreamPayload getPayload() {
        return payload;
    }

    /**
     * Replaces the held payload reference; the previous object is no longer reached through this
     * record.
     */
    public void setPayload(StreamPayload value) {
        payload = value;
    }
}
