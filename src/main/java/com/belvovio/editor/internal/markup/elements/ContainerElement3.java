/*
 * Holds an ordered list of EquationElement children. The reading constructor builds one for each
 * child element named "f" and appends it, and createItem appends a fresh empty one for callers to
 * fill. writeElement emits the container element followed by every item as an "f" element with the
 * "v" prefix, and getItems exposes the list contents as an array.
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
 * Container element.
 */
public class ContainerElement3 extends TextElementBase
{
    /**
     * initItems creates this list in both constructors, so it is never null once construction
     * finishes; items are written in list order.
     */
    private List<EquationElement> items;

    private static final NameIndex ELEMENT_NAMES = new NameIndex("f");


    /**
     * Creates and fills data for the instance.
     *
     * @param reader Current reader.
     */
    public ContainerElement3(final XmlReader2 reader)
    {
        initItems();

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 xmlReader)
            {
                // The lookup uses the captured constructor reader, not the xmlReader argument.
                // Index 0 is "f", the only name in ELEMENT_NAMES, so every other child name falls
                // through to return false and is not stored here.
                switch (ELEMENT_NAMES.indexOf(reader.getName()))
                {
                    case 0:
                        EquationElement item = new EquationElement(reader);
                        items.addItem(item);
                        return true;
                }

                return false;
            }
        });
    }

    /**
     * Creates a new empty instance.
     */
    public ContainerElement3()
    {
        initItems();
    }

    private void initItems()
    {
        this.items = new List<EquationElement>();
    }

    @Override
    public void writeElement(String uri, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(uri, name, null);

        // Items are written between the start written above and writeEndElement below, so each "f"
        // element nests inside this one.
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                EquationElement item = (EquationElement)iterator.next();
                item.writeElement("v", writer, "f");
            }
        }
        finally
        {
            // The iterator is disposed in finally only when it implements IDisposable, so an
            // exception from an item's writeElement still releases it.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        writer.writeEndElement();
    }

    /**
     * Creates and adds a new item.
     *
     * @return Created item.
     */
    public final EquationElement createItem()
    {
        EquationElement item = new EquationElement();
        items.addItem(item);

        return item;
    }

    /**
     * Gets items.
     *
     * @return Items collection.
     */
    public final EquationElement[] getItems()
    {
        return items.toArray(new EquationElement[0]);
    }
}
