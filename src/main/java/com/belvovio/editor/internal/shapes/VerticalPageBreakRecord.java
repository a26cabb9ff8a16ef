/*
 * Builds an eight-byte record in which the first and second four bytes each hold the page-break
 * count, as converted by ByteConverter2.toBytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class VerticalPageBreakRecord extends BaseRecord
{
    VerticalPageBreakRecord(VerticalPageBreakCollection pageBreaks)
    {
        super();
        recordId = 394;
        data = new byte[8];

        System.arraycopy(ByteConverter2.toBytes(pageBreaks.getCount()), 0, data, 0, 4);
        System.arraycopy(ByteConverter2.toBytes(pageBreaks.getCount()), 0, data, 4, 4);
    }
}
