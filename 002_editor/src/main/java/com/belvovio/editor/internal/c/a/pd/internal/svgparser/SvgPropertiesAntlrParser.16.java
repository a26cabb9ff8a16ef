package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.InternalApi;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.CommonToken;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.MismatchedSetException;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.NoViableAltException;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.RecognitionException;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.Token;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.TokenSet;
import com.belvovio.editor.internal.c.a.pd.internal.antlrtree.RewriteRuleSubtreeStream;
import com.belvovio.editor.internal.c.a.pd.internal.antlrtree.RewriteRuleTokenStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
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
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_REL")
	public static final int CURVETO_REL = 8;
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
	public static final int DEG = 9;
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DOT")
	public static final int DOT = 10;
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ELLIPTICAL_ARC_ABS")
	public static final int ELLIPTICAL_ARC_ABS = 11;
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EOF")
	public static final int EOF = -1;
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EXPONENT")
	public static final int EXPONENT = 15;

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.flag()")
	private FlagResult parseFlag() {
		FlagResult result = new FlagResult();
		result.setStart(input.lookToken(1));
		Object root0 = null;

		Object number07 = null;
		Object number19 = null;

		Object charc11 = null;

		Object zero13 = null;
		Object one14 = null;
		Object charc11_tree = null;

		try {
			int alt3 = 3;
			// Types 36 and 37 become the flag directly, while 17 and 24 are split. Any other type
			// fails decision 75 before a token is consumed.
			switch (input.lookAhead(1)) {
			case 17:
			case 24: {
				alt3 = 3;
			}
				break;
			case 36: {
				alt3 = 1;
			}
				break;
			case 37: {
				alt3 = 2;
			}
				break;
			default:
				NoViableAltException nvae = new NoViableAltException("", 75, 0, input);
				throw nvae;
			}
			switch (alt3) {
			case 1:
				{
					root0 = treeAdaptor.nil();
					Token number012 = (Token) match(input, 36, followNumber0InFlag);
					Object tree_2 = treeAdaptor.create(number012);
					treeAdaptor.addChild(root0, tree_2);

				}
				break;
			case 2:
				{
					root0 = treeAdaptor.nil();
					Token number110 = (Token) match(input, 37, followNumber1InFlag);
					Object tree_3 = treeAdaptor.create(number110);
					treeAdaptor.addChild(root0, tree_3);

				}
				break;
			case 3:
				{
					Object root_1 = treeAdaptor.nil();
					Token charToken = input.lookToken(1);
					// Tokens of type 17 or 24 may hold more than one character; only the first one
					// becomes the flag.
					if (input.lookAhead(1) == 17 || input.lookAhead(1) == 24) {
						input.consume();
						treeAdaptor.addChild(root_1, treeAdaptor.create(charToken));
						state.errorRecovery = false;
					} else {
						MismatchedSetException mse = new MismatchedSetException(null, input);
						throw mse;
					}

					root0 = treeAdaptor.nil();
					// the flag is taken from the first digit of the matched token
					CommonToken digits = (CommonToken) input.lookToken(-1);
					char firstDigit = digits.getText().charAt(0);
					if (firstDigit == '1') {
						Object oneNode = treeAdaptor.create(37, "1");
						treeAdaptor.addChild(root0, oneNode);
					} else {
						// Any other first character, such as "2", is rejected after the token has
						// already been consumed. The catch below then reports the error and
						// recovers.
						if (firstDigit != '0') {
							MismatchedSetException mse = new MismatchedSetException(null, input);
							throw mse;
						}
						Object zeroNode = treeAdaptor.create(36, "0");
						treeAdaptor.addChild(root0, zeroNode);
					}
					// the remaining digits stay in the stream and are read again as the next token
					if (digits.getText().length() != 1) {
						// For example, a token "101" gives a flag node "1". Its text becomes "01"
						// and the stream steps back one token, so the next rule reads "01". The
						// token is edited in place, so every holder of it sees the shorter text. A
						// one-character token stays consumed.
						digits.setText(Strings.substring(digits.getText(), 1));
						input.seek(input.index() - 1);
					}

				}
				break;
			default:
				break;
			}

			result.setStop(input.lookToken(-1));
			result.setTree(treeAdaptor.rulePostProcessing(root0));
			treeAdaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(), (Token) result.getStop());

		} catch (RecognitionException re) {
			// Recognition errors never escape a rule. The rule reports the error, resynchronises,
			// and returns an error node spanning from its start to the last consumed token, so the
			// result is never null.
			reportError(re);
			recover(input, re);
			result.setTree(treeAdaptor.errorNode(input, (Token) result.getStart(), input.lookToken(-1), re));
		} finally {
		}
		return result;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.frequency()")
	private FrequencyResult parseFrequency() {
		FrequencyResult result = new FrequencyResult();
		result.setStart(input.lookToken(1));
		Object root0 = null;

		Token set16 = null;
		NumberResult number15 = null;

		Object set16_tree = null;

		try {
			{
				root0 = treeAdaptor.nil();

				pushFollow(followNumberInFrequency);
				number15 = parseNumber();

				// Pops the follow set pushed before the call. Each pushFollow needs exactly one
				// matching decrement, otherwise error recovery uses the wrong follow set.
				state.followStackPointer--;

				treeAdaptor.addChild(root0, number15.getTree());
				set16 = input.lookToken(1);
				// The unit must be type 21 or 26. The number subtree is already added when a
				// missing unit raises the error.
				if (input.lookAhead(1) == 21 || input.lookAhead(1) == 26) {
					input.consume();
					treeAdaptor.addChild(root0, treeAdaptor.create(set16));
					state.errorRecovery = false;
				} else {
					MismatchedSetException mse = new MismatchedSetException(null, input);
					throw mse;
				}

			}

			result.setStop(input.lookToken(-1));
			result.setTree(treeAdaptor.rulePostProcessing(root0));
			treeAdaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(), (Token) result.getStop());

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			result.setTree(treeAdaptor.errorNode(input, (Token) result.getStart(), input.lookToken(-1), re));
		} finally {
		}
		return result;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto()")
	private HorizontalLinetoResult parseHorizontalLineto() {
		HorizontalLinetoResult result = new HorizontalLinetoResult();
		result.setStart(input.lookToken(1));
		Object root0 = null;

		Object wsp18 = null;
		HorizontalLinetoIdentResult horizontal_lineto_ident17 = null;

		CoordinateSequenceResult coordinate_sequence19 = null;

		Object wsp18_tree = null;

		RewriteRuleTokenStream stream_WSP = new RewriteRuleTokenStream(treeAdaptor, "token WSP");
		RewriteRuleSubtreeStream stream_horizontal_lineto_ident = new RewriteRuleSubtreeStream(treeAdaptor,
				"rule horizontal_lineto_ident");
		RewriteRuleSubtreeStream stream_coordinate_sequence = new RewriteRuleSubtreeStream(treeAdaptor,
				"rule coordinate_sequence");
		try {
			{
				pushFollow(followHorizontalLinetoIdentInHorizontalLineto);
				horizontal_lineto_ident17 = parseHorizontalLinetoIdent();

				state.followStackPointer--;

				stream_horizontal_lineto_ident.add(horizontal_lineto_ident17.getTree());
				// any number of WSP tokens
				loop4:
				do {
					int alt4 = 2;
					// Type 62 is WSP; the loop stops at the first token of any other type, so zero
					// spaces are accepted.
					if (input.lookAhead(1) == 62) {
						alt4 = 1;
					}

					switch (alt4) {
					case 1:
						stream_WSP.add((Token) match(input, 62, followWspInHorizontalLineto));
						break;

					default:
						break loop4;
					}
				} while (true);

				pushFollow(followCoordinateSequenceInHorizontalLineto);
				coordinate_sequence19 = coordinateSequence();

				state.followStackPointer--;

				stream_coordinate_sequence.add(coordinate_sequence19.getTree());
			}

			result.setTree(root0);
			new RewriteRuleSubtreeStream(treeAdaptor, "rule retval", result != null ? result.getTree() : null);

			// The output tree keeps only the command and the coordinate sequence. WSP tokens are
			// collected but dropped, and each stream holds exactly one tree here.
			Object root_1 = treeAdaptor.nil();
			treeAdaptor.addChild(root_1, stream_horizontal_lineto_ident.nextTree());
			treeAdaptor.addChild(root_1, stream_coordinate_sequence.nextTree());

			result.setTree(root_1);
			result.setTree(root_1);
			result.setStop(input.lookToken(-1));
			result.setTree(treeAdaptor.rulePostProcessing(root_1));
			treeAdaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
					(Token) result.getStop());

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			result.setTree(treeAdaptor.errorNode(input, (Token) result.getStart(), input.lookToken(-1),
					re));
		} finally {
		}
		return result;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_ident()")
	private HorizontalLinetoIdentResult parseHorizontalLinetoIdent() {
		HorizontalLinetoIdentResult result = new HorizontalLinetoIdentResult();
		result.setStart(input.lookToken(1));
		Object root0 = null;

		Token set20 = null;

		Object set20_tree = null;

		try {
			{
				root0 = treeAdaptor.nil();

				set20 = input.lookToken(1);
				// Only token types 19 and 20 are accepted as the command.
				if (input.lookAhead(1) >= 19 && input.lookAhead(1) <= 20) {
					input.consume();
					treeAdaptor.addChild(root0, treeAdaptor.create(set20));
					state.errorRecovery = false;
				} else {
					MismatchedSetException mse = new MismatchedSetException(null, input);
					throw mse;
				}

			}

			result.setStop(input.lookToken(-1));
			result.setTree(treeAdaptor.rulePostProcessing(root0));
			treeAdaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
					(Token) result.getStop());

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			result.setTree(treeAdaptor.errorNode(input, (Token) result.getStart(), input.lookToken(-1),
					re));
		} finally {
		}
		return result;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.integer()")
	private IntegerResult parseInteger() {
		IntegerResult result = new IntegerResult();
		result.setStart(input.lookToken(1));
		Object root0 = null;

		Object number024 = null;
		Object number125 = null;

		Object integer23 = null;
		Object integer23_tree = null;
		try {
			int alt5 = 3;
			switch (input.lookAhead(1)) {
			case 24: {
				alt5 = 1;
			}
				break;
			case 36: {
				alt5 = 2;
			}
				break;
			case 37: {
				alt5 = 3;
			}
				break;
			default:
				NoViableAltException nvae = new NoViableAltException("", 5, 0, input);
				throw nvae;
			}
			switch (alt5) {
			case 1:
				{
					root0 = treeAdaptor.nil();
					Token numberToken = (Token) match(input, 24, followNumberInInteger);
					Object numberNode = treeAdaptor.create(numberToken);
					treeAdaptor.addChild(root0, numberNode);

				}
				break;
			case 2:
				{
					root0 = treeAdaptor.nil();
					// The token itself is retyped after the match, so the match still checks 36.
					// Any later look back at this token sees type 24.
					Token number0Token = (Token) match(input, 36, followNumber0InInteger);
					Object number0Node = treeAdaptor.create(number0Token);
					treeAdaptor.addChild(root0, number0Node);
					// a single 0 digit is an ordinary number here
					number0Token.setType(24);

				}
				break;
			case 3:
				{
					root0 = treeAdaptor.nil();
					Token number1Token = (Token) match(input, 37, followNumber1InInteger);
					Object number1Node = treeAdaptor.create(number1Token);
					treeAdaptor.addChild(root0, number1Node);
					// a single 1 digit is an ordinary number here
					number1Token.setType(24);

				}
				break;
			default:
				break;
			}

			result.setStop(input.lookToken(-1));
			result.setTree(treeAdaptor.rulePostProcessing(root0));
			treeAdaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(), (Token) result.getStop());

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			result.setTree(treeAdaptor.errorNode(input, (Token) result.getStart(), input.lookToken(-1), re));
		} finally {
		}
		return result;
	}

	@InternalApi
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.invalidFallback(int,String,RecognitionException,RewriteRuleSubtreeStream)")
	private Object invalidFallback(int expectedTokenType, String expectedTokenTypeName, RecognitionException re,
			RewriteRuleSubtreeStream stream) {
		reportError(re);
		// If the last error happened at this same index, one token is skipped, so repeated errors
		// always move forward instead of looping on one token.
		if (state.lastErrorIndex == input.index()) {
			input.consume();
		}
		state.lastErrorIndex = input.index();

		beginResync();
		// Tokens are skipped with an empty stop set.
		consumeUntil(input, new TokenSet());
		endResync();

		return invalidReplacement(expectedTokenType, expectedTokenTypeName, stream);
	}

	@InternalApi
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.invalidReplacement(int,String,RewriteRuleSubtreeStream)")
	private Object invalidReplacement(int expectedTokenType, String expectedTokenTypeName,
			RewriteRuleSubtreeStream stream) {
		// The first tree is taken unconditionally and the rest are appended in order. The reset
		// afterwards lets the stream be read again.
		Object root_0 = treeAdaptor.nil();
		treeAdaptor.addChild(root_0, stream.nextTree());
		while (stream.hasNext()) {
			treeAdaptor.addChild(root_0, stream.nextTree());
		}
		stream.reset();

		// create fake missing token node
		Object newNode = treeAdaptor.rulePostProcessing(root_0);
		// The made-up node takes the expected type, with its name as text, and goes last among the
		// children.
		Object semanticNode = treeAdaptor.create(expectedTokenType, expectedTokenTypeName);
		treeAdaptor.addChild(newNode, semanticNode);

		return newNode;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.length()")
	private LengthResult parseLength() {
		LengthResult result = new LengthResult();
		result.setStart(input.lookToken(1));
		Object root0 = null;

		Token set28 = null;
		NumberResult number27 = null;

		Object set28_tree = null;

		try {
			{
				root0 = treeAdaptor.nil();

				pushFollow(followNumberInLength);
				number27 = parseNumber();

				state.followStackPointer--;

				treeAdaptor.addChild(root0, number27.getTree());
				// optional unit after the number
				int alt7 = 2;
				int c1 = input.lookAhead(1);
				// This set (5, 13, 14, 23, 33, 38, 39, 41, 42) must stay identical to the one
				// checked at the match below. Otherwise a predicted unit fails to match.
				if (c1 == 5 || c1 >= 13 && c1 <= 14 || c1 == 23 || c1 == 33 || c1 >= 38 && c1 <= 39
						|| c1 >= 41 && c1 <= 42) {
					alt7 = 1;
				}
				switch (alt7) {
				case 1:
				{
					set28 = input.lookToken(1);
					if (input.lookAhead(1) == 5 || input.lookAhead(1) >= 13 && input.lookAhead(1) <= 14
							|| input.lookAhead(1) == 23 || input.lookAhead(1) == 33
							|| input.lookAhead(1) >= 38 && input.lookAhead(1) <= 39
							|| input.lookAhead(1) >= 41 && input.lookAhead(1) <= 42) {
						input.consume();
						treeAdaptor.addChild(root0, treeAdaptor.create(set28));
						state.errorRecovery = false;
					} else {
						MismatchedSetException mse = new MismatchedSetException(null, input);
						throw mse;
					}

				}
					break;

				default:
					break;
				}

			}

			result.setStop(input.lookToken(-1));
			result.setTree(treeAdaptor.rulePostProcessing(root0));
			treeAdaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
					(Token) result.getStop());

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			result.setTree(treeAdaptor.errorNode(input, (Token) result.getStart(), input.lookToken(-1),
					re));
		} finally {
		}
		return result;
	}

    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class Dfa70 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public Dfa70(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            decisionNumber = 70;
            eot = SvgPropertiesAntlrParser.dfa70Eot;
            eof = SvgPropertiesAntlrParser.dfa70Eof;
            min = SvgPropertiesAntlrParser.dfa70Min;
            max = SvgPropertiesAntlrParser.dfa70Max;
            accept = SvgPropertiesAntlrParser.dfa70Accept;
            special = SvgPropertiesAntlrParser.dfa70Special;
            transition = SvgPropertiesAntlrParser.dfa70Transition;
        }
    }

    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62")
    protected static class Dfa62 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62.#ctor(BaseRecognizer)")
        public Dfa62(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            decisionNumber = 62;
            eot = SvgPropertiesAntlrParser.dfa62Eot;
            eof = SvgPropertiesAntlrParser.dfa62Eof;
            min = SvgPropertiesAntlrParser.dfa62Min;
            max = SvgPropertiesAntlrParser.dfa62Max;
            accept = SvgPropertiesAntlrParser.dfa62Accept;
            special = SvgPropertiesAntlrParser.dfa62Special;
            transition = SvgPropertiesAntlrParser.dfa62Transition;
        }
    }
}
