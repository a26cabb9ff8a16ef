/*
 * Collects the "ext" children of an element as ElementWrapper2 entries and writes them back out.
 * The reader constructor returns at once for an empty element. Otherwise it walks the nodes until
 * the end tag whose name matches the start tag, wrapping each "ext" child and skipping any other
 * child element. writeElement opens the tag, writes each stored entry in list order, disposes the
 * iterator if it is IDisposable, and closes the tag.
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

/// <summary>
/// Specifies the list of extensions attached to a given part.
/// </summary>
public class ExtensionList extends TextElementBase {

    /**
     * Entries appear in document order; they are created empty by both constructors, so
     * writeElement never meets a null list.
     */
    private List<ElementWrapper2> entries;

    public ExtensionList(XmlReader2 xml) {
        initEntries();

        // An empty element has no children, so entries stays empty.
        if (xml.isEmptyElement())
            return;

        // The start tag's name is kept so that the loop can stop at the end tag with that name.
        String base = xml.getName();
        boolean reading = false;
        // Node types: 1 is an element, 15 is an end element
        while ((reading && !xml.read() || xml.isEof())
                && (xml.getNodeType() != 15 || !StringHelper.equals(xml.getName(), base))) {
            reading = false;

            if (xml.getNodeType() == 1) {
                switch (attributeNames.indexOf(xml.getName())) {
                    case Ext:
                        ElementWrapper2 children = new ElementWrapper2(xml);
                        entries.addItem(children);
                        // Set after a child has been consumed, either by ElementWrapper2 or by
                        // skip, so the loop knows that step already moved the reader.
                        reading = true;
                        break;

                    default:
                        xml.skip();
                        reading = true;
                }
            }
        }
    }

    public ExtensionList() {
        initEntries();
    }

    private void initEntries() {
        entries = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xml, String tagName) {
        xml.writeAttributeValue(prefix, tagName, null);

        Iterator<ElementWrapper2> entry = entries.iterator();
        try {
            while (entry.hasNext()) {
                // Every entry is written with the fixed prefix "ssml" and tag "ext", whatever
                // prefix this element itself was given.
                entry.next().writeElement("ssml", xml, "ext");
            }
        } finally {
            // Disposal sits in finally, so it runs even if writing an entry throws.
            if (TypeHelper.isInstanceOf(entry, IDisposable.class)) {
                ((IDisposable) entry).dispose();
            }
        }

        xml.writeEndElement();
    }

    /**
     * Equals the position of "ext" in attributeNames.
     */
    private final static int Ext = 0;
    private static final NameIndex attributeNames = new NameIndex("ext");
}
