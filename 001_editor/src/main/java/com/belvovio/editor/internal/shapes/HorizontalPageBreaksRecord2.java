/*
 * Builds a record with id 0x0188 whose 8 data bytes hold the page break count twice, as two 4-byte
 * values from ByteConverter2.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class HorizontalPageBreaksRecord2  extends BaseRecord
{
    HorizontalPageBreaksRecord2 (HorizontalPageBreakCollection horizontalPageBreaks)
    {
        recordId = 0x0188;
        data = new byte[8];
        System.arraycopy(ByteConverter2.getBytes(horizontalPageBreaks.getCount()), 0, data, 0, 4);
        System.arraycopy(ByteConverter2.getBytes(horizontalPageBreaks.getCount()), 0, data, 4, 4);
    }
}
