/*
 * Reads an element carrying an optional text:fixed flag and text content, and writes it back. The
 * constructor parses attributes first, then, unless the element is empty, walks its nodes until
 * its own end tag, appending text values and skipping any child elements. The flag is kept as a
 * three-state byte so writing can leave the attribute out when it was never given.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FixedText2 extends TextElementBase {

    /**
     * -1 means unset; on write, 1 becomes "true" and any other value "false".
     */
    private byte fixed;

    private String text;
    
    private static final NameIndex NAMES = new NameIndex(new String[]{ "text:fixed" });

    public FixedText2(final XmlReader2 reader) {
        this.initialize();

        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String attributeValue) {
                int nameId = NAMES.indexOf(name);
                String value = attributeValue;

                switch (nameId) {
                case 0:
                    fixed = TextElementBase.parseBoolean(value);
                    return true;
                default:
                    return false;
                }
            }
        });

        if (reader.isEmptyElement()) {
            return;
        }

        String elementName = reader.getLocalName();

        boolean nextNode = false;
        // When nextNode is set, reader.skip() has already moved to the following node, so the loop
        // examines that node instead of calling read() and passing over it.
        while ((nextNode != false && !reader.isEof()) || reader.read()) {
            nextNode = false; // A sentinel to go to next node after end of element, 
                             // so when reader returns to an endElement, relative to TextElement, nesting level it terminates cycle
            if ((reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), elementName))) {
                break; 
            }

            // Every child element reaches the default branch, since no case is defined, and its
            // whole subtree is skipped.
            if (reader.getNodeType() == 1) {
                int elementId = NAMES.indexOf(reader.getLocalName());

                switch (elementId) {
                default:
                    reader.skip();
                    nextNode = true;
                }
            }
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                // Values of nodes of type 3, 13 and 14 are joined in document order, so text split
                // over several nodes is kept whole.
                text = StringHelper.concat(text, reader.getValue());
            }
        }
    }

    public FixedText2() {
        this.initialize();
    }

    private void initialize() {
        this.fixed = -1;
    }

    @Override
    public void writeElement(String prefix, final OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (this.fixed != -1) {
            writer.writeAttributeUri("text:fixed", this.fixed == 1 ? "true" : "false");
        }
        if (this.text != null) {
            writer.writeText(this.text);
        }

        writer.writeEndElement();
    }
}
