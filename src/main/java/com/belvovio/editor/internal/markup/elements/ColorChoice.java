/*
 * Reads and writes a color choice element with idx and mods attributes, at most one child holding
 * the color in one of six forms, and an optional separate styleClr child. The reader constructor
 * parses the attributes first and then the children, and each recognized color child overwrites
 * colorValue. writeElement emits the attributes, then the color child under prefix a, then the
 * style child under prefix cs.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ColorChoice extends TextElementBase {
    /**
     * Parsed with parseUnsignedLong and defaults to 0. It is written on every writeElement call,
     * even when the source had no idx attribute.
     */
    private long index;
    private String modifiers;
    /**
     * Its name is always one of choiceNames entries 2 to 7, which writeElement maps back to the
     * type that was stored.
     */
    private NamedObject colorValue;
    private ColorTransformList styleColor;
    /**
     * Indexes 0 and 1 are attribute names and 2 to 8 are child element names. Both switches share
     * this one table, so its order must match the case numbers in both.
     */
    private static final NameIndex choiceNames = new NameIndex(
        "idx", "mods", "scrgbClr", "srgbClr", "hslClr",
        "sysClr", "schemeClr", "prstClr", "styleClr"
    );

    public ColorChoice(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String lname, String value) {
                switch (choiceNames.indexOf(lname)) {
                    case 0: {
                        index = TextElementBase.parseUnsignedLong(value);
                        break;
                    }
                    case 1: {
                        modifiers = value;
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Indexes 0 and 1 reach the default branch here, so a child element named idx or
                // mods is not consumed. schemeClr and prstClr are parsed by the same class and
                // differ only in the stored name.
                switch (choiceNames.indexOf(reader.getName())) {
                    case 2: {
                        colorValue = new NamedObject("scrgbClr", new RgbColor(reader));
                        break;
                    }
                    case 3: {
                        colorValue = new NamedObject("srgbClr", new ColorTransform2(reader));
                        break;
                    }
                    case 4: {
                        colorValue = new NamedObject("hslClr", new ColorTransforms(reader));
                        break;
                    }
                    case 5: {
                        colorValue = new NamedObject("sysClr", new ColorValue(reader));
                        break;
                    }
                    case 6: {
                        colorValue = new NamedObject("schemeClr", new ColorTransformList2(reader));
                        break;
                    }
                    case 7: {
                        colorValue = new NamedObject("prstClr", new ColorTransformList2(reader));
                        break;
                    }
                    case 8: {
                        // Kept apart from colorValue, so a color child and a style color can both
                        // be present.
                        ColorChoice.this.styleColor = new ColorTransformList(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ColorChoice() {
    }

    @Override
    public void writeElement(String p, OoxmlUriWriter w, String lname) {
        w.writeAttributeValue(p, lname, null);
        w.writeAttributeUri("idx", XmlConvert.toString(index));
        if (modifiers != null) {
            w.writeAttributeUri("mods", modifiers);
        }
        if (colorValue != null) {
            switch (choiceNames.indexOf(colorValue.getName())) {
                case 2: {
                    ((RgbColor) colorValue.getValue()).writeElement("a", w, colorValue.getName());
                    break;
                }
                case 3: {
                    ((ColorTransform2) colorValue.getValue()).writeElement("a", w, colorValue.getName());
                    break;
                }
                case 4: {
                    ((ColorTransforms) colorValue.getValue()).writeElement("a", w, colorValue.getName());
                    break;
                }
                case 5: {
                    ((ColorValue) colorValue.getValue()).writeElement("a", w, colorValue.getName());
                    break;
                }
                case 6: {
                    ((ColorTransformList2) colorValue.getValue()).writeElement("a", w, colorValue.getName());
                    break;
                }
                case 7: {
                    ((ColorTransformList2) colorValue.getValue()).writeElement("a", w, colorValue.getName());
                    break;
                }
            }
        }
        // Written under the cs prefix, unlike the a prefix used for the color child.
        if (this.styleColor != null) {
            styleColor.writeElement("cs", w, "styleClr");
        }
        w.writeEndElement();
    }

    public final long getIndex() {
        return index;
    }

    public final NamedObject getColorValue() {
        return colorValue;
    }

    public final ColorTransformList getStyleColor() {
        return styleColor;
    }
}
