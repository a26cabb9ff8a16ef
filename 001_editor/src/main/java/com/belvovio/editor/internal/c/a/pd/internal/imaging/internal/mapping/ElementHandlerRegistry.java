/*
 * Maps element node types to handler classes and builds a handler for a node when asked. Like
 * ElementConverterRegistry, it fills a static table once in its static initializer, and no other
 * code in the class changes it. resolveHandler takes the node's type from TypeResolver, returns
 * null when the table lacks it and otherwise has Activator build the paired class with an empty
 * argument array, casting the result to RecordVisitor. Its keys include record and segment types
 * such as MoveSegment, StateRecord and MarkerRecord that neither ElementFactory nor the converter
 * registry lists. It leaves out FontNames and WeightedNameRecord, which the converter registry
 * covers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping;

import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interop.TypeHelper.fromClass;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.BrushHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.ChildElementsHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.ChildrenPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.ClipHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.ContainerPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.CurvePathHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.BoundsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.ArrowPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.DisabledFlagPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.EndPathHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.LabelPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.LineEndingHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.LineEndingPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.LinePathHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.LocationHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.NoOpHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.NoOpPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.NoOpTextPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.OffsetPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.PositionAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.PositionPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.RadiusPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.ResetFlagPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.ResetGraphicsHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.RotationOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.StartPointPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.StringPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.TextBoxPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.TextBoxHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.TextPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance.TransformHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.PageVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.StringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.TitledRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.DocumentInfoRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.VisibilityRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.MoveSegment;
import com.belvovio.editor.internal.c.a.pd.internal.model.PointArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.SmoothCurveSegment;
import com.belvovio.editor.internal.c.a.pd.internal.model.SizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.PositionToggleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.ExtendedSizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.ReflectedSegment;
import com.belvovio.editor.internal.c.a.pd.internal.model.StateRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.MarkerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.BooleanRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.ContainerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.FlagSegment;
import com.belvovio.editor.internal.c.a.pd.internal.model.SegmentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.StyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.BinaryRecord;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextBoxElement;
import com.belvovio.editor.internal.c.a.pd.internal.model.TextBoxAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.StringAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.BoundsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.GroupRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.RadiusAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.EmptyRecord;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ListElement;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ListItemElement;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MeasureElement;
import com.belvovio.editor.internal.c.a.pd.internal.model.KeyCountRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.StartPointAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.PositionAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextValueElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Element handlers factory.
 */
public final class ElementHandlerRegistry {
    /**
     * Key is the element class as a RuntimeType and value is the handler class; unlike the
     * converter table, one value class can serve more than one key, as RotationOperation does for
     * two.
     */
    private final static Dictionary2<RuntimeType, RuntimeType> handlerTypes;

    static {
        // Each value is later built with an empty argument array and cast to RecordVisitor;
        // nothing checks this up front, so a mistyped entry fails only when a node of its key type
        // is resolved.
        handlerTypes = new Dictionary2<RuntimeType, RuntimeType>();
        // StringRecord nodes come from "draw:page"; PageVisitor is the only value here taken from
        // the reflection package, and every other value comes from the appearance package.
        handlerTypes.addItem(fromClass(StringRecord.class), fromClass(PageVisitor.class));
        handlerTypes.addItem(fromClass(TitledRecord.class), fromClass(LocationHandler.class));
        handlerTypes.addItem(fromClass(DocumentInfoRecord.class), fromClass(ContainerPainter.class));
        // VisibilityRecord, MoveSegment, PointArrayRecord, SmoothCurveSegment,
        // PositionToggleRecord, ReflectedSegment, StateRecord, MarkerRecord, BooleanRecord and
        // FlagSegment have no tag in ElementFactory and no converter, so for such nodes
        // resolveHandler returns a handler while resolveConverter returns null.
        handlerTypes.addItem(fromClass(VisibilityRecord.class), fromClass(PositionAdjuster.class));
        handlerTypes.addItem(fromClass(MoveSegment.class), fromClass(OffsetPainter.class));
        handlerTypes.addItem(fromClass(PointArrayRecord.class), fromClass(LinePathHandler.class));
        handlerTypes.addItem(fromClass(SmoothCurveSegment.class), fromClass(CurvePathHandler.class));
        // Example: "draw:ellipse" yields a SizeRecord and "draw:circle" an ExtendedSizeRecord;
        // both get RotationOperation here, although their converters differ (ArcShapeProcessor and
        // CircleShapeProcessor).
        handlerTypes.addItem(fromClass(SizeRecord.class), fromClass(RotationOperation.class));
        handlerTypes.addItem(fromClass(PositionToggleRecord.class), fromClass(BrushHandler.class));
        handlerTypes.addItem(fromClass(ExtendedSizeRecord.class), fromClass(RotationOperation.class));
        handlerTypes.addItem(fromClass(ReflectedSegment.class), fromClass(ResetFlagPainter.class));
        handlerTypes.addItem(fromClass(StateRecord.class), fromClass(BoundsOperation.class));
        handlerTypes.addItem(fromClass(MarkerRecord.class), fromClass(ResetGraphicsHandler.class));
        handlerTypes.addItem(fromClass(BooleanRecord.class), fromClass(EndPathHandler.class));
        handlerTypes.addItem(fromClass(ContainerRecord.class), fromClass(ChildElementsHandler.class));
        handlerTypes.addItem(fromClass(FlagSegment.class), fromClass(DisabledFlagPainter.class));
        handlerTypes.addItem(fromClass(SegmentRecord.class), fromClass(LineEndingPainter.class));
        handlerTypes.addItem(fromClass(StyleRecord.class), fromClass(TransformHandler.class));
        handlerTypes.addItem(fromClass(BinaryRecord.class), fromClass(ClipHandler.class));
        handlerTypes.addItem(fromClass(TextBoxElement.class), fromClass(TextBoxHandler.class));
        handlerTypes.addItem(fromClass(TextBoxAnnotation.class), fromClass(TextBoxPainter.class));
        // StringAnnotation stands for "text:span", "text:s" and "text:a" alike, so all three are
        // handled by StringPainter.
        handlerTypes.addItem(fromClass(StringAnnotation.class), fromClass(StringPainter.class));
        handlerTypes.addItem(fromClass(BoundsRecord.class), fromClass(LineEndingHandler.class));
        // GroupRecord has no tag in ElementFactory, so only GroupRecord nodes built by other means
        // reach this entry.
        handlerTypes.addItem(fromClass(GroupRecord.class), fromClass(ChildrenPainter.class));
        handlerTypes.addItem(fromClass(RadiusAnnotation.class), fromClass(RadiusPainter.class));
        // "draw:g" nodes are EmptyRecord instances, which get NoOpHandler here and
        // GroupShapeProcessor in the converter registry.
        handlerTypes.addItem(fromClass(EmptyRecord.class), fromClass(NoOpHandler.class));
        handlerTypes.addItem(fromClass(ListElement.class), fromClass(NoOpTextPainter.class));
        handlerTypes.addItem(fromClass(ListItemElement.class), fromClass(NoOpPainter.class));
        handlerTypes.addItem(fromClass(MeasureElement.class), fromClass(ArrowPainter.class));
        handlerTypes.addItem(fromClass(KeyCountRecord.class), fromClass(TextPainter.class));
        handlerTypes.addItem(fromClass(StartPointAnnotation.class), fromClass(StartPointPainter.class));
        handlerTypes.addItem(fromClass(PositionAnnotation.class), fromClass(PositionPainter.class));

        // TextValueElement has entries in both registries but no tag in ElementFactory.
        handlerTypes.addItem(fromClass(TextValueElement.class), fromClass(LabelPainter.class));
    }

    /**
     * Finds a handler for the graphic element.
     */
    public static RecordVisitor resolveHandler(TreeNode element) {
        // A node whose type is missing here, such as a WeightedNameRecord from "draw:equation" or
        // a FontNames node, yields null rather than an exception, so callers must check the
        // result.
        if (!handlerTypes.containsKey(TypeResolver.getTypeOf(element))) {
            return null;
        }

        // The cast throws ClassCastException if the object Activator returns is not a
        // RecordVisitor.
        return (RecordVisitor) Activator.newInstanceWithArgs(
                handlerTypes.get_Item(TypeResolver.getTypeOf(element)),
                new Object[0]);
    }

    /**
     * The class only holds the static table and lookup, so it is not meant to be instantiated.
     */
    private ElementHandlerRegistry() {
    }
}
