/*
 * Evaluates one named unary math function on the value of an argument expression. The seven names
 * in functionNames are the only ones isSupported accepts. measure dispatches on the name's index,
 * and MathHelper computes the result as a double that is narrowed to float. A name outside the
 * seven makes measure throw NotImplementedException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.globalization.MathHelper;

class MathFunction2 implements Expression {

    private static final NameIndex functionNames = new NameIndex("sin", "cos", "tan", "asin", "acos", "atan", "ln");

    public final String name;

    public final Expression argument;

    public MathFunction2(String name, Expression argument) {
        this.name = name;
        this.argument = argument;
    }

    public static boolean isSupported(String s) {
        switch (functionNames.indexOf(s)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final float measure(EvaluationContext context) {
        // The argument is evaluated before the name is checked, so its evaluation also runs for an
        // unsupported name.
        float value = argument.measure(context);
        switch (functionNames.indexOf(name)) {
            case 0:
                return (float) MathHelper.sin(value);
            case 1:
                return (float) MathHelper.cos(value);
            case 2:
                return (float) MathHelper.tan(value);
            case 3:
                return (float) MathHelper.asin(value);
            case 4:
                return (float) MathHelper.acos(value);
            case 5:
                return (float) MathHelper.atan(value);
            case 6:
                return (float) MathHelper.ln(value);
            default:
                throw new NotImplementedException();
        }
    }
}
