/*
 * Operand check that reports whether a polymorphic operator acts on a string or a name. It tests
 * the stack slot where that operand would sit, and either a StringObject or a NameObject passes.
 */
package com.belvovio.editor.internal.converters.postscript.engine.internal.operandchecks;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.NameObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class ProcedureOperators extends OperatorGroup
{
  public static final KeywordTable operatorNames = new KeywordTable("length", "get", "put", "getinterval", "putinterval", "copy", "forall", "token");

  @Override
  public boolean apply(String paramString, OperandStack paramOperandStack)
  {
    // length, putinterval, copy and token test slot 0, put and getinterval test slot 2, and get
    // and forall test slot 1. Names not in operatorNames give false.
    switch (operatorNames.indexOf(paramString))
    {
    case 0:
    case 4:
    case 5:
    case 7:
      return paramOperandStack.matchesEitherAt(StringObject.class, NameObject.class, 0);
    case 2:
    case 3:
      return paramOperandStack.matchesEitherAt(StringObject.class, NameObject.class, 2);
    case 1:
    case 6:
      return paramOperandStack.matchesEitherAt(StringObject.class, NameObject.class, 1);
    }
    return false;
  }
}
