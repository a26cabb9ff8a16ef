/*
 * Builds the stack-machine operators for comparison, equality, logical and bitwise combination,
 * boolean constants and bit shifting. Each public method returns a Runnable that, when run, pops
 * its operands from the inherited operand stack and pushes one result. Most factories differ only
 * in the small function objects they hand to four helpers, which choose a string, numeric, object,
 * boolean or integer path by inspecting the top of the stack. Operands come off the stack top
 * first, so the helpers read the right-hand operand before the left-hand one; with 3 then 5
 * pushed, 'gt' evaluates 3 > 5.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.common.base.engine.internal.StringHelper.Functions;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.NameObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.support.TypeConverter;

/**
 * Binary and Relational operators.
 */
public class BinaryOperators
        extends CalculatorBase {
    /**
     * Create 'gt' function.
     */
    public final Runnable greaterThan() {
        return new Runnable() {
            @Override
            public void run() {
                // Example: pushing 3 and then 5 makes compareValues pop 5 as the second operand
                // and 3 as the first, so this pushes false.
                compareValues(new Functions.Func2<Double, Double, Boolean>() {
                    @Override
                    public Boolean invoke(Double a1, Double a2) {
                        return a1 > a2;
                    }
                }, new Functions.Func2<String, String, Boolean>() {
                    @Override
                    public Boolean invoke(String a1, String a2) {
                        return Strings.compare(a1, a2) == 1;
                    }
                });
            }
        };
    }

    /**
     * Create 'ge' function.
     */
    public final Runnable greaterOrEqual() {
        return new Runnable() {
            @Override
            public void run() {
                compareValues(new Functions.Func2<Double, Double, Boolean>() {
                    @Override
                    public Boolean invoke(Double a1, Double a2) {
                        return a1 >= a2;
                    }
                }, new Functions.Func2<String, String, Boolean>() {
                    @Override
                    public Boolean invoke(String a1, String a2) {
                        // Equal strings compare as 0, so they satisfy 'ge'; the 'le' string test
                        // below works the same way.
                        return Strings.compare(a1, a2) >= 0;
                    }
                });
            }
        };
    }

    /**
     * Create 'lt' function.
     */
    public final Runnable lessThan() {
        return new Runnable() {
            @Override
            public void run() {
                compareValues(new Functions.Func2<Double, Double, Boolean>() {
                    @Override
                    public Boolean invoke(Double a1, Double a2) {
                        return a1 < a2;
                    }
                }, new Functions.Func2<String, String, Boolean>() {
                    @Override
                    public Boolean invoke(String a1, String a2) {
                        return Strings.compare(a1, a2) == -1;
                    }
                });
            }
        };
    }

    /**
     * Create 'le' function.
     */
    public final Runnable lessOrEqual() {
        return new Runnable() {
            @Override
            public void run() {
                compareValues(new Functions.Func2<Double, Double, Boolean>() {
                    @Override
                    public Boolean invoke(Double a1, Double a2) {
                        return a1 <= a2;
                    }
                }, new Functions.Func2<String, String, Boolean>() {
                    @Override
                    public Boolean invoke(String a1, String a2) {
                        return Strings.compare(a1, a2) <= 0;
                    }
                });
            }
        };
    }

    /**
     * Create 'eq' function.
     */
    public final Runnable equal() {
        return new Runnable() {
            @Override
            public void run() {
                // Equality goes through compareObjects, which pops strings and names as plain
                // strings and numbers through popNumber before calling ReferenceHelper.areEqual. A
                // string and a name with the same text therefore reach areEqual as two strings.
                compareObjects(new Functions.Func2<Object, Object, Boolean>() {
                    @Override
                    public Boolean invoke(Object a1, Object a2) {
                        return ReferenceHelper.areEqual(a1, a2);
                    }
                });
            }
        };
    }

    /**
     * Create 'ne' function.
     */
    public final Runnable notEqual() {
        return new Runnable() {
            @Override
            public void run() {
                compareObjects(new Functions.Func2<Object, Object, Boolean>() {
                    @Override
                    public Boolean invoke(Object a1, Object a2) {
                        return !ReferenceHelper.areEqual(a1, a2);
                    }
                });
            }
        };
    }

    /**
     * Create 'and' function.
     */
    public final Runnable and() {
        return new Runnable() {
            @Override
            public void run() {
                // The boolean path is taken when the top operand is a Boolean. Otherwise both
                // operands are cast to Integer and combined bitwise; for example, 12 and 10 give
                // 8.
                applyBinaryBoolOrInt(new Functions.Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean invoke(Boolean a1, Boolean a2) {
                        return a1 && a2;
                    }
                }, new Functions.Func2<Integer, Integer, Integer>() {
                    @Override
                    public Integer invoke(Integer a1, Integer a2) {
                        return a1 & a2;
                    }
                });
            }
        };
    }

    /**
     * Create 'or' function.
     */
    public final Runnable or() {
        return new Runnable() {
            @Override
            public void run() {
                // On the integer path, 12 and 10 give 14.
                applyBinaryBoolOrInt(new Functions.Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean invoke(Boolean a1, Boolean a2) {
                        return a1 || a2;
                    }
                }, new Functions.Func2<Integer, Integer, Integer>() {
                    @Override
                    public Integer invoke(Integer a1, Integer a2) {
                        return a1 | a2;
                    }
                });
            }
        };
    }

    /**
     * Create 'xor' function.
     */
    public final Runnable xor() {
        return new Runnable() {
            @Override
            public void run() {
                // On the integer path, 12 and 10 give 6.
                applyBinaryBoolOrInt(new Functions.Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean invoke(Boolean a1, Boolean a2) {
                        return a1 ^ a2;
                    }
                }, new Functions.Func2<Integer, Integer, Integer>() {
                    @Override
                    public Integer invoke(Integer a1, Integer a2) {
                        return a1 ^ a2;
                    }
                });
            }
        };
    }

    /**
     * Create 'not' function.
     */
    public final Runnable not() {
        return new Runnable() {
            @Override
            public void run() {
                // On the integer path the bitwise complement is pushed; for example, 5 becomes -6.
                applyUnaryBoolOrInt(new Functions.Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean invoke(Boolean a1) {
                        return !a1;
                    }
                }, new Functions.Func1<Integer, Integer>() {
                    @Override
                    public Integer invoke(Integer a1) {
                        return ~a1;
                    }
                });
            }
        };
    }

    /**
     * Create 'true' function.
     */
    public final Runnable pushTrue() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(true);
            }
        };
    }

    /**
     * Create 'false' function.
     */
    public final Runnable pushFalse() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(false);
            }
        };
    }

    /**
     * Create 'bitshift' function.
     */
    public final Runnable shiftInt() {
        return new Runnable() {
            @Override
            public void run() {
                // The shift count is on top of the stack, so it is popped before the value being
                // shifted.
                int shift = getOperandStack().popInt();
                int num = getOperandStack().popInt();

                // A positive count shifts right arithmetically, keeping the sign: 16 with 2 gives
                // 4. Zero or a negative count takes the left-shift path with the count's
                // magnitude: 1 with -3 gives 8. Java uses only the low five bits of an int shift
                // count, so a count of 33 acts like 1.
                if (shift > 0) {
                    getOperandStack().push(num >> shift);
                } else {
                    getOperandStack().push(num << MathUtils.abs(shift));
                }
            }
        };
    }

    /**
     * The internal comparison method.
     *
     * @param doubleFunc The double function.
     * @param stringFunc The string function.
     */
    private void compareValues(Functions.Func2<Double, Double, Boolean> doubleFunc,
                               Functions.Func2<String, String, Boolean> stringFunc) {
        // Only the top operand decides the path. A StringObject on top sends both pops through
        // popString. Anything else is cast to Number, so a non-numeric operand throws
        // ClassCastException.
        if (getOperandStack().isTopOfType(StringObject.class)) {
            String second = getOperandStack().popString();
            String first = getOperandStack().popString();

            getOperandStack().push(stringFunc.invoke(first, second));
        } else {
            // Both values are widened to double, so integers and reals compare together; for
            // example, 2 ge 2.0 pushes true.
            Double second = ((Number) getOperandStack().pop()).doubleValue();
            Double first = ((Number) getOperandStack().pop()).doubleValue();

            getOperandStack().push(doubleFunc.invoke(first, second));
        }
    }

    /**
     * The comparison method.
     *
     * @param func The func.
     */
    private void compareObjects(Functions.Func2<Object, Object, Boolean> func) {
        // Each read peeks first so that resolveOperand can decide how to pop that same object. The
        // first call removes the top (second) operand, and the next peek then sees the operand
        // beneath it.
        Object second = resolveOperand(getOperandStack().peek());
        Object first = resolveOperand(getOperandStack().peek());

        getOperandStack().push(func.invoke(second, first));
    }

    /**
     * Pops the top operand in the form that matches its type.
     *
     * @param obj The object on top of the stack.
     * @return The resolved operand
     */
    private Object resolveOperand(Object obj) {
        // StringObject and NameObject operands are both popped as plain strings, so either kind is
        // compared by its text.
        if (TypeHelper.isInstanceOf(obj, StringObject.class) || TypeHelper.isInstanceOf(obj, NameObject.class)) {
            return getOperandStack().popString();
        }

        // The null check comes before the numeric test. A numeric operand is then popped through
        // popNumber.
        if (obj != null && TypeConverter.isNumericValue(obj)) {
            return getOperandStack().popNumber();
        }

        // Any other operand, including null, is popped and returned unchanged.
        return getOperandStack().pop();
    }

    /**
     * The BoolOrInt operation.
     *
     * @param booleanFunc The boolean function.
     * @param intFunc     The int function.
     */
    final void applyBinaryBoolOrInt(Functions.Func2<Boolean, Boolean, Boolean> booleanFunc,
                                    Functions.Func2<Integer, Integer, Integer> intFunc) {
        // Only the top operand's type is checked. If the operand beneath it is not of the same
        // kind, the cast throws ClassCastException.
        if (getOperandStack().isTopOfType(Boolean.class)) {
            Boolean second = (Boolean) getOperandStack().pop();
            Boolean first = (Boolean) getOperandStack().pop();

            getOperandStack().push(booleanFunc.invoke(first, second));
        } else {
            Integer second = (Integer) getOperandStack().pop();
            Integer first = (Integer) getOperandStack().pop();

            getOperandStack().push(intFunc.invoke(first, second));
        }
    }

    /**
     * The BoolOrInt operation for a single operand.
     *
     * @param booleanFunc The boolean function.
     * @param intFunc     The int function.
     */
    private void applyUnaryBoolOrInt(Functions.Func1<Boolean, Boolean> booleanFunc,
                                     Functions.Func1<Integer, Integer> intFunc) {
        // The same rule applies here: a Boolean on top takes the logical path, and any other
        // operand is cast to Integer.
        if (getOperandStack().isTopOfType(Boolean.class)) {
            Boolean first = (Boolean) getOperandStack().pop();

            getOperandStack().push(booleanFunc.invoke(first));
        } else {
            Integer first = (Integer) getOperandStack().pop();

            getOperandStack().push(intFunc.invoke(first));
        }
    }

}
