/*
 * A record with a fixed two-byte payload holding one value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class ShortRecord extends RecordBase2 {
   ShortRecord() {
      this.setType(4170);
      this.setLengthInt(2);
      this.data = new byte[2];
   }

   void setValue(int value) {
      // Keeps only the first two bytes converted from the int.
      System.arraycopy(ByteConverter2.getBytes(value), 0, this.data, 0, 2);
   }
}
