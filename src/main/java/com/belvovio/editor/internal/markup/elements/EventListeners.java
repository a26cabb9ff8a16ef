/*
 * Collects event-listener children from two namespaces into one ordered list and writes them back
 * in the order they were read. Each entry pairs a prefixed name with the parsed object, and in
 * writeElement that name picks both the cast and the output prefix. The reading constructor walks
 * the reader by hand until it reaches the end node with this element's name, skipping any other
 * child element.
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

public class EventListeners extends TextElementBase {
    /**
     * Holds NamedObject entries named either "script:event-listener" or
     * "presentation:event-listener", which are names index 0 and 1.
     */
    private List<NamedObject> listeners;

    private static final NameIndex names = new NameIndex("script:event-listener",
            "presentation:event-listener");

    public EventListeners(XmlReader2 reader) {
        // The list is created before the empty-element check, so an empty element still yields an
        // empty, non-null list.
        initListeners();

        if (reader.isEmptyElement()) {
            return;
        }

        // The element's own local name is saved so the loop can recognise the node where reading
        // stops.
        String localName = reader.getLocalName();
        boolean junk = false;
        // A skipped element already leaves the reader on the following node, so no extra read is done then.
        while ((junk && !reader.isEof()) || reader.read()) {
            // Node type 15 with the saved local name ends the loop, leaving the reader on that
            // node.
            if (reader.getNodeType() == 15 &&
                    StringHelper.areEqual(reader.getLocalName(), localName)) {
                break;
            }

            junk = false;
            if (reader.getNodeType() == 1) {
                // The key is built as prefix + ":" + local name, so a listener is only recognised
                // if the document uses the prefix "script" or "presentation".
                switch (names.indexOf(StringHelper.concat(new String[]{reader.getPrefix(), ":", reader.getLocalName()}))) {
                    case 0: {
                        Hyperlink2 value = new Hyperlink2(reader);
                        // The stored name is rebuilt from constants rather than taken from the
                        // reader, so the lookup in writeElement finds index 0 for this entry.
                        listeners.addItem(new NamedObject(StringHelper.concat(new String[]{"script:", "event-listener"}), value));
                        break;
                    }
                    case 1: {
                        PresentationEvent value = new PresentationEvent(reader);
                        listeners.addItem(new NamedObject(StringHelper.concat(new String[]{"presentation:", "event-listener"}), value));
                        break;
                    }
                    default:
                        // Unknown elements are skipped whole, and setting junk makes the next loop
                        // test skip reader.read().
                        reader.skip();
                        junk = true;
                        break;
                }
            }
        }
    }

    public EventListeners() {
        initListeners();
    }

    private void initListeners() {
        this.listeners = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Entries are written in list order, each under the prefix that matches its stored name.
        // An entry whose name matches neither key writes nothing.
        Iterator<NamedObject> iterator = listeners.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject obj = iterator.next();

                switch (names.indexOf(obj.getName())) {
                    case 0:
                        ((Hyperlink2) obj.getValue()).writeElement("script", writer, "event-listener");
                        break;
                    case 1:
                        ((PresentationEvent) obj.getValue()).writeElement("presentation", writer, "event-listener");
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally, and only if it implements IDisposable, so it is
            // released even when writing a child fails.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
