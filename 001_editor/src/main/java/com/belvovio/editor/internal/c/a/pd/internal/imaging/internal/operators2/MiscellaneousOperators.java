package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

/**
 * Miscellaneous operators. bind, null, version and product stand in
 * ImageResourceOperatorActions.
 */
public class MiscellaneousOperators extends ImageResourceOperatorActions {
    private final long startTime = System.currentTimeMillis();

    /**
     * - realtime int: milliseconds since the interpreter started.
     */
    public final Runnable realTime() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push((int) (System.currentTimeMillis() - startTime));
            }
        };
    }

    /**
     * - usertime int: milliseconds of execution since the interpreter started.
     */
    public final Runnable userTime() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push((int) (System.currentTimeMillis() - startTime));
            }
        };
    }

    /**
     * - revision int
     */
    public final Runnable revision() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(1);
            }
        };
    }

    /**
     * - serialnumber int
     */
    public final Runnable serialNumber() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(0);
            }
        };
    }

    /**
     * bool echo -, string prompt: there is no interactive executive, so the operand is consumed.
     */
    public final Runnable echo() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
            }
        };
    }
}
