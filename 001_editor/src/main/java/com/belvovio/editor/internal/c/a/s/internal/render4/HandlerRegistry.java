/*
 * Resolves an integer record type code to the handler object that processes records of that type.
 * A static table is filled once, when the class is initialized, with one handler instance per
 * code. findHandler then looks codes up in it, and this class offers no way to add or remove
 * entries afterwards. Because each code maps to a single instance created here, every lookup of
 * the same code returns that same object. Codes with no entry yield null, so callers decide what
 * to do with an unrecognized record.
 */
package com.belvovio.editor.internal.c.a.s.internal.render4;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.PointHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.FillHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ClipPointHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.FontHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ColorHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.BrushHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.DispatchHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ObjectHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.EffectParameterSetter;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ArrayStoreHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.StackResetHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.IndexSetHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.FloodFillHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ImageFillHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ScaleTransformHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.PathBoundsHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ImageBlendHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.CopyPixelHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.FlagToIntHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.WidthHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ModeHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ColorSourceHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.PathOffsetHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ScaleMatrixHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.BitBltHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.PatBltHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.NoOpHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.DibBitBltHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetViewportHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SelectClipRegionHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetBkColorHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.RealizePaletteHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetTextAlignHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetBrushColorHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetMapModeHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.CheckEmptyHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.PolyPolygonHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetFontHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.BitmapScaleHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.PointRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetPointHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ShortValueHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.CreateBrushHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetLayoutHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.PolygonHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetFontHandler2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetSizeHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.RoundRectHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetExtentHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SetModeHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.NoOpHandler2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.TransformPointHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.PolyPolygonHandler2;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.TextPainter;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ClipPainter;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.StateResetter;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.RectPainter;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ShapePainter;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.TextRunPainter;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ArcPainter;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.BitBlt;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.RasterOpDraw;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ObjectSelect;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.FloodFill;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.RectangleHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ArcHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.PieHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.SelectObjectHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.ConstantValueHandler;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.FlagSetter;
import com.belvovio.editor.internal.c.a.s.internal.wmfrecords.PaletteHandler;

/**
 * Maps record type codes to their handlers.
 */
public class HandlerRegistry {
    /**
     * Keyed by the boxed record type code: the int passed to findHandler is autoboxed to Integer
     * for the lookup. The field is private and only read by findHandler after the static block has
     * run, so its contents are fixed once class initialization finishes. Each code in the table
     * below appears exactly once, so no later registration replaces an earlier one.
     */
    private static final Dictionary<Integer, RecordHandler> handlers = new Dictionary<Integer, RecordHandler>();

    static {
        // Lookup goes by key only, and the codes here are listed without any sorting. Each entry
        // builds its handler eagerly, so all 71 handlers exist as soon as the class is
        // initialized, whether or not a record of that type is ever met.
        handlers.addItem(0x0922, new RectangleHandler());
        handlers.addItem(0x0940, new DibBitBltHandler());
        handlers.addItem(0x0B41, new BitBltHandler());
        handlers.addItem(0x0D33, new RectPainter());
        handlers.addItem(0x0B23, new PatBltHandler());
        handlers.addItem(0x0F43, new BitBlt());
        // Code zero has its own entry, so findHandler(0) returns this handler rather than null. A
        // type field of zero is therefore not treated as an unknown record.
        handlers.addItem(0x0000, new NoOpHandler());
        handlers.addItem(0x0817, new ArcHandler());
        handlers.addItem(0x0830, new PieHandler());
        handlers.addItem(0x0418, new ClipPainter());
        handlers.addItem(0x0548, new FloodFill());
        handlers.addItem(0x0A32, new TextPainter());
        handlers.addItem(0x0228, new CopyPixelHandler());
        handlers.addItem(0x0419, new FloodFillHandler());
        handlers.addItem(0x0429, new PathOffsetHandler());
        handlers.addItem(0x012A, new ImageBlendHandler());
        handlers.addItem(0x0213, new SetMapModeHandler());
        handlers.addItem(0x012B, new ImageFillHandler());
        handlers.addItem(0x061D, new RasterOpDraw());
        handlers.addItem(0x081A, new ArcPainter());
        handlers.addItem(0x0325, new PolygonHandler());
        // Two neighbouring codes are bound to two different handler classes here, so each code
        // must be looked up exactly; nearby values do not share a handler.
        handlers.addItem(0x0324, new PolyPolygonHandler2());
        handlers.addItem(0x0538, new PolyPolygonHandler());
        handlers.addItem(0x041B, new ShapePainter());
        handlers.addItem(0x061C, new RoundRectHandler());
        handlers.addItem(0x041F, new ClipPointHandler());
        handlers.addItem(0x0521, new TextRunPainter());
        handlers.addItem(0x02FC, new SelectObjectHandler());
        handlers.addItem(0x02FB, new ConstantValueHandler());
        handlers.addItem(0x00F7, new FlagSetter());
        handlers.addItem(0x01F9, new CreateBrushHandler());
        handlers.addItem(0x02FA, new ColorHandler());
        handlers.addItem(0x06FF, new SetBkColorHandler());
        handlers.addItem(0x01F0, new ModeHandler());
        handlers.addItem(0x0142, new ColorSourceHandler());
        handlers.addItem(0x012C, new ObjectHandler());
        handlers.addItem(0x012D, new SetModeHandler());
        handlers.addItem(0x0234, new EffectParameterSetter());
        handlers.addItem(0x0436, new PaletteHandler());
        handlers.addItem(0x0415, new SelectClipRegionHandler());
        handlers.addItem(0x0416, new PathBoundsHandler());
        handlers.addItem(0x0214, new PointRecordHandler());
        handlers.addItem(0x0220, new TransformPointHandler());
        handlers.addItem(0x0211, new SetViewportHandler());
        handlers.addItem(0x020F, new ObjectSelect());
        handlers.addItem(0x0035, new RealizePaletteHandler());
        handlers.addItem(0x0139, new WidthHandler());
        handlers.addItem(0x0127, new BrushHandler());
        handlers.addItem(0x001E, new StackResetHandler());
        handlers.addItem(0x0412, new ScaleMatrixHandler());
        handlers.addItem(0x0410, new ScaleTransformHandler());
        handlers.addItem(0x0201, new SetFontHandler2());
        handlers.addItem(0x0102, new IndexSetHandler());
        handlers.addItem(0x0149, new SetLayoutHandler());
        handlers.addItem(0x0103, new SetBrushColorHandler());
        handlers.addItem(0x0231, new CheckEmptyHandler());
        handlers.addItem(0x0037, new ArrayStoreHandler());
        handlers.addItem(0x0106, new FlagToIntHandler());
        handlers.addItem(0x0105, new NoOpHandler2());
        handlers.addItem(0x0104, new StateResetter());
        handlers.addItem(0x0107, new FontHandler());
        handlers.addItem(0x012E, new SetTextAlignHandler());
        handlers.addItem(0x0108, new ShortValueHandler());
        handlers.addItem(0x0209, new SetFontHandler());
        handlers.addItem(0x020A, new SetPointHandler());
        handlers.addItem(0x020E, new PointHandler());
        handlers.addItem(0x020D, new SetSizeHandler());
        handlers.addItem(0x020C, new FillHandler());
        handlers.addItem(0x020B, new SetExtentHandler());
        handlers.addItem(0x0626, new DispatchHandler());
        // The key here is the int 65535, not -1. A caller that passes a type read as a signed
        // 16-bit value would hand in -1 and get null, so the code has to arrive as an unsigned
        // value to reach this entry.
        handlers.addItem(0xFFFF, new BitmapScaleHandler());
    }

    /**
     * Returns the registered handler for recordType, or null when the code has no entry; it never
     * creates a handler. For example, findHandler(0x0922) returns the instance stored under that
     * key, while findHandler(0x0001), which is not listed, returns null. Callers must check for
     * null before dispatching a record to the result.
     */
    public static RecordHandler findHandler(int recordType) {
        RecordHandler handler = null;
        // The containsKey test guards get_Item, so a missing key leaves handler at its initial
        // null and get_Item is never called with an absent key.
        if (handlers.containsKey(recordType)) {
            handler = handlers.get_Item(recordType);
        }
        // The same shared instance is handed out on each call. Any state a handler keeps is
        // therefore seen by every caller that looks up its code.
        return handler;
    }

}
