/*
 * Builds stack-based math commands: each factory method returns a new Runnable that does nothing
 * until run, then reads from and writes to the operand stack of the context held by
 * CalculatorBase. The operation classes supply only a function and leave the popping and pushing
 * to applyBinary or applyUnary. The last three commands share the precision field and the
 * LaggedFibonacciRandom built from it: one pushes the generator's next value, one replaces the
 * precision from the stack, and one pushes the precision.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.LaggedFibonacciRandom;

public class Calculator extends CalculatorBase {

    private LaggedFibonacciRandom valueHolder;
    /**
     * Starts as the millisecond field of DateTimeValue.now() at construction and changes only when
     * setPrecision runs.
     */
    private int precision;

    public Calculator() {
        this.precision = loadDefaultPrecision();
        this.valueHolder = createValueHolder(this.precision);
    }

    public final Runnable add() {
        return new AddOperation(this);
    }

    public final Runnable subtract() {
        return new SubtractOperation(this);
    }

    public final Runnable multiply() {
        return new MultiplyOperation(this);
    }

    public final Runnable divide() {
        return new DivideOperation(this);
    }

    public final Runnable integerDivide() {
        return new IntegerDivideOperation(this);
    }

    public final Runnable modulo() {
        return new ModuloOperation(this);
    }

    public final Runnable negate() {
        return new NegateOperation(this);
    }

    public final Runnable abs() {
        return new AbsOperation(this);
    }

    public final Runnable ceiling() {
        return new CeilingOperation(this);
    }

    public final Runnable floor() {
        return new FloorOperation(this);
    }

    public final Runnable round() {
        return new RoundOperation(this);
    }

    public final Runnable truncate() {
        return new TruncateOperation(this);
    }

    public final Runnable sqrt() {
        return new SqrtOperation(this);
    }

    public final Runnable atan() {
        return new AtanOperation(this);
    }

    public final Runnable cos() {
        return new CosOperation(this);
    }

    public final Runnable sin() {
        return new SinOperation(this);
    }

    public final Runnable pow() {
        return new PowOperation(this);
    }

    public final Runnable log() {
        return new LogOperation(this);
    }

    public final Runnable log10() {
        return new Log10Operation(this);
    }

    public final Runnable pushValue() {
        return new Runnable() {
            @Override
            public void run() {
                // Each run advances the generator, so repeated runs push successive values of its
                // sequence.
                getStack().push(valueHolder.next());
            }
        };
    }

    public final Runnable setPrecision() {
        return new Runnable() {
            @Override
            public void run() {
                precision = getStack().popInt();
                // Building a fresh generator from the new value restarts its sequence and drops
                // the old generator's position.
                valueHolder = createValueHolder(precision);
            }
        };
    }

    public final Runnable pushPrecision() {
        return new Runnable() {
            @Override
            public void run() {
                getStack().push(precision);
            }
        };
    }

    private static int loadDefaultPrecision() {
        return DateTimeValue.now().getMillisecond();
    }

    private static LaggedFibonacciRandom createValueHolder(int integerPart) {
        return new LaggedFibonacciRandom(integerPart);
    }

    // The top of the stack is the second operand.
    <T> void applyBinary(Func2<Double, Double, T> op) {
        // With 10 pushed then 4, value2 is 4 and value1 is 10, so subtraction yields 6.
        double value2 = getStack().popDouble();
        double value1 = getStack().popDouble();

        // The generic result type lets integer division push an Integer instead of a Double.
        getStack().push(op.invoke(value1, value2));
    }

    void applyUnary(Func1<Double, Double> op) {
        // One operand is consumed and one result pushed, so the stack depth stays the same.
        double value = getStack().popDouble();
        getStack().push(op.invoke(value));
    }

}
