/*
 * Holds sketch-style settings for a shape: an sd seed attribute, one geometry choice, a type
 * child, a seed child and an extension list. The reading constructor fills these from the
 * attribute and the children, and both seeds start at the unset marker. createType and parseLong
 * each add their child once. writeElement uses its own fixed namespace, writes the geometry under
 * "a" and the other children under "ask", and skips anything unset.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Стиль «скетч» для настройки фигуры.
/// </summary>
public class SketchProperties extends TextElementBase {
    /**
     * 0xFFFFFFFF marks this field and seed as unset. Only the low 32 bits are compared when
     * writing.
     */
    private long sketchSeed;
    /**
     * Tagged with "custGeom" or "prstGeom", so writeElement knows which type to cast the value to.
     */
    private NamedObject geometry;
    private ShapeType type;
    private long seed;
    private ExtensionList3 extLst;

    /**
     * Index 0 is the only attribute, and 1 to 5 are child local names. parseLong and writeElement
     * rely on custGeom and prstGeom staying at positions 1 and 2.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "sd", "custGeom", "prstGeom", "type", "seed", "extLst");

    public SketchProperties(XmlReader2 reader) {
        init();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only the sd entry is accepted here. A name that matches a child position returns
                // false.
                switch (ELEMENT_NAMES.indexOf(name)) {
                    case 0:
                        sketchSeed = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        // Both geometry cases assign the same field, so the last custGeom or
                        // prstGeom child read wins.
                        geometry = new NamedObject("custGeom", new ShapeGeometry(reader));
                        break;
                    case 2:
                        geometry = new NamedObject("prstGeom", new PresetGeometryElement(reader));
                        break;
                    case 3:
                        type = new ShapeType(reader);
                        break;
                    case 4:
                        reader.moveToContent();
                        // The seed comes from the element's text content, not from an attribute.
                        seed = parseUnsignedLong(reader.readString());
                        break;
                    case 5:
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public SketchProperties() {
        init();
    }

    private void init() {
        sketchSeed = 0xFFFFFFFFL;
        seed = 0xFFFFFFFFL;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // The element is written with the "ask" prefix and its own namespace URI, whatever prefix
        // argument is passed.
        writer.writeAttributeValue("ask", name, "http://schemas.microsoft.com/office/drawing/2018/sketchyshapes");

        // Geometry children are written with the "a" prefix, so that prefix is declared for the
        // drawing main namespace when the writer has nothing bound to it.
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        // Masking keeps only the low 32 bits. For example, 0x1FFFFFFFF masks to 0xFFFFFFFF and is
        // omitted, while 42 is written.
        if ((sketchSeed & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("sd", XmlConvert.toXmlString(sketchSeed));
        }

        if (geometry != null) {
            switch (ELEMENT_NAMES.indexOf(geometry.getName())) {
                case 1:
                    ((ShapeGeometry) geometry.getValue()).writeElement("a", writer, geometry.getName());
                    break;
                case 2:
                    ((PresetGeometryElement) geometry.getValue()).writeElement("a", writer, geometry.getName());
                    break;
            }
        }

        if (type != null) {
            type.writeElement("ask", writer, "type");
        }

        if ((seed & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writeTextElement("ask", writer, "seed", XmlConvert.toXmlString(seed), false);
        }

        if (extLst != null) {
            extLst.writeElement("ask", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Создает, добавляет и возвращает новый дочерний элемент <c>type</c>.
    /// </summary>
    public final ShapeType createType() {
        // Throws rather than replace a type child that already exists.
        if (type != null)
            throw new Exception("Only one <type> element can be added.");

        type = new ShapeType();
        return type;
    }

    /**
     * Creates an empty geometry for "custGeom" or "prstGeom" and returns it. It throws if geometry
     * is already set, and any other name throws too: "sd", for example, gives "Wrong element: sd".
     */
    public final NamedObject parseLong(String name) {
        if (geometry != null)
            throw new Exception("Geometry already is initialized.");

        switch (ELEMENT_NAMES.indexOf(name)) {
            case 1:
                geometry = new NamedObject("custGeom", new ShapeGeometry());
                break;
            case 2:
                geometry = new NamedObject("prstGeom", new PresetGeometryElement());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return geometry;
    }

    /// <summary>
    /// Возвращает или задает атрибут <c>sketchSeed</c>, который используется для создания эскиза.
    /// </summary>
    public final long getSketchSeed() {
        return sketchSeed;
    }

    public final void setSketchSeed(long value) {
        sketchSeed = value;
    }

    /// <summary>
    /// Возвращает элемент геометрии.
    /// </summary>
    public final NamedObject getGeometry() {
        return geometry;
    }

    /// <summary>
    /// Возвращает дочерний элемент <c>type</c>.
    /// </summary>
    public final ShapeType getType() {
        return type;
    }

}
