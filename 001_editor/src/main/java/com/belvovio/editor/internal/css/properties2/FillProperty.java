/*
 * Defines the fill property, which uses the inherited color parsing and supplies only its name,
 * its index and a default of the fill keyword constant.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.ColorParser2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FillProperty extends ColorParser2 {
  @Override
  public String getName() {
    return "fill";
  }

  @Override
  public int getIndex() {
    return 300;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public Token getDefaultValue() {
    return CssValues.Constants.fillKeyword;
  }
}
