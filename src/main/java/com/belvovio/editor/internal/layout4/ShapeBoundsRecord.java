/*
 * OfficeArt record of type 61455 that keeps a rectangle as left, top, width and height. The binary
 * body stores left, top, right and bottom, so reading and writing convert between edges and sizes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ShapeBoundsRecord extends OfficeArtRecord {
  @Override
  protected final void readBody(BinaryReader2 reader) throws Exception {
    this.left = reader.readInt();
    this.top = reader.readInt();
    // The stored right edge minus left gives width; for example, left 100 and right 350 yield
    // width 250. Height is derived the same way from the bottom edge.
    this.width = reader.readInt() - this.left;
    this.height = reader.readInt() - this.top;
  }

  @Override
  protected final void writeBody(BinaryWriter writer) throws Exception {
    writer.write(this.left);
    writer.write(this.top);
    // Writing reverses the read conversion, so left 100 and width 250 are written back as right
    // edge 350.
    writer.write(this.left + this.width);
    writer.write(this.top + this.height);
  }

  ShapeBoundsRecord() {
    super(61455, 0);
  }

  private int left;
  private int top;

  final int getLeft() {
    return this.left;
  }

  final void setLeft(int value) {
    this.left = value;
  }

  final int getTop() {
    return this.top;
  }

  final void setTop(int value) {
    this.top = value;
  }

  private int width;

  final int getWidth() {
    return this.width;
  }

  final void setWidth(int value) {
    this.width = value;
  }

  private int height;

  final int getHeight() {
    return this.height;
  }

  final void setHeight(int value) {
    this.height = value;
  }
}
