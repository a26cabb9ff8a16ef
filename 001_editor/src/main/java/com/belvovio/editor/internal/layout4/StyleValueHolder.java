/*
 * Wraps a TextContent2 source whose list data is a PointSeries and exposes that series through a
 * DataSeries wrapper built lazily from it. The wrapper stays cached until setValue replaces the
 * series and drops it. When there is no raw series, the queries fall back: getWrapper gives null,
 * isSet false, getValueType 0, and getValueForIndex builds its item from null.
 */
package com.belvovio.editor.internal.layout4;

final class StyleValueHolder implements Cloneable
{
    private TextContent2 valueSource;
    private DataSeries wrapper;

    StyleValueHolder(TextContent2 valueSource)
    {
        this.valueSource = valueSource;
    }

    final ComparableValue getValueForIndex(int index)
    {
        if (this.getWrapper() != null)
            return this.getWrapper().getItem(index);

        // With no wrapper, the item is built from a null series at the given index.
        return DataSeries.createItemAt(null, index);
    }

    final StyleValueHolder copy()
    {
        StyleValueHolder item = (StyleValueHolder) this.memberwiseClone();
        // The copy gets its own copy of the source object; when no wrapper exists yet, the copy
        // builds one lazily on first use.
        item.valueSource = this.valueSource.copy();
        if (this.wrapper != null)
            item.wrapper = this.wrapper.withSource(this.getRawValue());

        return item;
    }

    final void assignFrom(StyleValueHolder other)
    {
        // An empty other leaves this holder unchanged; otherwise other's raw series is non-null,
        // so its wrapper exists or is created and then copied.
        if (other.isEmpty())
            return;
        
        this.wrapper = other.getWrapper().copy();
    }

    static StyleValueHolder create(int pointCount)
    {
        TextContent2 source = new TextContent2();
        // The new holder's source is given a series of pointCount filled points.
        source.setListData(buildPrimitive(pointCount, 2));
        return new StyleValueHolder(source);
    }

    private static PointSeries buildPrimitive(int length, int unitType)
    {
        PointSeries primitive = new PointSeries(2);
        primitive.setLength(length);
        primitive.fillPoints();
        return primitive;
    }

    final DataSeries getWrapper()
    {
        if (this.wrapper == null)
        {
            // With no raw series nothing is cached, so a later setValue lets the next call build
            // the wrapper.
            if (this.getRawValue() == null)
                return null;

            this.wrapper = new DataSeries(this.getRawValue());
        }
        return this.wrapper;
    }

    final PointSeries getRawValue()
    {
        if (this.valueSource != null)
            return this.valueSource.getListData();

        return null;
    }

    final void setValue(PointSeries value)
    {
        this.valueSource.setListData(value);
        // The wrapper is dropped so the next getWrapper builds it over the new series.
        this.wrapper = null;
    }

    final boolean isSet()
    {
        if (this.getWrapper() != null)
            return this.getWrapper().hasValidItem();

        return false;
    }

    final int getValueType()
    {
        if (this.getWrapper() != null)
        {
            return this.getWrapper().getValueType();
        }

        return 0;
    }

    final boolean isEmpty()
    {
        if (this.getRawValue() == null)
            return true;

        return false;
    }

    final int getUnitType()
    {
        // Read from the source's primary list, so it needs a non-null source.
        return this.valueSource.getPrimaryList().getUnitType();
    }

    final TextContent2 getSource()
    {
        return this.valueSource;
    }

    private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
