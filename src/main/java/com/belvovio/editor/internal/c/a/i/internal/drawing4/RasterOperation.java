package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Raster Operations define how data from a source rectangle is merged with the color data from the rectangle surrounding a destination rectangle to achieve a particular visual effect. This class cannot be inherited.
*/
public final class RasterOperation extends Enum
{
    /**
     * addRasterOp takes an int and passes it on as a long through addConstant. Widening keeps the
     * sign, so 0x80000000 is registered as -2147483648, not 2147483648.
     */
    private static final class Constants extends Enum.SimpleEnum
    {
        protected Constants()
        {
            super(RasterOperation.class, Integer.class);
        }

        public void addRasterOp(String name, int value)
        {
            super.addConstant(name, value);
        }
    }

    private RasterOperation()
    {
    }

    /**
     * Every code is added before the table is registered. These calls can run before the field
     * declarations below because those fields are compile-time constants.
     */
    static
    {
        Constants enumValues = new Constants();
        enumValues.addRasterOp("SrcCopy", 0x00CC0020);
        enumValues.addRasterOp("SrcPaint", 0x00EE0086);
        enumValues.addRasterOp("SrcAnd", 0x008800C6);
        enumValues.addRasterOp("SrcInvert", 0x00660046);
        enumValues.addRasterOp("SrcErase", 0x00440328);
        enumValues.addRasterOp("NotSrcCopy", 0x00330008);
        enumValues.addRasterOp("NotSrcErase", 0x001100A6);
        enumValues.addRasterOp("MergeCopy", 0x00C000CA);
        enumValues.addRasterOp("MergePaint", 0x00BB0226);
        enumValues.addRasterOp("PatCopy", 0x00F00021);
        enumValues.addRasterOp("PatPaint", 0x00FB0A09);
        enumValues.addRasterOp("PatInvert", 0x005A0049);
        enumValues.addRasterOp("DstInvert", 0x00550009);
        enumValues.addRasterOp("Blackness", 0x00000042);
        enumValues.addRasterOp("Whiteness", 0x00FF0062);
        // NO_MIRROR_BITMAP (0x80000000) and CAPTURE_BLT (0x40000000) lie above the 24 bits used by
        // the other codes. They can be ORed onto one of those codes, e.g. SRC_COPY | CAPTURE_BLT =
        // 0x40CC0020, but the result is not itself a registered value.
        enumValues.addRasterOp("NoMirrorBitmap", 0x80000000);
        enumValues.addRasterOp("CaptureBlt", 0x40000000);
        // The name registered for 0x00AA0029 is "D", while the field with that value is
        // DESTINATION_ONLY.
        enumValues.addRasterOp("D", 0x00AA0029);
        Enum.register(enumValues);
    }

    /**
     Copies the source rectangle directly to the destination rectangle.
    */
    public static final int SRC_COPY = 0x00CC0020;

    /**
     Combines the colors of the source and destination rectangles using the Boolean OR operator.
    */
    public static final int SRC_PAINT = 0x00EE0086;

    /**
     Combines the colors of the source and destination rectangles using the Boolean AND operator.
    */
    public static final int SRC_AND = 0x008800C6;

    /**
     Combines the colors of the source and destination rectangles using the Boolean XOR operator.
    */
    public static final int SRC_INVERT = 0x00660046;

    /**
     Combines the inverted colors of the destination rectangle with the colors of the source rectangle using the Boolean AND operator.
    */
    public static final int SRC_ERASE = 0x00440328;

    /**
     Copies the inverted source rectangle to the destination.
    */
    public static final int NOT_SRC_COPY = 0x00330008;

    /**
     Combines the colors of the source and destination rectangles and inverts the result. The source and destination rectangles are combined using the Boolean OR operator.
    */
    public static final int NOT_SRC_ERASE = 0x001100A6;

    /**
     Merges the colors of the source rectangle with the brush currently selected. The two colors are merged using the Boolean AND operator. The result is copied to the destination rectangle.
    */
    public static final int MERGE_COPY = 0x00C000CA;

    /**
     Merges the colors of the inverted source rectangle with the colors of the destination rectangle. The two colors are merged using the Boolean OR operator. The result is copied to the destination rectangle.
    */
    public static final int MERGE_PAINT = 0x00BB0226;

    /**
     Copies the brush selected on the destination device to the destination bitmap.
    */
    public static final int PAT_COPY = 0x00F00021;

    /**
     Combines the colors of the brush with the colors of the inverted source rectangle using the Boolean OR operator. The result of this operation is combined with the colors of the destination rectangle with the Boolean OR operator.
    */
    public static final int PAT_PAINT = 0x00FB0A09;

    /**
     Combines the colors of the brush with the colors of the destination rectangle using the Boolean XOR operator.
    */
    public static final int PAT_INVERT = 0x005A0049;

    /**
     Inverts the destination rectangle.
    */
    public static final int DST_INVERT = 0x00550009;

    /**
     Fills the destination rectangle using the color associated with index 0 in the physical palette (black for the default physical palette).
    */
    public static final int BLACKNESS = 0x00000042;

    /**
     Fills the destination rectangle using the color associated with index 1 in the physical palette (white for the default physical palette).
    */
    public static final int WHITENESS = 0x00FF0062;

    /**
     Prevents the bitmap from being mirrored.
    */
    public static final int NO_MIRROR_BITMAP = 0x80000000;

    /**
     Includes Windows layered windows.
    */
    public static final int CAPTURE_BLT = 0x40000000;

    /**
     Leaves the destination rectangle unchanged.
    */
    public static final int DESTINATION_ONLY = 0x00AA0029;
}
