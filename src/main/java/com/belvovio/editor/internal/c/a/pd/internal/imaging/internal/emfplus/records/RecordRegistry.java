/*
 * Maps 16-bit record type codes to the handler object that processes records of that type, with a
 * shared SkipHandler for any code not in the map. The static block fills the map once, when the
 * class is initialized, with 54 codes from 16385 to 16442, each bound to one handler instance;
 * getHandler then only reads it. Because each call returns the same stored instance for a given
 * code, handlers are shared by every caller rather than created per record. Codes 16389, 16390,
 * 16391 and 16439, and any code outside that range, resolve to the skip handler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ImageDataHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.PaletteHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ObjectGuidHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.MaskHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.BrushHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ClipPathHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.GradientHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.PatternHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.TextureHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ShadowHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.LengthHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.FontHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.PointPairHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.StrokeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.WrapperSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.RectangleArraySerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ShapeSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.SingleIntSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.FlagSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.PairSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.SkipHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.TwoPartSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ItemSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.CommentHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ConditionalSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.CountedArraySerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.IndexedArraySerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ListSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ArrayObjectSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ConditionalValueSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.TypedArraySerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.PairSerializer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ByteArraySerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.IntegerSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.AngleSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.IntArrayOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ComplexRecordOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ByteCountOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.WrapperOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ShapeOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.PairOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.TypedValueOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.SimpleCountOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.AngleOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.IndexedArrayOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.SizedArrayOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ValueOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.BufferWrapOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.StreamWrapOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.PathObjectHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.PenObjectHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.ColorSpaceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.TransformHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.PdfObjectSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects.TypedSerializer;

public final class RecordRegistry {

    /**
     * Keyed by boxed Short so that the short passed to getHandler, autoboxed on lookup, compares
     * equal to the stored keys. Because the field is public, final fixes only the reference: code
     * elsewhere can still add entries, and any entry it adds changes what getHandler returns for
     * that code from then on.
     */
    public static final Dictionary2<Short, RecordBase> handlers;
    /**
     * One instance serves every unregistered code, so anything it holds is shared across all such
     * records. It is also public, so a caller can compare a returned handler with it by identity
     * to tell that a code was unknown.
     */
    public static final SkipHandler defaultHandler = new SkipHandler();

    static {
        // Runs once during class initialization, before any call to getHandler can see the map.
        // The order of the addItem calls has no effect on lookups, which go by key, but each code
        // must appear only once. All values are below 32767, so the (short) casts keep them
        // positive and unchanged.
        handlers = new Dictionary2<>();
        // A lookup that hits: getHandler((short) 16437) finds this entry and returns this same
        // PairOperator object on every call.
        handlers.addItem(Short.valueOf((short) 16437), new PairOperator());
        handlers.addItem(Short.valueOf((short) 16433), new BufferWrapOperator());
        handlers.addItem(Short.valueOf((short) 16435), new BrushHandler());
        handlers.addItem(Short.valueOf((short) 16434), new ClipPathHandler());
        handlers.addItem(Short.valueOf((short) 16436), new GradientHandler());
        handlers.addItem(Short.valueOf((short) 16387), new CommentHandler());
        handlers.addItem(Short.valueOf((short) 16386), new WrapperOperator());
        handlers.addItem(Short.valueOf((short) 16388), new ColorSpaceHandler());
        // 16385 is the lowest registered code; together with the three entries above it, codes
        // 16385 to 16388 form an unbroken run.
        handlers.addItem(Short.valueOf((short) 16385), new TransformHandler());
        handlers.addItem(Short.valueOf((short) 16393), new ItemSerializer());
        handlers.addItem(Short.valueOf((short) 16402), new ConditionalSerializer());
        handlers.addItem(Short.valueOf((short) 16409), new CountedArraySerializer());
        handlers.addItem(Short.valueOf((short) 16407), new IndexedArraySerializer());
        handlers.addItem(Short.valueOf((short) 16408), new ListSerializer());
        handlers.addItem(Short.valueOf((short) 16438), new ArrayObjectSerializer());
        handlers.addItem(Short.valueOf((short) 16399), new ConditionalValueSerializer());
        handlers.addItem(Short.valueOf((short) 16410), new PairSerializer2());
        handlers.addItem(Short.valueOf((short) 16411), new TypedArraySerializer());
        handlers.addItem(Short.valueOf((short) 16397), new ByteArraySerializer());
        handlers.addItem(Short.valueOf((short) 16405), new IntegerSerializer());
        handlers.addItem(Short.valueOf((short) 16401), new AngleSerializer());
        handlers.addItem(Short.valueOf((short) 16395), new IntArrayOperator());
        handlers.addItem(Short.valueOf((short) 16412), new ComplexRecordOperator());
        handlers.addItem(Short.valueOf((short) 16406), new ShapeOperator());
        handlers.addItem(Short.valueOf((short) 16398), new TypedValueOperator());
        handlers.addItem(Short.valueOf((short) 16404), new SimpleCountOperator());
        handlers.addItem(Short.valueOf((short) 16400), new AngleOperator());
        handlers.addItem(Short.valueOf((short) 16396), new IndexedArrayOperator());
        handlers.addItem(Short.valueOf((short) 16394), new SizedArrayOperator());
        handlers.addItem(Short.valueOf((short) 16403), new ValueOperator());
        // 16392 resumes the registered codes after a gap: 16389, 16390 and 16391 have no entry, so
        // getHandler returns defaultHandler for them.
        handlers.addItem(Short.valueOf((short) 16392), new PdfObjectSerializer());
        // 16440 to 16442 sit above 16439, the only code in the run from 16392 to 16442 without an
        // entry.
        handlers.addItem(Short.valueOf((short) 16440), new ObjectGuidHandler());
        handlers.addItem(Short.valueOf((short) 16414), new MaskHandler());
        handlers.addItem(Short.valueOf((short) 16419), new PatternHandler());
        handlers.addItem(Short.valueOf((short) 16420), new TextureHandler());
        handlers.addItem(Short.valueOf((short) 16417), new ShadowHandler());
        handlers.addItem(Short.valueOf((short) 16418), new FontHandler());
        handlers.addItem(Short.valueOf((short) 16413), new PointPairHandler());
        handlers.addItem(Short.valueOf((short) 16416), new StrokeHandler());
        handlers.addItem(Short.valueOf((short) 16415), new WrapperSerializer());
        handlers.addItem(Short.valueOf((short) 16423), new TwoPartSerializer());
        handlers.addItem(Short.valueOf((short) 16424), new SingleIntSerializer());
        handlers.addItem(Short.valueOf((short) 16425), new ByteCountOperator());
        handlers.addItem(Short.valueOf((short) 16422), new PathObjectHandler());
        handlers.addItem(Short.valueOf((short) 16421), new ImageDataHandler());
        handlers.addItem(Short.valueOf((short) 16442), new RectangleArraySerializer());
        handlers.addItem(Short.valueOf((short) 16441), new ShapeSerializer());
        handlers.addItem(Short.valueOf((short) 16428), new TypedSerializer());
        handlers.addItem(Short.valueOf((short) 16427), new StreamWrapOperator());
        handlers.addItem(Short.valueOf((short) 16431), new PenObjectHandler());
        handlers.addItem(Short.valueOf((short) 16430), new PaletteHandler());
        handlers.addItem(Short.valueOf((short) 16432), new LengthHandler());
        handlers.addItem(Short.valueOf((short) 16426), new FlagSerializer());
        // With this entry the map holds 54 codes in total.
        handlers.addItem(Short.valueOf((short) 16429), new PairSerializer());
    }

    private RecordRegistry() {
    }

    /**
     * Resolves a record type code to a handler without building a new object: a registered code
     * yields the instance stored by the static block, and any other code yields defaultHandler.
     * None of the stored values is null, so the result is non-null for every input. For example,
     * 16437 yields the PairOperator entry, while 16439 or any negative code yields defaultHandler.
     */
    public static RecordBase getHandler(short type) {
        RecordBase handler;
        // Testing containsKey first means get_Item is reached only for a code that is present, so
        // a missing code takes the default branch instead of being looked up.
        if (handlers.containsKey(type)) {
            handler = handlers.get_Item(type);
        } else {
            // Unknown codes are not an error here; they fall back to the shared skip handler, so
            // this method never reports a missing handler to its callers.
            handler = defaultHandler;
        }
        return handler;
    }
}
