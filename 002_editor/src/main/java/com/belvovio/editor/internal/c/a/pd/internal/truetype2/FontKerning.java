/*
 * Parses a font kerning table from a big-endian reader into a list of subtables, each holding
 * kerning values keyed by pairs of glyph indices, and later derives keys by character. The
 * constructor reads a version and a subtable count, then reads each subtable in turn: three header
 * words, then a coverage word that is decoded into flags, reserved bits and a format number, and,
 * for format 0 only, a pair header followed by the pairs. Lookups by glyph index work as soon as
 * construction ends. Lookups by character return values only after initKerningTableLazy has mapped
 * every glyph index to its characters through the font's glyph hashtable. PairIndex and PairChar
 * are value-like keys that compare and hash by their two fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStruct;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.collections2.BitArray2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.GlyphHashtable;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ByteConverter;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Operators2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StructCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

import java.util.Iterator;

/**
 * Keeps the table-level version and count next to the parsed subtables; the constructor sets all
 * of this state except the character maps inside each subtable, which initKerningTableLazy fills.
 */
@DocReference(name = "T:Aspose.Html.Font.TrueType.FontKerning")
@ApiType
public class FontKerning {
    /**
     * Glyph hashtable taken from the font at construction and kept so initKerningTableLazy can
     * turn glyph indices into characters without the font.
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.glyphHashtable")
    private final GlyphHashtable glyphHashtable;
    /**
     * Subtables in the order they were read from the stream; getKerningTables returns this same
     * list, not a copy.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.kerningTables")
    private IGenericList<KerningTable> kerningTables;
    /**
     * Subtable count as read, an unsigned 16-bit value; the constructor loop masks it so it is
     * counted as 0..65535.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.nTables")
    private int nTables;
    /**
     * Table version word; it is stored, but nothing in this class branches on it.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.version")
    private int version;

    /**
     * Returns the live subtable list, so any change a caller makes is seen by later
     * initKerningTableLazy calls.
     */
    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTables")
    final IGenericList<KerningTable> getKerningTables() {
        return this.kerningTables;
    }

    /**
     * Reads the table header and every subtable directly from the reader, so the reader must sit
     * at the table's first word; each readUInt16 moves it on by two bytes. With nTables = 2 the
     * loop calls addKerningSubTable twice, and each call consumes one subtable's bytes before the
     * next begins. An unsupported subtable format throws from applyPairs and stops construction.
     */
    @ApiType
    @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.#ctor(BigEndianBinaryReader,TTFont)")
    FontKerning(BigEndianBinaryReader binaryReader, TTFont ttFont) {
        // ttFont is dereferenced first, so a null font fails before any bytes are consumed.
        glyphHashtable = ttFont.getGlyphHashtable();
        kerningTables = new List2<>();
        version = binaryReader.readUInt16();
        nTables = binaryReader.readUInt16();
        // Masking with 65535 keeps the bound in the unsigned 16-bit range; a count of 0 leaves
        // kerningTables empty.
        for (int index1 = 0; index1 < ((int) (nTables & 65535)); index1++) {
            addKerningSubTable(binaryReader);
        }
    }

    /**
     * Reads one subtable: the version, length and coverage words in that fixed order, then decodes
     * the coverage and reads the pairs. The coverage must be decoded before applyPairs runs,
     * because applyPairs switches on the format that applyCoverage stores. The subtable is added
     * to the list only after its pairs are read, so a format error leaves it out.
     */
    @ApiField
    @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.AddKerningSubTable(BigEndianBinaryReader)")
    private void addKerningSubTable(BigEndianBinaryReader reader) {
        KerningTable kerningTable = new KerningTable();
        kerningTable.setSubTableVersion(reader.readUInt16());
        kerningTable.setSubTableLength(reader.readUInt16());
        kerningTable.setSubTableCoverage(reader.readUInt16());
        // The coverage value is converted to bytes and wrapped in a bit array so that single flags
        // can be picked out by position.
        byte[] bytesUInt16 = getBytesUInt16(kerningTable.getSubTableCoverage());
        applyCoverage(kerningTable, new BitArray2(bytesUInt16));
        applyPairs(kerningTable, reader);
        kerningTables.addItem(kerningTable);
    }

    /**
     * Maps positions of the coverage bit array onto the subtable: positions 0 to 3 become the four
     * boolean flags, 4 to 7 the reserved flags, and 8 to 15 the format number. These positions
     * depend on how getBytesUInt16 orders the bytes and how BitArray2 numbers bits, so both must
     * stay consistent with this layout.
     */
    @ApiField
    @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.ApplyCoverage(KerningTable,BitArray)")
    private void applyCoverage(KerningTable table, BitArray2 array) {
        table.setCoverageHorizontal(array.get(0));
        table.setCoverageMinimum(array.get(1));
        table.setCoverageCrossStream(array.get(2));
        table.setCoverageOverride(array.get(3));
        table.setCoverageReserved1(extractCoverageReserved1(array));
        table.setCoverageFormat(extractCoverageFormat(array));
    }

    /**
     * Reads the body that depends on the format. Format 0 reads four header words and then nPairs
     * entries through fillPairs. Format 2 reads nothing more and leaves the subtable's pair maps
     * empty. Any other format throws InvalidOperationException2 with the format number appended to
     * the message.
     */
    @ApiField
    @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.ApplyPairs(KerningTable,BigEndianBinaryReader)")
    private void applyPairs(KerningTable table, BigEndianBinaryReader reader) {
        switch (table.getCoverageFormat()) {
            case 0:
                // nPairs must be set before fillPairs runs, because fillPairs uses it as its loop
                // bound.
                table.setNPairs(reader.readUInt16());
                // searchRange, entrySelector and rangeShift are stored as read; lookups here go
                // through the dictionaries, so these values do not affect any result.
                table.setSearchRange(reader.readUInt16());
                table.setEntrySelector(reader.readUInt16());
                table.setRangeShift(reader.readUInt16());
                table.fillPairs(reader);
                return;
            case 2:
                return;
            default:
                throw new InvalidOperationException2(Strings.concat(new String[]{"Only formats 0 and 2 have been defined: ",
                        ByteHelper.toString(table.getCoverageFormat())}));
        }
    }

    /**
     * Builds the format byte by copying eight positions into a fresh bit array and packing it with
     * copyTo into a one-byte buffer. That single byte is returned as the format number tested in
     * applyPairs.
     */
    @ApiField
    @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.ExtractCoverageFormat(BitArray)")
    private byte extractCoverageFormat(BitArray2 array1) {
        // The format is stored in bits 8..15 of the coverage word
        BitArray2 array2 = new BitArray2(8);
        for (int index = 8; index < 16; index++) {
            array2.set(index - 8, array1.get(index));
        }
        // The buffer holds exactly one byte, matching the eight copied bits.
        byte[] buffer = new byte[1];
        array2.copyTo(Arrays2.fromBytes(buffer), 0);
        return buffer[0];
    }

    /**
     * Returns a new four-element array on each call, copied from positions 4 to 7, so no two
     * tables share a reserved-flag array.
     */
    @ApiField
    @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.ExtractCoverageReserved1(BitArray)")
    private boolean[] extractCoverageReserved1(BitArray2 array) {
        boolean[] flagArray = new boolean[4];
        for (int index = 4; index < 8; index++) {
            flagArray[index - 4] = array.get(index);
        }
        return flagArray;
    }

    /**
     * Tests one bit of a byte: bitNumber 1 selects the lowest bit and 8 the highest. For numByte
     * 0x05 and bitNumber 3 the mask is 1 << 2 = 4 and 5 & 4 = 4, so the result is true; bitNumber
     * 2 gives mask 2 and 5 & 2 = 0, so it is false. A bitNumber of 0 shifts by -1, which Java
     * treats as 31, so the test is then always false.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.GetBit(byte,int)")
    public static boolean getBit(byte numByte, int bitNumber) {
        // bitNumber is 1-based
        return (((numByte & 0xff) & (1 << (bitNumber - 1))) != 0);
    }

    /**
     * Converts the coverage value to bytes for BitArray2; the byte count and order come from
     * ByteConverter.getBytes for an int argument.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.GetBytesUInt16(ushort)")
    public static byte[] getBytesUInt16(int number) {
        return ByteConverter.getBytes(number);
    }

    /**
     * Builds the character-keyed map of every subtable from its glyph-index pairs, using the glyph
     * hashtable captured at construction. Until this runs, getKerningForPairByChar finds nothing.
     * Calling it again does no further work for any table whose character map is already
     * non-empty.
     */
    @ApiType
    @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.InitKerningTableLazy()")
    final void initKerningTableLazy() {
        Iterator<KerningTable> iterator = kerningTables.iterator();
        try {
            while (iterator.hasNext()) {
                KerningTable kerningTable = iterator.next();
                kerningTable.initKerningTableLazy(glyphHashtable);
            }
        } finally {
            // The iterator is disposed in finally when it supports Disposable, so disposal also
            // happens when a subtable throws part way through.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Key of two glyph indices used in kerningIndexPairs. Its fields are private with no setters,
     * and only copyTo writes them after construction. Equality and hashing both use left and
     * right, so equal pairs hash alike, as a dictionary key requires.
     */
    @ApiStruct
    @ApiType
    @DocReference(name = "T:Aspose.Html.Font.TrueType.FontKerning.PairIndex")
    static class PairIndex extends ValueType implements StructCloneable<PairIndex> {
        /**
         * Held as an int, so unsigned 16-bit indices up to 65535 fit without turning negative.
         */
        @ApiField
        @FieldMarker
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.PairIndex.left")
        private int left;
        @ApiField
        @FieldMarker
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.PairIndex.right")
        private int right;

        /**
         * The default constructor gives the pair (0, 0); copy relies on it before overwriting both
         * fields.
         */
        public PairIndex() {
            left = 0;
            right = 0;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.PairIndex.Left")
        public final int getLeft() {
            return this.left;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.PairIndex.Right")
        public final int getRight() {
            return this.right;
        }

        @ApiMember
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.PairIndex.#ctor(ushort,ushort)")
        public PairIndex(int leftValue, int rightValue) {
            this.left = leftValue;
            this.right = rightValue;
        }

        /**
         * Compares both fields; item must not be null, or a NullPointerException follows.
         */
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.PairIndex.Equals(PairIndex)")
        public final boolean matches(PairIndex item) {
            return left == item.left && right == item.right;
        }

        /**
         * Returns false for null or for any object that is not a PairIndex; otherwise it compares
         * the fields of a copy of obj, which holds the same values, so the outcome is the same as
         * matches(obj).
         */
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.PairIndex.Equals(object)")
        public boolean equals(Object obj) {
            if (Equality.referenceEquals(null, obj)) {
                return false;
            }
            if (!TypeHelper.isInstanceOf(obj, PairIndex.class)) {
                return false;
            }
            return matches(TypeHelper.cast(obj, PairIndex.class).copy());
        }

        /**
         * Multiplies the left hash by 397 before the XOR so the two positions contribute
         * differently and swapping them generally changes the hash; equal pairs always give equal
         * hashes.
         */
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.PairIndex.GetHashCode()")
        public int hashCode() {
            return (Operators2.getHashCode(this.left) * 397) ^ Operators2.getHashCode(this.right);
        }

        /**
         * Overwrites target's fields with this pair's fields; target must be non-null.
         */
        public void copyTo(PairIndex target) {
            target.left = left;
            target.right = right;
        }

        /**
         * Returns a new PairIndex with the same values, which gives the value semantics that the
         * lookups rely on when they pass copies as keys.
         */
        public PairIndex copy() {
            PairIndex result = new PairIndex();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Static form of matches; thiz must be non-null.
         */
        public static boolean equalPairs(PairIndex thiz, PairIndex other) {
            return thiz.matches(other);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        /**
         * Casts target to PairIndex, so any other type raises ClassCastException, then copies both
         * fields into it.
         */
        @Override
        public void CloneTo(Object target) {
            this.copyTo((PairIndex) target);
        }
    }

    /**
     * Same value-key shape as PairIndex, with characters in place of glyph indices; it is the key
     * of kerningCharPairs, which initKerningTableLazy fills.
     */
    @ApiStruct
    @ApiType
    @DocReference(name = "T:Aspose.Html.Font.TrueType.FontKerning.PairChar")
    static class PairChar extends ValueType implements StructCloneable<PairChar> {
        @ApiField
        @FieldMarker
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.PairChar.left")
        private char left;
        @ApiField
        @FieldMarker
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.PairChar.right")
        private char right;

        /**
         * The default pair is two zero characters; copy relies on it before overwriting both
         * fields.
         */
        public PairChar() {
            left = 0;
            right = 0;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.PairChar.Left")
        public final char getLeft() {
            return this.left;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.PairChar.Right")
        public final char getRight() {
            return this.right;
        }

        @ApiMember
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.PairChar.#ctor(char,char)")
        public PairChar(char leftValue, char rightValue) {
            this.left = leftValue;
            this.right = rightValue;
        }

        @ApiMember
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.PairChar.Equals(PairChar)")
        public final boolean matches(PairChar item) {
            return left == item.left && right == item.right;
        }

        /**
         * Returns false for null or for any object that is not a PairChar; otherwise it compares
         * against a copy holding the same two characters.
         */
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.PairChar.Equals(object)")
        public boolean equals(Object obj) {
            if (Equality.referenceEquals(null, obj)) {
                return false;
            }
            if (!TypeHelper.isInstanceOf(obj, PairChar.class)) {
                return false;
            }
            return matches(TypeHelper.cast(obj, PairChar.class).copy());
        }

        /**
         * Combines the CharHelper hashes with the same 397 multiplier and XOR as PairIndex, so
         * swapped characters generally hash differently.
         */
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.PairChar.GetHashCode()")
        public int hashCode() {
            return (CharHelper.getHashCode(this.left) * 397) ^ CharHelper.getHashCode(this.right);
        }

        public void copyTo(PairChar target) {
            target.left = left;
            target.right = right;
        }

        public PairChar copy() {
            PairChar result = new PairChar();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        public static boolean equalPairs(PairChar thiz, PairChar other) {
            return thiz.matches(other);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        /**
         * Casts target to PairChar, so any other type raises ClassCastException, then copies both
         * characters into it.
         */
        @Override
        public void CloneTo(Object target) {
            this.copyTo((PairChar) target);
        }
    }

    /**
     * One parsed subtable: its header words, its decoded coverage, and two maps of kerning values.
     * One map is keyed by glyph-index pairs and filled while reading; the other is keyed by
     * character pairs and filled later from the first. The setters are package-private, so only
     * code in this package, such as the parsing above, sets the header and coverage values.
     */
    @ApiMember
    @DocReference(name = "T:Aspose.Html.Font.TrueType.FontKerning.KerningTable")
    public static class KerningTable {
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.coverageCrossStream")
        private boolean coverageCrossStream;
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.coverageFormat")
        private byte coverageFormat;
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.coverageHorizontal")
        private boolean coverageHorizontal;
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.coverageMinimum")
        private boolean coverageMinimum;
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.coverageOverride")
        private boolean coverageOverride;
        /**
         * Four reserved flags from coverage positions 4 to 7; null until applyCoverage sets it.
         */
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.coverageReserved1")
        private boolean[] coverageReserved1;
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.entrySelector")
        private int entrySelector;
        /**
         * Character-pair map that stays empty until initKerningTableLazy derives it; whether it is
         * empty also decides whether that derivation runs.
         */
        @ApiField
        @FieldMarker
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.kerningCharPairs")
        private final IGenericDictionary<PairChar, Short> kerningCharPairs;
        /**
         * Glyph-index-pair map filled by fillPairs; it stays empty for format 2 subtables.
         */
        @ApiField
        @FieldMarker
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.kerningIndexPairs")
        private final IGenericDictionary<PairIndex, Short> kerningIndexPairs = new Dictionary2<PairIndex, Short>();
        /**
         * Pair count read from the subtable; fillPairs masks it to the range 0..65535.
         */
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.nPairs")
        private int nPairs;
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.rangeShift")
        private int rangeShift;
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.searchRange")
        private int searchRange;
        /**
         * Raw coverage word; the flag and format fields hold decoded copies of its bits.
         */
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.subTableCoverage")
        private int subTableCoverage;
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.subTableLength")
        private int subTableLength;
        @ApiField
        @DocReference(name = "F:Aspose.Html.Font.TrueType.FontKerning.KerningTable.subTableVersion")
        private int subTableVersion;

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageCrossStream")
        public final boolean isCoverageCrossStream() {
            return this.coverageCrossStream;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageCrossStream")
        final void setCoverageCrossStream(boolean coverageCrossStream) {
            this.coverageCrossStream = coverageCrossStream;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageFormat")
        public final byte getCoverageFormat() {
            return this.coverageFormat;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageFormat")
        final void setCoverageFormat(byte coverageFormat) {
            this.coverageFormat = coverageFormat;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageHorizontal")
        public final boolean isCoverageHorizontal() {
            return this.coverageHorizontal;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageHorizontal")
        final void setCoverageHorizontal(boolean coverageHorizontal) {
            this.coverageHorizontal = coverageHorizontal;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageMinimum")
        public final boolean isCoverageMinimum() {
            return this.coverageMinimum;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageMinimum")
        final void setCoverageMinimum(boolean coverageMinimum) {
            this.coverageMinimum = coverageMinimum;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageOverride")
        public final boolean isCoverageOverride() {
            return this.coverageOverride;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageOverride")
        final void setCoverageOverride(boolean coverageOverride) {
            this.coverageOverride = coverageOverride;
        }

        /**
         * Returns the stored array itself, so any writes by a caller change this table's flags.
         */
        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageReserved1")
        public final boolean[] getCoverageReserved1() {
            return this.coverageReserved1;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.CoverageReserved1")
        final void setCoverageReserved1(boolean[] coverageReserved1) {
            this.coverageReserved1 = coverageReserved1;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.EntrySelector")
        public final int getEntrySelector() {
            return this.entrySelector;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.EntrySelector")
        final void setEntrySelector(int entrySelector) {
            this.entrySelector = entrySelector;
        }

        /**
         * Returns the live map, which is empty before initKerningTableLazy runs.
         */
        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.KerningCharPairs")
        public final IGenericDictionary<PairChar, java.lang.Short> getKerningCharPairs() {
            return this.kerningCharPairs;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.KerningIndexPairs")
        public final IGenericDictionary<PairIndex, Short> getKerningIndexPairs() {
            return this.kerningIndexPairs;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.NPairs")
        public final int getNPairs() {
            return this.nPairs;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.NPairs")
        final void setNPairs(int nPairs) {
            this.nPairs = nPairs;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.RangeShift")
        public final int getRangeShift() {
            return this.rangeShift;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.RangeShift")
        final void setRangeShift(int rangeShift) {
            this.rangeShift = rangeShift;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.SearchRange")
        public final int getSearchRange() {
            return this.searchRange;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.SearchRange")
        final void setSearchRange(int searchRange) {
            this.searchRange = searchRange;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.SubTableCoverage")
        public final int getSubTableCoverage() {
            return this.subTableCoverage;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.SubTableCoverage")
        final void setSubTableCoverage(int subTableCoverage) {
            this.subTableCoverage = subTableCoverage;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.SubTableLength")
        public final int getSubTableLength() {
            return this.subTableLength;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.SubTableLength")
        final void setSubTableLength(int subTableLength) {
            this.subTableLength = subTableLength;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.SubTableVersion")
        public final int getSubTableVersion() {
            return this.subTableVersion;
        }

        @ApiOverride
        @ApiMember
        @DocReference(name = "P:Aspose.Html.Font.TrueType.FontKerning.KerningTable.SubTableVersion")
        final void setSubTableVersion(int subTableVersion) {
            this.subTableVersion = subTableVersion;
        }

        /**
         * Only kerningCharPairs is created here; kerningIndexPairs comes from its field
         * initializer, so both maps exist before any parsing.
         */
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.KerningTable.#ctor()")
        public KerningTable() {
            kerningCharPairs = new Dictionary2<PairChar, Short>();
        }

        /**
         * Reads nPairs records, each made of two unsigned glyph indices and one signed 16-bit
         * value, six bytes per record; with nPairs = 3 it consumes 18 bytes. The value is read as
         * a signed short, so a stored -40 stays -40 and does not become 65496.
         */
        @ApiType
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.KerningTable.FillPairs(BigEndianBinaryReader)")
        final void fillPairs(BigEndianBinaryReader reader) {
            for (int index = 0; index < ((int) (getNPairs() & 65535)); index++) {
                int word1 = reader.readUInt16();
                int word2 = reader.readUInt16();
                short num = reader.readInt16();
                kerningIndexPairs.set_Item(new PairIndex(word1, word2),
                        num);
            }
        }

        /**
         * Looks up a character pair and returns a holder with its value, or an empty Short holder
         * when the pair is absent, which is the case for every call made before
         * initKerningTableLazy. containsKey and get_Item each receive a fresh copy of the key, not
         * the local object.
         */
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.KerningTable.GetKerningForPairByChar(char,char)")
        public final DefaultHolder<Short> getKerningForPairByChar(char left, char right) {
            PairChar item = new PairChar(left, right);
            if (kerningCharPairs.containsKey(item.copy())) {
                return new DefaultHolder<Short>(Short.class, kerningCharPairs.get_Item(item.copy()));
            } else {
                return new DefaultHolder<Short>(Short.class);
            }
        }

        /**
         * Same lookup over glyph-index pairs; it works as soon as the constructor has read the
         * subtable.
         */
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.KerningTable.GetKerningForPairByIndex(ushort,ushort)")
        public final DefaultHolder<Short> getKerningForPairByIndex(int left, int right) {
            PairIndex item = new PairIndex(left, right);
            if (kerningIndexPairs.containsKey(item.copy())) {
                return new DefaultHolder<Short>(Short.class, kerningIndexPairs.get_Item(item.copy()));
            } else {
                return new DefaultHolder<Short>(Short.class);
            }
        }

        /**
         * For each glyph-index pair, fetches the characters mapped to each of the two glyphs and
         * adds every combination with that pair's value. If glyph 5 maps to 'a' and 'A' and glyph
         * 9 maps to 'v', the entry (5, 9) -> -30 adds ('a', 'v') and ('A', 'v'), both with -30. A
         * glyph with no characters adds nothing for its pair.
         */
        @ApiType
        @DocReference(name = "M:Aspose.Html.Font.TrueType.FontKerning.KerningTable.InitKerningTableLazy(ITTGlyphHashtable)")
        final void initKerningTableLazy(GlyphHashtable pool) {
            // An empty character map is the only sign that derivation has not run, so a table
            // whose glyphs map to no characters repeats the whole walk on every call.
            if (kerningCharPairs.getKeys().size() == 0) {
                Iterator<KeyValuePair2<PairIndex, Short>> iterator1 = kerningIndexPairs.iterator();
                try {

                    while (iterator1.hasNext()) {
                        KeyValuePair2<PairIndex, Short> entry = iterator1.next();
                        int num1 = entry.getKey().getLeft();
                        int num2 = entry.getKey().getRight();
                        // Both indices are masked to 0..65535 before the hashtable lookup.
                        IGenericList<Character> chars1 = pool.getChars((int) (num1 & 65535));
                        IGenericList<Character> chars2 = pool.getChars((int) (num2 & 65535));
                        Iterator<Character> iterator2 = chars1.iterator();
                        try {
                            while (iterator2.hasNext()) {
                                char ch1 = TypeHelper.cast(iterator2.next(), char.class);
                                Iterator<Character> iterator3 = chars2.iterator();
                                try {
                                    while (iterator3.hasNext()) {
                                        char ch2 = TypeHelper.cast(iterator3.next(), char.class);
                                        // Each combined pair is inserted with the same Short value
                                        // as its index entry.
                                        kerningCharPairs.addItem(new PairChar(ch1, ch2), entry.getValue());
                                    }
                                } finally {
                                    // Each nested iterator is disposed in its own finally,
                                    // innermost first, whether or not an insertion throws.
                                    if (TypeHelper.isInstanceOf(iterator3, Disposable.class)) {
                                        ((Disposable) iterator3).dispose();
                                    }
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstanceOf(iterator2, Disposable.class)) {
                                ((Disposable) iterator2).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator1, Disposable.class)) {
                        ((Disposable) iterator1).dispose();
                    }
                }
            }
        }
    }
}
