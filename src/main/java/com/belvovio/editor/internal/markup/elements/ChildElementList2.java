package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Contains a variable-length list of {@link AccentElement}.
 */
public class ChildElementList2 extends TextElementBase {
    /**
     * Initializes a new instance of the {@link ChildElementList2} class.
     *
     * @param reader The XmlReader2 that contains data to be read.
     */
    public ChildElementList2(final XmlReader2 reader) {
        // The list is created before reading, because the filter appends to it during
        // readChildren.
        initItems();
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only the local name "e" (index 0) is accepted. Any other child returns false and
                // is not added.
                switch (elementName.indexOf(reader.getLocalName())) {
                    case 0: {
                        AccentElement accent = new AccentElement(reader);
                        // Entries are kept in document order. Any count is allowed, including
                        // none.
                        items.addItem(accent);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link ChildElementList2} class.
     */
    public ChildElementList2() {
        initItems();
    }

    private static final NameIndex elementName = new NameIndex("e");

    private List<AccentElement> items;

    private void initItems() {
        items = new List<AccentElement>();
    }

    /**
     * Writes the element and each entry as an &lt;m:e&gt; child.
     *
     * @param prefix  The namespace prefix.
     * @param writer  The writer.
     * @param element The element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String element) {
        // Opens the element. With an empty list, only the open and close of the element are
        // written.
        writer.writeAttributeValue(prefix, element, null);
        Iterator iterator = items.iterator();
        try {
            // Each entry is written as an "e" child with the "m" prefix, whatever prefix the
            // caller passed.
            while (iterator.hasNext()) {
                ((AccentElement) iterator.next()).writeElement("m", writer, "e");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Adds the <see cref="AccentElement"/> to the list.
     *
     * @return The <see cref="AccentElement"/> instance.
     */
    public final AccentElement addEntry() {
        // The entry is appended before it is returned, so the caller fills in an instance that is
        // already part of the list and will be written.
        AccentElement accent = new AccentElement();
        items.addItem(accent);
        return accent;
    }

    /**
     * Gets the entries as an array.
     */
    public final AccentElement[] getEntries() {
        return items.toArray(new AccentElement[0]);
    }
}
