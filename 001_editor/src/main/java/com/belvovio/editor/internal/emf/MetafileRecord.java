package com.belvovio.editor.internal.emf;

import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;

import java.io.IOException;

/**
 * A record of a metafile, as the record families (EMF records, EMF+ records) implement it: read
 * from the file's bytes, written back, and played onto a render context.
 */
public interface MetafileRecord {
    /**
     * Reads the record's data: recordSize bytes of data from dataOffset.
     */
    void read(byte[] data, int dataOffset, int recordSize) throws MetafileException, IOException;

    /**
     * Writes the record at the offset of the buffer; returns the offset after it.
     */
    int write(byte[] data, int offset);

    /**
     * Plays the record onto the context; offset is the record's position in the metafile.
     */
    void process(RenderContext2 context, Metafile metafile, int offset) throws MetafileException;
}
