/*
 * Presents a four-element PDF array as a rectangle with left, bottom, right and top edges at
 * indices 0 to 3. An existing array can be wrapped, which must hold at least four items, or a new
 * one can be built from four zero integers and then set to given coordinates. Setters change the
 * stored number objects in place rather than replacing array items.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

public class PdfBoundingBox extends OperatorList implements BoundingBox
{
    public PdfBoundingBox(PdfArray2 container)
    {
        super(container);

        // Rejects arrays with fewer than four items, since every accessor indexes up to item 3;
        // longer arrays are accepted and their extra items are ignored.
        if (container.size() < 4)
        {
            throw new ArgumentException2("Invalid array format");
        }
    }

    public PdfBoundingBox(DocumentContext context)
    {
        super(context);

        // Seeds four integer zeros so that the setters, which only change existing number objects,
        // have something to update.
        addItems(PdfObjectFactory.createInteger(0),
                PdfObjectFactory.createInteger(0),
                PdfObjectFactory.createInteger(0),
                PdfObjectFactory.createInteger(0));
    }

    public PdfBoundingBox(DocumentContext context, double left, double bottom, double right,
                          double top)
    {
        // Builds the zero-filled array first, and then each setter writes its coordinate into the
        // matching zero in place.
        this(context);

        setLeft(left);
        setBottom(bottom);
        setRight(right);
        setTop(top);
    }

    @Override
    public double getLeft()
    {
        return getItem(0).asNumber().toDouble();
    }

    @Override
    public void setLeft(double value)
    {
        getItem(0).asNumber().setValue(value);
    }

    // The entry may be wrapped in an array; its first element is used then
    @Override
    public double getBottom()
    {
        // When item 1 is itself an array, the bottom edge is read from its first element;
        // setBottom has no such branch and always treats item 1 as a number.
        if (getItem(1).isArray())
        {
            return getItem(1).asArray().getItems().get_Item(0).asNumber().toDouble();
        }
        else
        {
            return getItem(1).asNumber().toDouble();
        }
    }

    @Override
    public void setBottom(double value)
    {
        getItem(1).asNumber().setValue(value);
    }

    @Override
    public double getRight()
    {
        return getItem(2).asNumber().toDouble();
    }

    @Override
    public void setRight(double value)
    {
        getItem(2).asNumber().setValue(value);
    }

    @Override
    public double getTop()
    {
        return getItem(3).asNumber().toDouble();
    }

    @Override
    public void setTop(double value)
    {
        getItem(3).asNumber().setValue(value);
    }
}
