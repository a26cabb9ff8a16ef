/*
 * Collects repeated geoDataPointToEntityQueryResult children as GeoDataQueries objects and writes
 * them back in the order they were read. The constructor fills items through readChildren.
 * writeElement emits each entry between the writeAttributeValue call and endElement.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class GeoDataQueryResults extends TextElementBase
{
    /**
     * Filled only by the reading constructor. The no-argument constructor leaves it empty, and no
     * member of this class exposes it.
     */
    private List<GeoDataQueries> items;

    public GeoDataQueryResults(XmlReader2 reader)
    {
        initItems();
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // Only the one listed name is taken; any other child returns false and is not
                // stored.
                switch (names.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        GeoDataQueries query = new GeoDataQueries(reader);
                        // Appended in reading order, which is also the order writeElement uses.
                        items.addItem(query);
                        return true;
                    }

                    default: return false;
                }
            }
        });
    }

    public GeoDataQueryResults()
    {
        initItems();
    }

    private void initItems()
    {
        items = new List<GeoDataQueries>();
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String prefix)
    {
        writer.writeAttributeValue(localName, prefix, null);
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext()) ((GeoDataQueries) iterator.next()).writeElement("cx", writer, "geoDataPointToEntityQueryResult");
        }
        finally
        {
            // Release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) ((IDisposable) iterator).dispose();
        }
        // Runs after the finally block, so an exception from a query write skips it.
        writer.endElement();
    }

    private static final NameIndex names = new NameIndex("geoDataPointToEntityQueryResult");

}
