package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.DomException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * Represents a list of CSS values.
 */
public class CompositeValue extends CssValue implements ValueContainer, Iterable<CssValue>
{
    /**
     * Holds the values in the order toText prints them.
     */
    private final ObjectList<CssValue> items;
    private static final char SEPARATOR = ' ';

    /**
     * Creates a new instance of the composite class.
     */
    public CompositeValue()
    {
        super((short) 2);
        this.items = new ObjectList();
    }

    /**
     * Creates a new instance of the composite class.
     */
    public CompositeValue(ItemList<CssValue> items)
    {
        super((short) 2);
        this.items = new ObjectList(items);
    }

    /**
     * Creates a new instance of the composite class.
     */
    public CompositeValue(CssValue ... values)
    {
        super((short) 2);
        this.items = new ObjectList(ArrayUtils.asList(values));
    }

    /**
     * Gets the text representation of the value.
     *
     * @return The text.
     */
    @Override
    public String toText()
    {
        TextBuilder2 builder = new TextBuilder2();
        int i;
        // The first value is written with no leading separator. An empty list appends nothing.
        if (this.getCount() > 0)
        {
            CssValue current = this.getItem(0);
            builder.append(current.toText());
        }
        // Each later value gets one space before it, so "1px", "solid" and "red" give "1px solid
        // red" with no trailing space.
        for (i = 1; i < this.getCount(); i++)
        {
            builder.append(SEPARATOR);
            CssValue current = this.items.get_Item(i);
            builder.append(current.toText());
        }
        return builder.toString();
    }

    /**
     * Sets the text representation of the value.
     *
     * @param value The text to parse.
     */
    @Override
    public void setText(String value)
    {
        // This list cannot be set from text; every call throws, whatever the argument.
        throw new DomException(15);
    }

    /**
     * Gets the number of values in this list.
     *
     * @return The number of values.
     */
    @Override
    public int getCount()
    {
        return this.items.size();
    }

    /**
     * Gets the value at the given index.
     *
     * @param index Index of the element to access.
     * @return The CSS value at the given index.
     */
    @Override
    public CssValue getItem(int index)
    {
        // Valid indices run from 0 to getCount() - 1.
        return this.items.get_Item(index);
    }

    /**
     * Returns an iterator over the values.
     *
     * @return The iterator.
     */
    @Override
    public Iterator2<CssValue> iterator()
    {
        // The list's own enumerator is not an Iterator2; hand its steps on.
        final IGenericEnumerator<CssValue> source = this.items.iterator();
        return new Iterator2<CssValue>() {
            public boolean hasNext() { return source.hasNext(); }
            public CssValue next() { return source.next(); }
            public void reset() { source.reset(); }
            public void dispose() { source.dispose(); }
        };
    }

    /**
     * Appends one value to the list, which toText then prints with the rest.
     */
    public void add(CssValue value)
    {
        this.items.addItem(value);
    }
}
