/*
 * Builds one byte buffer holding a fixed-layout header followed by the serialized font tables. It
 * also copies most header values into the FontTableData placed in fontTables[0]. buildFont
 * serializes the font container, may replace that output with compressed data, and reads four name
 * strings. It then sizes the writer with computeSize and writes each field at an advancing
 * position. Each private write helper returns the number of bytes it added, so the caller can
 * advance pos.
 */
package com.belvovio.editor.internal.truetype.writer;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.font.TableTags;
import com.belvovio.editor.internal.c.a.pd.internal.font.TableWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MimeWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tables.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.tables.MaxpTable;
import com.belvovio.editor.internal.c.a.pd.internal.tables.NameTable;

public class TrueTypeFontBuilder {
    /**
     * Shared factory that serializes the container's tables in buildFont.
     */
    private TableWriterFactory reader = TableWriterFactory.getInstance();

    /**
     * When true, buildFont ORs compressFlag into the flags field and writes GlyphCompressor output
     * in place of the serialized tables.
     */
    private boolean compressed;

    public TrueTypeFontBuilder() {
        compressed = false;
    }

    public TrueTypeFontBuilder(boolean compressed) {
        this.compressed = compressed;
    }

    /**
     * Writes the header fields followed by the font data and records the written values in fontTables[0].
     */
    public BinaryWriter buildFont(FontFile fontContainer, FontTableData[] fontTables) {
        // The caller must pass an array with at least one slot. Slot 0 is replaced with a new
        // record on every call.
        fontTables[0] = new FontTableData();

        MimeWriter mimeWriter = new MimeWriter(new MemoryStream2());
        // The tables are serialized big-endian into an in-memory stream, and that stream's bytes
        // become the table data.
        mimeWriter.setBigEndian(true);
        reader.write(fontContainer, mimeWriter);

        MemoryStream2 ms = (MemoryStream2) mimeWriter.getBaseStream();
        byte[] tableData = ms.toArray();

        NameTable nameTable = (NameTable) fontContainer.getTable(TableTags.NAME);

        // The four names are fetched with the same first three arguments and differ only in the
        // last. A null result becomes an empty array, so that name's length field is written as
        // zero.
        byte[] familyName = swapBytePairs(nameTable.getNameBytes(3, 1, 1033, 1));
        byte[] copyright = swapBytePairs(nameTable.getNameBytes(3, 1, 1033, 2));
        byte[] uniqueId = swapBytePairs(nameTable.getNameBytes(3, 1, 1033, 5));
        byte[] fullName = swapBytePairs(nameTable.getNameBytes(3, 1, 1033, 4));

        long flags = baseFlags;
        if (compressed) {
            flags = flags | compressFlag;
            GlyphCompressor compressor = new GlyphCompressor();
            // The bytes serialized above are discarded here, because the compressor reads
            // fontContainer directly.
            tableData = compressor.compress(fontContainer);
        }

        long fileLength = computeSize(familyName.length, copyright.length, uniqueId.length,
                fullName.length, tableData.length);

        // The writer is allocated at exactly the computed size, so computeSize and the sequence of
        // writes below must stay in step.
        BinaryWriter writer = createWriter((int) fileLength);

        FontFace fontFace = (FontFace) fontContainer.getTable(TableTags.FONT_FACE);

        int pos = 0;

        // pos advances by the byte count each write returns. The first field holds the total size
        // computed above.
        int bytesWritten = writer.writeUInt32(pos, fileLength);
        pos += bytesWritten;

        fontTables[0].length = fileLength;

        pos += writer.writeUInt32(pos, (long) tableData.length);
        // The offset field of the record receives the length of the table data.
        fontTables[0].offset = tableData.length;

        pos += writer.writeUInt32(pos, version);
        fontTables[0].checksum = version;

        pos += writer.writeUInt32(pos, flags);
        fontTables[0].timestamp = flags;

        pos += writeTable(pos, fontFace, writer);
        fontTables[0].data = fontFace.getPanose();

        pos += writer.writeByte(pos, formatVersion);
        fontTables[0].format = formatVersion;

        // Only the lowest bit of the selection flags is kept, both in the written byte and in the
        // record.
        pos += writer.writeByte(pos, (byte) (fontFace.getSelectionFlags() & 1));
        fontTables[0].layout = (byte) (fontFace.getSelectionFlags() & 1);

        pos += writer.writeUInt32(pos, (long) fontFace.getWeightClass());
        fontTables[0].modified = fontFace.getWeightClass();

        pos += writer.writeUInt16(pos, (short) fontFace.getEmbeddingType());
        fontTables[0].unitsPerEm = fontFace.getEmbeddingType();

        pos += writer.writeUInt16(pos, magicNumber);

        pos += writeMetrics(pos, fontFace, writer);
        fontTables[0].bounds = new long[]{fontFace.getUnicodeRange1(),
                fontFace.getUnicodeRange2(),
                fontFace.getUnicodeRange3(),
                fontFace.getUnicodeRange4()};

        pos += writePair(pos, fontFace, writer);
        fontTables[0].metrics = new long[]{fontFace.getCodePageRange1(),
                fontFace.getCodePageRange2()};

        MaxpTable maxpTable = (MaxpTable) fontContainer.getTable(TableTags.MAXP);

        pos += writer.writeUInt32(pos, maxpTable.getCheckSumAdjustment());
        fontTables[0].maxSize = maxpTable.getCheckSumAdjustment();

        // Four 32-bit writes of the zero padding value.
        pos += writePadding(pos, writer);

        // Each name is preceded by a zero 16-bit field, and writeByteArray adds its own 16-bit
        // length before the bytes. A name of n bytes therefore takes n + 4 bytes.
        pos += writeZeroShort(pos, writer);
        fontTables[0].cachedSlot15 = zeroValue;

        pos += writeByteArray(pos, familyName, writer);
        fontTables[0].cachedSlot16 = familyName.length;
        fontTables[0].cachedSlot17 = familyName;

        pos += writeZeroShort(pos, writer);
        fontTables[0].cachedSlot18 = zeroValue;

        pos += writeByteArray(pos, copyright, writer);
        fontTables[0].cachedSlot19 = copyright.length;
        fontTables[0].cachedSlot20 = copyright;

        pos += writeZeroShort(pos, writer);
        fontTables[0].cachedSlot21 = zeroValue;

        pos += writeByteArray(pos, uniqueId, writer);
        fontTables[0].cachedSlot22 = uniqueId.length;
        fontTables[0].cachedSlot23 = uniqueId;

        pos += writeZeroShort(pos, writer);
        fontTables[0].cachedSlot24 = zeroValue;

        pos += writeByteArray(pos, fullName, writer);
        fontTables[0].cachedSlot25 = fullName.length;
        fontTables[0].cachedSlot26 = fullName;

        pos += writeZeroShort(pos, writer);
        fontTables[0].cachedSlot27 = zeroValue;

        // Two zero 16-bit fields close the fixed part after the last name.
        pos += writeZeroShort(pos, writer);
        fontTables[0].cachedSlot28 = zeroValue;

        // Fields that only exist in the newer header version
        if (version > 131073L) {
            // With version at 131074 this block runs and adds 4 + 4 + 2 + 2 + 4 + 4 = 20 bytes,
            // the same 20 that computeSize adds under the same test.
            pos += writer.writeUInt32(pos, signature);

            pos += writer.writeUInt32(pos, 0L);

            pos += writeZeroShort(pos, writer);

            pos += writeZeroShort(pos, writer);

            pos += writer.writeUInt32(pos, 0L);

            pos += writer.writeUInt32(pos, 0L);
        }

        // The table data goes last, straight after the header fields and names.
        writer.writeBytes(pos, tableData, 0, tableData.length);

        return writer;
    }

    private static long computeSize(int familyNameLength, int copyrightLength, int uniqueIdLength, int fullNameLength, int tableDataLength) {
        // The constant 100 must equal every fixed byte buildFont writes before the table data.
        // That includes the panose bytes, each name's zero field and length prefix, and the two
        // closing zero fields. Each name then adds only its own length.
        return 100 + familyNameLength * 1 + copyrightLength * 1 + uniqueIdLength * 1 + fullNameLength * 1 + tableDataLength * 1 + (version > 131073L ? 20 : 0);
    }

    private static int writeTable(int pos, FontFace fontFace, BinaryWriter writer) {
        byte[] fontData = fontFace.getPanose();
        return writer.writeBytes(pos, fontData, 0, fontData.length);
    }

    private static int writePadding(int pos, BinaryWriter fileWriter) {
        int cursor = pos;

        for (int i = 0; i < 4; i++) {
            cursor += fileWriter.writeUInt32(cursor, padding);
        }

        return cursor - pos;
    }

    private static int writeMetrics(int pos, FontFace header, BinaryWriter writer) {
        int cursor = pos;

        cursor += writer.writeUInt32(cursor, header.getUnicodeRange1());
        cursor += writer.writeUInt32(cursor, header.getUnicodeRange2());
        cursor += writer.writeUInt32(cursor, header.getUnicodeRange3());
        cursor += writer.writeUInt32(cursor, header.getUnicodeRange4());

        return cursor - pos;
    }

    private static int writePair(int pos, FontFace header, BinaryWriter writer) {
        int cursor = pos;

        cursor += writer.writeUInt32(cursor, header.getCodePageRange1());
        cursor += writer.writeUInt32(cursor, header.getCodePageRange2());

        return cursor - pos;
    }

    private static int writeZeroShort(int pos, BinaryWriter writer) {
        return writer.writeUInt16(pos, zeroValue);
    }

    private static int writeByteArray(int pos, byte[] buffer, BinaryWriter writer) {
        int cursor = pos;
        // The length is written as a 16-bit value, so only its low 16 bits are kept.
        // FontTableData.writeTo tests the same low 16 bits.
        cursor += writer.writeUInt16(cursor, (short) buffer.length);

        cursor += writer.writeBytes(cursor, buffer, 0, buffer.length);

        return cursor - pos;
    }

    private static byte[] swapBytePairs(byte[] data) {
        if (data == null)
            return new byte[0];

        byte temp;
        // Swaps each adjacent pair in place and returns the same array, so {0x00, 0x41} becomes
        // {0x41, 0x00}.
        for (int i = 0; i < data.length; i += 2) {
            temp = data[i];
            data[i] = data[i + 1];
            data[i + 1] = temp;
        }

        return data;
    }

    private static BinaryWriter createWriter(int size) {
        return BinaryWriter.create(size);
    }

    private static long padding = 0L;

    private static short zeroValue = 0;

    /**
     * buildFont and computeSize both compare this against 131073 to decide whether the 20 trailing
     * header bytes are written.
     */
    private static long version = 131074L;

    private static short magicNumber = 20556;

    private static long baseFlags = 0L;

    /**
     * ORed into baseFlags when compressed is set, which gives a flags field of 4.
     */
    private static long compressFlag = 4L;

    private static byte formatVersion = 1;

    private static long signature = 1346851650L;
}
