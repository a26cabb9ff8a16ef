/*
 * Splits a section's items into equally sized pages and adds one slide per page. Subclasses supply
 * the item count, the maximum page size and a slide template for each page. build() computes the
 * step once, then calls createGenerator(...).addSlide() for starts 0, step, 2·step and onward
 * while the start is below the item count.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IPresentation;
import com.belvovio.editor.internal.c.a.s.internal.util.NumberRounder;
import com.belvovio.editor.internal.c.a.s.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.s.ms.System.SystemMath;

public abstract class SlidePager
{
  private final IPresentation presentation;
  private final SlideSection section;
  
  public SlidePager(IPresentation presentation, SlideSection section)
  {
    this.presentation = presentation;
    this.section = section;
  }
  
  public final void build()
  {
    int step = stepSize();
    for (int start = 0; !isPastEnd(start); start += step) {
      // Every page receives count equal to step, the last one included, even when fewer items
      // remain; with 13 items the second page gets start 7 and count 7.
      createGenerator(presentation, section, start, step).addSlide();
    }
  }
  
  protected abstract Decimal countItems(SlideSection section);
  
  protected abstract Decimal pageSize();
  
  protected abstract SlideTemplate createGenerator(IPresentation presentation, SlideSection section, int startIndex, int count);
  
  // Spreads the items evenly over the fewest pages holding at most pageSize() items each.
  private int stepSize()
  {
    Decimal itemCount = countItems(section).copy();
    // Example: 13 items with page size 12 give ceil(13/12) = 2 pages and a step of ceil(13/2) = 7,
    // so pages start at 0 and 7.
    return NumberRounder.toInt32(SystemMath.ceiling(Decimal.divide(itemCount, NumberRounder.toDecimal(Integer.valueOf(NumberRounder.toInt32(SystemMath.ceiling(Decimal.divide(itemCount, pageSize()).copy()), 15)), 9)).copy()), 15);
  }
  
  private boolean isPastEnd(int index)
  {
    // The item count is re-read from countItems on every check rather than cached.
    return Decimal.greaterOrEqual(NumberRounder.toDecimal(Integer.valueOf(index), 9), countItems(section));
  }
}
