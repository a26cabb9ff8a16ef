/*
 * Keeps a list of custom workbook view children. Reading appends one CustomView per
 * "customWorkbookView" child, in source order. Writing emits each view again under the "ssml"
 * prefix, inside the element named by the caller.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class CustomViewsElement extends TextElementBase {
    private List<CustomView> views;
    private static final NameIndex attributeNames = new NameIndex("customWorkbookView");

    public CustomViewsElement(XmlReader2 reader) {
        // The list must exist before readChildren runs, since the filter appends to it.
        reset();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        CustomView view = new CustomView(reader);
                        CustomViewsElement.this.views.addItem(view);
                        return true;
                    }
                    default: {
                        // Other child names return false, so they are not stored here.
                        return false;
                    }
                }
            }
        });
    }

    public CustomViewsElement() {
        reset();
    }

    private void reset() {
        this.views = new List<CustomView>();
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(nsPrefix, localName, null);

        Iterator iterator = this.views.iterator();
        try {
            while (iterator.hasNext()) {
                CustomView view = (CustomView) iterator.next();
                // The prefix is fixed at "ssml", whatever nsPrefix the caller passes.
                view.writeElement("ssml", writer, "customWorkbookView");
            }
        } finally {
            // Runs on every exit from the loop, including when a view write throws, so a
            // disposable iterator is released.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.endElement();
    }
}
