/*
 * Reads and writes a text field element that holds a text:fixed flag and its text content. After
 * the attribute is handled, the constructor walks the content itself, skipping child elements and
 * gathering text values into one string.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SenderEmailElement extends TextElementBase {

    public SenderEmailElement(XmlReader2 xmlReader) {
        initDefaults();
        readAttributes(xmlReader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        fixed = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // An empty element has no content to walk.
        if (xmlReader.isEmptyElement()) {
            return;
        }

        String startNodeName = xmlReader.getName();
        boolean willContinue = false;
        // willContinue stops the loop from calling read() again after skip() has already moved the
        // reader onto the next node.
        while ((willContinue && !xmlReader.isEof()) || xmlReader.read()) {
            if (xmlReader.getNodeType() == 15 &&
                    StringHelper.equals(xmlReader.getName(), startNodeName)) {
                break;
            }

            willContinue = false;
            // No child element name has a case, so every child element is skipped whole, along
            // with any text inside it.
            if (xmlReader.getNodeType() == 1) {
                switch (attributeNames.indexOf(xmlReader.getName())) {

                }

                xmlReader.skip();
                willContinue = true;
                continue;
            }

            // Values of node types 3, 13 and 14 are appended in order, so text split across
            // several nodes ends up as one string.
            if (xmlReader.getNodeType() == 3 ||
                    xmlReader.getNodeType() == 13 ||
                    xmlReader.getNodeType() == 14) {
                text = StringHelper.concat(text, xmlReader.getValue());
            }
        }
    }

    /**
     * Initializes a new instance of the {@code SenderEmailElement} class.
     */
    public SenderEmailElement() {
        initDefaults();
    }

    private void initDefaults() {
        fixed = -1;
    }

    /**
     * The text:fixed attribute; -1 when not set.
     */
    private byte fixed;

    /**
     * The text content.
     */
    private String text;

    private static final NameIndex attributeNames = new NameIndex("text:fixed");

    @Override
    public void writeElement(String pref, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(pref, name,null);

        // -1 means unset; 1 writes "true" and any other value writes "false".
        if (this.fixed != -1) {
            writer.writeAttributeUri("text:fixed", this.fixed == 1 ? "true" : "false");
        }

        if (this.text != null) {
            writer.writeText(this.text);
        }

        writer.endElement();
    }

}
