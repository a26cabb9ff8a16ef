/*
 * Builds a 6-byte record with id 303 holding a pivot format's type and format id.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class PivotTableFormatRecord extends BaseRecord
{
    PivotTableFormatRecord(PivotTableFormat Pf)
    {
        recordId = 303;
        data = new byte[6];

        // Keeps only the low 8 bits of the type, stored as a 2-byte short at offset 0; the 4-byte
        // format id follows at offset 2.
        System.arraycopy(ByteConverter2.getBytes((short)(Pf.type & 255)), 0, data, 0, 2);
        System.arraycopy(ByteConverter2.getBytes(Pf.formatId), 0, data, 2, 4);
    }
}
