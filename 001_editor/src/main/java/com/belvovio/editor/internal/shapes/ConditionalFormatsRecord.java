/*
 * Serializes a list of conditional-format ranges into a record body. The record type is set on
 * construction. writeRanges writes a 14-byte header, then 8 bytes per range using writeCellArea.
 * It fills in the header's bounding range only after the loop has seen every area.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.pixels3.ByteConverter2;

class ConditionalFormatsRecord extends RecordBase2
{
    ConditionalFormatsRecord()
    {
        setType(0x1b0);
    }

    void writeRanges(FormatConditionCollection conditionList, int conditionsMax, int flags)
    {
        int count = conditionList.getRangeCount();
        // Example: 3 ranges give 14 + 24 = 38 bytes. At most 1026 ranges fit under 8224: 1026
        // gives 8222 bytes, while 1027 gives 8230 and throws.
        int length = (14 + (count * 8));
        if (length <= 8224)
        {
            setLength((short) length);
            data = new byte[getLength()];
            int pos = 0;
            System.arraycopy(ByteConverter2.getBytes((short) conditionsMax), 0, data, pos, 2);
            pos += 2;
            System.arraycopy(ByteConverter2.getBytes((short)((((conditionList.recalcRequired) ? 1 : 0)) | (flags << 1))), 0, data, pos, 2);
            // Jumps over the 8 bounding-range bytes at offsets 4..11, which are only known after
            // the loop, and lands on the count at offset 12.
            pos += 10;
            System.arraycopy(ByteConverter2.getBytes(count), 0, data, pos, 2);
            pos += 2;

            // The starts begin at the largest row and column so that any area lowers them. With
            // zero ranges these sentinels and the zero ends are written unchanged.
            int sr = 0xffff;
            int sc = 0xff;
            int er = 0;
            int ec = 0;

            byte[] arr = data;
            int index = 0;
            CellArea r;

            while (index < count)
            {
                r = conditionList.areas.getArea(index);
                if (r.StartRow < sr)
                    sr = r.StartRow;
                if (r.StartColumn < sc)
                    sc = r.StartColumn;
                if (r.EndRow > er)
                    er = r.EndRow;
                if (r.EndColumn > ec)
                    ec = r.EndColumn;
                index += 1;
                // writeCellArea does not return an advanced position, so its fixed result of 8 is
                // what moves pos to the next 8-byte slot.
                pos += writeCellArea(arr, pos, r);
            }
            // bounding range of all areas goes into the header at offsets 4..11
            System.arraycopy(ByteConverter2.getBytes(sr), 0, data, 4, 2);
            System.arraycopy(ByteConverter2.getBytes(er), 0, data, 6, 2);
            System.arraycopy(ByteConverter2.getBytes(sc), 0, data, 8, 2);
            System.arraycopy(ByteConverter2.getBytes(ec), 0, data, 10, 2);
        }
        else
        {
            throw new CellsException(10, "There are too much ranges in one conditional formatting.");
        }
    }

    /**
     * Writes rows before columns (start row, end row, start column, end column), two bytes each,
     * and always reports 8 bytes used.
     */
    static int writeCellArea(byte[] data, int pos, CellArea area)
    {
        System.arraycopy(ByteConverter2.getBytes(area.StartRow), 0, data, pos, 2);
        pos += 2;
        System.arraycopy(ByteConverter2.getBytes(area.EndRow), 0, data, pos, 2);
        pos += 2;
        System.arraycopy(ByteConverter2.getBytes(area.StartColumn), 0, data, pos, 2);
        pos += 2;
        System.arraycopy(ByteConverter2.getBytes(area.EndColumn), 0, data, pos, 2);
        pos += 2;
        return 8;
    }
}
