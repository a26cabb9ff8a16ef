/*
 * Enumerates integer buffer segments from a wrapped source and attaches to each the rectangle of
 * pixels it fills. The constructor compares widths and picks a strategy. With equal widths, each
 * source segment is passed on with a height derived from its count. Otherwise each call yields one
 * source-width row located inside a destination-width strip. The enumerator surface forwards to
 * that strategy: hasNext() advances it, next() and current() return its stored segment, and
 * reset() and dispose() rewind or dispose the wrapped source.
 */
package com.belvovio.editor.internal.raster.enumerators;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public class IntegerRegionEnumerator implements IGenericEnumerable<BufferSegment<Integer>>, IGenericEnumerator
{
  private final IntegerSegmenterBase impl;

  public IntegerRegionEnumerator(
          Rectangle sourceBounds,
          Rectangle destBounds,
          IGenericEnumerator<BufferSegment<Integer>> source)
  {
    // Matching widths need no reflow, since one source row is one destination row.
    if (sourceBounds.getWidth() == destBounds.getWidth()) {
      impl = new IntegerRowSegmenter(source, sourceBounds.getLocation(), destBounds);
    }
    else {
      impl = new IntegerReflowSegmenter(source, sourceBounds, destBounds);
    }
  }

  public final BufferSegment<Integer> current()
  {
    return impl.getCurrent();
  }

  /**
   * Iteration is single-cursor: this object is returned, not a new enumerator.
   */
  @Override
  public final IGenericEnumerator<BufferSegment<Integer>> iterator()
  {
    return this;
  }

  /**
   * Produces a segment on every call, so hasNext() and next() must alternate one to one.
   */
  @Override
  public final boolean hasNext()
  {
    return impl.advance();
  }

  @Override
  public final void reset()
  {
    impl.restart();
  }

  @Override
  public final void dispose()
  {
    impl.dispose();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  /**
   * No advancing here; this is the value the latest hasNext() stored.
   */
  @Override
  public Object next() {
    return current();
  }

  /**
   * State common to both strategies: the restart origin, the moving position and the last emitted
   * segment.
   */
  private static abstract class IntegerSegmenterBase implements IDisposable
  {
    protected final IGenericEnumerator<BufferSegment<Integer>> source;
    private final Point origin;
    private Point position;
    private BufferSegment<Integer> current;

    protected IntegerSegmenterBase(IGenericEnumerator<BufferSegment<Integer>> source, Point start)
    {
      origin = new Point();
      position = new Point();
      this.source = source;
      // Copying the start into origin keeps restart() independent of later position changes.
      start.CloneTo(origin);
      setPosition(start);
    }

    public final BufferSegment<Integer> getCurrent()
    {
      return current;
    }

    protected final void setCurrent(BufferSegment<Integer> segment)
    {
      current = segment;
    }

    protected final Point getPosition()
    {
      return position;
    }

    /**
     * Each update replaces position with a clone of the given point.
     */
    protected final void setPosition(Point point)
    {
      position = point.Clone();
    }

    public abstract boolean advance();

    /**
     * Rewinding the source as well is what makes a restart re-read the data from the start.
     */
    public void restart()
    {
      setPosition(origin);
      current = null;
      source.reset();
    }

    /**
     * Ownership of the source passes to the segmenter, which disposes it.
     */
    @Override
    public final void dispose()
    {
      source.dispose();
    }
  }

  /**
   * Keeps each segment's array, offset and count and labels it with the full region width.
   */
  private static class IntegerRowSegmenter extends IntegerSegmenterBase
  {
    private final Rectangle bounds = new Rectangle();

    public IntegerRowSegmenter(IGenericEnumerator<BufferSegment<Integer>> source, Point start, Rectangle regionBounds)
    {
      super(source, start);
      regionBounds.CloneTo(bounds);
    }

    @Override
    public boolean advance()
    {
      if (!source.hasNext()) {
        return false;
      }

      BufferSegment<Integer> row = source.next();
      int width = bounds.getWidth();
      // Count / width rounds down: 120 at width 50 gives 2 rows; zero width throws
      // ArithmeticException.
      int height = (int) (row.count / width);

      setCurrent(new BufferSegment<>(
              row.array, row.offset, row.count,
              new Rectangle(getPosition(), new Size(width, height))
      ));

      // Steps down by that height, so the next segment's rectangle starts right below.
      setPosition(new Point(getPosition().getX(), getPosition().getY() + height));
      return true;
    }
  }

  /**
   * Reflows rows: each destination-width strip is walked one source-width row at a time.
   */
  private static class IntegerReflowSegmenter extends IntegerSegmenterBase
  {
    private final Rectangle sourceBounds;
    private final Rectangle destBounds;
    /**
     * Zero-height start strip at the source top, so the first advance loads a real one.
     */
    private Rectangle currentStrip;
    private boolean started;
    /**
     * 0 for the first strip, then source X minus destination X.
     */
    private int columnShift;

    public IntegerReflowSegmenter(
            IGenericEnumerator<BufferSegment<Integer>> source,
            Rectangle sourceRegion, Rectangle destRegion)
    {
      super(source, sourceRegion.getLocation());

      sourceBounds = new Rectangle();
      destBounds = new Rectangle();
      sourceRegion.CloneTo(sourceBounds);
      destRegion.CloneTo(destBounds);

      currentStrip = new Rectangle(
              destBounds.getX(), sourceBounds.getY(),
              destBounds.getWidth(), 0);

    }

    @Override
    public boolean advance()
    {
      // A used-up strip (position at its bottom) triggers setting up the next one.
      if (currentStrip.getBottom() == getPosition().getY()) {
        if (!source.hasNext()) {
          return false;
        }
        int height = (int) (
                source.next().count / destBounds.getWidth() +
                        MathUtils.ceiling(source.next().count % destBounds.getWidth() / sourceBounds.getWidth()));
        currentStrip = new Rectangle(
                destBounds.getX(), getPosition().getY(),
                destBounds.getWidth(), height);
        // Example: source X 20 and destination X 16 shift later strips by 4.
        columnShift = started ? sourceBounds.getX() - destBounds.getX() : 0;

        started = true;
      }

      BufferSegment<Integer> row = source.next();

      // The row delta is widened to long before multiplying, so the product is computed in 64
      // bits; row 3 of a 16-wide strip with shift 4 starts 52 elements in.
      setCurrent(new BufferSegment<>(
              row.array, row.offset +
              (long) (getPosition().getY() - currentStrip.getY()) *
                      currentStrip.getWidth() + columnShift,
              sourceBounds.getWidth(),
              new Rectangle(getPosition(), new Size(sourceBounds.getWidth(), 1))
      ));

      // Output rows are one high, so y moves by one.
      setPosition(new Point(getPosition().getX(), getPosition().getY() + 1));
      return true;
    }

    /**
     * Clears strip and flag before the base rewind, so the shift starts at 0 again.
     */
    @Override
    public void restart()
    {
      currentStrip = new Rectangle(
              destBounds.getX(), sourceBounds.getY(),
              destBounds.getWidth(), 0);
      started = false;

      super.restart();
    }
  }
}
