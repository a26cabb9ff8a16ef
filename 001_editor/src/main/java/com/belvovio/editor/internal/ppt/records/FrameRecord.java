package com.belvovio.editor.internal.ppt.records;

/**
 * An IndexedRecord with header type 4088; its payload is one int.
 */
public class FrameRecord extends IndexedRecord
{
  public FrameRecord(RecordContext parent)
  {
    super(parent);
      getHeader().setRecordType(4088);
  }
}
