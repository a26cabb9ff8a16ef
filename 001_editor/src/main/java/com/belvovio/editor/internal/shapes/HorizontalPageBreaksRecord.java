/*
 * Builds a type-27 record that lists horizontal page breaks: a 2-byte count, then one 6-byte entry
 * per break holding row, start column and end column.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.shapes.common.util.collections.IndexedColorMap;

class HorizontalPageBreaksRecord extends RecordBase2
{
    HorizontalPageBreaksRecord()
    {
        setType(27);
    }

    void populate(HorizontalPageBreakCollection pageBreaks)
    {
        int count = pageBreaks.getCount();
        // Example: 3 breaks give 2 + 18 = 20 bytes, and entry i starts at offset 2 + 6i.
        setLength((short) (2 + count * 6));
        data = new byte[getLength()];
        System.arraycopy(ByteConverter2.getBytes(count), 0, data, 0, 2);
        IndexedColorMap map = 
        		new IndexedColorMap<>(new HorizontalPageBreakComparer());
        for (int i = 0; i < count; ++i)
        {
            HorizontalPageBreak br = pageBreaks.get(i);
            // The breaks pass through a map built on HorizontalPageBreakComparer, and the loop
            // below writes them in the order the map's values come back.
            map.add(br, br);
        }
        int i = 0;
        for(HorizontalPageBreak br : (Iterable<HorizontalPageBreak>) map.getValues())
        {
            System.arraycopy(ByteConverter2.getBytes(br.getRow()), 0, data, 2 + i * 6, 2);
            System.arraycopy(ByteConverter2.getBytes(br.getStartColumn()), 0, data, 4 + i * 6, 2);
            System.arraycopy(ByteConverter2.getBytes(br.getEndColumn()), 0, data, 6 + i * 6, 2);
            ++i;
        }
    }
}
