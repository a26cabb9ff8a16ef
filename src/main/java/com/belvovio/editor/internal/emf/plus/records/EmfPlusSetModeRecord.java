/*
 * Writes a 12-byte record of type 16414 with no data, carrying the mode in its flags field shifted
 * left by one bit.
 */
package com.belvovio.editor.internal.emf.plus.records;

import com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io.EmfWriter;

import java.io.IOException;

public class EmfPlusSetModeRecord extends EmfPlusRecord2
{
    private int mode;

    public EmfPlusSetModeRecord(int mode)
    {
        this.mode = mode;
    }

    @Override
    public int getRecordType()
    {
        return 16414;
    }

    @Override
    public int getSize()
    {
        return 12;
    }

    @Override
    public int write(EmfWriter writer) throws IOException
    {
        writer.writeShort(16414);
        // modes 2 and 4 also set the lowest bit
        switch (mode){
            case 2:
            case 4:
                // Mode 2 gives flags 5 and mode 4 gives flags 9, while mode 3 gives flags 6 with
                // the low bit clear.
                writer.writeShort(mode << 1 | 1);
                break;
            default:
                writer.writeShort(mode << 1);
        }
        writer.writeInt(12); // Size of the record
        writer.writeInt(0); // Size of Data in bytes
        return 12;
    }
}
