/*
 * Holds metric entries followed by extra short values, read and written in that order. Indexes
 * past the entries resolve to the extras, paired with the last entry's advance, so any valid index
 * yields a full entry.
 */
package com.belvovio.editor.internal.c.a.w.internal;

final class ItemTable extends BinaryTable
{
    private MetricEntry[] items;

    private short[] extras;

    ItemTable(MetricEntry[] items, short[] extra)
    {
        this.items = items;
        this.extras = extra;
    }

    final MetricEntry[] getItems()
    {
        return items;
    }

    final short[] getExtras()
    {
        return extras;
    }

    final static ItemTable read(TableReader reader, int itemCount, int offsetAdjustCount) throws Exception
    {
        MetricEntry[] items = new MetricEntry[itemCount];

        for (int i = 0; i < items.length; i++)
        {
            items[i] = new MetricEntry(reader);
        }
        // The extras count is offsetAdjustCount minus itemCount; a smaller offsetAdjustCount gives
        // a negative array size and an exception.
        short[] extras = new short[offsetAdjustCount - itemCount];

        for (int i = 0; i < extras.length; i++)
        {
            extras[i] = reader.readShort();
        }
        return new ItemTable(items, extras);
    }

    final MetricEntry get(int index)
    {
        if (index < this.items.length)
        {
            return this.items[index];
        }

        // Example: with 3 entries, index 5 returns the last entry's advance with extras[2]. This
        // needs at least one entry, and indexes at or beyond entries plus extras throw.
        MetricEntry last = this.items[this.items.length - 1];
        short extra = this.extras[index - this.items.length];
        return new MetricEntry(last.getAdvance(), extra);
    }

    final void setItems(MetricEntry[] items)
    {
        this.items = items;
        // Replacing the entries drops all extras, so indexes beyond the new array become out of
        // range.
        this.extras = new short[0];
    }

    final void set(int index, short value)
    {
        if (index < this.items.length)
        {
            this.items[index] = new MetricEntry(this.items[index].getAdvance(), value);
        }
        else if (index < this.items.length + this.extras.length)
        {
            this.extras[index - this.items.length] = value;
        }
    }

    @Override
    final void write(TableWriter writer) throws Exception
    {
        for (MetricEntry item : this.items)
        {
            item.write(writer);
        }

        for (short item : this.extras)
        {
            writer.writeShort(item);
        }
    }

    public final ItemTable copy()
    {
        // The copy shares the same arrays as this table, so a set on either is seen by both.
        return new ItemTable(this.items, this.extras);
    }
}
