/*
 * Writes a TrueType font as WOFF2 into the output stream. writeFont builds the table directory in
 * one memory stream and the raw table bytes in another. Each table goes through writeTable and its
 * directory entry through writeTableEntry, with 'glyf' and 'loca' held back to the end. The table
 * bytes are then compressed as one block, and the header is filled from the summed table lengths
 * and the compressed size. Header, directory, compressed data and zero padding to a multiple of
 * four bytes are then written in that order.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class Woff2Writer extends Woff2WriterBase {
    public Woff2Writer(TrueTypeFont source, Stream outputStream, int format) {
        super(source, outputStream, format);
    }

    public void writeFont() {
        // Generating the WOFF2 header
        Woff2Header header = new Woff2Header();
        // This is the same value that WoffFont checks as its WOFF2 signature.
        header.setSignature(2001684018L);
        // Initialize TableDirectory
        int numTables = font.getData().tables.getKeys().size();

        TableDirectory tableDirectory = font.getData().getTableDirectory();
        // When the font has no stored directory, one is built from the table count, and a font
        // with no tables at all is rejected here.
        if (tableDirectory == null) {
            if (numTables == 0) {
                throw new UnsupportedFontException("There are no tables to convert into woff format");
            }
            tableDirectory = FontHelper.createDirectory(numTables, 65536L);
        }

        header.setFlavor(tableDirectory.getVersion());
        fillHeader(header);

        long offset = 0;
        // These flags record whether 'glyf' and 'loca' were seen, so that both can be written
        // after every other table.
        boolean glyf = false, loca = false;

        byte[] data, sfntData;

        MemoryStream ms = new MemoryStream();
        try {
            BigEndianWriter writer = new BigEndianWriter(ms, false);
            try {
                MemoryStream tableStream = new MemoryStream();
                try {
                    for (String tableTag2 : font.getData().tables.getKeys()) {
                        if ("glyf".equals(tableTag2)) {
                            glyf = true;
                            continue;
                        }
                        if ("loca".equals(tableTag2)) {
                            loca = true;
                            continue;
                        }
                        Woff2WriterBase.DirectoryEntry entry = writeTable(tableStream, font.getData().tables.get_Item(tableTag2), tableTag2);
                        writeTableEntry(entry, writer);
                        offset += entry.getLength();
                    }

                    // Format 0 also writes the font's additional tables, which are not in the
                    // table map, so their count is added to numTables.
                    if (format == 0) {
                        for (FontTable ft : font.getData().getAdditionalTables()) {

                            Woff2WriterBase.DirectoryEntry entry = writeTable(tableStream, ft, ft.getTag());
                            writeTableEntry(entry, writer);
                            offset += entry.getLength();

                        }

                        //update number of table records
                        numTables += font.getData().getAdditionalTables().length;

                    }

                    // The pair is written only when both 'glyf' and 'loca' exist; the offset goes
                    // in a one-element array so writeGlyfLoca can add their lengths to it.
                    if (glyf && loca) {
                        // placing 'glyf' and 'loca' tables at the end
                        long[] offsetRef = new long[]{offset};
                        writeGlyfLoca(tableStream, writer, offsetRef);
                        offset = offsetRef[0];
                    }

                    // The count is set only here because numTables may have grown by the
                    // additional tables, and it still includes the 'glyf' and 'loca' keys.
                    header.setNumTables(TypeHelper.toUInt32(numTables, 9));

                    // Both streams are closed before their bytes are taken: the directory bytes
                    // become sfntData and the table bytes become data.
                    tableStream.close();
                    ms.close();

                    data = tableStream.toArray();
                    sfntData = ms.toArray();
                } finally {
                    if (tableStream != null) {
                        tableStream.dispose();
                    }
                }
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }

        // The whole table stream is compressed as one block, with its raw length passed as the
        // size.
        data = WoffCodec.compressSized(data, data.length);
        header.setTotalCompressedSize(TypeHelper.toUInt32(data.length, 9));

        // size of SFNT
        long sfntSize = 12 + 16 * numTables + TypeHelper.toInt64(offset, 10);
        // For 10 tables whose lengths sum to 5000, this gives 12 + 160 + 5000 = 5172.
        header.setTotalSfntSize(TypeHelper.toUInt32(sfntSize, 11));

        // header + table directory
        int totalLength = 44 + 4 + sfntData.length;
        // compressed table data
        totalLength += data.length;

        // Pads the file to a four-byte boundary: a total of 1001 gives remain 1 and padCount 3, so
        // the header length is 1004, while a total of 1000 needs no padding.
        int remain = totalLength % 4;
        int padCount = remain == 0 ? 0 : 4 - remain;
        header.setLength(TypeHelper.toUInt32((totalLength + padCount), 9));

        // The header, directory and compressed data go to the caller's stream in that order,
        // followed by padCount zero bytes.
        BigEndianWriter writer = new BigEndianWriter(outputStream, false);
        try {
            writeHeader(header, writer);
            // Writing table directory
            outputStream.write(sfntData, 0, sfntData.length);
            // Writing table data
            outputStream.write(data, 0, data.length);


            if (padCount != 0) {
                data = new byte[padCount];
                outputStream.write(data, 0, data.length);
            }
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
    }

    /**
     * Writes 'glyf' and then 'loca' through writeTable and appends their directory entries. Each
     * entry's length is added to offset[0], so the caller's running total covers both tables.
     */
    protected void writeGlyfLoca(MemoryStream ms, BigEndianWriter writer, long[] offset) {
        Woff2WriterBase.DirectoryEntry tableRecord = writeTable(ms, font.getData().tables.get_Item("glyf"), "glyf");
        writeTableEntry(tableRecord, writer);

        offset[0] = TypeHelper.toUInt32(TypeHelper.toUInt32(offset[0], 10) + TypeHelper.toUInt32(tableRecord.getLength(), 10), 10);

        Woff2WriterBase.DirectoryEntry locaRecord = writeTable(ms, font.getData().tables.get_Item("loca"), "loca");
        writeTableEntry(locaRecord, writer);

        offset[0] = TypeHelper.toUInt32(TypeHelper.toUInt32(offset[0], 10) + TypeHelper.toUInt32(locaRecord.getLength(), 10), 10);
    }

    /**
     * Appends the table's bytes unchanged to tableStream and returns a directory entry with its
     * flags, original length and, where needed, explicit tag. table.readBytes fills its three
     * results through one-element arrays. When the length it reports differs from the number of
     * bytes it returned, the byte count is used.
     */
    @Override
    protected Woff2WriterBase.DirectoryEntry writeTable(MemoryStream tableStream, TrueTypeTable table, String tag) {
        Woff2WriterBase.DirectoryEntry entry = new Woff2WriterBase.DirectoryEntry();
        long tableLength = 0, tableChecksum = 0;
        byte[] data = null;
        
            byte[][] dataRef = new byte[][] {data};
            long[] tableLengthRef = new long[] {tableLength};
            long[] tableChecksumRef = new long[] {tableChecksum};
            table.readBytes(dataRef, tableLengthRef, tableChecksumRef);
            data = dataRef[0];
            tableLength = tableLengthRef[0];
            tableChecksum = tableChecksumRef[0];
        

        if (TypeHelper.toUInt32(tableLength, 10) != data.length) {
            tableLength = TypeHelper.toUInt32(data.length, 9);
        }

        byte flags = getFlags(tag);
        // Tag index 63 means the tag is stored explicitly in the entry
        if (TypeHelper.toInt32(flags, 6) == 63) {
            entry.setTag(TypeHelper.toUInt32(FontHelper.encodeTag(tag), 9));
        }
        // Set the two top flag bits for 'glyf' and 'loca'
        if ("glyf".equals(tag) || ("loca".equals(tag))) {
            // ORing with 0xC0 sets bits 6 and 7 and keeps the low six, so a flags value of 0x0A
            // becomes 0xCA.
            flags = TypeHelper.toByte((int) TypeHelper.toInt32(flags, 6) | TypeHelper.toInt32((byte) 0xC0, 6), 9);
        }

        entry.setFlags(flags);
        entry.setOrigLength(tableLength);
        // Bytes are appended in call order, so the order of tables in tableStream matches the
        // order of the directory entries.
        tableStream.write(data, 0, data.length);

        return entry;
    }
}
