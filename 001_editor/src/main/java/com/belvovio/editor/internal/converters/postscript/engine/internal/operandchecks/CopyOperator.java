/*
 * Operand check for the copy operator alone. It passes when the top operand is neither an array
 * nor a string. Any other operator name gives false.
 */
package com.belvovio.editor.internal.converters.postscript.engine.internal.operandchecks;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CopyOperator extends OperatorGroup
{
  @Override
  public boolean apply(String paramString, OperandStack paramOperandStack)
  {
    if (paramString.equals("copy")) {
      // verifyAt applies the function to slot 0. The anonymous Func1 routes invoke through isPlain
      // to isPlainObject and returns the result boxed as a Boolean.
      return paramOperandStack.verifyAt(0, new Func1()
      {
        public Boolean isPlain(Object paramAnonymousObject)
        {
          return Boolean.valueOf(CopyOperator.isPlainObject(paramAnonymousObject));
        }

        @Override
        public Object invoke(Object paramAnonymousObject)
        {
          return isPlain(paramAnonymousObject);
        }

      });
    }
    return false;
  }

  /**
   * Returns true for any object that is neither an ArrayObject nor a StringObject. Example: an
   * Integer on top passes, while a string fails.
   */
  private static boolean isPlainObject(Object paramObject) {
    return (!TypeHelper.isOfType(paramObject, ArrayObject.class)) && (!TypeHelper.isOfType(paramObject, StringObject.class));
  }
}
