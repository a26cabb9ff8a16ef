/*
 * Reads and writes a chart data element made of an optional external data link, any number of
 * dimension data entries and an optional extension list. The reader constructor dispatches each
 * child element by its position in CHILD_NAMES and builds the matching object. The no-argument
 * constructor starts empty so the element can be built in code through setExternalData and
 * addData. writeElement emits the children in a fixed order under the cx prefix, whatever prefix
 * the caller passes for the element itself.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

// -------------------------------------------------------------------------------------------------
// <summary>
// Chart data element: an optional external data reference, data entries and an extension list.
/// </summary>
// -------------------------------------------------------------------------------------------------
public class ChartExternalData extends TextElementBase
{
    private LinkReference externalData;
    private List<DimensionList> data;
    private ExtensionList5 extLst;

    public ChartExternalData(XmlReader2 reader)
    {
        // The list must exist before readChildren runs, because each data child found is appended
        // to it.
        resetDataList();
        this. readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Unrecognized child names fall to default and return false, leaving them to
                // readChildren. A repeated externalData or extLst child replaces the earlier one,
                // while every data child is kept in document order.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0: // externalData
                        externalData = new LinkReference(reader);
                        break;

                    case 1: // data
                        {
                            DimensionList dimension = new DimensionList(reader);
                            data.addItem(dimension);
                        }
                        break;

                    case 2: // extLst
                        extLst = new ExtensionList5(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ChartExternalData()
    {
        resetDataList();
    }

    private void resetDataList()
    {
        data = new List<DimensionList>();
    }
   
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        if (externalData != null) externalData.writeElement("cx", writer, "externalData");
        Iterator iterator = data.iterator();
        try
        {
            while (iterator.hasNext()) ((DimensionList) iterator.next()).writeElement("cx", writer, "data");
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // does this even when writing an entry throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) ((IDisposable) iterator).dispose();
        }
        if (extLst != null) extLst.writeElement("cx", writer, "extLst");

        writer.endElement();
    }

    public final void setExternalData(LinkReference value)
    {
        externalData = value;
    }

    /**
     * Appends an empty entry and returns it so the caller can fill it in; it is written after any
     * existing entries.
     */
    public final DimensionList addData()
    {
        DimensionList dimension = new DimensionList();
        data.addItem(dimension);
        return dimension;
    }

    public final DimensionList[] getData()
    {
        return data.toArray(new DimensionList[0]);
    }
    
    private static final NameIndex CHILD_NAMES;

    static
    {
        CHILD_NAMES = new NameIndex("externalData", "data", "extLst");
    }

}
