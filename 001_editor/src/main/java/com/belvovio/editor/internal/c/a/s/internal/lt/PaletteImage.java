/*
 * Reads a palette record. When its last 4 bytes are non-zero, it takes an entry count and a
 * palette position, checks the range, and reads one 4-byte Color per entry into colors.
 */
package com.belvovio.editor.internal.c.a.s.internal.lt;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

import java.awt.Color;
import java.io.IOException;

public final class PaletteImage extends BaseRecord
{
	/**
	 * Stays null when the last DWORD is zero or the entry count is not positive.
	 */
	Color[] colors;


    @Override
	public void read(byte[] b, int offset, int length) throws RenderException, IOException
    {
        // entries are read only when the last DWORD is not zero
        if (ByteUtils.readInt(b, offset + length - 4) != 0)
        {
            int numberofEntries = ByteUtils.readInt(b, offset);
            offset += 4;

            int offPalPixels = ByteUtils.readInt(b, offset);
            offset += 4;

            if (numberofEntries > 0)
            {
                // The palette must start at or after the cursor and end before the final 4 bytes;
                // the long math avoids int overflow.
                if (offPalPixels < offset || (long) offPalPixels + (long) numberofEntries * 4 > (long) offset + length - 4)
                    throw new IOException("Error reading palette");

                colors = new Color[numberofEntries];

                for (int i = 0; i < numberofEntries; i++)
                {
                    colors[i]=ByteUtils.readColor(b,offPalPixels);
                    offPalPixels += 4;
                }
            }
        }
    }

    @Override
    public int getRecordType()
    {
        return 14;
    }

}
