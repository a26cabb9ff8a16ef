/*
 * Represents a presentation page element: six string attributes (header, footer and date-time
 * names, two layout names and a style name) plus an ordered list of drawing shapes. Each shape is
 * stored as a NamedObject that pairs its element name with the parsed shape object. That name is
 * looked up again in ELEMENT_INDEX to choose the concrete class when reading, when writing and in
 * addShape. The reader constructor fills attributes and shapes from XML, writeElement writes them
 * back, and addShape lets callers append a new empty shape by element name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Extends TextElementBase, whose readAttributes, readChildren and skip helpers drive the loading
 * below.
 */
public class PresentationPage extends TextElementBase {
    /**
     *Presentation page layout name.
     */
    private String presentationPageLayoutName;
    /**
     *Page layout name.
     */
    private String pageLayoutName;
    /**
     *Style name.
     */
    private String styleName;
    /**
     *Create instance.
     */
    public PresentationPage() {
        // Only the shape list is created; every attribute string stays null.
        initShapes();
    }
    /**
     *Initializes shapes list.
     */
    private void initShapes() {
        // Both constructors call this first, because readChildren and addShape append into shapes.
        shapes = new List<>();
    }
    /**
     *Use header name.
     */
    private String useHeaderName;
    /**
     *Use footer name.
     */
    private String useFooterName;
    /**
     *Use date-time name.
     */
    private String useDateTimeName;
    /**
     *Shapes list.
     */
    private List<NamedObject> shapes;
    /**
     * One table covers both passes: indexes 0 to 5 are prefixed attribute names matched in
     * readAttributes, and indexes 6 to 22 are shape element names matched in readChildren,
     * writeElement and addShape. Reordering the entries shifts every case number in this class.
     */
    private static final NameIndex ELEMENT_INDEX = new NameIndex(
            new String[]{"presentation:use-header-name", "presentation:use-footer-name", "presentation:use-date-time-name", "presentation:presentation-page-layout-name", "style:page-layout-name", "draw:style-name", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape"});

    /**
     *Creates instance and loads attributes and inner elements.
     *
     * @param reader Xml reader.
     */
    public PresentationPage(XmlReader2 reader) {
        // The list is created before readChildren runs, because every recognized child is appended
        // to it.
        initShapes();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attributes are matched by their full prefixed name, such as "draw:style-name"; a
                // shape name like "rect" arriving as an attribute falls to the default, because
                // cases 6 to 22 are absent here.
                switch (ELEMENT_INDEX.indexOf(name)) {
                    case 0:
                        useHeaderName = value;
                        return true;
                    case 1:
                        useFooterName = value;
                        return true;
                    case 2:
                        useDateTimeName = value;
                        return true;
                    case 3:
                        presentationPageLayoutName = value;
                        return true;
                    case 4:
                        pageLayoutName = value;
                        return true;
                    case 5:
                        styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Children are looked up by the reader's local name against indexes 6 to 22.
                switch (ELEMENT_INDEX.indexOf(reader.getLocalName())) {
                    // Each case parses the child with the matching shape class and stores it under
                    // the same literal name as the table entry, so writeElement and addShape
                    // resolve it back to that class.
                    case 6: {
                        RectShape rect = new RectShape(reader);
                        shapes.addItem(new NamedObject("rect", rect));
                        return true;
                    }
                    case 7: {
                        LineShape line = new LineShape(reader);
                        shapes.addItem(new NamedObject("line", line));
                        return true;
                    }
                    // Polylines are parsed as DrawingShape5 and paths (case 11) as DrawShape7;
                    // each class pairing is repeated in writeElement and addShape, and all three
                    // places must agree.
                    case 8: {
                        DrawingShape5 polyline = new DrawingShape5(reader);
                        shapes.addItem(new NamedObject("polyline", polyline));
                        return true;
                    }
                    case 9: {
                        DrawPolygonShape polygon = new DrawPolygonShape(reader);
                        shapes.addItem(new NamedObject("polygon", polygon));
                        return true;
                    }
                    case 10: {
                        RegularPolygonShape regularPolygon = new RegularPolygonShape(reader);
                        shapes.addItem(new NamedObject("regular-polygon", regularPolygon));
                        return true;
                    }
                    case 11: {
                        DrawShape7 path = new DrawShape7(reader);
                        shapes.addItem(new NamedObject("path", path));
                        return true;
                    }
                    // The circle element is parsed as DrawShape; this pairing must match case 12
                    // in writeElement, or the cast there fails with a ClassCastException.
                    case 12: {
                        DrawShape circle = new DrawShape(reader);
                        shapes.addItem(new NamedObject("circle", circle));
                        return true;
                    }
                    case 13: {
                        EllipseShape2 ellipse = new EllipseShape2(reader);
                        shapes.addItem(new NamedObject("ellipse", ellipse));
                        return true;
                    }
                    // Stored as "g", the table's name for a group, and written back under that
                    // same element name.
                    case 14: {
                        ShapeGroup group = new ShapeGroup(reader);
                        shapes.addItem(new NamedObject("g", group));
                        return true;
                    }
                    case 15: {
                        PageThumbnailShape thumbnail = new PageThumbnailShape(reader);
                        shapes.addItem(new NamedObject("page-thumbnail", thumbnail));
                        return true;
                    }
                    case 16: {
                        DrawShape8 frame = new DrawShape8(reader);
                        shapes.addItem(new NamedObject("frame", frame));
                        return true;
                    }
                    case 17: {
                        DrawingShape4 measure = new DrawingShape4(reader);
                        shapes.addItem(new NamedObject("measure", measure));
                        return true;
                    }
                    case 18: {
                        DrawShape6 caption = new DrawShape6(reader);
                        shapes.addItem(new NamedObject("caption", caption));
                        return true;
                    }
                    case 19: {
                        ConnectorShape2 connector = new ConnectorShape2(reader);
                        shapes.addItem(new NamedObject("connector", connector));
                        return true;
                    }
                    case 20: {
                        ControlShape control = new ControlShape(reader);
                        shapes.addItem(new NamedObject("control", control));
                        return true;
                    }
                    // Scenes are stored like the other shapes but are later written with the
                    // "dr3d" prefix instead of "draw".
                    case 21: {
                        Scene3D scene = new Scene3D(reader);
                        shapes.addItem(new NamedObject("scene", scene));
                        return true;
                    }
                    case 22: {
                        CustomShape customShape = new CustomShape(reader);
                        shapes.addItem(new NamedObject("custom-shape", customShape));
                        return true;
                    }
                }

                // Unmatched children, including any name outside indexes 6 to 22, return false and
                // are not added to shapes.
                return false;
            }
        });
    }
    /**
     *Writes text element.
     *
     * @param prefix            Namespace prefix.
     * @param writer Xml writer.
     * @param elementName       Element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // Opens the element first; every attribute below must be written before any shape child.
        writer.writeAttributeValue(prefix, elementName, null);

        // Each optional attribute is written only when it is non-null, in a fixed order that does
        // not depend on the order in which the attributes were read.
        if (useHeaderName != null)
            writer.writeAttributeUri("presentation:use-header-name", useHeaderName);
        if (useFooterName != null)
            writer.writeAttributeUri("presentation:use-footer-name", useFooterName);
        if (useDateTimeName != null)
            writer.writeAttributeUri("presentation:use-date-time-name", useDateTimeName);
        if (presentationPageLayoutName != null)
            writer.writeAttributeUri("presentation:presentation-page-layout-name", presentationPageLayoutName);
        // pageLayoutName is written with no null check, unlike the attributes around it.
        writer.writeAttributeUri("style:page-layout-name", pageLayoutName);
        if (styleName != null)
            writer.writeAttributeUri("draw:style-name", styleName);

        // Shapes are written in list order, so both the document order of loaded shapes and the
        // order of addShape calls carry through.
        Iterator<NamedObject> iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = iterator.next();
                // The stored name picks the cast; an entry whose name is not at indexes 6 to 22
                // matches no case and is skipped with no output and no error.
                switch (ELEMENT_INDEX.indexOf(entry.getName()))
                {
                    // Every shape except Scene3D is written with the "draw" prefix, and the
                    // element name comes from the entry.
                    case 6:
                        ((RectShape)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 7:
                        ((LineShape)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 8:
                        ((DrawingShape5)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 9:
                        ((DrawPolygonShape)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 10:
                        ((RegularPolygonShape)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 11:
                        ((DrawShape7)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 12:
                        ((DrawShape)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 13:
                        ((EllipseShape2)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 14:
                        ((ShapeGroup)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 15:
                        ((PageThumbnailShape)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 16:
                        ((DrawShape8)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 17:
                        ((DrawingShape4)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 18:
                        ((DrawShape6)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 19:
                        ((ConnectorShape2)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 20:
                        ((ControlShape)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    // Scene3D is the only shape written under the "dr3d" prefix.
                    case 21:
                        ((Scene3D)entry.getValue()).writeElement("dr3d", writer, entry.getName());
                        break;
                    case 22:
                        ((CustomShape)entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                }
            }
        } finally {
            // Disposes the iterator in finally, and only if it implements IDisposable, so it is
            // released even when a shape write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Closes the page element after all shapes have been written.
        writer.writeEndElement();
    }
    /**
     *Creates a shape entry for the element name and adds it to the shapes.
     *
     * @param elementName Shape element name.
     * @return Shape entry.
     */
    public final NamedObject addShape(String elementName) {
        NamedObject entry;

        // Creates an empty shape of the class chosen the same way as in the reader constructor,
        // keyed by the table's name. For example, "ellipse" maps to index 13 and yields a new
        // EllipseShape2 stored as "ellipse".
        switch (ELEMENT_INDEX.indexOf(elementName)) {
            case 6: {
                RectShape rect = new RectShape();
                entry = new NamedObject("rect", rect);
                break;
            }
            case 7: {
                LineShape line = new LineShape();
                entry = new NamedObject("line", line);
                break;
            }
            case 8: {
                DrawingShape5 polyline = new DrawingShape5();
                entry = new NamedObject("polyline", polyline);
                break;
            }
            case 9: {
                DrawPolygonShape polygon = new DrawPolygonShape();
                entry = new NamedObject("polygon", polygon);
                break;
            }
            case 10: {
                RegularPolygonShape regularPolygon = new RegularPolygonShape();
                entry = new NamedObject("regular-polygon", regularPolygon);
                break;
            }
            case 11: {
                DrawShape7 path = new DrawShape7();
                entry = new NamedObject("path", path);
                break;
            }
            case 12: {
                DrawShape circle = new DrawShape();
                entry = new NamedObject("circle", circle);
                break;
            }
            case 13: {
                EllipseShape2 ellipse = new EllipseShape2();
                entry = new NamedObject("ellipse", ellipse);
                break;
            }
            case 14: {
                ShapeGroup group = new ShapeGroup();
                entry = new NamedObject("g", group);
                break;
            }
            case 15: {
                PageThumbnailShape thumbnail = new PageThumbnailShape();
                entry = new NamedObject("page-thumbnail", thumbnail);
                break;
            }
            case 16: {
                DrawShape8 frame = new DrawShape8();
                entry = new NamedObject("frame", frame);
                break;
            }
            case 17: {
                DrawingShape4 measure = new DrawingShape4();
                entry = new NamedObject("measure", measure);
                break;
            }
            case 18: {
                DrawShape6 caption = new DrawShape6();
                entry = new NamedObject("caption", caption);
                break;
            }
            case 19: {
                ConnectorShape2 connector = new ConnectorShape2();
                entry = new NamedObject("connector", connector);
                break;
            }
            case 20: {
                ControlShape control = new ControlShape();
                entry = new NamedObject("control", control);
                break;
            }
            case 21: {
                Scene3D scene = new Scene3D();
                entry = new NamedObject("scene", scene);
                break;
            }
            case 22: {
                CustomShape customShape = new CustomShape();
                entry = new NamedObject("custom-shape", customShape);
                break;
            }
            // Any other name throws, including attribute names: addShape("draw:style-name") finds
            // index 5 and fails with "Wrong element: draw:style-name".
            default:
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Wrong element: ", elementName}));
        }

        // The entry is appended only after the name is accepted, so a failed call leaves shapes
        // unchanged; the returned entry is the same object held in the list, so the caller can
        // fill in its shape.
        shapes.addItem(entry);
        return entry;
    }
    /**
     *Sets a value indicating layout name.
     *
     * @param value Layout name.
     */

    public final void setPageLayoutName(String value) {
        // Sets the value that writeElement writes unconditionally as style:page-layout-name.
        pageLayoutName = value;
    }
    /**
     *Gets a value indicating style name.
     *
     * @return Style name.
     */

    public final String getStyleName() {
        // Returns the raw draw:style-name value, which is null when the attribute was absent.
        return styleName;
    }
    /**
     *Sets a value indicating style name.
     *
     * @param value Style name.
     */

    public final void setStyleName(String value) {
        // A null value leaves the draw:style-name attribute out when the page is written.
        styleName = value;
    }
    /**
     *Gets a value indicating shapes.
     *
     * @return Shapes.
     */

    public final List<NamedObject> getShapes() {
        // Returns the list held by the page itself, so entries added or removed through it change
        // what writeElement writes.
        return shapes;
    }
}
