/*
 * Maps short record types to the handler that plays them back. The static initializer fills one
 * dictionary with a single handler instance per type. getHandler looks a type up and returns the
 * shared EmfPlusUnknownRecordPlayer when the type has no entry. Each instance is created once, so
 * every lookup of a type returns the same object, and any state a handler keeps is shared across
 * all records of that type.
 */
package com.belvovio.editor.internal.c.a.s.internal.registry;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.converters.TextRunHandler;
import com.belvovio.editor.internal.c.a.s.internal.converters.PathHandler;
import com.belvovio.editor.internal.c.a.s.internal.converters.GlyphRunHandler;
import com.belvovio.editor.internal.c.a.s.internal.converters.PathDataHandler;
import com.belvovio.editor.internal.c.a.s.internal.converters.ShapeHandler;
import com.belvovio.editor.internal.c.a.s.internal.converters.ParagraphLineConverter;
import com.belvovio.editor.internal.c.a.s.internal.converters.TextRunConverter;
import com.belvovio.editor.internal.c.a.s.internal.converters.ShapeConverter;
import com.belvovio.editor.internal.c.a.s.internal.converters.LinkConverter;
import com.belvovio.editor.internal.c.a.s.internal.converters.ShapeListConverter;
import com.belvovio.editor.internal.c.a.s.internal.converters.ParagraphConverter;
import com.belvovio.editor.internal.c.a.s.internal.converters.DefaultConverter;
import com.belvovio.editor.internal.c.a.s.internal.converters.BoxConverter;
import com.belvovio.editor.internal.c.a.s.internal.converters.ImageConverter;
import com.belvovio.editor.internal.c.a.s.internal.converters.GroupConverter;
import com.belvovio.editor.internal.c.a.s.internal.converters.TransformHandler;
import com.belvovio.editor.internal.c.a.s.internal.converters.TextTransformHandler;
import com.belvovio.editor.internal.c.a.s.internal.converters.UnsupportedHandler;
import com.belvovio.editor.internal.copyhandlers.StructCopyOne;
import com.belvovio.editor.internal.copyhandlers.StructCopyTwo;
import com.belvovio.editor.internal.copyhandlers.StructCopyThree;
import com.belvovio.editor.internal.c.a.s.internal.playback.MetafileRecord;
import com.belvovio.editor.internal.emfplus2.EmfPlusUnknownRecordPlayer;

/**
 * Operator registry.
 */
public class OperatorRegistry {
    /**
     * Contains handlers.
     */
    private static Dictionary<Short, MetafileRecord> handlers;
    /**
     * Default handler.
     */
    private static EmfPlusUnknownRecordPlayer defaultHandler = new EmfPlusUnknownRecordPlayer();

    /**
     * Registers the handlers by record type.
     */
    static {
        // The dictionary is created before any addItem; the static block runs during class
        // initialization, so both fields are set before getHandler can be called.
        handlers = new Dictionary<Short, MetafileRecord>();

        // Keys span 16385 to 16442 (0x4001 to 0x403A) and 54 types are registered. 16389, 16390,
        // 16391 and 16439 have no entry, so they fall to the default handler, like any value
        // outside the range.
        handlers.addItem(Short.valueOf((short) 16437), new com.belvovio.editor.internal.c.a.s.internal.transformhandlers.TransformRecordHandler());

        // The four consecutive types 16433 to 16436 go to the StructCopy classes in reverse order:
        // Four gets the lowest key and One the highest.
        handlers.addItem(Short.valueOf((short) 16433), new com.belvovio.editor.internal.copyhandlers.StructCopyFour());
        handlers.addItem(Short.valueOf((short) 16434), new StructCopyThree());
        handlers.addItem(Short.valueOf((short) 16435), new StructCopyTwo());
        handlers.addItem(Short.valueOf((short) 16436), new StructCopyOne());

        handlers.addItem(Short.valueOf((short) 16387), new com.belvovio.editor.internal.c.a.s.internal.handlers3.EventHandler2());

        // 16385 to 16388 are split between EventHandler2 at 16387 and the three noop handlers at
        // 16386, 16388 and 16385.
        handlers.addItem(Short.valueOf((short) 16386), new com.belvovio.editor.internal.c.a.s.internal.noop.NoOpHandler());
        handlers.addItem(Short.valueOf((short) 16388), new com.belvovio.editor.internal.c.a.s.internal.noop.NoOpStartHandler());
        handlers.addItem(Short.valueOf((short) 16385), new com.belvovio.editor.internal.c.a.s.internal.noop.NoOpEndHandler());

        handlers.addItem(Short.valueOf((short) 16393), new com.belvovio.editor.internal.c.a.s.internal.converters.FontConverter());
        handlers.addItem(Short.valueOf((short) 16402), new com.belvovio.editor.internal.c.a.s.internal.converters.FrameConverter());
        // Type 16409 is handled by MatrixHandler, which builds open polylines from polyline
        // records.
        handlers.addItem(Short.valueOf((short) 16409), new com.belvovio.editor.internal.c.a.s.internal.converters.MatrixHandler());

        handlers.addItem(Short.valueOf((short) 16407), new GroupConverter());
        handlers.addItem(Short.valueOf((short) 16408), new BoxConverter());

        // Type 16438 plays driver-string records through GlyphRunHandler, producing one glyph run
        // per character or a single run.
        handlers.addItem(Short.valueOf((short) 16438), new GlyphRunHandler());
        handlers.addItem(Short.valueOf((short) 16399), new TextTransformHandler());

        handlers.addItem(Short.valueOf((short) 16410), new ImageConverter());
        // TextRunHandler builds nothing itself and only forwards its records to its own player.
        handlers.addItem(Short.valueOf((short) 16411), new TextRunHandler());

        handlers.addItem(Short.valueOf((short) 16397), new ParagraphConverter());
        // PathDataHandler reads the context's current path rather than data from the record.
        handlers.addItem(Short.valueOf((short) 16405), new PathDataHandler());
        handlers.addItem(Short.valueOf((short) 16401), new LinkConverter());
        // ShapeHandler emits one frame element per rectangle of the record.
        handlers.addItem(Short.valueOf((short) 16395), new ShapeHandler());
        handlers.addItem(Short.valueOf((short) 16412), new ParagraphLineConverter());
        handlers.addItem(Short.valueOf((short) 16406), new TextRunConverter());
        handlers.addItem(Short.valueOf((short) 16398), new TransformHandler());
        handlers.addItem(Short.valueOf((short) 16404), new DefaultConverter());
        handlers.addItem(Short.valueOf((short) 16400), new ShapeConverter());
        // PathHandler hands its polylines to ContentObjectWriter instead of adding them to the
        // target itself.
        handlers.addItem(Short.valueOf((short) 16396), new PathHandler());
        handlers.addItem(Short.valueOf((short) 16394), new ShapeListConverter());
        handlers.addItem(Short.valueOf((short) 16403), new UnsupportedHandler());
        handlers.addItem(Short.valueOf((short) 16392), new com.belvovio.editor.internal.c.a.s.internal.recordhandlers2.ObjectDispatchHandler());

        // 16440 has an entry of its own, so it reaches NotImplementedHandler and never the default
        // handler.
        handlers.addItem(Short.valueOf((short) 16440), new com.belvovio.editor.internal.c.a.s.internal.recordhandlers2.NotImplementedHandler());
        handlers.addItem(Short.valueOf((short) 16414), new com.belvovio.editor.internal.c.a.s.internal.recordhandlers.Record16414Handler());
        // 16419 gets a second, separate Record16414Handler instance, so two types share a handler
        // class but not an object.
        handlers.addItem(Short.valueOf((short) 16419), new com.belvovio.editor.internal.c.a.s.internal.recordhandlers.Record16414Handler());
        handlers.addItem(Short.valueOf((short) 16420), new com.belvovio.editor.internal.c.a.s.internal.recordhandlers.Record16420Handler());
        handlers.addItem(Short.valueOf((short) 16417), new com.belvovio.editor.internal.c.a.s.internal.recordhandlers.Record16417Handler());
        handlers.addItem(Short.valueOf((short) 16418), new com.belvovio.editor.internal.c.a.s.internal.recordhandlers.Record16418Handler());
        handlers.addItem(Short.valueOf((short) 16413), new com.belvovio.editor.internal.c.a.s.internal.recordhandlers.Record16413Handler());
        handlers.addItem(Short.valueOf((short) 16416), new com.belvovio.editor.internal.c.a.s.internal.recordhandlers.Record16416Handler());
        handlers.addItem(Short.valueOf((short) 16415), new com.belvovio.editor.internal.c.a.s.internal.recordhandlers.Record16415Handler());

        // Keys 16421 to 16425 each get their own handler class from the extrahandlers package.
        handlers.addItem(Short.valueOf((short) 16423), new com.belvovio.editor.internal.c.a.s.internal.extrahandlers.Record16423Handler());
        handlers.addItem(Short.valueOf((short) 16424), new com.belvovio.editor.internal.c.a.s.internal.extrahandlers.Record16424Handler());
        handlers.addItem(Short.valueOf((short) 16425), new com.belvovio.editor.internal.c.a.s.internal.extrahandlers.Record16425Handler());
        handlers.addItem(Short.valueOf((short) 16422), new com.belvovio.editor.internal.c.a.s.internal.extrahandlers.Record16422Handler());
        handlers.addItem(Short.valueOf((short) 16421), new com.belvovio.editor.internal.c.a.s.internal.extrahandlers.Record16421Handler());
        handlers.addItem(Short.valueOf((short) 16442), new com.belvovio.editor.internal.c.a.s.internal.handlers.DefaultPageHandler());
        handlers.addItem(Short.valueOf((short) 16441), new com.belvovio.editor.internal.c.a.s.internal.handlers.DefaultBlockHandler());

        // The seven transform2 writers take the contiguous keys 16426 to 16432, added out of key
        // order; with no key added twice, getHandler matches by key alone, so the order of addItem
        // calls does not matter.
        handlers.addItem(Short.valueOf((short) 16428), new com.belvovio.editor.internal.c.a.s.internal.transform2.FlagWriter());
        handlers.addItem(Short.valueOf((short) 16427), new com.belvovio.editor.internal.c.a.s.internal.transform2.ContentWriter());
        handlers.addItem(Short.valueOf((short) 16431), new com.belvovio.editor.internal.c.a.s.internal.transform2.BoundsWriter());
        handlers.addItem(Short.valueOf((short) 16430), new com.belvovio.editor.internal.c.a.s.internal.transform2.ShapeWriter());
        handlers.addItem(Short.valueOf((short) 16432), new com.belvovio.editor.internal.c.a.s.internal.transform2.PairWriter());
        handlers.addItem(Short.valueOf((short) 16426), new com.belvovio.editor.internal.c.a.s.internal.transform2.ValueWriter());
        handlers.addItem(Short.valueOf((short) 16429), new com.belvovio.editor.internal.c.a.s.internal.transform2.RectWriter());
    }

    /**
     * Gets the handler for the given record type.
     *
     * @param cmd The record type.
     * @return the registered handler, or the default handler.
     */
    public static MetafileRecord getHandler(short cmd) {
        // Starting from the default means an unregistered type never yields null; e.g. 16439
        // returns the EmfPlusUnknownRecordPlayer, while 16438 returns the GlyphRunHandler
        // instance.
        MetafileRecord handler = defaultHandler;
        // cmd is boxed to Short for both containsKey and get_Item, matching the Short keys the
        // table was filled with.
        if (handlers.containsKey(cmd)) {
            handler = handlers.get_Item(cmd);
        }
        return handler;
    }
}
