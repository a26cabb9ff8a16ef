/*
 * Holds at most one color child, stored as a NamedObject that pairs the element name with a parsed
 * value object. The reading constructor picks the value class from the child's position in
 * colorNames. writeElement looks the stored name up in the same table to pick the cast, then
 * writes the value under the "a" prefix. createColor builds an empty value for a given name when a
 * color is made in code. All three paths key off colorNames, so the table order and the three
 * switches must stay aligned.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ColorChoice8 extends TextElementBase {
    /**
     * The single chosen color, or null until one is read or created; its name is also the element
     * name used on output.
     */
    private NamedObject color;
    private static final NameIndex colorNames = new NameIndex("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

    public ColorChoice8(XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Each recognised child overwrites color, so with several color children the last
                // one wins; any other name returns false.
                switch (ColorChoice8.colorNames.indexOf(reader.getName())) {
                    case 0:
                        ColorChoice8.this.color = new NamedObject("scrgbClr", new RgbColor(reader));
                        return true;
                    case 1:
                        ColorChoice8.this.color = new NamedObject("srgbClr", new ColorTransform2(reader));
                        return true;
                    case 2:
                        ColorChoice8.this.color = new NamedObject("hslClr", new ColorTransforms(reader));
                        return true;
                    case 3:
                        ColorChoice8.this.color = new NamedObject("sysClr", new ColorValue(reader));
                        return true;
                    case 4:
                        ColorChoice8.this.color = new NamedObject("schemeClr", new ColorTransformList2(reader));
                        return true;
                    case 5:
                        ColorChoice8.this.color = new NamedObject("prstClr", new ColorTransformList2(reader));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ColorChoice8() {
    }

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        if (this.color != null) {
            // The stored name is mapped back to its index, so the cast matches the class that the
            // reader or createColor chose for that name; a name outside the table writes nothing
            // between the start and the end.
            switch (colorNames.indexOf(this.color.getName())) {
                case 0:
                    ((RgbColor)this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;
                case 1:
                    ((ColorTransform2)this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;
                case 2:
                    ((ColorTransforms)this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;
                case 3:
                    ((ColorValue)this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;
                case 4:
                    ((ColorTransformList2)this.color.getValue()).writeElement("a", writer, this.color.getName());
                    break;
                case 5:
                    ((ColorTransformList2)this.color.getValue()).writeElement("a", writer, this.color.getName());
            }
        }

        writer.writeEndElement();
    }

    /**
     * Builds an empty value of the class matching elementName, stores it and returns it, so the
     * caller can fill in a color built in code rather than read from XML.
     */
    public final NamedObject createColor(String elementName) {
        // Only one color may exist: a second call, or a call after a color was read, throws rather
        // than replacing it.
        if (this.color != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Color already is initialized.");
        } else {
            switch (colorNames.indexOf(elementName)) {
                case 0:
                    this.color = new NamedObject("scrgbClr", new RgbColor());
                    break;
                case 1:
                    this.color = new NamedObject("srgbClr", new ColorTransform2());
                    break;
                case 2:
                    this.color = new NamedObject("hslClr", new ColorTransforms());
                    break;
                case 3:
                    this.color = new NamedObject("sysClr", new ColorValue());
                    break;
                case 4:
                    this.color = new NamedObject("schemeClr", new ColorTransformList2());
                    break;
                case 5:
                    this.color = new NamedObject("prstClr", new ColorTransformList2());
                    break;
                // Names outside the six-entry table are rejected: "prstClr" gives index 5 and
                // succeeds, while "rgbClr" lands here and throws.
                default:
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Wrong element: ", elementName}));
            }

            return this.color;
        }
    }

    public final NamedObject getColor() {
        return this.color;
    }
}
