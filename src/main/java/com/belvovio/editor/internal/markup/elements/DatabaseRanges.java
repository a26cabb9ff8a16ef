/*
 * Collects database-range child elements as TableSource5 objects and writes them back.
 * readChildren hands each child to the filter, which parses matching names into ranges;
 * writeElement writes every collected range in list order between writeAttributeValue and
 * endElement.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DatabaseRanges extends TextElementBase {
    public DatabaseRanges(XmlReader2 reader) {
        initRanges();

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Only database-range, position 0 in rangeKeys, is parsed; returning false for any
                // other name leaves it to readChildren.
                switch (rangeKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        TableSource5 range = new TableSource5(reader);
                        ranges.addItem(range);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public DatabaseRanges() {
        initRanges();
    }

    /**
     * Both constructors call this, so ranges is never null when the reader adds to it or when
     * writeElement iterates it.
     */
    private void initRanges() {
        ranges = new List<TableSource5>();
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String value) {
        writer.writeAttributeValue(elementName, value, null);

        Iterator<TableSource5> iterator = ranges.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("table", writer, "database-range");
            }
        } finally {
            // The finally block disposes the iterator if it implements IDisposable, even when
            // writing a range throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }

    private List<TableSource5> ranges;
    private static final NameIndex rangeKeys = new NameIndex(
            new String[]
                    {
                            "database-range"
                    });
}
