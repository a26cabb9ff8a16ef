/*
 * Builds the binary body of a protected-range record: its cell areas, flags, a UTF-16 name and an
 * optional descriptor. writeProtectedRange must run before write, since it fills data and any
 * continuation record. A continuation record is made when the areas reach the size limit, and
 * write emits it right after the main record.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import java.util.ArrayList;
import java.util.Iterator;

class ProtectedRangeRecord extends RecordBase2
{
    /**
     * Holds the main record's array while data points at a continuation record's array; it is put
     * back into data at the end.
     */
    private byte[] buffer = null;
    private ArrayList continueRecords = null;

    public ProtectedRangeRecord()
    { 
        setType(0x868);
    }
    
    /// <summary>
    /// Write protected range
    /// </summary>
    void writeProtectedRange(ProtectedRange protRange) throws Exception
    {
        // Bytes after the area list: 4 for the descriptor flag, 4 for the flags, 3 for the name
        // count and its encoding byte, two per name character, plus the descriptor.
        int tailLength = 11 + (protRange.getName().length() * 2);
        if (protRange.descriptor != null)
        {
            tailLength += (short)protRange.descriptor.length;
        }

        // 27 fixed bytes, 8 per area, then the tail; 2 areas and a 5-character name with no
        // descriptor give 27 + 16 + 21 = 64.
        setLength((short)(27 + 8 * protRange.areas.size() + tailLength));
        if (getLength() > 8224)
        {
            setLength((short)8224);
        }

        data = new byte[getLength()];
        buffer = data;
        
        // Record type 0x868, low byte first.
        data[0] = (byte)0x68;
        data[1] = (byte)0x08;
        data[12] = (byte)0x02;
        
        int position = 19;
        // The area count goes at offset 19, and areas start at offset 27.
        System.arraycopy(ByteConverter2.getBytes(protRange.areas.size()), 0, data, position, 2);
        position += 8;
        
        for (int k = 0; k < protRange.areas.size(); k++)
        {
            CellArea ca = (CellArea)protRange.areas.get(k);
            System.arraycopy(ByteConverter2.getBytes(ca.StartRow), 0, data, position, 2);
            position += 2;
            System.arraycopy(ByteConverter2.getBytes(ca.EndRow), 0, data, position, 2);
            position += 2;
            // Areas start at 27, so this offset is reached only after the row fields of area index
            // 1024 (27 + 8 * 1024 + 4 = 8223). That is the last byte of the 8224-byte buffer, so
            // that area's start column is split across the two records.
            if (position == 0x201f)
            {
                // The record is full; the rest is written into a continuation record.
                data[position++] = (byte)ca.StartColumn;
                buffer = data;
                ContinueRecord2 rec = new ContinueRecord2();
                this.continueRecords = new ArrayList<ContinueRecord2>();
                this.continueRecords.add(rec);
                // Four header bytes, the remaining 3 bytes of this area, the tail, and 8 bytes for
                // each area still to come.
                int recLen = 4 + 3 + tailLength + ((protRange.areas.size() - k - 1) * 8);
                rec.setLength((short)recLen);
                byte[] rd = new byte[recLen];
                rec.setData(rd);
                data = rd;
                position = 0;
                // Continuation type 0x812, low byte first.
                data[position++] = (byte)0x12;
                data[position++] = (byte)0x08;
                position += 2;
                data[position++] = (byte)(ca.StartColumn >> 8);
            }
            else
            {
                System.arraycopy(ByteConverter2.getBytes(ca.StartColumn), 0, data, position, 2);
                position += 2;
            }

            System.arraycopy(ByteConverter2.getBytes(ca.EndColumn), 0, data, position, 2);
            position += 2;
        }

        // A present descriptor is flagged by a 1 in the first of these four bytes.
        if (protRange.descriptor != null)
            data[position] = (byte)0x01;
        position += 4;

        System.arraycopy(ByteConverter2.getBytes(protRange.getFlags()), 0, data, position, 2);
        position += 4;

        System.arraycopy(ByteConverter2.getBytes(protRange.getName().length()), 0, data, position, 2);
        // The 0x01 after the character count marks the name as two-byte characters, matching the
        // UTF-16 bytes copied next.
        data[position + 2] = (byte)0x01;
        position += 3;
        
        Encoding encoding = Encoding.getUnicode();
        byte[] enc = encoding.getBytes(protRange.getName());
        System.arraycopy(enc, 0, data, position, protRange.getName().length() * 2);
        position += (protRange.getName().length() * 2);
        if (protRange.descriptor != null)
        {
            System.arraycopy(protRange.descriptor, 0, data, position, protRange.descriptor.length);
        }

        // Puts the main record's array back; after a split, data had been pointing at the
        // continuation's array.
        data = buffer;
    }
    
    @Override
    void write(RecordWriter writer) throws Exception
    {
        // The main record goes first, then the continuations in the order added, so split area
        // data follows it directly.
        super.write(writer);

        if (continueRecords != null)
        {
            Iterator iterator = continueRecords.iterator();
            while (iterator.hasNext())    
            {
                ContinueRecord2 rec = (ContinueRecord2)iterator.next();
                rec.write(writer);
            }
        }
    }
}
