package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Reads and writes the payload of one kind of record.
 */
public abstract class ObjectFactory<T> implements ObjectWriter<T> {
    /**
     * Reads the payload of the record in {@code record[0]}, whose header is already read; may
     * put a more specific record in its place.
     *
     * @return true if the record was read and is to be kept.
     */
    public abstract boolean parseRecord(T[] record, BinaryReader2 reader, MetadataHolder metadata);
}
