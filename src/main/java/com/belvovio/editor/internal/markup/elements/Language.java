/*
 * Reads three optional string attributes of a language element and writes back those that are
 * non-null. Attributes are matched on the local names in the table below but written as w:val,
 * w:eastAsia and w:bidi. Child content is skipped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class Language extends TextElementBase {
    private String val;
    private String eastAsia;
    private String bidi;

    /**
     * Indexes 0, 1 and 2 map to val, eastAsia and bidi, in that order.
     */
    private static final NameIndex childNames = new NameIndex(
        "w_Val", "w_EastAsia", "w_Bidi"
    );

    public Language(final XmlReader2 reader) {
        super();
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String localName, String value) {
                    switch (childNames.indexOf(localName)) {
                    case 0:
                        val = value;
                        return true;
                    case 1:
                        eastAsia = value;
                        return true;
                    case 2:
                        bidi = value;
                        return true;
                    default:
                        return false;
                    }
                }
            }
        );
        // Only attributes are stored; the rest of the element goes to skipElement.
        skipElement(reader);
    }

    public Language(){
        // empty
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Null means absent. The no-argument constructor leaves all three null, which produces an
        // element with no attributes.
        if (val != null){
            writer.writeAttributeUri("w:val", val);
        }

        if (eastAsia != null){
            writer.writeAttributeUri("w:eastAsia", eastAsia);
        }

        if (bidi != null){
            writer.writeAttributeUri("w:bidi", bidi);
        }

        writer.writeEndElement();
    }
}
