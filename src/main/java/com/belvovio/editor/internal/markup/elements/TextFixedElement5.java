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
public class TextFixedElement5 extends TextElementBase 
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
     * Create an instance of TextFixedElement5.
     * @param reader Source reader
     */
    public TextFixedElement5(XmlReader2 reader)
    {
        // -1 marks text:fixed as absent, so an element without it is written without it.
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
                        // Stored as a byte. On write, only 1 becomes "true" and any other value
                        // except -1 becomes "false".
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
            // A self-closing element has no text and no end tag. Reading on would consume
            // following siblings, so text stays null.
            return;
        }
        // The name is kept so that this element's own end tag can be recognised.
        String elementName = reader.getName();
        String curName = null;
        boolean isElement = false;
        // After reader.skip() the reader already sits on the next node. isElement makes the loop
        // examine that node without another read(), which would lose it. isEof stops the loop at
        // end of input.
        while ((isElement && !reader.isEof()) || reader.read()) {
            isElement = false;
            switch (reader.getNodeType()) {
                case 1: // element
                    curName = reader.getName();
                    switch (ATTRIBUTE_NAMES.indexOf(curName)) {
                        default:
                            // Nested elements are skipped with their text, so only direct text
                            // nodes of this element form text.
                            reader.skip();
                            isElement = true;
                            break;
                        }
                    break;
                case 3: // text and whitespace
                // Node types 13 and 14 are whitespace and significant whitespace, so whitespace is
                // kept as part of the text.
                case 13:
                case 14:
                    // Accumulate text
                    this.text = StringHelper.concat(this.text, reader.getValue());
                    break;
                case 15: // end element
                    // Nested elements are consumed by skip, so an end tag with this name here
                    // closes this element.
                    if (StringHelper.isEqual(reader.getName(), elementName)) {
                        return;
                    }
                    break;
            }
        }
    }

    public TextFixedElement5()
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
            // text is null when the element had no direct text, and nothing is then written.
            writer.writeText(this.text);
        }
        // End element content
        writer.endElement();
    }
}
