/*
 * Raster-operation codes held as int constants, plus a static block that registers a name for each
 * one through a table built on ConstantEnumBuilder. The table's addEntry only forwards to the
 * protected addConstant, so the static block can fill the table before passing it to register.
 * Names and numbers stay in step because the block passes the fields themselves rather than
 * repeating the literals.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Raster-operation codes.
 */
public final class RasterOp extends EnumBase {
    public static final int srcCopy = 0x00CC0020;
    public static final int srcPaint = 0x00EE0086;
    public static final int srcAnd = 0x008800C6;
    public static final int srcInvert = 0x00660046;
    public static final int srcErase = 0x00440328;
    public static final int notSrcCopy = 0x00330008;
    public static final int notSrcErase = 0x001100A6;
    public static final int mergeCopy = 0x00C000CA;
    public static final int mergePaint = 0x00BB0226;
    public static final int patCopy = 0x00F00021;
    public static final int patPaint = 0x00FB0A09;
    public static final int patInvert = 0x005A0049;
    public static final int dstInvert = 0x00550009;
    public static final int blackness = 0x00000042;
    public static final int whiteness = 0x00FF0062;
    /**
     * 0x80000000 sets the sign bit, so as a Java int this flag is negative. It and captureBlt use
     * high bits that none of the other codes touch, so either can be ORed onto one of them.
     */
    public static final int noMirrorBitmap = 0x80000000;
    public static final int captureBlt = 0x40000000;

    public static final int noop = 0x00AA0029;

    private RasterOp() {
    }

    private static final class RasterOpTable extends ConstantEnumBuilder {
        protected RasterOpTable() {
            super(RasterOp.class, Integer.class);
        }

        public void addEntry(String name, int value) {
            super.addConstant(name, value);
        }
    }

    static {
        RasterOpTable table = new RasterOpTable();
        table.addEntry("SrcCopy", srcCopy);
        table.addEntry("SrcPaint", srcPaint);
        table.addEntry("SrcAnd", srcAnd);
        table.addEntry("SrcInvert", srcInvert);
        table.addEntry("SrcErase", srcErase);
        table.addEntry("NotSrcCopy", notSrcCopy);
        table.addEntry("NotSrcErase", notSrcErase);
        table.addEntry("MergeCopy", mergeCopy);
        table.addEntry("MergePaint", mergePaint);
        table.addEntry("PatCopy", patCopy);
        table.addEntry("PatPaint", patPaint);
        table.addEntry("PatInvert", patInvert);
        table.addEntry("DstInvert", dstInvert);
        table.addEntry("Blackness", blackness);
        table.addEntry("Whiteness", whiteness);
        table.addEntry("NoMirrorBitmap", noMirrorBitmap);
        table.addEntry("CaptureBlt", captureBlt);
        // The noop code is registered under the name "D" rather than a name that follows the
        // field.
        table.addEntry("D", noop);
        register(table);
    }
}
