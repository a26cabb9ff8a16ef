package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A metafile region object made of rectangles.
 */
class PathObject implements MetafileObject {

  // points(rectangles) of the path
  private final List<RectangleF2> points;

  // handle of the path
  private int handle;

  // transforming rectangle of the path
  private final RectangleF2 transform;

  PathObject() {
    this.transform = RectangleF2.EMPTY.copy();
    this.points = new List<RectangleF2>();
  }

  // reads the path from its WMF form
  void readFromReader(MetafileReader reader) {
    reader.readInt16();
    reader.readInt16();
    reader.readInt32();
    reader.readInt16();
    short numObj = reader.readInt16();
    reader.readInt16();
    RectangleF2 t = reader.readColorBgr();
    t.copyTo(this.transform);
    this.points.clear();
    for (int i = 0; i < numObj; i++) {
      int count = reader.readUInt16();
      int top = reader.readUInt16();
      float bottom = reader.readUInt16();
      for (int j = 0; j < count; j++) {
        int left = reader.readUInt16();
        float right = reader.readUInt16();
        RectangleF2 r = new RectangleF2(left, top, right - left, bottom - top);
        points.addItem(r);
      }
      reader.readUInt16();
    }
  }

  void readFromExtendedReader(ExtendedMetafileReader reader) {
    reader.readInt32();
    reader.readInt32();
    int count = reader.readInt32();

    reader.readInt32();

    RectangleF2 transform = reader.readColor();
    transform.copyTo(this.transform);

    points.clear();
    for (int i = 0; i < count; i++) {
      points.addItem(reader.readColor());
    }
  }

  /**
   * Returns the metafile object type
   */
  @Override
  public int getObjectType() {
    return 4;
  }

  /**
   * Returns handle of this object
   */
  @Override
  public int getHandle() {
    return handle;
  }

  /**
   * Sets new handle to the object
   * 
   * @param handle
   */
  @Override
  public void setHandle(int handle) {
    this.handle = handle;
  }

  /**
   * Returns a rectangle
   * 
   * @return the transform
   */
  RectangleF2 getTransform() {
    return transform;
  }

  /**
   * Copies the given rectangle into the transform rectangle
   * 
   * @param point
   *            Rectangle to copy
   */
  void applyTransform(RectangleF2 point) {
    point.copyTo(transform);
  }

  /**
   * Returns the points(rectangles) making up the path
   * 
   * @return the points
   */
  List<RectangleF2> getPoints() {
    return this.points;
  }

}
