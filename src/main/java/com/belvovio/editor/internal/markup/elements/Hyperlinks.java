/*
 * Holds a list of hyperlink children. The reader constructor collects each hyperlink child into
 * the list in document order and refuses any other child by returning false. writeElement opens
 * the named element, writes the hyperlinks back under the "ssml" prefix in the same order, and
 * closes it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// Collection of hyperlink elements
/// </summary>	
public class Hyperlinks extends TextElementBase {
    private List<Hyperlink4> hyperlinkList;

    /**
     * With a single name, only "hyperlink" gives index 0; every other child name falls to default
     * and is refused.
     */
    private static final NameIndex names = new NameIndex("hyperlink");

    public Hyperlinks(XmlReader2 reader) {
        initList();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (names.indexOf(reader.getLocalName())) {
                    case 0:
                        Hyperlink4 hyperlink = new Hyperlink4(reader);
                        // Repeated hyperlink children accumulate in reading order.
                        hyperlinkList.addItem(hyperlink);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * An empty collection writes an element with no children.
     */
    public Hyperlinks() {
        initList();
    }

    private void initList() {
        this.hyperlinkList = new List<Hyperlink4>();
    }

    @Override
    public void writeElement(String nameSpace, OoxmlUriWriter writer, String name) {
        String elementName = "ssml";

        writer.writeAttributeValue(nameSpace, name, null);

        Iterator iterator = this.hyperlinkList.iterator();
        try {
            while (iterator.hasNext()) {
                ((Hyperlink4) iterator.next()).writeElement(elementName, writer, "hyperlink");
            }
        } finally {
            // The iterator is disposed even if writing a hyperlink throws, provided it implements
            // IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }

}
