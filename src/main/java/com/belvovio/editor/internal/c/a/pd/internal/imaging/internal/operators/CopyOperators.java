package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Takes 'copy' only when operand 0 is neither a PsArray, a PsString nor a PsDictionary.
 * ArrayOperators, TokenOperators and StringOperators claim 'copy' for those types.
 */
public class CopyOperators extends OperatorRegistry
{

    /// <summary>
    /// Supports the 'copy' operator for values other than arrays and strings.
    /// </summary>
    /// <param name="name">The operator name; only 'copy' is supported.</param>
    /// <param name="operands">The operand stack.</param>
    @Override
    public boolean supportsOperator(String name, final OperandStack operands)
    {
        if (name.equals("copy"))
        {
           return operands.matchesPredicate(0, new ColorOps.PredicateFunction() {
               public Boolean test(Object operand) {
                   return isPlainValue(operand);
               }

               @Override
               public Object apply(Object operand) {
                   // Forwarding to test gives the same answer through either entry point of the
                   // predicate.
                   return test(operand);
               }
           });
        }

        return false;
    }

    private static boolean isPlainValue(Object operand)
    {
        return !TypeHelper.isInstance(operand, PsArray.class) &&
                !TypeHelper.isInstance(operand, PsString.class) &&
                !TypeHelper.isInstance(operand, PsDictionary.class);
    }
}
