/*
 * Builds an OperatorState from an operand stack. create rejects a null stack, samples its size,
 * reads a Boolean operand and passes both to createWithCount. createWithCount reads the operands
 * and a PsArray, then fills the three count fields from the stack size. The size is sampled at two
 * separate points: the count is taken before the Boolean is read, and the other three values are
 * taken after the operands and the array are read. Reordering these calls can change the values
 * each field receives.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operatorstate;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Creates <see cref="OperatorState" /> objects from an operand stack.
/// </summary>
public final class OperatorStateFactory
{
    public static OperatorState create(OperandStack operands)
    {
        if (operands == null)
            throw new ArgumentNullException("operands");
        int count = operands.size();
        boolean shouldBindOperands = operands.getOperand(Boolean.class);
        return createWithCount(operands, count, shouldBindOperands);
    }

    private static OperatorState createWithCount(OperandStack operands, int count, boolean shouldBindOperands)
    {
        // The Boolean decides how many operands are read. For example, with a stack size of 5,
        // true reads 5 and false reads 1.
        int num = shouldBindOperands ? count : 1;

        OperatorState result = new OperatorState();

        result.setOperands(readOperands(operands, num));
        result.setValueType(operands.getOperand(PsArray.class));
        // All three fields read the size at the same point, so they always hold the same value.
        result.setResultCount(operands.size());
        result.setStartIndex(operands.size());
        result.setOperandCount(operands.size());
        return result;
    }

    private static Object[] readOperands(OperandStack operands, int count)
    {
        // When the token source is a TokenSource, a single token becomes the whole operand array
        // and the requested count is ignored.
        boolean isTokenOperator = TypeHelper.isInstance(operands.getTokenSource(), TokenSource.class);

        if (isTokenOperator)
        {
            return new Object[] { operands.getToken() };
        }

        return operands.getOperands(count);
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private OperatorStateFactory()
    {
    }
}
