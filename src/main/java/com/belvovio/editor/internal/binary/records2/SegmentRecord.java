/*
 * Holds one segment's numeric fields, its payload and header bytes, and a terminal flag; no method
 * here checks or relates the values. ChunkBuffer appends getPayload bytes and uses getChecksum and
 * getLast to decide when all segments have arrived.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class SegmentRecord extends DataRecord {

    private long offset;

    public final long getOffset3() {
        return offset;
    }

    public final void setOffset3(long value) {
        offset = value;
    }

    private long size;

    public final long getSize16() {
        return size;
    }

    public final void setSize16(long value) {
        size = value;
    }

    private long limit;

    public final long getLimit() {
        return limit;
    }

    public final void setLimit(long value) {
        limit = value;
    }
    private int kind;
    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        kind = value;
    }

    private long first;

    public final long getFirst() {
        return first;
    }

    public final void setFirst(long value) {
        first = value;
    }

    /**
     * ChunkBuffer compares only the low 32 bits of this value with its segment count, so a last of
     * 0x100000003 counts as 3.
     */
    private long last;

    public final long getLast() {
        return last;
    }

    public final void setLast(long value) {
        last = value;
    }

    private long total;

    public final long getTotal() {
        return total;
    }

    public final void setTotal(long value) {
        total = value;
    }

    /**
     * ChunkBuffer treats the buffer as complete only when the low 32 bits of this value are zero.
     */
    private long checksum;

    public final long getChecksum() {
        return checksum;
    }

    public final void setChecksum(long value) {
        checksum = value;
    }

    private long mask;

    public final long getMask() {
        return mask;
    }

    public final void setMask(long value) {
        mask = value;
    }

    /**
     * Null until set. This must be set before toByteArray runs on a complete ChunkBuffer, which
     * reads its length.
     */
    private byte[] payload;

    public final byte[] getPayload() {
        return payload;
    }

    public final void setPayload(byte[] value) {
        payload = value;
    }

    /**
     * Starts false; ChunkBuffer does not read it.
     */
    private boolean terminal = false;

    public final boolean isTerminal() {
        return terminal;
    }

    public final void setTerminal(boolean value) {
        terminal = value;
    }

    /**
     * Stored separately from payload and not joined into ChunkBuffer output.
     */
    private byte[] header;

    public final byte[] getHeader() {
        return header;
    }

    public final void setHeader(byte[] value) {
        header = value;
    }

    public SegmentRecord(DataRecord parent) {
        super(parent);
    }
}
