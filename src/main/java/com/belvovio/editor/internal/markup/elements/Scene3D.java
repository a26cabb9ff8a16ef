/*
 * Models a 3D scene element with dr3d, svg, draw, presentation, table and text attributes, title
 * and desc text, a list of lights and an ordered list of nested 3D objects. The reading
 * constructor first fills defaults, then maps attributes by prefixed name and children by local
 * name through one shared name table. Enum-like attributes become ints through helper types and
 * numbers become longs. Unset numeric fields keep marker values so writeElement can leave them
 * out. Writing follows the same pattern: attributes in table order, then title, desc, lights and
 * the nested objects.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class Scene3D extends TextElementBase {
    private String vrp;
    private String vpn;
    private String vup;
    /**
     * Index produced by ProjectionNames.toIndex; 0 is the default and is not written.
     */
    private int projection;
    private String distance;
    private String focalLength;
    /**
     * Filled by parseUnsignedLong, and only its low 32 bits are checked when writeElement decides
     * whether to write it.
     */
    private long shadowSlant;
    private int shadeMode;
    private String ambientColor;
    /**
     * Defaults to false and, unlike the other attributes, is always written.
     */
    private boolean lightingMode;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    private String drawStyleName;
    private String drawClassNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private long zIndex;
    private String drawId;
    private String drawLayer;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * Holds three states in a byte: -1 means unset, 1 is written as "true", and any other value is
     * written as "false".
     */
    private byte tableBackground;
    private int anchorType;
    private long anchorPageNumber;
    private String transform;
    private String captionId;
    private String title;
    private String desc;
    /**
     * Kept separate from scenes, so lights are always written before the nested objects whatever
     * order the input used.
     */
    private List<Light3dElement> lights;
    /**
     * Nested objects in read order; each entry's name (scene, extrude, sphere, rotate or cube)
     * decides the type it is cast to on write.
     */
    private List<NamedObject> scenes;

    /**
     * One table serves prefixed attributes (0–28), text children (29, 30), lights (31) and nested
     * objects (32–36, matched by local name). The indices are hard-coded in the switches, so
     * inserting a name shifts every later case. For example, adding one name before "light" would
     * move "light" to index 32, and lights would then parse as nested scenes.
     */
    private static final NameIndex names = new NameIndex("dr3d:vrp",
            "dr3d:vpn", "dr3d:vup", "dr3d:projection", "dr3d:distance", "dr3d:focal-length", "dr3d:shadow-slant",
            "dr3d:shade-mode", "dr3d:ambient-color", "dr3d:lighting-mode", "svg:x", "svg:y", "svg:width", "svg:height",
            "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:z-index",
            "draw:id", "draw:layer", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background",
            "text:anchor-type", "text:anchor-page-number", "dr3d:transform", "draw:caption-id", "title", "desc",
            "light", "scene", "extrude", "sphere", "rotate", "cube");

    public Scene3D(XmlReader2 reader) {
        // Defaults must be set before parsing, because absent attributes keep them and the lists
        // must exist before children are added.
        initDefaults();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attribute names are matched with their prefix. An unprefixed attribute named
                // "title" would hit index 29 and be refused by the default case.
                switch (names.indexOf(name)) {
                    case 0:
                        Scene3D.this.vrp = value;
                        return true;
                    case 1:
                        Scene3D.this.vpn = value;
                        return true;
                    case 2:
                        Scene3D.this.vup = value;
                        return true;
                    case 3:
                        Scene3D.this.projection = ProjectionNames.toIndex(value);
                        return true;
                    case 4:
                        Scene3D.this.distance = value;
                        return true;
                    case 5:
                        Scene3D.this.focalLength = value;
                        return true;
                    case 6:
                        // A parsed value of 4294967295 cannot be told apart from the unset marker,
                        // so it is not written back.
                        Scene3D.this.shadowSlant = parseUnsignedLong(value);
                        return true;
                    case 7:
                        Scene3D.this.shadeMode = ShadeMode.parseShadeMode(value);
                        return true;
                    case 8:
                        Scene3D.this.ambientColor = value;
                        return true;
                    case 9:
                        Scene3D.this.lightingMode = XmlConvert.parseBoolean(value);
                        return true;
                    case 10:
                        Scene3D.this.svgX = value;
                        return true;
                    case 11:
                        Scene3D.this.svgY = value;
                        return true;
                    case 12:
                        Scene3D.this.svgWidth = value;
                        return true;
                    case 13:
                        Scene3D.this.svgHeight = value;
                        return true;
                    case 14:
                        Scene3D.this.drawStyleName = value;
                        return true;
                    case 15:
                        Scene3D.this.drawClassNames = value;
                        return true;
                    case 16:
                        Scene3D.this.presentationStyleName = value;
                        return true;
                    case 17:
                        Scene3D.this.presentationClassNames = value;
                        return true;
                    case 18:
                        Scene3D.this.zIndex = parseUnsignedLong(value);
                        return true;
                    case 19:
                        Scene3D.this.drawId = value;
                        return true;
                    case 20:
                        Scene3D.this.drawLayer = value;
                        return true;
                    case 21:
                        Scene3D.this.endCellAddress = value;
                        return true;
                    case 22:
                        Scene3D.this.endX = value;
                        return true;
                    case 23:
                        Scene3D.this.endY = value;
                        return true;
                    case 24:
                        // The result is stored as a byte, matching the -1 and 1 states that
                        // writeElement checks.
                        Scene3D.this.tableBackground = parseBoolean(value);
                        return true;
                    case 25:
                        Scene3D.this.anchorType = AnchorTypes.parse(value);
                        return true;
                    case 26:
                        Scene3D.this.anchorPageNumber = parseUnsignedLong(value);
                        return true;
                    case 27:
                        Scene3D.this.transform = value;
                        return true;
                    case 28:
                        Scene3D.this.captionId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Children are read after the attributes, and each case consumes its child itself and
        // returns true.
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (names.indexOf(reader.getLocalName())) {
                    case 29:
                        // The first text comes from readElementString. While the reader is not at
                        // node type 15, it advances and appends further element text, so several
                        // pieces can end up joined in title.
                        Scene3D.this.title = reader.readElementString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                Scene3D.this.title = StringHelper.concat(Scene3D.this.title, reader.readElementString());
                            }
                        }
                        return true;
                    case 30:
                        // Text is gathered into desc the same way as for title.
                        Scene3D.this.desc = reader.readElementString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                Scene3D.this.desc = StringHelper.concat(Scene3D.this.desc, reader.readElementString());
                            }
                        }
                        return true;
                    case 31:
                        Light3dElement value = new Light3dElement(reader);
                        Scene3D.this.lights.addItem(value);
                        return true;
                    case 32:
                        // A nested scene calls this same constructor recursively, so scenes nest
                        // as deep as the input does.
                        Scene3D value2 = new Scene3D(reader);
                        // The stored name is the local name without a prefix, and the write loop
                        // looks it up again to choose the cast.
                        Scene3D.this.scenes.addItem(new NamedObject("scene", value2));
                        return true;
                    case 33:
                        DrawingShape value3 = new DrawingShape(reader);
                        Scene3D.this.scenes.addItem(new NamedObject("extrude", value3));
                        return true;
                    case 34:
                        ShapeAttributes value4 = new ShapeAttributes(reader);
                        Scene3D.this.scenes.addItem(new NamedObject("sphere", value4));
                        return true;
                    case 35:
                        DrawShape2 value5 = new DrawShape2(reader);
                        Scene3D.this.scenes.addItem(new NamedObject("rotate", value5));
                        return true;
                    case 36:
                        DrawShapeProperties value6 = new DrawShapeProperties(reader);
                        Scene3D.this.scenes.addItem(new NamedObject("cube", value6));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public Scene3D() {
        initDefaults();
    }

    // 4294967295 and -1 mark values that were not set and are not written.
    private void initDefaults() {
        projection = 0;
        shadowSlant = 4294967295L;
        shadeMode = 0;
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        // Each instance, nested ones included, gets its own fresh lists.
        lights = new List<Light3dElement>();
        scenes = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Attributes are written only when set, in name-table order, and all come before any child
        // element as the XML writer requires.
        writer.writeStartElement(prefix, localName, null);
        if (vrp != null) {
            writer.writeAttributeString("dr3d:vrp", vrp);
        }

        if (vpn != null) {
            writer.writeAttributeString("dr3d:vpn", vpn);
        }

        if (vup != null) {
            writer.writeAttributeString("dr3d:vup", vup);
        }

        // ProjectionNames.toName turns the stored index back into text.
        if (projection != 0) {
            writer.writeAttributeString("dr3d:projection", ProjectionNames.toName(projection));
        }

        if (distance != null) {
            writer.writeAttributeString("dr3d:distance", distance);
        }

        if (focalLength != null) {
            writer.writeAttributeString("dr3d:focal-length", focalLength);
        }

        // Masking keeps the low 32 bits. -1L masks to 4294967295 and is skipped, while 5 masks to
        // 5 and is written as "5".
        if ((shadowSlant & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeString("dr3d:shadow-slant", XmlConvert.toText(shadowSlant));
        }

        if (shadeMode != 0) {
            writer.writeAttributeString("dr3d:shade-mode", ShadeMode.formatShadeMode(shadeMode));
        }

        if (ambientColor != null) {
            writer.writeAttributeString("dr3d:ambient-color", ambientColor);
        }

        // Written whether or not it was read, so the output always carries dr3d:lighting-mode, as
        // "false" by default.
        writer.writeAttributeString("dr3d:lighting-mode", (lightingMode) ? "true" : "false");
        if (svgX != null) {
            writer.writeAttributeString("svg:x", svgX);
        }

        if (svgY != null) {
            writer.writeAttributeString("svg:y", svgY);
        }

        if (svgWidth != null) {
            writer.writeAttributeString("svg:width", svgWidth);
        }

        if (svgHeight != null) {
            writer.writeAttributeString("svg:height", svgHeight);
        }

        if (drawStyleName != null) {
            writer.writeAttributeString("draw:style-name", drawStyleName);
        }

        if (drawClassNames != null) {
            writer.writeAttributeString("draw:class-names", drawClassNames);
        }

        if (presentationStyleName != null) {
            writer.writeAttributeString("presentation:style-name", presentationStyleName);
        }

        if (presentationClassNames != null) {
            writer.writeAttributeString("presentation:class-names", presentationClassNames);
        }

        if ((zIndex & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeString("draw:z-index", XmlConvert.toText(zIndex));
        }

        if (drawId != null) {
            writer.writeAttributeString("draw:id", drawId);
        }

        if (drawLayer != null) {
            writer.writeAttributeString("draw:layer", drawLayer);
        }

        if (endCellAddress != null) {
            writer.writeAttributeString("table:end-cell-address", endCellAddress);
        }

        if (endX != null) {
            writer.writeAttributeString("table:end-x", endX);
        }

        if (endY != null) {
            writer.writeAttributeString("table:end-y", endY);
        }

        if (tableBackground != -1) {
            // Only the byte value 1 gives "true". Since -1 is excluded above, 0 or any other value
            // gives "false".
            writer.writeAttributeString("table:table-background", (tableBackground == 1) ? "true" : "false");
        }

        if (anchorType != 0) {
            writer.writeAttributeString("text:anchor-type", AnchorTypes.toName(anchorType));
        }

        // Uses the same low-32-bit marker test as shadowSlant and zIndex.
        if ((anchorPageNumber & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeString("text:anchor-page-number", XmlConvert.toText(anchorPageNumber));
        }

        if (transform != null) {
            writer.writeAttributeString("dr3d:transform", transform);
        }

        if (captionId != null) {
            writer.writeAttributeString("draw:caption-id", captionId);
        }

        if (title != null) {
            // Title and desc always go under the svg prefix, whatever prefix this element itself
            // was given.
            writeTextElement("svg", writer, "title", title, false);
        }

        if (desc != null) {
            writeTextElement("svg", writer, "desc", desc, false);
        }

        // All lights are written before any nested object, each as dr3d:light.
        Iterator<Light3dElement> iterator = lights.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("dr3d", writer, "light");
            }
        } finally {
            // Disposal in finally runs even if writing a light throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator<NamedObject> iterator1 = scenes.iterator();
        try {
            while (iterator1.hasNext()) {
                NamedObject scene = iterator1.next();
                // The stored name drives both the cast and the element name. For example, "cube"
                // casts to DrawShapeProperties and is written as dr3d:cube. Names outside 32–36 write nothing.
                switch (names.indexOf(scene.getName())) {
                    case 32:
                        ((Scene3D) scene.getValue()).writeElement("dr3d", writer, scene.getName());
                        break;
                    case 33:
                        ((DrawingShape) scene.getValue()).writeElement("dr3d", writer, scene.getName());
                        break;
                    case 34:
                        ((ShapeAttributes) scene.getValue()).writeElement("dr3d", writer, scene.getName());
                        break;
                    case 35:
                        ((DrawShape2) scene.getValue()).writeElement("dr3d", writer, scene.getName());
                        break;
                    case 36:
                        ((DrawShapeProperties) scene.getValue()).writeElement("dr3d", writer, scene.getName());
                        break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }

        // Closes the element opened at the start, after every attribute and child has been
        // written.
        writer.writeEndElement();
    }
}
