/*
 * Holds a list of "ext" child elements as ChartElementNode items, filled either by parsing them
 * from an XmlReader2 or by callers through getTarget, and writes them back as "p:ext" children.
 * The reader constructor consumes the element up to its matching end tag, keeping each "ext" child
 * and skipping anything else. writeElement emits the items in list order between its opening
 * writer call and writeEndElement.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ExtensionList4 extends ItemGroup {
    private List<ChartElementNode> items;

    public ExtensionList4(XmlReader2 reader) {
        initItems();

        // An empty element has no end tag, so scanning for one would run past it; the list stays
        // empty.
        if (reader.isEmptyElement()) {
            return;
        }

        String endName = reader.getLocalName();
        // When true, the loop test skips read() and checks EOF instead; when false, it advances
        // with read(). The loop also stops when read() returns false.
        boolean flag = false;

        // After a child has been read or skipped the reader already stands on the next node.
        // Node type 1 is an element start, 15 an element end.
        while ((flag && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), endName))) {
            flag = false;
            if (reader.getNodeType() == 1) {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        ChartElementNode item = new ChartElementNode(reader);
                        items.addItem(item);
                        flag = true;
                        continue;

                    default:
                        reader.skip();
                        flag = true;
                        continue;
                }
            }
        }
    }

    public ExtensionList4() {
        initItems();
    }

    private void initItems() {
        items = new List<ChartElementNode>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((ChartElementNode) iterator.next()).writeElement("p", writer, "ext");
            }
        } finally {
            // Runs even if writing a child throws, so a disposable iterator is released in every
            // case.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    private static final NameIndex ELEMENT_NAMES = new NameIndex("ext");

    @Override
    protected ItemGroup createEmpty() {
        return new ExtensionList4();
    }

    /**
     * Each call appends a new empty node and returns it for the caller to fill.
     */
    @Override
    public XmlDocumentWrapper getTarget() {
        ChartElementNode item = new ChartElementNode();
        items.addItem(item);
        return item;
    }

    @Override
    public XmlDocumentWrapper[] getItems() {
        return items.toArray(new ChartElementNode[0]);
    }
}
