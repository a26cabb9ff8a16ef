package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * 
 * Defines a field that may be fixed, together with its text content.
 * 
 * <p><b>Example:</b>
 * <pre>{@code
 * <style:style style:name="P2" style:family="paragraph" style:parent-style-name="Text_20_body">
 *   <style:paragraph-properties fo:line-height="150%" fo:text-align="justify" style:justify-single-word="false"/>
 *   <style:text-properties fo:language="en" fo:country="US" fo:font-size="12pt" style:font-size-asian="12pt" style:language-asian="zh" style:country-asian="CN" style:font-size-complex="12pt" style:language-complex="hi" style:country-complex="IN"/>
 * </style:style>
 * ...
 * <text:p text:style-name="P2">
 *   <text:page-count>1</text:page-count>
 *   <text:modification-time text:fixed="true">2015-06-11T11:31:32.813</text:modification-time>
 *   <text:modification-time text:fixed="true">2015-06-11T14:15:22.000</text:modification-time>
 * </text:p>
 * }</pre>
 * 
 *
 */
public class TextFixedField2 extends TextElementBase {
    /**
     * 
     * Specifies that the content does not need to be recalculated/updated by the application that is consuming it.
     * 
     */
    private byte fixedState;
    private String textContent;

    private static final NameIndex fixedAttributeName = new NameIndex("text:fixed");

    public TextFixedField2(XmlReader2 reader) {
        // fixedState starts at -1, meaning no text:fixed attribute, unless the handler sets it.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (fixedAttributeName.indexOf(name)) {
                    case 0:
                        fixedState = TextElementBase.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // An empty element has no content, and textContent stays null.
        if (reader.isEmptyElement()) {
            return;
        }

        // collect the text content up to the matching end element, skipping child elements
        String endName = reader.getLocalName();
        boolean skip = false;
        // After reader.skip() the reader already sits on the next node. The skip flag avoids
        // another read() that would step past that node, and the isEndOfElement check stops at the
        // end of input.
        while ((skip && !reader.isEof()) || reader.read()) {
            skip = false;
            // Node types follow System.Xml numbering: 1 element, 3 text, 13 whitespace, 14
            // significant whitespace, 15 end element.
            if (reader.getNodeType() == 1) {
                // The switch has only a default, so every child element is skipped whole and its
                // inner text is not collected.
                switch (fixedAttributeName.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
                continue;
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13
                    || reader.getNodeType() == 14) {
                // Pieces join in document order, so "a<x/>b" yields "ab".
                textContent = StringHelper.concat(textContent, reader.getValue());
            } else if (reader.getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), endName)) {
                break;
            }
        }
    }

    public TextFixedField2() {
        resetDefaults();
    }

    private void resetDefaults() {
        // -1 means the attribute is absent. Otherwise 1 writes "true" and any other value writes
        // "false".
        fixedState = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (fixedState != -1) {
            writer.writeAttributeUri("text:fixed", fixedState == 1 ? "true" : "false");
        }

        if (textContent != null) {
            // The text is written raw, so &, < and > are escaped here first.
            writer.writeRaw(escapeText(textContent));
        }

        writer.writeEndElement();
    }

    /**
     * Escapes only &, < and >, enough for element text. For example, "a<b&c" becomes
     * "a&lt;b&amp;c".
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
