/*
 * Parses a formula, supplied as a token stream from the Tokenizer, into a tree of TextResolver
 * nodes by recursive descent. Each precedence level calls the next tighter one, in this order:
 * comparison, additive, multiplicative, concatenation, percent, unary, reference, primary.
 * Parentheses and function arguments go back in at parseComparison. All levels share the tokenizer
 * cursor: each one reads the current token type and advances only past what it consumes. Failures
 * set errorMessage and return null, and each cell, row, column or range reference that gets built
 * is appended to references.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FormulaParser {
	private final Tokenizer tokenizer;
	private final int rowIndex;
	private final int columnIndex;
	/**
	 * Selects the reference parser: 0 uses CellReferenceParser2 together with rowIndex and
	 * columnIndex, and any other value uses CellReferenceParser.
	 */
	private final int referenceStyle;
	/**
	 * Stays null unless the five-argument constructor is used, and is passed to every reference
	 * parse except parseLocalCellReference.
	 */
	private String sheetName;
	/**
	 * Filled in parse order. For A1:B2 it holds three entries: the two endpoints, each added by
	 * parsePrimary, and then the range added by parseReference.
	 */
	private final IGenericList<ChartTextProvider> references;
	private String errorMessage;

	public final String getErrorMessage() {
		return errorMessage;
	}

	private void setErrorMessage(String value) {
		errorMessage = value;
	}

	public final IGenericList<ChartTextProvider> getReferences() {
		return references;
	}

	public FormulaParser(Tokenizer tokenizer, int rowIndex, int columnIndex, int referenceStyle) {
		this.tokenizer = tokenizer;
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
		this.referenceStyle = referenceStyle;
		this.references = new List<ChartTextProvider>();
	}

	public FormulaParser(Tokenizer tokenizer, int rowIndex, int columnIndex, int referenceStyle, String sheetName) {
		this(tokenizer, rowIndex, columnIndex, referenceStyle);
		this.sheetName = sheetName;
	}

	/**
	 * Advances to the first token itself, so the tokenizer must still be before the formula's
	 * first token. A null result means parsing failed. A tree is returned only if the whole input
	 * was consumed.
	 */
	public final TextResolver parse() {
		tokenizer.nextToken();
		TextResolver expr = parseComparison();
		if (expr == null) {
			return null;
		}

		// token type 0 marks the end of the expression
		if (tokenizer.getTokenType() != 0) {
			setErrorMessage(StringHelper.format("An unexpected token '{0}' is encountered at position {1}.", new Object[] { tokenizer.getTokenText(), Integer.valueOf(tokenizer.getPosition()) }));
			return null;
		}

		return expr;
	}

	private TextResolver parseComparison() {
		TextResolver left = parseAdditive();
		if (left == null) {
			return null;
		}
		// An ErrorValue operand, such as #NAME?, is returned without looking at any following
		// operator. In "X+1", the + is left unconsumed, so parse then reports it as an unexpected
		// token.
		if (TypeHelper.isInstance2(left, ErrorValue.class)) {
			return left;
		}

		while (true) {
			int op;
			// Maps comparison token types 13 to 18 onto operator codes 0 to 5. Any other token
			// ends this level.
			switch (tokenizer.getTokenType()) {
			case 13:
				op = 0;
				break;

			case 14:
				op = 1;
				break;

			case 15:
				op = 2;
				break;

			case 16:
				op = 3;
				break;

			case 17:
				op = 4;
				break;

			case 18:
				op = 5;
				break;

			default:
				return left;
			}

			tokenizer.nextToken();
			TextResolver right = parseAdditive();
			if (right == null) {
				return null;
			}

			// Folding into left makes chains left-associative: a=b=c becomes
			// Comparison(Comparison(a,b),c).
			left = new ComparisonExpression(op, left, right);
		}
	}

	private TextResolver parseAdditive() {
		TextResolver left = parseMultiplicative();
		if (left == null) {
			return null;
		}
		if (TypeHelper.isInstance2(left, ErrorValue.class)) {
			return left;
		}

		while (true) {
			// Token 6 gives operator 0 and token 7 gives operator 1. parseUnary treats the same
			// two tokens as prefix signs when they begin an operand.
			switch (tokenizer.getTokenType()) {
			case 6: {
				tokenizer.nextToken();
				TextResolver right = parseMultiplicative();
				if (right == null) {
					return null;
				}

				left = new BinaryOperatorNode(0, left, right);
				break;
			}

			case 7: {
				tokenizer.nextToken();
				TextResolver right = parseMultiplicative();
				if (right == null) {
					return null;
				}

				left = new BinaryOperatorNode(1, left, right);
				break;
			}

			default:
				return left;
			}
		}
	}

	private TextResolver parseMultiplicative() {
		TextResolver left = parseConcatenation();
		if (left == null) {
			return null;
		}
		if (TypeHelper.isInstance2(left, ErrorValue.class)) {
			return left;
		}

		while (true) {
			// Token 8 gives operator 2 and token 9 gives operator 3, both folded left like the
			// additive level.
			switch (tokenizer.getTokenType()) {
			case 8: {
				tokenizer.nextToken();
				TextResolver right = parseConcatenation();
				if (right == null) {
					return null;
				}

				left = new BinaryOperatorNode(2, left, right);
				break;
			}

			case 9: {
				tokenizer.nextToken();
				TextResolver right = parseConcatenation();
				if (right == null) {
					return null;
				}

				left = new BinaryOperatorNode(3, left, right);
				break;
			}

			default:
				return left;
			}
		}
	}

	private TextResolver parseConcatenation() {
		TextResolver left = parsePercent();
		if (left == null) {
			return null;
		}
		if (TypeHelper.isInstance2(left, ErrorValue.class)) {
			return left;
		}

		// Token 10 gives operator 4, and this level binds tighter than the multiplicative one
		// above it.
		while (tokenizer.getTokenType() == 10) {
			tokenizer.nextToken();
			TextResolver right = parsePercent();
			if (right == null) {
				return null;
			}

			left = new BinaryOperatorNode(4, left, right);
		}

		return left;
	}

	private TextResolver parsePercent() {
		TextResolver expr = parseUnary();
		if (expr == null) {
			return null;
		}
		if (TypeHelper.isInstance2(expr, ErrorValue.class)) {
			return expr;
		}

		// A postfix operator: every consecutive token 11 adds another wrapper. "5%%" yields
		// UnaryExpression(5, UnaryExpression(5, 5)).
		while (tokenizer.getTokenType() == 11) {
			expr = new UnaryExpression(5, expr);
			tokenizer.nextToken();
		}

		return expr;
	}

	private TextResolver parseUnary() {
		// A leading token 6 is skipped without creating a node, while token 7 wraps the operand.
		// "+-3" becomes UnaryExpression(1, 3), and "-5%" becomes UnaryExpression(5,
		// UnaryExpression(1, 5)).
		if (tokenizer.getTokenType() == 6) {
			tokenizer.nextToken();
			return parseUnary();
		} else if (tokenizer.getTokenType() == 7) {
			tokenizer.nextToken();
			TextResolver expr = parseUnary();
			if (expr == null) {
				return null;
			}

			return new UnaryExpression(1, expr);
		} else {
			return parseReference();
		}
	}

	private TextResolver parseReference() {
		// A null from parsePrimary is checked only in the range case; otherwise it is returned
		// unchanged to the caller.
		TextResolver expr = parsePrimary();

		switch (tokenizer.getTokenType()) {
		case 12: {
			if (expr == null) {
				return null;
			}
			if (TypeHelper.isInstance2(expr, ErrorValue.class)) {
				return expr;
			}

			tokenizer.nextToken();
			TextResolver expr1 = parsePrimary();
			if (expr1 == null) {
				return null;
			}

			// Both sides of the range operator must already be reference elements. The new range
			// takes its name from the left endpoint.
			if (TypeHelper.isInstance2(expr, ReferenceMarkElement.class) && TypeHelper.isInstance2(expr1, ReferenceMarkElement.class)) {
				ChartTextProvider left = ((ReferenceMarkElement) expr).getDelegate();
				ChartTextProvider right = ((ReferenceMarkElement) expr1).getDelegate();
				RangeReference range = new RangeReference(left, right, left.getName());
				expr = new ReferenceMarkElement(range);
				references.addItem(range);
			} else {
				setErrorMessage(StringHelper.format("An invalid range reference is encountered at position {0}.", new Object[] { Integer.valueOf(tokenizer.getPosition()) }));
				return null;
			}
			break;
		}

		// Token 23 keeps its text as the formula. The rest is parsed at the additive level and
		// handed, together with the left operand, to ConcatenateFormulaParser, whose result
		// replaces expr.
		case 23: {
			String formula = tokenizer.getTokenText();
			tokenizer.nextToken();
			expr = ConcatenateFormulaParser.parseConcatenate(expr, parseAdditive(), formula);
			break;
		}
		}

		return expr;
	}

	/**
	 * Each literal or reference branch reads the token text before advancing, because nextToken
	 * replaces it.
	 */
	private TextResolver parsePrimary() {
		switch (tokenizer.getTokenType()) {
		case 3:
			NumericValue num = new NumericValue(parseNumber(tokenizer.getTokenText()));
			tokenizer.nextToken();
			return num;

		case 4:
			TextLiteral str = new TextLiteral(parseText(tokenizer.getTokenText()));
			tokenizer.nextToken();
			return str;

		case 2:
			BooleanLiteral boolVal = new BooleanLiteral(parseBoolean(tokenizer.getTokenText()));
			tokenizer.nextToken();
			return boolVal;

		case 1:
			return parseName();

		case 19:
			return parseParentheses();

		case 21:
			return parseFunction();

		case 25:
			// References carry the parser's rowIndex or columnIndex in style 0, which is how a
			// relative reference can be resolved against the current cell.
			ChartTextProvider r = parseRowReference(tokenizer.getTokenText());
			ReferenceMarkElement rmRef = new ReferenceMarkElement(r);
			references.addItem(r);
			tokenizer.nextToken();
			return rmRef;

		case 26:
			ChartTextProvider c = parseColumnReference(tokenizer.getTokenText());
			ReferenceMarkElement rmrc = new ReferenceMarkElement(c);
			references.addItem(c);
			tokenizer.nextToken();
			return rmrc;

		case 24:
			ChartTextProvider cr = parseCellReference(tokenizer.getTokenText());
			ReferenceMarkElement rmrcr = new ReferenceMarkElement(cr);
			references.addItem(cr);
			tokenizer.nextToken();
			return rmrcr;

		case 5:
			UnsupportedNameReference uref = new UnsupportedNameReference(toText(tokenizer.getTokenText()));
			tokenizer.nextToken();
			return uref;

		case 27:
			ChartTextProvider reference = parseLocalCellReference(tokenizer.getTokenText());
			ReferenceMarkElement rm = new ReferenceMarkElement(reference);
			references.addItem(reference);
			tokenizer.nextToken();
			return rm;
		}

		// Reached for any token type with no primary branch, including a closing parenthesis or
		// delimiter where an operand was expected.
		if (tokenizer.getTokenType() == 0) {
			setErrorMessage("Unexpected end of the expression.");
		} else {
			setErrorMessage(StringHelper.format("An unexpected token \"{0}\" is encountered at position {1}.", new Object[] { tokenizer.getTokenText(), Integer.valueOf(tokenizer.getPosition()) }));
		}
		return null;
	}

	private boolean parseBoolean(String val) {
		// Case-insensitive, and any text other than TRUE reads as false.
		return "TRUE".equals(StringHelper.toUpper(val));
	}

	private double parseNumber(String val) {
		// Number text is converted using the culture returned by BindingContext, so separators
		// follow that culture.
		return HexParser.toDouble(val, BindingContext.getCulture());
	}

	// strips the surrounding quotes and unescapes doubled quotes
	private String parseText(String val) {
		// With start 1 and length val.length()-2, the token "a""b" of six characters becomes a""b
		// and then a"b.
		return StringHelper.replace(StringHelper.substring(val, 1, val.length() - 2), "\"\"", "\"");
	}

	private String toText(String value) {
		return value;
	}

	private TextResolver parseParentheses() {
		tokenizer.nextToken();

		// The full comparison grammar is allowed inside parentheses, and the wrapper keeps the
		// grouping in the tree.
		TextResolver expr = parseComparison();
		if (expr == null) {
			return null;
		}

		if (tokenizer.getTokenType() != 20) {
			setErrorMessage("The close parenthesis is missed.");
			return null;
		}

		tokenizer.nextToken();
		return new ParenthesizedWrapper(expr);
	}

	private TextResolver parseFunction() {
		// The function token text carries its opening parenthesis. For example, _xlfn.CONCAT(
		// becomes CONCAT once the prefix and the trailing parenthesis are removed.
		String functionName = StringHelper.replace(tokenizer.getTokenText(), "_xlfn.", "");
		functionName = StringHelper.trimEnd(functionName, new char[] { '(' });
		ShapeGroup function = new ShapeGroup(functionName);
		TextResolver expr = null;
		tokenizer.nextToken();

		// expr holds the last argument added, or null right after a delimiter, which is how
		// missing arguments are found. F(,1) yields an empty argument and then 1. F(1,) yields 1
		// and then an empty argument. F() yields no arguments.
		while (tokenizer.getTokenType() != 20) {
			if (tokenizer.getTokenType() == 0) {
				setErrorMessage(StringHelper.format("The close parenthesis is missed for the {0} function.", new Object[] { functionName }));
				return null;
			}

			// a delimiter without a preceding argument adds an empty argument
			if (tokenizer.getTokenType() == 22) {
				if (expr == null) {
					function.addChild(new DefaultPropertyProvider());
				}
				expr = null;

				tokenizer.nextToken();
				if (tokenizer.getTokenType() == 20) {
					expr = new DefaultPropertyProvider();
					function.addChild(expr);
				}
			} else {
				expr = parseComparison();
				if (expr == null) {
					return null;
				}

				function.addChild(expr);
			}
		}

		// Consumes the closing parenthesis that ended the loop.
		tokenizer.nextToken();
		return function;
	}

	private TextResolver parseName() {
		// A name token that starts with a letter is consumed and becomes a #NAME? error value
		// instead of failing the parse. Any other start is an error.
		if (CharHelper.isLetter(tokenizer.getTokenText().charAt(0))) {
			tokenizer.nextToken();
			return new ErrorValue("#NAME?");
		}

		setErrorMessage(StringHelper.format("Undefined symbol sequence '{0}' is encountered at position {1}.", new Object[] { tokenizer.getTokenText(), Integer.valueOf(tokenizer.getPosition()) }));
		return null;
	}

	private ChartTextProvider parseRowReference(String refString) {
		if (referenceStyle == 0) {
			return CellReferenceParser2.parseRowRange(refString, rowIndex, sheetName);
		} else {
			return CellReferenceParser.parseRowRef(refString, sheetName);
		}
	}

	private ChartTextProvider parseColumnReference(String refString) {
		if (referenceStyle == 0) {
			return CellReferenceParser2.parseColumnRange(refString, columnIndex, sheetName);
		} else {
			return CellReferenceParser.parseColumnRef(refString, sheetName);
		}
	}

	private ChartTextProvider parseCellReference(String refString) {
		if (referenceStyle == 0) {
			return CellReferenceParser2.parseCellReference(refString, columnIndex, rowIndex, sheetName);
		} else {
			return CellReferenceParser.parseCellR1C1(refString, sheetName);
		}
	}

	/**
	 * Unlike the other three reference helpers, this one never passes sheetName to either parser.
	 */
	private ChartTextProvider parseLocalCellReference(String refString) {
		if (referenceStyle == 0) {
			return CellReferenceParser2.parseSheetCellReference(refString, columnIndex, rowIndex);
		} else {
			return CellReferenceParser.parseSheetRef(refString);
		}
	}
}
