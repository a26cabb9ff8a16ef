/*
 * Provides the control-flow and stack-manipulation tasks: generic execution chosen by operand
 * type, conditional execution of procedures, duplicating, swapping and dropping operands, and
 * opening scopes or halting on the interpreter's execution state. Each task pops its inputs from
 * the shared operand stack top first, so callers must push them in reverse of the pop order.
 * Procedures run through the execute method of the object that getGraphicsState returns, and the
 * dispatch, conditional and store tasks all use that same path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsOperator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.TokenSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StackOperators2 extends OperatorBase {
    /**
     * Pops one operand and picks how to execute it from its runtime type, checked in this order:
     * string, array, operator, token source. Any other value is wrapped and executed by
     * dispatchObject.
     */
    public final Runnable createDispatchTask() {
        return new Runnable() {
            @Override
            public  void run() {
                Object operand = getOperandStack().pop();

                if (TypeHelper.isInstance(operand, PsString.class)) {
                    dispatchSubstring((PsString)operand);
                }
                else if (TypeHelper.isInstance(operand, PsArray.class)) {
                    dispatchValueBox((PsArray)operand);
                }
                else if (TypeHelper.isInstance(operand, PsOperator.class)) {
                    dispatchResettable((PsOperator)operand);
                }
                else if (TypeHelper.isInstance(operand, TokenSource.class)) {
                    dispatchTextHandle((TokenSource)operand);
                }
                else {
                    dispatchObject(operand);
                }
            }
        };
    }

    /**
     * Pops a procedure and then a boolean, so the boolean must lie below the procedure, and the
     * procedure runs only when it is true. A non-Boolean operand makes the unboxing cast throw
     * ClassCastException.
     */
    public final Runnable createFlagTask() {
        return new Runnable() {
            @Override
            public  void run() {
                PsArray procedure = (PsArray) getOperandStack().pop();
                boolean b = (boolean) getOperandStack().pop();

                if (b) {
                    getGraphicsState().execute(procedure);
                }
            }
        };
    }

    /**
     * Pops the else-procedure, then the then-procedure, then the condition, so they must be pushed
     * as condition, then, else; exactly one of the two procedures runs.
     */
    public final Runnable createSelectTask() {
        return new Runnable() {
            @Override
            public  void run() {
                PsArray elseProcedure = (PsArray) getOperandStack().pop();
                PsArray thenProcedure = (PsArray) getOperandStack().pop();
                boolean b = (boolean) getOperandStack().pop();

                PsArray selected = (b) ? thenProcedure : elseProcedure;
                getGraphicsState().execute(selected);
            }
        };
    }

    public final Runnable createCopyTask() {
        return new Runnable() {
            @Override
            public  void run() {
                // duplicates the topmost operands, their count being taken from the stack
                int count = (int) getOperandStack().pop();
                // The count has already been popped when this throws, so the stack loses that
                // operand.
                if (count < 0) {
                    throw new IllegalArgumentException("count must not be negative: " + count);
                }
                // Items are popped top first and then reversed, so both passes push them back in
                // their original order. With a b c on the stack and a count of 2, the result is a
                // b c b c, and a count of 0 only consumes the count.
                List<Object> items = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    items.add(getOperandStack().pop());
                }
                Collections.reverse(items);

                for (int pass = 0; pass < 2; pass++) {
                    for (Object item : items) {
                        getOperandStack().push(item);
                    }
                }
            }
        };
    }

    public final Runnable createRemoveTask() {
        return new Runnable() {
            @Override
            public  void run() {
                // drops the operand just below the topmost one
                Object topmost = getOperandStack().pop();
                getOperandStack().pop();
                getOperandStack().push(topmost);
            }
        };
    }

    /**
     * Exchanges the two topmost operands, so a b becomes b a.
     */
    public final Runnable createSwapTask() {
        return new Runnable() {
            @Override
            public  void run() {
                Object topmost = getOperandStack().pop();
                Object below = getOperandStack().pop();
                getOperandStack().push(topmost);
                getOperandStack().push(below);
            }
        };
    }

    /**
     * Opens a loop scope on the execution state and pops no operand; the next task opens a stopped
     * scope in the same way.
     */
    public final Runnable createLeftPopTask() {
        return new Runnable() {
            @Override
            public  void run() {
                getGraphicsState().getExecutionState().beginLoopScope();
            }
        };
    }

    public final Runnable createRightPopTask() {
        return new Runnable() {
            @Override
            public  void run() {
                getGraphicsState().getExecutionState().beginStoppedScope();
            }
        };
    }

    /**
     * Pops a procedure, runs it, and then pushes the stopped flag as the execution state reports
     * it after the run.
     */
    public final Runnable createStoreTask() {
        return new Runnable() {
            @Override
            public  void run() {
                PsArray procedure = (PsArray)getOperandStack().pop();
                getGraphicsState().execute(procedure);
                getOperandStack().push(getGraphicsState().getExecutionState().isStopped());
            }
        };
    }

    /**
     * Building this task succeeds; running it throws NotImplementedException, like the other tasks
     * in this class that throw.
     */
    public final Runnable createUnsupportedTask() {
        return new Runnable() {
            @Override
            public  void run() {
                throw new NotImplementedException();
            }
        };
    }

    public final Runnable createUnsupportedTaskB() {
        return new Runnable() {
            @Override
            public  void run() {
                throw new NotImplementedException();
            }
        };
    }

    /**
     * Halts the execution state without touching any operand.
     */
    public final Runnable createEndTask() {
        return new Runnable() {
            @Override
            public  void run() {
                getGraphicsState().getExecutionState().halt();
            }
        };
    }

    public final Runnable createIgnoredTask() {
        return new Runnable() {
            @Override
            public  void run() {
                throw new NotImplementedException();
            }
        };
    }

    private void dispatchSubstring(PsString string) {
        // Only executable (applicable) strings are executed. Any other string is pushed back unchanged.
        if (string.isApplicable()) {
            getGraphicsState().executeStringOperand(string);
        }
        else {
            getOperandStack().push(string);
        }
    }

    private void dispatchValueBox(PsArray procedure) {
        getGraphicsState().execute(procedure);
    }

    private void dispatchResettable(PsOperator operator) {
        operator.execute();
    }

    /**
     * Token sources run through the interpreter's file-operand path rather than being pushed back.
     */
    private void dispatchTextHandle(TokenSource source) {
        getGraphicsState().executeFileOperand(source);
    }

    /**
     * Wraps the value in a one-element list so that the same execute call used for procedures can
     * handle a plain value.
     */
    private void dispatchObject(Object o) {
        ObjectList list = new ObjectList<>();
        list.addItem(o);
        getGraphicsState().execute(list);
    }
}
