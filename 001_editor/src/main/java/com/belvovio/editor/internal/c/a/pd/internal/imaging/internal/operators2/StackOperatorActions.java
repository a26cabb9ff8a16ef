/*
 * Builds runnables for operator actions that work on the operand stack and set the font in the
 * current state of the matrix stack. One wraps a popped string as a FontDescriptor name. Another
 * pops a size and applies it to the descriptor beneath it. A third pops a descriptor and makes it
 * the current font. The named-value action does this in one step: it reads a name and a number or
 * matrix, then sets the font directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;

public class StackOperatorActions extends OperatorBase
{
    public final Runnable createDuplicateTopAction()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                // Pops the top two values and pushes only the first back. The net effect removes
                // the second value while the top stays in place.
                Object num1 = getOperandStack().pop();
                getOperandStack().pop();

                getOperandStack().push(num1);
            }
        };
    }

    public final Runnable createWrapValueAction()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {

                FontDescriptor wrapper = new FontDescriptor();

                wrapper.setFontName(getOperandStack().popString());

                getOperandStack().push(wrapper);
            }
        };
    }

    public final Runnable createSetOperandIndexAction()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                OperandStack operandStack = getOperandStack();

                int size = operandStack.popInt();

                // The value under the size must be a FontDescriptor, such as one made by the wrap
                // action; anything else fails the cast.
                FontDescriptor fontDescriptor = (FontDescriptor) operandStack.pop();
                fontDescriptor.setFontSize(size);
                operandStack.push(fontDescriptor);
            }
        };
    }

    public final Runnable getNoOp()
    {
        return noOp;
    }

    public final Runnable createAddOperandAction()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                FontDescriptor fontDescriptor = (FontDescriptor) getOperandStack().pop();
                getMatrixStack().getState().setFont(fontDescriptor);
            }
        };
    }

    public final Runnable createPushNamedValueAction()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                OperandStack operandStack = getOperandStack();
                Object value = operandStack.pop();
                String name = operandStack.popString();

                FontDescriptor fontDescriptor = new FontDescriptor();
                fontDescriptor.setFontName(name);
                // The size is either a plain number or taken from element 3 of a matrix
                if (value instanceof PsArray)
                {
                    // Element 3 must be a Double and is truncated, so a matrix of [12.5 0 0 12.5 0
                    // 0] gives size 12.
                    fontDescriptor.setFontSize(((Double) ((PsArray) value).getItem(3)).intValue());
                }
                else
                {
                    // A plain size must be boxed as an Integer; a real number here fails the cast.
                    fontDescriptor.setFontSize((Integer) value);
                }

                getMatrixStack().getState().setFont(fontDescriptor);
            }
        };
    }
}
