/*
 * Reads and writes a record of three 16-bit values in a fixed order. Both the reader constructor
 * and handle use the order one, two, three, so writing a record that was just read puts back the
 * same values.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class TripleShortRecord implements ThrowingHandler {
  int valueOne;

  private int valueTwo;

  private int valueThree;

  private static boolean flag;

  /**
   * Static constructor.
   */
  static {
    flag = false;
  }

  /**
   * Create empty instance.
   */
  TripleShortRecord() {
  }

  /**
   * Create instance from binary reader.
   */
  TripleShortRecord(BinaryReader2 reader)
      throws Exception
  {
    this.read(reader);
  }

  /**
   * Read data from binary reader.
   */
  private void read(BinaryReader2 reader)
      throws Exception
  {
    // Each short read is stored widened to int and keeps its sign.
    this.valueOne = reader.readShort();
    this.valueTwo = reader.readShort();
    this.valueThree = reader.readShort();
  }

  /**
   * Write data to binary writer.
   */
  @Override
  public final void handle(BinaryWriter writer)
      throws Exception
  {
    // The casts keep only the low 16 bits, so a value set outside the short range is cut on write.
    writer.writeShort((short)this.valueOne);
    writer.writeShort((short)this.valueTwo);
    writer.writeShort((short)this.valueThree);
  }
}
