/*
 * Operand check that reports whether a polymorphic operator would act on a dictionary. It tests
 * the stack slot where that operator's dictionary operand lies.
 */
package com.belvovio.editor.internal.converters.postscript.engine.internal.operandchecks;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class ArrayOperatorsBasic extends OperatorGroup
{
  public static final KeywordTable operatorNames = new KeywordTable("length", "get", "put", "copy", "forall");

  @Override
  public boolean apply(String paramString, OperandStack paramOperandStack)
  {
    // Cases follow positions in operatorNames. length and copy test the top, put tests slot 2, and
    // get and forall test slot 1. Unknown names give false.
    switch (operatorNames.indexOf(paramString))
    {
    case 0:
    case 3:
      return paramOperandStack.topIsAssignableTo(DictionaryObject.class);
    case 2:
      return paramOperandStack.isInstanceAt(DictionaryObject.class, 2);
    case 1:
    case 4:
      return paramOperandStack.isInstanceAt(DictionaryObject.class, 1);
    }
    return false;
  }
}
