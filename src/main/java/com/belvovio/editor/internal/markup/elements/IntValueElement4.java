/*
 * Stores a calendar type as an int code, parsed from a single attribute by CalendarType and
 * written back as w:val. The reading constructor resets the code to 0, reads the attributes and
 * then skips the element body.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntValueElement4 extends TextElementBase {
    
    public IntValueElement4(XmlReader2 reader) {
        resetValue();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                switch (ATTR_NAMES.indexOf(attrName)) {
                    case 0:
                        // Any attribute that does not match ATTR_NAMES returns false and leaves
                        // the code at 0.
                        IntValueElement4.this.value = CalendarType.parseCalendarType(value);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public IntValueElement4() {
        resetValue();
    }
    
    private int value;

    private void resetValue() {
        // 0 acts as the not-set value: writeElement omits w:val entirely when the code is 0, so
        // such an element is written bare.
        this.value = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (value != 0) writer.writeAttributeUri("w:val", CalendarType.formatCalendarType(value));
        writer.writeEndElement();
    }

    private static final NameIndex ATTR_NAMES = new NameIndex(new String[] {"w_Val"});
}
