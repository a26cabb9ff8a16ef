package com.belvovio.editor.internal.ppt.records;

/**
 * BinaryDataRecord4 built with 11018; only code in this package can construct it.
 */
public class ColumnRecord extends BinaryDataRecord4
{
  ColumnRecord()
  {
    super(11018);
  }
}
