/*
 * Maps each OpenDocument object type to the importer class that converts it, and creates a fresh
 * importer for a given object on request. The static block fills one dictionary from source type
 * to importer type when the class loads. Nothing else in the class writes to it, so after loading
 * it is only read by findConverter. findConverter looks up the object's runtime type and builds a
 * new instance of the mapped class with no arguments. Every type OdElementFactory creates from an
 * element name has an entry here, and three more types are covered: OdMetadata, OdMarker and
 * OdText.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdMetadata;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdAngleEllipse;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdCircle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdConnector;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdContainer;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdCustomShape;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdEnhancedGeometry;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdEquation;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdFrame;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdImageObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdLine;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdList;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdListItem;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMarker;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMeasure;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPage;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPolyLine;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPolygon;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdRectangle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdText;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextBox;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextMeasure;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextParagraph;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextSpan;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.AngleEllipseConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.CircleConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.ConnectorConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.ContainerConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.CustomShapeConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.EnhancedGeometryConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.EquationConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.FrameConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.ImageConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.LineConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.ListImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.ListItemImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.MarkerConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.MeasureImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.ObjectImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.PageImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.PathImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.PolygonImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.PolyLineImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.RectangleImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.TextBoxImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.TextImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.TextMeasureImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.TextParagraphImporter;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.TextSpanImporter;
import com.belvovio.editor.internal.c.a.i.internal.odimport.MetadataHandler;
import com.belvovio.editor.internal.c.a.i.internal.core.ObjectExt;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public final class OdConverterRegistry {
    /**
     * Keys and values are ManagedType descriptors made with AttributeType.fromClass. Each key is
     * an OdObject subtype and each value an importer class. The table holds 25 entries and no key
     * repeats.
     */
    private static final Dictionary<ManagedType, ManagedType> converterByType = new Dictionary<ManagedType, ManagedType>();

    static {
        // The metadata handler comes from the odimport package, unlike the drawingimport importers
        // listed after it. It must still be an ObjectImporter, because findConverter casts every
        // instance to that type.
        converterByType.addItem(AttributeType.fromClass(OdMetadata.class),
                AttributeType.fromClass(MetadataHandler.class));
        // OdPage is the type OdElementFactory builds for draw:page.
        converterByType.addItem(AttributeType.fromClass(OdPage.class),
                AttributeType.fromClass(PageImporter.class));
        converterByType.addItem(AttributeType.fromClass(OdCustomShape.class),
                AttributeType.fromClass(CustomShapeConverter.class));
        // OdPath and OdEnhancedGeometry each need their own entry, because findConverter does a
        // single lookup on the object's own type and walks no supertypes.
        converterByType.addItem(AttributeType.fromClass(OdPath.class),
                AttributeType.fromClass(PathImporter.class));
        converterByType.addItem(AttributeType.fromClass(OdEnhancedGeometry.class),
                AttributeType.fromClass(EnhancedGeometryConverter.class));
        converterByType.addItem(AttributeType.fromClass(OdLine.class),
                AttributeType.fromClass(LineConverter.class));
        converterByType.addItem(AttributeType.fromClass(OdFrame.class),
                AttributeType.fromClass(FrameConverter.class));
        converterByType.addItem(AttributeType.fromClass(OdImageObject.class),
                AttributeType.fromClass(ImageConverter.class));
        // The text chain has one importer per level, from box through paragraph to span.
        // OdTextSpan is also what the element factory builds for text:s and text:a, so those
        // elements use TextSpanImporter too.
        converterByType.addItem(AttributeType.fromClass(OdTextBox.class),
                AttributeType.fromClass(TextBoxImporter.class));
        converterByType.addItem(AttributeType.fromClass(OdTextParagraph.class),
                AttributeType.fromClass(TextParagraphImporter.class));
        converterByType.addItem(AttributeType.fromClass(OdTextSpan.class),
                AttributeType.fromClass(TextSpanImporter.class));
        converterByType.addItem(AttributeType.fromClass(OdEquation.class),
                AttributeType.fromClass(EquationConverter.class));
        // OdAngleEllipse is the type the element factory builds for draw:ellipse, so ellipses are
        // converted by AngleEllipseConverter.
        converterByType.addItem(AttributeType.fromClass(OdAngleEllipse.class),
                AttributeType.fromClass(AngleEllipseConverter.class));
        converterByType.addItem(AttributeType.fromClass(OdCircle.class),
                AttributeType.fromClass(CircleConverter.class));
        converterByType.addItem(AttributeType.fromClass(OdConnector.class),
                AttributeType.fromClass(ConnectorConverter.class));
        // OdMarker has an importer here, but no element name in OdElementFactory maps to it.
        converterByType.addItem(AttributeType.fromClass(OdMarker.class),
                AttributeType.fromClass(MarkerConverter.class));
        converterByType.addItem(AttributeType.fromClass(OdRectangle.class),
                AttributeType.fromClass(RectangleImporter.class));
        // OdContainer is the type the element factory builds for draw:g.
        converterByType.addItem(AttributeType.fromClass(OdContainer.class),
                AttributeType.fromClass(ContainerConverter.class));
        converterByType.addItem(AttributeType.fromClass(OdList.class),
                AttributeType.fromClass(ListImporter.class));
        converterByType.addItem(AttributeType.fromClass(OdListItem.class),
                AttributeType.fromClass(ListItemImporter.class));
        // OdMeasure and OdTextMeasure are distinct keys with distinct importers, matching
        // draw:measure and text:measure in the element factory.
        converterByType.addItem(AttributeType.fromClass(OdMeasure.class),
                AttributeType.fromClass(MeasureImporter.class));
        converterByType.addItem(AttributeType.fromClass(OdTextMeasure.class),
                AttributeType.fromClass(TextMeasureImporter.class));
        converterByType.addItem(AttributeType.fromClass(OdPolygon.class),
                AttributeType.fromClass(PolygonImporter.class));
        converterByType.addItem(AttributeType.fromClass(OdPolyLine.class),
                AttributeType.fromClass(PolyLineImporter.class));
        // OdText is registered even though OdElementFactory builds no OdText. OdTextSpan and
        // OdTextParagraph have their own entries above.
        converterByType.addItem(AttributeType.fromClass(OdText.class),
                AttributeType.fromClass(TextImporter.class));
    }

    /**
     * Returns null for any type without an entry, so callers must check the result. Each call
     * creates a new importer through Activator with an empty argument array, so the mapped class
     * needs a constructor that takes no arguments. Importer instances are not shared between
     * calls.
     */
    public static ObjectImporter findConverter(OdObject source) {
        // The type is looked up twice, once to test for the key and once to read the value. Both
        // lookups use the type ObjectExt.getType returns for source.
        if (converterByType.containsKey(ObjectExt.getType(source))) {
            final ManagedType objectType = converterByType.get_Item(ObjectExt.getType(source));
            return (ObjectImporter)Activator.createInstanceWithArgs(objectType, new Object[0]);
        }
        return null;
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private OdConverterRegistry() {
    }
}
