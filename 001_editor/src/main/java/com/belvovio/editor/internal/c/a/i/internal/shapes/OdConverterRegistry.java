package com.belvovio.editor.internal.c.a.i.internal.shapes;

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

/**
 * Maps a model class to the importer class that converts it. Every type OdElementFactory builds
 * has an entry here. OdMetadata, OdMarker and OdText have entries here too, although the factory
 * does not build them. If a class is added to the factory without an entry here, findConverter
 * returns null for its objects. The map is filled once at class load and only read after that.
 */
public final class OdConverterRegistry {
    private static final Dictionary<ManagedType, ManagedType> converterByType = new Dictionary<ManagedType, ManagedType>();

    static {
        converterByType.addItem(TypeHelper.<OdMetadata>typeOf(OdMetadata.class),
                TypeHelper.<MetadataHandler>typeOf(MetadataHandler.class));
        converterByType.addItem(TypeHelper.<OdPage>typeOf(OdPage.class),
                TypeHelper.<PageImporter>typeOf(PageImporter.class));
        converterByType.addItem(TypeHelper.<OdCustomShape>typeOf(OdCustomShape.class),
                TypeHelper.<CustomShapeConverter>typeOf(CustomShapeConverter.class));
        converterByType.addItem(TypeHelper.<OdPath>typeOf(OdPath.class),
                TypeHelper.<PathImporter>typeOf(PathImporter.class));
        converterByType.addItem(TypeHelper.<OdEnhancedGeometry>typeOf(OdEnhancedGeometry.class),
                TypeHelper.<EnhancedGeometryConverter>typeOf(EnhancedGeometryConverter.class));
        converterByType.addItem(TypeHelper.<OdLine>typeOf(OdLine.class),
                TypeHelper.<LineConverter>typeOf(LineConverter.class));
        converterByType.addItem(TypeHelper.<OdFrame>typeOf(OdFrame.class),
                TypeHelper.<FrameConverter>typeOf(FrameConverter.class));
        converterByType.addItem(TypeHelper.<OdImageObject>typeOf(OdImageObject.class),
                TypeHelper.<ImageConverter>typeOf(ImageConverter.class));
        converterByType.addItem(TypeHelper.<OdTextBox>typeOf(OdTextBox.class),
                TypeHelper.<TextBoxImporter>typeOf(TextBoxImporter.class));
        converterByType.addItem(TypeHelper.<OdTextParagraph>typeOf(OdTextParagraph.class),
                TypeHelper.<TextParagraphImporter>typeOf(TextParagraphImporter.class));
        converterByType.addItem(TypeHelper.<OdTextSpan>typeOf(OdTextSpan.class),
                TypeHelper.<TextSpanImporter>typeOf(TextSpanImporter.class));
        converterByType.addItem(TypeHelper.<OdEquation>typeOf(OdEquation.class),
                TypeHelper.<EquationConverter>typeOf(EquationConverter.class));
        converterByType.addItem(TypeHelper.<OdAngleEllipse>typeOf(OdAngleEllipse.class),
                TypeHelper.<AngleEllipseConverter>typeOf(AngleEllipseConverter.class));
        converterByType.addItem(TypeHelper.<OdCircle>typeOf(OdCircle.class),
                TypeHelper.<CircleConverter>typeOf(CircleConverter.class));
        converterByType.addItem(TypeHelper.<OdConnector>typeOf(OdConnector.class),
                TypeHelper.<ConnectorConverter>typeOf(ConnectorConverter.class));
        converterByType.addItem(TypeHelper.<OdMarker>typeOf(OdMarker.class),
                TypeHelper.<MarkerConverter>typeOf(MarkerConverter.class));
        converterByType.addItem(TypeHelper.<OdRectangle>typeOf(OdRectangle.class),
                TypeHelper.<RectangleImporter>typeOf(RectangleImporter.class));
        converterByType.addItem(TypeHelper.<OdContainer>typeOf(OdContainer.class),
                TypeHelper.<ContainerConverter>typeOf(ContainerConverter.class));
        converterByType.addItem(TypeHelper.<OdList>typeOf(OdList.class),
                TypeHelper.<ListImporter>typeOf(ListImporter.class));
        converterByType.addItem(TypeHelper.<OdListItem>typeOf(OdListItem.class),
                TypeHelper.<ListItemImporter>typeOf(ListItemImporter.class));
        converterByType.addItem(TypeHelper.<OdMeasure>typeOf(OdMeasure.class),
                TypeHelper.<MeasureImporter>typeOf(MeasureImporter.class));
        converterByType.addItem(TypeHelper.<OdTextMeasure>typeOf(OdTextMeasure.class),
                TypeHelper.<TextMeasureImporter>typeOf(TextMeasureImporter.class));
        converterByType.addItem(TypeHelper.<OdPolygon>typeOf(OdPolygon.class),
                TypeHelper.<PolygonImporter>typeOf(PolygonImporter.class));
        converterByType.addItem(TypeHelper.<OdPolyLine>typeOf(OdPolyLine.class),
                TypeHelper.<PolyLineImporter>typeOf(PolyLineImporter.class));
        converterByType.addItem(TypeHelper.<OdText>typeOf(OdText.class),
                TypeHelper.<TextImporter>typeOf(TextImporter.class));
    }

    /**
     * The lookup uses the object's exact runtime type, so a subclass of a registered class finds
     * no converter and gets null. Each call builds a new importer through its parameterless
     * constructor, so every registered converter needs one and must be an ObjectImporter for the
     * cast to succeed. Importers are never shared between calls, so any state they keep belongs to
     * one conversion.
     */
    public static ObjectImporter findConverter(OdObject source) {
        if (converterByType.containsKey(ObjectExt.getType(source))) {
            final ManagedType objectType = converterByType.get_Item(ObjectExt.getType(source));
            return (ObjectImporter)Activator.createInstanceWithArgs(objectType, new Object[0]);
        }
        return null;
    }

    private OdConverterRegistry() {
    }
}
