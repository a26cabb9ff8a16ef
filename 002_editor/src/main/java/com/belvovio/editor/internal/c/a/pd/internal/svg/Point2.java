/*
 * Stores an x and y coordinate and exposes them as properties "X" and "Y" to the name-based
 * runtime. The double overloads read and write the values unboxed, while the object overloads
 * convert or box them. Any other name goes to BaseObject.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Converter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class Point2 extends BaseObject
{
  public double x;
  public double y;
  
  /**
   * Leaves x and y at 0.0.
   */
  public Point2(Context paramContext)
  {
  }
  
  public Point2(double paramDouble1, double paramDouble2)
  {
    initialize(this, paramDouble1, paramDouble2);
  }
  
  protected static void initialize(Point2 paramPoint2, double paramDouble1, double paramDouble2)
  {
    paramPoint2.x = paramDouble1;
    paramPoint2.y = paramDouble2;
  }
  
  @Override
  public double setDouble(String paramString, double paramDouble, boolean paramBoolean)
  {
    // A null name skips the switch and goes straight to the base class.
    if (paramString != null) {
      switch (paramString)
      {
      case "X": 
        x = paramDouble;
        return paramDouble;
      case "Y": 
        y = paramDouble;
        return paramDouble;
      }
    }
    return super.setDouble(paramString, paramDouble, paramBoolean);
  }
  
  @Override
  public Object set(String paramString, Object paramObject, boolean paramBoolean)
  {
    if (paramString != null) {
      switch (paramString)
      {
      case "X": 
        x = Converter.toDouble(paramObject);
        return paramObject;
      case "Y": 
        y = Converter.toDouble(paramObject);
        return paramObject;
      }
    }
    return super.set(paramString, paramObject, paramBoolean);
  }
  
  @Override
  public Object get(String paramString, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    if (paramString != null) {
      switch (paramString)
      {
      case "X": 
        // Boxes the coordinate, while getDouble returns it unboxed for callers that want a
        // primitive.
        return Double.valueOf(x);
      case "Y": 
        return Double.valueOf(y);
      }
    }
    return super.get(paramString, paramBoolean1, paramBoolean2, paramBoolean3);
  }
  
  @Override
  public double getDouble(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramString != null) {
      switch (paramString)
      {
      case "X": 
        return x;
      case "Y": 
        return y;
      }
    }
    return super.getDouble(paramString, paramBoolean1, paramBoolean2);
  }
  
  @Override
  public void getNames(ObjectList<String> paramObjectList)
  {
    // Adds Y before X, then the base class names after them.
    paramObjectList.add("Y");
    paramObjectList.add("X");
    super.getNames(paramObjectList);
  }
}
