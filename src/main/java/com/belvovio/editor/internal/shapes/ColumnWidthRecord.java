/*
 * Builds a four-byte type 160 record: the width's first two converted bytes, then the byte 100 and
 * a zero byte.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ColumnWidthRecord extends RecordBase2 {
   ColumnWidthRecord(int width) {
      this.setType(160);
      this.setLengthInt(4);
      this.data = new byte[4];
      System.arraycopy(ByteConverter2.toBytes(width), 0, this.data, 0, 2);
      this.data[2] = 100;
   }
}
