/*
 * Reads a border element's nine attributes into fields and writes them back as attributes of an
 * element with no content. The reading constructor first sets defaults. It then lets
 * readAttributes feed each attribute name and value to a handler that picks the field by its
 * position in attributeNames, and finally calls skipElement. writeElement always writes w:val, and
 * writes each other attribute only when its field differs from the default or marker set in
 * resetDefaults. Both constructors share resetDefaults, so a built instance and a parsed one start
 * from the same state.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * 
 * Specifies a border with its style, color, size and spacing.
 * 
 *
 */
public class BorderProperties extends TextElementBase {
    /**
     * Always written on output, even when left at the default 0 from resetDefaults.
     */
    private int borderValue;
    private String color;
    private int themeColor;
    private String themeTint;
    private String themeShade;

    /**
     * Here and in space, 0xFFFFFFFFL marks the value as absent, and writeElement leaves the
     * attribute out while the low 32 bits are all ones.
     */
    private long size;
    private long space;
    private int shadow;
    private int frame;

    /**
     * Order matters: the handler's case numbers are positions in this list, so w_Sz must stay
     * sixth to remain case 5.
     */
    private static final NameIndex attributeNames = new NameIndex("w_Val", "w_Color", "w_ThemeColor", "w_ThemeTint",
            "w_ThemeShade", "w_Sz", "w_Space", "w_Shadow", "w_Frame");

    public BorderProperties(XmlReader2 reader) {
        // Runs before readAttributes so that parsed values overwrite the defaults rather than the
        // reverse.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        borderValue = BorderStyles2.parse(value);
                        return true;
                    case 1:
                        color = value;
                        return true;
                    case 2:
                        themeColor = ThemeColorValues.parseThemeColor(value);
                        return true;
                    case 3:
                        themeTint = value;
                        return true;
                    case 4:
                        themeShade = value;
                        return true;
                    case 5:
                        size = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 6:
                        space = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 7:
                        shadow = BooleanParser.parseBoolean(value);
                        return true;
                    case 8:
                        frame = BooleanParser.parseBoolean(value);
                        return true;
                    default:
                        // Returning false leaves an unmatched attribute to readAttributes' own
                        // handling.
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public BorderProperties() {
        resetDefaults();
    }

    private void resetDefaults() {
        borderValue = 0;
        themeColor = 0;
        size = 0xFFFFFFFFL;
        space = 0xFFFFFFFFL;
        shadow = 0;
        frame = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        writer.writeAttributeUri("w:val", BorderStyles2.format(borderValue));
        if (color != null) {
            writer.writeAttributeUri("w:color", color);
        }

        if (themeColor != 0) {
            writer.writeAttributeUri("w:themeColor", ThemeColorValues.formatThemeColor(themeColor));
        }

        if (themeTint != null) {
            writer.writeAttributeUri("w:themeTint", themeTint);
        }

        if (themeShade != null) {
            writer.writeAttributeUri("w:themeShade", themeShade);
        }

        // Only the low 32 bits are compared. A size of 8 writes w:sz="8", while 0xFFFFFFFF and
        // also 0x1FFFFFFFF are skipped as unset.
        if ((size & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("w:sz", XmlConvert.formatLong(size));
        }

        if ((space & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("w:space", XmlConvert.formatLong(space));
        }

        if (shadow != 0) {
            writer.writeAttributeUri("w:shadow", BooleanParser.formatBoolean(shadow));
        }

        if (frame != 0) {
            writer.writeAttributeUri("w:frame", BooleanParser.formatBoolean(frame));
        }

        writer.writeEndElement();
    }
}
