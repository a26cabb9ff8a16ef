/*
 * Int constants for chunk types, each written by the chunk classes as the 4-byte type field at
 * offset 0 of a chunk body, plus Unknown as 0. The static block registers the same names and
 * values with the Enum base class through a SimpleEnum. The field list and the addConstant list
 * must therefore be kept in step, same name and same value, when a type is added or changed.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

public final class PngChunkType extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**Image header*/
    public static final int IHDR = 1229472850;
    /**Palette*/
    public static final int PLTE = 1347179589;
    /**Image Data*/
    public static final int IDAT = 1229209940;
    /** Image Trailer */
    public static final int IEND = 1229278788;

    /**Image Histogram*/
    public static final int hIST = 1749635924;

    /**Background color*/
    public static final int bKGD = 1649100612;

    /**Transparency*/
    public static final int tRNS = 1951551059;

    /**Image gamma*/
    public static final int gAMA = 1732332865;

    /**Primary chromaticities*/
    public static final int cHRM = 1665684045;

    /**Significant bits*/
    public static final int sBIT = 1933723988;

    /**Textual data*/
    public static final int tEXt = 1950701684;

    /**Compressed textual data*/
    public static final int zTXt = 2052348020;

    /**Last image modification time*/
    public static final int tIME = 1950960965;

    /**Physical pixel dimensions*/
    public static final int pHYs = 1883789683;

    /** Unknown */
    public static final int Unknown = 0;

    /**
     * Runs once, when the class is initialized.
     */
    static
    {
        // Values are given to addConstant as long, though the fields are int; each listed value
        // fits in an int.
        register((new SimpleEnum(PngChunkType.class, Integer.class) { {
                addConstant("IHDR", 1229472850L);
                addConstant("PLTE", 1347179589L);
                addConstant("IDAT", 1229209940L);
                addConstant("IEND", 1229278788L);
                addConstant("hIST", 1749635924L);
                addConstant("bKGD", 1649100612L);
                addConstant("tRNS", 1951551059L);
                addConstant("gAMA", 1732332865L);
                addConstant("cHRM", 1665684045L);
                addConstant("sBIT", 1933723988L);
                addConstant("tEXt", 1950701684L);
                addConstant("zTXt", 2052348020L);
                addConstant("tIME", 1950960965L);
                addConstant("pHYs", 1883789683L);
                addConstant("Unknown", 0L);
            } }));
    }

    /**
     * Private constructor: the class carries only constants and cannot be instantiated from
     * outside.
     */
    private PngChunkType()
    {
    }
}
