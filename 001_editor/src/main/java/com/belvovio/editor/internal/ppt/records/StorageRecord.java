/*
 * Record that wraps an EncryptionInfo body: readData parses it from the underlying stream, and
 * writing and sizing go through it. A separate long counter is kept for the CounterHolder
 * interface.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

public class StorageRecord extends ContainerRecord2 implements CounterHolder {

    private EncryptionInfo storage;

    public final EncryptionInfo getStorage() {
        return storage;
    }

    private long streamOffset;

    @Override
    public final long getCounter() {
        return streamOffset;
    }

    @Override
    public final void setCounter(long value) {
        streamOffset = value;
    }

    /**
     * Leaves storage null until readData runs, so writeData and getRecordSize need a record that
     * has been read first.
     */
    StorageRecord() {
        getHeader().setRecordType(0x2f14);
    }

    public StorageRecord(String name) {
        getHeader().setRecordType(0x2f14);
        getHeader().setInstance((short) 0);
        getHeader().setVersion((byte) 15);
        storage = new EncryptionInfo(name);
    }

    public static StorageRecord fromStream(SeekableStream stream) {
        // Casts whatever record RecordReader returns, so a stream that starts with another record
        // type throws ClassCastException.
        return (StorageRecord) RecordReader.readRecord(new BinaryReader2(stream), null);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        storage = EncryptionInfo.read(reader.getStream());
    }

    @Override
    public void writeData(BinaryWriter writer) {
        storage.write(writer);
    }

    @Override
    public int getRecordSize() {
        return storage.getSize();
    }
}
