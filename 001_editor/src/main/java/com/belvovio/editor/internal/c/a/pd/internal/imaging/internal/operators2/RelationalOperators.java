/*
 * Each operator pops its operands from the operand stack, top (right-hand) operand first, and
 * pushes a single result. No state is kept between calls. eq and ne go through areEqual, which
 * compares two numbers by double value, any mix of PsString, PsName and Java String by text, and
 * everything else by Java equals. ge, gt, le and lt go through compare, which orders two numbers
 * by value and anything else as text. and, or, xor and not do logical work when the first operand
 * is a Boolean and bitwise int work otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;

/**
 * Relational, boolean and bitwise operators (eq ... bitshift, true, false). Numbers compare by
 * value whatever their type, and strings and names compare by their text.
 */
public class RelationalOperators extends OperatorBase {

    /**
     * All three text forms count, so a name and a string holding the same characters are equal
     * under eq.
     */
    private static boolean isText(Object value) {
        return value instanceof PsString || value instanceof PsName || value instanceof String;
    }

    /**
     * compare calls this without an isText check, so a value that is none of the three text forms
     * fails the String cast with a ClassCastException.
     */
    private static String toText(Object value) {
        if (value instanceof PsString) {
            return ((PsString) value).asString();
        }

        return value instanceof PsName ? ((PsName) value).getName() : (String) value;
    }

    /**
     * Integer 3 and real 3.0 are equal here, since both become 3.0 as doubles; the name abc and
     * the string (abc) are equal by their text.
     */
    static boolean areEqual(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }

        if (isText(a) && isText(b)) {
            return toText(a).equals(toText(b));
        }

        // Null equals only null; booleans and composite objects fall back to their own equals.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Negative, zero or positive as a is less than, equal to or greater than b. Numbers compare by
     * value and strings by their text.
     */
    private static int compare(Object a, Object b) {
        // Integer 2 against real 2.5 gives a negative result, so 2 2.5 lt pushes true.
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }

        // Text is ordered by String.compareTo, that is by UTF-16 char values, so (B) (a) lt is
        // true.
        return toText(a).compareTo(toText(b));
    }

    /**
     * any1 any2 eq bool
     */
    public final Runnable eq() {
        return new Runnable() {
            @Override
            public void run() {
                // The operand pushed last is popped first, so b is the right-hand operand; for 3 5
                // lt, b is 5 and a is 3.
                Object b = getOperandStack().pop();
                Object a = getOperandStack().pop();
                getOperandStack().push(areEqual(a, b));
            }
        };
    }

    /**
     * any1 any2 ne bool
     */
    public final Runnable ne() {
        return new Runnable() {
            @Override
            public void run() {
                Object b = getOperandStack().pop();
                Object a = getOperandStack().pop();
                getOperandStack().push(!areEqual(a, b));
            }
        };
    }

    /**
     * num1|string1 num2|string2 ge bool
     */
    public final Runnable ge() {
        return new Runnable() {
            @Override
            public void run() {
                Object b = getOperandStack().pop();
                Object a = getOperandStack().pop();
                getOperandStack().push(compare(a, b) >= 0);
            }
        };
    }

    /**
     * num1|string1 num2|string2 gt bool
     */
    public final Runnable gt() {
        return new Runnable() {
            @Override
            public void run() {
                Object b = getOperandStack().pop();
                Object a = getOperandStack().pop();
                getOperandStack().push(compare(a, b) > 0);
            }
        };
    }

    /**
     * num1|string1 num2|string2 le bool
     */
    public final Runnable le() {
        return new Runnable() {
            @Override
            public void run() {
                Object b = getOperandStack().pop();
                Object a = getOperandStack().pop();
                getOperandStack().push(compare(a, b) <= 0);
            }
        };
    }

    /**
     * num1|string1 num2|string2 lt bool
     */
    public final Runnable lt() {
        return new Runnable() {
            @Override
            public void run() {
                Object b = getOperandStack().pop();
                Object a = getOperandStack().pop();
                getOperandStack().push(compare(a, b) < 0);
            }
        };
    }

    /**
     * bool1|int1 bool2|int2 and bool3|int3
     */
    public final Runnable and() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                Object b = stack.pop();
                Object a = stack.pop();
                // The type of a decides the mode; with a Boolean, b is cast to Boolean too,
                // otherwise both are taken as Numbers and their int values combined: 12 10 and
                // gives 8.
                stack.push(a instanceof Boolean ? (Object) ((Boolean) a && (Boolean) b)
                        : (Object) (((Number) a).intValue() & ((Number) b).intValue()));
            }
        };
    }

    /**
     * bool1|int1 bool2|int2 or bool3|int3
     */
    public final Runnable or() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                Object b = stack.pop();
                Object a = stack.pop();
                // 12 10 or gives 14; false true or gives true.
                stack.push(a instanceof Boolean ? (Object) ((Boolean) a || (Boolean) b)
                        : (Object) (((Number) a).intValue() | ((Number) b).intValue()));
            }
        };
    }

    /**
     * bool1|int1 bool2|int2 xor bool3|int3
     */
    public final Runnable xor() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                Object b = stack.pop();
                Object a = stack.pop();
                // 12 10 xor gives 6; true true xor gives false.
                stack.push(a instanceof Boolean ? (Object) ((Boolean) a ^ (Boolean) b)
                        : (Object) (((Number) a).intValue() ^ ((Number) b).intValue()));
            }
        };
    }

    /**
     * bool1|int1 not bool2|int2: logical negation of a boolean, bitwise complement of an integer.
     */
    public final Runnable not() {
        return new Runnable() {
            @Override
            public void run() {
                Object a = getOperandStack().pop();
                // ~ flips all 32 bits, so 0 not gives -1 and 5 not gives -6.
                getOperandStack().push(a instanceof Boolean ? (Object) (!(Boolean) a) : (Object) (~((Number) a).intValue()));
            }
        };
    }

    /**
     * int1 shift bitshift int2: a positive shift moves left, a negative one moves right and fills
     * with zero bits.
     */
    public final Runnable bitshift() {
        return new Runnable() {
            @Override
            public void run() {
                int shift = getOperandStack().popInt();
                int value = getOperandStack().popInt();
                // 1 3 bitshift gives 8; because >>> is the unsigned shift, -8 -1 bitshift gives
                // 2147483644 rather than -4.
                getOperandStack().push(shift >= 0 ? value << shift : value >>> -shift);
            }
        };
    }

    /**
     * - true true
     */
    public final Runnable pushTrue() {
        // push boxes the value as a Boolean, which is the type and, or, xor and not test for.
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(true);
            }
        };
    }

    /**
     * - false false
     */
    public final Runnable pushFalse() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(false);
            }
        };
    }
}
