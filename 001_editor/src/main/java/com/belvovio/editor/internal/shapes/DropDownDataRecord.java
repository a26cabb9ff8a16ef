/*
 * Serializes a pivot field descriptor into a type-197 record. The record holds six 2-byte values,
 * then either a character count plus the caption text, or a 0xFFFF marker when the descriptor has
 * no name. The length is computed first because it fixes the size of the data buffer, which the
 * writes then fill in order.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class DropDownDataRecord extends RecordBase2
{
  DropDownDataRecord()
  {
    setType(197);
  }

  void serialize(PivotFieldDescriptor field)
  {
    // The 14 fixed bytes are the six 2-byte values (12) plus the count or 0xFFFF marker (2). The
    // caption's size is added only when a name is present.
    short length = (short) (2 + 4 + 2 + 2 + 4);

    if (field.name == null)
      length += 0;
    else
      length += RecordUtils.sizeOf(field.getCaption());

    setLength(length);

    data = new byte[getLength()];

    int iPos = 0;
    System.arraycopy(ByteConverter2.toBytes((short) field.pivotField.getBaseIndex()), 0, data, iPos, 2);
    iPos = iPos + 2;
    System.arraycopy(ByteConverter2.toBytes((short) field.type), 0, data, iPos, 2);
    iPos = iPos + 2;
    System.arraycopy(ByteConverter2.toBytes(field.index), 0, data, iPos, 2);
    iPos = iPos + 2;
    System.arraycopy(ByteConverter2.toBytes((short) field.position), 0, data, iPos, 2);
    iPos = iPos + 2;
    // Base item positions 0 and 1 write fixed codes in this slot; any other position writes the
    // level.
    if (field.pivotField.getBaseItemPosition() == 0)
      System.arraycopy(ByteConverter2.toBytes(32763), 0, data, iPos, 2);
    else if (field.pivotField.getBaseItemPosition() == 1)
      System.arraycopy(ByteConverter2.toBytes(32764), 0, data, iPos, 2);
    else
      System.arraycopy(ByteConverter2.toBytes((short) field.level), 0, data, iPos, 2);
    iPos = iPos + 2;
    System.arraycopy(ByteConverter2.toBytes(field.flags), 0, data, iPos, 2);
    iPos = iPos + 2;

    if (field.name == null)
    {
      data[iPos] = (byte) 0xFF;
      iPos++;
      data[iPos] = (byte) 0xFF;
      iPos++;
    }
    else
    {
      String fname = field.getCaption();
      System.arraycopy(ByteConverter2.toBytes((short) fname.length()), 0, data, iPos, 2);
      iPos += 2;
      int wSize = RecordUtils.writeOptionalString(data, iPos, fname);
      iPos += wSize;
    }
  }
}
