/*
 * Start and count of a range in a subclass-supplied array, plus a lock object. From start 10 and
 * count 30, limit(20) covers 10–29 and sliceFrom(20) covers 30–39.
 */
package com.belvovio.editor.internal.c.a.i.internal.segments;

import java.lang.reflect.Array;

public abstract class Segment
{
  public final long start;
  public final long count;
  
  protected Segment(long start, long count)
  {
    this.start = start;
    this.count = count;
  }
  
  public abstract <T> T getArray();
  
  public abstract Object getSource();
  
  // true when the segment spans the complete backing array
  public final boolean isWhole()
  {
    return (this.start == 0L) && (this.count == Array.getLength(getArray()));
  }
  
  public abstract Segment sliceFrom(long offset);
  
  public abstract Segment limit(long length);
}
