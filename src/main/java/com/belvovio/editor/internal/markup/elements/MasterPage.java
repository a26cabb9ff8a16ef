/*
 * Holds one master-page element. The constructor reads its attributes and child elements into
 * fields and lists, and writeElement writes them back in a fixed order. One table, KNOWN_NAMES,
 * drives every dispatch: attribute names use positions 0 to 4, single children 5 to 9, repeated
 * style children 10, drawing shapes 11 to 27 and notes 28. Shapes are kept as NamedObject entries
 * tagged with their element name, so the reader, addShape and writeElement must agree on both the
 * name and the concrete type for each position. Shapes keep their input order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class MasterPage extends TextElementBase {

    /**
     * Attribute values are stored as read, without conversion. styleName and pageLayoutName are
     * written without a null check, while the other three are written only when non-null.
     */
    private String styleName;
    private String displayName;
    private String pageLayoutName;
    private String drawStyleName;
    private String nextStyleName;

    /**
     * At most one of each of these children is held. If the input repeats one, the later one
     * replaces the earlier.
     */
    private TextDeclarations header;
    private TextSection headerLeft;
    private TextDeclarationsElement footer;
    private IndexFieldSettings footerLeft;
    private FormsContainer forms;
    /**
     * Repeated style children, kept in input order and written before the shapes.
     */
    private List<StyleElement> styles;
    /**
     * Every drawing shape, in input order. Each entry's name must sit at positions 11 to 27 of
     * KNOWN_NAMES, or writeElement passes over it without output.
     */
    private List<NamedObject> shapes;

    /**
     * Written last, under the presentation prefix.
     */
    private DrawingPage notes;

    /**
     * Attributes are read first, then children. The lists must exist before readChildren starts
     * adding to them, which is why initLists runs first.
     */
    public MasterPage(final XmlReader2 reader) {
        initLists();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attribute names arrive with their prefix, e.g. style:name, and match positions 0
                // to 4.
                switch (KNOWN_NAMES.indexOf(name)) {
                    case 0: // style:name
                        styleName = value;
                        return true;
                    case 1: // style:display-name
                        displayName = value;
                        return true;
                    case 2: // style:page-layout-name
                        pageLayoutName = value;
                        return true;
                    case 3: // draw:style-name
                        drawStyleName = value;
                        return true;
                    case 4: // style:next-style-name
                        nextStyleName = value;
                        return true;
                }

                return false;
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 n) {
                // Children are matched by local name only, so the namespace prefix of a child is
                // not checked. A local name carries no colon, so it can never hit the prefixed
                // attribute entries at positions 0 to 4.
                switch (KNOWN_NAMES.indexOf(reader.getLocalName())) {
                    case 5: // header
                        header = new TextDeclarations(reader);
                        return true;
                    case 6: // header-left
                        headerLeft = new TextSection(reader);
                        return true;
                    case 7: // footer
                        footer = new TextDeclarationsElement(reader);
                        return true;
                    case 8: // footer-left
                        footerLeft = new IndexFieldSettings(reader);
                        return true;
                    case 9: // forms
                        forms = new FormsContainer(reader);
                        return true;
                    case 10: // style
                        StyleElement e = new StyleElement(reader);
                        // Each style child is appended, so every one is kept.
                        styles.addItem(e);
                        return true;
                    case 11: // rect
                        // Each shape is tagged with the same string KNOWN_NAMES holds for its
                        // case. writeElement later looks up that string to choose the cast.
                        RectShape rect = new RectShape(reader);
                        shapes.addItem(new NamedObject("rect", rect));
                        return true;
                    case 12: // line
                        LineShape line = new LineShape(reader);
                        shapes.addItem(new NamedObject("line", line));
                        return true;
                    case 13: // polyline
                        DrawingShape5 pline = new DrawingShape5(reader);
                        shapes.addItem(new NamedObject(
                                "polyline", pline));
                        return true;
                    case 14: // polygon
                        DrawPolygonShape polygon = new DrawPolygonShape(reader);
                        shapes.addItem(new NamedObject(
                                "polygon", polygon));
                        return true;
                    case 15: // regular-polygon
                        RegularPolygonShape register = new RegularPolygonShape(reader);
                        shapes.addItem(new NamedObject(
                                "regular-polygon", register));
                        return true;
                    case 16: // path
                        DrawShape7 path = new DrawShape7(reader);
                        shapes.addItem(new NamedObject(
                                "path", path));
                        return true;
                    case 17: // circle
                        DrawShape circle = new DrawShape(reader);
                        shapes.addItem(new NamedObject(
                                "circle", circle));
                        return true;
                    case 18: // ellipse
                        EllipseShape2 ellipse = new EllipseShape2(
                                reader);
                        shapes.addItem(new NamedObject(
                                "ellipse", ellipse));
                        return true;
                    case 19: // g
                        ShapeGroup group = new ShapeGroup(reader);
                        shapes.addItem(new NamedObject("g", group));
                        return true;
                    case 20: // page-thumbnail
                        PageThumbnailShape prtcl = new PageThumbnailShape(
                                reader);
                        shapes.addItem(new NamedObject(
                                "page-thumbnail", prtcl));
                        return true;
                    case 21: // frame
                        DrawShape8 frame = new DrawShape8(reader);
                        shapes.addItem(new NamedObject("frame", frame));
                        return true;
                    case 22: // measure
                        DrawingShape4 measure = new DrawingShape4(
                                reader);
                        shapes.addItem(new NamedObject(
                                "measure", measure));
                        return true;
                    case 23: // caption
                        DrawShape6 caption = new DrawShape6(reader);
                        shapes.addItem(new NamedObject(
                                "caption", caption));
                        return true;
                    case 24: // connector
                        ConnectorShape2 connector = new ConnectorShape2(reader);
                        shapes.addItem(new NamedObject(
                                "connector", connector));
                        return true;
                    case 25: // control
                        ControlShape control = new ControlShape(
                                reader);
                        shapes.addItem(new NamedObject(
                                "control", control));
                        return true;
                    case 26: // scene
                    {
                        Scene3D scene = new Scene3D(reader);
                        // This is the same entry construction as the other cases. writeElement
                        // casts the value back to Scene3D.
                        shapes.addItem(new NamedObject("scene", scene));
                    }
                    return true;
                    case 27: // custom-shape
                        CustomShape custom = new CustomShape(
                                reader);
                        shapes.addItem(new NamedObject(
                                "custom-shape", custom));
                        return true;
                    case 28: // notes
                        notes = new DrawingPage(reader);
                        return true;
                }

                // Returns false for any child name outside positions 5 to 28.
                return false;
            }
        });
    }


    /**
     * Builds an empty master page: empty lists plus an empty header and footer. writeElement
     * therefore emits those two children, while header-left, footer-left, forms and notes stay
     * absent.
     */
    public MasterPage() {
        initLists();
        header = new TextDeclarations();
        footer = new TextDeclarationsElement();
    }


    /**
     * Shared by both constructors so styles and shapes are never null; writeElement and addShape
     * rely on that.
     */
    private void initLists() {
        styles = new List<StyleElement>();
        shapes = new List<NamedObject>();
    }


    @Override
    public void writeElement(String ns, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String name) {
        // Opens the element and is paired with writeEndElement at the end. The attributes are
        // written before any child element.
        writer.writeAttributeValue(ns, name, null);

        writer.writeAttributeUri("style:name", styleName);
        if (displayName != null) {
            writer.writeAttributeUri("style:display-name", displayName);
        }
        writer.writeAttributeUri("style:page-layout-name", pageLayoutName);
        if (drawStyleName != null) {
            writer.writeAttributeUri("draw:style-name", drawStyleName);
        }
        if (nextStyleName != null) {
            writer.writeAttributeUri("style:next-style-name", nextStyleName);
        }

        // Children follow a fixed order regardless of input order: header, header-left, footer,
        // footer-left, forms, styles, shapes, notes.
        if (header != null) {
            header.writeElement("style", writer, "header");
        }
        if (headerLeft != null) {
            headerLeft.writeElement("style", writer, "header-left");
        }
        if (footer != null) {
            footer.writeElement("style", writer, "footer");
        }
        if (footerLeft != null) {
            footerLeft.writeElement("style", writer, "footer-left");
        }
        if (forms != null) {
            forms.writeElement("office", writer, "forms");
        }

        {
            // The iterator is disposed in finally when TypeHelper reports it as disposable, so
            // cleanup runs even if writing a style throws.
            Iterator<StyleElement> iterator = styles.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        StyleElement style = (StyleElement) iterator.next();
                        style.writeElement("style", writer, "style");
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }

        {
            Iterator<NamedObject> iterator = shapes.iterator();
            {
                try {
                    while (iterator.hasNext()) {
                        NamedObject shape = (NamedObject) iterator.next();
                        // The stored name chooses the cast. A name outside positions 11 to 27
                        // matches no case and is passed over. A value of the wrong type for its
                        // name throws ClassCastException.
                        switch (KNOWN_NAMES.indexOf(shape.getName())) {
                            case 11: // rect
                                ((RectShape) shape.getValue()).writeElement("draw", writer, shape.getName());
                                break;
                            case 12: // line
                                ((LineShape) shape.getValue()).writeElement("draw", writer, shape.getName());
                                break;
                            case 13: // polyline
                                ((DrawingShape5) shape.getValue()).writeElement("draw", writer, shape.getName());
                                break;
                            case 14: // polygon
                                ((DrawPolygonShape) shape.getValue()).writeElement("draw", writer, shape.getName());
                                break;
                            case 15: // regular-polygon
                                ((RegularPolygonShape) shape.getValue()).writeElement("draw", writer, shape.getName());
                                break;
                            case 16: // path
                                ((DrawShape7) shape.getValue()).writeElement("draw", writer, shape.getName());
                                break;
                            case 17: // circle
                                ((DrawShape) shape.getValue()).writeElement("draw", writer, shape.getName());
                                break;
                            case 18: // ellipse
                                ((EllipseShape2) shape.getValue())
                                        .writeElement("draw", writer, shape.getName());
                                break;
                            case 19: // g
                                ((ShapeGroup) shape.getValue()).writeElement("draw", writer,
                                        shape.getName());
                                break;
                            case 20: // page-thumbnail
                                ((PageThumbnailShape) shape.getValue())
                                        .writeElement("draw", writer, shape.getName());
                                break;
                            case 21: // frame
                                ((DrawShape8) shape.getValue()).writeElement("draw", writer, shape.getName());
                                break;
                            case 22: // measure
                                ((DrawingShape4) shape.getValue()).writeElement("draw", writer,
                                        shape.getName());
                                break;
                            case 23: // caption
                                ((DrawShape6) shape.getValue()).writeElement("draw", writer,
                                        shape.getName());
                                break;
                            case 24: // connector
                                ((ConnectorShape2) shape.getValue()).writeElement("draw", writer, shape.getName());
                                break;
                            case 25: // control
                                ((ControlShape) shape.getValue()).writeElement("draw", writer, shape.getName());
                                break;
                            case 26: // scene
                                ((Scene3D) shape.getValue()).writeElement("dr3d", writer, shape.getName());
                                break;
                            case 27: // custom-shape
                                ((CustomShape) shape.getValue()).writeElement("draw", writer, shape.getName());
                                break;
                        }
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }

        if (notes != null) {
            notes.writeElement("presentation", writer, "notes");
        }

        writer.writeEndElement();
    }


    /**
     * Creates an empty shape for an element name and appends it to shapes, so it is written after
     * the existing shapes. Returns the entry so the caller can fill in the shape through getValue.
     * For example, addShape("ellipse") finds position 18 and adds an empty EllipseShape2, while
     * addShape("notes") finds 28, which has no shape case, and throws.
     */
    public final NamedObject addShape(String tagName) {
        NamedObject entry;
        switch (com.belvovio.editor.internal.markup.elements.MasterPage.KNOWN_NAMES.indexOf(tagName)) {
            case 11: // rect
                entry = new NamedObject("rect", new RectShape());
                break;
            case 12: // line
                entry = new NamedObject("line", new LineShape());
                break;
            case 13: // polyline
                entry = new NamedObject("polyline", new DrawingShape5());
                break;
            case 14: // polygon
                entry = new NamedObject("polygon", new DrawPolygonShape());
                break;
            case 15: // regular-polygon
                entry = new NamedObject("regular-polygon", new RegularPolygonShape());
                break;
            case 16: // path
                entry = new NamedObject("path", new DrawShape7());
                break;
            case 17: // circle
                entry = new NamedObject("circle", new DrawShape());
                break;
            case 18: // ellipse
                entry = new NamedObject("ellipse", new EllipseShape2());
                break;
            case 19: // g
                entry = new NamedObject("g", new ShapeGroup());
                break;
            case 20: // page-thumbnail
                entry = new NamedObject("page-thumbnail", new PageThumbnailShape());
                break;
            case 21: // frame
                entry = new NamedObject("frame", new DrawShape8());
                break;
            case 22: // measure
                entry = new NamedObject("measure", new DrawingShape4());
                break;
            case 23: // caption
                entry = new NamedObject("caption", new DrawShape6());
                break;
            case 24: // connector
                entry = new NamedObject("connector", new ConnectorShape2());
                break;
            case 25: // control
                entry = new NamedObject("control", new ControlShape());
                break;
            case 26: // scene
                entry = new NamedObject("scene", new Scene3D());
                break;
            case 27: // custom-shape
                entry = new NamedObject("custom-shape", new CustomShape());
                break;
            default:
                // Any name outside positions 11 to 27, including style and notes, ends here, and
                // nothing is added to the list.
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", tagName}));
        }

        shapes.addItem(entry);

        return entry;
    }


    public final String getStyleName() {
        return this.styleName;
    }


    public final void setStyleName(String value) {
        this.styleName = value;
    }


    public final String getPageLayoutName() {
        return pageLayoutName;
    }


    public final void setPageLayoutName(String value) {
        pageLayoutName = value;
    }


    public final String getDrawStyleName() {
        return this.drawStyleName;
    }


    public final void setDrawStyleName(String value) {
        this.drawStyleName = value;
    }


    /**
     * Returns the field itself, not a copy, so entries the caller adds or removes change what
     * writeElement writes.
     */
    public final List<NamedObject> getShapes() {
        return shapes;
    }


    /**
     * Null unless a notes child was read; the no-argument constructor does not create one.
     */
    public final com.belvovio.editor.internal.markup.elements.DrawingPage getNotes() {
        return notes;
    }


    /**
     * One lookup table for attributes and children alike. Every case number in this class is a
     * position in it, so inserting or reordering entries shifts all of them.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex KNOWN_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("style:name", "style:display-name",
            "style:page-layout-name", "draw:style-name",
            "style:next-style-name", "header", "header-left", "footer",
            "footer-left", "forms", "style", "rect", "line", "polyline",
            "polygon", "regular-polygon", "path", "circle", "ellipse", "g",
            "page-thumbnail", "frame", "measure", "caption", "connector",
            "control", "scene", "custom-shape", "notes");
}
