/*
 * Keeps an ordered list of points read from pt children and writes them back. The reading
 * constructor creates the list, passes each pt child to the Point3 reading constructor and appends
 * the result; other children return false to readChildren. writeElement emits every point as a
 * c:pt element in list order. addPoint lets a caller append a new empty point and fill it in
 * before writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PointList4 extends TextElementBase
{
    private List<Point3> points;
    private static final NameIndex ELEMENT_KEY = new NameIndex("pt");
    
    public PointList4(XmlReader2 reader)
    {
        // The list must exist before readChildren runs, since the filter appends to it.
        this.initPoints();
        this.readChildren(reader, new NodeFilter2() { public boolean accept(XmlReader2 current)
        {
            switch (ELEMENT_KEY.indexOf(reader.getName()))
            {
                case 0:
                {
                    Point3 item = new Point3(reader);
                    PointList4.this.points.addItem(item);
                    return true;
                }
                default:
                    return false;
            }
        }});
    }
    
    public PointList4()
    {
        this.initPoints();
    }
    
    private void initPoints()
    {
        this.points = new List<>();
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(prefix, elementName, null);
        Iterator iterator = this.points.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((Point3) iterator.next()).writeElement("c", writer, "pt");
            }
        }
        finally
        {
            // Release the iterator when it is disposable
            if (Operators.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        writer.writeEndElement();
    }
    
    public final Point3 addPoint()
    {
        // The new point starts with index 0 and no value until the caller sets them through the
        // returned reference.
        Point3 point = new Point3();
        this.points.addItem(point);
        return point;
    }
    
    public final Point3[] getPoints()
    {
        return this.points.toArray(new Point3[0]);
    }
}
