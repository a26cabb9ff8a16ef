/*
 * Reads an element that carries a name, an optional description and an optional data style name as
 * attributes, plus the text found directly inside it, and writes the same back. The constructor
 * first takes the attributes. It then scans forward to the matching end element, joining certain
 * text nodes into content and skipping each nested element whole. writeElement always emits
 * text:name and adds the other parts only when they are non-null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NamedDataStyle extends TextElementBase {
    private String name;
    private String description;
    private String dataStyleName;
    private String content;
    private static final NameIndex keywords = new NameIndex(new String[]{
        "text:name",
        "text:description",
        "style:data-style-name"
    });

    public NamedDataStyle(final XmlReader2 reader) {
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                switch (NamedDataStyle.keywords.indexOf(name)) {
                case 0: {
                    NamedDataStyle.this.name = value;
                    return true;
                }
                case 1: {
                    NamedDataStyle.this.description = value;
                    return true;
                }
                case 2: {
                    NamedDataStyle.this.dataStyleName = value;
                    return true;
                }
                default: {
                    return false;
                }
            }
        }

    });
        // An empty element has no content or end tag to scan for, so content stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        // The loop stops at the first node of type 15 whose local name equals this one.
        String startName = reader.getLocalName();
        boolean firstTime = false;
        // Collects the text content up to the matching end element; child elements are skipped.
        while ((firstTime && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), startName))) {
            firstTime = false;
            if (reader.getNodeType() == 1) {
                switch (NamedDataStyle.keywords.indexOf(reader.getLocalName())) {
                default: {
                    // The keywords switch has only a default branch, so every nested element is
                    // skipped. firstTime then stops the next loop test from calling read(),
                    // because skip already moved past the child and a further read would lose the
                    // node after it.
                    reader.skip();
                    firstTime = true;
                    continue;
                }
                }
            }
            // Only nodes of types 3, 13 and 14 add to content; all other node types are passed
            // over.
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            this.content = StringHelper.concat(this.content, reader.getValue());
        }
    }

    public NamedDataStyle() {
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String xmlns) {
        writer.writeAttributeValue(elementName, xmlns, null);
        writer.writeAttributeUri("text:name", this.name);
        if (this.description != null) {
            writer.writeAttributeUri("text:description", this.description);
        }
        if (this.dataStyleName != null) {
            writer.writeAttributeUri("style:data-style-name", this.dataStyleName);
        }
        if (this.content != null) {
            writer.writeText(this.content);
        }
        writer.writeEndElement();
    }
}
