/*
 * Maps element node types to converter classes and builds a converter for a given tree node when
 * asked. A static table pairs each element class with a class that is cast to ShapeProcessor. It
 * is filled once in the static initializer, and no other code in the class changes it.
 * resolveConverter reads the node's type through TypeResolver, checks the table and, on a hit,
 * hands the paired class to Activator with an empty argument array. Every element type that
 * ElementFactory creates from a tag name has an entry here, as do FontNames, GroupRecord and
 * TextValueElement, which that factory never produces.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping;

import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interop.TypeHelper.fromClass;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.core.bundled.pd.internal.imaging.internal.odf.MetaPropertiesProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.ConnectorShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.IgnoredShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.EmptyShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.CustomPathProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.RotatedConnectorProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.ShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.StyledShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.TextShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.PolylineProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.ImageShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.CornerRadiusProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.ClipPathHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.TextKindHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.ImageRenderHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.TextValueHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.SpaceRunHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.CustomShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.EnhancedPathHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.EquationProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.FrameProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.EmbeddedImageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.ArcShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.CircleShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.PathDataHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.GroupShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.text3.FontNames;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.StringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.TitledRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.DocumentInfoRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.ContainerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.SegmentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.StyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.BinaryRecord;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextValueElement;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextBoxElement;
import com.belvovio.editor.internal.c.a.pd.internal.model.TextBoxAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.StringAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.WeightedNameRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.SizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.ExtendedSizeRecord;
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
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Element converters factory.
 */
public final class ElementConverterRegistry {
    /**
     * Key is the element class as a RuntimeType and value is the converter class for it; a node is
     * served only when the type TypeResolver.getTypeOf reports for it is one of these keys.
     */
    private final static Dictionary2<RuntimeType, RuntimeType> converterTypes;

    static {
        // Each value is later built with an empty argument array and cast to ShapeProcessor, and
        // nothing here checks that in advance, so a mistyped entry fails only when a node of its
        // key type is resolved, not when this table is loaded.
        converterTypes = new Dictionary2<RuntimeType, RuntimeType>();
        // This value comes from the core bundled odf package rather than the shapes package that
        // supplies every other converter here.
        converterTypes.addItem(fromClass(FontNames.class), fromClass(MetaPropertiesProcessor.class));
        converterTypes.addItem(fromClass(StringRecord.class), fromClass(StyledShapeProcessor.class));
        converterTypes.addItem(fromClass(TitledRecord.class), fromClass(CustomShapeProcessor.class));
        converterTypes.addItem(fromClass(DocumentInfoRecord.class), fromClass(TextShapeProcessor.class));
        converterTypes.addItem(fromClass(ContainerRecord.class), fromClass(EnhancedPathHandler.class));
        converterTypes.addItem(fromClass(SegmentRecord.class), fromClass(ConnectorShapeProcessor.class));
        converterTypes.addItem(fromClass(StyleRecord.class), fromClass(FrameProcessor.class));
        converterTypes.addItem(fromClass(BinaryRecord.class), fromClass(EmbeddedImageHandler.class));
        converterTypes.addItem(fromClass(TextBoxElement.class), fromClass(ClipPathHandler.class));
        converterTypes.addItem(fromClass(TextBoxAnnotation.class), fromClass(ImageRenderHandler.class));
        // ElementFactory builds StringAnnotation for "text:span", "text:s" and "text:a", so all
        // three tags end up with SpaceRunHandler.
        converterTypes.addItem(fromClass(StringAnnotation.class), fromClass(SpaceRunHandler.class));

        converterTypes.addItem(fromClass(WeightedNameRecord.class), fromClass(EquationProcessor.class));
        // Example: a "draw:ellipse" tag becomes a SizeRecord in ElementFactory, and this entry
        // makes resolveConverter build an ArcShapeProcessor for it; "draw:circle" goes through
        // ExtendedSizeRecord to CircleShapeProcessor on the next line.
        converterTypes.addItem(fromClass(SizeRecord.class), fromClass(ArcShapeProcessor.class));
        converterTypes.addItem(fromClass(ExtendedSizeRecord.class), fromClass(CircleShapeProcessor.class));
        converterTypes.addItem(fromClass(BoundsRecord.class), fromClass(PathDataHandler.class));

        // No tag in ElementFactory produces GroupRecord, so this entry serves only GroupRecord
        // nodes built by other means.
        converterTypes.addItem(fromClass(GroupRecord.class), fromClass(CustomPathProcessor.class));
        converterTypes.addItem(fromClass(RadiusAnnotation.class), fromClass(CornerRadiusProcessor.class));
        // "draw:g" nodes are EmptyRecord instances, and this is where they get
        // GroupShapeProcessor.
        converterTypes.addItem(fromClass(EmptyRecord.class), fromClass(GroupShapeProcessor.class));

        converterTypes.addItem(fromClass(ListElement.class), fromClass(EmptyShapeProcessor.class));
        converterTypes.addItem(fromClass(ListItemElement.class), fromClass(IgnoredShapeProcessor.class));

        converterTypes.addItem(fromClass(MeasureElement.class), fromClass(RotatedConnectorProcessor.class));
        converterTypes.addItem(fromClass(KeyCountRecord.class), fromClass(TextKindHandler.class));

        converterTypes.addItem(fromClass(StartPointAnnotation.class), fromClass(ImageShapeProcessor.class));
        converterTypes.addItem(fromClass(PositionAnnotation.class), fromClass(PolylineProcessor.class));

        // Like GroupRecord, TextValueElement has no tag in ElementFactory but has a converter here
        // and a handler in ElementHandlerRegistry.
        converterTypes.addItem(fromClass(TextValueElement.class), fromClass(TextValueHandler.class));
    }

    /**
     * Finds a converter for the graphic element.
     */
    public static ShapeProcessor resolveConverter(TreeNode element) {
        // A node whose type is not a key yields null instead of an exception, so callers must
        // check the result before using it.
        if (!converterTypes.containsKey(TypeResolver.getTypeOf(element))) {
            return null;
        }

        // The cast throws ClassCastException if the object Activator returns is not a
        // ShapeProcessor.
        return (ShapeProcessor) Activator.newInstanceWithArgs(
                converterTypes.get_Item(TypeResolver.getTypeOf(element)),
                new Object[0]);
    }

    /**
     * The class only holds the static table and lookup, so it is not meant to be instantiated.
     */
    private ElementConverterRegistry() {
    }
}
