/*
 * Names the metafile record function numbers as short constants and registers them: the static
 * block passes a nested builder to register, whose constructor adds every field under a display
 * string in declaration order. Values are distinct and range from 0 (EOF) to 0xF43, plus NONE at
 * -1; they are not declared in numeric order, so a constant's position in the list says nothing
 * about its value.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MetafileFunction extends EnumBase {
    static {
        register(new MetafileFunctionConstants());
    }

    /**
     * EOF is the only zero value here.
     */
    public static final short EOF = 0;

    /**
     * 0x35 (53) and 0x37 (55) are, with EOF, SAVE_DC (0x1E) and CREATE_PALETTE (0xF7), the only
     * values below 0x100.
     */
    public static final short REALIZE_PALETTE = 0x35;

    public static final short SET_PALENTRIES = 0x37;

    /**
     * 0x102 to 0x108 (258 to 264) form a run of seven consecutive values.
     */
    public static final short SET_BK_MODE = 0x102;

    public static final short SET_MAP_MODE = 0x103;

    public static final short SET_ROP2 = 0x104;

    public static final short SET_RELABS = 0x105;

    public static final short SET_POLYFILL_MODE = 0x106;

    public static final short SET_STRETCHBLT_MODE = 0x107;

    public static final short SET_TEXT_CHAR_EXTRA = 0x108;

    /**
     * 0x127 is 295; SAVE_DC, its counterpart by name, is declared much further down at 0x1E.
     */
    public static final short RESTORE_DC = 0x127;

    public static final short RESIZE_PALETTE = 0x139;

    public static final short DIB_CREATE_PATTERN_BRUSH = 0x142;

    public static final short SET_LAYOUT = 0x149;

    /**
     * 0x201 (513) starts the values declared in the 0x200 range; 0x20A to 0x20F come later, after
     * POLYLINE.
     */
    public static final short SET_BK_COLOR = 0x201;

    public static final short SET_TEXT_COLOR = 0x209;

    public static final short OFFSET_VIEWPORT_ORG = 0x211;

    public static final short LINE_TO = 0x213;

    public static final short MOVE_TO = 0x214;

    public static final short OFFSET_CLIP_RGN = 0x220;

    public static final short FILL_REGION = 0x228;

    public static final short SET_MAPPER_FLAGS = 0x231;

    public static final short SELECT_PALETTE = 0x234;

    /**
     * 0x324 (804) and 0x325 (805) are declared before the 0x20A to 0x20F group, which breaks
     * numeric order.
     */
    public static final short POLYGON = 0x324;

    public static final short POLYLINE = 0x325;

    /**
     * 0x20A to 0x20F (522 to 527) are six consecutive values; numerically they sit between
     * SET_TEXT_COLOR (0x209) and OFFSET_VIEWPORT_ORG (0x211).
     */
    public static final short SET_TEXT_JUSTIFICATION = 0x20A;

    public static final short SET_WINDOW_ORG = 0x20B;

    public static final short SET_WINDOW_EXT = 0x20C;

    public static final short SET_VIEWPORT_ORG = 0x20D;

    public static final short SET_VIEWPORT_EXT = 0x20E;

    public static final short OFFSET_WINDOW_ORG = 0x20F;

    /**
     * 0x410 (1040) and SCALE_VIEWPORT_EXT at 0x412 (1042) leave 0x411 without a constant.
     */
    public static final short SCALE_WINDOW_EXT = 0x410;

    public static final short SCALE_VIEWPORT_EXT = 0x412;

    public static final short EXCLUDE_CLIP_RECT = 0x415;

    public static final short INTERSECT_CLIP_RECT = 0x416;

    public static final short ELLIPSE = 0x418;

    public static final short FLOOD_FILL = 0x419;

    public static final short FRAME_REGION = 0x429;

    public static final short ANIMATE_PALETTE = 0x436;

    public static final short TEXT_OUT = 0x521;

    public static final short POLY_POLYGON = 0x538;

    public static final short EXT_FLOOD_FILL = 0x548;

    /**
     * RECTANGLE (0x41B, 1051) and SET_PIXEL (0x41F) are declared after EXT_FLOOD_FILL (0x548),
     * though lower in value.
     */
    public static final short RECTANGLE = 0x41B;

    public static final short SET_PIXEL = 0x41F;

    public static final short ROUND_RECT = 0x61C;

    public static final short PAT_BLT = 0x61D;

    /**
     * SAVE_DC is 0x1E (30), placed between 0x61D and 0x81A in the list.
     */
    public static final short SAVE_DC = 0x1E;

    public static final short PIE = 0x81A;

    /**
     * 0xB23 is 2851; DIB_STRETCH_BLT further down is 0xB41 (2881).
     */
    public static final short STRETCH_BLT = 0xB23;

    public static final short ESCAPE = 0x626;

    /**
     * 0x12A to 0x12E (298 to 302) form five consecutive values declared together.
     */
    public static final short INVERT_REGION = 0x12A;

    public static final short PAINT_REGION = 0x12B;

    public static final short SELECT_CLIP_REGION = 0x12C;

    public static final short SELECT_OBJECT = 0x12D;

    public static final short SET_TEXT_ALIGN = 0x12E;

    public static final short ARC = 0x817;

    public static final short CHORD = 0x830;

    public static final short BIT_BLT = 0x922;

    public static final short EXT_TEXT_OUT = 0xA32;

    public static final short SET_DIB_TO_DEV = 0xD33;

    public static final short DIB_BIT_BLT = 0x940;

    public static final short DIB_STRETCH_BLT = 0xB41;

    /**
     * 0xF43 (3907) is the largest value; any literal up to 0x7FFF (32767) fits a short without a
     * cast, and larger ones would not compile here.
     */
    public static final short STRETCH_DIB = 0xF43;

    public static final short DELETE_OBJECT = 0x1F0;

    /**
     * 0xF7 (247) is declared after DELETE_OBJECT (0x1F0, 496) despite being smaller.
     */
    public static final short CREATE_PALETTE = 0xF7;

    public static final short CREATE_PATTERN_BRUSH = 0x1F9;

    /**
     * 0x2FA to 0x2FC (762 to 764) are three consecutive values.
     */
    public static final short CREATE_PEN_IN_DIRECT = 0x2FA;

    public static final short CREATE_FONT_IN_DIRECT = 0x2FB;

    public static final short CREATE_BRUSH_IN_DIRECT = 0x2FC;

    public static final short CREATE_REGION = 0x6FF;

    /**
     * -1 is the only negative value, so it cannot collide with any other constant here.
     */
    public static final short NONE = -1;

    private MetafileFunction() {
    }

    /**
     * Its constructor adds all 71 constants, one per field, including NONE.
     */
    private static final class MetafileFunctionConstants extends ConstantEnumBuilder {
        MetafileFunctionConstants() {
            // Short is the boxed type to match the short fields; a value outside 16 signed bits
            // could not be added without changing the field type.
            super(MetafileFunction.class, java.lang.Short.class);
            addConstant("Eof", EOF);
            addConstant("RealizePalette", REALIZE_PALETTE);
            addConstant("SetPalentries", SET_PALENTRIES);
            addConstant("SetBkMode", SET_BK_MODE);
            addConstant("SetMapMode", SET_MAP_MODE);
            addConstant("SetRop2", SET_ROP2);
            addConstant("SetRelabs", SET_RELABS);
            addConstant("SetPolyfillMode", SET_POLYFILL_MODE);
            addConstant("SetStretchbltMode", SET_STRETCHBLT_MODE);
            addConstant("SetTextCharExtra", SET_TEXT_CHAR_EXTRA);
            addConstant("RestoreDc", RESTORE_DC);
            addConstant("ResizePalette", RESIZE_PALETTE);
            addConstant("DibCreatePatternBrush", DIB_CREATE_PATTERN_BRUSH);
            addConstant("SetLayout", SET_LAYOUT);
            addConstant("SetBkColor", SET_BK_COLOR);
            addConstant("SetTextColor", SET_TEXT_COLOR);
            addConstant("OffsetViewPortOrg", OFFSET_VIEWPORT_ORG);
            addConstant("LineTo", LINE_TO);
            addConstant("MoveTo", MOVE_TO);
            addConstant("OffsetClipRgn", OFFSET_CLIP_RGN);
            addConstant("FillRegion", FILL_REGION);
            addConstant("SetMapperFlags", SET_MAPPER_FLAGS);
            addConstant("SelectPalette", SELECT_PALETTE);
            addConstant("Polygon", POLYGON);
            addConstant("PolyLine", POLYLINE);
            addConstant("SetTextJustification", SET_TEXT_JUSTIFICATION);
            addConstant("SetWindowOrg", SET_WINDOW_ORG);
            addConstant("SetWindowExt", SET_WINDOW_EXT);
            addConstant("SetViewPortOrg", SET_VIEWPORT_ORG);
            addConstant("SetViewportExt", SET_VIEWPORT_EXT);
            addConstant("OffsetWindowOrg", OFFSET_WINDOW_ORG);
            addConstant("ScaleWindowExt", SCALE_WINDOW_EXT);
            addConstant("ScaleViewportExt", SCALE_VIEWPORT_EXT);
            addConstant("ExcludeClipRect", EXCLUDE_CLIP_RECT);
            addConstant("IntersectClipRect", INTERSECT_CLIP_RECT);
            addConstant("Ellipse", ELLIPSE);
            addConstant("FloodFill", FLOOD_FILL);
            addConstant("FrameRegion", FRAME_REGION);
            addConstant("AnimatePalette", ANIMATE_PALETTE);
            addConstant("TextOut", TEXT_OUT);
            addConstant("PolyPolygon", POLY_POLYGON);
            addConstant("ExtFloodFill", EXT_FLOOD_FILL);
            addConstant("Rectangle", RECTANGLE);
            addConstant("SetPixel", SET_PIXEL);
            addConstant("RoundRect", ROUND_RECT);
            addConstant("PatBlt", PAT_BLT);
            addConstant("SaveDc", SAVE_DC);
            addConstant("Pie", PIE);
            addConstant("StretchBlt", STRETCH_BLT);
            addConstant("Escape", ESCAPE);
            addConstant("InvertRegion", INVERT_REGION);
            addConstant("PaintRegion", PAINT_REGION);
            addConstant("SelectClipRegion", SELECT_CLIP_REGION);
            addConstant("SelectObject", SELECT_OBJECT);
            addConstant("SetTextAlign", SET_TEXT_ALIGN);
            addConstant("Arc", ARC);
            addConstant("Chord", CHORD);
            addConstant("BitBlt", BIT_BLT);
            addConstant("ExtTextOut", EXT_TEXT_OUT);
            addConstant("SetDibToDev", SET_DIB_TO_DEV);
            addConstant("DibBitBlt", DIB_BIT_BLT);
            addConstant("DibStretchBlt", DIB_STRETCH_BLT);
            addConstant("StretchDib", STRETCH_DIB);
            addConstant("DeleteObject", DELETE_OBJECT);
            addConstant("CreatePalette", CREATE_PALETTE);
            addConstant("CreatePatternBrush", CREATE_PATTERN_BRUSH);
            addConstant("CreatePenInDirect", CREATE_PEN_IN_DIRECT);
            addConstant("CreateFontInDirect", CREATE_FONT_IN_DIRECT);
            addConstant("CreateBrushInDirect", CREATE_BRUSH_IN_DIRECT);
            addConstant("CreateRegion", CREATE_REGION);
            addConstant("None", NONE);
        }
    }
}
