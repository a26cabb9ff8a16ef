package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.MismatchedSetException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.NoViableAltException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.RecognitionException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Token;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleTokenStream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NestedTypeMarker;

/**
 * Parser for SVG property values. Each rule method reads tokens by number through input.LA, so the
 * constants below and the literals in the methods must agree.
 */
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser
{
	/**
	 * Token type numbers. Rule methods use the literals 6 and 15 rather than these names, so
	 * changing a value here does not change what is matched.
	 */
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
	public static final int CLOSEPATH = 4;
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.COMMA")
	public static final int COMMA = 6;
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_ABS")
	public static final int CURVETO_ABS = 7;
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
	public static final int DEG = 9;
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ELLIPTICAL_ARC_ABS")
	public static final int ELLIPTICAL_ARC_ABS = 11;
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EXPONENT")
	public static final int EXPONENT = 15;

	/**
	 * Prediction for decision 70. The table arrays are static and referenced, not copied, so every
	 * instance shares them and a write to one is seen by all parsers.
	 */
	@NestedTypeMarker
	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
	protected static class Dfa70 extends DFA
	{

		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
		public Dfa70(BaseRecognizer recognizer)
		{
			this.recognizer = recognizer;
			// Must equal the decision whose tables are loaded below. Each Dfa binds to its own
			// numbered table set.
			this.decisionNumber = 70;
			this.eot = SvgPropertiesAntlrParser.dfa70Eot;
			this.eof = SvgPropertiesAntlrParser.dfa70Eof;
			this.min = SvgPropertiesAntlrParser.dfa70Min;
			this.max = SvgPropertiesAntlrParser.dfa70Max;
			this.accept = SvgPropertiesAntlrParser.dfa70Accept;
			this.special = SvgPropertiesAntlrParser.dfa70Special;
			this.transition = SvgPropertiesAntlrParser.dfa70Transition;
		}

	}

	/**
	 * Prediction for decision 43, built the same way as Dfa70 over shared static tables.
	 */
	@NestedTypeMarker
	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
	protected static class Dfa43 extends DFA
	{

		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
		public Dfa43(BaseRecognizer recognizer)
		{
			this.recognizer = recognizer;
			this.decisionNumber = 43;
			this.eot = SvgPropertiesAntlrParser.dfa43Eot;
			this.eof = SvgPropertiesAntlrParser.dfa43Eof;
			this.min = SvgPropertiesAntlrParser.dfa43Min;
			this.max = SvgPropertiesAntlrParser.dfa43Max;
			this.accept = SvgPropertiesAntlrParser.dfa43Accept;
			this.special = SvgPropertiesAntlrParser.dfa43Special;
			this.transition = SvgPropertiesAntlrParser.dfa43Transition;
		}

	}

	/**
	 * Prediction for decision 25, built the same way as Dfa70 over shared static tables.
	 */
	@NestedTypeMarker
	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25")
	protected static class Dfa25 extends DFA
	{

		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25.#ctor(BaseRecognizer)")
		public Dfa25(BaseRecognizer recognizer)
		{
			this.recognizer = recognizer;
			this.decisionNumber = 25;
			this.eot = SvgPropertiesAntlrParser.dfa25Eot;
			this.eof = SvgPropertiesAntlrParser.dfa25Eof;
			this.min = SvgPropertiesAntlrParser.dfa25Min;
			this.max = SvgPropertiesAntlrParser.dfa25Max;
			this.accept = SvgPropertiesAntlrParser.dfa25Accept;
			this.special = SvgPropertiesAntlrParser.dfa25Special;
			this.transition = SvgPropertiesAntlrParser.dfa25Transition;
		}

	}

	/**
	 * Matches exactly one token whose type is 34 or 35, the only two values accepted by the range
	 * check.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_ident()")
	private MovetoIdentReturn parseMovetoIdent()
	{
		MovetoIdentReturn retval = new MovetoIdentReturn();
		retval.setStart(input.LT(1));

		try
		{
			Object root_0 = adaptor.nil();

			// a single token of type 34 or 35
			Token set = input.LT(1);
			// Both bounds are inclusive. Any type outside 34..35 goes to recovery without
			// consuming a token.
			if (input.LA(1) < 34 || input.LA(1) > 35)
			{
				throw new MismatchedSetException(null, input);
			}
			input.consume();
			adaptor.addChild(root_0, adaptor.create(set));
			// Clears the recovery flag once a token has matched, so the next mismatch is reported.
			state.errorRecovery = false;

			retval.setStop(input.LT(-1));
			retval.setTree(adaptor.rulePostProcessing(root_0));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re)
		{
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
		}

		return retval;
	}

	/**
	 * A number is either the integer rule, taken when the lookahead is 24, 36 or 37, or a lone
	 * token 17. Either may be followed by at most one EXPONENT token.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.number()")
	private NumberReturn parseNumber()
	{
		NumberReturn retval = new NumberReturn();
		retval.setStart(input.LT(1));

		try
		{
			Object root_0 = adaptor.nil();

			// integer rule, or token 17 on its own
			int alt3;
			int LA3_0 = input.LA(1);
			// Any lookahead other than 17, 24, 36 or 37 throws for decision 3, so nothing is
			// consumed.
			if (LA3_0 != 24 && (LA3_0 < 36 || LA3_0 > 37))
			{
				if (LA3_0 != 17)
				{
					throw new NoViableAltException("", 3, 0, input);
				}
				alt3 = 2;
			} else
			{
				alt3 = 1;
			}
			switch (alt3)
			{
				case 1:
				{
					pushFollow(followIntegerInNumber);
					IntegerReturn integer = parseInteger();

					// Pops the follow set pushed before the sub-rule call. Every pushFollow needs
					// a matching decrement, or error recovery reads the wrong follow set.
					state.followStackPointer--;
					adaptor.addChild(root_0, integer.getTree());
				}
				break;
				case 2:
				{
					Token floatToken = (Token) match(input, 17, followFloatInNumber);
					Object floatTree = adaptor.create(floatToken);
					adaptor.addChild(root_0, floatTree);
				}
				break;
				default:
				break;
			}

			// optional exponent
			int altExponent = 2;
			// Only one EXPONENT is taken. A second 15 is left for the caller.
			if (input.LA(1) == 15)
			{
				altExponent = 1;
			}
			switch (altExponent)
			{
				case 1:
				{
					Token exponentToken = (Token) match(input, 15, followExponentInNumber);
					Object exponentTree = adaptor.create(exponentToken);
					adaptor.addChild(root_0, exponentTree);
				}
				break;
				default:
				break;
			}

			retval.setStop(input.LT(-1));
			retval.setTree(adaptor.rulePostProcessing(root_0));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re)
		{
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
		}

		return retval;
	}

	/**
	 * Zero or more WSP, then an optional numbers rule with trailing WSP. No input is also
	 * accepted, and no exception is thrown.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberList()")
	private NumberListReturn parseNumberList()
	{
		NumberListReturn retval = new NumberListReturn();
		retval.setStart(input.LT(1));

		Object root_0 = null;

		RewriteRuleTokenStream stream_WSP = new RewriteRuleTokenStream(adaptor, "token WSP");
		RewriteRuleElementStream stream_numbers = new RewriteRuleElementStream(adaptor, "rule numbers");
		try
		{
			// leading white space
			loopLeadingWsp: while (true)
			{
				int altLeadingWsp = 2;
				if (input.LA(1) == 62)
				{
					altLeadingWsp = 1;
				}
				switch (altLeadingWsp)
				{
					case 1:
						// WSP tokens are collected in a stream but never added to the output, so
						// the result tree holds no white space.
						stream_WSP.add((Token) match(input, 62, followWspInNumberList1));
						break;

					default:
						break loopLeadingWsp;
				}
			}

			// optional numbers, followed by white space
			int altNumbers = 2;
			int LA_0 = input.LA(1);
			// The same start set as parseNumber, so this test decides whether parseNumbers is
			// called.
			if (LA_0 == 17 || LA_0 == 24 || LA_0 >= 36 && LA_0 <= 37)
			{
				altNumbers = 1;
			}
			switch (altNumbers)
			{
				case 1:
				{
					pushFollow(followNumbersInNumberList);
					NumbersReturn numbers = parseNumbers();

					state.followStackPointer--;
					stream_numbers.add(numbers.getTree());

					loopTrailingWsp: while (true)
					{
						int altTrailingWsp = 2;
						if (input.LA(1) == 62)
						{
							altTrailingWsp = 1;
						}
						switch (altTrailingWsp)
						{
							case 1:
								stream_WSP.add((Token) match(input, 62, followWspInNumberList2));
								break;

							default:
								break loopTrailingWsp;
						}
					}
				}
				break;

				default:
				break;
			}

			// rewrite: keep only the numbers subtree
			retval.setTree(root_0);
			new RewriteRuleElementStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);
			root_0 = adaptor.nil();

			// At most one numbers subtree is kept. When none was parsed, the root stays an empty
			// nil node.
			if (stream_numbers.hasNext())
			{
				adaptor.addChild(root_0, stream_numbers.nextTree());
			}
			stream_numbers.reset();

			retval.setTree(root_0);
			retval.setTree(root_0);

			retval.setStop(input.LT(-1));
			retval.setTree(adaptor.rulePostProcessing(root_0));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re)
		{
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
		}

		return retval;
	}

	/**
	 * The predicted alternative is 1 for a single number, 2 for two numbers separated by a COMMA
	 * with optional WSP around it, and 3 for two numbers separated only by WSP.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOptional()")
	private NumberOptionalReturn parseNumberOptional()
	{
		NumberOptionalReturn retval = new NumberOptionalReturn();
		retval.setStart(input.LT(1));

		Object root_0 = null;

		try
		{
			// number | number wsp* comma wsp* number | number wsp* number
			int alt = numberOptionalDfa.predict(input);
			switch (alt)
			{
				case 1:
				{
					root_0 = adaptor.nil();

					pushFollow(followNumberInNumberOptional1);
					NumberReturn number = parseNumber();

					state.followStackPointer--;
					adaptor.addChild(root_0, number.getTree());
				}
				break;
				case 2:
				{
					root_0 = adaptor.nil();

					pushFollow(followNumberInNumberOptional2);
					NumberReturn first = parseNumber();

					state.followStackPointer--;
					adaptor.addChild(root_0, first.getTree());

					loopWspBeforeComma: while (true)
					{
						int altWsp = 2;
						if (input.LA(1) == 62)
						{
							altWsp = 1;
						}
						switch (altWsp)
						{
							case 1:
							{
								Token wspToken = (Token) match(input, 62, followWspInNumberOptional1);
								Object wspTree = adaptor.create(wspToken);
								// Unlike parseNumberList, this rule keeps WSP tokens, and the
								// COMMA, as children of the result tree.
								adaptor.addChild(root_0, wspTree);
							}
							break;

							default:
							break loopWspBeforeComma;
						}
					}

					Token commaToken = (Token) match(input, 6, followCommaInNumberOptional);
					Object commaTree = adaptor.create(commaToken);
					adaptor.addChild(root_0, commaTree);

					loopWspAfterComma: while (true)
					{
						int altWsp = 2;
						if (input.LA(1) == 62)
						{
							altWsp = 1;
						}
						switch (altWsp)
						{
							case 1:
							{
								Token wspToken = (Token) match(input, 62, followWspInNumberOptional2);
								Object wspTree = adaptor.create(wspToken);
								adaptor.addChild(root_0, wspTree);
							}
							break;

							default:
							break loopWspAfterComma;
						}
					}

					pushFollow(followNumberInNumberOptional3);
					NumberReturn second = parseNumber();

					state.followStackPointer--;
					adaptor.addChild(root_0, second.getTree());
				}
				break;
				case 3:
				{
					root_0 = adaptor.nil();

					pushFollow(followNumberInNumberOptional4);
					NumberReturn first = parseNumber();

					state.followStackPointer--;
					adaptor.addChild(root_0, first.getTree());

					loopWsp: while (true)
					{
						int altWsp = 2;
						if (input.LA(1) == 62)
						{
							altWsp = 1;
						}
						switch (altWsp)
						{
							case 1:
							{
								Token wspToken = (Token) match(input, 62, followWspInNumberOptional3);
								Object wspTree = adaptor.create(wspToken);
								adaptor.addChild(root_0, wspTree);
							}
							break;

							default:
							break loopWsp;
						}
					}

					// WSP may occur zero times here, so two numbers can sit directly next to each
					// other.
					pushFollow(followNumberInNumberOptional5);
					NumberReturn second = parseNumber();

					state.followStackPointer--;
					adaptor.addChild(root_0, second.getTree());
				}
				break;
				default:
				break;
			}

			retval.setStop(input.LT(-1));
			retval.setTree(adaptor.rulePostProcessing(root_0));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re)
		{
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
		}

		return retval;
	}

	/**
	 * Looks ahead up to three tokens. After the leading token, an LA of -1 means a plain number
	 * and 39 means a percentage; with an EXPONENT between them, the third token decides instead.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOrPercent()")
	private NumberOrPercentReturn parseNumberOrPercent()
	{
		NumberOrPercentReturn retval = new NumberOrPercentReturn();
		retval.setStart(input.LT(1));

		Object root_0 = null;

		try
		{
			// a percentage is told apart by token 39 after the number (and its optional exponent)
			int alt2;
			// The four cases differ only in the state number passed to NoViableAltException.
			switch (input.LA(1))
			{
				case 17:
					switch (input.LA(2))
					{
						case -1:
							alt2 = 1;
							break;
						case 15:
						{
							int LA2_3 = input.LA(3);
							if (LA2_3 == -1)
							{
								alt2 = 1;
								break;
							}
							if (LA2_3 == 39)
							{
								alt2 = 2;
								break;
							}
							// After EXPONENT, only -1 or 39 is accepted. For example, 17 15 39
							// parses as a percentage and 17 15 -1 as a number.
							throw new NoViableAltException("", 2, 5, input);
						}
						case 39:
							alt2 = 2;
							break;
						// Any other token after the number, including WSP, throws. A number here
						// must be last or be followed by 39.
						default:
							throw new NoViableAltException("", 2, 4, input);
					}
					break;
				case 24:
					switch (input.LA(2))
					{
						case -1:
							alt2 = 1;
							break;
						case 15:
						{
							int LA2_3 = input.LA(3);
							if (LA2_3 == -1)
							{
								alt2 = 1;
								break;
							}
							if (LA2_3 == 39)
							{
								alt2 = 2;
								break;
							}
							throw new NoViableAltException("", 2, 5, input);
						}
						case 39:
							alt2 = 2;
							break;
						default:
							throw new NoViableAltException("", 2, 1, input);
					}
					break;
				case 36:
					switch (input.LA(2))
					{
						case -1:
							alt2 = 1;
							break;
						case 15:
						{
							int LA2_3 = input.LA(3);
							if (LA2_3 == -1)
							{
								alt2 = 1;
								break;
							}
							if (LA2_3 == 39)
							{
								alt2 = 2;
								break;
							}
							throw new NoViableAltException("", 2, 5, input);
						}
						case 39:
							alt2 = 2;
							break;
						default:
							throw new NoViableAltException("", 2, 2, input);
					}
					break;
				case 37:
					switch (input.LA(2))
					{
						case -1:
							alt2 = 1;
							break;
						case 15:
						{
							int LA2_3 = input.LA(3);
							if (LA2_3 == -1)
							{
								alt2 = 1;
								break;
							}
							if (LA2_3 == 39)
							{
								alt2 = 2;
								break;
							}
							throw new NoViableAltException("", 2, 5, input);
						}
						case 39:
							alt2 = 2;
							break;
						default:
							throw new NoViableAltException("", 2, 3, input);
					}
					break;
				default:
					throw new NoViableAltException("", 2, 0, input);
			}
			switch (alt2)
			{
				case 1:
				{
					root_0 = adaptor.nil();

					pushFollow(followNumberInNumberOrPercent);
					NumberReturn number = parseNumber();

					state.followStackPointer--;
					adaptor.addChild(root_0, number.getTree());
				}
				break;
				case 2:
				{
					root_0 = adaptor.nil();

					pushFollow(followPercentageInNumberOrPercent);
					PercentageReturn percentage = parsePercentage();

					state.followStackPointer--;
					adaptor.addChild(root_0, percentage.getTree());
				}
				break;
				default:
				break;
			}

			retval.setStop(input.LT(-1));
			retval.setTree(adaptor.rulePostProcessing(root_0));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re)
		{
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
		}

		return retval;
	}

}
