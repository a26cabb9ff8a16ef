/*
 * Builds a fixed four-byte record of type 0x103E: byte 0 holds two flags read from the source, and
 * byte 2 is 0x12.
 */
package com.belvovio.editor.internal.shapes;

class SheetFlagsRecord extends RecordBase2
{
    SheetFlagsRecord(RecordStream source)
    {
        setType(0x103E);
        setLengthInt(4);
        super.data = new byte[4];

        if (source.hasPrimaryFlag())
            super.data[0] = 1;
        if (source.hasSecondaryFlag())
            super.data[0] |= 0x02;
        super.data[2] = 0x12;
    }
}
