/*
 * Reads a spreadsheet element's workbookView children into an ordered list of SheetView objects
 * and writes them back in the same order. There are no attributes. An instance from the
 * no-argument constructor starts with an empty list and writes as an element with no children.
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
 * Holds a list of &lt;workbookView&gt; elements in spreadsheetml.
 */
public class WorkbookViews extends TextElementBase {

    public WorkbookViews(XmlReader2 xmlReader) {
        initSheetViews();
        readChildren(xmlReader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 reader) {
                // Only workbookView children are accepted, and each is appended, so several views
                // keep their document order; any other name returns false.
                switch (attributeNames.indexOf(xmlReader.getName())) {
                    case 0:
                        SheetView workbookView = new SheetView(xmlReader);
                        sheetViews.addItem(workbookView);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@code WorkbookViews} class.
     */
    public WorkbookViews() {
        initSheetViews();
    }

    private void initSheetViews() {
        sheetViews = new List<SheetView>();
    }

    /**
     * The list of &lt;workbookView&gt; elements.
     */
    private List<SheetView> sheetViews;

    private static final NameIndex attributeNames = new NameIndex("workbookView");

    @Override
    public void writeElement(String pref, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(pref, name,null);
        Iterator iterator = this.sheetViews.iterator();
        try {
            // Each view is written with the ssml prefix and the name workbookView, whatever prefix
            // was passed for this element.
            while (iterator.hasNext()) {
                ((SheetView) iterator.next()).writeElement("ssml", writer, "workbookView");
            }
        } finally {
            // The iterator is disposed when it implements IDisposable, even if writing a view
            // throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }
}
