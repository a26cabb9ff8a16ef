/*
 * Wraps slot 0 as an IndexedEntriesRecord. It reads three 32-bit fields, checks an entry count
 * taken from the record against the bytes left, and then reads that many ColorRef entries one
 * after another with PaletteEntryReader. A count out of range logs and returns false with slot 0
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.PaletteEntryReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.ColorRef;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.IndexedEntriesRecord;

public class PolyDrawRecordReader {

    public static boolean readPolyDraw(EmfRecord2[] recordArray, SeekableStream stream) {
        // This is the record start, assuming the stream sits just past the 8-byte header.
        long recordStart = stream.getPosition() - 8L;
        IndexedEntriesRecord indexedEntries = new IndexedEntriesRecord((EmfRecord2) recordArray[0]);
        long recordEnd = recordStart + indexedEntries.getSize();

        BinaryReader2 reader = new BinaryReader2(stream);
        indexedEntries.setLength(reader.readUInt32());
        indexedEntries.setCapacity(reader.readUInt32());
        indexedEntries.setOffset7(reader.readUInt32());

        long entryCount = indexedEntries.getOffset9();
        if (entryCount < 0 || entryCount > recordEnd - stream.getPosition()) {
            Debug2.write("Invalid entry count for EmfRecord");
            return false;
        }

        ColorRef[] entries = new ColorRef[(int) indexedEntries.getOffset9()];

        // Each new PaletteEntryReader reads from the shared reader, so the entries come out in
        // file order. A count of 0 gives an empty array and reads nothing.
        for (int i = 0; i < entries.length; i++) {
            Object element = new PaletteEntryReader().read(reader);
            entries[i] = (ColorRef) element;
        }

        indexedEntries.setEntries(entries);

        recordArray[0] = indexedEntries;
        return true;
    }
}
