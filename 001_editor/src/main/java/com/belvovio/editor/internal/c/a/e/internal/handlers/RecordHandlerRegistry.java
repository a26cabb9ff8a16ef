/*
 * Maps short record type ids to the handler that processes each record. A static initializer fills
 * the map once with 48 distinct ids, 0x4001 and every id from 0x4008 to 0x4036, each bound to one
 * handler instance. getHandler looks an id up and falls back to a shared do-nothing handler, so it
 * never returns null. Every caller receives the same instances, so any state held inside a handler
 * is shared across all records and metafiles.
 */
package com.belvovio.editor.internal.c.a.e.internal.handlers;

import com.belvovio.editor.internal.c.a.e.internal.operators.BoolPairHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.ClipPathHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.DrawCurveHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.DrawGlyphHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.DrawImageHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.DrawImageMaskHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.DrawPathHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.DrawPointHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.DrawTextRun;
import com.belvovio.editor.internal.c.a.e.internal.operators.FillPathHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.PointPairDrawHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.ResetGraphicsHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.RestoreGraphicsState;
import com.belvovio.editor.internal.c.a.e.internal.operators.RestoreStateHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetBrushHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetCharacterSpacing2;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetClipMode;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetCountHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetFontHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetFontStyle;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetFontWithSize;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetGlyphArray;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetImageHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetIndexHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetLevelHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetLineCapHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetMatrixHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetOpacityHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetOptionHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetOptionPairHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetPaletteEntryHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetPathHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetPatternPaint;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetPointHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetRenderModeHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetScaleHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetSizeHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetStrokeStyle;
import com.belvovio.editor.internal.c.a.e.internal.operators.SetStrokeWidthHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.ShowGlyphArray;
import com.belvovio.editor.internal.c.a.e.internal.operators.ShowGlyphs;
import com.belvovio.editor.internal.c.a.e.internal.operators.ShowTextAdjusted;
import com.belvovio.editor.internal.c.a.e.internal.operators.ShowTextArray;
import com.belvovio.editor.internal.c.a.e.internal.operators.ShowTextLine;
import com.belvovio.editor.internal.c.a.e.internal.operators.TextDrawHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.ValueHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.WriteByteHandler;
import com.belvovio.editor.internal.c.a.e.internal.operators.WriteStringHandler;

import java.util.HashMap;
import java.util.Map;

public class RecordHandlerRegistry {
    /**
     * Keys are boxed Short values. A lookup with an Integer key would never match, because a Short
     * and an Integer are never equal, even for the same number. The map is written only during
     * class initialization and is only read after that, by getHandler.
     */
    private static Map<Short, RecordHandler> handlers = new HashMap<Short, RecordHandler>();
    // used for record types without a registered handler
    private static NullRecordHandler defaultHandler = new NullRecordHandler();

    static {
        // Each id is put exactly once, so the order of these lines does not matter. Putting an id
        // a second time would silently replace the earlier handler.
        handlers.put((short) 0x4035, new SetFontHandler());
        // The casts are needed because the literals are ints. Every id here is below 0x7FFF, so
        // each stays positive after narrowing.
        handlers.put((short) 0x4031, new ResetGraphicsHandler());
        handlers.put((short) 0x4033, new SetImageHandler());
        handlers.put((short) 0x4032, new SetBrushHandler());
        handlers.put((short) 0x4034, new SetPathHandler());
        // 0x4001 is the only registered id below 0x4008. Ids 0x4002 through 0x4007 have no entry
        // and resolve to the default handler.
        handlers.put((short) 0x4001, new RestoreGraphicsState());
        handlers.put((short) 0x4009, new ValueHandler());
        handlers.put((short) 0x4012, new DrawGlyphHandler());
        handlers.put((short) 0x4019, new FillPathHandler());
        handlers.put((short) 0x4017, new DrawPathHandler());
        handlers.put((short) 0x4018, new DrawCurveHandler());
        // 0x4036 is the highest registered id, so a larger id such as 0x4037 gets the default
        // handler.
        handlers.put((short) 0x4036, new TextDrawHandler());
        handlers.put((short) 0x400f, new DrawPointHandler());
        handlers.put((short) 0x401a, new DrawImageMaskHandler());
        handlers.put((short) 0x401b, new DrawImageHandler());
        handlers.put((short) 0x400d, new ClipPathHandler());
        handlers.put((short) 0x4015, new SetPatternPaint());
        handlers.put((short) 0x4011, new SetFontWithSize());
        handlers.put((short) 0x400b, new SetGlyphArray());
        handlers.put((short) 0x401c, new DrawTextRun());
        handlers.put((short) 0x4016, new ShowGlyphs());
        handlers.put((short) 0x400e, new ShowTextLine());
        handlers.put((short) 0x4014, new SetStrokeStyle());
        handlers.put((short) 0x4010, new ShowTextAdjusted());
        handlers.put((short) 0x400c, new ShowGlyphArray());
        handlers.put((short) 0x400a, new ShowTextArray());
        handlers.put((short) 0x4013, new SetFontStyle());
        handlers.put((short) 0x4008, new SetPaletteEntryHandler());
        handlers.put((short) 0x401e, new SetLineCapHandler());
        handlers.put((short) 0x4023, new SetRenderModeHandler());
        handlers.put((short) 0x4024, new SetIndexHandler());
        handlers.put((short) 0x4021, new SetCountHandler());
        handlers.put((short) 0x4022, new SetLevelHandler());
        handlers.put((short) 0x401d, new SetPointHandler());
        handlers.put((short) 0x4020, new SetScaleHandler());
        handlers.put((short) 0x401f, new WriteByteHandler());
        handlers.put((short) 0x4027, new PointPairDrawHandler());
        handlers.put((short) 0x4028, new SetMatrixHandler());
        handlers.put((short) 0x4029, new SetCharacterSpacing2());
        handlers.put((short) 0x4026, new SetStrokeWidthHandler());
        handlers.put((short) 0x4025, new SetOpacityHandler());
        handlers.put((short) 0x402c, new SetClipMode());
        handlers.put((short) 0x402b, new RestoreStateHandler());
        handlers.put((short) 0x402f, new SetOptionHandler());
        handlers.put((short) 0x402e, new SetOptionPairHandler());
        handlers.put((short) 0x4030, new SetSizeHandler());
        handlers.put((short) 0x402a, new WriteStringHandler());
        handlers.put((short) 0x402d, new BoolPairHandler());
    }

    public static RecordHandler getHandler(short id) {
        // The short argument is boxed to Short, matching the keys. For 0x4019 this returns the
        // FillPathHandler instance, while 0x4005 finds no entry and returns defaultHandler.
        RecordHandler result = handlers.get(id);
        // The fallback is the one shared NullRecordHandler rather than a new instance per call, so
        // callers can invoke process without a null check.
        return result != null ? result : defaultHandler;
    }
}
