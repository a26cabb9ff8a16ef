package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class LongValueRecord4 extends Record
{
  public final long getValue()
  {
    return this.value;
  }
  public final void setValue(long value)
  {
    this.value = value;
  }
  private long value;

  

  public LongValueRecord4()
  {
      getHeader().setRecordType(1055);
  }

    @Override
    protected void readData(BinaryReader2 reader)
  {
      // Read as unsigned, so after a read the value lies in 0..4294967295.
      value = reader.readUInt32();
    
  }

    @Override
    public void writeData(BinaryWriter writer)
  {
      // setValue accepts any long, but only the low 32 bits are written, so 0x100000005 is stored
      // as 5.
      writer.writeUInt32(value & 0xFFFFFFFFL);
    
  }

    @Override
    public int getRecordSize()
  {
    return 4;
  }
  
}
