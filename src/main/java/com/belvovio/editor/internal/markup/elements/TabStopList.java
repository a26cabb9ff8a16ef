/*
 * Keeps an ordered list of tab stop elements taken from tab children or added with addTab, and
 * writes each one as a:tab inside the element named by the caller. The list is created in both
 * constructors before anything can add to it, and writeElement walks it with an iterator that is
 * disposed afterwards when it implements IDisposable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TabStopList extends TextElementBase {
    private static final NameIndex tabNames = new NameIndex("tab");

    public TabStopList(final XmlReader2 reader) {
        initTabs();
        // The filter appends a PositionAlignElement for each tab child, reading the name from the
        // captured reader; any other child is left to readChildren by returning false.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (tabNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        PositionAlignElement tab = new PositionAlignElement(reader);
                        tabs.addItem(tab);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public TabStopList() {
        initTabs();
    }

    private void initTabs() {
        tabs = new List<PositionAlignElement>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        Iterator iterator = tabs.iterator();
        try {
            while (iterator.hasNext())
                ((PositionAlignElement) iterator.next()).writeElement("a", writer, "tab");
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        writer.writeEndElement();
    }

    /**
     * Appends a fresh, empty tab stop and returns it so the caller can set its properties in
     * place.
     */
    public final PositionAlignElement addTab() {
        PositionAlignElement tab = new PositionAlignElement();
        tabs.addItem(tab);
        return tab;
    }

    public final PositionAlignElement[] getTabs() {
        return tabs.toArray(new PositionAlignElement[0]);
    }

    private List<PositionAlignElement> tabs;
}
