/*
 * Wraps a single change-info child, read into a CoreProperties, and writes it back under the
 * office prefix between this element's own open and end tags.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChangeInfo extends TextElementBase {
    private CoreProperties changeInfo;

    private static final NameIndex attributeNames;

    static {
        attributeNames = new NameIndex(
                "change-info"
        );
    }

    // ChangeInfo(XmlReader2 reader)
    public ChangeInfo(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Only change-info is taken and any other child returns false; when the input has
                // no such child the field stays null, and writeElement expects it set.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        changeInfo = new CoreProperties(reader);
                        return true;
                }

                return false;
            }
        });
    }

    public ChangeInfo() {
        // Gives writeElement, which writes changeInfo without a null check, an object to write.
        changeInfo = new CoreProperties();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        this.changeInfo.writeElement("office", writer, "change-info");
        writer.writeEndElement();
    }
}
