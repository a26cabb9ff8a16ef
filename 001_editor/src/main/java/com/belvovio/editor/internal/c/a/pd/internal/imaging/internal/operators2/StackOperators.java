package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.CollectionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators.CopyOperators;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.NullObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class StackOperators extends OperatorBase {

    public StackOperators() {
        super(new CopyOperators());

    }

    /**
     * any pop - : Pop top-most value (any type) from the operand stack.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable pop() {
        return new Runnable() {

            @Override
            public void run() {
                getOperandStack().pop();
            }
        };
    }

    /**
     * any1 any2 -> any2 any1 : Swap two topmost stack values.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable swapTop() {
        return new Runnable() {

            @Override
            public void run() {
                // For "a b" on the stack, b is popped first and pushed back first, leaving "b a".
                Object tmp = getOperandStack().pop();
                final Object tmp2 = getOperandStack().pop();

                getOperandStack().push(tmp);
                getOperandStack().push(tmp2);
            }
        };
    }

    /**
     * - 1 1: Pushes integer 1 onto the operand stack.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable pushOne() {
        return new Runnable() {

            @Override
            public void run() {
                getOperandStack().push(1);
            }
        };
    }

    /**
     * Pops the top operand as an integer and pushes it back onto the operand stack.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable duplicateTop() {
        return new Runnable() {

            @Override
            public void run() {
                // Pops and pushes a single value, so the stack depth is unchanged; the value goes
                // through popInt on the way.
                getOperandStack().push(getOperandStack().popInt());
            }
        };
    }

    /**
     * Pops an integer count and passes it to the operand stack's copy operation.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable copyOperands() {
        return new Runnable() {

            @Override
            public void run() {
                // The count is popped first, so it is not itself among the operands being copied.
                getOperandStack().pushArray(getOperandStack().popInt());
            }
        };
    }

    /**
     * Pops a shift 'p' and a count 'n', takes 'n' operands from the stack, rotates them by 'p' and pushes them as an
     * array.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable createArray() {
        return new Runnable() {

            @Override
            public void run() {
                final OperandStack stack = getOperandStack();
                // The shift is on top and the count is under it, so the operands read "items... n
                // p".
                int p = stack.popInt();
                int n = stack.popInt();

                final ObjectList<Object> result = new ObjectList<Object>(
                    stack.popArray(n)
                        );
                // A positive p rotates right. Zero goes to the left branch and is a rotation by
                // zero. A negative p rotates left by its magnitude, e.g. -2 rotates left by 2.
                if (p > 0) {
                    CollectionHelper.rotateRight(result, p);
                } else {
                    CollectionHelper.rotateLeft(result, ExtendedMath.abs(p));
                }

                stack.pushAll(new PsArray(result.toArray(new Object[]{})));
            }
        };
    }

    /**
     * clearOperands - : Clears the operand stack.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable clearOperands() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().clear();
            }
        };
    }

    /**
     * Pushes a number onto the stack that specifies how many object were on the stack.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable pushOperandCount() {
        return new Runnable() {

            @Override
            public void run() {
                // The size is read before the push, so the count does not include itself.
                getOperandStack().push(getOperandStack().size());
            }
        };
    }

    /**
     * Pushes a new {@link NullObject} onto the operand stack.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable pushNewObject() {
        return new Runnable() {

            @Override
            public void run() {
                final NullObject z = new NullObject();
                getOperandStack().push(z);
            }
        };
    }

    public final Runnable clearStack() {
        return new Runnable() {

            @Override
            public void run() {
                getOperandStack().clear();
            }
        };
    }

    /**
     * Finds index of the <see cref="NullObject">null object</see> on the stack.
     * 
     * <returns>A work action.</returns>
     */
    public final Runnable pushIndexOfNull() {
        return new Runnable() {

            @Override
            public void run() {

                int i = 0;
                final OperandStack stack = getOperandStack();

                // Counts the elements the stack's iterator yields before the first NullObject. If
                // there is none, i ends at the number of elements visited.
                for (final Object x : stack) {
                    if (TypeHelper.isInstance(x, NullObject.class)) {
                        break;
                    }

                    i++;
                }

                stack.push(i);
            }
        };
    }

}
