/*
 * Orders Fragment objects by position for Canvas.sortFragments, which keeps one shared instance in
 * the static field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.ComparerBase;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Converter;

public class PositionComparer extends ComparerBase
{
  /**
   * Created lazily by Canvas.sortFragments and reused for every later sort.
   */
  public static PositionComparer instance;
  
  public PositionComparer()
  {
    super(2, 1);
  }
  
  // Orders fragments by x descending, then by y ascending.
  @Override
  public double compare(double paramDouble1, Object paramObject1, double paramDouble2, Object paramObject2)
  {
    // Each side takes the object argument unless it equals Converter.MISSING; the second argument
    // becomes localFragment1 and the first becomes localFragment2.
    Fragment localFragment1 = paramObject2 == Converter.MISSING ? (Fragment)(Object)Double.valueOf(paramDouble2) : (Fragment)paramObject2;
    Fragment localFragment2 = paramObject1 == Converter.MISSING ? (Fragment)(Object)Double.valueOf(paramDouble1) : (Fragment)paramObject1;
    if (localFragment2.x > localFragment1.x) {
      return -1.0D;
    }
    if (localFragment2.x < localFragment1.x) {
      return 1.0D;
    }
    // Example: a first fragment at (5, 2) and a second at (5, 7) tie on x, and 2 < 7 gives -1, so
    // the first stays ahead; equal x and y return 0.
    if (localFragment2.x == localFragment1.x)
    {
      if (localFragment2.y < localFragment1.y) {
        return -1.0D;
      }
      if (localFragment2.y > localFragment1.y) {
        return 1.0D;
      }
    }
    return 0.0D;
  }
}
