/*
 * Keeps an ordered list of page children, each parsed into a MasterPageRef, and writes them back
 * as text:page elements. They are nested inside an element whose prefix and name come from the
 * caller. Both constructors create the list before any reading, so it is never null, and the
 * default constructor leaves it empty.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies a list of text:page child elements.
 */
public class PageList extends TextElementBase
{
    private List<MasterPageRef> pages;
    private static final NameIndex CHILD_NAMES = new NameIndex("page");

    /**
     * Initializes a new instance of the PageList class.
     */
    public PageList(final XmlReader2 reader)
    {
        this.initPages();
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Only children named page are parsed; any other child returns false and is not
                // kept.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0: // page
                        MasterPageRef masterPageRef = new MasterPageRef(reader);
                        PageList.this.pages.addItem(masterPageRef);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the PageList class.
     */
    public PageList()
    {
        this.initPages();
    }

    private void initPages()
    {
        this.pages = new List<MasterPageRef>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        java.util.Iterator iterator = this.pages.iterator();
        try
        {
            while (iterator.hasNext())
            {
                MasterPageRef item = (MasterPageRef)iterator.next();
                // Pages are written in the order read, with the fixed text prefix and the name
                // page, whatever prefix the list itself uses.
                item.writeElement("text", writer, "page");
            }
        }
        finally
        {
            // Executed in finally, so a disposable iterator is released even when writing a page
            // fails.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        writer.endElement();
    }
}
