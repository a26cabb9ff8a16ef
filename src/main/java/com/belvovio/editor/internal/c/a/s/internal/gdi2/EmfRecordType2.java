/*
 * Registers the EMF record type names with their numeric codes, so EnumBase can map a record's
 * type value to its name and back. The class has no members of its own. A static initializer
 * builds one ValueInfo keyed by this class with Long values and hands it to EnumBase.register, and
 * the private constructor stops the class from being created. The codes run from 1 to 122 with 119
 * names, and no code is used twice.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class EmfRecordType2 extends EnumBase
{
    static
    {
        // Runs once, when the JVM initializes this class. ValueInfo, unlike FlagsInfo, treats each
        // code as one value rather than as a bit to combine.
        EnumBase.register(new ValueInfo(EmfRecordType2.class, Long.class)
        {
            {
                // These calls sit in the instance initializer of the anonymous subclass. Every
                // constant is therefore added while the ValueInfo is being built, before register
                // receives it.
                addConstant("EmfHeader", 1L);
                addConstant("EmfPolyBezier", 2L);
                addConstant("EmfPolygon", 3L);
                addConstant("EmfPolyLine", 4L);
                addConstant("EmfPolyBezierTo", 5L);
                addConstant("EmfPolyLineTo", 6L);
                addConstant("EmfPolyPolyLine", 7L);
                addConstant("EmfPolyPolygon", 8L);
                addConstant("EmfSetWindowExtEx", 9L);
                addConstant("EmfSetWindowOrgEx", 10L);
                addConstant("EmfSetViewportExtEx", 11L);
                addConstant("EmfSetViewportOrgEx", 12L);
                addConstant("EmfSetBrushOrgEx", 13L);
                // The codes are added in ascending order, and EmfEof takes code 14 in the middle
                // of the list.
                addConstant("EmfEof", 14L);
                addConstant("EmfSetPixelV", 15L);
                addConstant("EmfSetMapperFlags", 16L);
                addConstant("EmfMapMode", 17L);
                addConstant("EmfSetBkMode", 18L);
                addConstant("EmfSetPolyFillMode", 19L);
                addConstant("EmfSetRop2", 20L);
                addConstant("EmfSetStrechBltMode", 21L);
                addConstant("EmfSetTextAlign", 22L);
                addConstant("EmfSetColorAdjustment", 23L);
                addConstant("EmfSetTextColor", 24L);
                addConstant("EmfSetBkColor", 25L);
                addConstant("EmfOffsetClipRgn", 26L);
                addConstant("EmfMoveToEx", 27L);
                addConstant("EmfSetMetaRgn", 28L);
                addConstant("EmfExcludeClipRect", 29L);
                addConstant("EmfIntersectClipRect", 30L);
                addConstant("EmfScaleViewportExtEx", 31L);
                addConstant("EmfScaleWindowExtEx", 32L);
                addConstant("EmfSaveDc", 33L);
                addConstant("EmfRestoreDc", 34L);
                addConstant("EmfSetWorldTransform", 35L);
                addConstant("EmfModifyWorldTransform", 36L);
                addConstant("EmfSelectObject", 37L);
                addConstant("EmfCreatePen", 38L);
                addConstant("EmfCreateBrushInDirect", 39L);
                addConstant("EmfDeleteObject", 40L);
                addConstant("EmfAngleArc", 41L);
                addConstant("EmfEllipse", 42L);
                addConstant("EmfRectangle", 43L);
                addConstant("EmfRoundRect", 44L);
                addConstant("EmfArc", 45L);
                addConstant("EmfChord", 46L);
                addConstant("EmfPie", 47L);
                addConstant("EmfSelectPalette", 48L);
                addConstant("EmfCreatePalette", 49L);
                addConstant("EmfSetPaletteEntries", 50L);
                addConstant("EmfResizePalette", 51L);
                addConstant("EmfRealizePalette", 52L);
                addConstant("EmfExtFloodFill", 53L);
                addConstant("EmfLineTo", 54L);
                addConstant("EmfArcTo", 55L);
                addConstant("EmfPolyDraw", 56L);
                addConstant("EmfSetArcDirection", 57L);
                addConstant("EmfSetMiterLimit", 58L);
                addConstant("EmfBeginPath", 59L);
                addConstant("EmfEndPath", 60L);
                addConstant("EmfCloseFigure", 61L);
                addConstant("EmfFillPath", 62L);
                addConstant("EmfStrokeAndFillPath", 63L);
                addConstant("EmfStrokePath", 64L);
                addConstant("EmfFlattenPath", 65L);
                addConstant("EmfWidenPath", 66L);
                addConstant("EmfSelectClipPath", 67L);
                addConstant("EmfAbortPath", 68L);
                // No name is registered for code 69: the list jumps from EmfAbortPath at 68 to
                // EmfComment at 70.
                addConstant("EmfComment", 70L);
                addConstant("EmfFillRgn", 71L);
                addConstant("EmfFrameRgn", 72L);
                addConstant("EmfInvertRgn", 73L);
                addConstant("EmfPaintRgn", 74L);
                addConstant("EmfExtSelectClipRgn", 75L);
                addConstant("EmfBitBlt", 76L);
                addConstant("EmfStretchBlt", 77L);
                addConstant("EmfMaskBlt", 78L);
                addConstant("EmfPlgBlt", 79L);
                addConstant("EmfSetDiBitsToDevice", 80L);
                addConstant("EmfStretchDiBits", 81L);
                addConstant("EmfExtCreateFontInDirectW", 82L);
                // A and W twins take adjacent codes, as 83 and 84 do here, 96 and 97 below and 112
                // and 113 later.
                addConstant("EmfExtTextOutA", 83L);
                addConstant("EmfExtTextOutW", 84L);
                // Codes 85 to 91 repeat the names at 2 to 8 in the same order with a 16 suffix,
                // each 83 higher: EmfPolyBezier 2 becomes 85. EmfPolyDraw16 at 92 pairs with
                // EmfPolyDraw at 56.
                addConstant("EmfPolyBezier16", 85L);
                addConstant("EmfPolygon16", 86L);
                addConstant("EmfPolyLine16", 87L);
                addConstant("EmfPolyBezierTo16", 88L);
                addConstant("EmfPolyLineTo16", 89L);
                addConstant("EmfPolyPolyLine16", 90L);
                addConstant("EmfPolyPolygon16", 91L);
                addConstant("EmfPolyDraw16", 92L);
                addConstant("EmfCreateMonoBrush", 93L);
                addConstant("EmfCreateDibPatternBrushPt", 94L);
                addConstant("EmfExtCreatePen", 95L);
                addConstant("EmfPolyTextOutA", 96L);
                addConstant("EmfPolyTextOutW", 97L);
                addConstant("EmfSetIcmMode", 98L);
                addConstant("EmfCreateColorSpace", 99L);
                addConstant("EmfSetColorSpace", 100L);
                addConstant("EmfDeleteColorSpace", 101L);
                addConstant("EmfGlsRecord", 102L);
                addConstant("EmfGlsBoundedRecord", 103L);
                addConstant("EmfPixelFormat", 104L);
                addConstant("EmfDrawEscape", 105L);
                addConstant("EmfExtEscape", 106L);
                // Code 107 has no name, so the list skips from EmfExtEscape at 106 to 108.
                addConstant("EmfSmallTextOut", 108L);
                addConstant("EmfForceUfiMapping", 109L);
                addConstant("EmfNamedEscape", 110L);
                addConstant("EmfColorCorrectPalette", 111L);
                addConstant("EmfSetIcmProfileA", 112L);
                addConstant("EmfSetIcmProfileW", 113L);
                addConstant("EmfAlphaBlend", 114L);
                addConstant("EmfSetLayout", 115L);
                addConstant("EmfTransparentBlt", 116L);
                // Code 117 has no name, between EmfTransparentBlt at 116 and EmfGradientFill at
                // 118.
                addConstant("EmfGradientFill", 118L);
                addConstant("EmfSetLinkedUfis", 119L);
                addConstant("EmfSetTextJustification", 120L);
                addConstant("EmfColorMatchToTargetW", 121L);
                addConstant("EmfCreateColorSpaceW", 122L);
            }
        });
    }

    /**
     * No instance is ever created; the class exists only for its registration.
     */
    private EmfRecordType2() { }
}
