/*
 * Builds the OpenDocument object for an XML element from its qualified name. A static table,
 * filled once when the class loads and only read afterwards, maps element names to object types.
 * createElement looks the name up and invokes that type's constructor with the parent object. The
 * objects it returns are the inputs that OdConverterRegistry.findConverter later maps to
 * importers, and every type built here has an entry there.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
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

public final class OdElementFactory {
    /**
     * Keys are qualified element names with their prefix, such as draw:rect. Several keys may
     * share one type, but no key appears twice.
     */
    private static final Dictionary<String, ManagedType> typeByElementName = new Dictionary<String, ManagedType>();

    static {
        typeByElementName.addItem("draw:page", AttributeType.fromClass(OdPage.class));
        typeByElementName.addItem("draw:custom-shape", AttributeType.fromClass(OdCustomShape.class));
        typeByElementName.addItem("draw:enhanced-geometry", AttributeType.fromClass(OdEnhancedGeometry.class));
        typeByElementName.addItem("draw:line", AttributeType.fromClass(OdLine.class));
        // draw:ellipse is built as OdAngleEllipse, while draw:circle has its own type.
        typeByElementName.addItem("draw:ellipse", AttributeType.fromClass(OdAngleEllipse.class));
        typeByElementName.addItem("draw:circle", AttributeType.fromClass(OdCircle.class));
        typeByElementName.addItem("draw:path", AttributeType.fromClass(OdPath.class));
        typeByElementName.addItem("draw:image", AttributeType.fromClass(OdImageObject.class));
        typeByElementName.addItem("draw:frame", AttributeType.fromClass(OdFrame.class));
        typeByElementName.addItem("draw:text-box", AttributeType.fromClass(OdTextBox.class));
        // text:p maps to a paragraph. The three entries after it, text:span, text:s and text:a,
        // all build OdTextSpan, so from here on those elements are handled alike.
        typeByElementName.addItem("text:p", AttributeType.fromClass(OdTextParagraph.class));
        typeByElementName.addItem("text:span", AttributeType.fromClass(OdTextSpan.class));
        typeByElementName.addItem("text:s", AttributeType.fromClass(OdTextSpan.class));
        typeByElementName.addItem("text:a", AttributeType.fromClass(OdTextSpan.class));
        typeByElementName.addItem("draw:equation", AttributeType.fromClass(OdEquation.class));
        typeByElementName.addItem("draw:connector", AttributeType.fromClass(OdConnector.class));
        typeByElementName.addItem("draw:rect", AttributeType.fromClass(OdRectangle.class));
        // draw:g, the group element, becomes an OdContainer.
        typeByElementName.addItem("draw:g", AttributeType.fromClass(OdContainer.class));
        typeByElementName.addItem("text:list", AttributeType.fromClass(OdList.class));
        typeByElementName.addItem("text:list-item", AttributeType.fromClass(OdListItem.class));
        // draw:measure and text:measure share the local name measure but map to different types,
        // so the prefix decides which one is built.
        typeByElementName.addItem("draw:measure", AttributeType.fromClass(OdMeasure.class));
        typeByElementName.addItem("text:measure", AttributeType.fromClass(OdTextMeasure.class));
        typeByElementName.addItem("draw:polygon", AttributeType.fromClass(OdPolygon.class));
        typeByElementName.addItem("draw:polyline", AttributeType.fromClass(OdPolyLine.class));
    }

    /**
     * Returns null for a name not in the table, so an unknown element gives no object and the
     * caller must check for that. For a known name, the constructor is chosen by the parameter
     * types array, which holds a single OdObject. Each mapped type therefore needs a constructor
     * that takes one OdObject, and the parent passed in becomes its argument.
     */
    public static OdObject createElement(String name, OdObject parent) {
        // The name is matched as a whole, so a name with a different prefix, or with no prefix,
        // finds no entry.
        if (typeByElementName.containsKey(name)) {
            final ManagedType objectType = typeByElementName.get_Item(name);
            return (OdObject)Activator.invokeWithTypes(objectType, new Object[]{parent},
                    new ManagedType[]{AttributeType.fromClass(OdObject.class)});
        }
        return null;
    }

    /**
     * Private constructor; the factory is used only through its static method.
     */
    private OdElementFactory() {
    }
}
