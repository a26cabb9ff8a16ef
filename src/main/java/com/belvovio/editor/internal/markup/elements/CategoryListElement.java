/*
 * Reads the cat child elements into TableStyleInfo entries and writes them back as dgm:cat
 * children inside this element. The reading constructor gives each cat child to a new
 * TableStyleInfo built on the same reader, and readChildren skips every other child. initDefaults
 * creates items before any reading, so addItem always has a list to add to.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CategoryListElement extends TextElementBase
{
    private static final NameIndex catNames = new NameIndex("cat");

    private List<TableStyleInfo> items;

    public CategoryListElement(final XmlReader2 reader)
    {
        initDefaults();
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 child)
            {
                // Returning true tells readChildren this child was taken; any other name returns
                // false, and that child is skipped.
                switch (catNames.indexOf(reader.getLocalName()))
                {
                    case 0 :
                        TableStyleInfo element = new TableStyleInfo(reader);
                        items.addItem(element);
                        return true;
                }
                return false;
            }
        });
    }

    public CategoryListElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        items = new List<TableStyleInfo>();
    }

    @Override
    public void writeElement(String str, OoxmlUriWriter xmlWriter, String name)
    {
        xmlWriter.writeAttributeValue(str, name, null);
        Iterator iterator = items.iterator();
        // The finally block disposes the iterator when it is IDisposable, even if writing an entry
        // throws.
        try
        {
            while (iterator.hasNext())
            {
                ((TableStyleInfo) iterator.next()).writeElement("dgm", xmlWriter, "cat");
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Returns the entries in list order as an array typed by the zero-length argument.
     */
    public final TableStyleInfo[] getItems()
    {
        return items.toArray(new TableStyleInfo[0]);
    }
}
