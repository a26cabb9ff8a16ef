package com.belvovio.editor.internal.emf;

import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;

import java.io.IOException;

/**
 * A record of a metafile, as the record families (EMF records, EMF+ records) implement it: read
 * from the file's bytes, written back, and played onto a render context.
 * The families name some members differently (core.common baserecords.Record, c.a.i records.core.BaseRecord,
 * c.a.i collection.EmfPlusRecord2): read/parse, getDeclaredSize/getRecordType/getType (the record type),
 * getSize/getDataSize/getInheritedSize (the data size), process/render/play. The names of each group are
 * defaults that answer through the next one, so a record overrides one name of a group and all reach it.
 */
public interface MetafileRecord {
    /**
     * Reads the record's data: recordSize bytes of data from dataOffset.
     */
    default void read(byte[] data, int dataOffset, int recordSize) throws MetafileException, IOException {
        parse(data, dataOffset, recordSize);
    }

    default void parse(byte[] data, int dataOffset, int recordSize) throws MetafileException, IOException {
        read(data, dataOffset, recordSize);
    }

    /**
     * The record type, as written in the record's header.
     */
    default int getRecordType() {
        return getDeclaredSize();
    }

    default int getDeclaredSize() {
        return getType();
    }

    default int getType() {
        return getRecordType();
    }

    /**
     * The size of the record's data in bytes, header left out.
     */
    default int getDataSize() {
        return getSize();
    }

    default int getSize() {
        return getInheritedSize();
    }

    default int getInheritedSize() {
        return getDataSize();
    }

    /**
     * The size of the whole record, header included.
     */
    int getTotalSize();

    /**
     * Writes the record at the offset of the buffer; returns the offset after it.
     */
    int write(byte[] data, int offset);

    /**
     * Plays the record onto the context; offset is the record's position in the metafile.
     */
    default void process(RenderContext2 context, Metafile metafile, int offset) throws MetafileException {
        render(context, metafile, offset);
    }

    default void render(RenderContext2 context, Metafile metafile, int offset) throws MetafileException {
        play(context, metafile, offset);
    }

    default void play(RenderContext2 context, Metafile metafile, int offset) throws MetafileException {
        process(context, metafile, offset);
    }
}
