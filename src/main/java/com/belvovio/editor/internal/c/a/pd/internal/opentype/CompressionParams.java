/*
 * Derives the distance width and symbol alphabet LzEncoder uses for one input length: the
 * constructor adds 3-bit distance groups until maxDistance reaches the length, then numbers three
 * repeat codes right after the match-header codes that start at 256.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class CompressionParams {
    public static final int LITERAL_TYPE = 1;
    public static final int MATCH_TYPE = 3;
    public static final int REPEAT_TYPE = 2;
    public static final int LENGTH_BITS = 3;
    public static final int DIST_BITS = 3;
    public static final int SHORT_DIST_BITS = 2;
    public static final int WINDOW_OFFSET = 7168;
    public static final int SHORT_DISTANCE_LIMIT = 512;

    public int distanceBits = 1;
    public int maxDistance;
    public int repeat1Code;
    public int repeat2Code;
    public int repeat3Code;
    public int symbolCount;

    public CompressionParams(int length) {
        // This expression equals 8 to the power distanceBits, so maxDistance is 8, 64 or 512 for
        // one, two or three groups.
        maxDistance = 1 + (1 << (DIST_BITS * distanceBits)) - 1;
        while (maxDistance < length) {
            distanceBits++;
            maxDistance = 1 + (1 << (DIST_BITS * distanceBits)) - 1;
        }
        // For a length of 100, 64 < 100 <= 512 gives distanceBits 3, so the repeat codes are 280,
        // 281 and 282 and symbolCount is 283; a length of 0 keeps one group and starts them at
        // 264.
        repeat1Code = 256 + 8 * distanceBits;
        repeat2Code = repeat1Code + 1;
        repeat3Code = repeat2Code + 1;
        symbolCount = repeat3Code + 1;
    }

}
