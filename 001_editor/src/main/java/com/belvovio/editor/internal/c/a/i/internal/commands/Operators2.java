/*
 * Supplies the operand-stack operators as Runnables. Each factory method returns a new object
 * whose run method fetches the stack through getStack only when it runs, so a Runnable built once
 * keeps acting on whatever stack getStack returns later. Integer operands such as counts or
 * offsets sit on top and are popped before the operator works on the elements beneath them.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.shaded.postscript.engine.internal.objects.Mark;
import com.belvovio.editor.internal.converters.postscript.engine.internal.operandchecks.CopyOperator;
import com.belvovio.editor.internal.rendering.core.imaging.internal.interpreter.OperandStack;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.drawing.support.ListUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Operators2 extends CalculatorBase {

    public Operators2() {
        super(new CopyOperator());
    }

    /**
     * Removes the top operand and drops it.
     */
    public final Runnable popOperator() {
        return new Runnable() {
            @Override
            public void run() {
                getStack().pop();
            }
        };
    }

    public final Runnable exchOperator() {
        return new Runnable() {
            @Override
            public void run() {
                // operand1 is the former top and operand2 the one below it. Pushing operand1 first
                // leaves operand2 on top, so a stack holding a with b on top ends as b with a on
                // top.
                Object operand1 = getStack().pop();
                Object operand2 = getStack().pop();

                getStack().push(operand1);
                getStack().push(operand2);
            }
        };
    }

    public final Runnable dupOperator() {
        return new Runnable() {
            @Override
            public void run() {
                // Duplicating is copy with a count of one, so any change to the stack's copy also
                // changes this operator.
                getStack().copy(1);
            }
        };
    }

    public final Runnable copyOperator() {
        return new Runnable() {
            @Override
            public void run() {
                // Java evaluates the argument first, so the count is popped before copy runs and
                // the integer itself is never among the copied elements.
                getStack().copy(getStack().popInt());
            }
        };
    }

    public final Runnable indexOperator() {
        return new Runnable() {
            @Override
            public void run() {
                // As with copy, the index operand is popped first, so positions are counted on the
                // stack without that integer.
                getStack().index(getStack().popInt());
            }
        };
    }

    public final Runnable rollOperator() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getStack();

                // The shift amount is on top and must be popped before the element count beneath
                // it. For operands 3 1, count is 3 and offset is 1, so the three elements below
                // are rotated right by one.
                int offset = stack.popInt();
                int count = stack.popInt();
                List<Object> list = new List<Object>(ArrayHelper2.toList(stack.popArray(count)));
                // A positive offset rotates right, and zero or a negative offset goes to
                // rotateLeft with its magnitude: an offset of -2 rotates left by 2.
                if (offset > 0) {
                    ListUtils.rotateRight(list, offset);
                } else {
                    ListUtils.rotateLeft(list, MathUtils.abs(offset));
                }

                // The rotated elements are handed back through pushAll, wrapped in one ArrayObject
                // that is built from the list in its new order.
                stack.pushAll(new ArrayObject(list.toArray(new Object[0])));
            }
        };
    }

    public final Runnable clearOperator() {
        return new Runnable() {
            @Override
            public void run() {
                getStack().clear();
            }
        };
    }

    public final Runnable countOperator() {
        return new Runnable() {
            @Override
            public void run() {
                // size is read before the push, so the pushed integer does not count itself, and
                // an empty stack yields 0.
                getStack().push(Integer.valueOf(getStack().size()));
            }
        };
    }

    public final Runnable markOperator() {
        return new Runnable() {
            @Override
            public void run() {
                // Pushes a new Mark, which clearToMark and countToMark below look for.
                getStack().push(new Mark());
            }
        };
    }

    public final Runnable clearToMarkOperator() {
        return new Runnable() {
            @Override
            public void run() {
                getStack().clearToMark();
            }
        };
    }

    public final Runnable countToMarkOperator() {
        return new Runnable() {
            @Override
            public void run() {
                // Counts the elements the stack's iterator yields before the first Mark, then
                // pushes that count, removing nothing. If no Mark is found, the count covers every
                // element iterated.
                int i = 0;
                OperandStack stack = getStack();
                for (Object obj : stack) {
                    if (TypeHelper.is(obj, Mark.class)) {
                        break;
                    }

                    i++;
                }
                stack.push(Integer.valueOf(i));
            }
        };
    }

}
