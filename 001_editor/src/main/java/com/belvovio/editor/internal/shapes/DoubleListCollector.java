/*
 * Collects each number the accumulator feeds it into a growable double array instead of reducing
 * it. closePath appends one 0.0, addRepeated appends the given count of zeros, and getResult
 * returns null.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;

class DoubleListCollector extends BaseAccumulator
{
  /**
   * The backing array can be longer than count, and only entries 0 to count-1 hold data. getValues
   * returns this array directly.
   */
  protected double[] values;
  protected int count = 0;

  public DoubleListCollector(int initialCapacity, boolean isProduct, boolean skipBools, boolean skipText)
  {
    super(isProduct, skipBools, skipText);
    values = new double[initialCapacity];
  }

  double[] getValues()
  {
    return this.values;
  }

  int getCount()
  {
    return count;
  }

  @Override
  public CellValue getResult()
  {
    return null;
  }

  @Override
  protected boolean isSquaring()
  {
    return false;
  }

  @Override
  protected CellValue closePath()
  {
    return this.addValue(0.0, false);
  }

  @Override
  protected CellValue addRepeated(int count)
  {
    return this.addValues(0.0, count);
  }

  @Override
  protected CellValue addValue(double value, boolean isRange)
  {
    // When the array is full it grows by the larger of 32 and half the current count, so 0 grows
    // to 32 and 64 grows to 96.
    if (count == values.length)
    {
      double[] newData = new double[count + Math.max(32, count >> 1)];
      System.arraycopy(values, 0, newData, 0, count);
      values = newData;
    }
    values[count] = value;
    count++;
    return null;
  }

  @Override
  protected CellValue addValues(double value, int count)
  {
    if (this.count + count > values.length)
    {
      // The array grows enough to hold the whole run. For example, a run of 10 with 40 of 40 slots
      // used gives 40 + max(10, 32, 20) = 72.
      double[] newData = new double[this.count + Math.max(count, Math.max(32, this.count >> 1))];
      System.arraycopy(values, 0, newData, 0, this.count);
      values = newData;
    }
    // A run of exactly one value takes the single-store path.
    if (count > 1)
    {
      ArrayFiller.fill(values, this.count, this.count + count, value);
      this.count += count;
    }
    else
    {
      values[this.count] = value;
      this.count += 1;
    }
    return null;
  }

}
