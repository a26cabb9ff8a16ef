/*
 * Keeps an ordered list of sldMasterId entries, each held as an ExtensionListItem. Reading appends
 * one item per matching child and reads no attributes. addSlideMasterId lets callers append a
 * blank item and fill it afterwards. writeElement writes every item under the p prefix in list
 * order, disposing the iterator in a finally block when it is disposable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class SlideMasterIdList extends TextElementBase {
    /**
     * Initialized by resetDefaults in both constructors, so it is not null here.
     */
    private List<ExtensionListItem> slideMasterIds;

    private static final NameIndex KNOWN_NAMES = new NameIndex("sldMasterId");

    public SlideMasterIdList(final XmlReader2 reader) {
        resetDefaults();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Each matching child appends a new item, so repeated entries are all kept.
                switch (KNOWN_NAMES.indexOf(reader.getName())) {
                    case 0:
                        ExtensionListItem item = new ExtensionListItem(reader);
                        slideMasterIds.addItem(item);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public SlideMasterIdList() {
        resetDefaults();
    }

    private void resetDefaults() {
        slideMasterIds = new List<ExtensionListItem>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        Iterator iterator = slideMasterIds.iterator();
        try {
            while (iterator.hasNext()) {
                ((ExtensionListItem) iterator.next()).writeElement("p", writer, "sldMasterId");
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * The new item is already in the list when it is returned, so later edits to it appear in the
     * next writeElement.
     */
    public final ExtensionListItem addSlideMasterId() {
        ExtensionListItem item = new ExtensionListItem();
        slideMasterIds.addItem(item);
        return item;
    }

    /**
     * Returns the current items as an array built through toArray.
     */
    public final ExtensionListItem[] getSlideMasterIds() {
        return slideMasterIds.toArray(new ExtensionListItem[0]);
    }
}
