package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.shapes.dotnet.system.ObjectCasts;

/**
 * Writes the record (type 2174) of a filter column with multiple values, followed by one record per filter item.
 */
/*package*/ class AutoFilterRecord
    extends RecordBase2
{
    private RecordBase2[] entries;

    AutoFilterRecord()
    {
        setType(2174);
    }

    /**
     * Each item record follows the main record, in the order fill built them.
     */
    @Override
    void write(RecordWriter sw)
        throws Exception
    {
        super.write(sw);

        if (this.entries != null)
        {
            for (RecordBase2 s : this.entries)
            {
                s.write(sw);
            }
        }
    }

    void fill(FilterColumn filterColumn)
    {
        // Cleared first so that if fill throws early, write emits only the main record.
        this.entries = null;

        // The filter must be a MultipleFilterCollection; any other type throws ClassCastException.
        MultipleFilterCollection multiple = (MultipleFilterCollection)filterColumn.getFilter();

        // 60 bytes in all. The fields written below end at offset 44, and the rest stay zero.
        setLengthInt(24 + 12 + 24);
        this.data = new byte[this.getLength()];

        int curPos = writeArea(filterColumn);

        // Only the low byte of the field index is stored; the second byte of its 2-byte slot stays
        // zero.
        this.data[curPos] = (byte)filterColumn.getFieldIndex();
        curPos += 2;

        if (filterColumn.isFlagged())
        {
            this.data[curPos] = 1;
        }

        curPos += 4;
        curPos += 8; //reserved part

        //in 1st part the count of elements which are not date groups

        //in 2nd part the count of DateGroups items

        //the total count is sum of part1 and part2

        int part1 = multiple.getCount(); //total count of elements

        //calculate quantity of DateGroups items
        int part2 = 0;
        for (Object i : multiple)
        {
            if (i instanceof DateTimeGroupItem)
            {
                part2++;
            }
        }

        //decrease the number of not date groups items

        part1 -= part2;

        // A blank match counts as one extra non-date item with its own record. For example, 5
        // items with 2 date groups plus a blank give part1 = 4, part2 = 2 and 6 entries.
        if (multiple.getMatchBlank())
        {
            ++part1;
        }

        System.arraycopy(ByteConverter2.getBytes(part1), 0, this.data, curPos, 4);

        curPos += 4;
        System.arraycopy(ByteConverter2.getBytes(part2), 0, this.data, curPos, 4);

        curPos += 4;

        AutoFilter aw = filterColumn.getOwner().getAutoFilter();

        // Flag 0x08 is set only for worksheet-level or ownerless filters. Table filters store the
        // table id instead.
        if (aw.owner == null || aw.owner instanceof Worksheet)
        {
            this.data[curPos] = 0x08;
        }

        curPos += 1; //flags

        //skip 5 bytes
        curPos += 5;

        //if in a table, put listId; otherwise -1
        int listId = -1;
        if (aw.owner != null && aw.owner instanceof ListObject)
        {
            listId = ((ListObject)aw.owner).getId();
        }

        System.arraycopy(ByteConverter2.getBytes(listId), 0, this.data, curPos, 4); //list id

        // Sized to exactly the records added below: non-date items, then the optional blank, then
        // date groups.
        this.entries = new RecordBase2[part1 + part2];

        int curItem = 0;
        for (Object i : multiple)
        {
            if (!(i instanceof DateTimeGroupItem))
            {
                FilterItemRecord item = new FilterItemRecord();
                item.init(filterColumn, i);
                this.entries[curItem++] = item;
            }
        }

        if (multiple.getMatchBlank())
        {
            FilterItemRecord blankItem = new FilterItemRecord();
            blankItem.init(filterColumn);
            this.entries[curItem++] = blankItem;
        }

        for (Object i : multiple)
        {
            DateTimeGroupItem item = ObjectCasts.tryCast(i, DateTimeGroupItem.class);
            if (item != null)
            {
                FilterItemRecord rec = new FilterItemRecord();
                rec.init(filterColumn, item);
                this.entries[curItem++] = rec;
            }
        }
    }

    private int writeArea(FilterColumn col)
    {
        // 126 and 8 are the low and high bytes of the type 2174 (0x087E). Byte 3 stays zero.
        this.data[0] = 126;
        this.data[1] = 8;
        this.data[2] = 1;

        int index = 4;
        CellArea area = col.getOwner().getAutoFilter().getRange();

        // Only 2 bytes of each area bound are copied.
        System.arraycopy(ByteConverter2.getBytes(area.StartRow), 0, this.data, index, 2);
        index += 2;

        System.arraycopy(ByteConverter2.getBytes(area.EndRow), 0, this.data, index, 2);
        index += 2;

        System.arraycopy(ByteConverter2.getBytes(area.StartColumn), 0, this.data, index, 2);
        index += 2;

        System.arraycopy(ByteConverter2.getBytes(area.EndColumn), 0, this.data, index, 2);
        index += 2;

        return index;
    }
}
