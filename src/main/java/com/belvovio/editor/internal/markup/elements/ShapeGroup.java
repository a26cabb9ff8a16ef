/*
 * Models a drawing group element: fifteen qualified attributes, a title and description, event
 * listeners, glue points, and an ordered list of child shapes of seventeen kinds, including nested
 * groups. One name table drives it all, with indexes 0–14 for attributes and 15–35 for child
 * element names. The reader constructor wraps each parsed shape in a NamedObject with its element
 * name, and writeElement looks that name up again to choose the cast and prefix. parseLong adds an
 * empty shape of a named kind for building groups in code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ShapeGroup extends TextElementBase {
    private String y;
    /**
     * Held as a long so the full unsigned 32-bit range fits. The value 4294967295 is the unset
     * marker set in initFields.
     */
    private long zIndex;
    private String name;
    private String id;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    /**
     * Cell address and end offsets are stored and written back as read, without parsing.
     */
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * -1 is unset and 1 is true; any other value is written as false.
     */
    private byte tableBackground;
    /**
     * 0 means unset and keeps text:anchor-type out of the output.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String captionId;
    private String title;
    private String description;
    private EventListeners eventListeners;
    /**
     * Glue points and shapes are separate lists, so on write all glue points come before all
     * shapes, however they were interleaved in the input.
     */
    private List<DrawFrameElement> gluePoints;
    /**
     * Each entry pairs the child element name with its parsed object; the name selects the cast in
     * writeElement.
     */
    private List<NamedObject> shapes;
    /**
     * Order matters: both switches and parseLong use these positions as case labels, so inserting
     * a name shifts every later case.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("svg:y", "draw:z-index", "draw:name", "draw:id", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape");

    public ShapeGroup(XmlReader2 reader) {
        // Sets the unset markers and creates both lists before parsing fills them.
        initFields();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attribute names are matched in qualified form, such as draw:z-index, while the
                // children below are matched by local name only.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        ShapeGroup.this.y = value;
                        return true;
                    case 1:
                        // If the parsed value equals the marker, writeElement leaves it out again.
                        ShapeGroup.this.zIndex = parseUnsignedLong(value);
                        return true;
                    case 2:
                        ShapeGroup.this.name = value;
                        return true;
                    case 3:
                        ShapeGroup.this.id = value;
                        return true;
                    case 4:
                        ShapeGroup.this.styleName = value;
                        return true;
                    case 5:
                        ShapeGroup.this.classNames = value;
                        return true;
                    case 6:
                        ShapeGroup.this.presentationStyleName = value;
                        return true;
                    case 7:
                        ShapeGroup.this.presentationClassNames = value;
                        return true;
                    case 8:
                        ShapeGroup.this.endCellAddress = value;
                        return true;
                    case 9:
                        ShapeGroup.this.endX = value;
                        return true;
                    case 10:
                        ShapeGroup.this.endY = value;
                        return true;
                    case 11:
                        // parseBoolean yields the byte that writeElement later compares with 1.
                        ShapeGroup.this.tableBackground = parseBoolean(value);
                        return true;
                    case 12:
                        // AnchorTypes.parse gives an int code; a result of 0 is treated as unset
                        // on write.
                        ShapeGroup.this.anchorType = AnchorTypes.parse(value);
                        return true;
                    case 13:
                        ShapeGroup.this.anchorPageNumber = parseUnsignedLong(value);
                        return true;
                    case 14:
                        ShapeGroup.this.captionId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 15:
                        // As with chart formulas, readString gives the first text, and a non-empty
                        // title keeps appending until its end node.
                        ShapeGroup.this.title = reader.readString();
                        if (!reader.isEmptyElement()) {
                            // collect text until the end node (type 15) is reached
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                ShapeGroup.this.title = StringHelper.concat(ShapeGroup.this.title, reader.readString());
                            }
                        }
                        break;
                    case 16:
                        // Collected like title: the first text plus any further pieces up to the
                        // end node.
                        ShapeGroup.this.description = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                ShapeGroup.this.description = StringHelper.concat(ShapeGroup.this.description, reader.readString());
                            }
                        }
                        break;
                    case 17:
                        // A later event-listeners child replaces an earlier one, whereas glue
                        // points and shapes accumulate.
                        ShapeGroup.this.eventListeners = new EventListeners(reader);
                        break;
                    case 18:
                        // Every glue-point child is kept as its own entry.
                        DrawFrameElement gluePoint = new DrawFrameElement(reader);
                        ShapeGroup.this.gluePoints.addItem(gluePoint);
                        break;
                    case 19:
                        RectShape rect = new RectShape(reader);
                        // The stored name equals the element's local name, which writeElement
                        // relies on to reach the same case again.
                        ShapeGroup.this.shapes.addItem(new NamedObject("rect", rect));
                        break;
                    case 20:
                        LineShape line = new LineShape(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("line", line));
                        break;
                    case 21:
                        DrawingShape5 polyline = new DrawingShape5(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("polyline", polyline));
                        break;
                    case 22:
                        DrawPolygonShape polygon = new DrawPolygonShape(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("polygon", polygon));
                        break;
                    case 23:
                        RegularPolygonShape regularPolygon = new RegularPolygonShape(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("regular-polygon", regularPolygon));
                        break;
                    case 24:
                        DrawShape7 path = new DrawShape7(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("path", path));
                        break;
                    case 25:
                        DrawShape circle = new DrawShape(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("circle", circle));
                        break;
                    case 26:
                        EllipseShape2 ellipse = new EllipseShape2(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("ellipse", ellipse));
                        break;
                    case 27:
                        // Nested groups recurse through this constructor, so the depth of the tree
                        // follows the nesting in the input.
                        ShapeGroup group = new ShapeGroup(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("g", group));
                        break;
                    case 28:
                        PageThumbnailShape pageThumbnail = new PageThumbnailShape(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("page-thumbnail", pageThumbnail));
                        break;
                    case 29:
                        DrawShape8 frame = new DrawShape8(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("frame", frame));
                        break;
                    case 30:
                        DrawingShape4 measure = new DrawingShape4(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("measure", measure));
                        break;
                    case 31:
                        DrawShape6 caption = new DrawShape6(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("caption", caption));
                        break;
                    case 32:
                        ConnectorShape2 connector = new ConnectorShape2(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("connector", connector));
                        break;
                    case 33:
                        ControlShape control = new ControlShape(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("control", control));
                        break;
                    case 34:
                        Scene3D scene = new Scene3D(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("scene", scene));
                        break;
                    case 35:
                        CustomShape customShape = new CustomShape(reader);
                        ShapeGroup.this.shapes.addItem(new NamedObject("custom-shape", customShape));
                        break;
                    // Names outside the table return false, which leaves the node to
                    // readChildren's own handling.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Builds an empty group for construction in code: attributes stay unset and both lists start
     * empty.
     */
    public ShapeGroup() {
        initFields();
    }

    /**
     * Shared by both constructors, so a group read from XML and one built in code start from the
     * same unset markers.
     */
    private void initFields() {
        // 4294967295 (unsigned 32-bit maximum) marks an unset value
        this.zIndex = 4294967295L;
        this.tableBackground = (byte) -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.gluePoints = new List<>();
        this.shapes = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Each attribute is written only when it differs from its unset value: null for strings
        // and the markers for numbers and bytes.
        writer.writeAttributeValue(prefix, localName, null);
        if (this.y != null) {
            writer.writeAttributeUri("svg:y", this.y);
        }
        // Masks to the low 32 bits before comparing with the marker. For example, a zIndex of 3 is
        // written as "3", while 4294967295 is left out.
        if ((this.zIndex & 4294967295L) != 4294967295L) {
            writer.writeAttributeUri("draw:z-index", XmlConvert.toString(this.zIndex));
        }
        if (this.name != null) {
            writer.writeAttributeUri("draw:name", this.name);
        }
        if (this.id != null) {
            writer.writeAttributeUri("draw:id", this.id);
        }
        if (this.styleName != null) {
            writer.writeAttributeUri("draw:style-name", this.styleName);
        }
        if (this.classNames != null) {
            writer.writeAttributeUri("draw:class-names", this.classNames);
        }
        if (this.presentationStyleName != null) {
            writer.writeAttributeUri("presentation:style-name", this.presentationStyleName);
        }
        if (this.presentationClassNames != null) {
            writer.writeAttributeUri("presentation:class-names", this.presentationClassNames);
        }
        if (this.endCellAddress != null) {
            writer.writeAttributeUri("table:end-cell-address", this.endCellAddress);
        }
        if (this.endX != null) {
            writer.writeAttributeUri("table:end-x", this.endX);
        }
        if (this.endY != null) {
            writer.writeAttributeUri("table:end-y", this.endY);
        }
        if (this.tableBackground != -1) {
            // The stored byte becomes the text "true" only when it is 1.
            writer.writeAttributeUri("table:table-background", this.tableBackground == 1 ? "true" : "false");
        }
        if (this.anchorType != 0) {
            writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(this.anchorType));
        }
        // Same low-32-bit marker test as for z-index.
        if ((this.anchorPageNumber & 4294967295L) != 4294967295L) {
            writer.writeAttributeUri("text:anchor-page-number", XmlConvert.toString(this.anchorPageNumber));
        }
        if (this.captionId != null) {
            writer.writeAttributeUri("draw:caption-id", this.captionId);
        }
        // title and desc are written as svg-prefixed text elements, and only when non-null.
        if (this.title != null) {
            writeTextElement("svg", writer, "title", this.title, false);
        }
        if (this.description != null) {
            writeTextElement("svg", writer, "desc", this.description, false);
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }
        // Glue points are written in list order. The finally block disposes the iterator when it
        // implements IDisposable, even if a write throws.
        Iterator<DrawFrameElement> it = this.gluePoints.iterator();
        try {
            while (it.hasNext()) {
                DrawFrameElement e = it.next();
                e.writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        // Shapes are written after every glue point, in list order, each under its stored name.
        Iterator<NamedObject> it2 = this.shapes.iterator();
        try {
            while (it2.hasNext()) {
                NamedObject e2 = it2.next();
                // Looks the stored name up again to pick the cast. A name outside 19–35 matches no
                // case, and that entry is not written.
                switch (ATTRIBUTE_NAMES.indexOf(e2.getName())) {
                    case 19:
                        ((RectShape) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 20:
                        ((LineShape) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 21:
                        ((DrawingShape5) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 22:
                        ((DrawPolygonShape) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 23:
                        ((RegularPolygonShape) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 24:
                        ((DrawShape7) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 25:
                        ((DrawShape) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 26:
                        ((EllipseShape2) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 27:
                        ((ShapeGroup) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 28:
                        ((PageThumbnailShape) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 29:
                        ((DrawShape8) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 30:
                        ((DrawingShape4) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 31:
                        ((DrawShape6) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 32:
                        ((ConnectorShape2) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    case 33:
                        ((ControlShape) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                    // scene is the only shape written with the dr3d prefix; every other kind uses
                    // draw.
                    case 34:
                        ((Scene3D) e2.getValue()).writeElement("dr3d", writer, e2.getName());
                        break;
                    case 35:
                        ((CustomShape) e2.getValue()).writeElement("draw", writer, e2.getName());
                        break;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it2, IDisposable.class)) {
                ((IDisposable) it2).dispose();
            }
        }
        // Closes the element opened at the top of this method, after all of its children.
        writer.writeEndElement();
    }

    /**
     * Creates an empty shape of the kind named by childName, appends it to shapes and returns the
     * entry for the caller to fill. For example, "ellipse" gives index 26 and an EllipseShape2.
     * Names outside 19–35 throw, including attribute names and title or desc.
     */
    public final NamedObject parseLong(String childName) {
        NamedObject entry;
        switch (ATTRIBUTE_NAMES.indexOf(childName)) {
            case 19:
                entry = new NamedObject("rect", new RectShape());
                break;
            case 20:
                entry = new NamedObject("line", new LineShape());
                break;
            case 21:
                entry = new NamedObject("polyline", new DrawingShape5());
                break;
            case 22:
                entry = new NamedObject("polygon", new DrawPolygonShape());
                break;
            case 23:
                entry = new NamedObject("regular-polygon", new RegularPolygonShape());
                break;
            case 24:
                entry = new NamedObject("path", new DrawShape7());
                break;
            case 25:
                entry = new NamedObject("circle", new DrawShape());
                break;
            case 26:
                entry = new NamedObject("ellipse", new EllipseShape2());
                break;
            case 27:
                entry = new NamedObject("g", new ShapeGroup());
                break;
            case 28:
                entry = new NamedObject("page-thumbnail", new PageThumbnailShape());
                break;
            case 29:
                entry = new NamedObject("frame", new DrawShape8());
                break;
            case 30:
                entry = new NamedObject("measure", new DrawingShape4());
                break;
            case 31:
                entry = new NamedObject("caption", new DrawShape6());
                break;
            case 32:
                entry = new NamedObject("connector", new ConnectorShape2());
                break;
            case 33:
                entry = new NamedObject("control", new ControlShape());
                break;
            case 34:
                entry = new NamedObject("scene", new Scene3D());
                break;
            case 35:
                entry = new NamedObject("custom-shape", new CustomShape());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", childName}));
        }
        // Added through the same addItem used for parsed shapes, then returned so the caller can
        // fill the new shape.
        this.shapes.addItem(entry);
        return entry;
    }

    public final String getName() {
        return this.name;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Returns the field itself, so changes made through it show up in the next writeElement.
     */
    public final List<NamedObject> getShapes() {
        return this.shapes;
    }
}
