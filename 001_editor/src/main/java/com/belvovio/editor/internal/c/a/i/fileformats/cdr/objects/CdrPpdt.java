/*
 * Holds a curve-like object's point array, an integer knot vector and a closed flag. Both arrays
 * are stored and returned by reference, so a caller that edits a returned array changes this
 * object's data.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;

public class CdrPpdt extends CdrGraphicObject {
  private PointD[] points;
  private int[] knotVector;
  private boolean closed;
  
  public final PointD[] getPoints() {
    return this.points;
  }
  
  public final void setPoints(PointD[] value) {
    this.points = value;
  }
  
  public final int[] getKnotVector() {
    return this.knotVector;
  }
  
  public final void setKnotVector(int[] value) {
    this.knotVector = value;
  }
  
  public final boolean getClosed() {
    return this.closed;
  }
  
  public final void setClosed(boolean value) {
    this.closed = value;
  }
}
