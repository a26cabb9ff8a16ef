/*
 * Fixed 16-byte paragraph-format record of type 1017: readData and writeData walk the same field
 * order (left, top, flagsA, kind, indent, alignment, three padding bytes) and getRecordSize
 * reports that total. normalizeFlags lets callers bring flagsA in line with kind after either
 * field changes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ParagraphFormatRecord extends Record
{
    private int left;
  public final int getLeft()
  {
    return this.left;
  }
  public final void setLeft(int value)
  {
    this.left = value;
  }
  private int top;
  public final int getTop()
  {
    return this.top;
  }
  public final void setTop(int value)
  {
    this.top = value;
  }
  private byte flagsA;
  public final byte getFlagsA()
  {
    return this.flagsA;
  }
  public final void setFlagsA(byte value)
  {
    this.flagsA = value;
  }
  private byte kind;
  public final byte getKind()
  {
    return this.kind;
  }
  public final void setKind(byte value)
  {
    this.kind = value;
  }
  private int indent;
  public final int getIndent()
  {
    return this.indent;
  }
  public final void setIndent(int value)
  {
    this.indent = value;
  }
  private byte alignment;
  public final byte getAlignment()
  {
    return this.alignment;
  }
  public final void setAlignment(byte value)
  {
    this.alignment = value;
  }

  

  /**
   * Defaults give a fresh record indent 1 and flagsA 0x02 with every other field zero, so a record
   * written without edits emits those values.
   */
  public ParagraphFormatRecord()
  {
      getHeader().setRecordType(1017);
      this.indent = 1;
      flagsA = 0x02;
      left = 0;
      top = 0;
      alignment = 0;
      kind = 0;
  }

    /**
     * Reads 4 + 4 + 1 + 1 + 2 + 1 + 3 = 16 bytes, matching getRecordSize; indent comes from an
     * unsigned 16-bit read, so it always lands in 0..65535.
     */
    @Override
    protected void readData(BinaryReader2 reader)
  {
      left = reader.readInt();
      top = reader.readInt();
      flagsA = reader.readByte();
      kind = reader.readByte();
      indent = reader.readUInt16();
      alignment = reader.readByte();
      // The three trailing bytes are consumed only to keep the stream aligned with the record end;
      // their content is discarded and writeData emits zeros in their place.
      reader.readByte();
      reader.readByte();
      reader.readByte();
  }

    @Override
    public void writeData(BinaryWriter writer)
  {
      writer.writeInt(left);
      writer.writeInt(top);
      writer.writeByte(flagsA);
      writer.writeByte(kind);
      // Only the low 16 bits of indent are written, so a value above 65535 set through setIndent
      // does not survive a write and read.
      writer.writeShort((short) indent);
      writer.writeByte(alignment);
      writer.writeByte((byte)0);
      writer.writeByte((byte)0);
      writer.writeByte((byte)0);
    
  }

    @Override
    public int getRecordSize()
  {
    return 16;
  }

  /**
   * Kinds in the first group keep flagsA only when it is 0 or 1; kinds in the second group always
   * clear it; any other kind leaves flagsA untouched. With the constructor defaults (kind 0,
   * flagsA 2), this sets flagsA to 0.
   */
  public final void normalizeFlags()
  {
    switch (this.kind)
    {
    case 0:
    case 2:
    case 3:
    case 8:
    case 11:
    case 21:
      // Masking with 0xFF compares the byte as unsigned, so a stored 0x80 counts as 128 and is
      // cleared instead of being read as negative.
      if ((this.flagsA & 0xFF) > 1)
      {
    	this.flagsA = 0;
      }
      break;
    case 1:
    case 5:
    case 6:
    case 17:
    case 18:
    case 19:
    case 22:
    case 23:
    case 27:
    	this.flagsA = 0;
    }
  }
}
