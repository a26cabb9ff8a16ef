/*
 * Mutable record of a run's numeric metrics plus a PathData reference; each accessor reads or
 * writes exactly one field, with no validation and no derived state.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class GlyphRun extends GraphicsNode {
  /**
   * tag and flags are 16-bit shorts, so callers converting from int must cast, which drops the
   * high bits.
   */
  private short tag;
  private short flags;
  private int offset;
  private int length;
  private int count;
  /**
   * ascent and descent are floats while baseline, leading and kerning are ints; each setter stores
   * its value as given, with no sign or range check.
   */
  private float ascent;
  private float descent;
  private int baseline;
  private int leading;
  private int kerning;
  /**
   * scaleX and scaleY have setters but no getters, so these two values cannot be read back through
   * this class.
   */
  private float scaleX;
  private float scaleY;
  /**
   * The only long field; it has its own getter and setter like the int fields.
   */
  private long timestamp;
  private int order;
  /**
   * Referenced, not copied, so changes made to the PathData after setPath show through getPath.
   */
  private PathData path;

  public final short getTag() {
    return tag;
  }

  public final void setTag(short value) {
    tag = value;
  }

  public final int getOffset() {
    return offset;
  }

  public final void setOffset(int value) {
    offset = value;
  }

  public final float getAscent() {
    return ascent;
  }

  public final void setAscent(float value) {
    ascent = value;
  }

  public final int getLength() {
    return length;
  }

  public final void setLength(int value) {
    length = value;
  }

  public final short getFlags() {
    return flags;
  }

  public final void setFlags(short value) {
    flags = value;
  }

  public final float getDescent() {
    return descent;
  }

  public final void setDescent(float value) {
    descent = value;
  }

  public final int getBaseline() {
    return baseline;
  }

  public final void setBaseline(int value) {
    baseline = value;
  }

  public final int getLeading() {
    return leading;
  }

  public final void setLeading(int value) {
    leading = value;
  }

  public final int getKerning() {
    return kerning;
  }

  public final void setKerning(int value) {
    kerning = value;
  }

  public final PathData getPath() {
    return path;
  }

  public final void setPath(PathData value) {
    path = value;
  }

  public final long getTimestamp() {
    return timestamp;
  }

  public final void setTimestamp(long value) {
    timestamp = value;
  }

  public final int getCount() {
    return count;
  }

  public final void setCount(int value) {
    count = value;
  }

  public final void setScaleX(float value) {
    scaleX = value;
  }

  public final void setScaleY(float value) {
    scaleY = value;
  }

  public final int getOrder() {
    return order;
  }

  public final void setOrder(int value) {
    order = value;
  }
}
