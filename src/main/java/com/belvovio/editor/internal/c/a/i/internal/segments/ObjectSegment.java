/*
 * Segment over a caller-supplied plain array. That array is both the copied data and the object
 * getSource returns, which copySegments synchronizes on.
 */
package com.belvovio.editor.internal.c.a.i.internal.segments;

public final class ObjectSegment
  extends Segment
{
  private final Object target;
  
  public ObjectSegment(Object target, long start, long count)
  {
    super(start, count);
    this.target = target;
  }
  
  @Override
  public <T> T getArray()
  {
    return (T)this.target;
  }
  
  @Override
  public Object getSource()
  {
    return this.target;
  }
  
  @Override
  public Segment sliceFrom(long offset)
  {
    return new ObjectSegment(this.target, this.start + offset, this.count - offset);
  }
  
  @Override
  public Segment limit(long length)
  {
    return new ObjectSegment(this.target, this.start, length);
  }
}
