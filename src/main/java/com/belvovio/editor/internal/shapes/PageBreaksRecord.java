/*
 * Writes a list of 16-bit values as a record of type 0x17 whose count field is a third of the list
 * size. Long lists are split across 0x3c continuation records.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

/**
 * The page breaks record; long lists are continued in CONTINUE (0x3c) records.
 */
class PageBreaksRecord extends RecordBase2 {
   ArrayList items;

   PageBreaksRecord () {
      setType(0x17);
      setLengthInt(2);
      items = new ArrayList();
   }

   @Override
   void write(RecordWriter writer) throws Exception {
      // Two bytes for the count field plus two per item.
      setLength((short)(2 + items.size() * 2));

      // The first record holds 4104 values (8210 = 2 + 4104*2) and each full continuation 4110
      // (8220 bytes). Example: 10000 items give 4104, then 4110, then 1786 in a record of length
      // 3572.
      if (items.size() >= 4107) {
        writer.writeInt16(getType2());
        writer.writeInt16((short)8210);
        writer.writeUInt16(items.size() / 3);
        int k = 0;
        for (; k < 4104; k++)
          writer.writeUInt16(((int)(Integer)items.get(k)));

        while (true) {
          writer.writeInt16(0x3c);
          if (items.size() - k <= 4110)
            break;

          writer.writeInt16((short)8220);

          for (int j = 0; j < 4110; j++)
            writer.writeUInt16(((int)(Integer)items.get(k + j)));

          k += 4110;
        }

        short sz = (short)((items.size() - k) * 2);
        writer.writeInt16(sz);
        for (int j = 0; j < items.size() - k; j++)
          writer.writeUInt16(((int)(Integer)items.get(k + j)));

        return;
      }
      writer.writeInt16(getType2());
      writer.writeInt16(getLength());
      writer.writeUInt16(items.size() / 3);

      for (int k = 0; k < items.size(); k++)
        writer.writeUInt16(((int)(Integer)items.get(k)));
   }
}
