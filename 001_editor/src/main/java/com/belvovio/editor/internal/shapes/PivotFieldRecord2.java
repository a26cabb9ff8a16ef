/*
 * Builds the payload of a record with id 0x0121 from a pivot field. The layout is three 4-byte
 * integers and a flags byte, followed by optional name and caption strings, each marked by its own
 * flag bit.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class PivotFieldRecord2 extends BaseRecord
{
    PivotFieldRecord2(PivotField field) throws Exception
    {
        recordId = 0x0121;
        int length = 13; // 3 x Int32 + 1 flags byte

        byte options = 0;
        byte[] OneStringsAbsent = new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

        PageFieldInfo pageFieldInfo = field.k;
        String name = pageFieldInfo.name;
        if (name != null)
        {
            // Each present string adds 4 bytes plus two per character; for example, the name "Qty"
            // adds 4 + 6 = 10 bytes, for 23 bytes in total.
            length += 4 + name.length() * 2;
            options |= 0x01;
        }

        String caption = pageFieldInfo.caption;
        if (caption != null)
        {
            length += 4 + caption.length() * 2;
            options |= 0x02;
        }

        data = new byte[length];

        System.arraycopy(ByteConverter2.getBytes(field.u), 0, data, 0, 4);

        // first selected item; the special value 0x7FFD is written as a fixed marker
        if (field.k.selectedItem == 0x7FFD)
        {
            System.arraycopy(new byte[] {(byte) 0xFE, (byte) 0x00, (byte) 0x10, (byte) 0x00}, 0, data, 4, 4);
        }
        else
        {
            // Only the first 4 bytes of the long's byte form are copied into the slot.
            System.arraycopy(ByteConverter2.getLongBytes((long) field.k.selectedItem), 0, data, 4, 4);
        }

        System.arraycopy(ByteConverter2.getBytes(field.k.fieldIndex), 0, data, 8, 4);

        // Flags
        data[12] = options;

        // Name (string)
        int idx = 13;
        if (name != null)
        {
            // writeString returns the offset just past the name, so the caption follows it
            // directly.
            idx = BinaryRecordIO.writeString(data, idx, name);
        }

        // Caption (string)
        if (caption != null)
        {
            BinaryRecordIO.writeString(data, idx, caption);
        }
    }
}
