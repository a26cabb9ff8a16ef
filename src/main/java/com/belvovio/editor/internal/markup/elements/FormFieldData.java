/*
 * Reads up to four child elements (type, default, maxLength, format) into typed fields. It writes
 * back the ones that are set, under the w prefix and in that fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FormFieldData extends TextElementBase {
    private NumericValue type;
    private WordValueElement defaultValue;
    private ValueElement9 maxLength;
    private WordValueElement format;
    /**
     * The positions in this table are the case labels in the child filter below.
     */
    private static final NameIndex attributeNames = new NameIndex(new String[]{"type", "default", "maxLength", "format"});

    public FormFieldData(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // A recognised child is parsed by its field's constructor, and a repeat overwrites
                // the earlier one. Any other child makes the filter return false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        type = new NumericValue(reader);
                        break;
                    case 1:
                        defaultValue = new WordValueElement(reader);
                        break;
                    case 2:
                        maxLength = new ValueElement9(reader);
                        break;
                    case 3:
                        format = new WordValueElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * All fields stay null, so this instance writes an element with no children.
     */
    public FormFieldData() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Null fields are skipped, so the output holds only the children that are set.
        writer.writeAttributeValue(prefix, name, null);
        if (type != null) {
            type.writeElement("w", writer, "type");
        }
        if (defaultValue != null) {
            defaultValue.writeElement("w", writer, "default");
        }
        if (maxLength != null) {
            maxLength.writeElement("w", writer, "maxLength");
        }
        if (format != null) {
            format.writeElement("w", writer, "format");
        }
        writer.writeEndElement();
    }
}
