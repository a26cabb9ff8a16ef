/*
 * Builds a 4-byte record of type 251 from a pivot table format: byte 0 holds the format type, and
 * putShort fills bytes 2 and 3.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pixels3.ByteConverter2;

class PivotFormatRecord extends RecordBase2
{
    private PivotTableFormat format = null;

    PivotFormatRecord(PivotTableFormat format)
    {
        this.format = format;
        this.setType(251);
        // build() reads format, so the assignment above must come first.
        this.build();
    }

    void build()
    {
        this.setLength((short)4);
        this.data = new byte[this.getLength()];
        this.data[0] = this.format.formatType;
    }

    void putShort(short value)
    {
        System.arraycopy(ByteConverter2.getBytes(value), 0, this.data, 2, 2);
    }
}
