/*
 * Reads a string and writes it into a buffer sized at two bytes per character plus four.
 */
package com.belvovio.editor.internal.cells.engine.core;

class UnicodeStringRecord extends StringRecordBase
{
  UnicodeStringRecord(ByteReader reader)
    throws Exception
  {
    this.recordType = 24;
    String text = reader.readString();
    this.data = new byte[4 + 0 + text.length() * 2];
    StringCopier.writeString(this.data, 0, text);
  }
}
