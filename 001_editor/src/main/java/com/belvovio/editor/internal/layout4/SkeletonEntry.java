/*
 * Describes one SKEL-numbered record that holds a named text, and writes its header to a binary
 * stream. The tag name comes from the sequence number, and the element code is the name's byte
 * count in the given code page. setPosition must be called before write; otherwise position 0 is
 * written.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class SkeletonEntry extends RtfElementHandler {
  private String name;
  private int position;
  private CodePage table;
  private int sequence;
  private ArrayList<ExtensionRecord> children;

  SkeletonEntry(String name, CodePage table, int sequence, ArrayList<ExtensionRecord> children) {
    this.name = name;
    this.table = table;
    this.sequence = sequence;
    this.children = children;
  }

  @Override
  final void write(BinaryWriter writer) throws Exception {
    // Layout: a one-byte tag-name length in characters, the tag name encoded in the code page, a
    // 0x0A byte, then six forward-encoded numbers: the child count twice, followed by position and
    // element code twice.
    writer.writeByte((byte) getTagName().length());
    writer.writeBytes(table.encode(getTagName()));
    writer.writeByte((byte) 0x0A);
    writer.writeBytes(BinaryRecordReader.toForwardEncodedBytes(this.children.size()));
    writer.writeBytes(BinaryRecordReader.toForwardEncodedBytes(this.children.size()));
    writer.writeBytes(BinaryRecordReader.toForwardEncodedBytes(this.position));
    writer.writeBytes(BinaryRecordReader.toForwardEncodedBytes(getElementCode()));
    writer.writeBytes(BinaryRecordReader.toForwardEncodedBytes(this.position));
    writer.writeBytes(BinaryRecordReader.toForwardEncodedBytes(getElementCode()));
  }

  @Override
  final String getTagName() {
    return "SKEL" + NumberFormatter.formatNumber(this.sequence);
  }

  @Override
  final int getElementCode() {
    // The skeleton text's byte length in this code page, not a stored value.
    return this.table.getByteCount(this.name);
  }

  final String getName() {
    return this.name;
  }

  final ArrayList<ExtensionRecord> getChildren() {
    return this.children;
  }

  final void setPosition(int value) {
    this.position = value;
  }
}
