/*
 * Provides a ready evaluator that knows the constant pi and the functions abs, pow, round, sqrt,
 * cos, sin, atan2 and if. A static initializer attaches one symbol handler and one function
 * handler to a single shared ExpressionEvaluator, and evaluate delegates to it. Names are matched
 * ignoring case, so "PI" and "Sqrt(4)" both resolve.
 */
package com.belvovio.editor.internal.c.a.i.internal.evaluator;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;

public final class MathFunctions
{
    /**
     * Shared by every call to evaluate; the handlers are attached once, when the class is
     * initialized.
     */
    private static final ExpressionEvaluator evaluator = new ExpressionEvaluator();


    static
    {
        evaluator.symbolHandlers.add(new ExpressionEvaluator.SymbolHandler()
        {
            @Override
            public void invoke(Object sender, SymbolCall args)
            {
                handleConstant(sender, args);
            }
        });
        evaluator.functionHandlers.add(new ExpressionEvaluator.FunctionHandler()
        {
            @Override
            public void invoke(Object sender, FunctionCall args)
            {
                handleFunction(sender, args);
            }
        });
    }


    private MathFunctions()
    {
    }

    public static double evaluate(String expression)
    {
        return evaluator.evaluate(expression);
    }

    /**
     * Sets only the result for pi and leaves status ok; any other name is marked undefined, which
     * makes resolveSymbol throw because this is the only handler.
     */
    private static void handleConstant(Object sender, SymbolCall e)
    {
        if (StringHelper.compare(e.getName(), "pi", true) == 0)
            e.setResult(3.141592653589793);
        else
            e.setStatus(SymbolResult.undefinedSymbol);
    }

    /**
     * Each known name checks the argument count and either sets the result or marks
     * wrongParameterCount; an unknown name is marked undefinedFunction. Status stays ok on success
     * because callFunction starts every handler call at ok.
     */
    private static void handleFunction(Object sender, FunctionCall e)
    {
        DoubleList args = e.getArguments();
        if (StringHelper.compare(e.getName(), "abs", true) == 0)
        {
            if (args.size() == 1)
                e.setResult(MathUtils.abs(args.get(0)));
            else
                e.setStatus(FunctionResult.wrongParameterCount);
        }

        else if (StringHelper.compare(e.getName(), "pow", true) == 0)
        {
            if (args.size() == 2)
                e.setResult(MathUtils.pow(args.get(0), args.get(1)));
            else
                e.setStatus(FunctionResult.wrongParameterCount);
        }

        else if (StringHelper.compare(e.getName(), "round", true) == 0)
        {
            if (args.size() == 1)
                e.setResult(MathUtils.round(args.get(0)));
            else
                e.setStatus(FunctionResult.wrongParameterCount);
        }

        else if (StringHelper.compare(e.getName(), "sqrt", true) == 0)
        {
            if (args.size() == 1)
                e.setResult(MathUtils.sqrt(args.get(0)));
            else
                e.setStatus(FunctionResult.wrongParameterCount);
        }

        else if (StringHelper.compare(e.getName(), "cos", true) == 0)
        {
            if (args.size() == 1)
                e.setResult(MathUtils.cos(args.get(0)));
            else
                e.setStatus(FunctionResult.wrongParameterCount);
        }

        else if (StringHelper.compare(e.getName(), "sin", true) == 0)
        {
            if (args.size() == 1)
                e.setResult(MathUtils.sin(args.get(0)));
            else
                e.setStatus(FunctionResult.wrongParameterCount);
        }

        else if (StringHelper.compare(e.getName(), "atan2", true) == 0)
        {
            if (args.size() == 2)
                e.setResult(MathUtils.atan2(args.get(0), args.get(1)));
            else
                e.setStatus(FunctionResult.wrongParameterCount);
        }

        else if (StringHelper.compare(e.getName(), "if", true) == 0)
        {
            // Both branches were already evaluated when the arguments were parsed, so this only
            // picks a value: any non-zero condition selects the second argument, as in "if(2, 5,
            // 7)" giving 5, and 0 selects the third.
            if (args.size() == 3)
            {
                if (args.get(0) != 0)
                    e.setResult(args.get(1));
                else
                    e.setResult(args.get(2));
            }
            else
                e.setStatus(FunctionResult.wrongParameterCount);
        }

        else
        {
            e.setStatus(FunctionResult.undefinedFunction);
        }
    }
}
