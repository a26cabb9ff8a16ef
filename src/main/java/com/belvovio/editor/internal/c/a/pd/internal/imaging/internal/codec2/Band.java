/*
 * Keeps one band's index, width, start and end bounds, times, size, codec, format, checksum and
 * priority as mutable properties with no logic. Each setter stores its argument as given and does
 * no range or order checks, so an end below start is kept unchanged. A Band holds an array of
 * Plane, and Waveform holds an array of Band, which places this type between them in the nested
 * structure. Every field is zero or null until it is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.FloatArrayAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;

public class Band {

    private int index;
    private int width;
    private int start;
    private int end;
    private long startTime;
    private long endTime;
    /**
     * Null until setPlanes is called. The setter keeps the caller's array and getPlanes returns
     * that same array, so writes into it through either reference change this Band.
     */
    private Plane[] planes;
    private long size;
    private CodecInfo codec;
    private FloatArrayAccess format;
    private long checksum;
    private int priority;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Plane[] getPlanes() {
        return planes;
    }

    public void setPlanes(Plane[] planes) {
        this.planes = planes;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public CodecInfo getCodec() {
        return codec;
    }

    public void setCodec(CodecInfo codec) {
        this.codec = codec;
    }

    public FloatArrayAccess getFormat() {
        return format;
    }

    public void setFormat(FloatArrayAccess format) {
        this.format = format;
    }

    public long getChecksum() {
        return checksum;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
