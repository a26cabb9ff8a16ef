/*
 * Serializes a query table into a binary record with id 447: 4-byte flags, 2-byte type, 4-byte id,
 * then the name.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class QueryTableRecord2 extends BaseRecord {
   QueryTableRecord2(QueryTable table) throws Exception {
      this.recordId = 447;
      // Fourteen fixed bytes plus two per name character; a 5-character name gives 24 bytes, with
      // the name starting at offset 10.
      this.data = new byte[14 + table.name.length() * 2];
      int offset = 0;
      System.arraycopy(ByteConverter2.getBytes(table.flags), 0, this.data, offset, 4);
      offset += 4;
      System.arraycopy(ByteConverter2.getBytes(table.type), 0, this.data, offset, 2);
      offset += 2;
      System.arraycopy(ByteConverter2.getBytes(table.id), 0, this.data, offset, 4);
      offset += 4;
      BinaryRecordIO.writeString(this.data, offset, table.name);
   }
}
