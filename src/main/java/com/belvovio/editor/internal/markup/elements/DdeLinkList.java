/*
 * Holds the "dde-link" children of an element as TableSource objects, read from XML and written
 * back in the same order. Each matching child is passed with the reader to the TableSource
 * constructor, which parses it. writeElement opens the element, writes each link with prefix
 * "table" and name "dde-link", then closes it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DdeLinkList extends TextElementBase {

    private List<TableSource> ddeLinks;

    private static final NameIndex attributeNames = new NameIndex("dde-link");

    public DdeLinkList(final XmlReader2 reader) {
        reset();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only the local name "dde-link" is claimed. Other children return false and
                // nothing is added for them.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        TableSource tableSource = new TableSource(reader);
                        ddeLinks.addItem(tableSource);
                        return true;
                }
                return false;
            }
        });
    }

    public DdeLinkList() {
        reset();
    }

    private void reset() {
        this.ddeLinks = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // The iterator is released in the finally below, so a TableSource write that throws still
        // disposes it before the exception propagates.
        Iterator iterator = this.ddeLinks.iterator();
        try {
            while (iterator.hasNext())
                ((TableSource) iterator.next()).writeElement("table", writer, "dde-link");
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        writer.writeEndElement();
    }
}
