/*
 * Holds an ordered list of cat child elements, each read as a RulePriority, and writes them back
 * as dgm:cat elements inside this element. The reading constructor appends one entry for each cat
 * child in document order and does not take other child names. getCategories returns the current
 * entries as an array.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class CategoryList extends TextElementBase {
    private List<RulePriority> categories;

    /**
     * A table with one name: index 0 means cat, and any other name misses case 0.
     */
    private static final NameIndex catName = new NameIndex("cat");

    public CategoryList(final XmlReader2 reader) {

        // The list must exist before readChildren runs, because the filter appends to it.
        this.initCategories();
        {
            this.readChildren(reader, new NodeFilter2() {

                @Override
                public boolean accept(XmlReader2 node) {
                    {
                        switch (CategoryList.this.catName.indexOf(reader.getName())) {
                            case 0: {
                                {
                                    RulePriority category = new RulePriority(reader);
                                    CategoryList.this.categories.addItem(category);
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                }

            });
        }
    }

    public CategoryList() {
        this.initCategories();
    }

    private void initCategories() {
        this.categories = new List<RulePriority>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        {
            // Iteration keeps the list order. The iterator is disposed in finally when it is
            // IDisposable, so this happens even if a write throws.
            Iterator<RulePriority> categoryIterator = this.categories.iterator();
            try {
                while (categoryIterator.hasNext()) {
                    RulePriority category = categoryIterator.next();
                    category.writeElement("dgm", writer, "cat");
                }
            } finally {
                if (TypeHelper.isDisposableIterator(categoryIterator, IDisposable.class))
                    ((IDisposable) categoryIterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Entries come back in the order they were read or added.
     */
    public final RulePriority[] getCategories() {
        return this.categories.toArray(new RulePriority[0]);
    }
}
