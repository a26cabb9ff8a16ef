/*
 * Accumulates evaluated cell values into one complex number. Mode 412 sums them starting from 0,
 * and mode 413 multiplies them starting from 1. Each apply call evaluates one reference item,
 * turns a numeric or convertible result into a complex value and folds it into point, returning
 * null once the value is consumed. applyRepeated does the same for a value counted several times,
 * and createReference wraps the running point as a cell reference.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

class PathPointHandle implements FormulaVisitor2
{
  private int mode;
  private ComplexNumber point = null;

  public PathPointHandle(int mode)
  {
    this.mode = mode;
    applyDefaultPoint(-1, -1);
  }

  /**
   * Resets point to the identity for the current mode; start and end are not read.
   */
  public void applyDefaultPoint(int start, int end)
  {
    switch (mode)
    {
      case 412:
        // Add value operator
        point = new ComplexNumber(0, 0);
        break;
      case 413:
        // Multiply value operator - initial value must be one 
        point = new ComplexNumber(1, 0);
        break;
      default:
        break;
    }
  }

  @Override
  public CellValue createReference()
  {
    return new CellRef(HexParser.toDouble(point));
  }

  @Override
  public boolean matches(CellValue item, boolean root)
  {
    return item.isReference();
  }

  @Override
  public CellValue apply(CellValue item, Area2 area, boolean root)
  {
    ComplexNumber value = null;

    CellValue itemResult = item.evaluate(area);

    // Size 1 is read as a number, size 4 results pass through unchanged, and size 5 yields the
    // default item. Anything else is converted from its raw value, and a failed conversion returns
    // the error value.
    switch (itemResult.size())
    {
      case 1:
        value = new ComplexNumber(((NumberValue2) itemResult).getNumber(), 0);
        break;
      case 4:
        return itemResult;
      case 5:
        return BoolArrayItem.DEFAULT;
      default:
        {
          Object objValue = itemResult.getValue();
          if (objValue != null)
          {
            try
            {
              double doubleValue = HexParser.toDouble(objValue);
              value = new ComplexNumber(doubleValue);
            }
            catch (Exception e)
            {
              return ErrorValue.ERROR;
            }
          }
        }
        break;
    }

    // Value is null only when the raw value was null; that case falls through to the default item
    // without touching point.
    if (value != null)
    {
      switch (mode)
      {
        case 412:
          point = point.add(value);
          return null;
        case 413:
          point = point.multiply(value);
          return null;
        default:
          break;
      }
    }

    return BoolArrayItem.DEFAULT;
  }

  @Override
  public CellValue applyRepeated(CellValue item, Area2 area, boolean root, int globalMultiply)
  {
    ComplexNumber value = null;

    CellValue itemResult = item.evaluate(area);

    switch (itemResult.size())
    {
      case 1:
        value = new ComplexNumber(((NumberValue2) itemResult).getNumber(), 0);
        break;
      case 4:
        return itemResult;
      case 5:
        return BoolArrayItem.DEFAULT;
      default:
        {
          Object objValue = itemResult.getValue();

          if (objValue != null)
          {
            try
            {
              double doubleValue = HexParser.toDouble(objValue);
              value = new ComplexNumber(doubleValue);
            }
            catch (Exception e)
            {
              return ErrorValue.ERROR;
            }
          }
        }
        break;
    }

    if (value != null)
    {
      switch (mode)
      {
        case 412:
        // Adding a value n times equals adding n times the value, e.g. 3 with globalMultiply 4
        // adds 12.
        if (globalMultiply > 1)
        {
          value.setReal(value.getReal() * globalMultiply);
          value.setImaginary(value.getImaginary() * globalMultiply);
        }
        point = point.add(value);
        return null;
        case 413:
          if (globalMultiply > 1)
          {
            // Multiplies globalMultiply times, e.g. value 2 with globalMultiply 3 scales point by
            // 8; the loop ends because globalMultiply starts above 1.
            do
            {
              point = point.multiply(value);
            }
            while (--globalMultiply != 0);
          }
          else
          {
            point = point.multiply(value);
          }
          return null;
        default:
          break;
      }
    }

    return BoolArrayItem.DEFAULT;
  }
}
