/*
 * Collects row child elements as RowElement objects, parsed from the reader or added with addRow.
 * It writes them back in list order as ssml:row elements inside this element. The filter declines
 * child elements with any other local name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class SsmlRowsElement extends TextElementBase {
    /**
     * Created by initRows in both constructors, so writeElement and addRow can use it straight
     * away.
     */
    private List<RowElement> rows;
    private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex elementNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("row");
    
    public SsmlRowsElement(final XmlReader2 reader) {
        this.initRows();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // Only the local name row matches; the reader is then handed to RowElement to
                // parse that row.
                switch (SsmlRowsElement.elementNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        final RowElement row = new RowElement(reader);
                        SsmlRowsElement.this.rows.addItem(row);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public SsmlRowsElement() {
        this.initRows();
    }
    
    private void initRows() {
        this.rows = new List<RowElement>();
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        final Iterator<RowElement> iterator = this.rows.iterator();
        try {
            while (iterator.hasNext()) {
                // Each row is written with the fixed prefix ssml, independent of the prefix passed
                // in.
                iterator.next().writeElement("ssml", writer, "row");
            }
        } finally {
            // Disposes the iterator when it supports that, even if writing a row throws.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Appends a new empty row and returns it for the caller to fill before the next write.
     */
    public final RowElement addRow() {
        final RowElement row = new RowElement();
        this.rows.addItem(row);
        return row;
    }
    
    public final RowElement[] getRows() {
        return this.rows.toArray(new RowElement[0]);
    }
}
