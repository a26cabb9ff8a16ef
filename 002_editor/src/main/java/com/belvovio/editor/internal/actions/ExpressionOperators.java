/*
 * Supplies operator actions for an interpreter's argument stack. Each public method returns a
 * Runnable that does nothing until it is run; when run, it reads its operands from getArguments(),
 * computes a result and pushes that result back. Comparison, equality, logical/bitwise and
 * negation operators go through private helpers. These helpers look at the type of the top operand
 * to choose a string or numeric path, a boolean or integer path, or a read method for that kind of
 * operand. Operands are read right-hand first, so the second value read is the left operand.
 */
package com.belvovio.editor.internal.actions;

import com.belvovio.editor.internal.core.rendering.interpreter.internal.arguments.ArgumentReader;
import com.belvovio.editor.internal.core.rendering.interpreter.internal.functions.Functions;
import com.belvovio.editor.internal.core.rendering.interpreter.internal.objects.NameObject;
import com.belvovio.editor.internal.core.rendering.interpreter.internal.objects.StringObject;
import com.belvovio.editor.internal.core.rendering.interpreter.internal.system.FloatMath;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.rendering.interpreter.internal.values.ValueChecker;

/**
 * Logical expression operators and various comparison operators.
 */
public class ExpressionOperators extends OperatorSet {

    /**
     * The numeric branch tests left > right. The string branch counts as greater only when
     * StringFormatter.compare returns exactly 1. With 3 pushed before 5, left is 3 and right is 5,
     * so false is pushed.
     */
    public final Runnable greaterThan() {
        return new Runnable() {
            public void run() {
                applyComparison(
                    new Functions.Func2<Double, Double, Boolean>() {
                        public Boolean invoke(Double a, Double b) {
                            return a > b;
                        }
                    },
                    new Functions.Func2<String, String, Boolean>() {
                        public Boolean invoke(String a, String b) {
                            return StringFormatter.compare(a, b) == 1;
                        }
                    }
                );
            }
        };
    }

    /**
     * Strings pass for any non-negative compare result, and numbers pass when left >= right, so 5
     * pushed before 5 yields true.
     */
    public final Runnable greaterOrEqual() {
        return new Runnable() {
            public void run() {
                applyComparison(
                    new Functions.Func2<Double, Double, Boolean>() {
                        public Boolean invoke(Double a, Double b) {
                            return a >= b;
                        }
                    },
                    new Functions.Func2<String, String, Boolean>() {
                        public Boolean invoke(String a, String b) {
                            return StringFormatter.compare(a, b) >= 0;
                        }
                    }
                );
            }
        };
    }

    /**
     * Mirrors greaterThan: strings need compare to return exactly -1, and numbers use left <
     * right.
     */
    public final Runnable lessThan() {
        return new Runnable() {
            public void run() {
                applyComparison(
                    new Functions.Func2<Double, Double, Boolean>() {
                        public Boolean invoke(Double a, Double b) {
                            return a < b;
                        }
                    },
                    new Functions.Func2<String, String, Boolean>() {
                        public Boolean invoke(String a, String b) {
                            return StringFormatter.compare(a, b) == -1;
                        }
                    }
                );
            }
        };
    }

    /**
     * Strings pass for any compare result at or below zero, and numbers pass when left <= right.
     */
    public final Runnable lessOrEqual() {
        return new Runnable() {
            public void run() {
                applyComparison(
                    new Functions.Func2<Double, Double, Boolean>() {
                        public Boolean invoke(Double a, Double b) {
                            return a <= b;
                        }
                    },
                    new Functions.Func2<String, String, Boolean>() {
                        public Boolean invoke(String a, String b) {
                            return StringFormatter.compare(a, b) <= 0;
                        }
                    }
                );
            }
        };
    }

    /**
     * Accepts operands of any kind: both are read through resolveOperand, and the Boolean from
     * ObjectHelper.areEqual is pushed. invoke forwards to compare, so the raw Func2 interface
     * carries the typed result.
     */
    public final Runnable equal() {
        return new Runnable() {
            public void run() {
                applyObjectComparison(new Functions.Func2() {
                    public Boolean compare(Object a, Object b) {
                        return ObjectHelper.areEqual(a, b);
                    }

                    public Object invoke(Object a, Object b) {
                        return compare(a, b);
                    }
                });
            }
        };
    }

    /**
     * Follows the same path as equal but pushes the negation of ObjectHelper.areEqual.
     */
    public final Runnable notEqual() {
        return new Runnable() {
            public void run() {
                applyObjectComparison(new Functions.Func2() {
                    public Boolean compare(Object a, Object b) {
                        return !ObjectHelper.areEqual(a, b);
                    }

                    public Object invoke(Object a, Object b) {
                        return compare(a, b);
                    }
                });
            }
        };
    }

    /**
     * If the top operand is a Boolean, both operands are combined with a logical AND. Otherwise
     * both are read as Integers and ANDed bitwise, so 6 and 3 give 2.
     */
    public final Runnable bitwiseAnd() {
        return new Runnable() {
            public void run() {
                applyLogicalOrBitwise(
                    new Functions.Func2<Boolean, Boolean, Boolean>() {
                        public Boolean invoke(Boolean left, Boolean right) {
                            return left && right;
                        }
                    },
                    new Functions.Func2<Integer, Integer, Integer>() {
                        public Integer invoke(Integer left, Integer right) {
                            return left & right;
                        }
                    }
                );
            }
        };
    }

    /**
     * Booleans are combined with a logical OR; Integers are ORed bitwise, so 6 and 3 give 7.
     */
    public final Runnable bitwiseOr() {
        return new Runnable() {
            public void run() {
                applyLogicalOrBitwise(
                    new Functions.Func2<Boolean, Boolean, Boolean>() {
                        public Boolean invoke(Boolean left, Boolean right) {
                            return left || right;
                        }
                    },
                    new Functions.Func2<Integer, Integer, Integer>() {
                        public Integer invoke(Integer left, Integer right) {
                            return left | right;
                        }
                    }
                );
            }
        };
    }

    /**
     * Booleans are XORed, so true with true gives false; Integers are XORed bitwise, so 6 and 3
     * give 5.
     */
    public final Runnable bitwiseXor() {
        return new Runnable() {
            public void run() {
                applyLogicalOrBitwise(
                    new Functions.Func2<Boolean, Boolean, Boolean>() {
                        public Boolean invoke(Boolean left, Boolean right) {
                            return left ^ right;
                        }
                    },
                    new Functions.Func2<Integer, Integer, Integer>() {
                        public Integer invoke(Integer left, Integer right) {
                            return left ^ right;
                        }
                    }
                );
            }
        };
    }

    /**
     * A Boolean operand is negated. Any other operand is read as an Integer and complemented
     * bitwise, so 5 becomes -6.
     */
    public final Runnable logicalNot() {
        return new Runnable() {
            public void run() {
                applyUnary(
                    new Functions.Func1() {
                        public Boolean negate(Boolean operator) {
                            return !operator;
                        }

                        public Object invoke(Object arg1) {
                            return negate((Boolean)arg1);
                        }
                    },
                    new Functions.Func1() {
                        public Integer complement(Integer arg1) {
                            return ~arg1;
                        }

                        public Object invoke(Object arg1) {
                            return complement((Integer)arg1);
                        }
                    }
                );
            }
        };
    }

    /**
     * Pushes a literal without reading any operand.
     */
    public final Runnable pushTrue() {
        return new Runnable() {
            public void run() {
                getArguments().push(true);
            }
        };
    }

    public final Runnable pushFalse() {
        return new Runnable() {
            public void run() {
                getArguments().push(false);
            }
        };
    }

    /**
     * The shift count sits on top, so it is read before the value. A negative count shifts right
     * arithmetically by FloatMath.abs of the count: a count of -2 turns 16 into 4 and -16 into -4.
     * A non-negative count shifts left, so a count of 3 turns 1 into 8. Java uses only the low
     * five bits of an int shift distance, so a count of 33 shifts by 1.
     */
    public final Runnable shift() {
        return new Runnable() {
            public void run() {
                ArgumentReader r = getArguments();
                int shift = r.readInt();
                int val = r.readInt();

                if (shift < 0) {
                    r.push(val >> FloatMath.abs(shift));
                } else {
                    r.push(val << shift);
                }
            }
        };
    }

    //
    // Operators helpers
    //

    private void applyComparison(Functions.Func2<Double, Double, Boolean> numericFunc, Functions.Func2<String, String, Boolean> stringFunc) {
        // Only the top operand decides the path. If it is a StringObject, both operands are read
        // as strings; otherwise both are read as Double, so a string under a number still takes
        // the numeric path.
        if (getArguments().nextIs(StringObject.class)) {
            // The right operand is on top, so it is read before the left.
            String right = getArguments().readString();
            String left = getArguments().readString();
            getArguments().push(stringFunc.invoke(left, right));
        } else {
            final Double right = getArguments().read(Double.class);
            final Double left = getArguments().read(Double.class);
            getArguments().push(numericFunc.invoke(left, right));
        }
    }

    private void applyObjectComparison(Functions.Func2<Object, Object, Boolean> comparison) {
        // Each operand is peeked first so resolveOperand can choose the read that fits its kind,
        // and that read then consumes it. The second peek therefore sees the next operand down.
        // first holds the right-hand operand, which matters only to comparisons that are not
        // symmetric.
        Object first = resolveOperand(getArguments().peek());
        Object second = resolveOperand(getArguments().peek());
        getArguments().push(comparison.invoke(first, second));
    }

    private Object resolveOperand(Object objType) {
        Object res;
        // strings and names are read as strings, other operands by their kind
        if (TypeHelper.isOfType(objType, StringObject.class) || TypeHelper.isOfType(objType, NameObject.class)) {
            res = getArguments().readString();
        } else if (objType != null && ValueChecker.isValue(objType)) {
            res = getArguments().readValue();
        } else {
            res = getArguments().readObject();
        }
        return res;
    }

    private void applyLogicalOrBitwise(
        Functions.Func2<Boolean, Boolean, Boolean> logicalFunc,
        Functions.Func2<Integer, Integer, Integer> bitwiseFunc) {
        // Only the top operand is tested. If it is a Boolean, the operand below it is also read as
        // a Boolean.
        if (getArguments().nextIs(Boolean.class)) {
            Boolean right = getArguments().read(Boolean.class);
            Boolean left = getArguments().read(Boolean.class);
            getArguments().push(logicalFunc.invoke(left, right));
        } else {
            Integer right = getArguments().read(Integer.class);
            Integer left = getArguments().read(Integer.class);
            getArguments().push(bitwiseFunc.invoke(left, right));
        }
    }

    private void applyUnary(
        Functions.Func1<Boolean, Boolean> logicalFunc,
        Functions.Func1<Integer, Integer> bitwiseFunc) {
        // A single operand is read, and its type picks between the logical and the bitwise
        // function.
        if (getArguments().nextIs(Boolean.class)) {
            Boolean operator = getArguments().read(Boolean.class);
            getArguments().push(logicalFunc.invoke(operator));
        } else {
            Integer operator = getArguments().read(Integer.class);
            getArguments().push(bitwiseFunc.invoke(operator));
        }
    }
}
