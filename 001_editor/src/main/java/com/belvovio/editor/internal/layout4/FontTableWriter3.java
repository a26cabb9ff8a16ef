/*
 * Reads and writes a binary font table and its companion embedded-font table, using the offsets
 * and lengths held in ver.fib. Reading seeks to the font table, parses variable-length font
 * records into the collection, and then, for non-legacy versions only, parses embedded-font
 * entries. Those entries point into a separate stream and are attached to fonts by index. Writing
 * mirrors this and stores each table's start offset and byte length back into ver.fib. Fields
 * whose values are known only after later data is written (record sizes, entry counts) are written
 * as placeholders and filled in by seeking back.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class FontTableWriter3 {
    /**
     * Zero-filled fallbacks of 10 and 24 bytes, written when a font has no panose or signature, so
     * every written record keeps the same fixed header length.
     */
    private static byte[] defaultPanose = new byte[10];
    private static byte[] defaultFontSignature = new byte[24];


    /**
     * A negative font table offset produces a warning and skips both tables. Legacy versions
     * return after the plain font table, so their embedded-font offset is never used.
     */
    static void readFontTable(
            FontInfoCollection fonts,
            DocVersionUtils ver,
            com.belvovio.editor.internal.support.internal.BinaryReader2 reader,
            com.belvovio.editor.internal.support.internal.BinaryReader2 embeddedFontReader,
            IWarningCallback callback) throws Exception {
        if (ver.fib.fontTable.offset < 0) {
            WarningHelper.warn(callback, 10, "Invalid font table reference, ignored.", new Object[0]);
            return;
        }

        // Positioning is absolute, so the caller's reader position does not matter; readFonts
        // measures its byte budget from this point.
        reader.getBaseStream().setPosition(ver.fib.fontTable.offset);
        readFonts(fonts, reader, ver.fib.fontTable.length, callback, ver);
        if (DocVersionUtils.isLegacyVersion(ver.version)) {
            return;
        }

        reader.getBaseStream().setPosition(ver.fib.embeddedFontTable.offset);
        readEmbeddedFonts(fonts, reader, ver.fib.embeddedFontTable.length, embeddedFontReader, callback);
    }


    /**
     * Reads records until the bytes consumed since the table start reach size. The loop variable
     * is recomputed from the stream position, so each record advances by however many bytes it
     * used. The count prefix (2 bytes legacy, 4 otherwise) is counted in that total but otherwise
     * ignored.
     */
    private static void readFonts(FontInfoCollection fonts, com.belvovio.editor.internal.support.internal.BinaryReader2 reader, int size, IWarningCallback callback, DocVersionUtils ver) throws Exception {
        if (size == 0) {
            return;
        }

        int start = (int) reader.getBaseStream().getPosition();

        // skip the font count
        if (DocVersionUtils.isLegacyVersion(ver.version)) {
            reader.readInt16();
        } else {
            reader.readInt32();
        }

        for (int i = 0; i < size; i = (int) reader.getBaseStream().getPosition() - start) {
            FontInfo info;
            // A null result is an empty slot (size byte 0) that consumed one byte, so the loop
            // still advances.
            if ((info = readFontInfo(reader, callback, ver)) != null) {
                fonts.add(info);
            }
        }
    }


    /**
     * Skips the 10-byte header except for the entry count, then reads 12-byte entries: a data
     * offset into the embedded stream, the owning font's index, a field of which only the low two
     * bits are kept, and a 32-bit flag.
     */
    private static void readEmbeddedFonts(FontInfoCollection fonts, com.belvovio.editor.internal.support.internal.BinaryReader2 reader, int size,
                                          com.belvovio.editor.internal.support.internal.BinaryReader2 embeddedFontReader, IWarningCallback callback) throws Exception {
        if (size == 0) {
            return;
        }

        reader.readInt16();
        // the number of font entries
        short num = reader.readInt16();
        reader.readInt32();
        reader.readInt16();

        for (int i = 0; i < num; i++) {
            int fontFileId = reader.readInt32();
            int fontIndex = reader.readInt16();
            int fontInfo = reader.readInt16() & 0x3;
            // Only the all-ones value, which writeEmbeddedFontRecord writes for a payload that is
            // not embedded, yields false; any other value yields true.
            boolean obfuscated = (reader.readUInt32() & 0xFFFFFFFFL) != 4294967295L;

            // the entry length is read, then the data is read from the entry start, length included
            if (fontFileId < 0) {
                WarningHelper.warn(callback, 10, "Invalid embedded font data, ignored.", new Object[0]);
                continue;
            }

            // fontFileId is an absolute offset into the embedded-font stream, not into the table
            // reader.
            embeddedFontReader.getBaseStream().setPosition(fontFileId);
            int length = embeddedFontReader.readInt32();
            embeddedFontReader.getBaseStream().setPosition(fontFileId);

            if (length < 0) {
                WarningHelper.warn(callback, 10, "Invalid embedded font data, ignored.", new Object[0]);
                continue;
            }

            // An out-of-range index is clamped rather than dropped: with 3 fonts, -1 becomes 0 and
            // 7 becomes 2. The entry is skipped only when there are no fonts at all.
            if (fontIndex < 0 || fontIndex > fonts.getCount() - 1) {
                WarningHelper.warn(callback, 10, "Invalid embedded font index {0}.", new Object[]{fontIndex});
                if (fonts.getCount() == 0) {
                    continue;
                }
                fontIndex = fontIndex < 0 ? 0 : fonts.getCount() - 1;
            }

            // Because the stream was rewound to fontFileId, the length bytes read begin at the
            // length field itself.
            fonts.get(fontIndex).addEmbeddedFont(readEmbeddedFontData(embeddedFontReader, length), 0, fontInfo, obfuscated);
        }
    }


    /**
     * Reads in chunks of at most 0x10000 bytes and stops as soon as a chunk comes back short, so a
     * truncated stream yields a shorter array instead of looping. For length 150000 the chunks are
     * 65536, 65536 and 18928; a length of zero or less yields an empty array.
     */
    private static byte[] readEmbeddedFontData(com.belvovio.editor.internal.support.internal.BinaryReader2 reader, int length) throws Exception {
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        int remaining = length;
        while (remaining > 0) {
            int requested = Math.min(remaining, 0x10000);
            byte[] chunk = reader.readBytes(requested);
            data.write(chunk, 0, chunk.length);
            if (chunk.length < requested) {
                break;
            }
            remaining -= chunk.length;
        }
        return data.toByteArray();
    }


    /**
     * Updates ver.fib in place. The embedded-font table follows the font table in the same writer,
     * while the font payloads go to embeddedFontWriter. Unlike reading, the embedded table is
     * written for every version.
     */
    static void writeFontTable(FontInfoCollection fonts, DocVersionUtils ver, BinaryWriter writer, BinaryWriter embeddedFontWriter) throws Exception {
        ver.fib.fontTable.offset = (int) writer.getBaseStream().getPosition();
        ver.fib.fontTable.length = writeFonts(fonts, writer);

        ver.fib.embeddedFontTable.offset = (int) writer.getBaseStream().getPosition();
        ver.fib.embeddedFontTable.length = writeEmbeddedFonts(fonts, writer, embeddedFontWriter);
    }


    /**
     * The returned length includes the 4-byte count, matching readFonts, which starts counting
     * before the count prefix.
     */
    private static int writeFonts(FontInfoCollection fonts, BinaryWriter writer) throws Exception {
        int start = (int) writer.getBaseStream().getPosition();
        writer.writeInt32(fonts.getCount());

        for (FontInfo info : fonts)
        {
            writeFontInfo(info, writer);
        }

        return (int) writer.getBaseStream().getPosition() - start;
    }


    /**
     * Writes a header of 0, the entry count, 64 and 26, which is the layout readEmbeddedFonts
     * skips over, then one entry per accepted payload. The count is known only after every font
     * has been visited, so its position is saved and rewritten at the end. The stream is then
     * returned to the end so the measured length covers all entries.
     */
    private static int writeEmbeddedFonts(FontInfoCollection fonts, BinaryWriter writer, BinaryWriter embeddedFontWriter) throws Exception {
        int start = (int) writer.getBaseStream().getPosition();
        writer.writeInt16((short) 0);
        long patchPos = writer.getBaseStream().getPosition();
        // number of entries, patched below
        writer.writeInt16((short) 0);
        writer.writeInt32(64);
        writer.writeInt16((short) 26);

        int numEmbedded = 0;
        for (int fontIndex = 0; fontIndex < fonts.getCount(); fontIndex++) {
            FontInfo info = fonts.get(fontIndex);
            EmbeddedFontBytes[] fontData;
            if ((fontData = info.getEmbeddedFonts()) == null) {
                continue;
            }
            for (EmbeddedFontBytes element : fontData) {
                if (element == null) {
                    continue;
                }

                // numEmbedded counts only records actually written, so the patched count and the
                // running numbers stored in entries stay consistent.
                if (writeEmbeddedFontRecord(element, fontIndex, numEmbedded, writer, embeddedFontWriter, info.getName())) {
                    numEmbedded++;
                }

            }
        }
        long endPos = writer.getBaseStream().getPosition();

        writer.getBaseStream().setPosition(patchPos);
        writer.writeInt16((short) numEmbedded);
        writer.getBaseStream().setPosition(endPos);


        return (int) writer.getBaseStream().getPosition() - start;
    }


    /**
     * The font name is passed to withPassword. A null result or null data writes nothing and
     * returns false, keeping the entry count accurate. Otherwise the data offset is the embedded
     * stream's current position, taken before the payload is appended.
     */
    private static boolean writeEmbeddedFontRecord(EmbeddedFontBytes info, int fontIndex, int numEmbedded, BinaryWriter writer, BinaryWriter embeddedFontWriter, String password) throws Exception {
        EmbeddedFontBytes obfuscatedInfo = info.withPassword(password);

        if (obfuscatedInfo == null) {
            return false;
        }

        byte[] data = obfuscatedInfo.getData();
        if (data == null) {
            return false;
        }

        writer.writeInt32((int) embeddedFontWriter.getBaseStream().getPosition());
        writer.writeInt16((short) fontIndex);
        writer.writeInt16((short) info.getIndex());
        // Stores the running record number for an embedded payload and all-ones otherwise; the
        // reader derives its boolean flag from this value.
        writer.writeUInt32((int) (info.isEmbedded() ? (numEmbedded & 0xFFFFFFFFL) : -1L));

        embeddedFontWriter.writeBytes(data);
        return true;
    }


    /**
     * Parses one record in this order: a size byte counting the bytes after itself; a packed byte
     * (pitch in bits 0-1, TrueType in bit 2, family in bits 4-6); a 2-byte weight; charset; a
     * skipped alternate-name offset byte; and, for non-legacy versions only, a 10-byte panose and
     * a 24-byte signature. The remaining bytes hold the names.
     */
    private static FontInfo readFontInfo(com.belvovio.editor.internal.support.internal.BinaryReader2 reader, IWarningCallback callback, DocVersionUtils ver) throws Exception {
        FontInfo font = new FontInfo();

        int start = (int) reader.getBaseStream().getPosition();
        int size = reader.readByte() & 0xFF;

        // A zero size marks an empty slot; only the size byte has been consumed.
        if (size == 0) {
            return null;
        }

        int info = reader.readByte() & 0xFF;
        font.setPitch(info & 0x3);
        font.isTrueType((info & 0x4) != 0);
        font.setFamily((info & 0x70) >> 4);

        font.setWeight(reader.readInt16());

        font.setCharset(reader.readByte() & 0xFF);

        // skip the alternate name offset
        reader.readByte();

        if (!DocVersionUtils.isLegacyVersion(ver.version)) {
            font.setPanose(new byte[10]);
            reader.read(font.getPanose(), 0, font.getPanose().length);

            font.setSignature(new byte[24]);
            reader.read(font.getSignature(), 0, font.getSignature().length);
        }

        // The header is 6 bytes for legacy records and 40 for others, counting the size byte.
        int headerSize = (int) reader.getBaseStream().getPosition() - start;

        // Names are read only when size exceeds this threshold (41, or 7 for legacy). The name
        // byte count is size minus the header plus the size byte: non-legacy with size 51 gives 51
        // - 40 + 1 = 12 bytes.
        int offset = 41;

        if (DocVersionUtils.isLegacyVersion(ver.version)) {
            offset -= 34;
        }

        String fontNames = "";

        if (size > offset) {
            int length = size - headerSize + 1;
            int codePage = com.belvovio.editor.internal.support.internal.ClxReader.toCodePage(font.getCharset(), 1252);
            // Legacy names are decoded with the code page derived from the charset, defaulting to
            // 1252; other versions use the Unicode encoding.
            fontNames = (DocVersionUtils.isLegacyVersion(ver.version) ? com.belvovio.editor.internal.support.internal.CodePage.getEncoding(codePage).getString(reader.readBytes(length)) : com.belvovio.editor.internal.support.internal.CodePage.getUnicode().getString(reader.readBytes(length)));
        }

        // Splits at the first NUL. Text after it becomes the alternate name as is, so any trailing
        // terminator characters remain in it.
        int sepIndex = fontNames.indexOf('\0');
        if (sepIndex < 0) {
            // With no NUL, empty text (including when no name bytes were read) is replaced by the
            // default name, with a warning.
            if (!com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(fontNames)) {
                WarningHelper.warn(callback, 10, "Invalid font name, replaced with '{0}'.", new Object[]{"Times New Roman"});
                fontNames = "Times New Roman";
            }
            font.setName(fontNames);
        } else {
            int offset1 = 0;
            String name1 = fontNames.substring(offset1, sepIndex + offset1);
            String name2 = fontNames.substring(sepIndex + 1);
            // An empty main name takes the alternate name if there is one, otherwise the default.
            if (!com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(name1)) {
                WarningHelper.warn(callback, 10, "Invalid font name, replaced with '{0}'.", new Object[]{com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(name2) ? name2 : "Times New Roman"});
                name1 = com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(name2) ? name2 : "Times New Roman";
            }
            font.setName(name1);
            font.setAltName(name2);
        }

        return font;
    }


    /**
     * Always writes the non-legacy layout, with panose and signature. Each name is followed by a
     * 2-byte zero terminator. The alternate-name offset byte is the main name's length plus one
     * when an alternate name exists, otherwise 0.
     */
    private static void writeFontInfo(FontInfo font, BinaryWriter writer) throws Exception {
        int start = (int) writer.getBaseStream().getPosition();

        // size of structure, patched below
        writer.writeByte((byte) 0);
        int info = 0;
        info |= font.getPitch();
        info |= font.isTrueType() ? 0x4 : 0;
        info |= font.getFamily() << 4;
        writer.writeByte((byte) info);
        writer.writeInt16((short) font.getWeight());
        writer.writeByte((byte) font.getCharset());
        writer.writeByte((byte) (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(font.getAltName()) ? font.getName().length() + 1 : 0));

        writer.writeBytes(font.getPanose() != null ? font.getPanose() : defaultPanose);

        writer.writeBytes(font.getSignature() != null ? font.getSignature() : defaultFontSignature);

        writer.writeBytes(com.belvovio.editor.internal.support.internal.CodePage.getUnicode().getBytes(font.getName()));
        writer.writeInt16(0);

        if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(font.getAltName())) {
            writer.writeBytes(com.belvovio.editor.internal.support.internal.CodePage.getUnicode().getBytes(font.getAltName()));
            writer.writeInt16(0);
        }
        int end = (int) writer.getBaseStream().getPosition();
        // The stored size excludes the size byte itself, matching how readFontInfo compares size
        // against its header.
        int size = end - start - 1;
        // Seeks back to fill in the size byte, then returns to the end so the next record follows
        // this one.
        writer.getBaseStream().seek(start, 0);
        // size of structure
        writer.writeByte((byte) size);
        writer.getBaseStream().seek(end, 0);
    }
}
