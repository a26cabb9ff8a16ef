/*
 * Holds a fixed set of integer tag values as compile-time constants, so they can be used directly
 * as switch case labels. The private constructor stops instantiation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants4;

public final class ChunkTags {
    public final static int ChunkTag1 = 1953524835;
    public final static int ChunkTag2 = 1919970659;
    public final static int ChunkTag3 = 1735282755;
    public final static int ChunkTag4 = 544240231;
    public final static int ChunkTag5 = 1414744396;
    public final static int ChunkTag6 = 1735093868;
    public final static int ChunkTag7 = 543842927;
    public final static int ChunkTag8 = 1701273968;
    public final static int ChunkTag9 = 5391427;
    public final static int ChunkTag10 = 7496803;
    public final static int ChunkTag11 = 7488579;
    /**
     * Same value as the code TypeRegistry maps to ElementProperties.
     */
    public final static int ChunkTag12 = 1953264755;
    public final static int ChunkTag13 = 1952671094;
    public final static int ChunkTag14 = 1179011410;
    public final static int ChunkTag15 = 67324752;

    private ChunkTags() {
    }
}
