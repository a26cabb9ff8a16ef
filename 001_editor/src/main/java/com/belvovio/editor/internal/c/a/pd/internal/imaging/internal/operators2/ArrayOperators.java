package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.NullObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;

/**
 * Array and packed array operators. length, get, put, getinterval, putinterval, copy and forall
 * are shared with the string and dictionary groups; the applicability check given to the base
 * class lets these run only when an array is the operand they work on.
 */
public class ArrayOperators extends OperatorBase {
    private boolean packing;

    public ArrayOperators() {
        super(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators.ArrayOperators());
    }

    /**
     * int array array: every element starts as null.
     */
    public final Runnable array() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(new PsArray(getOperandStack().popInt()));
            }
        };
    }

    /**
     * - [ mark
     */
    public final Runnable startArray() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(new NullObject());
            }
        };
    }

    /**
     * mark obj0 ... objn-1 ] array
     */
    public final Runnable endArray() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(new PsArray(getOperandStack().popUntilMark()));
            }
        };
    }

    /**
     * array length int
     */
    public final Runnable length() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(((PsArray) getOperandStack().pop()).size());
            }
        };
    }

    /**
     * array index get any
     */
    public final Runnable get() {
        return new Runnable() {
            @Override
            public void run() {
                int index = getOperandStack().popInt();
                PsArray array = (PsArray) getOperandStack().pop();
                getOperandStack().push(array.getItem(index));
            }
        };
    }

    /**
     * array index any put -
     */
    public final Runnable put() {
        return new Runnable() {
            @Override
            public void run() {
                Object value = getOperandStack().pop();
                int index = getOperandStack().popInt();
                ((PsArray) getOperandStack().pop()).setItem(index, value);
            }
        };
    }

    /**
     * array index count getinterval subarray: the subarray shares the elements of array.
     */
    public final Runnable getInterval() {
        return new Runnable() {
            @Override
            public void run() {
                int count = getOperandStack().popInt();
                int index = getOperandStack().popInt();
                PsArray array = (PsArray) getOperandStack().pop();
                getOperandStack().push(new PsArray(array, index, count));
            }
        };
    }

    /**
     * array1 index array2 putinterval -
     */
    public final Runnable putInterval() {
        return new Runnable() {
            @Override
            public void run() {
                PsArray source = (PsArray) getOperandStack().pop();
                int index = getOperandStack().popInt();
                PsArray target = (PsArray) getOperandStack().pop();
                for (int i = 0; i < source.size(); i++) {
                    target.setItem(index + i, source.getItem(i));
                }
            }
        };
    }

    /**
     * any0 ... anyn-1 array astore array: fills the whole array from the stack.
     */
    public final Runnable astore() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                PsArray array = (PsArray) stack.pop();
                array.copyFrom(stack.popArray(array.size()), 0, array.size());
                stack.push(array);
            }
        };
    }

    /**
     * array aload any0 ... anyn-1 array
     */
    public final Runnable aload() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                PsArray array = (PsArray) stack.pop();
                stack.pushAll(array);
                stack.push(array);
            }
        };
    }

    /**
     * array1 array2 copy subarray2: copies array1 into the start of array2 and pushes the part of
     * array2 that was written.
     */
    public final Runnable copy() {
        return new Runnable() {
            @Override
            public void run() {
                PsArray target = (PsArray) getOperandStack().pop();
                PsArray source = (PsArray) getOperandStack().pop();
                for (int i = 0; i < source.size(); i++) {
                    target.setItem(i, source.getItem(i));
                }

                getOperandStack().push(new PsArray(target, 0, source.size()));
            }
        };
    }

    /**
     * array proc forall -: pushes each element and runs proc, until exit.
     */
    public final Runnable forAll() {
        return new Runnable() {
            @Override
            public void run() {
                final PsArray procedure = (PsArray) getOperandStack().pop();
                PsArray array = (PsArray) getOperandStack().pop();
                getGraphicsState().getLoops().forEachUntilStop(array, new TaskAction<Object>() {
                    @Override
                    public void execute(Object item) {
                        getOperandStack().push(item);
                        getGraphicsState().execute(procedure);
                    }
                });
            }
        };
    }

    /**
     * any0 ... anyn-1 n packedarray packedarray: a read-only array.
     */
    public final Runnable packedArray() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                PsArray array = new PsArray(stack.popArray(stack.popInt()));
                array.setReadOnly(true);
                stack.push(array);
            }
        };
    }

    /**
     * bool setpacking -
     */
    public final Runnable setPacking() {
        return new Runnable() {
            @Override
            public void run() {
                packing = (Boolean) getOperandStack().pop();
            }
        };
    }

    /**
     * - currentpacking bool
     */
    public final Runnable currentPacking() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(packing);
            }
        };
    }
}
