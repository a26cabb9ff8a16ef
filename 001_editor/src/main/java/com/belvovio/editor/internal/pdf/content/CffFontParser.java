/*
 * Reads the header, the leading INDEX structures and each font's Top DICT from a CFF font table,
 * and defines segment types for laying out new CFF bytes. The constructor copies the table into
 * its own buffer, so every offset and seek below counts from the table's first byte. parse and
 * tryParse chain the INDEX positions, each starting where the previous one's data ends. They
 * decode names and Top DICT tokens through readToken and fill one FontInfo2 per name; isCidFont
 * needs one of them to have run first. The nested Segment types work in passes: layout gives each
 * segment an offset from a shared cursor, resolve fills placeholders from those offsets, and write
 * copies bytes into the output array.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.imaging.core.graphics.system.runtime.StringBuilderUtils;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.imaging.core.graphics.system.runtime.io.ByteArrayInputStreamSource;
import java.util.ArrayList;

public class CffFontParser
{
    // DICT operator names; two-byte operators (12 x) start at index 32
    private static String[] operatorNames = {"version", "Notice", "FullName", "FamilyName", "Weight", "FontBBox", "BlueValues", "OtherBlues", "FamilyBlues", "FamilyOtherBlues", "StdHW", "StdVW", "Undefined_12", "UniqueID", "XUID", "charset", "Encoding", "CharStrings", "Private", "Subrs", "defaultWidthX", "nominalWidthX", "Undefined_22", "Undefined_23", "Undefined_24", "Undefined_25", "Undefined_26", "Undefined_27", "Undefined_28", "Undefined_29", "Undefined_30", "Undefined_31", "Copyright", "isFixedPitch", "ItalicAngle", "UnderlinePosition", "UnderlineThickness", "PaintType", "CharstringType", "FontMatrix", "StrokeWidth", "BlueScale", "BlueShift", "BlueFuzz", "StemSnapH", "StemSnapV", "ForceBold", "Undefined_12_15", "Undefined_12_16", "LanguageGroup", "ExpansionFactor", "initialRandomSeed", "SyntheticBase", "PostScript", "BaseFontName", "BaseFontBlend", "Undefined_12_24", "Undefined_12_25", "Undefined_12_26", "Undefined_12_27", "Undefined_12_28", "Undefined_12_29", "ROS", "CIDFontVersion", "CIDFontRevision", "CIDFontType", "CIDCount", "UIDBase", "FDArray", "FDSelect", "FontName"};
    protected CffDataReader reader;
    protected int headerSize;
    /**
     * Absolute start of each name plus one end entry; the last entry is where the Top DICT INDEX
     * begins.
     */
    protected int[] nameOffsets;
    protected int topDictIndexOffset;
    /**
     * Absolute start of each font's Top DICT plus an end entry, which is also where the string
     * INDEX begins.
     */
    protected int[] topDictOffsets;
    protected int stringIndexOffset;
    protected int[] stringOffsets;
    protected int globalSubrIndexOffset;
    protected int[] globalSubrOffsets;
    /**
     * One entry per name in the name INDEX, filled by parse or tryParse; null until one of them
     * runs.
     */
    protected FontInfo2[] fonts;
    
    public CffFontParser(final TableReader tableReader, final int offset, final int length) throws Exception {
        // Only the length bytes from offset onward are copied, so the parser never reads outside
        // the CFF table and position 0 of its reader is the table start.
        tableReader.getStream().setPosition(offset);
        final byte[] data = tableReader.readBytes(length);
        this.reader = new CffDataReader(new TableReader(new ByteArrayInputStreamSource(data)));
    }
    
    public void parse() throws Exception {
        this.seek(0);
        this.headerSize = this.readHeaderSize();
        this.nameOffsets = this.readIndexOffsets(this.headerSize);
        // The last INDEX offset marks the end of its data, which is where the next INDEX starts;
        // the string and global subr INDEX positions below are found the same way.
        this.topDictIndexOffset = this.nameOffsets[this.nameOffsets.length - 1];
        this.topDictOffsets = this.readIndexOffsets(this.topDictIndexOffset);
        this.stringIndexOffset = this.topDictOffsets[this.topDictOffsets.length - 1];
        this.stringOffsets = this.readIndexOffsets(this.stringIndexOffset);
        this.globalSubrIndexOffset = this.stringOffsets[this.stringOffsets.length - 1];
        this.globalSubrOffsets = this.readIndexOffsets(this.globalSubrIndexOffset);
        // An INDEX with count entries has count + 1 offsets, so this is the number of names.
        this.fonts = new FontInfo2[this.nameOffsets.length - 1];
        for (int i = 0; i < this.fonts.length; ++i) {
            this.seek(this.nameOffsets[i]);
            this.fonts[i] = new FontInfo2();
            final StringBuilder sb = new StringBuilder();
            // Each byte becomes one char with no charset decoding, so a name's length in chars
            // equals its length in bytes.
            for (int j = this.nameOffsets[i]; j < this.nameOffsets[i + 1]; ++j) {
                sb.append((char)this.reader.readUInt8());
            }
            this.fonts[i].setFontName(StringBuilderUtils.asString(sb));
        }
        // A count other than one is only logged here; parsing goes on for every font, unlike in
        // tryParse.
        if (this.fonts.length != 1) {
            ExceptionLogger.log("Count of Font[" + this.fonts[0].getFontName() + "] is" + this.fonts.length);
        }
        for (int k = 0; k < this.fonts.length; ++k) {
            this.seek(this.topDictOffsets[k]);
            // Tokens are read until the position reaches this font's DICT end offset; readToken
            // always consumes a whole operator, so the loop stops on operator boundaries.
            while (this.position() < this.topDictOffsets[k + 1]) {
                final DictToken charstringToken = this.readToken();
                if ("charset".equals(charstringToken.op)) {
                    // Offsets in the Top DICT count from the table start, which is also position 0
                    // of this parser's buffer.
                    this.fonts[k].setCharsetOffset((int)charstringToken.operands.get(0));
                }
                else if ("Encoding".equals(charstringToken.op)) {
                    this.fonts[k].setEncodingOffset((int)charstringToken.operands.get(0));
                    ExceptionLogger.log("Encoding of Font[" + this.fonts[k].getFontName() + "] is " + (int)charstringToken.operands.get(0));
                }
                else if ("CharStrings".equals(charstringToken.op)) {
                    this.fonts[k].setCharStringsOffset((int)charstringToken.operands.get(0));
                }
                else if ("Private".equals(charstringToken.op)) {
                    this.fonts[k].setPrivateOffset((int)charstringToken.operands.get(0));
                    this.fonts[k].setPrivateLength((int)charstringToken.operands.get(1));
                }
                else if ("FDArray".equals(charstringToken.op)) {
                    this.fonts[k].setFdArrayOffset((int)charstringToken.operands.get(0));
                }
                else if ("FDSelect".equals(charstringToken.op)) {
                    this.fonts[k].setFdSelectOffset((int)charstringToken.operands.get(0));
                }
                else if ("CharstringType".equals(charstringToken.op)) {
                    final int intValue = (int)charstringToken.operands.get(0);
                    // Any other value is only logged here; tryParse rejects the font instead.
                    if (intValue != 2) {
                        ExceptionLogger.log("CharstringType of Font[" + this.fonts[k].getFontName() + "] is" + intValue);
                    }
                }
                else {
                    // Every other operator is dropped along with its operands; ROS is the only one
                    // of them that marks the font as CID-keyed.
                    if (!"ROS".equals(charstringToken.op)) {
                        continue;
                    }
                    this.fonts[k].setCid(true);
                }
            }
        }
    }
    
    /**
     * Runs the same header and first two INDEX reads as parse, but returns false when there is not
     * exactly one font or when a Top DICT sets CharstringType to anything but 2. Only Encoding and
     * ROS are recorded, and the string and global subr INDEX offsets are not read.
     */
    public boolean tryParse() throws Exception {
        this.seek(0);
        this.headerSize = this.readHeaderSize();
        this.nameOffsets = this.readIndexOffsets(this.headerSize);
        this.topDictIndexOffset = this.nameOffsets[this.nameOffsets.length - 1];
        this.topDictOffsets = this.readIndexOffsets(this.topDictIndexOffset);
        this.fonts = new FontInfo2[this.nameOffsets.length - 1];
        for (int i = 0; i < this.fonts.length; ++i) {
            this.seek(this.nameOffsets[i]);
            this.fonts[i] = new FontInfo2();
            final StringBuilder sb = new StringBuilder();
            for (int j = this.nameOffsets[i]; j < this.nameOffsets[i + 1]; ++j) {
                sb.append((char)this.reader.readUInt8());
            }
            this.fonts[i].setFontName(StringBuilderUtils.asString(sb));
        }
        if (this.fonts.length != 1) {
            ExceptionLogger.log("Count of Font[" + this.fonts[0].getFontName() + "] is" + this.fonts.length);
            return false;
        }
        for (int k = 0; k < this.fonts.length; ++k) {
            this.seek(this.topDictOffsets[k]);
            while (this.position() < this.topDictOffsets[k + 1]) {
                final DictToken charstringToken = this.readToken();
                if ("Encoding".equals(charstringToken.op)) {
                    this.fonts[k].setEncodingOffset((int)charstringToken.operands.get(0));
                    ExceptionLogger.log("Encoding of Font[" + this.fonts[k].getFontName() + "] is " + (int)charstringToken.operands.get(0));
                }
                else if ("CharstringType".equals(charstringToken.op)) {
                    final int intValue = (int)charstringToken.operands.get(0);
                    if (intValue != 2) {
                        ExceptionLogger.log("CharstringType of Font[" + this.fonts[k].getFontName() + "] is" + intValue);
                        return false;
                    }
                }
                else {
                    if (!"ROS".equals(charstringToken.op)) {
                        continue;
                    }
                    this.fonts[k].setCid(true);
                }
            }
        }
        // True means a single font whose DICT was read to its end without a rejected
        // CharstringType.
        return true;
    }
    
    /**
     * Reads the first font only, so parse or tryParse must have filled fonts with at least one
     * entry.
     */
    public boolean isCidFont() {
        return this.fonts[0].isCid();
    }
    
    // Reads operands until an operator byte (0..21) is met
    protected DictToken readToken() throws Exception {
        // Collects operands into a list of Integers and real-number Strings until an operator byte
        // ends the token; in a DICT, operands come before their operator.
        int finished = 0;
        String op = null;
        final ArrayList operands = new ArrayList();
        while (finished == 0) {
            final short first = this.reader.readUInt8();
            // One-byte integers: 32 to 246 map to -107 to 107; for example, 139 gives 0 and 239
            // gives 100.
            if (first >= 32 && first <= 246) {
                ListUtil.add(operands, Integer.valueOf(first - 139));
            }
            else if (first >= 247 && first <= 250) {
                // Two-byte positive form covering 108 to 1131: bytes 248 and 10 give 1 * 256 + 10
                // + 108 = 374.
                ListUtil.add(operands, Integer.valueOf((first - 247) * 256 + this.reader.readUInt8() + 108));
            }
            else if (first >= 251 && first <= 254) {
                // Two-byte negative form: bytes 251 and 0 give -108, and 254 with 255 gives -(3 *
                // 256) - 255 - 108 = -1131.
                ListUtil.add(operands, Integer.valueOf(-(first - 251) * 256 - this.reader.readUInt8() - 108));
            }
            else if (first == 28) {
                ListUtil.add(operands, Integer.valueOf(this.reader.readInt16()));
            }
            else if (first == 29) {
                ListUtil.add(operands, Integer.valueOf(this.reader.readInt32()));
            }
            else if (first == 30) {
                // real number packed as nibbles, terminated by 0xf
                boolean end = false;
                final StringBuilder sb = new StringBuilder();
                // Each byte gives two nibbles, high nibble first; bytes 0xE2 0xA2 0x5F build
                // "-2.25", and the final 15 ends the loop. The result is kept as a String operand.
                while (!end) {
                    final short packed = this.reader.readUInt8();
                    final int[] nibbles = new int[2];
                    nibbles[0] = (packed & 0xF0) >> 4;
                    nibbles[1] = (packed & 0xF);
                    for (int i = 0; i < nibbles.length; ++i) {
                        switch (nibbles[i]) {
                            case 10: {
                                sb.append(".");
                                break;
                            }
                            case 11: {
                                sb.append("E");
                                break;
                            }
                            case 12: {
                                sb.append("E-");
                                break;
                            }
                            case 14: {
                                sb.append("-");
                                break;
                            }
                            case 15: {
                                end = true;
                                break;
                            }
                            default: {
                                // Nibble 13 is the only value outside 0 to 9 that reaches this
                                // branch; it stops the number and is logged.
                                if (nibbles[i] >= 0 && nibbles[i] <= 9) {
                                    sb.append(nibbles[i]);
                                    break;
                                }
                                end = true;
                                ExceptionLogger.log("Parse nibble error");
                                break;
                            }
                        }
                    }
                }
                ListUtil.add(operands, StringBuilderUtils.asString(sb));
            }
            else {
                // Bytes 22 to 27, 31 and 255 match no branch and are skipped without ending the
                // token.
                if (first < 0 || first > 21) {
                    continue;
                }
                finished = 1;
                // 12 is an escape: the next byte selects a two-byte operator.
                if (first == 12) {
                    final int second = this.reader.readUInt8();
                    final int index = 32 + second;
                    if (second >= 0 && index < CffFontParser.operatorNames.length) {
                        op = CffFontParser.operatorNames[index];
                    }
                    else {
                        op = "Undefined_12_" + second;
                    }
                }
                else {
                    // Single-byte operators 0 to 21 always fall inside the first 22 names.
                    op = CffFontParser.operatorNames[first];
                }
            }
        }
        return new DictToken(op, operands);
    }
    
    /**
     * Returns the absolute position of each element of the INDEX at start plus one end entry, so
     * element i spans offsets[i] up to offsets[i + 1] and the last entry is the first byte after
     * the INDEX.
     */
    protected int[] readIndexOffsets(final int start) throws Exception {
        this.seek(start);
        final int count = this.reader.readUInt16() & 0xFFFF;
        if (count == 0) {
            // An empty INDEX is only its 2-byte count; the single -1 returned gives zero elements
            // to loops that run to length - 1.
            return new int[] { -1 };
        }
        final short offSize = this.reader.readOffSize();
        final int[] offsets = new int[count + 1];
        for (int i = 0; i < offsets.length; ++i) {
            // INDEX offsets are one-based from the byte before the data, which begins after the
            // count, the offSize byte and count + 1 offsets. For example, start 4, count 1,
            // offSize 1 and stored offsets 1 and 6: data begins at 4 + 3 + 2 = 9, giving 9 and 14.
            offsets[i] = start + 2 + 1 + (count + 1) * offSize + this.reader.readOffset(offSize) - 1;
        }
        return offsets;
    }
    
    /**
     * Returns the byte length of a table at start that opens with a format byte. Format 0 holds
     * one byte for each of n entries; format 3 holds a 16-bit range count, three bytes per range
     * and two trailing bytes. For example, format 3 with 2 ranges gives 1 + 2 + 6 + 2 = 11; any
     * other format counts only its format byte.
     */
    protected int encodingLength(final int start, final int n) throws Exception {
        this.seek(start);
        int n2 = 0;
        final short format = this.reader.readUInt8();
        ++n2;
        if (format == 0) {
            n2 += 1 * n;
        }
        else if (format == 3) {
            final int n3 = this.reader.readUInt16() & 0xFFFF;
            n2 += 2;
            n2 += 3 * n3 + 2;
        }
        return n2;
    }
    
    /**
     * Returns the byte length of a charset at start for n glyphs. The first glyph is not listed,
     * so only n - 1 are covered. Format 0 stores 2 bytes per glyph, so n = 10 gives 1 + 18 = 19
     * bytes; other formats count only the format byte.
     */
    protected int charsetLength(final int start, final int n) throws Exception {
        this.seek(start);
        int n2 = 0;
        final short format = this.reader.readUInt8();
        ++n2;
        if (format == 0) {
            n2 += 2 * (n - 1);
        }
        else if (format == 1) {
            int n3;
            short left;
            // Each range names a first SID, read only to step past it, and covers 1 + left glyphs.
            // For example, n = 10 with one range whose left is 8 covers 9 glyphs and gives 1 + 3 =
            // 4 bytes. Format 2 below works the same way with a 16-bit left.
            for (n3 = 0; n3 < n - 1; n3 += 1 + left) {
                final int firstSid = this.reader.readUInt16() & 0xFFFF;
                n2 += 2;
                left = this.reader.readUInt8();
                ++n2;
            }
            // A last range that runs past n - 1 glyphs leaves the count unequal, which is only
            // logged; the length is still returned.
            if (n3 != n - 1) {
                ExceptionLogger.log("Read charset error. Format: " + format);
            }
        }
        else if (format == 2) {
            int n5;
            int left;
            for (n5 = 0; n5 < n - 1; n5 += 1 + left) {
                final int firstSid = this.reader.readUInt16() & 0xFFFF;
                n2 += 2;
                left = this.reader.readUInt16() & 0xFFFF;
                n2 += 2;
            }
            if (n5 != n - 1) {
                ExceptionLogger.log("Read charset error. Format: " + format);
            }
        }
        return n2;
    }
    
    /**
     * Returns the byte length of a table holding a format byte, a one-byte count n and n
     * fixed-size entries. Entries take 1 byte each for format 0, 2 for format 1 and 3 for any
     * other format, which is also logged. For example, format 1 with n = 4 gives 2 + 8 = 10.
     */
    protected int encodingSupplementLength(final int start) throws Exception {
        this.seek(start);
        int length = 0;
        final short format = this.reader.readUInt8();
        ++length;
        int total;
        if (format == 0) {
            final short n = this.reader.readUInt8();
            ++length;
            total = length + n;
        }
        else if (format == 1) {
            final short n = this.reader.readUInt8();
            ++length;
            total = length + 2 * n;
        }
        else {
            ExceptionLogger.log("Supplement Encoding: " + format);
            final short n = this.reader.readUInt8();
            ++length;
            total = length + 3 * n;
        }
        return total;
    }
    
    /**
     * Returns the total byte length of the INDEX at start without building the offset array; an
     * empty INDEX is just its 2-byte count.
     */
    protected int indexLength(final int start) throws Exception {
        this.seek(start);
        final int n = this.reader.readUInt16() & 0xFFFF;
        if (n == 0) {
            return 2;
        }
        final short b = this.reader.readUInt8();
        // Skips the first n offsets to read the last one, which equals the data size plus one.
        this.seek(start + 2 + 1 + n * b);
        // For example, n = 1, offSize 1 and last offset 6 give 3 + 2 + 6 - 1 = 10 bytes, matching
        // the span readIndexOffsets reports from start 4 to 14.
        return 3 + (n + 1) * b + this.reader.readOffset(b) - 1;
    }
    
    // Header: major, minor, hdrSize, offSize
    private int readHeaderSize() throws Exception {
        this.reader.readUInt8();
        this.reader.readUInt8();
        final short b = this.reader.readUInt8();
        this.reader.readUInt8();
        // Only hdrSize is kept, since it is where the name INDEX begins, which lets headers longer
        // than four bytes work. The other three bytes are read just to advance.
        return b;
    }
    
    /**
     * Positions are within the copied table buffer, not the stream passed to the constructor.
     */
    protected void seek(final int n) throws Exception {
        this.reader.getStream().setPosition(n);
    }
    
    protected int position() throws Exception {
        return (int)this.reader.getStream().getPosition();
    }

    /**
     * Holds bytes given up front; it advances the cursor by their count and writes them unchanged
     * at its offset.
     */
    protected class BytesSegment extends Segment {
        private byte[] bytes;

        public BytesSegment(byte[] bytes) {
            super();
            this.bytes = bytes;
        }

        @Override
        public void write(byte[] bs) {
            for (int i = 0; i < bytes.length; i++) {
                bs[getOffset() + i] = bytes[i];
            }
        }

        @Override
        public void layout(int[] cursor) {
            super.layout(cursor);
            cursor[0] += bytes.length;
        }
    }

    // Copies a byte range of the source font into the output
    protected class CopySegment extends Segment {
        private CffDataReader source;
        private int start;
        private int length;

        public CopySegment(CffDataReader source, int start, int length) {
            super();
            this.source = source;
            this.start = start;
            this.length = length;
        }

        @Override
        public void write(byte[] bs) throws Exception {
            // Bytes are taken at write time, so the source must still hold them then, and its
            // position is moved; any other reader of the same source must seek before reading.
            source.getStream().setPosition(start);
            for (int i = 0; i < length; i++) {
                bs[getOffset() + i] = source.readByte();
            }
        }

        @Override
        public void layout(int[] cursor) {
            super.layout(cursor);
            cursor[0] += length;
        }
    }

    /**
     * Like RelativeOffset but one greater, matching INDEX offsets, whose first element sits at
     * offset 1: a marker at 100 and this segment at 112 store 13.
     */
    protected class OneBasedOffset extends RelativeOffset {
        public OneBasedOffset(Placeholder placeholder, Marker marker) {
            super(placeholder, marker);
        }

        @Override
        public void resolve() {
            placeholder.setValue(getOffset() - marker.getOffset() + 1);
        }
    }

    // Sets the placeholder to the distance from the marker to this segment
    protected class RelativeOffset extends Segment {
        protected Placeholder placeholder;
        protected Marker marker;

        public RelativeOffset(Placeholder placeholder, Marker marker) {
            super();
            this.placeholder = placeholder;
            this.marker = marker;
        }

        /**
         * This segment adds no size during layout, so it only records where it sits. resolve must
         * run after both it and the marker are laid out, or their offsets are still -1.
         */
        @Override
        public void resolve() {
            placeholder.setValue(getOffset() - marker.getOffset());
        }
    }

    /**
     * Zero-size segment that only records a position for offsets to be measured from.
     */
    protected class Marker extends Segment {
        public Marker() {
            super();
        }
    }

    /**
     * Writes a DICT integer operand in the five-byte form: 29 followed by the value in big-endian
     * order, so 0x01020304 becomes 1D 01 02 03 04.
     */
    protected class IntOperand extends ValueSegment {
        public IntOperand(int value) {
            super();
            this.value = value;
            size = 5;
        }

        @Override
        public void write(byte[] bs) {
            assert size == 5;
            bs[getOffset()] = 29;
            bs[getOffset() + 1] = (byte) (value >> 24 & 0xff);
            bs[getOffset() + 2] = (byte) (value >> 16 & 0xff);
            bs[getOffset() + 3] = (byte) (value >> 8 & 0xff);
            bs[getOffset() + 4] = (byte) (value & 0xff);
        }
    }

    /**
     * Uses the same five-byte form as IntOperand, but its value is set after layout; because the
     * size is fixed, filling in an offset later never shifts any other segment.
     */
    protected class IntOperandPlaceholder extends Placeholder {
        public IntOperandPlaceholder() {
            super();
            size = 5;
        }

        @Override
        public void write(byte[] bs) {
            assert size == 5;
            bs[getOffset()] = 29;
            bs[getOffset() + 1] = (byte) (value >> 24 & 0xff);
            bs[getOffset() + 2] = (byte) (value >> 16 & 0xff);
            bs[getOffset() + 3] = (byte) (value >> 8 & 0xff);
            bs[getOffset() + 4] = (byte) (value & 0xff);
        }
    }

    // Big-endian value of the given byte count
    protected class SizedPlaceholder extends Placeholder {
        public SizedPlaceholder(int size) {
            super();
            this.size = size;
        }

        @Override
        public void write(byte[] bs) {
            // Keeps only the low size bytes: size 2 with value 0x12345 writes 23 45.
            for (int i = 0; i < size; i++) {
                bs[getOffset() + i] = (byte) (value >> (size - 1 - i) * 8 & 0xff);
            }
        }
    }

    // Value that is filled in after layout
    protected abstract class Placeholder extends ValueSegment {
        protected Placeholder() {
            super();
        }

        /**
         * Called by RelativeOffset and OneBasedOffset in resolve, which runs after layout and
         * before write reads the value.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Two bytes in big-endian order; bits above 16 are dropped.
     */
    protected class ShortValue extends ValueSegment {
        public ShortValue(int value) {
            super();
            this.value = value;
            size = 2;
        }

        @Override
        public void write(byte[] bs) {
            bs[getOffset()] = (byte) (value >> 8 & 0xff);
            bs[getOffset() + 1] = (byte) (value & 0xff);
        }
    }

    /**
     * One byte holding the low 8 bits of value, so 300 writes 44.
     */
    protected class ByteValue extends ValueSegment {
        public ByteValue(int value) {
            super();
            this.value = value;
            size = 1;
        }

        @Override
        public void write(byte[] bs) {
            bs[getOffset()] = (byte) (value & 0xff);
        }
    }

    /**
     * Base for segments whose size is known before layout; subclasses set size in their
     * constructors, and a size left at 0 takes no room.
     */
    protected abstract class ValueSegment extends Segment {
        protected int value;
        protected int size;

        protected ValueSegment() {
            super();
        }

        @Override
        public void layout(int[] cursor) {
            super.layout(cursor);
            cursor[0] += size;
        }
    }

    // Part of the output; layout assigns its offset and advances the cursor
    protected abstract class Segment {
        /**
         * Stays -1 until layout runs; write and resolve need layout first.
         */
        private int offset = -1;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void write(byte[] bs) throws Exception {}

        /**
         * Subclasses call this first and then add their own size, so segments laid out in list
         * order sit back to back.
         */
        public void layout(int[] cursor) {
            setOffset(cursor[0]);
        }

        public void resolve() {}
    }

    /**
     * One DICT entry: the operator name and its operands in stream order.
     */
    protected class DictToken {
        public final String op;
        public final ArrayList operands;

        public DictToken(String op, ArrayList operands) {
            this.op = op;
            this.operands = operands;
        }
    }

    /**
     * Top DICT values of one font; -1 means the operator was not seen, except for privateOffset,
     * which stays 0.
     */
    protected class FontInfo2 {
        private String fontName;
        private boolean cid = false;
        private int charsetOffset = -1;
        private int encodingOffset = -1;
        private int charStringsOffset = -1;
        private int privateLength = -1;
        private int privateOffset;
        private int fdArrayOffset = -1;
        private int fdSelectOffset = -1;
        private int reserved;

        public String getFontName() {
            return fontName;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public boolean isCid() {
            return cid;
        }

        public void setCid(boolean cid) {
            this.cid = cid;
        }

        public int getCharsetOffset() {
            return charsetOffset;
        }

        public void setCharsetOffset(int charsetOffset) {
            this.charsetOffset = charsetOffset;
        }

        public int getEncodingOffset() {
            return encodingOffset;
        }

        public void setEncodingOffset(int encodingOffset) {
            this.encodingOffset = encodingOffset;
        }

        public int getCharStringsOffset() {
            return charStringsOffset;
        }

        public void setCharStringsOffset(int charStringsOffset) {
            this.charStringsOffset = charStringsOffset;
        }

        public int getPrivateLength() {
            return privateLength;
        }

        public void setPrivateLength(int privateLength) {
            this.privateLength = privateLength;
        }

        public int getPrivateOffset() {
            return privateOffset;
        }

        public void setPrivateOffset(int privateOffset) {
            this.privateOffset = privateOffset;
        }

        public int getFdArrayOffset() {
            return fdArrayOffset;
        }

        public void setFdArrayOffset(int fdArrayOffset) {
            this.fdArrayOffset = fdArrayOffset;
        }

        public int getFdSelectOffset() {
            return fdSelectOffset;
        }

        public void setFdSelectOffset(int fdSelectOffset) {
            this.fdSelectOffset = fdSelectOffset;
        }

        public int getReserved() {
            return reserved;
        }

        public void setReserved(int reserved) {
            this.reserved = reserved;
        }
    }
}
