/*
 * Models a list of DDE connection declarations. The reading constructor appends one DdeLink per
 * matching child element in document order, and writeElement emits them back in the same order
 * inside this element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class DdeConnections extends TextElementBase {
    private List<DdeLink> connections;
    private final static NameIndex CONNECTION_NAMES = new NameIndex("dde-connection-decl");

    public DdeConnections(final XmlReader2 reader) {
        // Must run before readChildren, because the filter appends to connections and would
        // otherwise hit a null list.
        resetDefaults();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only the single name in CONNECTION_NAMES maps to index 0; other child names
                // return false and are not added.
                switch (CONNECTION_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        DdeLink connection = new DdeLink(reader);
                        connections.addItem(connection);
                        break;

                    default:
                        return false;

                }

                return true;
            }
        });
    }

    public DdeConnections() {
        resetDefaults();
    }

    private void resetDefaults() {
        connections = new List<DdeLink>();
    }

    @Override
    public void writeElement(final String elementName, final OoxmlUriWriter writer, final String elementNs) {
        writer.writeAttributeValue(elementName, elementNs, null);

        // An empty list still produces the enclosing element, just with no children. The finally
        // block disposes the iterator when it implements IDisposable, even if a child write
        // throws.
        Iterator iterator = connections.iterator();
        try {
            while (iterator.hasNext()) {
                ((DdeLink) iterator.next()).writeElement("text", writer, "dde-connection-decl");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
