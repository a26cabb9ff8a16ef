/*
 * Converts a formula string into a postfix queue of value resolvers, or null when it cannot be
 * parsed. Each parseFormula call builds a new parser: tokenize splits the text into operator and
 * operand tokens, adjacent unary-negation pairs are dropped, the NodeFilter2 rules filter the
 * tokens, toPostfix reorders them with an operator stack, and the rules filter the queue again.
 * The reading methods share the tokenizer field, while pushOperator, addOperand and emit share the
 * output, pending, operatorStack and prefixPending state that toPostfix resets.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

final class FormulaParser {

    /**
     * Replaced by each tokenize call; all reading methods, including the function-argument
     * readers, use and advance its shared position.
     */
    private StringScanner tokenizer;
    private FieldHandle context;
    private NodeFilter2 rules;
    private ObjectQueue output;
    /**
     * Holds emitted elements while prefixPending is set; flushPending moves them to output in
     * their original order.
     */
    private ObjectQueue pending;
    private ObjectStack operatorStack;
    /**
     * Set by an isOptional operator and cleared by a non-numeric operand, a qualifying binary
     * operator or the group closing; if it is still set after the last token, toPostfix returns
     * null.
     */
    private boolean prefixPending;

    /**
     * createFunction switches on each name's position here, so reordering or inserting names
     * changes which object a name builds.
     */
    private static final KeywordTable FUNCTION_NAMES = new KeywordTable("ABS", "AND", "AVERAGE", "COUNT", "DEFINED", "FALSE", "IF",
            "INT", "MAX", "MIN", "MOD", "NOT", "OR", "PRODUCT", "ROUND", "SIGN", "SUM", "TRUE");

    private FormulaParser(FieldHandle context, NodeFilter2 rules)
    {
        this.context = context;
        this.rules = rules;
    }

    static ObjectQueue parseFormula(FieldHandle context, String expression, NodeFilter2 rules) throws Exception {
        FormulaParser parser = new FormulaParser(context, rules);
        return parser.parse(expression);
    }

    private ObjectQueue parse(String expression) throws Exception {
        ArrayList tokens = tokenize(expression);
        if (tokens == null) {
            return null;
        }

        tokens = cancelDoubleNegations(tokens);

        tokens = rules.filterTokens(tokens, context);

        ObjectQueue postfix = toPostfix(tokens);
        if (postfix == null) {
            return null;
        }

        postfix = rules.filterOutput(postfix, context, expression);

        return postfix;
    }

    /**
     * Drops each adjacent pair of unary-negation tokens, scanning left to right: [-, -, 5] becomes
     * [5], while [-, -, -, 5] loses only the first pair and becomes [-, 5].
     */
    private static ArrayList<Object> cancelDoubleNegations(ArrayList<Object> tokens) {

        ArrayList result = new ArrayList(tokens.size());
        for (int i = 0; i < tokens.size(); ) {
            if (isNegationAt(tokens, i) && isNegationAt(tokens, i + 1)) {
                i += 2;
                continue;
            }

            ListUtil.add(result, tokens.get(i));
            i++;
        }
        return result;
    }

    private static boolean isNegationAt(ArrayList<Object> tokens, int index) {
        Object item = index < tokens.size() ? tokens.get(index) : null;
        return item instanceof ReversedOffsetStep;
    }

    private ArrayList<Object> tokenize(String expression) throws Exception {

        this.tokenizer = new StringScanner(expression);

        ArrayList tokens = new ArrayList();

        boolean expectOperand = true;

        while (!tokenizer.isEnd()) {
            // An '=' is skipped only at position 0; a later one is read as the comparison
            // operator, and an expression that is only "=" returns null.
            if (tokenizer.getPosition() == 0 && tokenizer.currentChar() == '=') {
                tokenizer.advance();
                if (tokenizer.isEnd()) {
                    return null;
                }
            }

            tokenizer.skipWhitespace();
            if (tokenizer.isEnd() || (tokenizer.currentChar() == '\\')) {
                break;
            }

            PartFlags token;
            if ((token = readOperator(expectOperand)) != null) {
                ListUtil.add(tokens, token);
                // After an operator, a '-' is read as unary; a token whose isRequired is true,
                // which pushOperator treats as closing a group, makes the '-' in "(1)-2" binary.
                expectOperand = !token.isRequired();
            } else {
                ValueResolver operand = readOperand();
                ListUtil.add(tokens, operand);
                expectOperand = false;
            }
        }
        return tokens;
    }

    private ObjectQueue toPostfix(ArrayList<Object> tokens) {

        output = new ObjectQueue();
        pending = new ObjectQueue();
        operatorStack = new ObjectStack();
        prefixPending = false;

        // A first token that is both an operator and a value resolver is rejected unless its
        // isEmpty reports true.
        PartFlags item;
        if ((tokens.size() > 0)
                && ((item = MapUtil.tryCast(tokens.get(0), PartFlags.class)) != null)
                && ((tokens.get(0) instanceof ValueResolver))
                && (!item.isEmpty())) {
            return null;
        }

        for (Object token : tokens) {

            PartFlags operator;
            if ((operator = MapUtil.tryCast(token, PartFlags.class)) != null) {
                if (!pushOperator(operator)) {
                    return null;
                }
            } else {
                ValueResolver operand;
                if ((operand = MapUtil.tryCast(token, ValueResolver.class)) != null) {
                    addOperand(operand);
                }
            }
        }

        if (prefixPending) {
            return null;
        }

        // Leftover operators are emitted from the top of the stack down; any that is not a
        // ValueResolver makes the parse fail.
        while (operatorStack.getCount() > 0) {
            Object token = operatorStack.pop();

            ValueResolver operand = MapUtil.tryCast(token, ValueResolver.class);
            if (operand == null) {
                return null;
            }
            emit(operand);
        }

        return output;
    }

    private PartFlags readOperator(boolean expectOperand) {

        // Two-character operators are tried before their one-character prefixes (">=" before ">",
        // "<=" and "<>" before "<") so that they are not split.
        if (tokenizer.consumeLiteral("+")) {
            return new SumOperation();
        }
        if (tokenizer.consumeLiteral("-")) {
            // The same character gives two tokens: a ReversedOffsetStep in "-3" or "2*-3", and a
            // BlendOperation in "2-3".
            return expectOperand ? new ReversedOffsetStep() : new BlendOperation();
        }
        if (tokenizer.consumeLiteral("%")) {
            return new ShapeDrawingItem();
        }
        if (tokenizer.consumeLiteral("*")) {
            return new MultiplyOperator();
        }
        if (tokenizer.consumeLiteral("/")) {
            return new DivideOperator();
        }
        if (tokenizer.consumeLiteral("^")) {
            return new PowerOperator();
        }
        if (tokenizer.consumeLiteral("=")) {
            return new PathSegmentComparer();
        }
        if (tokenizer.consumeLiteral(">=")) {
            return new GreaterOrEqualOperator();
        }
        if (tokenizer.consumeLiteral(">")) {
            return new WidthGreaterRule();
        }
        if (tokenizer.consumeLiteral("<=")) {
            return new LessOrEqualComparison();
        }
        if (tokenizer.consumeLiteral("<>")) {
            return new NotEqualComparison();
        }
        if (tokenizer.consumeLiteral("<")) {
            return new LessThanComparer();
        }
        if (tokenizer.consumeLiteral("(")) {
            return new OpenParenthesis();
        }
        if (tokenizer.consumeLiteral(")")) {
            return new CloseParenthesis();
        }
        return null;
    }

    private boolean pushOperator(PartFlags operator) {

        // A second isOptional operator while prefixPending is set flushes pending and keeps the
        // flag, so in "((5))" only the elements after the innermost opener are held.
        if (operator.isOptional()) {
            if (prefixPending) {
                flushPending();
            } else {
                prefixPending = true;
            }
        }

        if ((operatorStack.getCount() == 0) || (operator.isOptional())) {
            operatorStack.push(operator);
        } else {
            // Pops and emits operators down to the nearest isOptional token, which is dropped
            // along with this operator. For "(5)" the 5 is still held, so emitting the
            // ReversedOffsetStep built with true flushes the 5 first, giving 5 and then that step;
            // in "(x)" the name operand has already cleared the flag, so no step is added.
            if (operator.isRequired()) {
                while (operatorStack.getCount() > 0) {
                    PartFlags token = operatorStack.pop();
                    if (token.isOptional()) {
                        if (prefixPending) {
                            prefixPending = false;
                            emit(new ReversedOffsetStep(true));
                        }
                        break;
                    }

                    ValueResolver token1 = MapUtil.tryCast(token, ValueResolver.class);
                    if (token1 != null) {
                        emit(token1);
                    } else {
                        return false;
                    }
                }
            } else {
                // Clearing the flag does not move pending items; the next emit flushes them ahead
                // of its own element.
                if (prefixPending && (!operator.isEmpty() || operator.isSelfClosing())) {
                    prefixPending = false;
                }

                // Lower getKind values bind tighter: stacked operators are emitted while their
                // kind is at most the new one's. With a 2 above a 4 on the stack and a new 4, both
                // are emitted before the new one is pushed, and equal kinds group left to right.
                while ((operatorStack.getCount() > 0) &&
                        (operator.getKind() >= operatorStack.peek().getKind())) {
                    emit((ValueResolver) operatorStack.pop());
                }

                operatorStack.push(operator);
            }
        }

        return true;
    }

    private ValueResolver readOperand() throws Exception {

        String name = readName();
        // A function name with no following '(' is still returned as the function, with no
        // arguments read, as for "TRUE".
        CompositeTask function = createFunction(name);
        if (function != null) {
            tokenizer.skipWhitespace();
            if ((!tokenizer.isEnd()) && (tokenizer.currentChar() == '(')) {
                readFunctionArgs(function);
            }
            return function;
        }

        NumericFieldValue numeric;
        if ((numeric = NumericFieldValue.parse(name)) != null) {
            return numeric;
        }
        return new TitleValue(name);
    }

    private void addOperand(ValueResolver operand) {
        // Only numeric operands keep a held group held; any other operand clears the flag, so it
        // and everything pending go straight to output.
        if ((prefixPending) && (!(operand instanceof NumericFieldValue))) {
            prefixPending = false;
        }
        emit(operand);
    }

    private void emit(ValueResolver element) {
        if (prefixPending) {
            pending.enqueue(element);
        } else {
            flushPending();
            output.enqueue(element);
        }
    }

    private void flushPending() {
        while (pending.getCount() != 0) {
            ValueResolver token = (ValueResolver) pending.dequeue();
            output.enqueue(token);
        }
    }

    private static CompositeTask createFunction(String name) {
        switch (FUNCTION_NAMES.indexOf(name.toUpperCase())) {
            case 0: {
                return new LineWidthConverter();
            }
            case 1: {
                return new LogicalAndFunction();
            }
            case 2: {
                return new GuideValueOperations();
            }
            case 3: {
                return new IndexedSlotFactory();
            }
            case 4: {
                return new NegatedFieldRule();
            }
            case 5: {
                return new DefaultStoreFactory();
            }
            case 6: {
                return new ThreePartOperatorResolver();
            }
            case 7: {
                return new IntFunction();
            }
            case 8: {
                return new MaxFunction();
            }
            case 9: {
                return new LengthClamper();
            }
            case 10: {
                return new ModFunction();
            }
            case 11: {
                return new SoftEdgeEffect();
            }
            case 12: {
                return new LogicalOrFunction();
            }
            case 13: {
                return new ProductFunction();
            }
            case 14: {
                return new RoundFunction();
            }
            case 15: {
                return new SignFunction();
            }
            case 16: {
                return new UnitOffsetOperation();
            }
            case 17: {
                return new FixedSpacingFormat();
            }
        }
        return null;
    }

    private void readFunctionArgs(CompositeTask function) throws Exception {
        // True while outside quotes: at an opening quote the stop set shrinks to the quote alone,
        // so parentheses and separators inside quoted text are ignored until the closing quote
        // restores the full set.
        boolean inStringParameter = true;
        int nestingLevel = 0;
        boolean charsUsedToSeparateArgumentsAreTheSame;
        // The list separator splits arguments and is one of the stop characters; the group
        // separator is only compared with it.
        char arabicDigitForCurrentCulture = NumberFormatter.getListSeparator();
        char decimalSeparatorForCurrentCulture = NumberFormatter.getGroupSeparator();
        char[] charsUsedToCloseAndOpenStringParameter;
        charsUsedToCloseAndOpenStringParameter = new char[4];
        charsUsedToCloseAndOpenStringParameter[0] = '"';
        charsUsedToCloseAndOpenStringParameter[1] = '(';
        charsUsedToCloseAndOpenStringParameter[2] = ')';
        charsUsedToCloseAndOpenStringParameter[3] = arabicDigitForCurrentCulture;
        // When both separators are the same character, for example a comma used for both, segments
        // go through appendSegment so that digit groups can be rejoined; otherwise each segment
        // becomes one trimmed argument.
        charsUsedToSeparateArgumentsAreTheSame = arabicDigitForCurrentCulture == decimalSeparatorForCurrentCulture;
        tokenizer.advance();
        int startIndex = tokenizer.getPosition();
        String accumulatedNumber = "";

        while (tokenizer.isEnd() == false &&
                tokenizer.advanceToAnyOf(charsUsedToCloseAndOpenStringParameter)) {
            switch (tokenizer.currentChar()) {
                case '"':
                    charsUsedToCloseAndOpenStringParameter = inStringParameter ? new char[]{'"'} : new char[]{'"', '(', ')', arabicDigitForCurrentCulture};
                    inStringParameter = !inStringParameter;
                    break;

                case '(':
                    nestingLevel++;
                    break;

                case ')':
                    // The ')' that matches the call's '(' ends the last argument and is consumed,
                    // and any digits still being accumulated are added before returning.
                    if (nestingLevel == 0) {
                        if (charsUsedToSeparateArgumentsAreTheSame) {
                            accumulatedNumber = appendSegment(function, startIndex, accumulatedNumber);
                        } else {
                            readTokenAt(function, startIndex);
                        }

                        tokenizer.advance();

                        if (StringUtils.hasText(accumulatedNumber)) {
                            addToken(function, accumulatedNumber);
                        }
                        return;
                    } else {
                        nestingLevel--;
                    }
                    break;

                default:
                    // A separator at nesting level 0 ends an argument, but inside nested
                    // parentheses it stays in the text: with ';' as the separator,
                    // "MAX(1;MIN(2;3))" gives the arguments "1" and "MIN(2;3)".
                    if (nestingLevel == 0) {
                        if (charsUsedToSeparateArgumentsAreTheSame) {
                            accumulatedNumber = appendSegment(function, startIndex, accumulatedNumber);
                        } else {
                            readTokenAt(function, startIndex);
                        }

                        startIndex = tokenizer.getPosition() + 1;
                    }
                    break;
            }

            tokenizer.advance();
        }

        // Reached when the text ends without the closing ')': held digits are added, then the rest
        // of the text from startIndex becomes the final argument, trimmed, in both separator
        // modes.
        if (StringUtils.hasText(accumulatedNumber)) {
            addToken(function, accumulatedNumber);
        }

        readTokenAt(function, startIndex);
    }

    // Used when the argument separator equals the group separator: digit groups are rejoined into one number.
    private String appendSegment(CompositeTask function, int segmentStart, String accumulatedNumber) throws Exception {
        String currentArg = tokenizer.getExpression().substring(segmentStart, segmentStart + (tokenizer.getPosition() - segmentStart));
        NumericToken parsed = new NumericToken(currentArg);

        if (parsed.isNumeric()) {
            // A plain, unsigned, unitless segment with an integer part of 3 or more digits
            // continues the number being rebuilt. With ',' as both separators, in "SUM(1,234,5)"
            // the "1" starts a number, "234" extends it to "1,234", and "5" flushes "1,234" and
            // starts anew, giving the arguments "1,234" and "5".
            if (!parsed.isPrefixed() && !parsed.hasUnit() && !parsed.isNegative() && parsed.getIntegerLength() >= 3) {
                accumulatedNumber = mergeSegment(accumulatedNumber, parsed);
            } else {
                if (StringUtils.hasText(accumulatedNumber)) {
                    addToken(function, accumulatedNumber);
                }

                accumulatedNumber = parsed.getText();
            }

            // A trailing unit, decimal point or suffix ends the number, so it is added at once and
            // the next group cannot attach to it.
            if (parsed.hasTrailingUnit() || parsed.hasDecimalPoint() || parsed.isSuffixed()) {
                addToken(function, accumulatedNumber);
                accumulatedNumber = "";
            }
        } else if (parsed.isOperatorExpression() && parsed.getDigitCount() == 3) {
            accumulatedNumber = mergeSegment(accumulatedNumber, parsed);
        } else {
            if (StringUtils.hasText(accumulatedNumber)) {
                addToken(function, accumulatedNumber);
            }

            addToken(function, parsed.getText());
            accumulatedNumber = "";
        }

        return accumulatedNumber;
    }

    private static String mergeSegment(String accumulatedNumber, NumericToken parsed) {
        // The group separator goes between parts only when both are non-empty, so the first
        // segment of a number gets none.
        String separator = (StringUtils.isNullOrEmpty(accumulatedNumber) || StringUtils.isNullOrEmpty(parsed.getText())) ? "" : Character.toString(NumberFormatter.getGroupSeparator());
        return StringFormatter.concat(accumulatedNumber, separator, parsed.getText());
    }

    private void readTokenAt(CompositeTask function, int segmentStart) throws Exception {
        String x = tokenizer.getExpression().substring(segmentStart, segmentStart + (tokenizer.getPosition() - segmentStart));
        addToken(function, StringFormatter.trim(x));
    }

    private void addToken(CompositeTask function, String text) throws Exception {
        // When isDeferred is true, an argument is first tried as a field code and becomes a plain
        // value only when that parse returns null.
        if (function.isDeferred()) {
            ValueResolver fieldCode;

            if ((fieldCode = FieldCodeParser.parse(context, text, true)) != null) {
                function.getResults().add(fieldCode);
                return;
            }
        }

        ResultValue operand = NodeTypeChecker.createValue(context, text);
        function.getResults().add(operand);
    }

    private String readName() {

        StringBuilder name = new StringBuilder();
        // startsWithLetter is set once any ordinary character is taken, and endsWithLetter once
        // whitespace follows it; the next ordinary character then ends the name.
        boolean startsWithLetter = false;
        boolean endsWithLetter = false;

        while (tokenizer.getPosition() < tokenizer.getExpression().length()) {
            char c = tokenizer.currentChar();
            int ruleIndex = classifyChar(c, name);
            boolean done = false;
            switch (ruleIndex) {
            case 0:
                // For "AB CD" the name is "AB" and the tokenizer stops on 'C', so the next
                // tokenize pass reads "CD" as a separate operand.
                if (endsWithLetter) {
                    done = true;
                } else {
                    startsWithLetter = true;
                    name.append(c);
                }
                break;
            case 1:
                if (startsWithLetter) {
                    endsWithLetter = true;
                }
                break;
            case 2:
                done = true;
                break;
            case 3:
                name.append(c);
                break;
            default:
                throw new IllegalArgumentException();
            }

            if (done) {
                break;
            }

            tokenizer.advance();
        }

        return StringFormatter.trim(name.toString());
    }

    private int classifyChar(char c, StringBuilder name) {
        // When the group separator is a whitespace character, it is not treated as a space, so it
        // stays inside a name such as a grouped number.
        if (ListUtil.isWhitespace(c) && c != NumberFormatter.getGroupSeparator()) {
            return 1;
        } else if (isSymbolChar(c, name)) {
            return 2;
        } else {
            String arabicDigitText = NumberFormatter.getDecimalSeparator();
            return (arabicDigitText.length() == 1 && c == arabicDigitText.charAt(0)) ? 3 : 0;
        }
    }

    private boolean isSymbolChar(char c, StringBuilder name) {
        switch (c) {
        case '>':
        case '<':
        case '%':
        case '*':
        case '^':
        case '/':
        case '+':
        case '-':
        case '=':
        case '(':
        case ')':
        case '\\':
            return true;
        default:
            // A terminator defined by the rules is consumed here and left out of the name; without
            // this advance, readName would return an empty name at the same character and tokenize
            // would keep returning to it.
            if (rules.isNameTerminator(c, tokenizer.getExpression(), tokenizer.getPosition(), name)) {
                tokenizer.advance();
                return true;
            } else {
                return false;
            }
        }
    }

}
