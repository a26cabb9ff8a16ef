/*
 * Reduces the numbers it receives to their sum of squares, which getResult returns as a number.
 * closePath and addRepeated add nothing and return BoolArrayItem.EMPTY.
 */
package com.belvovio.editor.internal.shapes;

class SumOfSquaresCollector extends BaseAccumulator
{
  private double sumOfSquares = 0;

  public SumOfSquaresCollector()
  {
    super(false, false, false);
  }

  @Override
  public CellValue getResult()
  {
    return new NumberValue2(sumOfSquares);
  }

  @Override
  protected boolean isSquaring()
  {
    return true;
  }

  @Override
  protected CellValue closePath()
  {
    return BoolArrayItem.EMPTY;
  }

  @Override
  protected CellValue addRepeated(int count)
  {
    return BoolArrayItem.EMPTY;
  }

  @Override
  protected CellValue addValue(double value, boolean isRange)
  {
    sumOfSquares += value * value;
    return null;
  }

  @Override
  protected CellValue addValues(double value, int count)
  {
    // A run counts once per copy, so addValue(3) then addValues(2, 4) totals 9 + 16 = 25.
    sumOfSquares += value * value * count;
    return null;
  }

}
