package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;

/**
 * Interpreter parameter operators. System parameters live in the interpreter's SystemParams; user
 * parameters are kept by this group as a dictionary that setuserparams merges into. Device
 * parameters have no device to go to, so setdevparams consumes its operands.
 */
public class ParameterOperators extends OperatorBase {
    private final PsDictionary userParams = new PsDictionary();

    /**
     * dict setsystemparams -
     */
    public final Runnable setSystemParams() {
        return new Runnable() {
            @Override
            public void run() {
                getGraphicsState().getStack().fromDictionary((PsDictionary) getOperandStack().pop());
            }
        };
    }

    /**
     * - currentsystemparams dict
     */
    public final Runnable currentSystemParams() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getGraphicsState().getStack().toDictionary());
            }
        };
    }

    /**
     * dict setuserparams -
     */
    public final Runnable setUserParams() {
        return new Runnable() {
            @Override
            public void run() {
                ((PsDictionary) getOperandStack().pop()).copyTo(userParams);
            }
        };
    }

    /**
     * - currentuserparams dict: a copy, so changing it does not change the parameters.
     */
    public final Runnable currentUserParams() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(userParams.copy());
            }
        };
    }

    /**
     * string dict setdevparams -
     */
    public final Runnable setDevParams() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
                getOperandStack().pop();
            }
        };
    }

    /**
     * string currentdevparams dict
     */
    public final Runnable currentDevParams() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
                getOperandStack().push(new PsDictionary());
            }
        };
    }

    /**
     * int setvmthreshold -, int vmreclaim -: memory is managed by the Java runtime.
     */
    public final Runnable setVmThreshold() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().popInt();
            }
        };
    }
}
