package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Record whose whole payload is one 32-bit int, read and written unchanged.
 */
public abstract class IndexedRecord extends ParentedRecord
{
  public final int getValue()
  {
    return this.value;
  }
  public final void setValue(int value)
  {
    this.value = value;
  }
  private int value;

  

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt(getValue());
    }

    @Override
    public int getRecordSize()
    {
        // Matches the single writeInt in writeData.
        return 4;
    }
  

    protected IndexedRecord(RecordContext parent)
  {
    super(parent);
  }
  

    @Override
    protected void readData(BinaryReader2 reader)
    {
      setValue(reader.readInt());
    }
  
}
