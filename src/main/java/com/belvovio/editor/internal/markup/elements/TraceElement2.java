/*
 * Stores four optional string attributes, xml:id, traceDataRef, from and to, read verbatim from
 * the element, and writes back only those that are non-null. Any child content is skipped while
 * reading, so only these attributes survive a read and write.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TraceElement2 extends TextElementBase {
    /**
     * Array positions match the switch cases: 0 xml:id, 1 traceDataRef, 2 from, 3 to; xml:id is
     * matched by its full qualified name.
     */
    private static final NameIndex attributeNames = new NameIndex("xml:id", "traceDataRef", "from", "to");

    public TraceElement2(final XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0:
                        xmlId = attrValue;
                        return true;
                    case 1:
                        traceDataRef = attrValue;
                        return true;
                    case 2:
                        fromRef = attrValue;
                        return true;
                    case 3:
                        toRef = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public TraceElement2() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {

        writer.writeAttributeValue(prefix, elementName, null);
        // Each attribute stays null unless it was read, and a null one is left out; the class has
        // no setters, so an instance from the no-argument constructor writes an element with no
        // attributes.
        if (xmlId != null)
            writer.writeAttributeUri("xml:id", xmlId);
        if (traceDataRef != null)
            writer.writeAttributeUri("traceDataRef", traceDataRef);
        if (fromRef != null)
            writer.writeAttributeUri("from", fromRef);
        if (toRef != null)
            writer.writeAttributeUri("to", toRef);
        writer.writeEndElement();
    }

    private String xmlId;
    private String traceDataRef;
    private String fromRef;
    private String toRef;
}
