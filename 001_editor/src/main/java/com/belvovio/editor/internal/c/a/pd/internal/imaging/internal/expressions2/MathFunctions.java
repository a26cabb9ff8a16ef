/*
 * Evaluates arithmetic expression strings through one shared FloatParser and supplies the values
 * of named constants and functions through callbacks. The static initializer adds one constant
 * handler and one function handler to the parser's handler lists, so both are in place before
 * evaluate can first run. During evaluation the parser passes a state object to each handler. The
 * handler reads the name, and for functions the argument values, then either writes a value back
 * or sets a failure status code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;

public final class MathFunctions {
    /**
     * A single static parser is shared by every caller of evaluate, together with its handler
     * lists.
     */
    private static final FloatParser EVALUATOR = new FloatParser();

    static {
        // Handlers are kept in lists, so other handlers could be added to the same parser; these
        // two only forward to the private methods below.
        EVALUATOR.constantHandlers.add(new FloatParser.ConstantHandler() {
            @Override
            public void handle(Object sender, ConstantState e) {
                handleConstant(sender, e);
            }
        });
        EVALUATOR.functionHandlers.add(new FloatParser.FunctionHandler() {
            @Override
            public void handle(Object sender, FunctionCallState e) {
                handleFunction(sender, e);
            }
        });
    }

    /**
     * The constant and function handlers registered above run inside this call whenever the
     * expression names a constant or calls a function.
     */
    public static double evaluate(String expression) {
        return EVALUATOR.evaluate(expression);
    }

    private static void handleConstant(Object sender, ConstantState args) {
        // The name is compared with the ignore-case flag set, so "PI" and "Pi" also give Math.PI;
        // any other name gets UNDEFINED_SYMBOL instead of a value.
        if (StringUtils.compare(args.getName(), "pi", true) == 0) {
            args.setValue(Math.PI);
        }
        else {
            args.setStatus(SymbolStatus.UNDEFINED_SYMBOL);
        }
    }

    /**
     * Dispatches on the function name, compared ignoring case, and checks the argument count
     * before computing anything. abs, round, sqrt, cos and sin take one argument; pow and atan2
     * take two; if takes three. A wrong count sets WRONG_PARAMETER_COUNT and leaves the value
     * unset, and an unknown name sets UNDEFINED_FUNCTION.
     */
    private static void handleFunction(Object sender, FunctionCallState args) {
        DoubleList p = args.getArguments();
        if (StringUtils.compare(args.getFunctionName(), "abs", true) == 0) {
            if (p.size() == 1) {
                args.setValue(ExtendedMath.abs(p.get(0)));
            } else {
                args.setStatus(FunctionStatus.WRONG_PARAMETER_COUNT);
            }
        } else if (StringUtils.compare(args.getFunctionName(), "pow", true) == 0) {
            if (p.size() == 2) {
                args.setValue(ExtendedMath.pow(p.get(0), p.get(1)));
            } else {
                args.setStatus(FunctionStatus.WRONG_PARAMETER_COUNT);
            }
        } else if (StringUtils.compare(args.getFunctionName(), "round", true) == 0) {
            if (p.size() == 1) {
                args.setValue(ExtendedMath.roundToEven(p.get(0)));
            } else {
                args.setStatus(FunctionStatus.WRONG_PARAMETER_COUNT);
            }
        } else if (StringUtils.compare(args.getFunctionName(), "sqrt", true) == 0) {
            if (p.size() == 1) {
                args.setValue(ExtendedMath.sqrt(p.get(0)));
            } else {
                args.setStatus(FunctionStatus.WRONG_PARAMETER_COUNT);
            }
        } else if (StringUtils.compare(args.getFunctionName(), "cos", true) == 0) {
            if (p.size() == 1) {
                args.setValue(ExtendedMath.cos(p.get(0)));
            } else {
                args.setStatus(FunctionStatus.WRONG_PARAMETER_COUNT);
            }
        } else if (StringUtils.compare(args.getFunctionName(), "sin", true) == 0) {
            if (p.size() == 1) {
                args.setValue(ExtendedMath.sin(p.get(0)));
            } else {
                args.setStatus(FunctionStatus.WRONG_PARAMETER_COUNT);
            }
        } else if (StringUtils.compare(args.getFunctionName(), "atan2", true) == 0) {
            if (p.size() == 2) {
                args.setValue(ExtendedMath.atan2(p.get(0), p.get(1)));
            } else {
                args.setStatus(FunctionStatus.WRONG_PARAMETER_COUNT);
            }
        } else if (StringUtils.compare(args.getFunctionName(), "if", true) == 0) {
            if (p.size() == 3) {
                // Any nonzero first argument counts as true, so if(2, 10, 20) gives 10 and if(0,
                // 10, 20) gives 20. Both branches arrive already evaluated as numbers.
                if (p.get(0) != 0.0) {
                    args.setValue(p.get(1));
                }
                else {
                    args.setValue(p.get(2));
                }
            } else {
                args.setStatus(FunctionStatus.WRONG_PARAMETER_COUNT);
            }
        } else {
            args.setStatus(FunctionStatus.UNDEFINED_FUNCTION);
        }
    }

    private MathFunctions() {
    }
}
