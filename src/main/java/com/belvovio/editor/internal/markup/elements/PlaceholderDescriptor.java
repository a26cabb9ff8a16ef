/*
 * Reads and writes a text placeholder: a type, an optional description and the element's text
 * content. The type is parsed through ObjectTypes into an int that defaults to 0, and the
 * description is kept as read. Text nodes up to the matching end tag are joined into content,
 * while child elements are skipped. Writing always emits the type, then the description and
 * content only when they are set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class PlaceholderDescriptor extends TextElementBase {

    private int placeholderType;
    private String description;
    private String content;
    private static final NameIndex attributeNames = new NameIndex("text:placeholder-type", "text:description");

    public PlaceholderDescriptor(XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (PlaceholderDescriptor.attributeNames.indexOf(attrName)) {
                case 0:
                    PlaceholderDescriptor.this.placeholderType = ObjectTypes.parseName(attrValue);
                    return true;
                case 1:
                    PlaceholderDescriptor.this.description = attrValue;
                    return true;
                }
                return false;
            }
        });
        // With no content there is no end tag, so parsing ends after the attributes and content
        // stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        String startName = reader.getName();
        boolean skipNextRead = false;
        // Gather the element's text, skipping any child elements
        while ((skipNextRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.isSameName(reader.getName(), startName))) {
            skipNextRead = false;
            if (reader.getNodeType() == 1) {
                // Looking up child names in the attribute table has no effect, because only the
                // default branch exists and every child element is skipped.
                switch (PlaceholderDescriptor.attributeNames.indexOf(reader.getName())) {
                default:
                    reader.skip();
                    // skip() has already moved the reader, so the next loop test checks isEof
                    // rather than reading past another node.
                    skipNextRead = true;
                    break;
                }
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                this.content = StringHelper.concat(this.content, reader.getValue());
            }
        }
    }

    public PlaceholderDescriptor() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.placeholderType = 0;
    }

    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(name, ns, null);
        // The type is written even when it is still the default 0.
        writer.writeAttributeUri("text:placeholder-type", ObjectTypes.formatName(this.placeholderType));
        if (this.description != null) {
            writer.writeAttributeUri("text:description", this.description);
        }
        if (this.content != null) {
            writer.writeString(this.content);
        }
        writer.writeEndElement();
    }
}
