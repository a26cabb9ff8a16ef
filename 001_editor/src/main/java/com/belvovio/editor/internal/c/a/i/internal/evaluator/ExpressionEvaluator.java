/*
 * Evaluates arithmetic over doubles with + - * /, parentheses, unary signs, symbols and function
 * calls. tokenize turns the text into a postfix token list in one scan, and evaluateRpn then folds
 * that list on a value stack. Symbols and calls are resolved during the scan through the handler
 * lists and written into the list as number text, while each call argument is evaluated
 * recursively by this same instance. Syntax errors throw EvalException with a character position.
 */
package com.belvovio.editor.internal.c.a.i.internal.evaluator;

import com.belvovio.editor.internal.shaded.graphics.imaging.evalute.EvalException;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.collections.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.delegates.DelegateList;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.runtime.TypeCheck;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ExpressionEvaluator
{
    /**
     * Fixed culture used for parsing numbers, formatting resolved values and reading the decimal
     * separator, so results do not depend on the default locale.
     */
    public static final CultureInfo2 culture = new CultureInfo2("en-Us");
    private final char decimalSeparator = HexParser.toChar(culture.getNumberFormat().getNumberDecimalSeparator());
    /**
     * Handler lists consulted in turn; resolveSymbol and callFunction describe how their results
     * combine.
     */
    public final DelegateList<SymbolHandler> symbolHandlers = new DelegateList<SymbolHandler>();
    public final DelegateList<FunctionHandler> functionHandlers = new DelegateList<FunctionHandler>();

    // Token that marks a unary minus on the operator stack.
    private static final String unaryNegate = "\u0080";

    private static final String multipleDecimalPoints = "Operand contains multiple decimal points";
    private static final String invalidOperand = "Invalid operand";
    private static final String operandExpected = "Operand expected";
    private static final String operatorExpected = "Operator expected";
    private static final String closingParenthesisExpected = "Closing parenthesis expected";
    private static final String undefinedFunctionMessage = "Undefined function \"{0}\"";
    private static final String wrongParameterCountMessage = "Wrong number of function parameters";
    private static final String unmatchedClosingParenthesis = "Closing parenthesis without matching open parenthesis";
    private static final String undefinedSymbolMessage = "Undefined symbol \"{0}\"";
    private static final String unexpectedCharacterMessage = "Unexpected character encountered \"{0}\"";

    /**
     * Both overloads parse with the fixed culture and the same style flags, writing into result[0]
     * and returning false for non-numeric text.
     */
    public static boolean tryParse(String input, float[] result)
    {
        return SingleHelper.tryParse(input, 164, culture, result);
    }

    public static boolean tryParse(String input, double[] result)
    {
        return DoubleParser.tryParse(input, 164, culture, result);
    }

    /**
     * tokenize reports any syntax error before anything is computed; empty or all-whitespace input
     * yields 0.
     */
    public double evaluate(String expression)
    {
        return evaluateRpn(tokenize(expression));
    }

    /**
     * state records what was read last and decides which tokens may follow, and parensCount
     * catches unmatched parentheses. For example "-3+2" yields 3, negate, 2, + and gives -1.
     */
    protected List<String> tokenize(String expression)
    {
        List readyQueue = new List();
        ElementStack operatorStack = new ElementStack();
        int state = ParserState.initial;
        int parensCount = 0;
        ScanLine line = new ScanLine(expression);
        while (!line.isAtEnd())
        {
            if (CharHelper.isWhiteSpace(line.getCurrent()))
            {
                // Ignore.
            }
            else if (line.getCurrent() == '(')
            {
                // A group directly after a value, as in "2(3)", is rejected.
                if (state == ParserState.operand)
                {
                    throw new EvalException(
                            operatorExpected,
                            line.getPosition());
                }

                // Lets a sign opening the group, as in "-(-3)", start a new unary sign instead of
                // being rejected.
                if (state == ParserState.unarySign)
                    state = ParserState.operator;

                operatorStack.push(CharHelper.charToString(line.getCurrent(), (IFormatProvider2) culture));
                parensCount++;
            }
            else if (line.getCurrent() == ')')
            {
                if (state != ParserState.operand)
                {
                    throw new EvalException(
                            operandExpected,
                            line.getPosition());
                }

                if (parensCount == 0)
                {
                    throw new EvalException(
                            unmatchedClosingParenthesis,
                            line.getPosition());
                }

                // Moves operators back to the matching "(" into the output and drops the "("; the
                // parensCount check above guarantees one is stacked.
                String token = (String) operatorStack.pop();
                while (!"(".equals(token))
                {
                    readyQueue.addItem(token);
                    token = (String) operatorStack.pop();
                }

                parensCount--;
            }
            else if (StringHelper.contains("+-*/", CharHelper.toString(line.getCurrent())))
            {
                if (state == ParserState.operand)
                {
                    // Operators of equal or higher precedence leave first, so "8-3-2" becomes 8 3
                    // - 2 - and gives 3; "(" has precedence 0, so popping stops there.
                    int newOpPriority = ExpressionEvaluator.getPrecedence(CharHelper.charToString(line.getCurrent(),
                            (IFormatProvider2) culture));
                    while (operatorStack.size() > 0 && getPrecedence((String) operatorStack.peek()) >= newOpPriority)
                        readyQueue.addItem(operatorStack.pop());

                    operatorStack.push(CharHelper.charToString(line.getCurrent(), (IFormatProvider2) culture));
                    state = ParserState.operator;
                }
                else if (state == ParserState.unarySign)
                {
                    // "--3" is rejected here, while "2--3" is allowed and gives 5 because its
                    // first minus is binary.
                    throw new EvalException(operandExpected, line.getPosition());
                }
                else
                {
                    // Unary sign.
                    if (line.getCurrent() == '-')
                    {
                        // Highest precedence makes the marker leave before any following binary
                        // operator: "2*-3" becomes 2 3 negate * and gives -6.
                        operatorStack.push(unaryNegate);
                        state = ParserState.unarySign;
                    }
                    else if (line.getCurrent() == '+')
                    {
                        state = ParserState.unarySign;
                    }
                }
            }
            else if (CharHelper.isDigit(line.getCurrent()) || line.getCurrent() == decimalSeparator)
            {
                // Two numbers in a row, as in "2 3", are rejected.
                if (state == ParserState.operand)
                {
                    throw new EvalException(operatorExpected, line.getPosition());
                }
                else
                {
                    readyQueue.addItem(readNumber(line));
                    state = ParserState.operand;
                    // The scanner already stands after the number.
                    continue;
                }
            }
            else
            {
                if (state == ParserState.operand)
                {
                    throw new EvalException(operatorExpected, line.getPosition());
                }

                if (!CharHelper.isLetter(line.getCurrent()) && line.getCurrent() != '_')
                {
                    throw new EvalException(StringHelper.format(
                            unexpectedCharacterMessage,
                            new Object[]{Character.valueOf(line.getCurrent())}),
                            line.getPosition());
                }

                // Possible function call.
                int identifierOffset = line.getPosition();
                String identifier = readIdentifier(line);
                // Whitespace before "(" still makes a call, as in "abs (2)".
                line.skipWhiteSpace();
                double value;

                if (line.getCurrent() == '(') // Function call.
                {
                    value = callFunction(line, identifier, identifierOffset);
                }
                else // Symbol.
                {
                    value = resolveSymbol(identifier, identifierOffset);
                }

                // A negative value is queued as its magnitude behind a negate marker, so queued
                // number text never has a sign: with x worth -3, "x*2" becomes 3 negate 2 * and
                // gives -6.
                if (value < 0)
                {
                    operatorStack.push(unaryNegate);
                    value = MathUtils.abs(value);
                }

                // Rounded with MathUtils.roundTo(value, 10) and formatted in the fixed culture
                // with up to 20 optional decimals, so evaluateRpn parses it back like a literal.
                readyQueue.addItem(
                        DoubleParser.format(
                                MathUtils.roundTo(value, 10),
                                StringHelper.concat(new String[]{"0.", StringHelper.repeat('#', 20)}),
                                culture));
                state = ParserState.operand;
                // The scanner already stands after the identifier or the call.
                continue;
            }

            line.moveNext();
        }

        // Input may not end after an operator or sign, as in "2+"; the position reported is the
        // end of the text.
        if (state == ParserState.operator || state == ParserState.unarySign)
        {
            throw new EvalException(operandExpected, line.getPosition());
        }

        if (parensCount > 0)
        {
            throw new EvalException(closingParenthesisExpected, line.getPosition());
        }

        while (operatorStack.size() > 0)
            readyQueue.addItem(operatorStack.pop());

        return readyQueue;
    }

    /**
     * Leaves the scanner on the first character that is neither digit nor separator; a second
     * separator throws at its own index, as in "1.2.3" at 3.
     */
    protected String readNumber(ScanLine scanner)
    {
        boolean foundDecimalSeparator = false;
        int numberOffset = scanner.getPosition();
        while (CharHelper.isDigit(scanner.getCurrent()) || scanner.getCurrent() == decimalSeparator)
        {
            if (scanner.getCurrent() == decimalSeparator)
            {
                if (foundDecimalSeparator)
                {
                    throw new EvalException(
                            multipleDecimalPoints,
                            scanner.getPosition());
                }

                foundDecimalSeparator = true;
            }

            scanner.moveNext();
        }

        String number = scanner.substring(numberOffset, scanner.getPosition());
        // A lone separator is no number; the error points back at it.
        if (".".equals(number))
            throw new EvalException(invalidOperand, scanner.getPosition() - 1);

        return number;
    }

    /**
     * In tokenize the first character is already known to be a letter or underscore, so the name
     * read there is never empty.
     */
    protected static String readIdentifier(ScanLine scanner)
    {
        int identifierOffset = scanner.getPosition();
        while (CharHelper.isLetterOrDigit(scanner.getCurrent()) || scanner.getCurrent() == '_')
            scanner.moveNext();

        return scanner.substring(identifierOffset, scanner.getPosition());
    }

    /**
     * Arguments are evaluated before any handler runs, so an argument error is reported even for
     * an unknown name. Each handler gets a fresh FunctionCall with status ok and the previous
     * handler's result, and the last handler's status and result decide; with no handlers the call
     * throws as undefined.
     */
    protected double callFunction(ScanLine scanner, String name, int offset)
    {
        double result = 0;
        DoubleList parameters = parseArguments(scanner);
        int status = FunctionResult.undefinedFunction;
        for (FunctionHandler handler : functionHandlers.getHandlers())
        {
            FunctionCall args = new FunctionCall();
            args.setName(name);
            args.setArguments(parameters);
            args.setResult(result);
            args.setStatus(FunctionResult.ok);

            handler.invoke(this, args);
            result = args.getResult();
            status = args.getStatus();
        }

        if (status == FunctionResult.undefinedFunction)
        {
            throw new EvalException(
                    StringHelper.format(
                            undefinedFunctionMessage,
                            new Object[]{name}),
                    offset);
        }
        else if (status == FunctionResult.wrongParameterCount)
        {
            throw new EvalException(wrongParameterCountMessage, offset);
        }

        return result;
    }

    /**
     * Starts on the "(" after the name and ends just past its matching ")"; "f()" gives an empty
     * list.
     */
    protected DoubleList parseArguments(ScanLine scanner)
    {
        scanner.moveNext();
        DoubleList list = new DoubleList();
        scanner.skipWhiteSpace();
        if (scanner.getCurrent() != ')')
        {
            int lastParam = scanner.getPosition();
            // Depth starts at 1 for the call's own parenthesis, so commas and ")" inside nested
            // groups, as in "pow(abs(-2), 3)", neither split nor end the list.
            int parensCount = 1;
            while (!scanner.isAtEnd())
            {
                if (scanner.getCurrent() == ',' && parensCount == 1)
                {
                    // A top-level comma ends the argument running from lastParam to here; the next
                    // starts after the comma.
                    list.add(evaluateArgument(scanner, lastParam));
                    lastParam = scanner.getPosition() + 1;
                }

                if (scanner.getCurrent() == ')')
                {
                    if (--parensCount == 0)
                    {
                        list.add(evaluateArgument(scanner, lastParam));
                        break;
                    }
                }
                else if (scanner.getCurrent() == '(')
                {
                    parensCount++;
                }

                scanner.moveNext();
            }
        }

        // The input ended before the matching ")", as in "abs(2".
        if (scanner.getCurrent() != ')')
        {
            throw new EvalException(
                    closingParenthesisExpected,
                    scanner.getPosition());
        }

        scanner.moveNext();
        return list;
    }

    /**
     * On failure the argument text is traced and the error position, relative to the argument, is
     * shifted by offset: in "pow(2, 3+)" the argument " 3+" starts at 6, so its end-of-text error
     * at 3 is reported at 9.
     */
    protected double evaluateArgument(ScanLine scanner, int offset)
    {
        String arg = StringHelper.EMPTY;
        try
        {
            arg = scanner.substring(offset, scanner.getPosition());
            return evaluate(arg);
        }
        catch (EvalException evalException)
        {
            Trace.writeTraceLine(arg);
            evalException.setPosition(evalException.getPosition() + offset);
            throw evalException;
        }
    }

    /**
     * Same scheme as callFunction: a fresh SymbolCall per handler starting at status ok, the last
     * handler decides, and no handlers means an undefined symbol.
     */
    protected double resolveSymbol(String expression, int offset)
    {
        double result = 0;
        int status = SymbolResult.undefinedSymbol;
        for (SymbolHandler symbolHandler : symbolHandlers.getHandlers())
        {
            SymbolCall args = new SymbolCall();
            args.setName(expression);
            args.setResult(result);
            args.setStatus(SymbolResult.ok);

            symbolHandler.invoke(this, args);
            result = args.getResult();
            status = args.getStatus();
        }

        if (status == SymbolResult.undefinedSymbol)
        {
            throw new EvalException(
                    StringHelper.format(
                            undefinedSymbolMessage,
                            new Object[]{expression}),
                    offset);
        }

        return result;
    }

    /**
     * Numbers are pushed, binary operators pop two values and push the result, and the negate
     * marker flips the top; for "-" and "/" the right operand pops first, so 8 3 - gives 5.
     * Unknown tokens are skipped and an empty list yields 0.
     */
    protected static double evaluateRpn(List<String> rpn)
    {
        ElementStack stack = new ElementStack();
        Iterator iterator = rpn.iterator();
        try
        {
            while (iterator.hasNext())
            {
                String token = (String) iterator.next();
                double[] tokenValue = new double[]{0};
                boolean success = tryParse(token, tokenValue);
                double num = tokenValue[0];
                if (success)
                {
                    stack.push(num);
                }
                else if ("+".equals(token))
                {
                    stack.push((double) stack.pop() + (double) stack.pop());
                }
                else if ("-".equals(token))
                {
                    num = (double) stack.pop();
                    stack.push((double) stack.pop() - num);
                }
                else if ("*".equals(token))
                {
                    stack.push((double) stack.pop() * (double) stack.pop());
                }
                else if ("/".equals(token))
                {
                    num = (double) stack.pop();
                    stack.push((double) stack.pop() / num);
                }
                else if (unaryNegate.equals(token))
                {
                    stack.push(-(double) stack.pop());
                }
            }
        }
        finally
        {
            if (TypeCheck.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        return stack.size() > 0 ? (double) stack.pop() : 0;
    }

    /**
     * What the scanner read last: operand after a number, symbol, call or ")", operator after a
     * binary sign or a "(" that followed a unary sign, unarySign after a leading sign.
     */
    protected static final class ParserState
    {
        public static final int initial = 0;
        public static final int operand = 1;
        public static final int operator = 2;
        public static final int unarySign = 3;

        private ParserState()
        {
        }
    }

    private static final KeywordTable operators = new KeywordTable("+",
            "-",
            "*",
            "/",
            "^",
            unaryNegate);

    /**
     * Indexes the operators table: 1 for + and -, 2 for * and /, 3 for ^, 10 for the negate
     * marker, and 0 otherwise, including "(".
     */
    protected static int getPrecedence(String operatorToken)
    {
        switch (operators.indexOf(operatorToken))
        {
            case 0:
            case 1:
                return 1;
            case 2:
            case 3:
                return 2;
            case 4:
                return 3;
            case 5: return 10;
            default:
                return 0;
        }

    }

    /**
     * Called by callFunction; it reads name and arguments from args and writes result and status
     * back.
     */
    abstract static class FunctionHandler extends MulticastDelegate
    {
        public abstract void invoke(Object sender, FunctionCall args);

    }

    /**
     * Called by resolveSymbol, with the same contract minus arguments.
     */
    abstract static class SymbolHandler extends MulticastDelegate
    {
        public abstract void invoke(Object sender, SymbolCall args);

    }
}
