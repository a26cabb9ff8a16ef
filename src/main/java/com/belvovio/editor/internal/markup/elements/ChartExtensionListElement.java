/*
 * Holds an ordered list of FontStyle2 children read from c elements, plus at most one
 * ExtensionList, and writes them back under the ssml prefix. The reading constructor fills both
 * fields through readChildren, using a filter keyed on childNames. writeElement emits every list
 * item as c and then extLst when present, so the output order is fixed whatever order the input
 * used.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * An element in the ssml prefix with c children and an optional extLst.
 */
public class ChartExtensionListElement extends TextElementBase {

    public ChartExtensionListElement(final XmlReader2 reader) {
        this.initItems();

        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // Index 0 of childNames is c and index 1 is extLst, and any other child returns
                // false. A second extLst replaces the first, because only one field holds it.
                switch (ChartExtensionListElement.childNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        FontStyle2 item = new FontStyle2(reader);
                        items.addItem(item);
                        break;
                    }
                    case 1: {
                        extList = new ExtensionList(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public ChartExtensionListElement() {
        this.initItems();
    }

    private void initItems() {
        this.items = new List<FontStyle2>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        // The prefix and namespace are fixed here, so the prefix argument is not used; this call
        // is matched by writeEndElement at the end.
        writer.writeAttributeValue("ssml", tagName, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

        Iterator iterator = items.iterator();
        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // an item throws.
        try {
            while (iterator.hasNext()) {
                ((FontStyle2) iterator.next()).writeElement("ssml", writer, "c");
            }
        } finally {
            // release the iterator when it is disposable
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (this.extList != null) {
            this.extList.writeElement("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }

    private List<FontStyle2> items;

    private ExtensionList extList;

    private static final NameIndex childNames = new NameIndex(
            "c", "extLst"
    );
}
