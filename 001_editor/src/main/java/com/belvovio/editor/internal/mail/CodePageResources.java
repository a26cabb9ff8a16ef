/*
 * Static tables describing code pages: a list pairing each code page number with a single-bit flag
 * and a legacy marker, plus two byte tables loaded lazily from module resources through
 * EncodingResourceReader and cached for the life of the class. CodePageInfo gives each list entry
 * value semantics, with copies, field-wise equality and a matching hash.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

class CodePageResources {

    /**
     * Mutable value record; copy, clone and Clone all return a fresh instance with the same three
     * fields, so a holder keeps a snapshot that later writes to the original do not touch.
     */
    static class CodePageInfo extends Struct {
        public int codePage;
        public long bit;
        public boolean legacy;

        public CodePageInfo() {
        }

        public CodePageInfo(int codePage, long bit, boolean legacy) {
            this.codePage = codePage;
            this.bit = bit;
            this.legacy = legacy;
        }

        public void copyTo(CodePageInfo target) {
            target.codePage = this.codePage;
            target.bit = this.bit;
            target.legacy = this.legacy;
        }

        public CodePageInfo copy() {
            CodePageInfo result = new CodePageInfo();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameValuesAs(CodePageInfo other) {
            return other.codePage == this.codePage && other.bit == this.bit && other.legacy == this.legacy;
        }

        /**
         * Folds the fields with multiplier 31, the long as the XOR of its two halves and the
         * boolean as 1231 or 1237; code page 20127, bit 1, not legacy gives 20158, then 624899,
         * then 19373106.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (codePage);
            result = 31 * result + (int) (bit ^ bit >>> 32);
            result = 31 * result + (legacy ? 1231 : 1237);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (ObjectExtensions.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectExtensions.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof CodePageInfo)) {
                return false;
            }
            return this.sameValuesAs((CodePageInfo) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }

    static final long[] emptyLongs = {};

    /**
     * Thirty-two entries whose bits run from 1L<<0 to 1L<<31, one bit higher per entry, so any set
     * of them fits in one long mask; legacy is set for 1250 through 1258, 874 and 932 through 936.
     */
    static final CodePageInfo[] codePages = new CodePageInfo[]{new CodePageInfo(20127, 0x0000000000000001L, false), new CodePageInfo(28591, 0x0000000000000002L, false), new CodePageInfo(28592, 0x0000000000000004L, false), new CodePageInfo(20866, 0x0000000000000008L, false), new CodePageInfo(21866, 0x0000000000000010L, false), new CodePageInfo(28595, 0x0000000000000020L, false), new CodePageInfo(28597, 0x0000000000000040L, false), new CodePageInfo(28593, 0x0000000000000080L, false), new CodePageInfo(28594, 0x0000000000000100L, false), new CodePageInfo(28596, 0x0000000000000200L, false), new CodePageInfo(38598, 0x0000000000000400L, false), new CodePageInfo(28605, 0x0000000000000800L, false), new CodePageInfo(28599, 0x0000000000001000L, false), new CodePageInfo(1252, 0x0000000000002000L, true), new CodePageInfo(1250, 0x0000000000004000L, true), new CodePageInfo(1251, 0x0000000000008000L, true), new CodePageInfo(1253, 0x0000000000010000L, true), new CodePageInfo(1254, 0x0000000000020000L, true), new CodePageInfo(1257, 0x0000000000040000L, true), new CodePageInfo(1258, 0x0000000000080000L, true), new CodePageInfo(1256, 0x0000000000100000L, true), new CodePageInfo(1255, 0x0000000000200000L, true), new CodePageInfo(874, 0x0000000000400000L, true), new CodePageInfo(50220, 0x0000000000800000L, false), new CodePageInfo(932, 0x0000000001000000L, true), new CodePageInfo(949, 0x0000000002000000L, true), new CodePageInfo(950, 0x0000000004000000L, true), new CodePageInfo(936, 0x0000000008000000L, true), new CodePageInfo(51932, 0x0000000010000000L, false), new CodePageInfo(51949, 0x0000000020000000L, false), new CodePageInfo(50225, 0x0000000040000000L, false), new CodePageInfo(52936, 0x0000000080000000L, false)};

    static final char[] emptyChars = {};

    static final long[] emptyLongsAlt = {};

    private static byte[] cachedTableData;

    /**
     * The first call reads the primary resource in full; later calls return the same cached array,
     * so callers share it and must not modify it.
     */
    static byte[] getTableData() {
        if (cachedTableData == null) {
            cachedTableData = EncodingResourceReader.readResourceBytes(EncodingResourceReader.primaryResource);
        }
        return cachedTableData;
    }

    private static byte[] cachedAltTableData;

    static byte[] getAltTableData() {
        if (cachedAltTableData == null) {
            cachedAltTableData = EncodingResourceReader.readResourceBytes(EncodingResourceReader.secondaryResource);
        }
        return cachedAltTableData;
    }
}
