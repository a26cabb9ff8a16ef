/*
 * Reads and writes a font-face element. The reader constructor copies up to 38 recognized
 * attributes into fields, turning keyword and integer attributes into int codes, and then picks up
 * two optional child elements. writeElement sends the same data back out in a fixed order. An int
 * field of 0 or a String field of null means the attribute is absent, so writeElement skips it;
 * style:name is the one exception and is always written. Both constructors call resetFields first,
 * so a parsed object starts from the same zeroed state as a blank one.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FontFace extends TextElementBase
{
    private String fontFamily;

    /**
     * Keyword code from FontStyles2.parse. 0 means unset and is never written out; fontVariant,
     * fontWeight, fontStretch, fontFamilyGeneric and fontPitch follow the same rule.
     */
    private int fontStyle;

    private int fontVariant;

    private int fontWeight;

    private int fontStretch;

    /**
     * Kept as raw text and never parsed, so the source text goes back out unchanged; unicodeRange,
     * panose1, widths, bbox and the other String attributes work the same way.
     */
    private String fontSize;

    private String unicodeRange;

    /**
     * Integer metrics like this one are parsed with XmlConvert.parseInt and written back only when
     * non-zero, so an explicit 0 in the input is dropped on output; for example svg:slope="0" does
     * not reappear.
     */
    private int unitsPerEm;

    private String panose1;

    private int stemV;

    private int stemH;

    private int slope;

    private int capHeight;

    private int xHeight;

    private int accentHeight;

    private int ascent;

    private int descent;

    private String widths;

    private String bbox;

    private int ideographic;

    private int alphabetic;

    private int mathematical;

    private int hanging;

    private int vIdeographic;

    private int vAlphabetic;

    private int vMathematical;

    private int vHanging;

    private int underlinePosition;

    private int underlineThickness;

    private int strikethroughPosition;

    private int strikethroughThickness;

    private int overlinePosition;

    private int overlineThickness;

    /**
     * Unlike every other attribute, this one is written even when it is null.
     */
    private String styleName;

    private String fontAdornments;

    private int fontFamilyGeneric;

    private int fontPitch;

    private String fontCharset;

    /**
     * Child element read in the second pass; on output it is written with the fixed "svg" prefix
     * after all attributes.
     */
    private FontFaceList fontFaceSrc;

    private HyperlinkProperties definitionSrc;

    /**
     * An entry's position in this table is the case number the handlers use. Entries 0 to 37 are
     * qualified attribute names matched in the attribute handler. Entries 38 and 39 are unprefixed
     * child names matched in the child filter. Inserting or reordering an entry shifts every later
     * case and silently sends values to the wrong fields.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("svg:font-family",
        "svg:font-style", "svg:font-variant", "svg:font-weight", "svg:font-stretch", "svg:font-size",
        "svg:unicode-range", "svg:units-per-em", "svg:panose-1", "svg:stemv", "svg:stemh", "svg:slope",
        "svg:cap-height", "svg:x-height", "svg:accent-height", "svg:ascent", "svg:descent", "svg:widths",
        "svg:bbox", "svg:ideographic", "svg:alphabetic", "svg:mathematical", "svg:hanging", "svg:v-ideographic",
        "svg:v-alphabetic", "svg:v-mathematical", "svg:v-hanging", "svg:underline-position",
        "svg:underline-thickness", "svg:strikethrough-position", "svg:strikethrough-thickness",
        "svg:overline-position", "svg:overline-thickness", "style:name", "style:font-adornments",
        "style:font-family-generic", "style:font-pitch", "style:font-charset", "font-face-src", "definition-src");

    public FontFace(final XmlReader2 reader)
    {
        // Must run before reading, so any attribute that is absent keeps its unset value of 0.
        resetFields();
        // First pass, over attributes; the anonymous handler writes straight into this object's
        // fields.
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // The qualified name is looked up once. Names not in the table fall through to
                // false, and so do the child names at 38 and 39.
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        fontFamily = value;
                        return true;
                    case 1:
                        // Each keyword attribute is parsed by its own helper into an int code, and
                        // writeElement uses the matching format helper, so each parse and format
                        // pair must stay in step for a round trip.
                        fontStyle = FontStyles2.parse(value);
                        return true;
                    case 2:
                        fontVariant = CapsType.parse(value);
                        return true;
                    case 3:
                        fontWeight = FontWeightMapper.parse(value);
                        return true;
                    case 4:
                        fontStretch = FontStretch2.parseFontStretch(value);
                        return true;
                    case 5:
                        fontSize = value;
                        return true;
                    case 6:
                        unicodeRange = value;
                        return true;
                    case 7:
                        unitsPerEm = XmlConvert.parseInt(value);
                        return true;
                    case 8:
                        panose1 = value;
                        return true;
                    case 9:
                        stemV = XmlConvert.parseInt(value);
                        return true;
                    case 10:
                        stemH = XmlConvert.parseInt(value);
                        return true;
                    case 11:
                        slope = XmlConvert.parseInt(value);
                        return true;
                    case 12:
                        capHeight = XmlConvert.parseInt(value);
                        return true;
                    case 13:
                        xHeight = XmlConvert.parseInt(value);
                        return true;
                    case 14:
                        accentHeight = XmlConvert.parseInt(value);
                        return true;
                    case 15:
                        ascent = XmlConvert.parseInt(value);
                        return true;
                    case 16:
                        descent = XmlConvert.parseInt(value);
                        return true;
                    case 17:
                        widths = value;
                        return true;
                    case 18:
                        bbox = value;
                        return true;
                    case 19:
                        ideographic = XmlConvert.parseInt(value);
                        return true;
                    case 20:
                        alphabetic = XmlConvert.parseInt(value);
                        return true;
                    case 21:
                        mathematical = XmlConvert.parseInt(value);
                        return true;
                    case 22:
                        hanging = XmlConvert.parseInt(value);
                        return true;
                    case 23:
                        vIdeographic = XmlConvert.parseInt(value);
                        return true;
                    case 24:
                        vAlphabetic = XmlConvert.parseInt(value);
                        return true;
                    case 25:
                        vMathematical = XmlConvert.parseInt(value);
                        return true;
                    case 26:
                        vHanging = XmlConvert.parseInt(value);
                        return true;
                    case 27:
                        underlinePosition = XmlConvert.parseInt(value);
                        return true;
                    case 28:
                        underlineThickness = XmlConvert.parseInt(value);
                        return true;
                    case 29:
                        strikethroughPosition = XmlConvert.parseInt(value);
                        return true;
                    case 30:
                        strikethroughThickness = XmlConvert.parseInt(value);
                        return true;
                    case 31:
                        overlinePosition = XmlConvert.parseInt(value);
                        return true;
                    case 32:
                        overlineThickness = XmlConvert.parseInt(value);
                        return true;
                    case 33:
                        styleName = value;
                        return true;
                    case 34:
                        fontAdornments = value;
                        return true;
                    case 35:
                        fontFamilyGeneric = FontFamily.parse(value);
                        return true;
                    case 36:
                        fontPitch = LayoutKind.parseLayoutKind(value);
                        return true;
                    case 37:
                        fontCharset = value;
                        return true;
                }
                // False tells readAttributes that this handler did not take the name.
                return false;
            }
        });
        // Second pass, over child elements; only the two names at entries 38 and 39 are taken
        // here.
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 child)
            {
                // Looks up the reader's local name rather than a prefixed name, which is why
                // entries 38 and 39 carry no prefix.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 38:
                        // A repeated child replaces the earlier one, so only the last
                        // font-face-src read is kept.
                        fontFaceSrc = new FontFaceList(reader);
                        break;
                    case 39:
                        definitionSrc = new HyperlinkProperties(reader);
                        break;
                    default:
                        // Returning false leaves any other child name to readChildren.
                        return false;
                }
                return true;
            }
        });
    }

    public FontFace()
    {
        resetFields();
    }

    /**
     * Zeroes only the int fields. String and object fields keep Java's default of null, which
     * stands for absent in writeElement.
     */
    private void resetFields()
    {
        fontStyle = 0;
        fontVariant = 0;
        fontWeight = 0;
        fontStretch = 0;
        xHeight = 0;
        stemV = 0;
        stemH = 0;
        slope = 0;
        unitsPerEm = 0;
        capHeight = 0;
        accentHeight = 0;
        ascent = 0;
        descent = 0;
        ideographic = 0;
        alphabetic = 0;
        mathematical = 0;
        hanging = 0;
        vIdeographic = 0;
        vAlphabetic = 0;
        vMathematical = 0;
        vHanging = 0;
        underlinePosition = 0;
        underlineThickness = 0;
        strikethroughPosition = 0;
        strikethroughThickness = 0;
        overlinePosition = 0;
        overlineThickness = 0;
        fontFamilyGeneric = 0;
        fontPitch = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        // Opens the element. Every attribute call below must come before the child elements and
        // the closing call, because attributes belong to the start tag.
        writer.writeAttributeValue(prefix, name, null);
        if (fontFamily != null)
        {
            writer.writeAttributeUri("svg:font-family", fontFamily);
        }
        if (fontStyle != 0)
        {
            writer.writeAttributeUri("svg:font-style", FontStyles2.format(fontStyle));
        }
        if (fontVariant != 0)
        {
            writer.writeAttributeUri("svg:font-variant", CapsType.format(fontVariant));
        }
        if (fontWeight != 0)
        {
            writer.writeAttributeUri("svg:font-weight", FontWeightMapper.format(fontWeight));
        }
        if (fontStretch != 0)
        {
            writer.writeAttributeUri("svg:font-stretch", FontStretch2.fontStretchName(fontStretch));
        }
        if (fontSize != null)
        {
            writer.writeAttributeUri("svg:font-size", fontSize);
        }
        if (unicodeRange != null)
        {
            writer.writeAttributeUri("svg:unicode-range", unicodeRange);
        }
        if (unitsPerEm != 0)
        {
            // Uses XmlConvert.formatInt, the counterpart of the parseInt used on reading; for
            // example unitsPerEm 2048 is written as svg:units-per-em="2048".
            writer.writeAttributeUri("svg:units-per-em", XmlConvert.formatInt(unitsPerEm));
        }
        if (panose1 != null)
        {
            writer.writeAttributeUri("svg:panose-1", panose1);
        }
        if (stemV != 0)
        {
            writer.writeAttributeUri("svg:stemv", XmlConvert.formatInt(stemV));
        }
        if (stemH != 0)
        {
            writer.writeAttributeUri("svg:stemh", XmlConvert.formatInt(stemH));
        }
        if (slope != 0)
        {
            writer.writeAttributeUri("svg:slope", XmlConvert.formatInt(slope));
        }
        if (capHeight != 0)
        {
            writer.writeAttributeUri("svg:cap-height", XmlConvert.formatInt(capHeight));
        }
        if (xHeight != 0)
        {
            writer.writeAttributeUri("svg:x-height", XmlConvert.formatInt(xHeight));
        }
        if (accentHeight != 0)
        {
            writer.writeAttributeUri("svg:accent-height", XmlConvert.formatInt(accentHeight));
        }
        if (ascent != 0)
        {
            writer.writeAttributeUri("svg:ascent", XmlConvert.formatInt(ascent));
        }
        if (descent != 0)
        {
            writer.writeAttributeUri("svg:descent", XmlConvert.formatInt(descent));
        }
        if (widths != null)
        {
            writer.writeAttributeUri("svg:widths", widths);
        }
        if (bbox != null)
        {
            writer.writeAttributeUri("svg:bbox", bbox);
        }
        if (ideographic != 0)
        {
            writer.writeAttributeUri("svg:ideographic", XmlConvert.formatInt(ideographic));
        }
        if (alphabetic != 0)
        {
            writer.writeAttributeUri("svg:alphabetic", XmlConvert.formatInt(alphabetic));
        }
        if (mathematical != 0)
        {
            writer.writeAttributeUri("svg:mathematical", XmlConvert.formatInt(mathematical));
        }
        if (hanging != 0)
        {
            writer.writeAttributeUri("svg:hanging", XmlConvert.formatInt(hanging));
        }
        if (vIdeographic != 0)
        {
            writer.writeAttributeUri("svg:v-ideographic", XmlConvert.formatInt(vIdeographic));
        }
        if (vAlphabetic != 0)
        {
            writer.writeAttributeUri("svg:v-alphabetic", XmlConvert.formatInt(vAlphabetic));
        }
        if (vMathematical != 0)
        {
            writer.writeAttributeUri("svg:v-mathematical", XmlConvert.formatInt(vMathematical));
        }
        if (vHanging != 0)
        {
            writer.writeAttributeUri("svg:v-hanging", XmlConvert.formatInt(vHanging));
        }
        if (underlinePosition != 0)
        {
            writer.writeAttributeUri("svg:underline-position", XmlConvert.formatInt(underlinePosition));
        }
        if (underlineThickness != 0)
        {
            writer.writeAttributeUri("svg:underline-thickness", XmlConvert.formatInt(underlineThickness));
        }
        if (strikethroughPosition != 0)
        {
            writer.writeAttributeUri("svg:strikethrough-position", XmlConvert.formatInt(strikethroughPosition));
        }
        if (strikethroughThickness != 0)
        {
            writer.writeAttributeUri("svg:strikethrough-thickness", XmlConvert.formatInt(strikethroughThickness));
        }
        if (overlinePosition != 0)
        {
            writer.writeAttributeUri("svg:overline-position", XmlConvert.formatInt(overlinePosition));
        }
        if (overlineThickness != 0)
        {
            writer.writeAttributeUri("svg:overline-thickness", XmlConvert.formatInt(overlineThickness));
        }
        // Has no null check, so style:name is written on every call, even for an object built with
        // the no-argument constructor whose styleName is still null.
        writer.writeAttributeUri("style:name", styleName);
        if (fontAdornments != null)
        {
            writer.writeAttributeUri("style:font-adornments", fontAdornments);
        }
        if (fontFamilyGeneric != 0)
        {
            writer.writeAttributeUri("style:font-family-generic", FontFamily.format(fontFamilyGeneric));
        }
        if (fontPitch != 0)
        {
            writer.writeAttributeUri("style:font-pitch", LayoutKind.formatLayoutKind(fontPitch));
        }
        if (fontCharset != null)
        {
            writer.writeAttributeUri("style:font-charset", fontCharset);
        }
        // Children follow all the attributes, and their prefix is always "svg" whatever prefix is
        // passed in for this element.
        if (fontFaceSrc != null)
        {
            fontFaceSrc.writeElement("svg", writer, "font-face-src");
        }
        if (definitionSrc != null)
        {
            definitionSrc.writeElement("svg", writer, "definition-src");
        }
        // Closes the element after both optional children.
        writer.writeEndElement();
    }
}
