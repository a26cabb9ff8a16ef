/*
 * Base for CMaps that decide whether a character code falls inside declared codespace ranges.
 * Ranges are stored in four lists by byte count, filled through addCodespaceRange. Each matching
 * call first picks the list for the code's length and then scans its ranges until one accepts. The
 * nested range classes hold the bounds and do the per-byte comparison: OneByteRange keeps two
 * bytes, while TwoByteRange keeps bound arrays that ThreeByteRange and FourByteRange reuse with
 * longer lengths.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

public abstract class AbstractCMap {
    /**
     * Named byte constants for the kind of CMap; the static block registers each name with its
     * value in EnumBase, and the private constructor keeps the class from being instantiated
     * elsewhere.
     */
    public static final class CMapType extends EnumBase {
        /**Simple font cmap*/
        public static final byte simpleCMap =0;
        /**ToUnicode cmap*/
        public static final byte toUnicodeCMap =1;
        public static final byte identity =2;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(AbstractCMap.CMapType.class, Byte.class) {
                {
                    addValue("SimpleCMap", 0L);
                    addValue("ToUnicodeCMap", 1L);
                    addValue("Identity", 2L);
                }
            });
        }

        private CMapType() {}
    }

    /**
     * Values stored in codeLength by updateCodeLength: oneByte when only one-byte ranges exist,
     * twoBytes when two-byte ranges are the only ones, mixed for every other combination,
     * including no ranges at all.
     */
    public static final class CodespaceType extends EnumBase {
        public static final byte oneByte =0;
        public static final byte twoBytes =1;
        public static final byte mixed =2;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(AbstractCMap.CodespaceType.class, Byte.class) {
                {
                    addValue("OneByte", 0L);
                    addValue("TwoBytes", 1L);
                    addValue("Mixed", 2L);
                }
            });
        }

        private CodespaceType() {}
    }

    /**
     * Font stream this CMap belongs to; it may be null, as IdentityCMap2 sets it.
     */
    protected ContentStream font;

    public ContentStream getFont() {
        return font;
    }

    public void setFont(ContentStream font ) {
        this.font = font;
    }

    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String name ) {
        this.name = name;
    }


    protected boolean vertical;

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical ) {
        this.vertical = vertical;
    }

    protected CIDSystemInfo systemInfo;
    public CIDSystemInfo getSystemInfo() {
        return systemInfo;
    }
    public void setSystemInfo(CIDSystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    /**
     * One list per code length; addCodespaceRange puts each range into the list matching the
     * length of its first bound, and all matching methods read from these lists.
     */
    protected GenericList<OneByteRange> oneByteRanges = new GenericList<>();
    protected GenericList<TwoByteRange> twoByteRanges = new GenericList<>();
    protected GenericList<ThreeByteRange> threeByteRanges = new GenericList<>();
    protected GenericList<FourByteRange> fourByteRanges = new GenericList<>();

    /**
     * Prefix for the messages of exceptions thrown by subclasses that reject an operation.
     */
    protected static final String incorrectUsageMessage = "Incorrect using of CMap";

    /**
     * Holds a CodespaceType value; the default 2 means mixed until updateCodeLength or
     * setCodeLength changes it.
     */
    protected byte codeLength = 2;

    public GenericList<OneByteRange> getOneByteRanges() {
        return oneByteRanges;
    }

    public GenericList<TwoByteRange> getTwoByteRanges() {
        return twoByteRanges;
    }

    public GenericList<ThreeByteRange> getThreeByteRanges() {
        return threeByteRanges;
    }

    public GenericList<FourByteRange> getFourByteRanges() {
        return fourByteRanges;
    }

    public byte getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(byte codeLength) {
        this.codeLength = codeLength;
    }

    protected GenericList<CodespaceRange> allRanges = null;

    /**
     * The combined list is built on the first call, in the order one-, two-, three-, then
     * four-byte ranges, and kept in allRanges; later calls convert that kept list to an array
     * without rereading the four lists.
     */
    public CodespaceRange[] getAllRanges() {
        if (allRanges == null) {
            allRanges = new GenericList<>();
            allRanges.addRange(CMapUtils.castTo(oneByteRanges));
            allRanges.addRange(CMapUtils.castTo(twoByteRanges));
            allRanges.addRange(CMapUtils.castTo(threeByteRanges));
            allRanges.addRange(CMapUtils.castTo(fourByteRanges));
        }
        return allRanges.toArray(new CodespaceRange[0]);
    }

    public abstract CharacterMapping getMapping();

    public abstract byte getMaxCodeLength();

    /**
     * Dispatches on first.length; last must be at least as long, or indexing it throws. Lengths
     * outside 1 to 4 are ignored without error. For example, first {0x81, 0x40} and last {0xFE,
     * 0xFE} become a TwoByteRange whose first byte spans 0x81 to 0xFE and second byte spans 0x40
     * to 0xFE.
     */
    public void addCodespaceRange(byte[] first, byte[] last) {
        switch (first.length) {
            case 1:
                oneByteRanges.addItem(new OneByteRange(first[0], last[0]));
                break;
            case 2:
                twoByteRanges.addItem(new TwoByteRange(first[0], first[1], last[0], last[1]));
                break;
            case 3:
                threeByteRanges.addItem(
                        new ThreeByteRange(first[0], first[1], first[2], last[0], last[1], last[2]));
                break;
            case 4:
                fourByteRanges.addItem(
                        new FourByteRange(first[0], first[1], first[2], first[3],
                                last[0], last[1], last[2], last[3]));
                break;
        }
    }

    /**
     * Check that single char falls in one byte ranges
     */
    public boolean matchesOneByte(char charCode) {
        if (oneByteRanges.size() == 0) {
            return false;
        }

        for (OneByteRange item : oneByteRanges) {
            // The cast keeps only the low 8 bits of the char, so char 0x141 is tested as byte
            // 0x41.
            if (item.matchesByte((byte) charCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Chooses the check by length: one char goes to the one-byte ranges, two to four chars go to
     * the list of that length, and any other length, including 0, gives false.
     */
    public boolean matchesChars(char[] codes, final int length) {
        switch (length) {
            case 1:
                return matchesOneByte(codes[0]);
            case 2:
            case 3:
            case 4:
                return matchesMultiChars(codes, length);
        }

        return false;
    }

    /**
     * Check all ranges for current bytes
     */
    public boolean matchesCode(final long code) {
        // A code that CMapUtils.isOneByte counts as one byte is tested only against the one-byte
        // ranges; any other code is split into bytes and matched by the length of that byte array,
        // so an array not 2 to 4 long gives false in matchesMultiByte.
        if (CMapUtils.isOneByte(code)) {
            if (oneByteRanges.size() == 0) {
                return false;
            }

            for (OneByteRange i : oneByteRanges) {
                if (i.matchesByte(TypeHelper.castToByte(Long.valueOf(code), 10))) {
                    return true;
                }
            }

            return false;
        } else {
            byte[] bytes = BitConverter2.getBytes(code);
            return matchesMultiByte(bytes, bytes.length);
        }
    }

    /**
     * Check that byte falls in one byte ranges
     */
    public boolean matchesByte(byte code) {
        // Turns the byte into a char for matchesOneByte, which narrows it back to a byte and
        // compares only against the one-byte ranges.
        return matchesOneByte(TypeHelper.castToChar(Byte.valueOf(code), 6));
    }

    /**
     * Matches multiple code bytes
     */
    public boolean matchesBytes(byte[] codes, int length) {
        // Same dispatch as matchesChars but on bytes: length 1 uses only codes[0], and any length
        // outside 1 to 4 gives false.
        switch (length) {
            case 1:
                return matchesByte(codes[0]);
            case 2:
            case 3:
            case 4:
                return matchesMultiByte(codes, length);
        }

        return false;
    }

    /**
     * Returns the shortest length from 1 to 4 for which hasRanges is true, or 1 when none is; with
     * only two- and four-byte ranges the loop stops at num 2 and returns 2.
     */
    public long getCodeSpaceSize() {
        for (int num = 1; num < 5; num++) {
            if (hasRanges(num)) {
                return TypeHelper.toLong(num, 9);
            }
        }

        return 1;
    }

    /**
     * Tests whether the byte could start a code: one-byte ranges check the whole byte, and the
     * longer ranges check it against their first bound byte only, through matchesByte. Returns at
     * the first list that accepts; if all lists are empty the result is false.
     */
    public boolean matchesAnyRange(byte singleByte) {
        if (matchesOneByte(TypeHelper.castToChar(Byte.valueOf(singleByte), 6))) {
            return true;
        }

        if (matchesByteInRanges(singleByte, CMapUtils.castTo(twoByteRanges))) {
            return true;
        }

        if (matchesByteInRanges(singleByte, CMapUtils.castTo(threeByteRanges))) {
            return true;
        }

        return matchesByteInRanges(singleByte, CMapUtils.castTo(fourByteRanges));
    }

    /**
     * Looks only at lengths 1 and 2. With one-byte ranges only, codeLength becomes 0 (oneByte);
     * with one-byte plus any longer ranges, 2 (mixed); with two-byte ranges as the shortest and no
     * three- or four-byte ones, 1 (twoBytes); with two-byte plus longer, 2. If neither length 1
     * nor 2 exists the loop ends and the value is 2. Example: ranges 00–80 and 8140–FEFE give
     * hasRanges(1) true and hasLongerRanges(1) true, so 2.
     */
    public void updateCodeLength() {
        for (int num = 1; num < 3; num++) {
            if (hasRanges(num)) {
                codeLength = hasLongerRanges(num) ? (byte) 2 : (num == 1 ? (byte) 0 : (byte) 1);
                return;
            }
        }

        codeLength = 2; // Mixed
    }

    /**
     * For bytes from two to four
     */
    protected boolean matchesMultiByte(byte[] codes, final int length) {
        // Each range's matchesBytes requires the exact length, so a code only matches a range of
        // its own size; lengths other than 2 to 4 return false before any scan.
        IReadOnlyList<? extends CodespaceRange> ranges = null;
        switch (length) {
            case 2:
                ranges = CMapUtils.castTo(twoByteRanges);
                break;
            case 3:
                ranges = CMapUtils.castTo(threeByteRanges);
                break;
            case 4:
                ranges = CMapUtils.castTo(fourByteRanges);
                break;
            default:
                return false;
        }

        return matchesBytesInRanges(codes, length, ranges);
    }

    /**
     * Char counterpart of matchesMultiByte, with the same length rules.
     */
    protected boolean matchesMultiChars(char[] codes, final int length) {
        IReadOnlyList<? extends CodespaceRange> ranges = null;
        switch (length) {
            case 2:
                ranges = CMapUtils.castTo(twoByteRanges);
                break;
            case 3:
                ranges = CMapUtils.castTo(threeByteRanges);
                break;
            case 4:
                ranges = CMapUtils.castTo(fourByteRanges);
                break;
            default:
                return false;
        }
        return matchesCharsInRanges(codes, length, ranges);
    }

    /**
     * Linear scan that stops at the first accepting range; an empty list gives false. The two
     * helpers below work the same way for chars and single bytes.
     */
    protected <RangeType extends CodespaceRange> boolean matchesBytesInRanges(
            byte[] codes, int length, IReadOnlyList<RangeType> ranges) {
        for (RangeType range : ranges) {
            if (range.matchesBytes(codes, length)) {
                return true;
            }
        }
        return false;
    }

    protected <RangeType extends CodespaceRange> boolean matchesCharsInRanges(
            char[] codes, int length, IReadOnlyList<RangeType> ranges) {
        for (RangeType range : ranges) {
            if (range.matchesChars(codes, length)) {
                return true;
            }
        }
        return false;
    }

    protected <RangeType extends CodespaceRange> boolean matchesByteInRanges(
            byte code, IReadOnlyList<RangeType> ranges) {
        for (RangeType range : ranges) {
            if (range.matchesByte(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any length from lessSize + 1 up to 4 has ranges; for lessSize 4 or more the loop
     * does not run and the result is false.
     */
    protected boolean hasLongerRanges(int lessSize) {
        for (int next = lessSize + 1; next < 5; next++) {
            if (hasRanges(next)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Lengths outside 1 to 4 give false; an override here, as in IdentityCMap2, also changes what
     * getCodeSpaceSize, updateCodeLength and hasLongerRanges compute.
     */
    protected boolean hasRanges(int length) {
        switch (length) {
            case 1:
                return oneByteRanges.size() != 0;
            case 2:
                return twoByteRanges.size() != 0;
            case 3:
                return threeByteRanges.size() != 0;
            case 4:
                return fourByteRanges.size() != 0;
        }

        return false;
    }



    /**
     * Range over a single byte, inclusive at both ends; each comparison passes the code and both
     * bounds through TypeHelper.castToUInt32 before comparing.
     */
    public static class OneByteRange implements CodespaceRange {

        private byte lowByte;
        private byte highByte;

        public OneByteRange(byte first, byte last) {
            lowByte = first;
            highByte = last;
        }

        @Override
        public boolean matchesByte(byte code) {
            return TypeHelper.castToUInt32(code, 6) >= TypeHelper.castToUInt32(lowByte, 6) &&
                    TypeHelper.castToUInt32(code, 6) <= TypeHelper.castToUInt32(highByte, 6);
        }

        @Override
        public boolean matchesBytes(byte[] codes, final int length) {
            if (length != 1) {
                return false;
            }

            return TypeHelper.castToUInt32(codes[0], 6) >= TypeHelper.castToUInt32(lowByte, 6) &&
                    TypeHelper.castToUInt32(codes[0], 6) <= TypeHelper.castToUInt32(highByte, 6);
        }

        /**
         * Only the first byte is compared, whatever the length; an empty code gives false.
         */
        @Override
        public boolean matchesMultiByte(byte[] codes, final int length) {
            if (length == 0) {
                return false;
            }

            return matchesByte(codes[0]);
        }

        @Override
        public int getLength() {
            return 1;
        }

        /**
         * Will copy [lowerBounds] from first and [upperBounds] from second argument
         */
        @Override
        public void copyBounds(byte[] first, byte[] second) {
            // Writes into the caller's arrays, which must each have at least one element.
            first[0] = lowByte;
            second[0] = highByte;
        }

        @Override
        public boolean matchesChar(char chr) {
            // Compares the char at full width, without the byte cast that
            // AbstractCMap.matchesOneByte applies, so char 0x141 is tested as 0x141 here.
            return chr >= TypeHelper.castToUInt32(lowByte, 6) &&
                        chr <= TypeHelper.castToUInt32(highByte, 6);
        }

        @Override
        public boolean matchesChars(char[] codes, final int length) {
            if (length != 1) {
                return false;
            }
            return codes[0] >= TypeHelper.castToUInt32(lowByte, 6) && codes[0] <= TypeHelper.castToUInt32(highByte, 6);
        }
    }



    
    /**
     * Bounds live in two arrays of equal length, and the byte at each index must lie between the
     * bounds at that index. ThreeByteRange and FourByteRange reuse this class with longer arrays,
     * inheriting matchesByte, matchesMultiByte, getLength, copyBounds and matchesChar.
     */
    public static class TwoByteRange implements CodespaceRange {
    
        protected byte[] lowerBounds;
        protected byte[] upperBounds;

        public TwoByteRange(byte firstLByte, byte secondLByte, byte firstUByte, byte secondUByte) {
            lowerBounds = new byte[2];
            upperBounds = new byte[2];
            lowerBounds[0] = firstLByte;
            lowerBounds[1] = secondLByte;
            upperBounds[0] = firstUByte;
            upperBounds[1] = secondUByte;
        }

        /**
         * Leaves both arrays null; the bounds must be assigned before any other method is called,
         * as the subclass constructors do after their implicit super() call.
         */
        public TwoByteRange() {
        }

        /**
         * Checks only the first byte against the first bound bytes; matchesAnyRange uses this to
         * test a possible leading byte, also for three- and four-byte ranges.
         */
        @Override
        public boolean matchesByte(byte code) {
            return TypeHelper.castToUInt32(code, 6) >= TypeHelper.castToUInt32(lowerBounds[0], 6)
                && TypeHelper.castToUInt32(code, 6) <= TypeHelper.castToUInt32(upperBounds[0], 6);
        }

        @Override
        public boolean matchesBytes(byte[] codes, final int length) {
            if (length != 2) {
                return false;
            }

            return TypeHelper.castToUInt32(codes[0], 6) >= TypeHelper.castToUInt32(lowerBounds[0], 6)
                        && TypeHelper.castToUInt32(codes[0], 6) <= TypeHelper.castToUInt32(upperBounds[0], 6)
                        && TypeHelper.castToUInt32(codes[1], 6) >= TypeHelper.castToUInt32(lowerBounds[1], 6)
                        && TypeHelper.castToUInt32(codes[1], 6) <= TypeHelper.castToUInt32(upperBounds[1], 6);
        }

        /**
         * Compares a prefix: only the first min(length, bound length) bytes are checked, so a
         * shorter code can match a longer range and length 0 matches any range. Example: range
         * 2020–7E7E with codes {0x41} and length 1 checks 0x41 against 0x20 to 0x7E only and
         * returns true.
         */
        @Override
        public boolean matchesMultiByte(byte[] codes, final int length) {
            final int compareLength = length > lowerBounds.length ? lowerBounds.length : length;
            for (int num = 0; num < compareLength; num++) {
                if (TypeHelper.castToUInt32(codes[num], 6)  < TypeHelper.castToUInt32(lowerBounds[num], 6)  ||
                        TypeHelper.castToUInt32(codes[num], 6)  > TypeHelper.castToUInt32(upperBounds[num], 6) ) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int getLength() {
            // Reports the array length, so the three- and four-byte subclasses return 3 and 4
            // without overriding.
            return lowerBounds.length;
        }

        /**
         * Will copy [lowerBounds] from first and [upperBounds] from second argument
         */
        @Override
        public void copyBounds(byte[] first, byte[] second) {
            // Copies getLength() bytes into each caller array, so both must be at least that long.
            for (int num = 0; num < lowerBounds.length; num++) {
                first[num] = lowerBounds[num];
                second[num] = upperBounds[num];
            }
        }

        @Override
        public boolean matchesChar(char chr) {
            // Narrows the char to its low byte and checks it as a leading byte only.
            return matchesByte((byte) chr);
        }

        @Override
        public boolean matchesChars(char[] codes, final int length) {
            if (length != 2) {
                return false;
            }

            return codes[0] >= TypeHelper.castToUInt32(lowerBounds[0], 6) && codes[0] <= TypeHelper.castToUInt32(upperBounds[0], 6) &&
                        codes[1] >= TypeHelper.castToUInt32(lowerBounds[1], 6) && codes[1] <= TypeHelper.castToUInt32(upperBounds[1], 6);
        }
    }
    
    /**
     * Only the constructor and the exact-length checks belong to this class; the remaining
     * behaviour comes from TwoByteRange working on three-element arrays.
     */
    public static class ThreeByteRange extends TwoByteRange {

        public ThreeByteRange(byte firstLByte, byte secondLByte, byte thirdLByte, byte firstUByte, byte secondUByte, byte thirdUByte) {
            lowerBounds = new byte[3];
            upperBounds = new byte[3];
            lowerBounds[0] = firstLByte;
            lowerBounds[1] = secondLByte;
            lowerBounds[2] = thirdLByte;
            upperBounds[0] = firstUByte;
            upperBounds[1] = secondUByte;
            upperBounds[2] = thirdUByte;
        }

        /**
         * Accepts exactly three bytes, each within the bounds at its own index.
         */
        @Override public boolean matchesBytes(byte[] codes, final int length) {
            if (length != 3) {
                return false;
            }

            return TypeHelper.castToUInt32(codes[0], 6)  >= TypeHelper.castToUInt32(lowerBounds[0], 6)  &&
            TypeHelper.castToUInt32(codes[0], 6)  <= TypeHelper.castToUInt32(upperBounds[0], 6) &&
            TypeHelper.castToUInt32(codes[1], 6)  >= TypeHelper.castToUInt32(lowerBounds[1], 6)  &&
            TypeHelper.castToUInt32(codes[1], 6)  <= TypeHelper.castToUInt32(upperBounds[1], 6) &&
            TypeHelper.castToUInt32(codes[2], 6)  >= TypeHelper.castToUInt32(lowerBounds[2], 6)  &&
            TypeHelper.castToUInt32(codes[2], 6)  <= TypeHelper.castToUInt32(upperBounds[2], 6);
        }

        @Override public boolean matchesChars(char[] codes, final int length) {
            if (length != 3) {
                return false;
            }

            return codes[0] >= TypeHelper.castToUInt32(lowerBounds[0], 6)  && codes[0] <= TypeHelper.castToUInt32(upperBounds[0], 6) &&
                    codes[1] >= TypeHelper.castToUInt32(lowerBounds[1], 6) && codes[1] <= TypeHelper.castToUInt32(upperBounds[1], 6) &&
                    codes[2] >= TypeHelper.castToUInt32(lowerBounds[2], 6) && codes[2] <= TypeHelper.castToUInt32(upperBounds[2], 6);
        }
    }
    
    /**
     * Four-byte counterpart of ThreeByteRange, with four-element bound arrays and exact-length
     * checks for four bytes.
     */
    public static class FourByteRange extends TwoByteRange {

        public FourByteRange(
                byte firstLByte, byte secondLByte, byte thirdLByte, byte fourthLByte, byte firstUByte, byte secondUByte, byte thirdUByte, byte fourthUByte) {
            lowerBounds = new byte[4];
            upperBounds = new byte[4];
            lowerBounds[0] = firstLByte;
            lowerBounds[1] = secondLByte;
            lowerBounds[2] = thirdLByte;
            lowerBounds[3] = fourthLByte;
            upperBounds[0] = firstUByte;
            upperBounds[1] = secondUByte;
            upperBounds[2] = thirdUByte;
            upperBounds[3] = fourthUByte;
        }

        @Override public boolean matchesBytes(byte[] codes, final int length) {
            if (length != 4) {
                return false;
            }

            return TypeHelper.castToUInt32(codes[0], 6) >= TypeHelper.castToUInt32(lowerBounds[0], 6) &&
                    TypeHelper.castToUInt32(codes[0], 6) <= TypeHelper.castToUInt32(upperBounds[0], 6) &&
                    TypeHelper.castToUInt32(codes[1], 6) >= TypeHelper.castToUInt32(lowerBounds[1], 6) &&
                    TypeHelper.castToUInt32(codes[1], 6) <= TypeHelper.castToUInt32(upperBounds[1], 6) &&
                    TypeHelper.castToUInt32(codes[2], 6) >= TypeHelper.castToUInt32(lowerBounds[2], 6) &&
                    TypeHelper.castToUInt32(codes[2], 6) <= TypeHelper.castToUInt32(upperBounds[2], 6) &&
                    TypeHelper.castToUInt32(codes[3], 6) >= TypeHelper.castToUInt32(lowerBounds[3], 6) &&
                    TypeHelper.castToUInt32(codes[3], 6) <= TypeHelper.castToUInt32(upperBounds[3], 6);
        }

        /**
         * Compares the chars at full width against the converted bounds, and only for a length of
         * exactly 4.
         */
        @Override public boolean matchesChars(char[] codes, final int length) {
            if (length != 4) {
                return false;
            }

            return codes[0] >= TypeHelper.castToUInt32(lowerBounds[0], 6) &&
                    codes[0] <= TypeHelper.castToUInt32(upperBounds[0], 6) &&
                    codes[1] >= TypeHelper.castToUInt32(lowerBounds[1], 6) &&
                    codes[1] <= TypeHelper.castToUInt32(upperBounds[1], 6) &&
                    codes[2] >= TypeHelper.castToUInt32(lowerBounds[2], 6) &&
                    codes[2] <= TypeHelper.castToUInt32(upperBounds[2], 6) &&
                    codes[3] >= TypeHelper.castToUInt32(lowerBounds[3], 6) &&
                    codes[3] <= TypeHelper.castToUInt32(upperBounds[3], 6);
        }
    }
}
