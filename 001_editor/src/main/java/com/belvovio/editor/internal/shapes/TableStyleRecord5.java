/*
 * Builds record 2191 for a table style: a 20-byte body plus two bytes for each character of the
 * name.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class TableStyleRecord5 extends RecordBase2
{
    TableStyleRecord5(TableStyle s)
    {
        setType(2191);
        setLengthInt(20);

        // if we store style name, then we need to add its length to record body length
        if (s.getName() != null)
        {
            setLengthInt(getLength() + (short)(s.getName().length() * 2));
        }

        data = new byte[getLength()];

        // The record type is written again at the start of the body, low byte first.
        data[0] = (byte)(2191 & 0xff);
        data[1] = (byte)(2191 >> 8);

        byte[] maxInt32 = new byte[]{(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};

        byte flags = 0x00;
        if (s.isVisible())
        {
            // Shift binds looser than subtraction, so visible sets bit value 2 and enabled sets
            // bit value 4.
            flags |= (1 << 2 - 1);
        }
        if (s.isEnabled())
        {
            flags |= (1 << 3 - 1);
        }

        data[6 + 6] = flags;

        // The count of table style elements occupies 4 bytes at offset 14.
        System.arraycopy(ByteConverter2.getBytes(s.getTableStyleElements().getCount()), 0, data, 6 + 6 + 2, 4);

        // The name bytes start right after the fixed 20-byte part, while its length in characters
        // goes into 2 bytes at offset 18.
        int pos = 8 + 6 + 6;

        if (s.getName() != null)
        {
            // name length in characters
            System.arraycopy(ByteConverter2.getBytes(s.getName().length()), 0, data, 18, 2);

            byte[] name = Encoding.getUnicode().getBytes(s.getName());
            System.arraycopy(name, 0, data, pos, name.length);
        }
    }
}
