package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter.ExecutionState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;

/**
 * Control operators. exec, if, ifelse, exit, stop, stopped and quit stand in StackOperators2; this
 * group adds the loops. A loop ends after the iteration in which a scope became active (exit or
 * stop), as LoopRunner does.
 */
public class ControlOperators extends StackOperators2 {

    /**
     * initial increment limit proc for -: the control variable is an integer when initial and
     * increment are integers, and a real otherwise. A negative increment counts down to limit.
     */
    public final Runnable forLoop() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                final PsArray procedure = (PsArray) stack.pop();
                double limit = ((Number) stack.pop()).doubleValue();
                Object increment = stack.pop();
                Object initial = stack.pop();
                boolean integers = isInteger(initial) && isInteger(increment);
                double step = ((Number) increment).doubleValue();
                ExecutionState state = getGraphicsState().getExecutionState();
                for (double value = ((Number) initial).doubleValue(); step >= 0 ? value <= limit : value >= limit; value += step) {
                    stack.push(integers ? (Object) (int) value : (Object) value);
                    getGraphicsState().execute(procedure);
                    if (state.isActive()) {
                        break;
                    }
                }
            }
        };
    }

    /**
     * int proc repeat -
     */
    public final Runnable repeat() {
        return new Runnable() {
            @Override
            public void run() {
                final PsArray procedure = (PsArray) getOperandStack().pop();
                int count = getOperandStack().popInt();
                getGraphicsState().getLoops().forRange(0, count, 1, false, new TaskAction<Integer>() {
                    @Override
                    public void execute(Integer index) {
                        getGraphicsState().execute(procedure);
                    }
                });
            }
        };
    }

    /**
     * proc loop -: runs proc until exit or stop.
     */
    public final Runnable loop() {
        return new Runnable() {
            @Override
            public void run() {
                final PsArray procedure = (PsArray) getOperandStack().pop();
                getGraphicsState().getLoops().repeatUntilStopped(new Runnable() {
                    @Override
                    public void run() {
                        getGraphicsState().execute(procedure);
                    }
                });
            }
        };
    }

    private static boolean isInteger(Object value) {
        return value instanceof Integer || value instanceof Short || value instanceof Byte;
    }
}
