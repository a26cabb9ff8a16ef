/*
 * Pages a table section's rows over slides, handing each page's start row and row count to a
 * TableSlideGenerator.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IPresentation;
import com.belvovio.editor.internal.c.a.s.internal.util.NumberRounder;
import com.belvovio.editor.internal.c.a.s.ms.System.Decimal;

public class TableSlidePager
  extends SlidePager
{
  public TableSlidePager(IPresentation presentation, SlideSection section)
  {
    super(presentation, section);
  }
  
  // At most 8 rows per slide; 9 is the Int32 type code of the converted value.
  @Override
  protected Decimal pageSize()
  {
    // Example: 20 rows give ceil(20/8) = 3 pages with a step of ceil(20/3) = 7, starting at rows
    // 0, 7 and 14.
    return NumberRounder.toDecimal(8, 9);
  }
  
  @Override
  protected Decimal countItems(SlideSection section)
  {
    return NumberRounder.toDecimal(section.getRows().size(), 9);
  }
  
  @Override
  protected SlideTemplate createGenerator(IPresentation presentation, SlideSection section, int startIndex, int count)
  {
    return new TableSlideGenerator(presentation, section, startIndex, count);
  }
}
