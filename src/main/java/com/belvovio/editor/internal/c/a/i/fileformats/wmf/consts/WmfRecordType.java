/*
 * Declares WMF record types as short constants and registers every one by name with the shared
 * Enum registry when the class is initialized. The fields are not declared in numeric order. The
 * nested RecordTypeConstants repeats them, in declaration order, through addConstant with Short as
 * the value type. Besides the record values, the class holds None at -1, which lies outside the
 * range of all the others.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Wmf records type constants.
 */
public final class WmfRecordType extends Enum {

    /**
     * Eof is 0, the lowest non-negative value here, and None at -1 is the only negative constant.
     */
    public static final short Eof = 0;

    public static final short RealizePalette = 53;

    public static final short SetPalentries = 55;

    /**
     * Values are written in decimal, so they need converting before comparison with hexadecimal
     * record numbers. For example, SetBkMode 258 is 0x0102 and SetMapMode 259 is 0x0103.
     */
    public static final short SetBkMode = 258;

    public static final short SetMapMode = 259;

    public static final short SetRop2 = 260;

    public static final short SetRelabs = 261;

    public static final short SetPolyfillMode = 262;

    public static final short SetStretchbltMode = 263;

    public static final short SetTextCharExtra = 264;

    public static final short RestoreDc = 295;

    public static final short ResizePalette = 313;

    public static final short DibCreatePatternBrush = 322;

    public static final short SetLayout = 329;

    public static final short SetBkColor = 513;

    public static final short SetTextColor = 521;

    public static final short OffsetViewPortOrg = 529;

    public static final short LineTo = 531;

    public static final short MoveTo = 532;

    public static final short OffsetClipRgn = 544;

    public static final short FillRegion = 552;

    public static final short SetMapperFlags = 561;

    public static final short SelectPalette = 564;

    public static final short Polygon = 804;

    public static final short PolyLine = 805;

    /**
     * SetTextJustification (522) and SetWindowOrg through OffsetWindowOrg (523 to 527) are
     * declared after PolyLine (805), so declaration order says nothing about value. Search by
     * value before adding a type to avoid a duplicate.
     */
    public static final short SetTextJustification = 522;

    public static final short SetWindowOrg = 523;

    public static final short SetWindowExt = 524;

    public static final short SetViewPortOrg = 525;

    public static final short SetViewportExt = 526;

    public static final short OffsetWindowOrg = 527;

    public static final short ScaleWindowExt = 1040;

    public static final short ScaleViewportExt = 1042;

    public static final short ExcludeClipRect = 1045;

    public static final short IntersectClipRect = 1046;

    public static final short Ellipse = 1048;

    public static final short FloodFill = 1049;

    public static final short FrameRegion = 1065;

    public static final short AnimatePalette = 1078;

    public static final short TextOut = 1313;

    public static final short PolyPolygon = 1336;

    public static final short ExtFloodFill = 1352;

    /**
     * Rectangle 1051 and SetPixel 1055 fall numerically between FloodFill 1049 and FrameRegion
     * 1065, yet they are declared after ExtFloodFill 1352.
     */
    public static final short Rectangle = 1051;

    public static final short SetPixel = 1055;

    public static final short RoundRect = 1564;

    public static final short PatBlt = 1565;

    /**
     * SaveDc is 30, the smallest positive record value, and it is declared far from its
     * counterpart RestoreDc at 295.
     */
    public static final short SaveDc = 30;

    public static final short Pie = 2074;

    public static final short StretchBlt = 2851;

    public static final short Escape = 1574;

    /**
     * InvertRegion through SetTextAlign take the consecutive values 298 to 302.
     */
    public static final short InvertRegion = 298;

    public static final short PaintRegion = 299;

    public static final short SelectClipRegion = 300;

    public static final short SelectObject = 301;

    public static final short SetTextAlign = 302;

    public static final short Arc = 2071;

    public static final short Chord = 2096;

    public static final short BitBlt = 2338;

    public static final short ExtTextOut = 2610;

    public static final short SetDibToDev = 3379;

    public static final short DibBitBlt = 2368;

    public static final short DibStretchBlt = 2881;

    /**
     * StretchDib, at 3907, is the largest value. Every record value from 0 to 3907 lies in the
     * positive range of short, so it compares equal whether a 16-bit field is read signed or
     * unsigned.
     */
    public static final short StretchDib = 3907;

    /**
     * DeleteObject 496 and the creation records after it (247, 505, 762 to 764, 1791) again break
     * numeric order.
     */
    public static final short DeleteObject = 496;

    public static final short CreatePalette = 247;

    public static final short CreatePatternBrush = 505;

    public static final short CreatePenInDirect = 762;

    public static final short CreateFontInDirect = 763;

    public static final short CreateBrushInDirect = 764;

    public static final short CreateRegion = 1791;

    /**
     * None is the only negative constant, so it cannot equal any record value above. As a short it
     * has all 16 bits set, which means an unsigned 0xFFFF read into a signed short compares equal
     * to it.
     */
    public static final short None = -1;

    private static final class RecordTypeConstants extends SimpleEnum {
        RecordTypeConstants() {
            // Short.class matches the short type of every field, None included.
            super(WmfRecordType.class, Short.class);

            // Each string is written by hand and equals its field name, including the mixed
            // capitals of OffsetViewPortOrg beside SetViewportExt. Renaming a field therefore
            // means updating its string here too.
            addConstant("Eof", Eof);
            addConstant("RealizePalette", RealizePalette);
            addConstant("SetPalentries", SetPalentries);
            addConstant("SetBkMode", SetBkMode);
            addConstant("SetMapMode", SetMapMode);
            addConstant("SetRop2", SetRop2);
            addConstant("SetRelabs", SetRelabs);
            addConstant("SetPolyfillMode", SetPolyfillMode);
            addConstant("SetStretchbltMode", SetStretchbltMode);
            addConstant("SetTextCharExtra", SetTextCharExtra);
            addConstant("RestoreDc", RestoreDc);
            addConstant("ResizePalette", ResizePalette);
            addConstant("DibCreatePatternBrush", DibCreatePatternBrush);
            addConstant("SetLayout", SetLayout);
            addConstant("SetBkColor", SetBkColor);
            addConstant("SetTextColor", SetTextColor);
            addConstant("OffsetViewPortOrg", OffsetViewPortOrg);
            addConstant("LineTo", LineTo);
            addConstant("MoveTo", MoveTo);
            addConstant("OffsetClipRgn", OffsetClipRgn);
            addConstant("FillRegion", FillRegion);
            addConstant("SetMapperFlags", SetMapperFlags);
            addConstant("SelectPalette", SelectPalette);
            addConstant("Polygon", Polygon);
            addConstant("PolyLine", PolyLine);
            addConstant("SetTextJustification", SetTextJustification);
            addConstant("SetWindowOrg", SetWindowOrg);
            addConstant("SetWindowExt", SetWindowExt);
            addConstant("SetViewPortOrg", SetViewPortOrg);
            addConstant("SetViewportExt", SetViewportExt);
            addConstant("OffsetWindowOrg", OffsetWindowOrg);
            addConstant("ScaleWindowExt", ScaleWindowExt);
            addConstant("ScaleViewportExt", ScaleViewportExt);
            addConstant("ExcludeClipRect", ExcludeClipRect);
            addConstant("IntersectClipRect", IntersectClipRect);
            addConstant("Ellipse", Ellipse);
            addConstant("FloodFill", FloodFill);
            addConstant("FrameRegion", FrameRegion);
            addConstant("AnimatePalette", AnimatePalette);
            addConstant("TextOut", TextOut);
            addConstant("PolyPolygon", PolyPolygon);
            addConstant("ExtFloodFill", ExtFloodFill);
            addConstant("Rectangle", Rectangle);
            addConstant("SetPixel", SetPixel);
            addConstant("RoundRect", RoundRect);
            addConstant("PatBlt", PatBlt);
            addConstant("SaveDc", SaveDc);
            addConstant("Pie", Pie);
            addConstant("StretchBlt", StretchBlt);
            addConstant("Escape", Escape);
            addConstant("InvertRegion", InvertRegion);
            addConstant("PaintRegion", PaintRegion);
            addConstant("SelectClipRegion", SelectClipRegion);
            addConstant("SelectObject", SelectObject);
            addConstant("SetTextAlign", SetTextAlign);
            addConstant("Arc", Arc);
            addConstant("Chord", Chord);
            addConstant("BitBlt", BitBlt);
            addConstant("ExtTextOut", ExtTextOut);
            addConstant("SetDibToDev", SetDibToDev);
            addConstant("DibBitBlt", DibBitBlt);
            addConstant("DibStretchBlt", DibStretchBlt);
            addConstant("StretchDib", StretchDib);
            addConstant("DeleteObject", DeleteObject);
            addConstant("CreatePalette", CreatePalette);
            addConstant("CreatePatternBrush", CreatePatternBrush);
            addConstant("CreatePenInDirect", CreatePenInDirect);
            addConstant("CreateFontInDirect", CreateFontInDirect);
            addConstant("CreateBrushInDirect", CreateBrushInDirect);
            addConstant("CreateRegion", CreateRegion);
            addConstant("None", None);
        }
    }

    static {
         // This runs once, when the class is initialized. Reading a field alone does not trigger
         // it, because every field is a constant variable.
         Enum.register(new RecordTypeConstants());
    }

    private WmfRecordType() { }
}
