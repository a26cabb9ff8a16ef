/*
 * Turns source segments into buffer blocks labelled with the pixel rows they cover, stacking
 * successive blocks downward from the owner's bounds. When the owner requires a copy and a segment
 * does not span its whole array, the data is staged in a fresh typed array. releaseBlock copies it
 * back unless the owner is read-only. Since only one staged buffer is held, each createBlock must
 * be matched by releaseBlock before the next one.
 */
package com.belvovio.editor.internal.raster.enumerators;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.segments.Segment;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RowBlockLoader<T> extends PixelEnumeratorBase<T>
{
  private final Class<T> elementType;
  private Object buffer;
  private int rowOffset;

  public RowBlockLoader(Class<T> elementType, ArrayBase source, PixelDataEnumerator<T> pixelData)
  {
    super(source, pixelData);
    this.elementType = elementType;
  }

  @Override
  protected BufferSegment<T> createBlock(Segment segment)
  {
    Rectangle bounds = owner.bounds.Clone();

        /* Find source region */
    Rectangle scanRegion = new Rectangle();

    // Empty bounds give an empty region and leave rowOffset unchanged.
    if (bounds.isEmpty()) {
      Rectangle.getEmpty().CloneTo(scanRegion);
    }
    else {
      // Whole rows only: 400 elements at width 100 give 4, so blocks start at Y, Y+4, Y+8.
      int height = (int) (segment.count / bounds.getWidth());
      scanRegion = new Rectangle(
              bounds.getX(), bounds.getY() + rowOffset,
              bounds.getWidth(), height);
      rowOffset += height;
    }

        /* Copy segment to proxy buffer if required */
    if (owner.copyRequired && !segment.isWhole()) {
      buffer = TypeHelper.newArray(elementType, new int[]{ (int) segment.count });

      // Copy source to the new buffer
      ArrayHelper2.copy(
              segment.getArray(), (int) segment.start,
              buffer, 0, (int) segment.count);

      return new BufferSegment<>(buffer, scanRegion);
    }

    // A null buffer tells releaseBlock there is nothing to copy back.
    buffer = null;
    return new BufferSegment<>(
            segment.getArray(),
            segment.start,
            segment.count, scanRegion
    );

  }

  @Override
  protected void releaseBlock(Segment segment)
  {
    // Copy proxy buffer back to source if required
    if (buffer != null) {
      if (!owner.readOnly) {
        ArrayHelper2.copy(buffer, 0, segment.getArray(), (int) segment.start, (int) segment.count);
      }
      buffer = null;
    }

    // else do nothing - proxy and source are the same
  }

  @Override
  public void reset()
  {
    // Row stacking restarts at the top of the bounds before the base reset.
    rowOffset = 0;

    super.reset();
  }
}
