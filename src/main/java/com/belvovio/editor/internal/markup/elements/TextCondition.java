/*
 * Reads and writes an element with a text:condition attribute, an optional text:is-hidden flag and
 * text content. After reading the attributes, the reading constructor walks the element's nodes up
 * to its matching end tag, joining text and whitespace nodes into textContent and skipping nested
 * elements. writeElement emits the condition, is-hidden only when it was set, and the collected
 * text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextCondition extends TextElementBase {
    private String condition;
    /**
     * Tri-state flag: -1 means not given, 1 is written as "true" and any other value as "false".
     */
    private byte isHidden; // boolean
    private String textContent;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:condition",
            "text:is-hidden");

    public TextCondition(final XmlReader2 reader) {
        this.initIsHidden();

        this.readAttributes(reader, new AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)){
                    case 0:
                        condition = value;
                        return true;
                    case 1:
                        isHidden = parseBoolean(value);
                        return true;
                }

                return false;
            }
        });

        // An empty element has no content or end tag, so the content loop is skipped.
        if(reader.isEmptyElement())
            return;

        {
            // The start element's name is remembered so the loop can recognise its own end tag.
            final String endElementName = reader.getName();
            boolean skipRead = false;

            // node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
            while ((skipRead && !reader.isEof()) || reader.read()){

                // Node type 15 with the same name is this element's end tag, which ends the loop.
                if(reader.getNodeType() == 15 && StringExtensions.equals(reader.getName(), endElementName))
                    break;

                skipRead = false;

                if(reader.getNodeType() == 1){
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getName())){
                        default:
                            reader.skip();
                            // reader.skip() already moves past the nested element onto the next
                            // node. skipRead makes the next loop test skip read(), which would
                            // otherwise lose that node. The isEof check stops the loop when skip
                            // reached the end of input.
                            skipRead = true;
                            continue;
                    }
                }
                else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    // Text and whitespace nodes are appended in document order, so text split
                    // around a skipped element is joined.
                    this.textContent = StringExtensions.concat(
                            this.textContent,
                            reader.getValue());
                    continue;
                }
            }
        }
    }

    public TextCondition(){
        this.initIsHidden();
    }

    private void initIsHidden() {
        this.isHidden = -1;
    }

    @Override
    public void writeElement(
            final String prefix,
            final OoxmlUriWriter writer,
            final String name) {
        writer.writeAttributeValue(prefix, name, null);

        writer.writeAttributeUri("text:condition", this.condition);
        // -1 leaves the attribute out; 1 writes "true" and any other value writes "false".
        if(this.isHidden != -1)
            writer.writeAttributeUri("text:is-hidden", this.isHidden == 1 ? "true" : "false");

        // Text is written only when some text or whitespace node was read, or when it was set
        // otherwise.
        if(this.textContent != null)
            writer.writeText(this.textContent);

        writer.endElement();
    }
}
