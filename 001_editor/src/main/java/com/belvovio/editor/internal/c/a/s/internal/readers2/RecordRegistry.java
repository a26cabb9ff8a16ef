/*
 * Maps integer record codes to handler objects and returns a fallback for codes it does not know.
 * A static block fills one shared table when the class is first loaded, and getHandler looks a
 * code up in it. Every caller therefore receives the same handler instance for a given code, and
 * any state a handler keeps is shared between callers. Unregistered codes fall through to a single
 * WmfSkipRecord instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.readers2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetDibToDevRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetWindowOrgRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetWindowExtRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetPolyFillModeRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetMapModeRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetRegionRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetViewportRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.DibBitsRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetRelAbsRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetStretchBltModeRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.PaletteRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetPaletteEntriesRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetPixelFormatRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetTextCharacterExtraRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.SetLayoutRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfPatBlt2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetBkMode2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetMapMode2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetRelAbs;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSelectObject2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetTextAlign2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfDibBitBlt2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfDibStretchBlt;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetPolyFillMode2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetBrushOrg;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfStretchBlt2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfRoundRect2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfBitBlt2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfBitBlt3;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfStretchDib2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfExtFloodFill2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfDibCreatePatternBrush2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetTextJustification2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetWindowOrg2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetRop22;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfCreatePenIndirect;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfCreateObjectRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetTextAlign3;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetTextCharacterExtra;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetStretchBltMode;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSelectObject3;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetWindowOrg3;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetBkColor2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfPolyPolygon2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetViewportExt2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfArc2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfRoundRect3;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfPie2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfRectangle2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetMapMode3;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetPolyFillMode3;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetBkMode3;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetViewportOrg2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSaveDc2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfStretchBlt3;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfExtTextOut2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetTextColor2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetRop23;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfPointRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSelectObjectRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfTwoPairRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfEscapeRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetStretchBltModeRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfBitmapRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSetLayoutRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSingleWordRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfSkipRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfChecksumRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfBinaryDataRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfPatBltRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords3.WmfBrushRecord;

/**
 * Holds only static members and no instance state; nothing in this class adds or removes entries
 * after the static block has run.
 */
public class RecordRegistry {
    /**
     * Keyed by the boxed record code. Each value is one handler object, created once in the static
     * block and reused for every lookup of that key, so a handler registered here must cope with
     * being called repeatedly by any caller.
     */
    private static final Dictionary<Integer, RecordHandler> handlers = new Dictionary<Integer, RecordHandler>();
    /**
     * Returned for every code absent from the table; like the registered handlers, it is one
     * shared instance.
     */
    private static final WmfSkipRecord defaultHandler = new WmfSkipRecord();

    static {

        // Each key in this block appears once, so no entry replaces another. Check a new code
        // against the whole list before adding it, because the entries are not sorted by value:
        // for example, 0x418 sits between 0x830 and 0x548.
        handlers.addItem( 0x922, new WmfBitBlt3());
        handlers.addItem( 0x940, new WmfDibBitBlt2());
        handlers.addItem( 0xb41, new WmfDibStretchBlt());
        handlers.addItem(0xd33, new SetDibToDevRecordHandler());
        handlers.addItem(0xb23, new WmfStretchBlt3());
        handlers.addItem(0xf43, new WmfStretchDib2());
        // Zero is a registered key, so getHandler(0) returns this WmfRoundRect2 instance rather
        // than the default handler, and a zero code is never treated as unknown.
        handlers.addItem(0x000, new WmfRoundRect2());
        handlers.addItem(0x817, new WmfBitBlt2());
        handlers.addItem(0x830, new SetPixelFormatRecordHandler());
        handlers.addItem(0x418, new WmfStretchBlt2());
        handlers.addItem(0x548, new WmfExtFloodFill2());
        handlers.addItem(0xa32, new DibBitsRecordHandler());
        handlers.addItem(0x228, new WmfSetWindowOrg2());
        handlers.addItem(0x419, new WmfBrushRecord());
        handlers.addItem(0x429, new WmfTwoPairRecord());
        handlers.addItem(0x12a, new WmfSetPolyFillMode2());
        handlers.addItem(0x213, new WmfSetMapMode2());
        handlers.addItem(0x12b, new WmfSetTextJustification2());
        handlers.addItem(0x61d, new WmfPatBltRecord());
        handlers.addItem(0x81a, new WmfPatBlt2());
        // Adjacent codes such as 0x325 and 0x324 map to unrelated handler classes. The table
        // matches exact values only, with no ranges or masking, so a code that differs in any bit
        // gets its own entry or the default.
        handlers.addItem(0x325, new WmfSelectObjectRecord());
        handlers.addItem(0x324, new WmfSetWindowOrg3());
        handlers.addItem(0x538, new WmfChecksumRecord());
        handlers.addItem(0x41b, new WmfCreatePenIndirect());
        handlers.addItem(0x61c, new SetViewportRecordHandler());
        handlers.addItem(0x41f, new SetPaletteEntriesRecordHandler());
        handlers.addItem(0x521, new WmfBinaryDataRecord());
        handlers.addItem(0x2fc, new WmfExtTextOut2());
        handlers.addItem(0x2fb, new WmfArc2());
        // 0xf7 is written with two hex digits but is the same Integer key as 0x0f7. Leading zeros
        // used elsewhere, as in 0x035 or 0x01e, likewise do not change the value.
        handlers.addItem(0xf7, new PaletteRecordHandler());
        handlers.addItem(0x1f9, new WmfBitmapRecord());
        handlers.addItem(0x2fa, new WmfRectangle2());
        handlers.addItem(0x6ff, new SetRegionRecordHandler());
        handlers.addItem(0x1f0, new WmfSetRop22());
        handlers.addItem(0x142, new WmfDibCreatePatternBrush2());
        handlers.addItem(0x12c, new WmfSetBkMode2());
        handlers.addItem(0x12d, new SetRelAbsRecordHandler());
        handlers.addItem(0x234, new WmfSetTextColor2());
        handlers.addItem(0x436, new WmfCreateObjectRecord());
        handlers.addItem(0x415, new WmfPolyPolygon2());
        handlers.addItem(0x416, new SetLayoutRecordHandler());
        handlers.addItem(0x214, new WmfSetRelAbs());
        handlers.addItem(0x220, new WmfSetStretchBltMode());
        handlers.addItem(0x211, new WmfSetViewportExt2());
        handlers.addItem(0x20f, new WmfPointRecord());
        handlers.addItem(0x035, new WmfSetPolyFillMode3());
        handlers.addItem(0x139, new WmfSingleWordRecord());
        handlers.addItem(0x127, new WmfSetTextAlign2());
        handlers.addItem(0x01e, new WmfSaveDc2());
        handlers.addItem(0x412, new SetTextCharacterExtraRecordHandler());
        handlers.addItem(0x410, new WmfSetBrushOrg());
        handlers.addItem(0x201, new SetStretchBltModeRecordHandler());
        handlers.addItem(0x102, new WmfSetBkMode3());
        handlers.addItem(0x149, new WmfSetLayoutRecord());
        handlers.addItem(0x103, new WmfSetMapMode3());
        handlers.addItem(0x231, new WmfSetTextCharacterExtra());
        handlers.addItem(0x037, new WmfSelectObject3());
        handlers.addItem(0x106, new SetPolyFillModeRecordHandler());
        handlers.addItem(0x105, new WmfSelectObject2());
        handlers.addItem(0x104, new WmfSetRop23());
        handlers.addItem(0x107, new WmfSetStretchBltModeRecord());
        handlers.addItem(0x12e, new SetMapModeRecordHandler());
        handlers.addItem(0x108, new WmfSetTextAlign3());
        handlers.addItem(0x209, new WmfPie2());
        handlers.addItem(0x20a, new WmfSetBkColor2());
        handlers.addItem(0x20e, new WmfRoundRect3());
        handlers.addItem(0x20d, new SetWindowOrgRecordHandler());
        handlers.addItem(0x20c, new WmfSetViewportOrg2());
        handlers.addItem(0x20b, new SetWindowExtRecordHandler());
        // Java runs this static block once, before any getHandler call can proceed, so every entry
        // is in place for the first lookup.
        handlers.addItem(0x626, new WmfEscapeRecord());
    }

    /**
     * Returns the handler registered for the record type, or the default handler.
     */
    public static RecordHandler getHandler(int command) {
        // Starting from the fallback means an unknown code yields the skip handler instead of
        // null, and no null value is stored in the table.
        RecordHandler recordHandler = defaultHandler;

        // The int is autoboxed to Integer, and the result depends only on exact key equality.
        // getHandler(0x922) yields the WmfBitBlt3 instance, while getHandler(0x999), which is not
        // registered, skips this branch and yields the WmfSkipRecord instance. Negative codes
        // likewise always reach the default.
        if (handlers.containsKey(command)) {
            recordHandler = handlers
                    .get_Item(command);
        }

        // The returned object is the stored instance itself; this method creates nothing.
        return recordHandler;
    }
}
