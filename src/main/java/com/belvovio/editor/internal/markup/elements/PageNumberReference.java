/*
 * Reads and writes a page-number element that has a select-page attribute mapped to an int code,
 * an optional string-value attribute and free text content. After the attributes, the constructor
 * walks the element's nodes up to its own end tag, skipping child elements and gathering text.
 * writeElement emits both attributes, then the gathered text raw, then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PageNumberReference extends TextElementBase {
    /**
     * Holds a code from NavDirectionMap. It is 0 unless an attribute sets it, and it is written
     * back through toName.
     */
    private int selectPage;
    private String stringValue;
    /**
     * Null when no text was found, and in that case nothing is written for it.
     */
    private String textContent;

    public PageNumberReference(XmlReader2 reader) {
        resetSelectPage();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        PageNumberReference.this.selectPage = NavDirectionMap.toCode(value);
                        return true;
                    }
                    case 1: {
                        PageNumberReference.this.stringValue = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content and no end tag to search for, so reading stops after the
        // attributes.
        if (reader.isEmptyElement())
            return;
        // Kept so the loop ends only at this element's own end tag, not at the end of a nested
        // element with a different name.
        String outerName = reader.getName();
        // child elements are skipped; text content is collected until the matching end element
        boolean needRead = false;
        // When needRead is set and the reader is not at end of file, the test bypasses read() so
        // the node that skip() landed on is examined directly. Otherwise read() advances the
        // reader, and a false result from it ends the loop.
        while ((needRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), outerName))) {
            needRead = false;
            if (reader.getNodeType() == 1) {
                String localName = reader.getName();
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    default:
                        // needRead records that skip() has already moved the reader, and continue
                        // goes straight back to the loop test.
                        reader.skip();
                        needRead = true;
                        continue;
                }
            }
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                this.textContent = StringHelper.concat(this.textContent, reader.readString());
        }
    }

    public PageNumberReference() {
        resetSelectPage();
    }

    private void resetSelectPage() {
        selectPage = 0;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:select-page", "text:string-value");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Always written, including the default code 0 when no attribute was read.
        writer.writeAttributeUri("text:select-page", NavDirectionMap.toName(selectPage));
        if (stringValue != null) {
            writer.writeAttributeUri("text:string-value", stringValue);
        }
        if (textContent != null) {
            writer.writeRaw(textContent);
        }
        writer.writeEndElement();
    }
}
