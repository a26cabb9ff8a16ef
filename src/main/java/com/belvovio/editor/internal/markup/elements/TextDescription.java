/*
 * Reads an element with an optional "text:description" attribute and collects its character
 * content into one string, skipping every child element. writeElement writes the attribute when it
 * is set and the collected text when present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextDescription extends TextElementBase {

    private String description;
    /**
     * Built by joining text and whitespace nodes in order; it stays null when no such node is
     * seen.
     */
    private String text;

    private static final NameIndex attributeNames = new NameIndex("text:description");

    public TextDescription(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override public boolean handle(String localName, String value) {
                switch (attributeNames.indexOf(localName)) {
                    case 0: // text:description
                        description = value;
                        return true;
                }
                return false;
            }
        });
        // An empty element has no content and no end tag, so reading further would run into the
        // nodes after it.
        if (reader.isEmptyElement())
            return;
        // Kept so the loop stops at this element's own end tag.
        String startName = reader.getLocalName();
        boolean skipped = false;
        // After skip(), the reader already sits on the node following the skipped subtree. The
        // next pass must examine that node rather than call read() and lose it, so skipped makes
        // the condition test isEof instead.
        while ((skipped && !reader.isEof()) || reader.read()) {
            // 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName))
                return;
            skipped = false;
            // 1: element
            if (reader.getNodeType() == 1)
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    // Every child element lands here, so its whole subtree, including its text, is
                    // discarded. Content "a <b>x</b> c" keeps "a " and " c" but not "x".
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            // 3, 13, 14: text and whitespace
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                text = StringHelper.concat(text, reader.getValue());
        }
    }

    public TextDescription() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        if (this.description != null)
            writer.writeAttributeUri("text:description", this.description);
        if (this.text != null)
            writer.writeText(this.text);
        writer.writeEndElement();
    }
}
