/*
 * Reads the text:style-name and text:bibliography-data-field attributes of an element and writes
 * them back. The field is stored as an index, which BibliographyFieldMap converts from its name on
 * read and back to a name on write. Any content inside the element is skipped on read, so the
 * written element carries attributes only.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class BibliographyDataField extends TextElementBase {
    private String styleName;
    private int bibliographyField;
    private static final NameIndex attrNames = new NameIndex("text:style-name", "text:bibliography-data-field");

    public BibliographyDataField(XmlReader2 reader) {
        resetBibliographyField();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrNames.indexOf(name)) {
                    case 0: {
                        styleName = value;
                        return true;
                    }
                    case 1: {
                        bibliographyField = BibliographyFieldMap.indexOfField(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public BibliographyDataField() {
        resetBibliographyField();
    }

    private void resetBibliographyField() {
        // Index 0 is the value kept when the field attribute is absent.
        bibliographyField = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(prefix, ns, null);
        if (styleName != null) {
            writer.writeAttributeUri("text:style-name", styleName);
        }
        // Written on every call, unlike the style name. An element read without the attribute is
        // written with the name for index 0.
        writer.writeAttributeUri("text:bibliography-data-field", BibliographyFieldMap.fieldName(bibliographyField));
        writer.writeEndElement();
    }
}
