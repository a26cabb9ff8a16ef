/*
 * Pairs a byte array with a directory entry that takes the caller's name and the array's length,
 * and writes values at given positions through a ByteWriter built on that array. Each write sets
 * the position first, so writes may come in any order.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TableWriter {
   public TableDirectoryEntry info;
   public byte[] data;
   private ByteWriter writer;

   public TableWriter(String name, byte[] data) {
      this.info = new TableDirectoryEntry();
      this.info.key = name;
      this.info.length = TypeHelper.castToUInt32(data.length, 9);
      this.data = data;
      this.writer = new ByteWriter(data);
   }

   protected final void writeLong(int position, long value) {
      this.writer.setPosition(position);
      this.writer.writeLong(value);
   }

   protected final void writeShort(int position, short value) {
      this.writer.setPosition(position);
      this.writer.writeShort(value);
   }

   protected final void writeInt(int position, int value) {
      this.writer.setPosition(position);
      this.writer.writeUShort(value);
   }
}
