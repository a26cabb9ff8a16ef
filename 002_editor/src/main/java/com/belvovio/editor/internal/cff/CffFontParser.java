/*
 * Reads a CFF font program taken from a larger byte source and records each font's name and
 * selected Top DICT values such as charset, CharStrings, Private, FDArray, FDSelect and the CID
 * flag. The constructor copies the bytes out, so every position used here is relative to the
 * font's first byte. parseFonts or checkFonts walk the header, the Name INDEX and the Top DICT
 * INDEX, each INDEX starting where the previous one ends, and readDictEntry decodes the DICT
 * entries. Both methods overwrite the same offset arrays and fonts, so isCidFont needs one of them
 * to have run first. The nested Operand classes lay out output bytes: adjust assigns offsets,
 * resolve fills references, and write copies the bytes.
 */
package com.belvovio.editor.internal.cff;

import com.belvovio.editor.internal.thirdparty.imaging.graphics.platform.system.DateConverter;
import com.belvovio.editor.internal.thirdparty.imaging.graphics.platform.system.collections.ListHelper;
import com.belvovio.editor.internal.thirdparty.imaging.graphics.platform.system.io.ByteStream;
import com.belvovio.editor.internal.util.DebugLog;
import com.belvovio.editor.internal.util.DoubleFormatter;
import java.util.ArrayList;

public class CffFontParser {

    /**
     * Maps DICT operator bytes to names: a one-byte operator b (0–21) indexes directly, and an
     * escaped operator 12 x indexes 32 + x, so 12 6 gives "CharstringType" and 12 30 gives "ROS";
     * an escape with x above 38 falls outside the table.
     */
    private static String standardStrings[] = new String[] {
        /* 000 */ "version",
        /* 001 */ "Notice",
        /* 002 */ "FullName",
        /* 003 */ "FamilyName",
        /* 004 */ "Weight",
        /* 005 */ "FontBBox",
        /* 006 */ "BlueValues",
        /* 007 */ "OtherBlues",
        /* 008 */ "FamilyBlues",
        /* 009 */ "FamilyOtherBlues",
        /* 010 */ "StdHW",
        /* 011 */ "StdVW",
        /* 012 */ "Undefined_12",
        /* 013 */ "UniqueID",
        /* 014 */ "XUID",
        /* 015 */ "charset",
        /* 016 */ "Encoding",
        /* 017 */ "CharStrings",
        /* 018 */ "Private",
        /* 019 */ "Subrs",
        /* 020 */ "defaultWidthX",
        /* 021 */ "nominalWidthX",
        /* 022 */ "Undefined_22",
        /* 023 */ "Undefined_23",
        /* 024 */ "Undefined_24",
        /* 025 */ "Undefined_25",
        /* 026 */ "Undefined_26",
        /* 027 */ "Undefined_27",
        /* 028 */ "Undefined_28",
        /* 029 */ "Undefined_29",
        /* 030 */ "Undefined_30",
        /* 031 */ "Undefined_31",
        /* 032 */ "Copyright",
        /* 033 */ "isFixedPitch",
        /* 034 */ "ItalicAngle",
        /* 035 */ "UnderlinePosition",
        /* 036 */ "UnderlineThickness",
        /* 037 */ "PaintType",
        /* 038 */ "CharstringType",
        /* 039 */ "FontMatrix",
        /* 040 */ "StrokeWidth",
        /* 041 */ "BlueScale",
        /* 042 */ "BlueShift",
        /* 043 */ "BlueFuzz",
        /* 044 */ "StemSnapH",
        /* 045 */ "StemSnapV",
        /* 046 */ "ForceBold",
        /* 047 */ "Undefined_12_15",
        /* 048 */ "Undefined_12_16",
        /* 049 */ "LanguageGroup",
        /* 050 */ "ExpansionFactor",
        /* 051 */ "initialRandomSeed",
        /* 052 */ "SyntheticBase",
        /* 053 */ "PostScript",
        /* 054 */ "BaseFontName",
        /* 055 */ "BaseFontBlend",
        /* 056 */ "Undefined_12_24",
        /* 057 */ "Undefined_12_25",
        /* 058 */ "Undefined_12_26",
        /* 059 */ "Undefined_12_27",
        /* 060 */ "Undefined_12_28",
        /* 061 */ "Undefined_12_29",
        /* 062 */ "ROS",              // Registry-Ordering-Supplement
        /* 063 */ "CIDFontVersion",   // CID-keyed font version
        /* 064 */ "CIDFontRevision",  // CID-keyed font revision
        /* 065 */ "CIDFontType",      // CID-keyed font type
        /* 066 */ "CIDCount",
        /* 067 */ "UIDBase",
        /* 068 */ "FDArray",
        /* 069 */ "FDSelect",
        /* 070 */ "FontName",         //Font name. SID
    };

    /**
     * Reads the bytes taken from the source in the constructor; its stream position is shared by
     * every parse and length method, and each of them seeks before reading.
     */
    protected FontDataReader reader;

    protected int nameIndexOffset;

    /**
     * Absolute start position of each Name INDEX entry plus one final end position, so entry i
     * spans [nameOffsets[i], nameOffsets[i + 1]) and the last value is where the next INDEX
     * begins.
     */
    protected int[] nameOffsets;

    protected int topDictIndexOffset;

    /**
     * Same layout as nameOffsets; entries i and i + 1 bound the Top DICT of font i.
     */
    protected int[] topDictOffsets;

    protected int stringIndexOffset;

    /**
     * Filled only by parseFonts; checkFonts leaves whatever an earlier call stored.
     */
    protected int[] stringOffsets;

    protected int globalSubrIndexOffset;

    protected int[] globalSubrOffsets;

    /**
     * One entry per Name INDEX entry, matched by index with topDictOffsets.
     */
    protected FontDict[] fonts;

    /**
     * Copies length bytes starting at offset from the source into a new reader, so position 0 in
     * this parser is the font's first byte.
     */
    public CffFontParser(ByteReader reader, int offset, int length)
        throws Exception {
        reader.getStream().seek(offset);
        byte[] fontBuffer = reader.readBytes(length);

        ByteReader fontReader = new ByteReader(new ByteStream(fontBuffer));
        this.reader = new FontDataReader(fontReader);
    }

    /**
     * Fills fonts from the header, the four top-level INDEXes and each Top DICT; unlike checkFonts
     * it carries on when the font count is not one or CharstringType is not 2, and only logs those
     * cases.
     */
    public void parseFonts() throws Exception {
        seek(0); // header length
        // The Name INDEX starts at hdrSize, not right after the four bytes just read, so any
        // header bytes beyond the fourth are skipped.
        int hdrSize = readHeaderField();

        nameIndexOffset = hdrSize;
        nameOffsets = readIndexOffsets(nameIndexOffset);

        // The final offset of an INDEX marks the end of its data, which is where the next INDEX in
        // the file starts.
        topDictIndexOffset = nameOffsets[nameOffsets.length - 1];
        topDictOffsets = readIndexOffsets(topDictIndexOffset);

        stringIndexOffset = topDictOffsets[topDictOffsets.length - 1];
        stringOffsets = readIndexOffsets(stringIndexOffset);

        globalSubrIndexOffset = stringOffsets[stringOffsets.length - 1];
        globalSubrOffsets = readIndexOffsets(globalSubrIndexOffset);

        // The count of entries is the offset array length minus the end marker; a Name INDEX with
        // count 1 gives nameOffsets of length 2 and one FontDict.
        fonts = new FontDict[nameOffsets.length - 1];

        for (int fontIndex = 0; fontIndex < fonts.length; fontIndex++) {
            seek(nameOffsets[fontIndex]);

            fonts[fontIndex] = new FontDict();

            StringBuilder fontName = new StringBuilder();
            // Each byte becomes one char with the same code (0–255), with no charset decoding
            // applied.
            for (int i = nameOffsets[fontIndex]; i < nameOffsets[fontIndex + 1];
                 i++) {
                fontName.append((char)reader.readUnsignedByte());
            }
            fonts[fontIndex].setName(DateConverter.asString(fontName));
        }

        if (fonts.length != 1) {
            DebugLog.log("Count of Font[" + fonts[0].getName() + "] is" + DoubleFormatter.format(fonts.length));
        }

        for (int fontIndex = 0; fontIndex < fonts.length; fontIndex++) {
            seek(topDictOffsets[fontIndex]);

            // Entries are read back to back until the stream reaches the next font's Top DICT
            // start; readDictEntry advances the stream past each entry's operands and operator.
            while (getPosition() < topDictOffsets[fontIndex + 1]) {
                DictEntry dictEntry = readDictEntry();

                // Integer encodings are stored as boxed Integers, which the (int) casts unbox; an
                // entry whose name matches none of these branches is read and dropped.
                if ("charset".equals(dictEntry.name)) {
                    fonts[fontIndex].setCharset((int)dictEntry.operands.get(0));
                } else if ("Encoding".equals(dictEntry.name)) {
                    fonts[fontIndex].setEncoding((int)dictEntry.operands.get(0));
                    DebugLog.log("Encoding of Font[" + fonts[fontIndex].getName() + "] is " + DoubleFormatter.format((int)dictEntry.operands.get(0)));
                } else if ("CharStrings".equals(dictEntry.name)) {
                    fonts[fontIndex].setCharStrings((int)dictEntry.operands.get(0));
                } else if ("Private".equals(dictEntry.name)) {
                    fonts[fontIndex].setPrivateOffset((int)dictEntry.operands.get(0));
                    fonts[fontIndex].setPrivateLength((int)dictEntry.operands.get(1));
                } else if ("FDArray".equals(dictEntry.name)) {
                    fonts[fontIndex].setFdArray((int)dictEntry.operands.get(0));
                } else if ("FDSelect".equals(dictEntry.name)) {
                    fonts[fontIndex].setFdSelect((int)dictEntry.operands.get(0));
                } else if ("CharstringType".equals(dictEntry.name)) {
                    int charstringType = (int)dictEntry.operands.get(0);
                    if (charstringType != 2) {
                        DebugLog.log("CharstringType of Font[" + fonts[fontIndex].getName() + "] is" + DoubleFormatter.format(charstringType));
                    }
                } else if ("ROS".equals(dictEntry.name)) {
                    // ROS only marks the font as CID-keyed; its operands are not kept.
                    fonts[fontIndex].setCid(true);
                }
            }
        }
    }

    /**
     * Runs the same header, Name INDEX and Top DICT walk as parseFonts, but skips the String and
     * Global Subr INDEXes and keeps only Encoding and the CID flag. It returns false when the font
     * count is not exactly one or when a CharstringType other than 2 is met, and true otherwise.
     */
    public boolean checkFonts() throws Exception {
        seek(0); // header length
        int hdrSize = readHeaderField();

        nameIndexOffset = hdrSize;
        nameOffsets = readIndexOffsets(nameIndexOffset);

        topDictIndexOffset = nameOffsets[nameOffsets.length - 1];
        topDictOffsets = readIndexOffsets(topDictIndexOffset);

        fonts = new FontDict[nameOffsets.length - 1];

        for (int fontIndex = 0; fontIndex < fonts.length; fontIndex++) {
            seek(nameOffsets[fontIndex]);

            fonts[fontIndex] = new FontDict();

            StringBuilder fontName = new StringBuilder();
            for (int i = nameOffsets[fontIndex]; i < nameOffsets[fontIndex + 1]; i++) {
                fontName.append((char)reader.readUnsignedByte());
            }
            fonts[fontIndex].setName(DateConverter.asString(fontName));
        }

        if (fonts.length != 1) {
            DebugLog.log("Count of Font[" + fonts[0].getName() + "] is" + DoubleFormatter.format(fonts.length));
            // Returning here leaves fonts filled with names only, so isCidFont afterwards reports
            // false for font 0.
            return false;
        }

        for (int fontIndex = 0; fontIndex < fonts.length; fontIndex++) {
            seek(topDictOffsets[fontIndex]);

            while (getPosition() < topDictOffsets[fontIndex + 1]) {
                DictEntry dictEntry = readDictEntry();

                if ("Encoding".equals(dictEntry.name)) {
                    fonts[fontIndex].setEncoding((int)dictEntry.operands.get(0));
                    DebugLog.log("Encoding of Font[" + fonts[fontIndex].getName() + "] is " + DoubleFormatter.format((int)dictEntry.operands.get(0)));
                } else if ("CharstringType".equals(dictEntry.name)) {
                    int charstringType = (int)dictEntry.operands.get(0);
                    if (charstringType != 2) {
                        DebugLog.log("CharstringType of Font[" + fonts[fontIndex].getName() + "] is" + DoubleFormatter.format(charstringType));
                        // Returning mid-DICT leaves later entries unread, so an ROS that follows
                        // this operator is not recorded.
                        return false;
                    }
                } else if ("ROS".equals(dictEntry.name)) {
                    fonts[fontIndex].setCid(true);
                }
            }
        }
        return true;
    }

    /**
     * Reads font 0 only, and needs parseFonts or checkFonts to have filled fonts first; before
     * that, fonts is null.
     */
    public boolean isCidFont() {
        return fonts[0].isCid();
    }

    /**
     * Base of the byte layout scheme: adjust takes the running output position in offset[0],
     * records it as this operand's offset and, in subclasses, advances it by the operand's size;
     * resolve then fills values that depend on other offsets, and write puts the bytes into a
     * buffer at the recorded offset. The base adjust does not advance, so a bare Operand occupies
     * no bytes.
     */
    protected abstract class Operand {
        /**
         * Stays -1 until adjust runs; write and resolve both depend on adjust having been called
         * first.
         */
        private int offset = -1;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int value) {
            offset = value;
        }

        public void write(byte[] buffer) throws Exception {
        }

        /**
         * The one-element array lets callers pass a mutable position through a sequence of
         * operands.
         */
        public void adjust(int[] offset) {
            setOffset(offset[0]);
        }

        public void resolve() {
        }
    }

    /**
     * Emits a fixed byte array and reserves data.length bytes for it.
     */
    protected class ByteArrayOperand extends Operand {
        /**
         * Specifies the data.
         */
        private byte[] data;

        /**
         * Initializes a new instance of the ByteArrayOperand class.
         *
         * @param data Initial data
         */
        public ByteArrayOperand(byte[] data) {
            this.data = data;
        }

        @Override
        public void write(byte[] buffer) {
            for (int i = 0; i < data.length; i++) {
                buffer[getOffset() + i] = data[i];
            }
        }

        @Override
        public void adjust(int[] offset) {
            super.adjust(offset);
            offset[0] += data.length;
        }
    }

    /**
     * Copies count bytes from a reader starting at position at write time rather than holding
     * them, so the reader must still hold that data when write runs.
     */
    protected class RepeatedByteOperand extends Operand {
        private FontDataReader reader;

        private int position;

        private int count;

        /**
         * Initializes a new instance of the RepeatedByteOperand class.
         *
         * @param source The source byte reader
         * @param position The position to start
         * @param count The number of bytes to copy
         */
        public RepeatedByteOperand(FontDataReader source, int position, int count) {
            this.reader = source;
            this.position = position;
            this.count = count;
        }

        @Override
        public void write(byte[] buffer) throws Exception {
            // Moves the given reader's position to position + count, so code that reads from the
            // same reader afterwards has to seek again.
            reader.getStream().seek(position);
            for (int i = 0; i < count; i++) {
                buffer[getOffset() + i] = reader.readByte();
            }
        }

        @Override
        public void adjust(int[] offset) {
            super.adjust(offset);
            offset[0] += count;
        }
    }

    /**
     * Like ReferenceOperand, but stores the distance plus one, the 1-based form that
     * readIndexOffsets undoes with its - 1; a reference at 100 and this operand at 103 give 4
     * instead of 3.
     */
    protected class OffsetAdjustedOperand extends ReferenceOperand {
        public OffsetAdjustedOperand(OffsetOperand target, EmptyOperand reference) {
            super(target, reference);
        }

        @Override
        public void resolve() {
            target.setValue(getOffset() - reference.getOffset() + 1);
        }
    }

    /**
     * Zero-width marker that writes into target the distance from reference to its own position.
     * resolve must run after every adjust and before target.write, or the target keeps a stale
     * value; a reference at 100 and this operand at 103 set the target to 3.
     */
    protected class ReferenceOperand extends Operand {
        protected OffsetOperand target;

        protected EmptyOperand reference;

        public ReferenceOperand(OffsetOperand target, EmptyOperand reference) {
            this.target = target;
            this.reference = reference;
        }

        @Override
        public void resolve() {
            target.setValue(getOffset() - reference.getOffset());
        }
    }

    /**
     * Zero-width position marker that serves as the reference point of a ReferenceOperand.
     */
    protected class EmptyOperand extends Operand {
        public EmptyOperand() {
        }
    }

    /**
     * Writes value in the five-byte DICT integer form, prefix 29 followed by four big-endian
     * bytes, which readDictEntry decodes for b == 29; 0x01020304 becomes 29, 1, 2, 3, 4.
     */
    protected class Int32Operand extends SizedOperand {

        public Int32Operand(int value) {
            this.value = value;
            this.size = 5;
        }

        @Override
        public void write(byte[] buffer) {
            assert(size == 5);

            buffer[getOffset()] = 29;
            buffer[getOffset() + 1] = (byte)((value >> 24) & 0xFF);
            buffer[getOffset() + 2] = (byte)((value >> 16) & 0xFF);
            buffer[getOffset() + 3] = (byte)((value >> 8) & 0xFF);
            buffer[getOffset() + 4] = (byte)(value & 0xFF);
        }
    }

    /**
     * Uses the same five-byte form as Int32Operand, but its value is set later through setValue,
     * so it can be the target of a ReferenceOperand; its fixed width keeps later offsets stable
     * whatever value is resolved.
     */
    protected class Int32Slot extends OffsetOperand {
        public Int32Slot() {
            this.size = 5;
        }

        @Override
        public void write(byte[] buffer) {
            assert(size == 5);

            buffer[getOffset()] = 29;
            buffer[getOffset() + 1] = (byte)((value >> 24) & 0xFF);
            buffer[getOffset() + 2] = (byte)((value >> 16) & 0xFF);
            buffer[getOffset() + 3] = (byte)((value >> 8) & 0xFF);
            buffer[getOffset() + 4] = (byte)(value & 0xFF);
        }
    }

    /**
     * Writes value big-endian in size bytes with no prefix and drops any higher bytes: size 3 with
     * 0x012345 gives 0x01, 0x23, 0x45, while size 2 with 0x11170 gives 0x11, 0x70.
     */
    protected class SizedIntOperand extends OffsetOperand {

        public SizedIntOperand(int size) {
            this.size = size;
        }

        @Override
        public void write(byte[] buffer) {
            for (int i = 0; i < size; i++) {
                buffer[getOffset() + i] = (byte)((value >> (8 * (size - 1 - i))) & 0xFF);
            }
        }
    }

    /**
     * A sized operand whose value can change after construction, which lets resolve fill it.
     */
    protected abstract class OffsetOperand extends SizedOperand {

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Two big-endian bytes with no prefix; a value outside 0–65535 keeps only its low 16 bits.
     */
    protected class Int16Operand extends SizedOperand {
        /**
         * Initializes a new instance of the Int16Operand class.
         *
         * @param value The initial value
         */
        public Int16Operand(int value) {
            this.value = value;
            this.size = 2;
        }

        @Override
        public void write(byte[] buffer) {
            buffer[getOffset()] = (byte)((value >> 8) & 0xFF);
            buffer[getOffset() + 1] = (byte)(value & 0xFF);
        }
    }

    /**
     * One byte holding the low 8 bits of value.
     */
    protected class Int8Operand extends SizedOperand {
        /**
         * Initializes a new instance of the Int8Operand class.
         *
         * @param value The initial value
         */
        public Int8Operand(int value) {
            this.value = value;
            this.size = 1;
        }

        @Override
        public void write(byte[] buffer) {
            buffer[getOffset()] = (byte)(value & 0xFF);
        }
    }

    /**
     * Subclass constructors set value and size; size is the byte count that adjust reserves, and
     * each write must emit exactly that many bytes.
     */
    protected abstract class SizedOperand extends Operand {
        protected int value;

        protected int size;

        @Override
        public void adjust(int[] offset) {
            super.adjust(offset);
            offset[0] += size;
        }
    }

    /**
     * Computes the length of a table stored in format 0 or 3.
     */
    protected int encodingLength(int offset, int nGlyphs)
        throws Exception {
        seek(offset);

        int length = 0;

        short format = reader.readUnsignedByte();
        length += 1;

        if (format == 0) {
            // Format 0 counts one byte per glyph after the format byte.
            length += 1 * nGlyphs;
        } else if (format == 3) {
            // Format 3 has a Card16 range count, three bytes per range and a two-byte trailer;
            // nRanges 4 gives 1 + 2 + 12 + 2 = 17.
            int nRanges = reader.readCard16() & 0xffff;
            length += 2;

            length += 3 * nRanges;
            length += 2;
        }

        // Any other format returns 1, the format byte alone.
        return length;
    }

    /**
     * Computes the byte size of a charset at offset for nGlyphs glyphs; glyph 0 is not listed, so
     * only nGlyphs - 1 glyphs are covered.
     */
    protected int charsetLength(int offset, int nGlyphs)
        throws Exception {
        seek(offset);

        int length = 0;

        short format = reader.readUnsignedByte();
        length += 1;

        if (format == 0) {
            // Two bytes per listed glyph, so nGlyphs 5 gives 1 + 8 = 9.
            length += 2 * (nGlyphs - 1);
        } else if (format == 1) {
            int i = 0;

            // Each format 1 range is a Card16 first glyph plus a one-byte nLeft and covers 1 +
            // nLeft glyphs; for nGlyphs 11, two ranges with nLeft 4 reach i = 10 and give 1 + 3 +
            // 3 = 7.
            while (i < nGlyphs - 1) {
                int first = reader.readCard16() & 0xffff;
                length += 2;

                short nLeft = reader.readUnsignedByte();
                length += 1;

                i += 1 + nLeft;
            }

            // Ranges that overshoot the glyph count are only logged, and the length counted so far
            // is still returned.
            if (i != nGlyphs - 1) {
                DebugLog.log("Read charset error. Format: " + DoubleFormatter.format(format));
            }
        } else if (format == 2) {
            int i = 0;

            // Same as format 1 except that nLeft is a Card16, so each range takes four bytes.
            while (i < nGlyphs - 1) {
                int first = reader.readCard16() & 0xffff;
                length += 2;

                int nLeft = reader.readCard16() & 0xffff;
                length += 2;

                i += 1 + nLeft;
            }

            if (i != nGlyphs - 1) {
                DebugLog.log("Read charset error. Format: " + DoubleFormatter.format(format));
            }
        }

        // An unknown format yields 1, the format byte alone.
        return length;
    }

    /**
     * Sizes a supplement block at offset as a format byte, a one-byte count nSups, then nSups
     * entries of one byte for format 0, two for format 1 and three for any other format, which is
     * also logged; format 1 with nSups 5 gives 1 + 1 + 10 = 12.
     */
    protected int supplementEncodingLength(int offset)
        throws Exception {
        seek(offset);

        int length = 0;

        short supplementEncodingFormat = reader.readUnsignedByte();
        length++;

        if (supplementEncodingFormat == 0) {
            short nSups = reader.readUnsignedByte();
            length++;
            length += nSups;
        } else if (supplementEncodingFormat == 1) {
            short nSups = reader.readUnsignedByte();
            length++;
            length += nSups * 2;
        } else {
            DebugLog.log("Supplement Encoding: " + DoubleFormatter.format(supplementEncodingFormat));
            short nSups = reader.readUnsignedByte();
            length++;
            length += nSups * 3;
        }

        return length;
    }

    /**
     * Returns the total bytes of the INDEX at offset, covering its header, offset array and data;
     * an empty INDEX is just its two-byte count.
     */
    protected int indexSize(int offset) throws Exception {
        seek(offset);

        int count = reader.readCard16() & 0xffff;

        if (count == 0) {
            // Empty
            return 2;
        }

        // offset size
        short offLength = reader.readUnsignedByte();

        // size of last entry i.e. count of data bytes
        seek(offset + 2 + 1 + count * offLength);
        // The last offset element, found at offset + 3 + count * offLength, equals the data length
        // + 1; with count 2, offLength 1 and a last offset of 9, the size is 3 + 3 + 8 = 14.
        return 3 + (count + 1) * offLength + reader.readOffset(offLength) - 1;
    }

    /**
     * Returns the absolute position of each INDEX entry's data plus a final end position, reading
     * the offsets in order from the array that follows the count and offSize bytes; an empty INDEX
     * yields the single value -1.
     */
    protected int[] readIndexOffsets(int offset) throws Exception {
        seek(offset);

        int count = reader.readCard16() & 0xffff;

        if (count == 0) {
            // Empty
            return new int[]{ -1 };
        }

        // offset size
        short offLength = reader.readOffSize();

        int[] offsets = new int[count + 1];

        for (int i = 0; i < offsets.length; i++) {
            // Data starts after the 2-byte count, the 1-byte offSize and the (count + 1) offsets,
            // and the stored offsets are 1-based; an INDEX at 10 with count 2, offSize 1 and
            // offsets 1, 4, 9 gives 16, 19 and 24.
            offsets[i] = offset + 2 + 1 + (count + 1) * offLength + reader.readOffset(offLength) - 1;
        }
        return offsets;
    }


    /**
     * Decodes one DICT entry at the current position: operands accumulate until an operator byte
     * 0–21 ends the entry, leaving the stream just past that operator. Integer operands are stored
     * as Integer and real operands as their decimal text; bytes 22–27, 31 and 255 match no branch
     * and are skipped.
     */
    protected DictEntry readDictEntry()
        throws Exception {
        String name = null;
        int b;
        ArrayList operands = new ArrayList();
        boolean over = false;

        while (!over) {
            b = reader.readUnsignedByte();
            if (b >= 32 && b <= 246) {
                // -107  ..  107
                ListHelper.add(operands, b - 139);
            } else if (b >= 247 && b <= 250) {
                // Bytes 247–250 encode 108 to 1131: b = 247 with a next byte of 0 gives 108, and b
                // = 250 with 255 gives 3 * 256 + 255 + 108 = 1131.
                ListHelper.add(operands, (b - 247) * 256 + reader.readUnsignedByte() + 108);
            } else if (b >= 251 && b <= 254) {
                // The mirror range: bytes 251–254 encode -108 to -1131.
                ListHelper.add(operands, -(b - 251) * 256 - reader.readUnsignedByte() - 108);
            } else if (b == 28) {
                // readShort yields a Java short, so the 16-bit value keeps its sign when widened.
                ListHelper.add(operands, (int)reader.readShort());
            } else if (b == 29) {
                ListHelper.add(operands, reader.readInt());
            } else if (b == 30) {
                // A real is a run of nibbles ended by 0xf: digits, 0xa for the point, 0xb and 0xc
                // for "E" and "E-", and 0xe for minus; the bytes 0x1A 0x2F produce "1.2". Both
                // nibbles of the last byte are processed, and 0xd also ends the number but is
                // logged.
                boolean e = false;
                StringBuilder doubleNumber = new StringBuilder();
                while (!e) {
                    b = ((short)reader.readUnsignedByte());

                    int[] nibbles = new int[2];
                    nibbles[0] = (b & 0xf0) >> 4;
                    nibbles[1] = b & 0x0f;

                    for (int i = 0; i < nibbles.length; i++) {
                        switch (nibbles[i]) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                               doubleNumber.append(DoubleFormatter.format(nibbles[i]));
                                break;
                            case 0xa:
                                doubleNumber.append(".");
                                break;
                            case 0xb:
                                doubleNumber.append("E");
                                break;
                            case 0xc:
                                doubleNumber.append("E-");
                                break;
                            case 0xe:
                                doubleNumber.append("-");
                                break;
                            case 0xf:
                                e = true;
                                break;
                            default:
                                e = true;
                                DebugLog.log("Parse nibble error");
                                break;
                        }
                    }
                }
                ListHelper.add(operands, DateConverter.asString(doubleNumber));
            } else if (b >= 0 && b <= 21) {
                over = true;
                if (b == 12) {
                    b = reader.readUnsignedByte();
                    // A second byte past the table leaves the name null, which matches none of the
                    // names the parse loops test.
                    name = 32 + b < standardStrings.length ? standardStrings[32 + b] : null;
                } else {
                    name = standardStrings[b];
                }
            }
        }

        return new DictEntry(name, operands);
    }

    /**
     * Reads the four header bytes and returns only the third, the header size, leaving the stream
     * at position 4.
     */
    private int readHeaderField() throws Exception {
        reader.readUnsignedByte();      // major
        reader.readUnsignedByte();      // minor
        short hdrSize = reader.readUnsignedByte();       // header size
        reader.readUnsignedByte();      // off size

        return hdrSize;
    }

    /**
     * Positions are relative to the start of the font bytes taken in the constructor, not the
     * original source.
     */
    protected void seek(int offset) throws Exception {
        reader.getStream().seek(offset);
    }

    protected int getPosition() throws Exception {
        return (int)reader.getStream().getPosition();
    }

    /**
     * One decoded DICT operator with its operands in file order; name is null for an unknown
     * escaped operator.
     */
    protected class DictEntry {
        /**
         * The name.
         */
        public final String name;

        /**
         * The operands.
         */
        public final ArrayList operands;

        public DictEntry(String name, ArrayList operands) {
            this.name = name;
            this.operands = operands;
        }
    }

    /**
     * Top DICT values for one font: -1 marks an offset the Top DICT did not set, while
     * privateOffset and uidBase start at 0, and neither parse method sets uidBase.
     */
    protected class FontDict {
        private String name;

        private boolean cid = false;

        private int charset = -1;

        private int encoding = -1;

        private int charStrings = -1;

        private int privateLength = -1;

        private int privateOffset;

        private int fdArray = -1;

        private int fdSelect = -1;

        private int uidBase;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            name = value;
        }

        public boolean isCid() {
            return cid;
        }

        public void setCid(boolean value) {
           cid = value;
        }

        public int getCharset() {
            return charset;
        }

        public void setCharset(int value) {
           charset = value;
        }

        public int getEncoding() {
            return encoding;
        }

        public void setEncoding(int value) {
           encoding = value;
        }

        public int getCharStrings() {
            return charStrings;
        }

        public void setCharStrings(int value) {
           charStrings = value;
        }

        public int getPrivateLength() {
            return privateLength;
        }

        public void setPrivateLength(int value) {
           privateLength = value;
        }

        public int getPrivateOffset() {
            return privateOffset;
        }

        public void setPrivateOffset(int value) {
           privateOffset = value;
        }

        public int getFdArray() {
            return fdArray;
        }

        public void setFdArray(int value) {
           fdArray = value;
        }

        public int getFdSelect() {
            return fdSelect;
        }

        public void setFdSelect(int value) {
           fdSelect = value;
        }

        public int getUidBase() {
            return uidBase;
        }

        public void setUidBase(int value) {
           uidBase = value;
        }
    }
}
