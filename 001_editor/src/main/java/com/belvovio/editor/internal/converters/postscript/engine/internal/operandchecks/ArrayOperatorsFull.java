/*
 * Operand check that decides whether a polymorphic operator applies to an array, by testing the
 * stack slot where its array operand sits.
 */
package com.belvovio.editor.internal.converters.postscript.engine.internal.operandchecks;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class ArrayOperatorsFull extends OperatorGroup
{
  public static final KeywordTable operatorNames = new KeywordTable("length", "get", "put", "getinterval", "putinterval", "copy", "forall");

  @Override
  public boolean apply(String paramString, OperandStack paramOperandStack)
  {
    // Cases follow positions in operatorNames. length, putinterval and copy test the top, put and
    // getinterval test slot 2, and get and forall test slot 1. Any other name gives false.
    switch (operatorNames.indexOf(paramString))
    {
    case 0:
    case 4:
    case 5:
      return paramOperandStack.topIsAssignableTo(ArrayObject.class);
    case 2:
    case 3:
      return paramOperandStack.isInstanceAt(ArrayObject.class, 2);
    case 1:
    case 6:
      return paramOperandStack.isInstanceAt(ArrayObject.class, 1);
    }
    return false;
  }
}
