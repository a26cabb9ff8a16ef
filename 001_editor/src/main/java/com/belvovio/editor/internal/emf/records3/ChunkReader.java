/*
 * Reads a chunk as a header followed by an array of entries. The header is read through
 * RegionReader and cast to FontHeader, and its timestamp value is then passed to
 * ArrayReader.readTableArray to read the entries.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfRegion;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontHeader;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Defines a chunk.
 */
public class ChunkReader extends RecordReader {
    public FontStructure read(BinaryReader2 reader) {
        EmfRegion dictionaryChunk;
        dictionaryChunk = new EmfRegion();
        // The head must be set before the next line, because reading the entries depends on a
        // value taken from the head.
        dictionaryChunk.setHead((FontHeader) new RegionReader().read(reader));
        dictionaryChunk.setEntries(ArrayReader.readTableArray(dictionaryChunk.getHead().getTimestamp(), reader));
        return dictionaryChunk;
    }
}
