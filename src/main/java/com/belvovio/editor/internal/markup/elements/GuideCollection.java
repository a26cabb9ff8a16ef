/*
 * Collects guide formula elements in document order. The reader constructor appends one entry for
 * each gd child. Callers can add more with addGuide, and writeElement writes them all back under
 * the "a" prefix inside the containing element. The list is created in both constructors, so
 * reading, adding and writing never meet a null list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class GuideCollection extends TextElementBase {
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("gd"); //$NON-NLS-1$

    private List<NamedFormulaElement> guides;

    public GuideCollection(XmlReader2 reader) {
        resetDefaults();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only gd has an entry in the name table, so any other child name makes the filter
                // return false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        NamedFormulaElement g = new NamedFormulaElement(reader);
                        // Guides are appended as they are read; repeated gd children are all kept,
                        // including duplicates.
                        guides.addItem(g);
                        return true;
                }
                return false;
            }
        });
    }

    public GuideCollection() {
        resetDefaults();
    }

    private void resetDefaults() {
        guides = new List<NamedFormulaElement>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // Writes the guides in list order, so the read order, followed by any guides added later,
        // is the output order.
        Iterator iterator = guides.iterator();
        try {
            while (iterator.hasNext())
                ((NamedFormulaElement) iterator.next()).writeElement("a", writer, "gd"); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        writer.writeEndElement();
    }

    /**
     * Appends an empty guide and returns it for the caller to fill in; each call adds one more gd
     * to the output.
     */
    public final NamedFormulaElement addGuide() {
        NamedFormulaElement result = new NamedFormulaElement();
        guides.addItem(result);
        return result;
    }

    public final NamedFormulaElement[] getGuides() {
        // The returned array is a snapshot; changing it leaves the guide list unchanged.
        return guides.toArray(new NamedFormulaElement[0]);
    }

}
