package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;

import java.io.IOException;

/**
 * A record of a WMF or EMF metafile (records8.AbstractRecord, records9.Record) or an EMF+ record
 * (emfplus.EmfPlusRecord2): read from the file's bytes, written back and played onto a context.
 * The record families name some members differently (getType/getRecordType/getDeclaredSize for the
 * record type, getSize/getDataSize/getInheritedSize/getDataLength for the data size, write/writeTo,
 * play/render/execute); each of those defaults answers through the next, so a record overrides
 * one name of each group and every name reaches it.
 */
public interface MetafileRecord {
    /**
     * Reads the record's data: size bytes from offset.
     */
    void read(byte[] data, int offset, int size) throws ImageFormatException, IOException;

    /**
     * The record type, as written in the record's header.
     */
    default int getType() {
        return getRecordType();
    }

    default int getRecordType() {
        return getDeclaredSize();
    }

    default int getDeclaredSize() {
        return getType();
    }

    /**
     * The size of the record's data in bytes, header left out.
     */
    default int getSize() {
        return getDataSize();
    }

    default int getDataSize() {
        return getInheritedSize();
    }

    default int getInheritedSize() {
        return getDataLength();
    }

    default int getDataLength() {
        return getSize();
    }

    /**
     * The size of the whole record, header included.
     */
    int getTotalSize();

    /**
     * Writes the record's data at the offset of the buffer; returns the offset after it.
     */
    int write(byte[] buffer, int offset);

    default int writeTo(byte[] buffer, int offset) {
        return write(buffer, offset);
    }

    /**
     * Plays the record onto the context; the last argument is passed on as the record gives it.
     */
    default void play(GraphicsContext2 context, Metafile metafile, int value) throws ImageFormatException {
        render(context, metafile, value);
    }

    default void render(GraphicsContext2 context, Metafile metafile, int value) throws ImageFormatException {
        execute(context, metafile, value);
    }

    default void execute(GraphicsContext2 context, Metafile metafile, int value) throws ImageFormatException {
        play(context, metafile, value);
    }
}
