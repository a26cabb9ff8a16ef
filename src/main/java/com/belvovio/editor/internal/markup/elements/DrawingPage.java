/*
 * Models a drawing page: five string attributes, an optional forms child and an ordered, mixed
 * list of shape children. Reading stores each recognized shape as a NamedObject pairing the
 * element's local name with the parsed shape object, so document order and element kind survive
 * together in one list. Writing emits the attributes, then forms, then walks that list and uses
 * each entry's name to pick the cast and writer call, so the name stored with a shape decides how
 * it is written back. getShapes hands out the live list, so callers add shapes through it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Specifies a drawing page.
 */
public class DrawingPage extends TextElementBase {
    /**
     * The five attribute fields hold raw strings from input; null means the attribute was absent,
     * and it is then omitted on write.
     */
    private String useHeaderName;

    private String useFooterName;

    private String useDateTimeName;

    /**
     * The only attribute with a public getter; none of the attributes has a setter, so they are
     * filled only by parsing.
     */
    private String pageLayoutName;

    private String styleName;

    /**
     * Kept apart from the shape list and written before any shape, regardless of where the forms
     * child appeared among the shapes in the input.
     */
    private FormsContainer forms;

    /**
     * Each entry's name must be one of the element names at index 6 to 22 and its value an
     * instance of the class that name is cast to in writeElement; a mismatched pair throws
     * ClassCastException on write.
     */
    private List<NamedObject> shapes;

    /**
     * One table serves both callbacks: indexes 0 to 4 are attribute names, 5 is the forms child
     * and 6 to 22 are shape children. writeElement also looks names up here, so reordering entries
     * shifts every case number in all three switches.
     */
    private static final NameIndex attributeNames = new NameIndex("presentation:use-header-name",
            "presentation:use-footer-name",
            "presentation:use-date-time-name",
            "style:page-layout-name",
            "draw:style-name",
            "forms",
            "rect",
            "line",
            "polyline",
            "polygon",
            "regular-polygon",
            "path",
            "circle",
            "ellipse",
            "g",
            "page-thumbnail",
            "frame",
            "measure",
            "caption",
            "connector",
            "control",
            "scene",
            "custom-shape"); // 23 items

    public DrawingPage(final XmlReader2 reader) {
        reset();
        // Attributes are handled first, while the reader still sits on this element's start tag,
        // and the child pass follows.
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Names outside 0 to 4 return false, which reports the attribute as not consumed.
                switch (attributeNames.indexOf(name)) {
                    case 0: { // presentation:use-header-name
                        useHeaderName = value;
                        return true;
                    }
                    case 1: { // presentation:use-footer-name
                        useFooterName = value;
                        return true;
                    }
                    case 2: { // presentation:use-date-time-name
                        useDateTimeName = value;
                        return true;
                    }
                    case 3: { // style:page-layout-name
                        pageLayoutName = value;
                        return true;
                    }
                    case 4: { // draw:style-name
                        styleName = value;
                        return true;
                    }
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Every recognized case breaks to the shared return true; only the default returns
                // false, for any other local name, including the attribute names at 0 to 4.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 5: { // forms
                        // A later forms child replaces an earlier one instead of accumulating.
                        forms = new FormsContainer(reader);
                        break;
                    }
                    case 6: { // rect
                        RectShape rect = new RectShape(reader);
                        // The stored tag is the literal element name, which writeElement later
                        // feeds back into the same index lookup to recover the shape type.
                        NamedObject rectEntry = new NamedObject("rect", rect);
                        shapes.addItem(rectEntry);
                        break;
                    }
                    case 7: { // line
                        LineShape line = new LineShape(reader);
                        NamedObject lineEntry = new NamedObject("line", line);
                        shapes.addItem(lineEntry);
                        break;
                    }
                    case 8: { // polyline
                        // Several element kinds map to classes with unrelated names, e.g. polyline
                        // to DrawingShape5 and path to DrawShape7; the pairing here must match the
                        // cast in the corresponding write case.
                        DrawingShape5 polyline = new DrawingShape5(reader);
                        NamedObject polylineEntry = new NamedObject("polyline", polyline);
                        shapes.addItem(polylineEntry);
                        break;
                    }
                    case 9: { // polygon
                        DrawPolygonShape polygon = new DrawPolygonShape(reader);
                        NamedObject polygonEntry = new NamedObject("polygon", polygon);
                        shapes.addItem(polygonEntry);
                        break;
                    }
                    case 10: { // regular-polygon
                        RegularPolygonShape regularPolygon = new RegularPolygonShape(reader);
                        NamedObject regularPolygonEntry = new NamedObject("regular-polygon", regularPolygon);
                        shapes.addItem(regularPolygonEntry);
                        break;
                    }
                    case 11: { // path
                        DrawShape7 path = new DrawShape7(reader);
                        NamedObject pathEntry = new NamedObject("path", path);
                        shapes.addItem(pathEntry);
                        break;
                    }
                    case 12: { // circle
                        DrawShape circle = new DrawShape(reader);
                        NamedObject circleEntry = new NamedObject("circle", circle);
                        shapes.addItem(circleEntry);
                        break;
                    }
                    case 13: { // ellipse
                        EllipseShape2 ellipse = new EllipseShape2(reader);
                        NamedObject ellipseEntry = new NamedObject("ellipse", ellipse);
                        shapes.addItem(ellipseEntry);
                        break;
                    }
                    case 14: { // g
                        // A group adds a single entry here; whatever it contains is parsed inside
                        // the ShapeGroup constructor.
                        ShapeGroup group = new ShapeGroup(reader);
                        NamedObject groupEntry = new NamedObject("g", group);
                        shapes.addItem(groupEntry);
                        break;
                    }
                    case 15: { // page-thumbnail
                        PageThumbnailShape pageThumbnail = new PageThumbnailShape(reader);
                        NamedObject pageThumbnailEntry = new NamedObject("page-thumbnail", pageThumbnail);
                        shapes.addItem(pageThumbnailEntry);
                        break;
                    }
                    case 16: { // frame
                        DrawShape8 frame = new DrawShape8(reader);
                        NamedObject frameEntry = new NamedObject("frame", frame);
                        shapes.addItem(frameEntry);
                        break;
                    }
                    case 17: { // measure
                        DrawingShape4 measure = new DrawingShape4(reader);
                        NamedObject measureEntry = new NamedObject("measure", measure);
                        shapes.addItem(measureEntry);
                        break;
                    }
                    case 18: { // caption
                        DrawShape6 caption = new DrawShape6(reader);
                        NamedObject captionEntry = new NamedObject("caption", caption);
                        shapes.addItem(captionEntry);
                        break;
                    }
                    case 19: { // connector
                        ConnectorShape2 connector = new ConnectorShape2(reader);
                        NamedObject connectorEntry = new NamedObject("connector", connector);
                        shapes.addItem(connectorEntry);
                        break;
                    }
                    case 20: { // control
                        ControlShape control = new ControlShape(reader);
                        NamedObject controlEntry = new NamedObject("control", control);
                        shapes.addItem(controlEntry);
                        break;
                    }
                    case 21: { // scene
                        Scene3D scene = new Scene3D(reader);
                        NamedObject sceneEntry = new NamedObject("scene", scene);
                        shapes.addItem(sceneEntry);
                        break;
                    }
                    case 22: { // custom-shape
                        CustomShape customShape = new CustomShape(reader);
                        NamedObject customShapeEntry = new NamedObject("custom-shape", customShape);
                        shapes.addItem(customShapeEntry);
                        break;
                    }
                    default:
                        return false;
                }
                // Reached by every recognized child, telling readChildren the node was consumed.
                return true;
            }
        });
    }

    /*
     * Initializes a new instance of the DrawingPage class.
     */
    public DrawingPage() {
        this.reset();
    }

    private void reset() {
        // Only the shape list needs creating; the string fields and forms stay null, which
        // writeElement reads as absent.
        this.shapes = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Opens the element; all attributes must follow before forms or shapes write child
        // content.
        writer.writeAttributeValue(prefix, name, null);
        // Each attribute is written under its full prefixed name, exactly as it was matched on
        // read, so a round trip keeps the names.
        if (useHeaderName != null) {
            // write optional 'presentation:use-header-name' attribute
            writer.writeAttributeUri("presentation:use-header-name", useHeaderName);
        }
        if (useFooterName != null) {
            // write optional 'presentation:use-footer-name' attribute
            writer.writeAttributeUri("presentation:use-footer-name", useFooterName);
        }
        if (useDateTimeName != null) {
            // write optional 'presentation:use-date-time-name' attribute
            writer.writeAttributeUri("presentation:use-date-time-name", useDateTimeName);
        }
        if (pageLayoutName != null) {
            // write optional 'style:page-layout-name' attribute
            writer.writeAttributeUri("style:page-layout-name", pageLayoutName);
        }
        if (styleName != null) {
            // write optional 'draw:style-name' attribute
            writer.writeAttributeUri("draw:style-name", styleName);
        }
        // forms is written with the 'office' prefix, unlike the shapes below.
        if (forms != null) {
            // write optional 'forms' element
            forms.writeElement("office", writer, "forms");
        }

        // Shapes come out in list order, which is input order for parsed pages followed by any
        // entries appended through getShapes.
        Iterator<NamedObject> shapesIt = shapes.iterator();
        try {
            while (shapesIt.hasNext()) {
                NamedObject shapeEntry = shapesIt.next();
                // The entry name is mapped back to its table index; a name that matches no case
                // from 6 to 22, such as 'forms' or an unlisted name, is skipped without output.
                // The same name is also passed on as the written element's local name.
                switch (attributeNames.indexOf(shapeEntry.getName())) {
                    case 6: { // 'rect' element
                        ((RectShape) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 7: { // 'line' element
                        ((LineShape) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 8: { // 'polyline' element
                        ((DrawingShape5) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 9: { // 'polygon' element
                        ((DrawPolygonShape) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 10: { // 'regular-polygon' element
                        ((RegularPolygonShape) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 11: { // 'path' element
                        ((DrawShape7) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 12: { // 'circle' element
                        ((DrawShape) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 13: { // 'ellipse' element
                        ((EllipseShape2) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 14: { // 'g' element
                        ((ShapeGroup) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 15: { // 'page-thumbnail' element
                        ((PageThumbnailShape) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 16: { // 'frame' element
                        ((DrawShape8) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 17: { // 'measure' element
                        ((DrawingShape4) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 18: { // 'caption' element
                        ((DrawShape6) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 19: { // 'connector' element
                        ((ConnectorShape2) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    case 20: { // 'control' element
                        ((ControlShape) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                    // The 3D scene is the one shape written with the 'dr3d' prefix; every other
                    // shape case uses 'draw'.
                    case 21: { // 'scene' element
                        ((Scene3D) shapeEntry.getValue()).writeElement("dr3d", writer, shapeEntry.getName());
                        break;
                    }
                    case 22: { // 'custom-shape' element
                        ((CustomShape) shapeEntry.getValue()).writeElement("draw", writer, shapeEntry.getName());
                        break;
                    }
                }
            }
        } finally {
            // Executes even if a shape write throws, releasing the iterator when it implements
            // IDisposable.
            if (TypeHelper.isInstanceOf(shapesIt, IDisposable.class)) {
                ((IDisposable) shapesIt).dispose();
            }
        }
        // Closes the element opened at the start of this method.
        writer.writeEndElement();
    }

    /*
     * Get the PageLayoutName property.
     *
     * @return
     * The property value.
     */
    public final String getPageLayoutName() {
        return pageLayoutName;
    }

    /*
     * Get the Shapes property.
     *
     * @return
     * The property value.
     */
    public final List<NamedObject> getShapes() {
        // Returns the internal list itself, not a copy, so entries added through it are written by
        // writeElement.
        return shapes;
    }
}
