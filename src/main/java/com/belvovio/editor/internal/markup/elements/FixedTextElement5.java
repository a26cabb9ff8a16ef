package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Field element with an optional 'text:fixed' attribute and text content.
 *
 * The 'text:fixed' attribute determines whether the field is fixed or not.
 */
public class FixedTextElement5 extends TextElementBase 
{
    /**
     * Element's attributes names.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex("text:fixed");
    /**
     * The 'text:fixed' attribute.
     */
    private byte fixed;
    /**
     * This field's text.
     */
    private String text;

    /**
     * Create an instance of FixedTextElement5.
     * @param reader Source reader
     */
    public FixedTextElement5(XmlReader2 reader)
    {
        // -1 marks text:fixed as absent, so it is written only if it was read or set.
        this.resetFixed();
        // Read attributes
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String attrName, String attrValue)
            {
                switch (ATTRIBUTE_NAMES.indexOf(attrName))
                {
                    case 0: // 'text:fixed'
                        // Stored as a byte. Only 1 is written back as "true", and any other value
                        // except -1 as "false".
                        fixed = parseBoolean(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Read element text
        // Is element empty
        if (reader.isEmptyElement()) {
            // A self-closing element has no text or end tag. Reading on would consume following
            // siblings, so text stays null.
            return;
        }
        // The name is kept to recognise this element's own end tag.
        String elementName = reader.getName();
        String curName = null;
        boolean isElement = false;
        // reader.skip() leaves the reader on the next node. isElement makes the loop look at that
        // node without calling read(), which would lose it. isEof ends the loop at end of input.
        while ((isElement && !reader.isEof()) || reader.read()) {
            isElement = false;
            switch (reader.getNodeType()) {
                case 1: // element
                    curName = reader.getName();
                    switch (ATTRIBUTE_NAMES.indexOf(curName)) {
                        default:
                            // Nested elements are skipped with their content, so only direct text
                            // nodes make up text.
                            reader.skip();
                            isElement = true;
                            break;
                    }
                    break;
                case 3: // text and whitespace
                // Types 13 and 14 are whitespace and significant whitespace, so whitespace stays
                // part of the text.
                case 13:
                case 14:
                    // Accumulate text
                    this.text = StringHelper.concat(this.text, reader.getValue());
                    break;
                case 15: // end element
                    // Nested elements are consumed by skip, so an end tag with this name closes
                    // this element.
                    if (StringHelper.isEqual(reader.getName(), elementName)) {
                        return;
                    }
                    break;
            }
        }
    }

    public FixedTextElement5()
    {
        this.resetFixed();
    }

    /**
     * Reset 'text:fixed' attribute.
     */
    private void resetFixed()
    {
        this.fixed = (byte) -1;
    }

    /**
     * Write element.
     *
     * @param writer Source writer
     */
    @Override
    public void writeElement(String namespaceId, OoxmlUriWriter writer, String tagName)
    {
        // Write <field>
        writer.writeAttributeValue(namespaceId, tagName, null);
        // Write attributes
        // Write 'text:fixed' 
        if (this.fixed != (byte) -1) {
            writer.writeAttributeUri("text:fixed", this.fixed == 1 ? "true" : "false");
        }
        // Write element text
        if (this.text != null) {
            // text is null when no direct text was read, and nothing is written then.
            writer.writeText(this.text);
        }
        // End element content
        writer.endElement();
    }
}
