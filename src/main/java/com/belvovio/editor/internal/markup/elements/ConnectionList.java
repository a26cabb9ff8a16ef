/*
 * Holds an ordered list of ShadeGradient entries that are read from, and written back as, child
 * elements named cxn. The reading constructor creates the list and then hands each child to a
 * filter that builds one ShadeGradient per cxn child. The no-argument constructor only creates the
 * empty list, and addConnection appends to it. writeElement emits the entries in list order under
 * the "a" prefix, so reading and writing keep the same sequence.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * cxnLst element (list of connection points)
 */
public class ConnectionList extends TextElementBase {
    private List<ShadeGradient> connections;

    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("cxn");

    public ConnectionList(XmlReader2 element) {
        // The list must exist before readChildren runs, because the filter appends to it.
        this.initConnections();

        this.readChildren(element, new NodeFilter2() {
            @Override

            public boolean accept(XmlReader2 node) {
                // The lookup uses the outer reader's local name; index 0 is cxn, and any other
                // child makes the filter return false.
                switch (ATTRIBUTE_NAMES.indexOf(element.getLocalName())) { 
                    case 0: {

                        ShadeGradient connection = new ShadeGradient(element);
                        ConnectionList.this.connections.addItem(connection);
                        break;
                    }
                    default: return false;
                    }

                return true;
            }
        });

    }

    public ConnectionList() {
        this.initConnections();
    }

    private void initConnections() {
        this.connections = new List<ShadeGradient>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        Iterator iterator = this.connections.iterator();
        try {
            while (iterator.hasNext()) {
                ((ShadeGradient) iterator.next()).writeElement("a", writer, "cxn");
            }
        } finally {
            // the iterator may hold resources
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }

    public final ShadeGradient addConnection() { 
        ShadeGradient connection = new ShadeGradient();
        this.connections.addItem(connection);
        return connection;
    }

    /**
     * Gives the entries as an array in insertion order; with no entries the array is empty.
     */
    public final ShadeGradient[] getConnections() {
        return this.connections.toArray(new ShadeGradient[]{});
    }
}
