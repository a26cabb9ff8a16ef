/*
 * Pulls a few values out of a TrueType font stream into a FontTableData. parseFont reads the table
 * directory from the stream's current position, then seeks to each OS/2, head and name table it
 * finds and copies selected fields and the US-English name strings into the result. Each private
 * nested class reads one fixed structure field by field through a BinaryReader2 over the shared
 * stream, so the stream position carries over from one read to the next and each seek must come
 * right before the read it serves. Any failed bounds check against the supplied length returns
 * null rather than a partially filled result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.truetype.writer.FontTableData;

/**
 * Reads TrueType font.
 */
public class TrueTypeFontReader {

    /**
     * The positions 0, 1 and 2 of these tags are the case labels of the switch in parseFont, so
     * reordering or inserting tags requires renumbering those cases.
     */
    private static final KeywordTable tableTags = new KeywordTable("OS/2", "head", "name");

    // converts Unicode characters to a byte array
    static byte[] serializeRecords(UInt16Value[] records, int byteLength) {
        // The byte array is taken inside both try blocks, so it is captured before the writer and
        // then the memory stream are disposed.
        MemoryStream2 memory = new MemoryStream2();
        try {
            BinaryWriter writer = new BinaryWriter(memory);
            try {
                // The count is half the 16-bit-masked byte length, rounded down: a byteLength of
                // 10 writes five 16-bit values, and 0 writes nothing, so a null records array with
                // length 0 yields an empty array.
                for (long index = 0, count = (byteLength & 0xffff) / 2; index < (count & 0xffffffffL); index++) {
                    // records must hold at least byteLength / 2 entries when byteLength is
                    // nonzero, otherwise this index goes past the end.
                    writer.write(UInt16Value.toShort(records[(int) index]));
                }
                return memory.toArray();
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } finally {
            if (memory != null) {
                memory.dispose();
            }
        }
    }

    /**
     * The stream must already sit at the first byte of the font, because the directory is read
     * without a seek, and length must be the font's byte count, since every bounds check compares
     * against it.
     */
    public static FontTableData parseFont(Stream stream, long length) {
        long fileLength = length;

        FontTableData result = new FontTableData();

        // offset takes the file length, while checksum and timestamp are constants that never
        // depend on the font contents.
        result.offset = fileLength;
        result.checksum = 131073;
        result.timestamp = 0;

        // Twelve bytes is the directory header read first by TableDirectory.read: one 32-bit value
        // and four 16-bit values.
        if ((fileLength & 0xffffffffL) < 12) {
            return null;
        }

        TableDirectory directory = new TableDirectory();
        // The directory header and all of its records are read in one pass from the current
        // position.
        directory.read(stream);

        // For example, 10 tables need 12 + 10 * 16 = 172 bytes; a shorter length rejects the font
        // before any table is visited.
        if ((fileLength & 0xffffffffL) < 12 + UInt16Value.toShort(directory.numTables) * 16) // table directory entry is 16 bytes
        {
            return null;
        }

        boolean hasOs2 = false;
        boolean hasHead = false;
        boolean hasName = false;

        UInt16Value[] familyRecords = null;
        int familyLength = 0;
        UInt16Value[] subfamilyRecords = null;
        int subfamilyLength = 0;
        UInt16Value[] fullNameRecords = null;
        int fullNameLength = 0;
        UInt16Value[] versionRecords = null;
        int versionLength = 0;

        for (int t = 0; t < UInt16Value.toShort(directory.numTables); t++) {
            long tableOffset = SwappedUInt32.toLong(directory.tableRecords[t].offset);
            long tableLength = SwappedUInt32.toLong(directory.tableRecords[t].length);

            // Offset and length are widened to long before being added, so a large offset plus a
            // large length cannot wrap around: offset 0xFFFFFFF0 with length 0x20 against a
            // 4096-byte file fails the third test.
            if (((fileLength & 0xffffffffL) < (tableOffset & 0xffffffffL)) ||
                ((fileLength & 0xffffffffL) < (tableLength & 0xffffffffL)) ||
                ((fileLength & 0xffffffffL) < (tableOffset & 0xffffffffL) + (tableLength & 0xffffffffL)))
            {
                return null;
            }

            // The four tag bytes are turned into text with the default encoding and then matched
            // against tableTags.
            String tag = TextEncoding.getDefault().getString(SwappedUInt32.toBytes(directory.tableRecords[t].tag));
            // Tags that match no case fall through the switch untouched, so other tables are
            // bounds-checked but never read.
            switch (tableTags.indexOf(tag)) {
                case 0: // OS/2
                    if ((fileLength & 0xffffffffL) < (tableOffset & 0xffffffffL) + 96) // OS/2 table is 96 bytes
                    {
                        return null;
                    }

                    hasOs2 = true;
                    Os2Table os2 = new Os2Table();
                    // The stream is moved to the table's offset before Os2Table.read, which reads
                    // sequentially from wherever the stream stands.
                    stream.seek(tableOffset & 0xffffffffL, 0);
                    os2.read(stream);

                    // The ten panose bytes are copied one by one into a fresh array.
                    result.data = new byte[10];
                    for (int k = 0; k < 10; k++) {
                        result.data[k] = os2.panose[k];
                    }
                    // Only bit 0 of fsSelection is kept, so layout is always 0 or 1.
                    result.layout = (byte) (UInt16Value.toShort(os2.fsSelection) & 0x1);
                    result.modified = UInt16Value.toShort(os2.usWeightClass);
                    // unitsPerEm is set to zero here and is not taken from the head table.
                    result.unitsPerEm = 0;
                    result.bounds = new long[4];
                    for (int k = 0; k < 4; k++) {
                        result.bounds[k] = SwappedUInt32.toLong(os2.ulUnicodeRange[k]);
                    }
                    result.metrics = new long[2];
                    for (int k = 0; k < 2; k++) {
                        result.metrics[k] = SwappedUInt32.toLong(os2.ulCodePageRange[k]);
                    }
                    break;

                case 1: // head
                    // 54 bytes is exactly what HeadTable.read consumes: four 32-bit values, two
                    // 16-bit values, four 32-bit date halves and nine 16-bit values.
                    if ((fileLength & 0xffffffffL) < (tableOffset & 0xffffffffL) + 54) // head table is 54 bytes
                    {
                        return null;
                    }

                    hasHead = true;
                    HeadTable head = new HeadTable();
                    stream.seek(tableOffset & 0xffffffffL, 0);
                    head.read(stream);

                    // maxSize receives the head table's checksumAdjustment field unchanged.
                    result.maxSize = SwappedUInt32.toLong(head.checksumAdjustment);
                    break;

                case 2: // name
                    if ((fileLength & 0xffffffffL) < (tableOffset & 0xffffffffL) + 6) // name table directory is 6 bytes
                    {
                        return null;
                    }

                    hasName = true;
                    NameTable nameTable = new NameTable();
                    stream.seek(tableOffset & 0xffffffffL, 0);
                    // The header and every name record are read before any string is fetched, so
                    // the seeks below into the string storage cannot disturb record parsing.
                    nameTable.read(stream);

                    for (int k = 0; k < UInt16Value.toShort(nameTable.count); k++) {
                        // Record k ends 6 + (k + 1) * 12 bytes into the table: the first record
                        // needs 18 bytes, the third needs 42.
                        if ((fileLength & 0xffffffffL) < (tableOffset & 0xffffffffL) + 6 + (k + 1) * 12) // name records are 12 bytes
                        {
                            return null;
                        }

                        // Only records with platform 3, encoding 1 and language 1033 are used;
                        // every other record is skipped.
                        if (UInt16Value.toShort(nameTable.nameRecords[k].platformId) == 3 &&
                            UInt16Value.toShort(nameTable.nameRecords[k].encodingId) == 1 &&
                            UInt16Value.toShort(nameTable.nameRecords[k].languageId) == 1033) // en-us 1033 
                        {
                            // A string lies at table offset + stringOffset + record offset; with
                            // table offset 1000, stringOffset 78, record offset 20 and length 24,
                            // the file must hold at least 1122 bytes.
                            if ((fileLength & 0xffffffffL) < (tableOffset & 0xffffffffL) + UInt16Value.toShort(nameTable.stringOffset) +
                                                             UInt16Value.toShort(nameTable.nameRecords[k].offset) +
                                                             UInt16Value.toShort(nameTable.nameRecords[k].length)) {
                                return null;
                            }

                            // The record length is a byte count, which serializeRecords later
                            // halves to get the number of 16-bit values.
                            int stringLength = UInt16Value.toShort(nameTable.nameRecords[k].length);
                            stream.seek((tableOffset & 0xffffffffL) + UInt16Value.toShort(nameTable.stringOffset) +
                                        UInt16Value.toShort(nameTable.nameRecords[k].offset), 0);
                            BinaryReader2 reader = new BinaryReader2(stream);
                            // The array gets one slot per byte of the string.
                            UInt16Value[] records = (UInt16Value[]) Array2.toJavaArray(
                                    Array2.createInstance(TypeHelper.typeOf(UInt16Value.class), stringLength & 0xffff));
                            for (int j = 0; j < (stringLength & 0xffff); j++) {
                                // A slot is filled only while at least two bytes remain in the
                                // underlying stream; slots after that stay null, and
                                // serializeRecords uses only the first stringLength / 2 of them.
                                if ((reader.getBaseStream().getLength() - reader.getBaseStream().getPosition()) >= 2) {
                                    records[j] = UInt16Value.fromShort(reader.readUInt16());
                                }
                            }

                            // A later matching record with the same name ID replaces an earlier
                            // one, so the last one wins; strings with IDs other than 1, 2, 4 and 5
                            // are read and then dropped.
                            switch (UInt16Value.toShort(nameTable.nameRecords[k].nameId)) {
                                case 1: // Font Family
                                    familyLength = stringLength;
                                    familyRecords = records;
                                    break;

                                case 2: // Font SubFamily
                                    subfamilyLength = stringLength;
                                    subfamilyRecords = records;
                                    break;

                                case 4: // Full Name
                                    fullNameLength = stringLength;
                                    fullNameRecords = records;
                                    break;

                                case 5: // Version
                                    versionLength = stringLength;
                                    versionRecords = records;
                                    break;
                            }
                        }
                    }
                    break;
            }

            // Once all three tables have been read the loop stops, so directory entries after that
            // point are not bounds-checked at all.
            if (hasOs2 && hasHead && hasName) {
                break;
            }
        }

        // set all the rest to fixed defaults
        result.format = 1;
        // indexToLocFormat gets a constant, not the head table's value.
        result.indexToLocFormat = 20556;
        result.lengths = new long[4];
        result.lengths[0] = 0;
        result.lengths[1] = 0;
        result.lengths[2] = 0;
        result.lengths[3] = 0;
        result.reserved = 0;

        // name strings collected from the name table
        result.familyNameLength = familyLength;
        // A name that was never found keeps a null array and length 0, which serializeRecords
        // turns into an empty array.
        result.familyName = serializeRecords(familyRecords, familyLength);
        result.subfamilyNameLength = subfamilyLength;
        result.subfamilyName = serializeRecords(subfamilyRecords, subfamilyLength);
        result.versionNameLength = versionLength;
        result.versionName = serializeRecords(versionRecords, versionLength);
        result.fullNameLength = fullNameLength;
        result.fullName = serializeRecords(fullNameRecords, fullNameLength);
        // Example: names of 10, 14, 22 and 20 bytes in a 50000-byte file give 100 + 66 + 50000 =
        // 50166.
        result.length = 100 + (familyLength & 0xffff) + (subfamilyLength & 0xffff) + (versionLength & 0xffff) + (fullNameLength & 0xffff) +
                        (fileLength & 0xffffffffL);

        return result;
    }

    // Table Directory
    private static class TableDirectory {
        private long sfntVersion;
        public UInt16Value numTables = new UInt16Value();
        private UInt16Value searchRange = new UInt16Value();
        private UInt16Value entrySelector = new UInt16Value();
        private UInt16Value rangeShift = new UInt16Value();

        // variable number of entries
        public TableDirectory.TableRecord[] tableRecords;

        /**
         * Reads from the stream's current position: a 12-byte header followed by numTables records
         * of 16 bytes each.
         */
        public void read(Stream stream) {
            BinaryReader2 reader = new BinaryReader2(stream);

            this.sfntVersion = reader.readUInt32();
            this.numTables = UInt16Value.fromShort(reader.readUInt16());
            this.searchRange = UInt16Value.fromShort(reader.readUInt16());
            this.entrySelector = UInt16Value.fromShort(reader.readUInt16());
            this.rangeShift = UInt16Value.fromShort(reader.readUInt16());
            // The array length comes from numTables, so a count of zero leaves an empty array and
            // the loop below does nothing.
            this.tableRecords = new TableRecord[UInt16Value.toShort(this.numTables)];

            for (int i = 0; i < UInt16Value.toShort(this.numTables); i++) {
                TableRecord tableRecord = new TableRecord();
                tableRecord.read(stream);
                this.tableRecords[i] = tableRecord;
            }
        }

        // Table Record
        private static class TableRecord {
            public SwappedUInt32 tag = new SwappedUInt32();
            private SwappedUInt32 checksum = new SwappedUInt32();
            public SwappedUInt32 offset = new SwappedUInt32();
            public SwappedUInt32 length = new SwappedUInt32();

            /**
             * Consumes exactly 16 bytes, four 32-bit values in the order tag, checksum, offset,
             * length.
             */
            public void read(Stream stream) {
                BinaryReader2 reader = new BinaryReader2(stream);

                this.tag = SwappedUInt32.fromLong(reader.readUInt32());
                this.checksum = SwappedUInt32.fromLong(reader.readUInt32());
                this.offset = SwappedUInt32.fromLong(reader.readUInt32());
                this.length = SwappedUInt32.fromLong(reader.readUInt32());
            }
        }
    }

    // OS/2 table
    private static class Os2Table {
        private UInt16Value version = new UInt16Value();
        private UInt16Value xAvgCharWidth = new UInt16Value();
        public UInt16Value usWeightClass = new UInt16Value();
        private UInt16Value usWidthClass = new UInt16Value();
        private UInt16Value fsType = new UInt16Value();
        private UInt16Value ySubscriptXSize = new UInt16Value();
        private UInt16Value ySubscriptYSize = new UInt16Value();
        private UInt16Value ySubscriptXOffset = new UInt16Value();
        private UInt16Value ySubscriptYOffset = new UInt16Value();
        private UInt16Value ySuperscriptXSize = new UInt16Value();
        private UInt16Value ySuperscriptYSize = new UInt16Value();
        private UInt16Value ySuperscriptXOffset = new UInt16Value();
        private UInt16Value ySuperscriptYOffset = new UInt16Value();
        private UInt16Value yStrikeoutSize = new UInt16Value();
        private UInt16Value yStrikeoutPosition = new UInt16Value();
        private UInt16Value sFamilyClass = new UInt16Value();
        public byte[] panose = new byte[10];
        public final SwappedUInt32[] ulUnicodeRange = (SwappedUInt32[]) Array2.toJavaArray(
                Array2.createInstance(TypeHelper.typeOf(SwappedUInt32.class), 4));
        private char[] achVendorId = new char[4];
        public UInt16Value fsSelection = new UInt16Value();
        private UInt16Value usFirstCharIndex = new UInt16Value();
        private UInt16Value usLastCharIndex = new UInt16Value();
        private UInt16Value sTypoAscender = new UInt16Value();
        private UInt16Value sTypoDescender = new UInt16Value();
        private UInt16Value sTypoLineGap = new UInt16Value();
        private UInt16Value usWinAscent = new UInt16Value();
        private UInt16Value usWinDescent = new UInt16Value();
        public final SwappedUInt32[] ulCodePageRange = (SwappedUInt32[]) Array2.toJavaArray(
                Array2.createInstance(TypeHelper.typeOf(SwappedUInt32.class), 2));
        private UInt16Value sxHeight = new UInt16Value();
        private UInt16Value sCapHeight = new UInt16Value();
        private UInt16Value usDefaultChar = new UInt16Value();
        private UInt16Value usBreakChar = new UInt16Value();
        private UInt16Value usMaxContext = new UInt16Value();

        /**
         * Fields are read strictly in declaration order from the current position, so the caller
         * has to seek to the table start first and check beforehand that the table fits inside the
         * file.
         */
        public void read(Stream stream) {
            BinaryReader2 reader = new BinaryReader2(stream);

            this.version = UInt16Value.fromShort(reader.readUInt16());
            this.xAvgCharWidth = UInt16Value.fromShort(reader.readUInt16());
            this.usWeightClass = UInt16Value.fromShort(reader.readUInt16());
            this.usWidthClass = UInt16Value.fromShort(reader.readUInt16());
            this.fsType = UInt16Value.fromShort(reader.readUInt16());
            this.ySubscriptXSize = UInt16Value.fromShort(reader.readUInt16());
            this.ySubscriptYSize = UInt16Value.fromShort(reader.readUInt16());
            this.ySubscriptXOffset = UInt16Value.fromShort(reader.readUInt16());
            this.ySubscriptYOffset = UInt16Value.fromShort(reader.readUInt16());
            this.ySuperscriptXSize = UInt16Value.fromShort(reader.readUInt16());
            this.ySuperscriptYSize = UInt16Value.fromShort(reader.readUInt16());
            this.ySuperscriptXOffset = UInt16Value.fromShort(reader.readUInt16());
            this.ySuperscriptYOffset = UInt16Value.fromShort(reader.readUInt16());
            this.yStrikeoutSize = UInt16Value.fromShort(reader.readUInt16());
            this.yStrikeoutPosition = UInt16Value.fromShort(reader.readUInt16());
            this.sFamilyClass = UInt16Value.fromShort(reader.readUInt16());
            // The ten-element array created at construction is replaced by the bytes actually
            // read.
            this.panose = reader.readBytes(10);
            for (int i = 0; i < 4; i++) {
                // The four Unicode range words are stored in the array's existing slots, which
                // parseFont copies into bounds.
                this.ulUnicodeRange[i] = SwappedUInt32.fromLong(reader.readUInt32());
            }
            this.achVendorId = reader.readChars(4);
            this.fsSelection = UInt16Value.fromShort(reader.readUInt16());
            this.usFirstCharIndex = UInt16Value.fromShort(reader.readUInt16());
            this.usLastCharIndex = UInt16Value.fromShort(reader.readUInt16());
            this.sTypoAscender = UInt16Value.fromShort(reader.readUInt16());
            this.sTypoDescender = UInt16Value.fromShort(reader.readUInt16());
            this.sTypoLineGap = UInt16Value.fromShort(reader.readUInt16());
            this.usWinAscent = UInt16Value.fromShort(reader.readUInt16());
            this.usWinDescent = UInt16Value.fromShort(reader.readUInt16());
            for (int i = 0; i < 2; i++) {
                // The two code page range words are likewise stored in place and end up in
                // metrics.
                this.ulCodePageRange[i] = SwappedUInt32.fromLong(reader.readUInt32());
            }
            this.sxHeight = UInt16Value.fromShort(reader.readUInt16());
            this.sCapHeight = UInt16Value.fromShort(reader.readUInt16());
            this.usDefaultChar = UInt16Value.fromShort(reader.readUInt16());
            this.usBreakChar = UInt16Value.fromShort(reader.readUInt16());
            this.usMaxContext = UInt16Value.fromShort(reader.readUInt16());
        }
    }

    // head table
    private static class HeadTable {
        private long tableVersion;
        private long fontRevision;
        public SwappedUInt32 checksumAdjustment = new SwappedUInt32();
        private SwappedUInt32 magicNumber = new SwappedUInt32();
        private UInt16Value flags = new UInt16Value();
        private UInt16Value unitsPerEm = new UInt16Value();

        /**
         * created and modified are each read as two 32-bit halves, high word first, and are never
         * combined.
         */
        private final long[] created = new long[2];
        private final long[] modified = new long[2];

        private UInt16Value xMin = new UInt16Value();
        private UInt16Value yMin = new UInt16Value();
        private UInt16Value xMax = new UInt16Value();
        private UInt16Value yMax = new UInt16Value();

        private UInt16Value macStyle = new UInt16Value();
        private UInt16Value lowestRecPpem = new UInt16Value();
        private UInt16Value fontDirectionHint = new UInt16Value();
        private UInt16Value indexToLocFormat = new UInt16Value();
        private UInt16Value glyphDataFormat = new UInt16Value();

        /**
         * Consumes 54 bytes in total, the minimum that parseFont checks for before calling this.
         */
        public void read(Stream stream) {
            BinaryReader2 reader = new BinaryReader2(stream);

            this.tableVersion = reader.readUInt32();
            this.fontRevision = reader.readUInt32();
            this.checksumAdjustment = SwappedUInt32.fromLong(reader.readUInt32());
            this.magicNumber = SwappedUInt32.fromLong(reader.readUInt32());

            this.flags = UInt16Value.fromShort(reader.readUInt16());
            this.unitsPerEm = UInt16Value.fromShort(reader.readUInt16());
            for (int i = 0; i < 2; i++) {
                this.created[i] = reader.readUInt32();
            }
            for (int i = 0; i < 2; i++) {
                this.modified[i] = reader.readUInt32();
            }
            this.xMin = UInt16Value.fromShort(reader.readUInt16());
            this.yMin = UInt16Value.fromShort(reader.readUInt16());
            this.xMax = UInt16Value.fromShort(reader.readUInt16());
            this.yMax = UInt16Value.fromShort(reader.readUInt16());

            this.macStyle = UInt16Value.fromShort(reader.readUInt16());
            this.lowestRecPpem = UInt16Value.fromShort(reader.readUInt16());
            this.fontDirectionHint = UInt16Value.fromShort(reader.readUInt16());
            this.indexToLocFormat = UInt16Value.fromShort(reader.readUInt16());
            this.glyphDataFormat = UInt16Value.fromShort(reader.readUInt16());
        }
    }

    // name table
    private static class NameTable {
        public UInt16Value format = new UInt16Value();
        public UInt16Value count = new UInt16Value();
        public UInt16Value stringOffset = new UInt16Value();
        // array of count nameRecords
        public NameRecord[] nameRecords;

        /**
         * A 6-byte header comes first, then count records of 12 bytes each; the string storage
         * that stringOffset points to is not read here.
         */
        public void read(Stream stream) {
            BinaryReader2 reader = new BinaryReader2(stream);

            this.format = UInt16Value.fromShort(reader.readUInt16());
            this.count = UInt16Value.fromShort(reader.readUInt16());
            this.stringOffset = UInt16Value.fromShort(reader.readUInt16());
            // The record array is sized from count, so a count of zero gives an empty array and
            // parseFont's record loop never runs.
            this.nameRecords = new NameRecord[UInt16Value.toShort(this.count)];

            for (int i = 0; i < UInt16Value.toShort(this.count); i++) {
                NameRecord nameRecord = new NameRecord();
                nameRecord.read(stream);
                this.nameRecords[i] = nameRecord;
            }
        }

        // Name record
        private static class NameRecord {
            public UInt16Value platformId = new UInt16Value();
            public UInt16Value encodingId = new UInt16Value();
            public UInt16Value languageId = new UInt16Value();
            public UInt16Value nameId = new UInt16Value();
            public UInt16Value length = new UInt16Value();
            public UInt16Value offset = new UInt16Value();

            /**
             * Consumes 12 bytes, six 16-bit values; length and offset locate the string relative
             * to the name table's stringOffset.
             */
            public void read(Stream stream) {
                BinaryReader2 reader = new BinaryReader2(stream);

                this.platformId = UInt16Value.fromShort(reader.readUInt16());
                this.encodingId = UInt16Value.fromShort(reader.readUInt16());
                this.languageId = UInt16Value.fromShort(reader.readUInt16());
                this.nameId = UInt16Value.fromShort(reader.readUInt16());
                this.length = UInt16Value.fromShort(reader.readUInt16());
                this.offset = UInt16Value.fromShort(reader.readUInt16());
            }
        }
    }
}
