/*
 * Holds a single index read from an "idx" attribute and written back as "idx". The reading
 * constructor parses the attribute with parseUnsignedLong and then skips the element body.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IndexElement3 extends TextElementBase {

    public IndexElement3(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                switch (ATTR_NAMES.indexOf(attrName)) {
                    case 0:
                        // If no idx attribute is present, the field keeps the Java default of 0.
                        index = parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public IndexElement3() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Always written, so an instance that never read or set an index emits its default value
        // 0.
        writer.writeAttributeUri("idx", XmlConvert.format(index));
        writer.writeEndElement();
    }

    public final long getIndex() {
        return index;
    }

    public final void setIndex(long index) {
        this.index = index;
    }

    private long index;

    private static final NameIndex ATTR_NAMES = new NameIndex(
            new String[] {"idx"});
}
