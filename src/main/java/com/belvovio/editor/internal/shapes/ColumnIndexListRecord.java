/*
 * Builds a type 245 record holding each column index as two bytes, so its length is twice the list
 * size; three indexes give six bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import java.util.ArrayList;

class ColumnIndexListRecord extends RecordBase2 {
   ColumnIndexListRecord(ArrayList columnIndexes) {
      this.setType(245);
      this.setLength((short)(2 * columnIndexes.size()));
      this.data = new byte[this.getLength()];
      int offset = 0;

      for(int index = 0; index < columnIndexes.size(); ++index) {
         System.arraycopy(ByteConverter2.toBytes((int)(Integer)columnIndexes.get(index)), 0, this.data, offset, 2);
         offset += 2;
      }

   }
}
