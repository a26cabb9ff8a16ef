/*
 * Models an element with an optional "count" attribute and a list of "dataRef" children stored as
 * DataReference objects. The reader constructor reads attributes first and children second,
 * looking both up in one NameIndex, so "count" is case 0 and "dataRef" is case 1. writeElement
 * opens the element, adds count only when it was set, writes each reference with prefix "ssml",
 * and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ExternalDataList extends TextElementBase {

    /**
     * 0xFFFFFFFF marks count as not set; reset puts it there.
     */
    private long count;
    private List<DataReference> dataRefs;

    /**
     * The case numbers in both switches are positions in this list, so reordering the names
     * changes which branch runs.
     */
    private static final NameIndex attributeNames = new NameIndex("count", "dataRef");

    public ExternalDataList(final XmlReader2 reader) {
        reset();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (attributeNames.indexOf(localName)) {
                    case 0: // count
                        count = parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        DataReference dataReference = new DataReference(reader);
                        dataRefs.addItem(dataReference);
                        return true;
                }
                return false;
            }
        });
    }

    public ExternalDataList() {
        reset();
    }

    private void reset() {
        this.count = 0xFFFFFFFFL;
        this.dataRefs = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // Only the low 32 bits are compared. A count of 3 gives 3, which differs from the mask, so
        // "3" is written. The default 0xFFFFFFFF is omitted, and so is a parsed 4294967295, which
        // cannot be told apart from unset.
        if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttributeUri("count", XmlConvert.toStringValue(this.count));
        Iterator iterator = this.dataRefs.iterator();
        try {
            while (iterator.hasNext())
                ((DataReference) iterator.next()).writeElement("ssml", writer, "dataRef");
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        writer.writeEndElement();
    }
}
