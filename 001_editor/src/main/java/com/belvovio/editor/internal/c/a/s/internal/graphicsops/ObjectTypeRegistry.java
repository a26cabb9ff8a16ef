/*
 * Maps long type codes to the StateOperator that handles each code. The map is built once in a
 * static initializer and read through getType. Codes run from 1 to 122 with no entry for 69, 107
 * or 117, so getType returns null for those codes, for 0 and for any code outside that range. Each
 * lookup of a code returns the same operator instance. Many operators are built around one of two
 * shared objects, a RopPaint or a GraphicsPainter, so any state those objects keep is shared by
 * every code that uses them.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphicsops;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.raster2.PathFillHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.PatternArrayHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.PathArrayHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.PointsHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.SubpathHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.StrokeColorHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.FillColorHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.TextSegmentHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ShapeBoxHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ElementHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.LineHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ConditionHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.RectOpHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ImageRenderHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.CurveHandler;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ShadingMeshPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.PolyListPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.FillPathPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.RestoreStatePainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ClipStatePainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.StrokePathPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ClipPathGetter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ImagePatternPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.StrokeStatePainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.TextGlyphPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.TextRunPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ContentStatePainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.TextOffsetPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.FillStatePainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.PolyTextPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.GradientPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ShadedTextPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ColorArrayPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.GlyphArrayPainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.ImageStatePainter;
import com.belvovio.editor.internal.c.a.s.internal.raster2.RopPaint;
import com.belvovio.editor.internal.c.a.s.internal.raster2.PenApplier;
import com.belvovio.editor.internal.c.a.s.internal.raster2.MatrixApplier;
import com.belvovio.editor.internal.c.a.s.internal.raster2.PointsApplier;
import com.belvovio.editor.internal.c.a.s.internal.raster2.BrushApplier;
import com.belvovio.editor.internal.io.AlphaMaskRenderer;
import com.belvovio.editor.internal.io.BorderDrawer;
import com.belvovio.editor.internal.io.GraphicsPainter;
import com.belvovio.editor.internal.io.ImageBlender;
import com.belvovio.editor.internal.io.ImageDrawer;
import com.belvovio.editor.internal.io.PageDrawer;
import com.belvovio.editor.internal.io.PathDrawer;
import com.belvovio.editor.internal.io.ShapeDrawer;
import com.belvovio.editor.internal.io.TextDrawer;
import com.belvovio.editor.internal.c.a.s.internal.clipops.DrawOp;
import com.belvovio.editor.internal.c.a.s.internal.clipops.ConcatMatrixOp;
import com.belvovio.editor.internal.c.a.s.internal.clipops.RestoreStateOp;
import com.belvovio.editor.internal.c.a.s.internal.clipops.SetPaintOp;
import com.belvovio.editor.internal.c.a.s.internal.clipops.SetStrokeOp;
import com.belvovio.editor.internal.c.a.s.internal.clipops.SetStyleOp;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.DispatchHandler;
import com.belvovio.editor.internal.c.a.s.internal.comments.CommentRecordDispatcher;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.RecordRegistry;
import com.belvovio.editor.internal.c.a.s.internal.emfhandlers.EmptyPageVisitor;
import com.belvovio.editor.internal.c.a.s.internal.emfhandlers.PageLayoutVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pbframes.RasterFrameA;
import com.belvovio.editor.internal.c.a.s.internal.pbframes.RasterFrameB;
import com.belvovio.editor.internal.c.a.s.internal.pbframes.RasterFrameC;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.PenHandleRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.BrushRecord3Handler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.ColorPaletteRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.FontsRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.TransformRecord3Handler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.BoundsRecord2Handler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.ExtCreatePenRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.LongRefRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.recordhandlers.ImageRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.objecthandlers.ArrayFillHandler;
import com.belvovio.editor.internal.c.a.s.internal.objecthandlers.CheckIxHandler;
import com.belvovio.editor.internal.c.a.s.internal.objecthandlers.CopyArrayRangeHandler;
import com.belvovio.editor.internal.c.a.s.internal.objecthandlers.DispatchLongHandler;
import com.belvovio.editor.internal.c.a.s.internal.objecthandlers.ForwardHandler;
import com.belvovio.editor.internal.c.a.s.internal.objecthandlers.ForwardTypedHandler;
import com.belvovio.editor.internal.c.a.s.internal.objecthandlers.ReleaseIxHandler;
import com.belvovio.editor.internal.c.a.s.internal.objecthandlers.RemoveTypedHandler;
import com.belvovio.editor.internal.c.a.s.internal.styles.TextStyleEntry;
import com.belvovio.editor.internal.c.a.s.internal.styles.TextStyleRecord;
import com.belvovio.editor.internal.c.a.s.internal.pathhandlers.CloseHandler;
import com.belvovio.editor.internal.c.a.s.internal.pathhandlers.EnsureInstanceHandler;
import com.belvovio.editor.internal.c.a.s.internal.pathhandlers.NullifyHandler;
import com.belvovio.editor.internal.c.a.s.internal.pathhandlers.ReleaseHandler;
import com.belvovio.editor.internal.c.a.s.internal.pathhandlers.ResetHandler;
import com.belvovio.editor.internal.c.a.s.internal.pathhandlers.ValueWriteHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.ClipVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.ColorVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.ConditionalLoadHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.ContextValueHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.CreateFromDataHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.ExchangeHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.FinishHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.FontVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.GroupVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.ImageVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.LineVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.NewValueHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.NoOpVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.NotSupportedHandlerA;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.NotSupportedHandlerB;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.NotSupportedHandlerC;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.OpacityVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.PassThroughHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.PathVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.PatternVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.PositionVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.ReturnValueHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.ScaledBoxVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.ScaledImageVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.SetFlagHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.SetTypeHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.SetValueHandler;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.ShapeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.TextVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.TransformVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.UnsupportedShapeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.UnsupportedVisitor;
import com.belvovio.editor.internal.c.a.s.internal.visitors3.ValueVisitor;
import com.belvovio.editor.internal.c.a.s.internal.emfhandlers2.ConstantWriter;
import com.belvovio.editor.internal.c.a.s.internal.emfhandlers2.OpcodeWriter;

public class ObjectTypeRegistry {
    /**
     * Static and filled only by the initializer below. Nothing in this class adds or removes
     * entries afterwards, so the contents are fixed once the class is loaded.
     */
    private final static Dictionary<Long, StateOperator> types = new Dictionary<Long, StateOperator>();

    static {
        // A single RopPaint is passed to every operator constructed with handler, 39 of them from
        // key 2 to key 118, and all of them receive this same instance.
        RopPaint handler = new RopPaint();
        // Shared in the same way by the eight drawers under keys 76 to 81, 114 and 116.
        GraphicsPainter emf = new GraphicsPainter();
        // Key 14 is added ahead of key 1. getType looks entries up by key, so the order of these
        // calls does not affect what it returns.
        types.addItem(14L, new EmptyPageVisitor());
        types.addItem(1L, new PageLayoutVisitor());
        // Keys 2 through 8 and key 15 take the shared RopPaint. Keys 9 through 13 get operators
        // built without arguments.
        types.addItem(2L, new ImagePatternPainter(handler));
        types.addItem(3L, new SubpathHandler(handler));
        types.addItem(4L, new TextSegmentHandler(handler));
        types.addItem(5L, new PatternArrayHandler(handler));
        types.addItem(6L, new LineHandler(handler));
        types.addItem(7L, new FillColorHandler(handler));
        types.addItem(8L, new StrokeStatePainter(handler));
        types.addItem(9L, new PositionVisitor());
        // Each operator is created once here, so any field it sets while handling one record is
        // still set the next time the same key is looked up.
        types.addItem(10L, new CreateFromDataHandler());
        types.addItem(11L, new NewValueHandler());
        types.addItem(12L, new ContextValueHandler());
        types.addItem(13L, new GroupVisitor());
        types.addItem(15L, new ClipPathGetter(handler));
        types.addItem(16L, new SetFlagHandler());
        types.addItem(17L, new PathVisitor());
        types.addItem(18L, new ColorVisitor());
        types.addItem(19L, new TextVisitor());
        types.addItem(20L, new ValueVisitor());
        types.addItem(21L, new LineVisitor());
        types.addItem(22L, new ShapeVisitor());
        types.addItem(23L, new OpacityVisitor());
        types.addItem(24L, new FontVisitor());
        types.addItem(25L, new PatternVisitor());
        // Keys 26, 28, 29 and 30 use the clipops operators, and 67 and 75 further down use two
        // more. None of them takes a constructor argument.
        types.addItem(26L, new ConcatMatrixOp());
        types.addItem(27L, new ConditionalLoadHandler());
        types.addItem(28L, new RestoreStateOp());
        types.addItem(29L, new DrawOp());
        types.addItem(30L, new SetPaintOp());
        types.addItem(31L, new ScaledBoxVisitor());
        types.addItem(32L, new ScaledImageVisitor());
        types.addItem(33L, new FinishHandler());
        types.addItem(34L, new SetTypeHandler());
        types.addItem(35L, new ConstantWriter());
        types.addItem(36L, new OpcodeWriter());
        // Keys 37 to 40 mix objecthandlers and recordhandlers operators, and none of them receives
        // the shared RopPaint or GraphicsPainter.
        types.addItem(37L, new DispatchLongHandler());
        types.addItem(38L, new PenHandleRecordHandler());
        types.addItem(39L, new BrushRecord3Handler());
        types.addItem(40L, new ForwardHandler());
        // Keys 41 to 47 form another unbroken run on the shared RopPaint, between the
        // argument-free operators at 40 and 48.
        types.addItem(41L, new ShadedTextPainter(handler));
        types.addItem(42L, new TextGlyphPainter(handler));
        types.addItem(43L, new MatrixApplier(handler));
        types.addItem(44L, new PenApplier(handler));
        types.addItem(45L, new ImageRenderHandler(handler));
        types.addItem(46L, new FillStatePainter(handler));
        types.addItem(47L, new RectOpHandler(handler));
        types.addItem(48L, new ReleaseIxHandler());
        types.addItem(49L, new ColorPaletteRecordHandler());
        types.addItem(50L, new CopyArrayRangeHandler());
        types.addItem(51L, new ArrayFillHandler());
        types.addItem(52L, new NoOpVisitor());
        types.addItem(53L, new PathArrayHandler(handler));
        types.addItem(54L, new ElementHandler(handler));
        types.addItem(55L, new TextOffsetPainter(handler));
        types.addItem(56L, new BrushApplier(handler));
        // From 57 to 68, only keys 62, 63 and 64 receive the shared RopPaint; the rest are built
        // with no arguments.
        types.addItem(57L, new ImageVisitor());
        types.addItem(58L, new ReturnValueHandler());
        types.addItem(59L, new EnsureInstanceHandler());
        types.addItem(60L, new ReleaseHandler());
        types.addItem(61L, new ResetHandler());
        types.addItem(62L, new PathFillHandler(handler));
        types.addItem(63L, new ContentStatePainter(handler));
        types.addItem(64L, new ClipStatePainter(handler));
        types.addItem(65L, new CloseHandler());
        types.addItem(66L, new ValueWriteHandler());
        types.addItem(67L, new SetStrokeOp());
        types.addItem(68L, new NullifyHandler());
        // Key 69 has no entry, so getType(69) returns null. Key 70 wraps a CommentRecordDispatcher
        // in a DispatchHandler and gives the dispatcher a context whose createHandler forwards
        // each short key to RecordRegistry.getHandler. Every handler the dispatcher requests
        // through that context therefore comes from that registry.
        types.addItem(70L, new DispatchHandler( new CommentRecordDispatcher(new RecordHandlerBase.RecordHandlerContext() {
            @Override
            public MetafileRecord createHandler(short key) {
                // The short key is passed through unchanged, and whatever
                // RecordRegistry.getHandler returns, null included, goes straight back to the
                // dispatcher.
                return RecordRegistry.getHandler(key);
            }
        })));
        types.addItem(71L, new RestoreStatePainter(handler));
        types.addItem(72L, new ShapeBoxHandler(handler));
        // Keys 73, 112 and 121 take the three NotSupportedHandler variants, while 113 and 119 take
        // the two Unsupported visitors.
        types.addItem(73L, new NotSupportedHandlerB());
        types.addItem(74L, new ConditionHandler(handler));
        types.addItem(75L, new SetStyleOp());
        // Keys 76 to 81 are the first users of the shared GraphicsPainter. Each drawer gets that
        // same instance rather than its own.
        types.addItem(76L, new ShapeDrawer(emf));
        types.addItem(77L, new ImageDrawer(emf));
        types.addItem(78L, new PathDrawer(emf));
        types.addItem(79L, new PageDrawer(emf));
        types.addItem(80L, new TextDrawer(emf));
        types.addItem(81L, new BorderDrawer(emf));
        // Key 82, keys 93 to 95, key 99 and key 122 use recordhandlers operators built without a
        // shared argument.
        types.addItem(82L, new FontsRecordHandler());
        // Keys 83 to 92 form the longest unbroken run built on the shared RopPaint.
        types.addItem(83L, new ImageStatePainter(handler));
        types.addItem(84L, new TextRunPainter(handler));
        types.addItem(85L, new GlyphArrayPainter(handler));
        types.addItem(86L, new PointsApplier(handler));
        types.addItem(87L, new ColorArrayPainter(handler));
        types.addItem(88L, new CurveHandler(handler));
        types.addItem(89L, new PointsHandler(handler));
        types.addItem(90L, new StrokeColorHandler(handler));
        types.addItem(91L, new StrokePathPainter(handler));
        types.addItem(92L, new FillPathPainter(handler));
        types.addItem(93L, new TransformRecord3Handler());
        types.addItem(94L, new BoundsRecord2Handler());
        types.addItem(95L, new ExtCreatePenRecordHandler());
        types.addItem(96L, new PolyTextPainter(handler));
        types.addItem(97L, new PolyListPainter(handler));
        types.addItem(98L, new SetValueHandler());
        types.addItem(99L, new LongRefRecordHandler());
        types.addItem(100L, new RemoveTypedHandler());
        types.addItem(101L, new ForwardTypedHandler());
        // Keys 102 and 103 register the two style classes directly. The map's value type requires
        // both to be StateOperator instances.
        types.addItem(102L, new TextStyleRecord());
        types.addItem(103L, new TextStyleEntry());
        types.addItem(104L, new PassThroughHandler());
        types.addItem(105L, new RasterFrameC());
        types.addItem(106L, new RasterFrameA());
        // Key 107 has no entry, so getType(107) returns null. Key 108 again takes the shared
        // RopPaint.
        types.addItem(108L, new GradientPainter(handler));
        types.addItem(109L, new TransformVisitor());
        types.addItem(110L, new RasterFrameB());
        types.addItem(111L, new CheckIxHandler());
        types.addItem(112L, new NotSupportedHandlerA());
        types.addItem(113L, new UnsupportedVisitor());
        // Keys 114 and 116 are the last two users of the GraphicsPainter, with the argument-free
        // ClipVisitor at 115 between them.
        types.addItem(114L, new AlphaMaskRenderer(emf));
        types.addItem(115L, new ClipVisitor());
        types.addItem(116L, new ImageBlender(emf));
        // Key 117 has no entry. Key 118 is the last operator built on the shared RopPaint.
        types.addItem(118L, new ShadingMeshPainter(handler));
        types.addItem(119L, new UnsupportedShapeVisitor());
        types.addItem(120L, new ExchangeHandler());
        types.addItem(121L, new NotSupportedHandlerC());
        // Key 122 is the highest registered code, so any larger code finds no entry.
        types.addItem(122L, new ImageRecordHandler());
    }

    /**
     * The long is autoboxed to Long for the lookup, so the code must equal a registered key. For
     * example, 14 returns the EmptyPageVisitor instance, and 69 returns null.
     */
    public static StateOperator getType(long index) {
        StateOperator item = null;
        // This one-element array serves as an out parameter, and tryGetValue writes the found
        // operator into slot 0.
        StateOperator[] item_out = new StateOperator[]{ item };
        boolean result = types.tryGetValue(index, item_out);
        item = item_out[0];
        // Slot 0 is used only when tryGetValue reports a hit, so a miss yields null whatever the
        // slot holds.
        return result ? item : null;
    }
}
