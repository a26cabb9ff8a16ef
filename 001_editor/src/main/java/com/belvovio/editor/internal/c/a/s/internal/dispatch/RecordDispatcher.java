/*
 * Routes each metafile record to the code that applies it to a DeviceContext. dispatch sends five
 * record types to RecordWriter, which applies the record's state change and may append clip
 * geometry to the surface. Every other type is looked up in a static table of StateOperator
 * instances, which the static initializer fills once when the class is first initialized. The
 * boolean result tells the caller whether the record was claimed: true after RecordWriter or a
 * table operator has been called, false when the type has no entry. The table and every handler
 * object in it are shared by all calls, so any state a handler keeps carries over from one record
 * to the next.
 */
package com.belvovio.editor.internal.c.a.s.internal.dispatch;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.registry.OperatorRegistry;

/**
 * All behavior is static and the class holds no per-instance state.
 */
public class RecordDispatcher {
    /**
     * Maps a record type, boxed as Long, to the single operator that handles it. Only the static
     * block below writes to it, and the JVM finishes that block before the first dispatch call can
     * read the table.
     */
    private static final Dictionary<Long, StateOperator> handlers = new Dictionary<>();

    /**
     * Returns true when RecordWriter or a table operator was called, and false when the type is
     * neither a switch case nor a table key; in the false case the context is not touched. True
     * does not promise a change: RecordWriter.write returns early without doing anything when
     * StateOperator.needsHandling rejects the record, and dispatch still reports true.
     */
    public static boolean dispatch(EmfRecord2 record, DeviceContext context) {
        // The switch narrows the type to int, while the table lookup below boxes the value
        // returned by getType as Long.
        switch ((int) record.getType()) {
            // These record types also append the resulting clip geometry to the surface
            case 28:
            case 29:
            case 30:
            case 67:
            case 75:
                // None of these five types has a table entry, and the switch decides them before
                // any lookup, so an entry registered under 28, 29, 30, 67 or 75 would never be
                // reached.
                RecordWriter.write(record, context);
                return true;
            default:
                // tryGetValue returns whether the key exists and passes the operator out through
                // this one-element array, which acts as an out parameter.
                StateOperator[] operator = new StateOperator[1];
                boolean missing = !handlers.tryGetValue(Long.valueOf(record.getType()), operator);
                StateOperator op = operator[0];
                // For example, a record of type 69 or 107 has no entry, so no operator runs and
                // the caller gets false.
                if (missing) return false;
                // The operator works directly on the caller's context. Any exception it throws
                // passes unchanged to the caller of dispatch.
                op.execute(record, context);
                return true;
        }
    }

    static {
        // Runs once, during class initialization. If any constructor in this block throws, class
        // initialization fails and the class cannot be used afterwards, so every later dispatch
        // call fails too. This one RenderFilter instance is shared by every operator below that
        // takes a filter.
        com.belvovio.editor.internal.graphics.ops.RenderFilter filter = new com.belvovio.editor.internal.graphics.ops.RenderFilter();
        // One PageRenderer is shared by the eight renderers registered next, under keys 114, 76,
        // 78, 79, 80, 77, 81 and 116.
        com.belvovio.editor.internal.c.a.s.internal.render2.PageRenderer renderer = new com.belvovio.editor.internal.c.a.s.internal.render2.PageRenderer();
        // The block adds 113 entries, each under a distinct key. Together with the five switch
        // cases they cover every type from 1 to 122 except 26, 69, 107 and 117, so those types, 0
        // and anything above 122 make dispatch return false. Keys mix decimal and hex literals, so
        // convert them to decimal before adding an entry and check for a clash, for example 0x4c
        // is 76 here.
        handlers.addItem(Long.valueOf(114L), new com.belvovio.editor.internal.c.a.s.internal.render2.ImageRenderer(renderer));
        handlers.addItem(Long.valueOf(76L), new com.belvovio.editor.internal.c.a.s.internal.render2.ParagraphRenderer(renderer));
        handlers.addItem(Long.valueOf(78L), new com.belvovio.editor.internal.c.a.s.internal.render2.FrameRenderer(renderer));
        handlers.addItem(Long.valueOf(79L), new com.belvovio.editor.internal.c.a.s.internal.render2.SectionRenderer(renderer));
        handlers.addItem(Long.valueOf(80L), new com.belvovio.editor.internal.c.a.s.internal.render2.ShapeRenderer2(renderer));
        handlers.addItem(Long.valueOf(77L), new com.belvovio.editor.internal.c.a.s.internal.render2.TableRenderer(renderer));
        handlers.addItem(Long.valueOf(81L), new com.belvovio.editor.internal.c.a.s.internal.render2.TextRenderer(renderer));
        handlers.addItem(Long.valueOf(116L), new com.belvovio.editor.internal.c.a.s.internal.render2.LineRenderer(renderer));
        // Type 0x46, decimal 70, goes to a DispatchHandler wrapped around a CommentWriter. The
        // anonymous context given to the CommentWriter fixes no handlers here: each call to
        // createHandler looks up the handler for its short id through OperatorRegistry.getHandler
        // at that moment.
        handlers.addItem(Long.valueOf(0x46), new com.belvovio.editor.internal.c.a.s.internal.handlers5.DispatchHandler(new com.belvovio.editor.internal.core.api.shared.internal.emfcomments.CommentWriter(new com.belvovio.editor.internal.c.a.s.internal.recordhandlers.RecordHandlerBase.RecordHandlerContext() {
            @Override
            public MetafileRecord createHandler(short param1) {
                // The registry's result is returned unchanged for whatever id the CommentWriter
                // asks for.
                return OperatorRegistry.getHandler(param1);
            }
        })));
        // Types 0xe and 1, that is 14 and 1, get handlers built with no argument, so they share
        // neither the filter nor the renderer.
        handlers.addItem(Long.valueOf(0xe), new com.belvovio.editor.internal.c.a.s.internal.emfhandlers.EmptyPageVisitor());
        handlers.addItem(Long.valueOf(1L), new com.belvovio.editor.internal.c.a.s.internal.emfhandlers.PageLayoutVisitor());
        // From this entry through type 0x40 every operator is built around the same filter
        // instance.
        handlers.addItem(Long.valueOf(0x29), new com.belvovio.editor.internal.c.a.s.internal.ops.ArcOperator(filter));
        handlers.addItem(Long.valueOf(0x2d), new com.belvovio.editor.internal.graphics.ops.RectangleFillRenderer(filter));
        handlers.addItem(Long.valueOf(0x37), new com.belvovio.editor.internal.graphics.ops.RectangleFillOperator(filter));
        handlers.addItem(Long.valueOf(0x2e), new com.belvovio.editor.internal.graphics.ops.DashedPathOperator(filter));
        handlers.addItem(Long.valueOf(0x2a), new com.belvovio.editor.internal.graphics.ops.PointFillOperator(filter));
        handlers.addItem(Long.valueOf(0x35), new com.belvovio.editor.internal.graphics.ops.GradientStopRenderer(filter));
        handlers.addItem(Long.valueOf(0x53), new com.belvovio.editor.internal.graphics.ops.GroupRenderer(filter));
        handlers.addItem(Long.valueOf(0x54), new com.belvovio.editor.internal.graphics.ops.ShadingOperator(filter));
        handlers.addItem(Long.valueOf(0x3e), new com.belvovio.editor.internal.graphics.ops.DashOperator(filter));
        handlers.addItem(Long.valueOf(0x47), new com.belvovio.editor.internal.graphics.ops.ImageDrawOperator(filter));
        handlers.addItem(Long.valueOf(0x48), new com.belvovio.editor.internal.graphics.ops.ReleaseOperator(filter));
        handlers.addItem(Long.valueOf(0x76), new com.belvovio.editor.internal.graphics.ops.NoopOperator(filter));
        handlers.addItem(Long.valueOf(0x36), new com.belvovio.editor.internal.graphics.ops.SubtractPathOperator(filter));
        handlers.addItem(Long.valueOf(0x4a), new com.belvovio.editor.internal.graphics.ops.ClipOperator(filter));
        handlers.addItem(Long.valueOf(0x2f), new com.belvovio.editor.internal.graphics.ops.PointFillRenderer(filter));
        handlers.addItem(Long.valueOf(0x2), new com.belvovio.editor.internal.graphics.ops.ClosedCurveOperator(filter));
        handlers.addItem(Long.valueOf(0x55), new com.belvovio.editor.internal.graphics.ops.BulkOperator(filter));
        handlers.addItem(Long.valueOf(0x5), new com.belvovio.editor.internal.graphics.ops.PolygonFillOperator(filter));
        handlers.addItem(Long.valueOf(0x58), new com.belvovio.editor.internal.c.a.s.internal.renderers.GlyphRenderer(filter));
        // Decimal literals are mixed in with the hex ones here: 56 is 0x38, 92 is 0x5c, 86 is
        // 0x56, 87 is 0x57 and 89 is 0x59, and none of these keys appears again in hex form.
        handlers.addItem(Long.valueOf(56L), new com.belvovio.editor.internal.graphics.ops.BrushClipRenderer(filter));
        handlers.addItem(Long.valueOf(92L), new com.belvovio.editor.internal.graphics.ops.StrokeOperator(filter));
        handlers.addItem(Long.valueOf(3L), new com.belvovio.editor.internal.graphics.ops.ClosedPolylineOperator(filter));
        handlers.addItem(Long.valueOf(86L), new com.belvovio.editor.internal.graphics.ops.ArrayStrokeRenderer(filter));
        handlers.addItem(Long.valueOf(4L), new com.belvovio.editor.internal.graphics.ops.ArrayPathOperator(filter));
        handlers.addItem(Long.valueOf(87L), new com.belvovio.editor.internal.graphics.ops.ArrayFillRenderer(filter));
        handlers.addItem(Long.valueOf(6L), new com.belvovio.editor.internal.graphics.ops.LinePathOperator(filter));
        handlers.addItem(Long.valueOf(89L), new com.belvovio.editor.internal.c.a.s.internal.ops.PolylineOperator(filter));
        handlers.addItem(Long.valueOf(8L), new com.belvovio.editor.internal.graphics.ops.ContourOperator(filter));
        handlers.addItem(Long.valueOf(0x5b), new com.belvovio.editor.internal.graphics.ops.ConstantPathOperator(filter));
        handlers.addItem(Long.valueOf(7L), new com.belvovio.editor.internal.c.a.s.internal.ops.CurveOperator(filter));
        handlers.addItem(Long.valueOf(0x5a), new com.belvovio.editor.internal.graphics.ops.PathOperator(filter));
        handlers.addItem(Long.valueOf(0x60), new com.belvovio.editor.internal.graphics.ops.PathRenderer(filter));
        handlers.addItem(Long.valueOf(0x61), new com.belvovio.editor.internal.graphics.ops.RepeatOperator(filter));
        handlers.addItem(Long.valueOf(0x2b), new com.belvovio.editor.internal.c.a.s.internal.ops.ImageRenderer(filter));
        handlers.addItem(Long.valueOf(0x2c), new com.belvovio.editor.internal.graphics.ops.BrushStrokeRenderer(filter));
        handlers.addItem(Long.valueOf(0xf), new com.belvovio.editor.internal.graphics.ops.CurrentPointOperator(filter));
        handlers.addItem(Long.valueOf(0x6c), new com.belvovio.editor.internal.graphics.ops.TextRunRenderer(filter));
        handlers.addItem(Long.valueOf(0x3f), new com.belvovio.editor.internal.graphics.ops.BrushFillRenderer(filter));
        handlers.addItem(Long.valueOf(0x40), new com.belvovio.editor.internal.graphics.ops.EndPathOperator(filter));
        // From here to the end of the block every handler is created with no arguments and shares
        // neither the filter nor the renderer.
        handlers.addItem(Long.valueOf(0x69), new com.belvovio.editor.internal.c.a.s.internal.pbframes.RasterFrameC());
        handlers.addItem(Long.valueOf(0x6a), new com.belvovio.editor.internal.c.a.s.internal.pbframes.RasterFrameA());
        handlers.addItem(Long.valueOf(0x6e), new com.belvovio.editor.internal.c.a.s.internal.pbframes.RasterFrameB());
        // Each RecordNNOperator in this group is keyed by the hex form of the number in its name,
        // for example 0x27 is 39, 0x31 is 49 and 0x7a is 122.
        handlers.addItem(Long.valueOf(0x27), new com.belvovio.editor.internal.c.a.s.internal.recordops.Record39Operator());
        handlers.addItem(Long.valueOf(0x63), new com.belvovio.editor.internal.c.a.s.internal.recordops.Record99Operator());
        handlers.addItem(Long.valueOf(0x7a), new com.belvovio.editor.internal.c.a.s.internal.recordops.Record122Operator());
        handlers.addItem(Long.valueOf(0x5e), new com.belvovio.editor.internal.c.a.s.internal.recordops.Record94Operator());
        handlers.addItem(Long.valueOf(0x5d), new com.belvovio.editor.internal.c.a.s.internal.recordops.Record93Operator());
        handlers.addItem(Long.valueOf(0x31), new com.belvovio.editor.internal.c.a.s.internal.recordops.Record49Operator());
        handlers.addItem(Long.valueOf(0x26), new com.belvovio.editor.internal.c.a.s.internal.recordops.Record38Operator());
        handlers.addItem(Long.valueOf(0x52), new com.belvovio.editor.internal.c.a.s.internal.recordops.Record82Operator());
        handlers.addItem(Long.valueOf(0x5f), new com.belvovio.editor.internal.c.a.s.internal.recordops.Record95Operator());
        // These eight keys, 0x6f, 0x65, 0x28, 0x33, 0x25, 0x30, 0x64 and 0x32, are 111, 101, 40,
        // 51, 37, 48, 100 and 50 in decimal.
        handlers.addItem(Long.valueOf(0x6f), new com.belvovio.editor.internal.c.a.s.internal.objecthandlers.CheckIxHandler());
        handlers.addItem(Long.valueOf(0x65), new com.belvovio.editor.internal.c.a.s.internal.objecthandlers.ForwardTypedHandler());
        handlers.addItem(Long.valueOf(0x28), new com.belvovio.editor.internal.c.a.s.internal.objecthandlers.ForwardHandler());
        handlers.addItem(Long.valueOf(0x33), new com.belvovio.editor.internal.c.a.s.internal.objecthandlers.ArrayFillHandler());
        handlers.addItem(Long.valueOf(0x25), new com.belvovio.editor.internal.c.a.s.internal.objecthandlers.DispatchLongHandler());
        handlers.addItem(Long.valueOf(0x30), new com.belvovio.editor.internal.c.a.s.internal.objecthandlers.ReleaseIxHandler());
        handlers.addItem(Long.valueOf(0x64), new com.belvovio.editor.internal.c.a.s.internal.objecthandlers.RemoveTypedHandler());
        handlers.addItem(Long.valueOf(0x32), new com.belvovio.editor.internal.c.a.s.internal.objecthandlers.CopyArrayRangeHandler());
        handlers.addItem(Long.valueOf(0x67), new com.belvovio.editor.internal.c.a.s.internal.styles.TextStyleEntry());
        handlers.addItem(Long.valueOf(0x66), new com.belvovio.editor.internal.c.a.s.internal.styles.TextStyleRecord());
        // 0x44 is 68. Its neighbour 67 (0x43) goes to RecordWriter through the switch, and 69
        // (0x45) has no entry at all.
        handlers.addItem(Long.valueOf(0x44), new com.belvovio.editor.internal.c.a.s.internal.pathhandlers.NullifyHandler());
        handlers.addItem(Long.valueOf(0x3b), new com.belvovio.editor.internal.c.a.s.internal.pathhandlers.EnsureInstanceHandler());
        handlers.addItem(Long.valueOf(0x3d), new com.belvovio.editor.internal.c.a.s.internal.pathhandlers.ResetHandler());
        handlers.addItem(Long.valueOf(0x3c), new com.belvovio.editor.internal.c.a.s.internal.pathhandlers.ReleaseHandler());
        handlers.addItem(Long.valueOf(0x41), new com.belvovio.editor.internal.c.a.s.internal.pathhandlers.CloseHandler());
        handlers.addItem(Long.valueOf(0x42), new com.belvovio.editor.internal.c.a.s.internal.pathhandlers.ValueWriteHandler());
        handlers.addItem(Long.valueOf(0x79), new com.belvovio.editor.internal.c.a.s.internal.visitors3.NotSupportedHandlerC());
        handlers.addItem(Long.valueOf(0x6d), new com.belvovio.editor.internal.c.a.s.internal.visitors3.TransformVisitor());
        handlers.addItem(Long.valueOf(0x49), new com.belvovio.editor.internal.c.a.s.internal.visitors3.NotSupportedHandlerB());
        // 0x1b is 27, just below the 28 to 30 that the switch takes before any lookup. The keys
        // 0x1f to 0x22, 31 to 34, start right above them.
        handlers.addItem(Long.valueOf(0x1b), new com.belvovio.editor.internal.c.a.s.internal.visitors3.ConditionalLoadHandler());
        handlers.addItem(Long.valueOf(0x68), new com.belvovio.editor.internal.c.a.s.internal.visitors3.PassThroughHandler());
        handlers.addItem(Long.valueOf(0x34), new com.belvovio.editor.internal.c.a.s.internal.visitors3.NoOpVisitor());
        handlers.addItem(Long.valueOf(0x22), new com.belvovio.editor.internal.c.a.s.internal.state.RecordSkipper());
        handlers.addItem(Long.valueOf(0x21), new com.belvovio.editor.internal.c.a.s.internal.state.StateCopyRecord());
        handlers.addItem(Long.valueOf(0x1f), new com.belvovio.editor.internal.c.a.s.internal.visitors3.ScaledBoxVisitor());
        handlers.addItem(Long.valueOf(0x20), new com.belvovio.editor.internal.c.a.s.internal.visitors3.ScaledImageVisitor());
        handlers.addItem(Long.valueOf(0x39), new com.belvovio.editor.internal.c.a.s.internal.visitors3.ImageVisitor());
        handlers.addItem(Long.valueOf(0x19), new com.belvovio.editor.internal.c.a.s.internal.visitors3.PatternVisitor());
        handlers.addItem(Long.valueOf(0x12), new com.belvovio.editor.internal.c.a.s.internal.visitors3.ColorVisitor());
        handlers.addItem(Long.valueOf(0xd), new com.belvovio.editor.internal.c.a.s.internal.visitors3.GroupVisitor());
        handlers.addItem(Long.valueOf(0x17), new com.belvovio.editor.internal.c.a.s.internal.visitors3.OpacityVisitor());
        handlers.addItem(Long.valueOf(0x62), new com.belvovio.editor.internal.c.a.s.internal.visitors3.SetValueHandler());
        handlers.addItem(Long.valueOf(0x70), new com.belvovio.editor.internal.c.a.s.internal.visitors3.NotSupportedHandlerA());
        handlers.addItem(Long.valueOf(0x71), new com.belvovio.editor.internal.c.a.s.internal.visitors3.UnsupportedVisitor());
        handlers.addItem(Long.valueOf(0x73), new com.belvovio.editor.internal.c.a.s.internal.visitors3.ClipVisitor());
        handlers.addItem(Long.valueOf(0x77), new com.belvovio.editor.internal.c.a.s.internal.visitors3.UnsupportedShapeVisitor());
        handlers.addItem(Long.valueOf(0x11), new com.belvovio.editor.internal.c.a.s.internal.visitors3.PathVisitor());
        handlers.addItem(Long.valueOf(0x10), new com.belvovio.editor.internal.c.a.s.internal.visitors3.SetFlagHandler());
        handlers.addItem(Long.valueOf(0x3a), new com.belvovio.editor.internal.c.a.s.internal.visitors3.ReturnValueHandler());
        handlers.addItem(Long.valueOf(0x13), new com.belvovio.editor.internal.c.a.s.internal.visitors3.TextVisitor());
        handlers.addItem(Long.valueOf(0x14), new com.belvovio.editor.internal.c.a.s.internal.visitors3.ValueVisitor());
        handlers.addItem(Long.valueOf(0x15), new com.belvovio.editor.internal.c.a.s.internal.visitors3.LineVisitor());
        handlers.addItem(Long.valueOf(0x16), new com.belvovio.editor.internal.c.a.s.internal.visitors3.ShapeVisitor());
        handlers.addItem(Long.valueOf(0x18), new com.belvovio.editor.internal.c.a.s.internal.visitors3.FontVisitor());
        handlers.addItem(Long.valueOf(0x78), new com.belvovio.editor.internal.c.a.s.internal.visitors3.ExchangeHandler());
        handlers.addItem(Long.valueOf(0xb), new com.belvovio.editor.internal.c.a.s.internal.visitors3.NewValueHandler());
        handlers.addItem(Long.valueOf(0xc), new com.belvovio.editor.internal.c.a.s.internal.visitors3.ContextValueHandler());
        handlers.addItem(Long.valueOf(0x9), new com.belvovio.editor.internal.c.a.s.internal.visitors3.PositionVisitor());
        handlers.addItem(Long.valueOf(0xa), new com.belvovio.editor.internal.c.a.s.internal.visitors3.CreateFromDataHandler());
        // The last two entries, 0x24 and 0x23, are 36 and 35. They complete the run of keys from
        // 31 to 66, which has no gaps.
        handlers.addItem(Long.valueOf(0x24), new com.belvovio.editor.internal.c.a.s.internal.emfhandlers2.OpcodeWriter());
        handlers.addItem(Long.valueOf(0x23), new com.belvovio.editor.internal.c.a.s.internal.emfhandlers2.ConstantWriter());
    }
}
