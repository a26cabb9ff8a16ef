/*
 * Collects the text of each entityType child as a LocationKind code and writes the list back as
 * entityType children. The reading constructor passes every child to a filter that accepts only
 * entityType, reads its text, parses it and appends the result. writeElement walks the list in
 * insertion order and formats each code back to text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * 
 * List of entity types read from the entityType child elements.
 * 
 *
 */
public final class EntityTypeList extends TextElementBase {
    /**
     * Holds the codes in document order, and duplicates are kept.
     */
    private List<Integer> entityTypes = new List<Integer>();

    private static final NameIndex entityTypeName = new NameIndex("entityType");

    public EntityTypeList(XmlReader2 reader) {
        this();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (entityTypeName.indexOf(reader.getLocalName())) {
                    case 0:
                        // This first read may return only part of the text, so the loop below
                        // keeps appending.
                        String text = reader.readString();

                        // An empty entityType element adds no entry, so the written list can be
                        // shorter than the number of children read.
                        if (!reader.isEmptyElement()) {
                            // Keeps reading and appending text until the reader reports node type
                            // 15, so content that arrives in several pieces is parsed once as a
                            // whole.
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                text = StringHelper.concat(text, reader.readString());
                            }

                            int kind = LocationKind.parseLocationKind(text);
                            entityTypes.addItem(kind);
                        }

                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * 
     * Initializes a new instance of the {@link EntityTypeList} class
     * 
     */
    public EntityTypeList() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        Iterator iterator = entityTypes.iterator();
        try {
            while (iterator.hasNext()) {
                // Each entry is written under the cx prefix, whatever prefix this element itself
                // was given.
                writeTextElement("cx", writer, "entityType",
                        LocationKind.formatLocationKind(TypeHelper.cast(iterator.next(), int.class).intValue()), false);
            }
        } finally {
            // release the iterator when it is disposable
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
