package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.common.api.imaging.internal.iteration.EnumerableValue;
import com.belvovio.editor.internal.common.api.imaging.internal.xml.XmlEscaper;
import com.belvovio.editor.internal.common.api.imaging.internal.text.CharBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.common.api.imaging.xmp.types.IXmpType;
import com.belvovio.editor.internal.common.api.imaging.xmp.types.basic.XmpText;

import java.util.ArrayList;

/// <summary>
/// Represents a collection of XMP values represented as <see cref="IXmpType"/> interface.
/// </summary>
/// <seealso cref="ArrayList{IXmpType}" />
/// <seealso cref="IXmpType" />
public class XmpCollection extends ArrayList<IXmpType> implements IXmpType
{

    /**
     * XMP types write their own representation; any other object is converted to text and
     * XML-escaped.
     */
    protected static String toString(Object item)
    {
        if (item instanceof IXmpType)
        {
            IXmpType xmpType = ((IXmpType)item);
            return xmpType.getXmpRepresentation();
        }
        return XmlEscaper.escape(item.toString());
    }

    /// <summary>
    /// Adds a new item to the collection.
    /// </summary>
    /// <param name="item">The item to add.</param>
    /// <exception cref="ArgumentNullException">item - null value.</exception>
    public final void addItem(Object item)
    {
        this.addObject(item);
    }

    /**
     * Strings become XmpText, XMP types are stored as they are, and any other non-null object is
     * added as its string form. Null throws ArgumentNullException.
     */
    public final void addObject(Object item)
    {
        // Iterables are flattened recursively, item by item. Because the Iterable check comes
        // before the IXmpType check, an XmpCollection passed in is flattened into its items rather
        // than nested as one item.
        if (TypeHelper.isInstanceOf(item, String.class))
        {
            this.add(new XmpText((String)item));
        }
        else if (TypeHelper.isInstanceOf(item, Iterable.class))
        {
            for (Object value : ((Iterable<?>)item))
            {
                this.addObject(value);
            }
        }
        else if (TypeHelper.isInstanceOf(item, IXmpType.class))
        {
            this.add((IXmpType)item);
        }
        else
        {
            if (item == null)
            {
                throw new ArgumentNullException("item");
            }
            this.addObject(item.toString());
        }
    }


    /// <summary>
    /// Removes the item located by index position.
    /// </summary>
    /// <param name="index">The index of item to remove.</param>
    public final void removeAt(int index)
    {
        super.remove(index);
    }

    /**
     * EnumerableValue items are not stored directly; they are routed back through addObject.
     */
    public final boolean add(IXmpType item)
    {
        if (TypeHelper.isInstanceOf(item, EnumerableValue.class))
        {
            this.addObject(TypeHelper.isOfType(item, Object.class));
            return true;
        }
        else
        {
            return super.add(item);
        }
    }

    /// <summary>
    /// Copies the items to passed array.
    /// </summary>
    /// <param name="array">The array to copy to.</param>
    /// <param name="index">The index inside of the array to start from.</param>
    public final void copyTo(IXmpType[] array, int index)
    {
        // There is no bounds check. The array needs room from index onward for every item;
        // otherwise ArrayIndexOutOfBoundsException is thrown after some items were already copied.
        for (IXmpType item : this)
        {
            array[index++] = item;

        }
    }

    /// <summary>
    /// Gets the XMP representation of the value.
    /// </summary>
    /// <returns>The <see cref="String"/> value.</returns>
    public final String getXmpRepresentation()
    {
        return this.toString();
    }

    /// <summary>
    /// Returns an XML content of the node.
    /// </summary>
    /// <returns>Returns an XML content of the node.</returns>
    public final String getXmlValue()
    {
        return this.toString();
    }

    /// <summary>
    /// Returns a <see cref="T:System.String"/> that represents the current <see cref="T:System.Object"/>.
    /// </summary>
    /// <returns>A <see cref="T:System.String"/> that represents the current <see cref="T:System.Object"/>.</returns>
    @Override
    public String toString()
    {
        CharBuffer strBuilder = new CharBuffer();

        // Every item, including the last, is followed by a line terminator.
        for (IXmpType itm : this)
        {
            strBuilder.appendLine(toString(itm));
        }

        return strBuilder.toString();
    }
}
