/*
 * Models a named group element that owns an ordered list of data-pilot-group-member children, each
 * parsed into a TableReference3. The reading constructor takes name from table:name and appends
 * one member per matching child in document order. writeElement emits the name and then replays
 * the members in that same order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DataPilotGroups
        extends TextElementBase {
    private String name;
    /**
     * Both constructors call initMembers before anything else, so this is non-null by the time the
     * child handler appends to it or writeElement iterates it.
     */
    private List<TableReference3> members;

    private static final NameIndex attrKeys = new NameIndex(
            "table:name", // 0
            "data-pilot-group-member"); // 1

    public DataPilotGroups(final XmlReader2 reader) {
        initMembers();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String attributeName, final String attributeValue) {
                switch (attrKeys.indexOf(attributeName)) {
                    case 0: // table:name
                        DataPilotGroups.this.name = attributeValue;
                        return true;
                }

                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // Index 1 is the only child case handled; any other local name returns false.
                switch (attrKeys.indexOf(reader.getLocalName())) {
                    case 1: // data-pilot-group-member
                        final TableReference3 table = new TableReference3(reader);
                        DataPilotGroups.this.members.addItem(table);
                        return true;
                }

                return false;
            }
        });
    }

    public DataPilotGroups() {
        initMembers();
    }

    private void initMembers() {
        this.members = new List<TableReference3>();
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // write start element tag with its attributes
        writer.writeStartElement(prefix, localName, null);
        // Members are always written with prefix table and local name data-pilot-group-member,
        // whatever prefix and local name this element itself was given.
        writer.writeAttributeUri("table:name", this.name); // 0

        // write sub-elements of this element
        Iterator iterator = this.members.iterator();
        // The try/finally makes the dispose step run even if writing a member throws.
        try {
            while (iterator.hasNext()) {
                ((TableReference3) iterator.next()).writeElement("table", writer, "data-pilot-group-member"); // 1
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // end element tag
        writer.writeEndElement();
    }
}
