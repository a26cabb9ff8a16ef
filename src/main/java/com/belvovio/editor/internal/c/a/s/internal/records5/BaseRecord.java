/*
 * Adds a long and four shorts to RecordBase. Being abstract, it is only ever created through a
 * subclass such as TextRunRecord, whose constructor passes a RecordBase down to copy its offset,
 * size and position.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public abstract class BaseRecord extends RecordBase {
    private long timestamp;
    private short revision;
    private short checksum;
    private short reserved;
    private short version;

    /**
     * Copies only the three RecordBase values; the long and the shorts here start at 0.
     */
    protected BaseRecord(RecordBase value) {
        super(value);
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long value) {
        timestamp = value;
    }

    public final short getRevision() {
        return revision;
    }

    public final void setRevision(short value) {
        revision = value;
    }

    public final short getChecksum() {
        return checksum;
    }

    public final void setChecksum(short value) {
        checksum = value;
    }

    public final short getReserved() {
        return reserved;
    }

    public final void setReserved(short value) {
        reserved = value;
    }

    public final short getVersion() {
        return version;
    }

    public final void setVersion(short value) {
        version = value;
    }
}
