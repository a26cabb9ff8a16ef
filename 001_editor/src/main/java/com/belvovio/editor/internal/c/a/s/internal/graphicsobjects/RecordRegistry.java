/*
 * Maps record type codes to the single handler that processes records of that code, with one
 * fallback for codes that have no entry. The table is filled once in a static initializer when the
 * class loads, and after that it is only read, through getHandler. getHandler returns a
 * MetafileRecord, whose invoke takes the record together with a GraphicsContext2. Because
 * everything here is static, each handler object is shared by every record of its code and by
 * every caller in the process.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphicsobjects;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.transform2.BoundsWriter;
import com.belvovio.editor.internal.c.a.s.internal.transform2.ContentWriter;
import com.belvovio.editor.internal.c.a.s.internal.transform2.PairWriter;
import com.belvovio.editor.internal.c.a.s.internal.transform2.RectWriter;
import com.belvovio.editor.internal.c.a.s.internal.transform2.ShapeWriter;
import com.belvovio.editor.internal.c.a.s.internal.transform2.ValueWriter;
import com.belvovio.editor.internal.c.a.s.internal.clipping.ClearPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.clipping.DrawImageHandler;
import com.belvovio.editor.internal.c.a.s.internal.clipping.GradientFillHandler;
import com.belvovio.editor.internal.c.a.s.internal.clipping.PatternFillHandler;
import com.belvovio.editor.internal.c.a.s.internal.clipping.TransformHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers3.EventHandler2;
import com.belvovio.editor.internal.c.a.s.internal.containers.BeginContainerHandler;
import com.belvovio.editor.internal.c.a.s.internal.containers.BeginContainerNoParamsHandler;
import com.belvovio.editor.internal.c.a.s.internal.containers.EndContainerHandler;
import com.belvovio.editor.internal.c.a.s.internal.containers.RestoreHandler;
import com.belvovio.editor.internal.c.a.s.internal.containers.SaveHandler;
import com.belvovio.editor.internal.c.a.s.internal.noop.NoOpEndHandler;
import com.belvovio.editor.internal.c.a.s.internal.noop.NoOpHandler;
import com.belvovio.editor.internal.c.a.s.internal.noop.NoOpStartHandler;
import com.belvovio.editor.internal.c.a.s.internal.draw.BitmapDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.BrushDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.ClearDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.ClipDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.ColorDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.FontDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.ForwardingDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.GradientDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.ImageDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.LineDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.MatrixDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.OpacityDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.PathPaintDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.PathRenderer;
import com.belvovio.editor.internal.c.a.s.internal.draw.PenDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.RectDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.ShapeDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.ShapeRenderer2;
import com.belvovio.editor.internal.c.a.s.internal.draw.TextDrawer;
import com.belvovio.editor.internal.c.a.s.internal.draw.TextRenderer;
import com.belvovio.editor.internal.c.a.s.internal.draw.VisibilityDrawer;
import com.belvovio.editor.internal.emfplus2.EmfPlusUnknownRecordPlayer;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers2.NotImplementedHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers2.ObjectDispatchHandler;
import com.belvovio.editor.internal.c.a.s.internal.valuehandlers.ByteWriter;
import com.belvovio.editor.internal.c.a.s.internal.valuehandlers.ColorWriter;
import com.belvovio.editor.internal.c.a.s.internal.valuehandlers.CountWriter;
import com.belvovio.editor.internal.c.a.s.internal.valuehandlers.FlagWriter;
import com.belvovio.editor.internal.c.a.s.internal.valuehandlers.IntWriter;
import com.belvovio.editor.internal.c.a.s.internal.valuehandlers.PointWriter;
import com.belvovio.editor.internal.c.a.s.internal.valuehandlers.ShortWriter;
import com.belvovio.editor.internal.c.a.s.internal.valuehandlers.SizeWriter;
import com.belvovio.editor.internal.c.a.s.internal.handlers.DefaultBlockHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers.DefaultPageHandler;

public class RecordRegistry {

    /**
     * Keyed by boxed Short, so a lookup must pass a short; getHandler's parameter is already a
     * short, so autoboxing produces a matching key. Each value is created once below, so any field
     * a handler keeps is shared across all records of its code and all GraphicsContext2 instances
     * that use it.
     */
    private static final Dictionary<Short, MetafileRecord> handlers;
    /**
     * Returned for any code that is not in handlers. Every listed code maps to an instance created
     * below, so getHandler never returns null. It is used here only through the MetafileRecord
     * type.
     */
    private static final EmfPlusUnknownRecordPlayer defaultHandler;

    static {
        // Both static finals are assigned in this block exactly once, when the class loads, so
        // they are set before any call to getHandler can run.
        handlers = new Dictionary<Short, MetafileRecord>();
        defaultHandler = new EmfPlusUnknownRecordPlayer();
        // Keys are EMF+ record types
        handlers.addItem((short) 16437, new TransformHandler());
        // Every code is cast to short and lies well inside the short range, so the cast keeps its
        // value. All keys are distinct and lookups go by key, so the order of these lines does not
        // change which handler a code gets.
        handlers.addItem((short) 16433, new ClearPathHandler());
        handlers.addItem((short) 16435, new GradientFillHandler());
        handlers.addItem((short) 16434, new PatternFillHandler());
        handlers.addItem((short) 16436, new DrawImageHandler());
        // Codes 16385 to 16388 go to the no-op handlers and this event handler. Codes 16389 to
        // 16391 have no entry, so they fall through to defaultHandler.
        handlers.addItem((short) 16387, new EventHandler2());
        handlers.addItem((short) 16386, new NoOpHandler());
        handlers.addItem((short) 16388, new NoOpStartHandler());
        handlers.addItem((short) 16385, new NoOpEndHandler());
        // The draw handlers fill the run from 16393 to 16412 with no gaps; TextDrawer is the only
        // draw handler outside that run, at 16438.
        handlers.addItem((short) 16393, new ShapeRenderer2());
        handlers.addItem((short) 16402, new GradientDrawer());
        handlers.addItem((short) 16409, new PenDrawer());
        handlers.addItem((short) 16407, new LineDrawer());
        handlers.addItem((short) 16408, new BrushDrawer());
        handlers.addItem((short) 16438, new TextDrawer());
        handlers.addItem((short) 16399, new ColorDrawer());
        handlers.addItem((short) 16410, new TextRenderer());
        handlers.addItem((short) 16411, new ForwardingDrawer());
        handlers.addItem((short) 16397, new PathPaintDrawer());
        handlers.addItem((short) 16405, new MatrixDrawer());
        handlers.addItem((short) 16401, new RectDrawer());
        handlers.addItem((short) 16395, new OpacityDrawer());
        handlers.addItem((short) 16412, new ImageDrawer());
        handlers.addItem((short) 16406, new ClipDrawer());
        handlers.addItem((short) 16398, new FontDrawer());
        handlers.addItem((short) 16404, new PathRenderer());
        handlers.addItem((short) 16400, new BitmapDrawer());
        handlers.addItem((short) 16396, new VisibilityDrawer());
        handlers.addItem((short) 16394, new ShapeDrawer());
        handlers.addItem((short) 16403, new ClearDrawer());
        // 16392 sits just below the draw run. 16440 maps to a handler of its own, while 16439,
        // between it and the clipping handlers, has no entry.
        handlers.addItem((short) 16392, new ObjectDispatchHandler());
        handlers.addItem((short) 16440, new NotImplementedHandler());
        // The value handlers fill 16413 to 16420 and the container handlers 16421 to 16425, so
        // every code from 16413 to 16425 has a handler.
        handlers.addItem((short) 16414, new FlagWriter());
        handlers.addItem((short) 16419, new ShortWriter());
        handlers.addItem((short) 16420, new ColorWriter());
        handlers.addItem((short) 16417, new ByteWriter());
        handlers.addItem((short) 16418, new SizeWriter());
        handlers.addItem((short) 16413, new PointWriter());
        handlers.addItem((short) 16416, new IntWriter());
        handlers.addItem((short) 16415, new CountWriter());
        handlers.addItem((short) 16423, new BeginContainerHandler());
        handlers.addItem((short) 16424, new BeginContainerNoParamsHandler());
        handlers.addItem((short) 16425, new EndContainerHandler());
        handlers.addItem((short) 16422, new RestoreHandler());
        handlers.addItem((short) 16421, new SaveHandler());
        // The two default handlers take the highest listed codes, 16441 and 16442. Any code above
        // 16442 or below 16385 has no entry.
        handlers.addItem((short) 16442, new DefaultPageHandler());
        handlers.addItem((short) 16441, new DefaultBlockHandler());
        // Fully qualified because a different class with the same simple name, from the
        // valuehandlers package, is imported and already registered under 16414; the two are
        // separate classes.
        handlers.addItem((short) 16428, new com.belvovio.editor.internal.c.a.s.internal.transform2.FlagWriter());
        handlers.addItem((short) 16427, new ContentWriter());
        handlers.addItem((short) 16431, new BoundsWriter());
        handlers.addItem((short) 16430, new ShapeWriter());
        handlers.addItem((short) 16432, new PairWriter());
        // The transform2 handlers fill 16426 to 16432, and the clipping handlers fill 16433 to
        // 16437.
        handlers.addItem((short) 16426, new ValueWriter());
        handlers.addItem((short) 16429, new RectWriter());
    }

    /**
     * For example, 16436 returns the DrawImageHandler registered above, while 16439, which has no
     * entry, returns the shared defaultHandler.
     */
    public static MetafileRecord getHandler(short recordType) {
        MetafileRecord handler = RecordRegistry.defaultHandler;
        // The containsKey test means get_Item is only called for a code that has an entry.
        if (RecordRegistry.handlers.containsKey(recordType))
            handler = RecordRegistry.handlers.get_Item(recordType);
        // The same object comes back on every call for a given code.
        return handler;
    }
}
