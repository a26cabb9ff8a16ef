/*
 * Collects named int identifiers for chunk and container types, and the private constructor keeps
 * the class from being instantiated. They are compile-time constants, so the compiler copies them
 * into the code that uses them; changing a value requires recompiling those users.
 */
package com.belvovio.editor.internal.c.a.i.internal.palette;

/**
 * Chunk identifiers: four ASCII characters read as a little-endian integer.
 */
public final class ChunkTypeCodes {
    public static final int CLPT = 1953524835;
    public static final int CMPR = 1919970659;
    public static final int CPNG = 1735282755;
    public static final int GRP = 544240231;
    public static final int LIST = 1414744396;
    public static final int LNKG = 1735093868;
    public static final int OBJ = 543842927;
    public static final int PAGE = 1701273968;
    public static final int CDR_UPPER = 5391427;
    public static final int CDR_LOWER = 7496803;
    public static final int CDR_MIXED = 7488579;
    /**
     * Same value as the id that CdrObjectTypeRegistry maps to CdrStyle.
     */
    public static final int STLT = 1953264755;
    public static final int VECT = 1952671094;
    public static final int RIFF = 1179011410;
    public static final int ZIP_SIGNATURE = 67324752;

    private ChunkTypeCodes() {
    }
}
