/*
 * Serializes an item collection into record 1085: a 4-byte count, then for each item a 4-byte
 * index followed by its name as written by BinaryRecordIO.writeString.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class CountedListRecord extends BaseRecord {
   CountedListRecord(ItemCollection items) throws Exception {
      this.recordId = 1085;
      // Each name reserves 4 bytes plus two per character, plus 4 for the index; items named "ab"
      // and "c" give 4 + 12 + 10 = 26 bytes.
      int size = 4;
      int count = items.getCount();
      Object entry = null;

      for(int i = 0; i < count; ++i) {
         NamedItem item;
         size += (item = items.getItem(i)).getName().length() * 2 + 4;
         size += 4;
      }

      this.data = new byte[size];
      System.arraycopy(ByteConverter2.toBytes(count), 0, this.data, 0, 4);
      Object current = null;
      int offset = 4;

      for(int i = 0; i < count; ++i) {
         NamedItem item = items.getItem(i);
         System.arraycopy(ByteConverter2.toBytes(item.getIndex()), 0, this.data, offset, 4);
         offset = BinaryRecordIO.writeString(this.data, offset + 4, item.getName());
      }

   }
}
