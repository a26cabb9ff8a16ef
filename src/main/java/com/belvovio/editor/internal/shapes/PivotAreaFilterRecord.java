/*
 * Serializes a pivot area filter into a 15-byte record with id 1165: item index at offset 4, value
 * count at 8, subtotal mask at 12 and a selected flag at 14.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class PivotAreaFilterRecord extends BaseRecord {
   PivotAreaFilterRecord(PivotAreaFilter filter) {
      this.recordId = 1165;
      this.data = new byte[15];
      System.arraycopy(ByteConverter2.getBytes(filter.getItemIndex()), 0, this.data, 4, 2);
      // When the low 16 bits of the item index equal 65534, bytes 6 and 7 become 0xFF.
      if((filter.getItemIndex() & 0xffff) == 65534) {
         this.data[6] = -1;
         this.data[7] = -1;
      }

      // With null values the count bytes stay zero.
      if(filter.values != null) {
         System.arraycopy(ByteConverter2.getBytes(filter.values.size()), 0, this.data, 8, 4);
      }

      System.arraycopy(ByteConverter2.getBytes(filter.getSubtotalMask()), 0, this.data, 12, 2);
      byte flags = 0;
      if(filter.getSelected()) {
         flags |= 1;
      }

      this.data[14] = flags;
   }
}
