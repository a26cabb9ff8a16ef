/*
 * Builds the byte payload for one sort key: a fixed 42-byte body, with a custom list for type 0
 * adding its UTF-16 bytes plus one byte. Byte 12 holds the order bit and the type-3 bits. Bytes 14
 * to 29 hold the area's start and end rows and columns as 4-byte values.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SortKeyRecord extends RecordBase2 {
   SortKeyRecord() {
      this.setType(2175);
   }

   void writeSortKey(DataSorterKey key, CellArea area) {
      int length = 42;
      byte[] listBytes = null;
      if (key.getType() == 0) {
         String customList = key.customList;
         if (!StringHelper.isNullOrEmpty(customList)) {
            listBytes = Encoding.getUnicode().getBytes(customList);
            // Example: a two-character list gives 4 bytes, so the length is 47.
            length += listBytes.length + 1;
         }
      }

      this.setLength((short) length);
      this.data = new byte[length];
      this.data[0] = 127;
      this.data[1] = 8;
      if (key.getOrder() == 1) {
         this.data[12] |= 1;
      }

      switch (key.getType()) {
         case 0:
            if (listBytes != null) {
               // Writes the character count, bytes/2, at offset 38, a 1 at 42, and the list bytes
               // from 43.
               System.arraycopy(ByteConverter2.getBytes(listBytes.length / 2), 0, this.data, 38, 4);
               this.data[42] = 1;
               System.arraycopy(listBytes, 0, this.data, 43, listBytes.length);
            }
            break;
         case 3:
            this.data[12] |= 6;
            // For type 3, the icon set code goes at offset 30 and the icon id at 34.
            System.arraycopy(ByteConverter2.getBytes(EnumMapper.toIconSetCode(key.getIconSetType())), 0, this.data, 30, 4);
            System.arraycopy(ByteConverter2.getBytes(key.getIconId()), 0, this.data, 34, 4);
            break;
         default:
            break;
      }

      System.arraycopy(ByteConverter2.getBytes(area.StartRow), 0, this.data, 14, 4);
      System.arraycopy(ByteConverter2.getBytes(area.EndRow), 0, this.data, 18, 4);
      System.arraycopy(ByteConverter2.getBytes(area.StartColumn), 0, this.data, 22, 4);
      System.arraycopy(ByteConverter2.getBytes(area.EndColumn), 0, this.data, 26, 4);
   }
}
