/*
 * Models a string cache element made of an optional ptCount child, a list of pt points and an
 * optional extLst, all read as children because no attributes are handled. Points keep their read
 * or insertion order and are written between ptCount and extLst. Both constructors create the
 * empty points list first, and the child filter, addPoint and getPoints rely on it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class StringCache extends TextElementBase
{
    private IntegerValue2 ptCount;
    private List<Point3> points;
    private ExtensionList2 extList;

    /**
     * All three names are child local names, and their indices are the case numbers in the child
     * filter.
     */
    private final static NameIndex attributeNames = new NameIndex("ptCount", "pt", "extLst");

    public StringCache(XmlReader2 reader)
    {
        initPoints();

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        // A repeated ptCount child replaces the earlier one; extLst behaves the
                        // same way.
                        ptCount = new IntegerValue2(reader);
                        break;
                    }
                    case 1:
                    {
                        Point3 n = new Point3(reader);
                        points.addItem(n);
                        break;
                    }
                    case 2:
                    {
                        extList = new ExtensionList2(reader);
                        break;
                    }
                    default:
                    {
                        return false;
                    }
                }

                return true;
            }
        });
    }

    public StringCache()
    {
        initPoints();
    }

    private void initPoints()
    {
        points = new List<Point3>();
    }

    @Override
    public void writeElement(String namespaceName, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(namespaceName, elementName, null);

        if (ptCount != null)
            ptCount.writeElement("c", writer, "ptCount");

        // Points are written in list order between ptCount and extLst, and the iterator is
        // disposed in finally when it implements IDisposable.
        Iterator iterator = points.iterator();
        try
        {
            while (iterator.hasNext())
                ((Point3) iterator.next()).writeElement("c", writer, "pt");
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        if (extList != null)
            extList.writeElement("c", writer, "extLst");

        writer.endElement();
    }

    /**
     * Creates and adds a &lt;ptCount&gt; element.
     * @return An instance of the created IntegerValue2 element.
     */
    public final IntegerValue2 createPtCount()
    {
        // ptCount can be created only once; a second call throws whether the existing element came
        // from parsing or from an earlier call.
        if (ptCount != null)
            throw new Exception("Only one <ptCount> element can be added.");

        ptCount = new IntegerValue2();
        return ptCount;
    }

    /**
     * Creates and adds a &lt;pt&gt; element.
     * @return An instance of the created Point3 element.
     */
    public final Point3 addPoint()
    {
        // addPoint does not update ptCount, so a caller must set the count separately; for
        // example, three addPoint calls leave ptCount null or at its previous value.
        Point3 n = new Point3();
        points.addItem(n);
        return n;
    }

    public final IntegerValue2 getPtCount()
    {
        return ptCount;
    }

    public final Point3[] getPoints()
    {
        return points.toArray(new Point3[0]);
    }

    public final ItemGroup getExtList()
    {
        return extList;
    }
}
