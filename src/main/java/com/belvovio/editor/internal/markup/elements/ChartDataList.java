/*
 * Collects every "fmtOvr" child as a DataPoint in document order and writes them back, in list
 * order, as "cx:fmtOvr" children inside the element named by the caller. Both constructors create
 * the list first, so items is non-null whenever it is read or written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ChartDataList extends TextElementBase {
    private List<DataPoint> items;
    private static final NameIndex attrNames;
    
    public ChartDataList(final XmlReader2 reader) {
        super();
        // The list must exist before readChildren runs, because the filter appends to it; without
        // this call the first fmtOvr child would hit a null list.
        this.initItems();
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                switch (ChartDataList.attrNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        final DataPoint dataPoint = new DataPoint(reader);
                        // Each match is appended, so repeated fmtOvr children are all kept in
                        // their original order.
                        ChartDataList.this.items.addItem(dataPoint);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public ChartDataList() {
        super();
        this.initItems();
    }
    
    private void initItems() {
        this.items = new List<DataPoint>();
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, (String)null);
        // The finally block disposes the iterator only when TypeHelper reports it as IDisposable,
        // and it does so even if writing a DataPoint throws.
        final Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                final DataPoint item = (DataPoint)iterator.next();
                item.writeElement("cx", writer, "fmtOvr");
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                final IDisposable obj = (IDisposable)iterator;
                obj.dispose();
            }
        }
        writer.writeEndElement();
    }
    
    static {
        attrNames = new NameIndex(new String[] { "fmtOvr" });
    }
}
