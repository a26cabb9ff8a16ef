/*
 * Decodes the table data of a WOFF2 font whose header the caller has already read, with the reader
 * positioned just past that header. readTables reads the table directory and inflates the single
 * compressed block that follows it. It then walks that buffer with a shared cursor, cutting out
 * each table in directory order, and lets reconstructTables finish the tables from the decoded
 * bytes. The fresh TransformState set before the walk is the state that readTable and
 * reconstructTables share.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;

/**
 * WOFF 2.0 reader.
 */
class Woff2Reader extends Woff2ReaderBase implements FontDirectoryReader {

    private BigEndianReader reader;
    private Woff2Header header;

    public Woff2Reader(BigEndianReader reader, Woff2Header header) {
        this.reader = reader;
        this.header = header;
    }

    @Override
    public SortedDictionary<String, TrueTypeWriter.TableEntry> readTables() {
        SortedDictionary<String, TrueTypeWriter.TableEntry> result = new SortedDictionary<>();
        Woff2ReaderBase.TableDirectoryEntry[] entries = new Woff2ReaderBase.TableDirectoryEntry[(int) header.getNumTables()];

        for (int i = 0; i < TypeHelper.toUInt32(header.getNumTables(), 10); i++) {
            entries[i] = readTableEntry(reader);
        }

        //compressed data size is greater than stream size
        if (getRemainingLength(reader) < TypeHelper.toUInt32(header.getTotalCompressedSize(), 10)) {
            throw new WoffFormatException(StringHelper.format("Incorrect size of 'CompressedFontData' field in woff file. Declared: {0}, but actual stream capacity: {1}",
                    new Object[]{TypeHelper.box(header.getTotalCompressedSize()), TypeHelper.box(getRemainingLength(reader))}));
        }


        // All tables share one compressed block, so it is read and inflated in one call, and
        // validateEntries then checks the directory against the inflated length.
        byte[] decoded = WoffCodec.inflate(reader.readBytes(TypeHelper.toInt32(header.getTotalCompressedSize(), 10)));
        
        validateEntries(entries, TypeHelper.toUInt32(decoded.length, 9));

        transformState = new TransformState();
        int ptr = 0;
        for (int i = 0; i < TypeHelper.toUInt32(header.getNumTables(), 10); i++) {
            // The cursor goes in a one-element array so readTable can advance it: if readTable
            // consumes 300 bytes starting at ptr 1200, ptr becomes 1500, and a ptr past
            // decoded.length stops the read.
            int[] refPtr = new int[]{ptr};
            result.set_Item(entries[i].getTag(), readTable(decoded, entries[i], i, refPtr));
            ptr = refPtr[0];

            if (ptr > decoded.length) {
                throw new WoffFormatException("Incorrect woff stream, data to read is exceeded");
            }
        }

        reconstructTables(decoded, entries, result);

        return result;
    }

    @Override
    public WoffHeader getHeader() {
        return header;
    }
}
