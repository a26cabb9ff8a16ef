package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;

import java.util.Random;

/**
 * Arithmetic and math operators (add ... rrand). Integer operands give an integer result where
 * the operator allows it and the result fits in 32 bits; otherwise the result is a real (Double).
 */
public class ArithmeticOperators extends OperatorBase {
    private Random random = new Random(0);
    private int seed;

    private static boolean isInteger(Object value) {
        return value instanceof Integer || value instanceof Short || value instanceof Byte;
    }

    private static double toDouble(Object value) {
        return ((Number) value).doubleValue();
    }

    /**
     * Pushes an integer when the value is whole and fits in an int, and a real otherwise.
     */
    private static Object toResult(long value) {
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            return (int) value;
        }

        return (double) value;
    }

    /**
     * num1 num2 add sum
     */
    public final Runnable add() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                Object b = stack.pop();
                Object a = stack.pop();
                stack.push(isInteger(a) && isInteger(b)
                        ? toResult((long) ((Number) a).intValue() + ((Number) b).intValue())
                        : (Object) (toDouble(a) + toDouble(b)));
            }
        };
    }

    /**
     * num1 num2 sub difference
     */
    public final Runnable sub() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                Object b = stack.pop();
                Object a = stack.pop();
                stack.push(isInteger(a) && isInteger(b)
                        ? toResult((long) ((Number) a).intValue() - ((Number) b).intValue())
                        : (Object) (toDouble(a) - toDouble(b)));
            }
        };
    }

    /**
     * num1 num2 mul product
     */
    public final Runnable mul() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                Object b = stack.pop();
                Object a = stack.pop();
                stack.push(isInteger(a) && isInteger(b)
                        ? toResult((long) ((Number) a).intValue() * ((Number) b).intValue())
                        : (Object) (toDouble(a) * toDouble(b)));
            }
        };
    }

    /**
     * num1 num2 div quotient: the result is always real.
     */
    public final Runnable div() {
        return new Runnable() {
            @Override
            public void run() {
                double b = getOperandStack().popDouble();
                double a = getOperandStack().popDouble();
                getOperandStack().push(a / b);
            }
        };
    }

    /**
     * int1 int2 idiv quotient: truncated toward zero.
     */
    public final Runnable idiv() {
        return new Runnable() {
            @Override
            public void run() {
                int b = getOperandStack().popInt();
                int a = getOperandStack().popInt();
                getOperandStack().push(a / b);
            }
        };
    }

    /**
     * int1 int2 mod remainder: the sign follows int1.
     */
    public final Runnable mod() {
        return new Runnable() {
            @Override
            public void run() {
                int b = getOperandStack().popInt();
                int a = getOperandStack().popInt();
                getOperandStack().push(a % b);
            }
        };
    }

    /**
     * num1 abs num2
     */
    public final Runnable abs() {
        return new Runnable() {
            @Override
            public void run() {
                Object a = getOperandStack().pop();
                getOperandStack().push(isInteger(a) ? toResult(Math.abs((long) ((Number) a).intValue())) : (Object) Math.abs(toDouble(a)));
            }
        };
    }

    /**
     * num1 neg num2
     */
    public final Runnable neg() {
        return new Runnable() {
            @Override
            public void run() {
                Object a = getOperandStack().pop();
                getOperandStack().push(isInteger(a) ? toResult(-(long) ((Number) a).intValue()) : (Object) (-toDouble(a)));
            }
        };
    }

    /**
     * num1 ceiling num2: the type of the result is the type of the operand.
     */
    public final Runnable ceiling() {
        return new Runnable() {
            @Override
            public void run() {
                Object a = getOperandStack().pop();
                getOperandStack().push(isInteger(a) ? a : (Object) Math.ceil(toDouble(a)));
            }
        };
    }

    /**
     * num1 floor num2
     */
    public final Runnable floor() {
        return new Runnable() {
            @Override
            public void run() {
                Object a = getOperandStack().pop();
                getOperandStack().push(isInteger(a) ? a : (Object) Math.floor(toDouble(a)));
            }
        };
    }

    /**
     * num1 round num2: halves round up, so -4.5 gives -4.
     */
    public final Runnable round() {
        return new Runnable() {
            @Override
            public void run() {
                Object a = getOperandStack().pop();
                getOperandStack().push(isInteger(a) ? a : (Object) Math.floor(toDouble(a) + 0.5));
            }
        };
    }

    /**
     * num1 truncate num2: the fraction is dropped toward zero.
     */
    public final Runnable truncate() {
        return new Runnable() {
            @Override
            public void run() {
                Object a = getOperandStack().pop();
                double d = isInteger(a) ? 0 : toDouble(a);
                getOperandStack().push(isInteger(a) ? a : (Object) (d < 0 ? Math.ceil(d) : Math.floor(d)));
            }
        };
    }

    /**
     * num sqrt real
     */
    public final Runnable sqrt() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(Math.sqrt(getOperandStack().popDouble()));
            }
        };
    }

    /**
     * num den atan angle: degrees in the range 0 to 360.
     */
    public final Runnable atan() {
        return new Runnable() {
            @Override
            public void run() {
                double den = getOperandStack().popDouble();
                double num = getOperandStack().popDouble();
                double angle = Math.toDegrees(Math.atan2(num, den));
                getOperandStack().push(angle < 0 ? angle + 360 : angle);
            }
        };
    }

    /**
     * angle cos real: the angle is in degrees.
     */
    public final Runnable cos() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(Math.cos(Math.toRadians(getOperandStack().popDouble())));
            }
        };
    }

    /**
     * angle sin real: the angle is in degrees.
     */
    public final Runnable sin() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(Math.sin(Math.toRadians(getOperandStack().popDouble())));
            }
        };
    }

    /**
     * base exponent exp real
     */
    public final Runnable exp() {
        return new Runnable() {
            @Override
            public void run() {
                double exponent = getOperandStack().popDouble();
                double base = getOperandStack().popDouble();
                getOperandStack().push(Math.pow(base, exponent));
            }
        };
    }

    /**
     * num ln real
     */
    public final Runnable ln() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(Math.log(getOperandStack().popDouble()));
            }
        };
    }

    /**
     * num log real
     */
    public final Runnable log() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(Math.log10(getOperandStack().popDouble()));
            }
        };
    }

    /**
     * - rand int: a non-negative integer from the generator seeded by srand.
     */
    public final Runnable rand() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(random.nextInt(Integer.MAX_VALUE));
            }
        };
    }

    /**
     * int srand -: reseeds the generator.
     */
    public final Runnable srand() {
        return new Runnable() {
            @Override
            public void run() {
                seed = getOperandStack().popInt();
                random = new Random(seed);
            }
        };
    }

    /**
     * - rrand int: the seed set by the last srand.
     */
    public final Runnable rrand() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(seed);
            }
        };
    }
}
