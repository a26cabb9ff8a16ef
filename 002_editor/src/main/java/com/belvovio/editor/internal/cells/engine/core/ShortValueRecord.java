/*
 * Builds a two-byte record of type 85 holding the low 16 bits of the given value.
 */
package com.belvovio.editor.internal.cells.engine.core;

import com.belvovio.editor.internal.cells.engine.core.platform.system.ValueEncoder;

class ShortValueRecord extends RecordBase
{
  ShortValueRecord(int value)
  {
    setRecordType(85);
    setDataLength(2);
    this.data = ValueEncoder.encode((short)(value & 0xFFFF));
  }
}
