/*
 * Holds one brush color and exposes it to a name-based property system: set, get and getNames
 * handle the name "Color" and pass every other name, including null, to BaseObject.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Converter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.colors.SvgColor;

public class Brush2 extends BaseObject
{
  public SvgColor color;
  
  /**
   * Leaves color null; only the no-argument constructor assigns the default color.
   */
  public Brush2(Context param1Context)
  {
  }
  
  public Brush2()
  {
    initialize(this);
  }
  
  protected static void initialize(Brush2 paramBrush2)
  {
    // The default color is built from a hex string parsed by Converter, with a null second
    // argument to SvgColor.
    paramBrush2.color = new SvgColor(Converter.parseHex("FFFFFFFF"), null);
  }
  
  @Override
  public Object set(String paramString, Object paramObject, boolean paramBoolean)
  {
    if (paramString != null) {
      switch (paramString)
      {
      case "Color": 
        // The value is cast without a check, so an object that is not an SvgColor throws
        // ClassCastException here.
        color = ((SvgColor)paramObject);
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
      case "Color": 
        return color;
      }
    }
    return super.get(paramString, paramBoolean1, paramBoolean2, paramBoolean3);
  }
  
  @Override
  public void getNames(ObjectList<String> paramObjectList)
  {
    paramObjectList.add("Color");
    super.getNames(paramObjectList);
  }
}
