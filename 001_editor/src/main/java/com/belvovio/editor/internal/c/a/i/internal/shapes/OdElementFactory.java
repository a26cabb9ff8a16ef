package com.belvovio.editor.internal.c.a.i.internal.shapes;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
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
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMeasure;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPage;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPolyLine;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPolygon;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdRectangle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextBox;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextMeasure;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextParagraph;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextSpan;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Maps an ODF qualified element name to the model class built for it. The map is filled once when
 * the class loads and is only read after that.
 */
public final class OdElementFactory {
    private static final Dictionary<String, ManagedType> typeByElementName = new Dictionary<String, ManagedType>();

    static {
        typeByElementName.addItem("draw:page", TypeHelper.<OdPage>typeOf(OdPage.class));
        typeByElementName.addItem("draw:custom-shape", TypeHelper.<OdCustomShape>typeOf(OdCustomShape.class));
        typeByElementName.addItem("draw:enhanced-geometry", TypeHelper.<OdEnhancedGeometry>typeOf(OdEnhancedGeometry.class));
        typeByElementName.addItem("draw:line", TypeHelper.<OdLine>typeOf(OdLine.class));
        // draw:ellipse is built as OdAngleEllipse. No plain ellipse class is registered.
        typeByElementName.addItem("draw:ellipse", TypeHelper.<OdAngleEllipse>typeOf(OdAngleEllipse.class));
        typeByElementName.addItem("draw:circle", TypeHelper.<OdCircle>typeOf(OdCircle.class));
        typeByElementName.addItem("draw:path", TypeHelper.<OdPath>typeOf(OdPath.class));
        typeByElementName.addItem("draw:image", TypeHelper.<OdImageObject>typeOf(OdImageObject.class));
        typeByElementName.addItem("draw:frame", TypeHelper.<OdFrame>typeOf(OdFrame.class));
        typeByElementName.addItem("draw:text-box", TypeHelper.<OdTextBox>typeOf(OdTextBox.class));
        typeByElementName.addItem("text:p", TypeHelper.<OdTextParagraph>typeOf(OdTextParagraph.class));
        typeByElementName.addItem("text:span", TypeHelper.<OdTextSpan>typeOf(OdTextSpan.class));
        // text:span, text:s and text:a all become OdTextSpan, so the class does not keep which of
        // the three tags it came from.
        typeByElementName.addItem("text:s", TypeHelper.<OdTextSpan>typeOf(OdTextSpan.class));
        typeByElementName.addItem("text:a", TypeHelper.<OdTextSpan>typeOf(OdTextSpan.class));
        typeByElementName.addItem("draw:equation", TypeHelper.<OdEquation>typeOf(OdEquation.class));
        typeByElementName.addItem("draw:connector", TypeHelper.<OdConnector>typeOf(OdConnector.class));
        typeByElementName.addItem("draw:rect", TypeHelper.<OdRectangle>typeOf(OdRectangle.class));
        typeByElementName.addItem("draw:g", TypeHelper.<OdContainer>typeOf(OdContainer.class));
        typeByElementName.addItem("text:list", TypeHelper.<OdList>typeOf(OdList.class));
        typeByElementName.addItem("text:list-item", TypeHelper.<OdListItem>typeOf(OdListItem.class));
        typeByElementName.addItem("draw:measure", TypeHelper.<OdMeasure>typeOf(OdMeasure.class));
        typeByElementName.addItem("text:measure", TypeHelper.<OdTextMeasure>typeOf(OdTextMeasure.class));
        typeByElementName.addItem("draw:polygon", TypeHelper.<OdPolygon>typeOf(OdPolygon.class));
        typeByElementName.addItem("draw:polyline", TypeHelper.<OdPolyLine>typeOf(OdPolyLine.class));
    }

    /**
     * The lookup is an exact, case-sensitive match on the prefixed name. An unknown name, or a
     * known element under another prefix, returns null, and callers must handle that. Every
     * registered class needs a constructor taking exactly one OdObject, the parent. A new object
     * is made on every call.
     */
    public static OdObject createElement(String name, OdObject parent) {
        if (typeByElementName.containsKey(name)) {
            final ManagedType objectType = typeByElementName.get_Item(name);
            return (OdObject)Activator.invokeWithTypes(objectType, new Object[]{parent},
                    new ManagedType[]{TypeHelper.typeOf(OdObject.class)});
        }
        return null;
    }

    private OdElementFactory() {
    }
}
