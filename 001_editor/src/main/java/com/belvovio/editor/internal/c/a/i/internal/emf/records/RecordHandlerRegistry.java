/*
 * Maps record type codes, read as shorts from each record header, to the handler instances
 * RecordReader uses to parse each record body. The table is filled once in the static initializer
 * and afterwards only read, through getHandler, and a code with no entry gets the shared
 * SeekHandler. Each handler is a single instance shared by every lookup and every reader. Any
 * state a parse needs must therefore live in the record passed to it and in that record's source,
 * as ObjectRecordHandler does with its per-code chunk buffers.
 */
package com.belvovio.editor.internal.c.a.i.internal.emf.records;

import com.belvovio.editor.internal.binary.internal.handlers.ArrayWrapHandler;
import com.belvovio.editor.internal.binary.internal.handlers.AttributeRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.BitmapRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.BrushRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.ByteRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ClipRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.ColorPaletteRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.ColorRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ContainerWrapHandler;
import com.belvovio.editor.internal.binary.internal.handlers.DrawRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.DrawingRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ElementWrapHandler;
import com.belvovio.editor.internal.binary.internal.handlers.EmptyRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ExtendedRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.FlagRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.FlaggedRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.FontRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.handlers.GeometryRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.GradientRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.GroupRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ImageRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.LengthRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.LinkRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ListRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.MatrixRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ObjectGuidRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ObjectRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.OffsetRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.OffsetRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.PaletteEntryRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.PaletteRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.PairRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.PathRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.PenRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.PointRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.PolygonRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.RectRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.RegionRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.ScaleRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ScaleRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.ScaledRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.SeekHandler;
import com.belvovio.editor.internal.binary.internal.handlers.SetRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ShapeRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.SimpleWrapHandler;
import com.belvovio.editor.internal.binary.internal.handlers.SpanWrapHandler;
import com.belvovio.editor.internal.binary.internal.handlers.StringRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.TextRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.TransformRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.TypeWrapHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ValueRecordHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ValueWrapHandler;
import com.belvovio.editor.internal.binary.internal.handlers.ViewportRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.WindowRecordReader;
import com.belvovio.editor.internal.binary.internal.handlers.WrapperRecordHandler;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class RecordHandlerRegistry {
    /**
     * Keys are boxed shorts, so lookups box the requested type with Short.valueOf the same way;
     * every key added below lies between 16385 and 16442.
     */
    private static Dictionary<Short, RecordHandler> handlers = new Dictionary<>();
    /**
     * Returned for every code without an entry, whether it lies outside the registered range or in
     * one of its gaps.
     */
    private static SeekHandler defaultHandler = new SeekHandler();

    /**
     * All members are static, so looking up a handler needs no instance; the constructor holds no
     * logic.
     */
    RecordHandlerRegistry() {
    }

    /**
     * Checks with containsKey, then fetches with get_Item; e.g. 16392 yields the
     * ObjectRecordHandler instance, while 16389 has no entry and yields defaultHandler. Repeated
     * calls for one code return the same object.
     */
    public static RecordHandler getHandler(short type) {
        return handlers.containsKey(Short.valueOf(type)) ? handlers.get_Item(Short.valueOf(type)) : defaultHandler;
    }

    static {
        // Entries are added in no numeric order, and each code appears only once. Within 16385 to
        // 16442, the codes 16389, 16390, 16391 and 16439 have no entry and resolve to the
        // fallback. A new handler needs a code not used here and must keep no per-parse state in
        // fields. 16437 here reads two floats into a ScaleRecord.
        handlers.addItem(Short.valueOf((short) 16437), new ScaleRecordHandler());
        handlers.addItem(Short.valueOf((short) 16433), new LinkRecordHandler());
        handlers.addItem(Short.valueOf((short) 16435), new TypeWrapHandler());
        handlers.addItem(Short.valueOf((short) 16434), new ScaledRecordHandler());
        handlers.addItem(Short.valueOf((short) 16436), new ValueWrapHandler());
        // 16387 and 16388 sit just below the unregistered gap 16389 to 16391; 16388 reads no
        // payload.
        handlers.addItem(Short.valueOf((short) 16387), new LengthRecordHandler());
        handlers.addItem(Short.valueOf((short) 16386), new ImageRecordReader());
        handlers.addItem(Short.valueOf((short) 16388), new WrapperRecordHandler());
        // 16385 is the lowest registered code; its handler reads four ints into FontProperties.
        handlers.addItem(Short.valueOf((short) 16385), new ExtendedRecordHandler());
        handlers.addItem(Short.valueOf((short) 16393), new ColorRecordHandler());
        handlers.addItem(Short.valueOf((short) 16402), new ColorPaletteRecordReader());
        handlers.addItem(Short.valueOf((short) 16409), new TextRecordReader());
        handlers.addItem(Short.valueOf((short) 16407), new ShapeRecordReader());
        handlers.addItem(Short.valueOf((short) 16408), new BrushRecordReader());
        handlers.addItem(Short.valueOf((short) 16438), new FontRecordReader());
        handlers.addItem(Short.valueOf((short) 16399), new BitmapRecordReader());
        handlers.addItem(Short.valueOf((short) 16410), new PathRecordReader());
        handlers.addItem(Short.valueOf((short) 16411), new PenRecordReader());
        handlers.addItem(Short.valueOf((short) 16397), new RegionRecordReader());
        handlers.addItem(Short.valueOf((short) 16405), new PaletteEntryRecordReader());
        handlers.addItem(Short.valueOf((short) 16401), new ClipRecordReader());
        handlers.addItem(Short.valueOf((short) 16395), new ViewportRecordReader());
        handlers.addItem(Short.valueOf((short) 16412), new PolygonRecordReader());
        handlers.addItem(Short.valueOf((short) 16406), new GradientRecordReader());
        handlers.addItem(Short.valueOf((short) 16398), new ScaleRecordReader());
        handlers.addItem(Short.valueOf((short) 16404), new OffsetRecordReader());
        handlers.addItem(Short.valueOf((short) 16400), new TransformRecordReader());
        handlers.addItem(Short.valueOf((short) 16396), new StringRecordReader());
        handlers.addItem(Short.valueOf((short) 16394), new DrawRecordHandler());
        handlers.addItem(Short.valueOf((short) 16403), new SetRecordHandler());
        // 16392 maps to ObjectRecordHandler, whose parse buffers chunked objects in the record's
        // source, so its result depends on earlier records with the same code.
        handlers.addItem(Short.valueOf((short) 16392), new ObjectRecordHandler());
        handlers.addItem(Short.valueOf((short) 16440), new ObjectGuidRecordHandler());
        handlers.addItem(Short.valueOf((short) 16414), new SimpleWrapHandler());
        handlers.addItem(Short.valueOf((short) 16419), new ElementWrapHandler());
        // GeometryRecordHandler is the only handler here imported from the c.a.i.internal.handlers
        // package rather than binary.internal.handlers.
        handlers.addItem(Short.valueOf((short) 16420), new GeometryRecordHandler());
        handlers.addItem(Short.valueOf((short) 16417), new SpanWrapHandler());
        handlers.addItem(Short.valueOf((short) 16418), new ArrayWrapHandler());
        handlers.addItem(Short.valueOf((short) 16413), new PointRecordHandler());
        handlers.addItem(Short.valueOf((short) 16416), new EmptyRecordHandler());
        handlers.addItem(Short.valueOf((short) 16415), new ContainerWrapHandler());
        handlers.addItem(Short.valueOf((short) 16423), new MatrixRecordHandler());
        handlers.addItem(Short.valueOf((short) 16424), new RectRecordHandler());
        handlers.addItem(Short.valueOf((short) 16425), new WindowRecordReader());
        // 16422 reads a single int into a ValueRecord.
        handlers.addItem(Short.valueOf((short) 16422), new ValueRecordHandler());
        handlers.addItem(Short.valueOf((short) 16421), new ByteRecordHandler());
        // 16442 is the highest registered code; 16439, just below 16440, has no entry.
        handlers.addItem(Short.valueOf((short) 16442), new PaletteRecordHandler());
        handlers.addItem(Short.valueOf((short) 16441), new DrawingRecordHandler());
        // 16428 reads a transform into a FlaggedRecord, while 16427 on the next line builds a
        // GroupRecord without reading payload.
        handlers.addItem(Short.valueOf((short) 16428), new FlaggedRecordHandler());
        handlers.addItem(Short.valueOf((short) 16427), new GroupRecordHandler());
        handlers.addItem(Short.valueOf((short) 16431), new FlagRecordHandler());
        handlers.addItem(Short.valueOf((short) 16430), new PairRecordHandler());
        handlers.addItem(Short.valueOf((short) 16432), new ListRecordHandler());
        handlers.addItem(Short.valueOf((short) 16426), new AttributeRecordHandler());
        handlers.addItem(Short.valueOf((short) 16429), new OffsetRecordHandler());
    }
}
