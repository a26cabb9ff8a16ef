/*
 * Reads and writes a colour-choice element that has an idx attribute and at most one colour child.
 * The reading constructor parses idx through ShadowStrength. It keeps one child chosen from six
 * colour element names, wrapped in a NamedObject that pairs the element name with a parsed value.
 * writeElement emits both back, with the colour under the a prefix. parseLong offers the same
 * choice when building an element in code, creating an empty value of the matching type. One name
 * table drives all three dispatches, so the index chosen when reading decides the cast used when
 * writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * att ColorChoice
 */
public class ColorChoice6 extends TextElementBase {
    /**
     * Color index.
     */
    private byte index;

    /**
     * Holds the element name together with its value. In writeElement the name alone selects the
     * cast, so a value given to setColor must be of the type that name maps to, or writing fails
     * with a ClassCastException. Null means no colour child is written.
     */
    private NamedObject color;

    /**
     * Entry 0 is the idx attribute and entries 1 to 6 are the child names. The switches below
     * hard-code these positions, so reordering or inserting an entry shifts every case.
     */
    private static final NameIndex COLOR_NAMES = new NameIndex("idx",
            "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr",
            "prstClr");

    public ColorChoice6() {

    }

    /**
     * Initializes a new instance of the ColorChoice class, based on XmlReader2 reader.
     *
     * @param reader Reader
     */
    public ColorChoice6(XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only idx is consumed here; returning false marks every other attribute as not
                // handled by this element.
                switch (COLOR_NAMES.indexOf(name)) {
                    case 0: //idx
                        index = ShadowStrength.parse(value);
                        return true;
                }
                return false;
            }
        });

        // Each accepted child overwrites color, so if several colour children appear only the last
        // one is kept.
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Dispatch uses the reader's current local name. For example, srgbClr gives index
                // 2 and is parsed as a ColorTransform2, while schemeClr and prstClr both parse
                // into ColorTransformList2.
                switch (COLOR_NAMES.indexOf(reader.getLocalName())) {
                    case 1: //scrgbClr
                        color = new NamedObject("scrgbClr", new RgbColor(reader));
                        break;

                    case 2: //srgbClr
                        color = new NamedObject("srgbClr", new ColorTransform2(reader));
                        break;

                    case 3: //hslClr
                        color = new NamedObject("hslClr", new ColorTransforms(reader));
                        break;

                    case 4: //sysClr
                        color = new NamedObject("sysClr", new ColorValue(reader));
                        break;

                    case 5: //schemeClr
                        color = new NamedObject("schemeClr", new ColorTransformList2(reader));
                        break;

                    case 6: //prstClr
                        color = new NamedObject("prstClr", new ColorTransformList2(reader));
                        break;

                    default:
                        // Unrecognised children return false and are not taken as a colour.
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // When the writer already maps the DrawingML namespace to the a prefix, the element is
        // opened without a namespace URI; otherwise the URI is passed along with it.
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeAttributeValue(prefix, localName, null);

        // idx is written on every call, even when it was never read; in that case the default byte
        // 0 is formatted.
        writer.writeAttributeUri("idx", ShadowStrength.nameOf(this.index));

        if (this.color != null) {
            // Children always use the prefix a. A stored name outside entries 1 to 6, idx
            // included, matches no case and writes no child.
            switch (COLOR_NAMES.indexOf(this.color.getName())) {
                case 1:
                    ((RgbColor) this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;

                case 2:
                    ((ColorTransform2) this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;

                case 3:
                    ((ColorTransforms) this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;

                case 4:
                    ((ColorValue) this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;

                case 5:
                    ((ColorTransformList2) this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;

                case 6:
                    ((ColorTransformList2) this.color.getValue()).writeElement("a", writer, this.color.getName());
            }
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty color of the given element name; fails if a color is already set.
     */
    public final NamedObject parseLong(String nodeName) {
        // Guards against replacing a colour that was already read or created; setColor is the way
        // to replace one.
        if (this.color != null) {
            throw new Exception("Color already is initialized.");
        } else {
            // Accepts the same six names as reading. idx maps to entry 0 and so also reaches the
            // wrong-element branch.
            switch (COLOR_NAMES.indexOf(nodeName)) {
                case 1: //scrgbClr
                    this.color = new NamedObject("scrgbClr", new RgbColor());
                    break;

                case 2: //srgbClr
                    this.color = new NamedObject("srgbClr", new ColorTransform2());
                    break;

                case 3: //hslClr
                    this.color = new NamedObject("hslClr", new ColorTransforms());
                    break;

                case 4: //sysClr
                    this.color = new NamedObject("sysClr", new ColorValue());
                    break;

                case 5: //schemeClr
                    this.color = new NamedObject("schemeClr", new ColorTransformList2());
                    break;

                case 6: //prstClr
                    this.color = new NamedObject("prstClr", new ColorTransformList2());
                    break;

                default:
                    throw new Exception(StringHelper.concat("Wrong element: ", nodeName));
            }

            // The caller receives the stored pair and fills in the empty value it holds.
            return this.color;
        }
    }

    /**
     * Gets the Color index.
     */
    public final byte getIndex() {
        return this.index;
    }

    /**
     * Sets the Color index.
     */
    public final void setIndex(byte index) {
        // No range check; any byte is stored and later formatted by ShadowStrength.nameOf on
        // write.
        this.index = index;
    }

    /**
     * Gets a Color.
     *
     * Element a:scrgbClr
     * Element a:srgbClr
     * Element a:hslClr
     * Element a:sysClr
     * Element a:schemeClr
     * Element a:prstClr
     */
    public final NamedObject getColor() {
        return this.color;
    }

    /**
     * Sets a Color.
     */
    public final void setColor(NamedObject value) {
        this.color = value;
    }
}
