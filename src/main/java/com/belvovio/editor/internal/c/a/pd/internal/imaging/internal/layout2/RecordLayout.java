package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Reads and writes the payload of one kind of record whose header the record reader has read.
 */
public abstract class RecordLayout<T> implements ObjectWriter<T> {
    /**
     * Reads the payload of the record in {@code record[0]}; may put a more specific record in its
     * place.
     *
     * @return true if the record is to be kept.
     */
    public abstract boolean read(T[] record, BinaryReader2 reader, MetadataHolder metadata);
}
