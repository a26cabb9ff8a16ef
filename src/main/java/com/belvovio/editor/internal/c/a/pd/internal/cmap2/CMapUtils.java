/*
 * Static helpers for CMap codes: byte-width tests by numeric threshold, conversion between a code
 * point above 0xFFFF and its UTF-16 surrogate pair written as eight hex digits, and a test for
 * identity orderings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Contains helper methods for CMap wrapping.
 */
public class CMapUtils {
    /**
     * The thresholds are 2^8, 2^16, 2^24 and 2^32; for example, 300 fails isOneByte but passes
     * isTwoBytes.
     */
    public static boolean isOneByte(long code) {
        return TypeHelper.toLong(code, 10) < 256L;
    }

    public static boolean isTwoBytes(long code) {
        return TypeHelper.toLong(code, 10) < 65536L;
    }

    public static boolean isThreeBytes(long code) {
        return TypeHelper.toLong(code, 10) < 16777216L;
    }

    public static boolean isFourBytes(long code) {
        return code < 4294967296L;
    }

    public static <TSource, TResult> IReadOnlyList<TResult> castTo(IReadOnlyList<TSource> source) {
        return (IReadOnlyList<TResult>) source;
    }

    /**
     * Example: "D83DDE00" splits into 0xD83D and 0xDE00, whose low ten bits 0x3D and 0x200 give
     * 0x10000 + 0xF400 + 0x200 = 0x1F600.
     */
    public static int decodeSurrogatePair(String hexPair) {
        String supHigh = StringUtil.substring(hexPair, 0, 4);
        String supLow = StringUtil.substring(hexPair, 4, 4);
        int startSP = 55296; // start of the high surrogate range (0xD800)
        int endSP = 56320; // start of the low surrogate range (0xDC00)
        int SPHigh = Convert2.toInt32(supHigh, 16);
        int SPLow = Convert2.toInt32(supLow, 16);
        // Check if we get a surrogate pair, if not return -1
        if ((SPHigh & startSP) == 0) {
            return -1;
        }
        if ((SPLow & endSP) == 0) {
            return -1;
        }
        return 0x10000 + ((SPHigh & 0x3FF) << 10) + (SPLow & 0x3FF);
    }

    public static boolean isSupplementary(int c) {
        return (c > 0xFFFF) & (c < 0x110000);
    }

    public static String toSurrogatePair(int code) {
        // Reverse of decodeSurrogatePair: 0x1F600 - 0x10000 = 0xF600, the upper ten bits 0x3D give
        // the lead 0xD83D, the lower ten bits 0x200 give the trail 0xDE00, and the result is
        // "D83DDE00".
        long c = TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toUnsignedLong(code, 9), 10) - 0x10000, 10);
        long lead = 0xD800 | TypeHelper.toLong(TypeHelper.toLong(c, 10) >> 10, 10);
        long trail = 0xDC00 | TypeHelper.toLong(TypeHelper.toLong(c, 10) & 0x3FF, 10);
        return StringUtil.concat(new String[]{Int64Helper.format(lead, "X4"), Int64Helper.format(trail, "X4")});
    }

    public static boolean isIdentity(String ordering) {
        // Case-insensitive exact match, so "Identity-" matches but "Identity-H" does not.
        return (StringUtil.compare(StringUtil.toLower(ordering), "identity-") == 0);
    }

}
