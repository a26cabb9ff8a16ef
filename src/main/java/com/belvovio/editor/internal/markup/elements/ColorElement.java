/*
 * Reads and writes a color entry with an idx and a mods attribute, at most one color child of six
 * kinds, and an optional styleClr child. The reader constructor uses one name table for both
 * attributes and children: readAttributes handles positions 0 and 1, and readChildren handles
 * positions 2 to 8. writeElement writes the attributes first, then the color, then the style
 * color. The color child is wrapped in a NamedObject whose name picks its cast when writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ColorElement extends TextElementBase {

    private byte index;
    private String modifiers;
    private NamedObject color;
    private ColorTransformList styleColor;
    /**
     * Index 8, styleClr, is stored in styleColor rather than color, which is why the color switch
     * in writeElement has no case for it. Reordering this list shifts every case number.
     */
    private static final NameIndex elementNames = new NameIndex("idx", "mods", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "styleClr");

    public ColorElement(XmlReader2 reader) {
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (elementNames.indexOf(name)) {
                    case 0:
                        // idx goes through ShadowStrength.parse into a byte. mods is kept as the
                        // raw string and written back unchanged.
                        ColorElement.this.index = ShadowStrength.parse(value);
                        return true;
                    case 1:
                        ColorElement.this.modifiers = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node)  {
                // A later color child replaces an earlier one. styleClr is kept apart, so one
                // color and one style color can both be present.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 2:
                        ColorElement.this.color = new NamedObject("scrgbClr", new RgbColor(reader));
                        break;
                    case 3:
                        ColorElement.this.color = new NamedObject("srgbClr", new ColorTransform2(reader));
                        break;
                    case 4:
                        ColorElement.this.color = new NamedObject("hslClr", new ColorTransforms(reader));
                        break;
                    case 5:
                        ColorElement.this.color = new NamedObject("sysClr", new ColorValue(reader));
                        break;
                    case 6:
                        ColorElement.this.color = new NamedObject("schemeClr", new ColorTransformList2(reader));
                        break;
                    case 7:
                        ColorElement.this.color = new NamedObject("prstClr", new ColorTransformList2(reader));
                        break;
                    case 8:
                        ColorElement.this.styleColor = new ColorTransformList(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Leaves index at 0 and the other fields null, so writeElement then writes only the element
     * with the idx for index 0.
     */
    public ColorElement(){

    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // idx is written unconditionally, even when no idx attribute was read. mods is omitted
        // while it is null.
        writer.writeAttributeUri("idx", ShadowStrength.nameOf(this.index));
        if (this.modifiers != null) {
            writer.writeAttributeUri("mods", this.modifiers);
        }

        if (this.color != null) {
            switch (elementNames.indexOf(this.color.getName())) {
                // Color children are written with prefix a and the style color with cs, whatever
                // prefix is passed in. schemeClr and prstClr share ColorTransformList2 and differ
                // only by the stored name.
                case 2:
                    ((RgbColor) this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;
                case 3:
                    ((ColorTransform2) this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;
                case 4:
                    ((ColorTransforms) this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;
                case 5:
                    ((ColorValue) this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;
                case 6:
                    ((ColorTransformList2) this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;
                case 7:
                    ((ColorTransformList2) this.color.getValue()).writeElement("a", writer, this.color.getName());
            }
        }

        if (this.styleColor != null) {
            this.styleColor.writeElement("cs", writer, "styleClr");
        }

        writer.endElement();
    }

    public final byte getIndex() {
        return this.index;
    }

    public final NamedObject getColor() {
        return this.color;
    }

    public final ColorTransformList getStyleColor() {
        return this.styleColor;
    }
}
