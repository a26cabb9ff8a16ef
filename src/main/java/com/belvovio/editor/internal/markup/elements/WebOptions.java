/*
 * Holds web-publishing options read from one element's attributes, and writes back only those that
 * differ from fixed defaults. resetDefaults sets the defaults before parsing so that absent
 * attributes keep them. writeElement compares against the same values, so the two must change
 * together.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * HTML options.
 * 
 */
public class WebOptions extends TextElementBase {

    /**
     * Parsed once when the class loads. Both resetDefaults and writeElement compare against this
     * value.
     */
    public static final int DEFAULT_TARGET_SCREEN_SIZE = ScreenSize.parse("800x600");

    private boolean css;
    private boolean thicket;
    private boolean longFileNames;
    private boolean vml;
    private boolean allowPng;
    private int targetScreenSize;
    /**
     * dpi and codePage hold unsigned 32-bit values in a long.
     */
    private long dpi;
    private long codePage;

    private static final NameIndex ATTRIBUTES = new NameIndex("css", "thicket", "longFileNames", "vml", "allowPng", "targetScreenSize", "dpi", "codePage");


    public WebOptions(final XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0: // css
                        css = XmlConvert.toBoolean(value);
                        return true;

                    case 1: // thicket
                        thicket = XmlConvert.toBoolean(value);
                        return true;

                    case 2: // longFileNames
                        longFileNames = XmlConvert.toBoolean(value);
                        return true;
                    case 3: // vml
                        vml = XmlConvert.toBoolean(value);
                        return true;
                    case 4: // allowPng
                        allowPng = XmlConvert.toBoolean(value);
                        return true;
                    case 5: // targetScreenSize
                        // Converted through ScreenSize, the same helper that formats the value on
                        // output.
                        targetScreenSize = ScreenSize.parse(value);
                        return true;
                    case 6: // dpi
                        dpi = parseUnsignedLong(value);
                        return true;
                    case 7: // codePage
                        codePage = parseUnsignedLong(value);
                        return true;
                }

                return false;
            }
        });

        // After the attributes, the element's remaining content is passed over.
        skipElement(reader);
    }


    public WebOptions() {
        resetDefaults();
    }


    private void resetDefaults() {
        css = true;
        thicket = true;
        longFileNames = true;
        vml = false;
        allowPng = false;
        targetScreenSize = DEFAULT_TARGET_SCREEN_SIZE;
        dpi = 96;
        // All 32 bits set marks codePage as "not given". It is omitted on output unless another
        // value was read or set.
        codePage = 0xFFFFFFFFL;
    }


    @Override
    public void writeElement(String ns, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);

        // The flags that default to true are written only when false, so the value written for
        // them is always "0". vml and allowPng default to false and are written only when true,
        // always as "1".
        if (!css) {
            writer.writeAttributeUri("css", css ? "1" : "0");
        }
        if (!thicket) {
            writer.writeAttributeUri("thicket", thicket ? "1" : "0");
        }
        if (!longFileNames) {
            writer.writeAttributeUri("longFileNames", longFileNames ? "1" : "0");
        }
        if (vml) {
            writer.writeAttributeUri("vml", vml ? "1" : "0");
        }
        if (allowPng) {
            writer.writeAttributeUri("allowPng", allowPng ? "1" : "0");
        }
        // Compared with the parsed default, so a value read from the input that equals it is not
        // written.
        if (targetScreenSize != DEFAULT_TARGET_SCREEN_SIZE) {
            writer.writeAttributeUri("targetScreenSize", ScreenSize.format(targetScreenSize));
        }
        // Masked to 32 bits before comparing with the default 96. For example, dpi 120 is written
        // as 120, while 96 is left out.
        if ((dpi & 0xFFFFFFFFL) != 96L) {
            writer.writeAttributeUri("dpi", XmlConvert.toString(dpi));
        }
        if ((codePage & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("codePage", XmlConvert.toString(codePage));
        }
        writer.writeEndElement();
    }
}
