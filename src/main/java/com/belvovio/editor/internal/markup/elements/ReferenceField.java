/*
 * Holds a reference field's target name, a reference format code and the text inside the element.
 * The reading constructor takes the two attributes, then walks the content up to the matching
 * close, joining text values into textContent. writeElement emits the attributes that are set and
 * then the text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * An element with text:ref-name and text:reference-format attributes and text content.
 */
public class ReferenceField extends TextElementBase {

    public ReferenceField(final XmlReader2 reader) {
        this.resetDefaults();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                // referenceFormat is converted with TextFieldTypeMap.parseFieldType, and other
                // attributes return false.
                switch (ReferenceField.attrNames.indexOf(localName)) {
                    case 0: {
                        refName = value;
                        break;
                    }
                    case 1: {
                        referenceFormat = TextFieldTypeMap.parseFieldType(value);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });

        // An empty element has no content, so textContent stays null and no text is written later.
        if (reader.isEmptyElement()) {
            return;
        }
        String freeze = reader.getLocalName();

        boolean skipSubtree = false;
        // The loop ends at the end of input or at a type 15 node whose local name equals the
        // starting element's. After a skip, skipSubtree lets it test the current node without
        // reading past it.
        while (((skipSubtree && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), freeze))) {
            skipSubtree = false;

            if (reader.getNodeType() == 1) {
                // No child name has a case here, so every type 1 node is skipped together with its
                // subtree and its text is not collected.
                switch (ReferenceField.attrNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        skipSubtree = true;
                        continue;
                    }
                }
            }

            switch (reader.getNodeType()) {
                case 3:
                case 13:
                case 14:
                    // Values of node types 3, 13 and 14 are appended in order, so text split
                    // across nodes, such as "Fig" then ". 1", is joined into one string.
                    this.textContent = StringHelper.concat(this.textContent, reader.getValue());
                    break;
            }
        }
    }

    public ReferenceField() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.referenceFormat = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);

        if (this.refName != null) {
            writer.writeAttributeUri("text:ref-name", this.refName);
        }
        // Format 0, set by resetDefaults, is the default and is not written.
        if (this.referenceFormat != 0) {
            writer.writeAttributeUri("text:reference-format", TextFieldTypeMap.formatFieldType(this.referenceFormat));
        }

        if (this.textContent != null) {
            writer.writeText(this.textContent);
        }

        writer.writeEndElement();
    }

    private String refName;

    private int referenceFormat;

    private String textContent;

    private static final NameIndex attrNames = new NameIndex(
            "text:ref-name", "text:reference-format"
    );
}
