/*
 * Maps integer record types to handler objects typed as SizedObjectFactory and returns the one
 * registered for a given type. A static initializer fills the public handlers dictionary once,
 * when the class is loaded, with one new instance per key. getHandler checks whether the requested
 * type is in the dictionary and returns the stored instance, or the shared SkipRecordHandler in
 * defaultHandler when it is not. The same objects are returned on every lookup, so any state a
 * handler keeps is shared by all callers. The class cannot be instantiated and all its members are
 * static.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitBltRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BrushRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BrushRecordHandler2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ByteArrayHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ByteTableCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ClipRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ClipRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ClipRecordHandler2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ClipRegionRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ColorRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ColorRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ColorTableHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.CommentRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.CompressedDataHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.CountRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.DoubleArrayHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.DualIntRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.EmfPlusDrawCurveRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.EmfPlusDrawDriverStringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.EmfPlusDrawEllipseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.EmfPlusDrawImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.EmfPlusDrawPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.EmfPlusDrawRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.EmfPlusFillPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.EmfPlusObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.EmfPlusSetPaletteRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ExtendedBlockCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ExtendedEntryHandlerV1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ExtendedEntryHandlerV2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ExtendedRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ExtendedRecordHandler2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ExtentRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.FieldRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.FixedRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.FlagRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.FlagRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.FloatArrayHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.FontRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.GradientFillRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.HeaderHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.HeaderRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.HeightRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ImageRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.IndexedMatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.IntArrayHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.IntRefRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.IntTableCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.IntValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.IntValueRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.IntValueRecordHandler2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ItemListHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.LengthRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.LongArrayHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.MarkerRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.MaskRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.MatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.MultiDimArrayHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ObjectRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.OffsetRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.OffsetTableHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PaddedRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PairCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PairHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PairedMatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PaletteRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PassThroughHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PassthroughRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PathRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PenRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PenRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PolyPolygonRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PolygonRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.PolylineRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.QuadFieldRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.RecordFactoryHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.RectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.RegionRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SetPairRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SetPairRecordHandler2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ShortArrayHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ShortRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ShortTableCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SimpleRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SimpleRecordHandler2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SingleIntRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SingleValueHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SingleValueRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SizeRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SizedBlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SizedBytesCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SizedBytesTableCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.SkipRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.StreamedBlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.StretchBltRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.StrideRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.StringRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.StrokeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.TableRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.TrackedRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.TrailerRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.TransformRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.TripleFieldHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.TypedValueHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ValueWrapHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.VectorRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.VersionedRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.WidthRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;

/**
 * Defines methods to look up the handlers registered for specific record types.
 */
public final class HandlerRegistry {
    /**
     * Handlers registration.
     */
    public static final HashDictionary<SizedObjectFactory> handlers = new HashDictionary<SizedObjectFactory>();

    /**
     * Default handler.
     */
    public static final SkipRecordHandler defaultHandler = new SkipRecordHandler();

    static {
        //inserting handlers to the dictionary in use
        handlers.add(114, new TextRecord());
        // These adds run once, during class initialization, so the entries are in place before
        // getHandler can run. Every key in this block is distinct: 1 to 122, with 69, 107 and 117
        // absent, and TextRecord taking 114 as the first entry. No add therefore replaces an
        // earlier one, and the order of the calls does not change any lookup result.
        handlers.add(76, new EmfPlusDrawImageRecord());
        handlers.add(78, new ImageRecord());
        handlers.add(79, new ExtendedBlockCodec());
        handlers.add(80, new HeaderRecordCodec());
        handlers.add(77, new VersionedRecordHandler());
        // RecordHandler is only the entry for type 81. Unregistered types fall back to
        // defaultHandler, never to this instance.
        handlers.add(81, new RecordHandler());
        handlers.add(116, new ExtendedRecordHandler2());
        handlers.add(29, new ExtentRecordCodec());
        handlers.add(75, new ImageRecordHandler());
        handlers.add(30, new ObjectRecordHandler());
        handlers.add(26, new TypedValueHandler());
        handlers.add(67, new FieldRecordCodec());
        handlers.add(28, new ValueWrapHandler());
        handlers.add(70, new CommentRecordHandler());
        // Types 14 and 1 map to two different classes, BitmapRecord and BitmapRecordHandler, and
        // the key alone decides which one a caller gets.
        handlers.add(14, new BitmapRecord());
        handlers.add(1, new BitmapRecordHandler());
        handlers.add(41, new HeaderHandler());
        // EmfPlus-named classes are spread over keys 45, 46, 55, 76, 83, 84, 105, 111 and 121
        // rather than one run of numbers. A key's neighbours therefore say nothing about which
        // class handles it.
        handlers.add(45, new EmfPlusDrawRectRecord());
        handlers.add(55, new EmfPlusDrawPathRecord());
        handlers.add(46, new EmfPlusDrawEllipseRecord());
        handlers.add(42, new ClipRegionRecordHandler());
        handlers.add(53, new PairHandler());
        handlers.add(83, new EmfPlusFillPathRecord());
        handlers.add(84, new EmfPlusDrawCurveRecord());
        handlers.add(62, new SingleValueRecordHandler());
        // Three brush-named classes use separate keys: BrushRecordHandler at 71, BrushRecord at 43
        // and BrushRecordHandler2 at 24.
        handlers.add(71, new BrushRecordHandler());
        handlers.add(72, new PolygonRecordHandler());
        handlers.add(118, new GradientFillRecordHandler());
        handlers.add(54, new PointRecord());
        handlers.add(74, new StreamedBlockHandler());
        handlers.add(47, new TripleFieldHandler());
        // From here, table and array entries come in pairs of distinct classes, a low key followed
        // by a higher one: 2 and 85, 5 and 88, 56 and 92, 3 and 86, 4 and 87, 6 and 89, 8 and 91,
        // 7 and 90. Each key is looked up on its own, so changing one entry of a pair leaves the
        // other unchanged.
        handlers.add(2, new ShortTableCodec());
        handlers.add(85, new TableRecordCodec());
        handlers.add(5, new IntTableCodec());
        handlers.add(88, new ByteTableCodec());
        handlers.add(56, new SizedBytesTableCodec());
        handlers.add(92, new SizedBytesCodec());
        handlers.add(3, new FloatArrayHandler());
        handlers.add(86, new LongArrayHandler());
        handlers.add(4, new DoubleArrayHandler());
        handlers.add(87, new IntArrayHandler());
        handlers.add(6, new ByteArrayHandler());
        handlers.add(89, new ShortArrayHandler());
        handlers.add(8, new IndexedMatrixCodec());
        handlers.add(91, new MatrixCodec());
        handlers.add(7, new MultiDimArrayHandler());
        handlers.add(90, new PairedMatrixCodec());
        // Types 96 and 97 get ExtendedEntryHandlerV1 and ExtendedEntryHandlerV2. The choice
        // between them is made only by the key passed to getHandler.
        handlers.add(96, new ExtendedEntryHandlerV1());
        handlers.add(97, new ExtendedEntryHandlerV2());
        handlers.add(43, new BrushRecord());
        handlers.add(44, new TransformRecord());
        handlers.add(15, new DualIntRecordHandler());
        // ExtendedRecordHandler is at 108 while ExtendedRecordHandler2 is at 116, and
        // SimpleRecordHandler2 is at 63 while SimpleRecordHandler is at 16. A numeric suffix in a
        // class name does not follow key order.
        handlers.add(108, new ExtendedRecordHandler());
        handlers.add(63, new SimpleRecordHandler2());
        handlers.add(64, new ShortRecordHandler());
        handlers.add(105, new EmfPlusObjectRecord());
        handlers.add(106, new PairCodec());
        handlers.add(110, new CompressedDataHandler());
        // SetPairRecordHandler takes 39 and SetPairRecordHandler2 takes 49. Swapping the two
        // classes would change which code runs for each of those types.
        handlers.add(39, new SetPairRecordHandler());
        // IntValueRecordHandler at 99, IntValueRecordHandler2 at 40 and IntValueRecord at 17 are
        // three separate classes under three keys.
        handlers.add(99, new IntValueRecordHandler());
        // Clip-named classes sit at four keys: ClipRecordHandler at 122, ClipRegionRecordHandler
        // at 42, ClipRecordHandler2 at 22 and ClipRecord at 36.
        handlers.add(122, new ClipRecordHandler());
        handlers.add(94, new BitBltRecordHandler());
        handlers.add(93, new StretchBltRecordHandler());
        handlers.add(49, new SetPairRecordHandler2());
        handlers.add(38, new IntRefRecordHandler());
        handlers.add(82, new SizedBlockHandler());
        handlers.add(95, new OffsetTableHandler());
        handlers.add(111, new EmfPlusSetPaletteRecord());
        handlers.add(101, new SingleIntRecordHandler());
        handlers.add(40, new IntValueRecordHandler2());
        handlers.add(51, new FlagRecord());
        handlers.add(37, new SizeRecordCodec());
        handlers.add(48, new CountRecordCodec());
        handlers.add(100, new LengthRecordCodec());
        handlers.add(50, new ColorTableHandler());
        handlers.add(103, new PolyPolygonRecordHandler());
        handlers.add(102, new PolylineRecordHandler());
        // Six keys (68, 59, 61, 60, 65 and 66) each get their own new RecordFactoryHandler, so no
        // instance is shared among them. getHandler returns only the object and never the key, so
        // a handler cannot learn from the lookup which of these types it was fetched for.
        handlers.add(68, new RecordFactoryHandler());
        handlers.add(59, new RecordFactoryHandler());
        handlers.add(61, new RecordFactoryHandler());
        handlers.add(60, new RecordFactoryHandler());
        handlers.add(65, new RecordFactoryHandler());
        handlers.add(66, new RecordFactoryHandler());
        handlers.add(121, new EmfPlusDrawDriverStringRecord());
        handlers.add(109, new PaletteRecordHandler());
        handlers.add(73, new StrokeRecord());
        // PenRecord at 27 and PenRecordHandler at 11 are different classes, as are FontRecord at
        // 34 and FontRecordHandler at 12.
        handlers.add(27, new PenRecord());
        handlers.add(104, new SingleValueHandler());
        // PassThroughHandler at 52 and PassthroughRecord at 33 are distinct classes whose names
        // differ only in letter case. Check the exact name when moving either entry.
        handlers.add(52, new PassThroughHandler());
        handlers.add(34, new FontRecord());
        handlers.add(33, new PassthroughRecord());
        handlers.add(31, new RectRecord());
        handlers.add(32, new QuadFieldRecordCodec());
        handlers.add(57, new OffsetRecordCodec());
        handlers.add(25, new FlagRecordCodec());
        handlers.add(18, new WidthRecordCodec());
        handlers.add(13, new HeightRecordCodec());
        handlers.add(23, new ColorRecordCodec());
        handlers.add(98, new StrideRecordCodec());
        handlers.add(112, new PaddedRecordCodec());
        handlers.add(113, new TrailerRecordCodec());
        handlers.add(115, new MarkerRecordCodec());
        handlers.add(119, new ItemListHandler());
        handlers.add(17, new IntValueRecord());
        handlers.add(16, new SimpleRecordHandler());
        handlers.add(58, new FixedRecordHandler());
        handlers.add(19, new TrackedRecordHandler());
        handlers.add(20, new VectorRecordHandler());
        handlers.add(21, new PathRecordHandler());
        handlers.add(22, new ClipRecordHandler2());
        handlers.add(24, new BrushRecordHandler2());
        handlers.add(120, new ColorRecordHandler());
        handlers.add(11, new PenRecordHandler());
        handlers.add(12, new FontRecordHandler());
        handlers.add(10, new MaskRecordHandler());
        handlers.add(9, new StringRecordHandler());
        handlers.add(36, new ClipRecord());
        // This is the last add. After it, this block has put 119 entries in the dictionary, and
        // any other type resolves to defaultHandler. Because handlers is public, getHandler sees
        // whatever the dictionary holds at call time, not only these entries.
        handlers.add(35, new RegionRecordHandler());
    }

    /**
     * The private constructor stops the class from being instantiated, which leaves only the
     * static members.
     */
    private HandlerRegistry() {
    }

    /**
     * Gets the handler for the specific {@code handlerType}.
     *
     * @param handlerType the record type.
     * @return a specific handler or the default one if the one required isn't registered.
     * @see SkipRecordHandler
     */
    public static SizedObjectFactory getHandler(int handlerType) {
        SizedObjectFactory result;
        // The presence test picks the branch, so get is called only for a registered type. For
        // example, getHandler(45) returns the EmfPlusDrawRectRecord instance, while
        // getHandler(69), getHandler(0) or any negative type takes the else branch.
        if (handlers.containsKey(handlerType) == true) {
            result = handlers.get(handlerType);
        } else {
            // Every unregistered type gets this one shared SkipRecordHandler. The else branch
            // never yields null, since defaultHandler is a final field set when the class loads.
            result = defaultHandler;
        }
        return result;
    }
}
