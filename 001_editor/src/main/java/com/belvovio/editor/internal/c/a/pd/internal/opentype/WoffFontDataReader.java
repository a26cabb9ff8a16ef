/*
 * Reads a WOFF stream's table directory and returns each table's data keyed by tag. The table
 * records come first, then one compressed block holding every table. That block is size-checked,
 * decompressed and checked against the declared table lengths before each table is sliced out in
 * record order. Finally glyf and loca are rebuilt from the unpacked data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;

/**
 * Read font information from the Woff data stream.
 */
class WoffFontDataReader extends GlyfTableTransform implements FontTableReader {

    private BinaryReader2 stream;
    private FontWriter header;

    /**
     * Initializes a new instance of the {@code WoffFontDataReader} class.
     *
     * @param stream The stream to read from.
     * @param header The Woff header.
     */
    public WoffFontDataReader(BinaryReader2 stream, FontWriter header) {
        this.stream = stream;
        this.header = header;
    }

    /**
     * Reads font table directory from a font file.
     *
     * @return FontTables in the font file
     */
    @Override
    public GenericDictionary<String, FontTables.TableEntry> readGlyphNames() {
        GenericDictionary<String, FontTables.TableEntry> tables = new GenericDictionary<String, FontTables.TableEntry>();
        // Sized from the header count; the records are read in order from the current stream
        // position.
        TableRecord[] tableRecords = new TableRecord[(int) header.getNumTables()];
        for (int i = 0; i < TypeHelper.toLong(header.getNumTables(), 10); i++) {
            tableRecords[i] = readTableRecord(stream);
        }

        // Checked before reading: declaring 5000 compressed bytes with only 4000 left throws, with
        // both sizes in the message.
        if (remainingLength(stream) < TypeHelper.toLong(header.getCompressedFontSize(), 10)) {
            throw new WoffFormatException(StringUtil.format("Incorrect size of 'CompressedFontData' field in woff file. Declared: {0}, but actual stream capacity: {1}",
                    new Object[]{TypeHelper.box(header.getCompressedFontSize()), TypeHelper.box(remainingLength(stream))}));
        }

        byte[] compressedData = stream.readBytes(TypeHelper.convertInt(header.getCompressedFontSize(), 10));
        byte[] unpackedData = CompressionUtil.decompress(compressedData);
        // Declared table lengths are validated against the unpacked size before any table is read.
        checkTableLengths(tableRecords, TypeHelper.toLong(unpackedData.length, 9));

        // A new TransformInfo for this read replaces any left from an earlier call.
        transformInfo = new TransformInfo();
        int startPos = 0;
        // startPos is a cursor: each readTableData call gets the record and its index, then writes
        // the next position back.
        for (int i = 0; i < TypeHelper.toLong(header.getNumTables(), 10); i++) {
            int[] outStartPos = {startPos};
            tables.set_Item(tableRecords[i].getTag(), readTableData(unpackedData, tableRecords[i], i, outStartPos));
            startPos = outStartPos[0];
            // Ending exactly at the unpacked length is allowed; going past it throws.
            if (startPos > unpackedData.length) {
                throw new WoffFormatException("Incorrect woff stream, data to read is exceeded");
            }
        }
        // Runs after every table is in the dictionary, because it takes the filled tables as
        // input.
        rebuildGlyfAndLoca(unpackedData, tableRecords, tables);

        return tables;
    }

    /**
     * Gets the Woff header.
     *
     * @return WoffHeader
     */
    @Override
    public WoffHeader getHeader() {
        return header;
    }
}
