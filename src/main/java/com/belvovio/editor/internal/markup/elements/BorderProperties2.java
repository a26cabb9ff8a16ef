/*
 * Models a cell border as two optional diagonal flags, an outline flag and up to seven side
 * elements, read from XML attributes and children and written back out. One name table serves both
 * parts: positions 0 to 2 are matched as attributes and positions 3 to 9 as child elements. reset
 * sets the defaults before reading, so any attribute that is absent keeps its default, and
 * writeElement leaves out values still at their default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class BorderProperties2 extends TextElementBase {

    /**
     * A three-state flag: it stays -1 when the attribute is absent, a stored 1 writes "1", and any
     * other value writes "0".
     */
    private byte diagonalUp;

    private byte diagonalDown;

    /**
     * Defaults to true and is written only when false. An outline attribute read as true is
     * therefore not reproduced on output.
     */
    private boolean outline;

    private ColorStyleElement left;

    private ColorStyleElement right;

    private ColorStyleElement top;

    private ColorStyleElement bottom;

    private ColorStyleElement diagonal;

    private ColorStyleElement vertical;

    private ColorStyleElement horizontal;

    public BorderProperties2(final XmlReader2 reader) {
        super();
        // Defaults must be in place before reading so that attributes missing from the XML keep
        // them.
        reset();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                // Attribute names use the shared table, so a name found at positions 3 to 9 gets
                // no case here and is reported as not handled.
                switch (borderAttrLookup.indexOf(name)) {
                    case 0:
                        BorderProperties2.this.diagonalUp = parseBoolean(value);
                        return true;
                    case 1:
                        BorderProperties2.this.diagonalDown = parseBoolean(value);
                        return true;
                    case 2:
                        BorderProperties2.this.outline = XmlConvert.toBoolean(value);
                        return true;
                }

                return false;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Child names use positions 3 to 9. A child named diagonalUp, diagonalDown or
                // outline reaches default and is rejected.
                switch (borderAttrLookup.indexOf(reader.getLocalName())) {
                    case 3:
                        BorderProperties2.this.left = new ColorStyleElement(reader);
                        break;
                    case 4:
                        BorderProperties2.this.right = new ColorStyleElement(reader);
                        break;
                    case 5:
                        BorderProperties2.this.top = new ColorStyleElement(reader);
                        break;
                    case 6:
                        BorderProperties2.this.bottom = new ColorStyleElement(reader);
                        break;
                    case 7:
                        BorderProperties2.this.diagonal = new ColorStyleElement(reader);
                        break;
                    case 8:
                        BorderProperties2.this.vertical = new ColorStyleElement(reader);
                        break;
                    case 9:
                        BorderProperties2.this.horizontal = new ColorStyleElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public BorderProperties2() {
        super();
        reset();
    }

    private void reset() {
        // -1 means the attribute is not set
        this.diagonalUp = -1;
        this.diagonalDown = -1;
        this.outline = true;
    }

    @Override
    public void writeElement(String defaultNs, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(defaultNs, localName, null);
        // For example, an unset flag of -1 writes no attribute, while a flag of 1 writes
        // diagonalUp="1".
        if (this.diagonalUp != -1) {
            writer.writeAttributeUri("diagonalUp", this.diagonalUp == 1 ? "1" : "0");
        }
        if (this.diagonalDown != -1) {
            writer.writeAttributeUri("diagonalDown", this.diagonalDown == 1 ? "1" : "0");
        }
        if (!this.outline) {
            // Inside this branch outline is false, so the attribute written is always "0".
            writer.writeAttributeUri("outline", this.outline ? "1" : "0");
        }
        // Sides are written in a fixed order, left, right, top, bottom, diagonal, vertical,
        // horizontal, whatever order they were read in.
        if (this.left != null) {
            this.left.writeElement("ssml", writer, "left");
        }
        if (this.right != null) {
            this.right.writeElement("ssml", writer, "right");
        }
        if (this.top != null) {
            this.top.writeElement("ssml", writer, "top");
        }
        if (this.bottom != null) {
            this.bottom.writeElement("ssml", writer, "bottom");
        }
        if (this.diagonal != null) {
            this.diagonal.writeElement("ssml", writer, "diagonal");
        }
        if (this.vertical != null) {
            this.vertical.writeElement("ssml", writer, "vertical");
        }
        if (this.horizontal != null) {
            this.horizontal.writeElement("ssml", writer, "horizontal");
        }
        writer.endElement();
    }

    /**
     * Positions 0 to 2 name attributes and 3 to 9 name child elements. Both switches depend on
     * these indices, so reordering breaks reading.
     */
    private static final NameIndex borderAttrLookup = new NameIndex(new String[]{"diagonalUp",
            "diagonalDown", "outline", "left", "right", "top", "bottom",
            "diagonal", "vertical", "horizontal"});
}
