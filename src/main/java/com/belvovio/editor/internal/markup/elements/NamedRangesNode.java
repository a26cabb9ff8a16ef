/*
 * Keeps an ordered list of named ranges and named expressions. Each entry pairs its element name
 * with the parsed object. The reader constructor appends the children in document order, and
 * writeElement picks the concrete type to write from the stored name, so the name and the value
 * type must always match.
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
 * List of named ranges and named expressions
 */
public class NamedRangesNode extends TextElementBase {
    /**
     * Each entry's name is "named-range" with a TableRange2 value, or "named-expression" with a
     * TableRange4 value.
     */
    private List<NamedObject> items;
    private final static NameIndex tagNames = new NameIndex(
        "named-range",
        "named-expression");

    public NamedRangesNode(XmlReader2 reader)
    {
        super();
        // The list must exist before readChildren starts appending.
        resetItems();

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // The two kinds can be mixed; they share one list, so their relative order
                // survives a round trip.
                switch (tagNames.indexOf(reader.getLocalName()))
                {
                case 0: // named-range
                    TableRange2 range = new TableRange2(reader);
                    items.addItem(new NamedObject("named-range", range));
                    break;
                case 1: // named-expression
                    TableRange4 rangex = new TableRange4(reader);
                    items.addItem(new NamedObject("named-expression", rangex));
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public NamedRangesNode()
    {
        super();

        resetItems();
    }

    private void resetItems()
    {
        // A fresh empty list; both constructors call it, so items is never null.
        this.items = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject entry = (NamedObject)iterator.next();
                // The entry name chooses the cast: a name that does not match its value's type
                // would throw ClassCastException, and an entry with any other name is skipped.
                switch (tagNames.indexOf(entry.getName()))
                {
                // Written with the "table" prefix and the stored name as local name.
                case 0:
                    ((TableRange2)entry.getValue()).writeElement("table", writer, entry.getName());
                    continue;
                case 1:
                    ((TableRange4)entry.getValue()).writeElement("table", writer, entry.getName());
                    continue;
                default:
                    continue;
                }
            }
        }
        finally
        {
            // The enumerator may hold resources that need releasing
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
