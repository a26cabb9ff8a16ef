/*
 * Parses five number-style attributes plus the element's text content and writes them back. The
 * reading constructor sets defaults and stores the recognised attributes. For a non-empty element
 * it then scans forward, collecting text nodes into extraAttributes until the end tag whose local
 * name matches the start tag. writeElement emits only the attributes that differ from their unset
 * markers, then the collected text, escaped, before closing the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * 
 * Represents a reference to the number style using the values of attributes.
 * 
 *
 */
public class PageNumberStyle extends TextElementBase {
    private String numFormat;
    /**
     * letterSync and fixed have three states: -1 means unset, 1 is written as true, and any other
     * value is written as false.
     */
    private byte letterSync;
    private byte fixed;
    /**
     * A zero pageAdjust or selectPage counts as absent, so an explicit text:page-adjust of 0 is
     * dropped on output.
     */
    private int pageAdjust;
    private int selectPage;
    /**
     * Accumulates the text nodes found inside the element, not attributes, and is written back
     * after escaping.
     */
    private String extraAttributes;

    private static final NameIndex numberAttributeNames = new NameIndex("style:num-format", "style:num-letter-sync", "text:fixed",
            "text:page-adjust", "text:select-page");

    public PageNumberStyle(XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (numberAttributeNames.indexOf(name)) {
                    case 0:
                        numFormat = value;
                        return true;
                    case 1:
                        letterSync = TextElementBase.parseBoolean(value);
                        return true;
                    case 2:
                        fixed = TextElementBase.parseBoolean(value);
                        return true;
                    case 3:
                        pageAdjust = XmlConvert.parseInt(value);
                        return true;
                    case 4:
                        selectPage = NavigationPositionMap.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // A self-closing element has no content and no end tag to look for, so reading stops here.
        if (reader.isEmptyElement()) {
            return;
        }

        // collect the text content up to the matching end element, skipping child elements
        String endName = reader.getLocalName();
        // After reader.skip() the reader already sits on the next node, so skip makes the next
        // test bypass read() and that node is not lost. isEof stops the loop if the skip ran off
        // the end.
        boolean skip = false;
        while ((skip && !reader.isEof()) || reader.read()) {
            skip = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default, so every child element is skipped whole, text
                // inside it included.
                switch (numberAttributeNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
                continue;
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13
                    || reader.getNodeType() == 14) {
                // Text of node types 3, 13 and 14 is appended in the order it arrives.
                extraAttributes = StringHelper.concat(extraAttributes, reader.getValue());
            } else if (reader.getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), endName)) {
                break;
            }
        }
    }

    public PageNumberStyle() {
        resetDefaults();
    }

    private void resetDefaults() {
        letterSync = -1;
        fixed = -1;
        pageAdjust = 0;
        selectPage = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (numFormat != null) {
            writer.writeAttributeUri("style:num-format", numFormat);
        }

        if (letterSync != -1) {
            writer.writeAttributeUri("style:num-letter-sync", letterSync == 1 ? "true" : "false");
        }

        if (fixed != -1) {
            writer.writeAttributeUri("text:fixed", fixed == 1 ? "true" : "false");
        }

        if (pageAdjust != 0) {
            writer.writeAttributeUri("text:page-adjust", XmlConvert.formatInt(pageAdjust));
        }

        if (selectPage != 0) {
            writer.writeAttributeUri("text:select-page", NavigationPositionMap.format(selectPage));
        }

        if (extraAttributes != null) {
            // escapeText runs before writeRaw emits the text. For example, "1<2 & 3" becomes
            // "1&lt;2 &amp; 3".
            writer.writeRaw(escapeText(extraAttributes));
        }

        writer.writeEndElement();
    }

    /**
     * Escapes only &, < and >, which covers element text; quotes pass through unchanged.
     */
    private static String escapeText(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}
