/*
 * Holds a list of cellWatch children. The reading constructor collects each cellWatch node as a
 * RunElement2, and writeElement writes them back in the same order under the "ssml" prefix between
 * the opening and closing calls. The list is created before reading so that the filter can append
 * to it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CellWatches extends TextElementBase {
    private List<RunElement2> watches;

    private static final NameIndex elementNames = new NameIndex("cellWatch");

    public CellWatches(XmlReader2 reader) {
        // Must come before readChildren, whose filter adds to watches.
        initWatches();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        RunElement2 watch = new RunElement2(reader);
                        watches.addItem(watch);
                        return true;
                    default:
                        // Other child names return false, so only cellWatch nodes are collected
                        // here.
                        return false;
                }
            }
        });
    }

    public CellWatches() {
        initWatches();
    }

    private void initWatches() {
        watches = new List<RunElement2>();
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(namespaceUri, localName, null);
        // With no watches the element is written with no children; the iterator is disposed in
        // finally if it implements IDisposable.
        Iterator iterator = watches.iterator();
        try {
            while (iterator.hasNext()) {
                ((RunElement2) iterator.next()).writeElement("ssml", writer, "cellWatch");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
