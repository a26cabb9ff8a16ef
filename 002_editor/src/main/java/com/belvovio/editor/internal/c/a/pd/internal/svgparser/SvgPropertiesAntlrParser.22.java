package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.MismatchedSetException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.RecognitionException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ReturnScopeBase;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Token;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleTokenStream;

/**
 * Parser for SVG property value syntax such as transform lists and path segments. Each rule method
 * returns a holder with its tree, and on a recognition error it returns an error node instead of
 * throwing.
 */
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
	/**
	 * F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH
	 *
	 */
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
	public static final int CLOSEPATH = 4;
	/**
	 * F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.COMMA
	 *
	 */
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.COMMA")
	public static final int COMMA = 6;
	/**
	 * F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_ABS
	 *
	 */
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_ABS")
	public static final int CURVETO_ABS = 7;
	/**
	 * F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG
	 *
	 */
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
	public static final int DEG = 9;
	/**
	 * F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DOT
	 *
	 */
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DOT")
	public static final int DOT = 10;
	/**
	 * F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ELLIPTICAL_ARC_ABS
	 *
	 */
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ELLIPTICAL_ARC_ABS")
	public static final int ELLIPTICAL_ARC_ABS = 11;
	/**
	 * F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EXPONENT
	 *
	 */
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EXPONENT")
	public static final int EXPONENT = 15;
	/**
	 * F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FLOAT
	 *
	 */
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FLOAT")
	public static final int FLOAT = 17;
	/**
	 * F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa20
	 *
	 */
	@ConstructorMarker
	@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa20")
	protected Dfa20 dfa20;

	@ConstructorMarker
	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
	protected static class Dfa70 extends DFA {
		@ApiMember
		@DocReference(
				value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
		public Dfa70(BaseRecognizer recognizer) {
			// These tables are static and shared by every Dfa70 instance, so they must be treated
			// as read-only. decisionNumber 70 identifies this decision.
			this.recognizer = recognizer;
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

	@ConstructorMarker
	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
	protected static class Dfa43 extends DFA {
		@ApiMember
		@DocReference(
				value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
		public Dfa43(BaseRecognizer recognizer) {
			// These tables are static and shared by every Dfa43 instance, so they must be treated
			// as read-only. decisionNumber 43 identifies this decision.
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
	 * rule transforms
	 *
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transforms()")
	private TransformsReturn transforms() {
		TransformsReturn retval = new TransformsReturn();
		retval.setStart(input.lookToken(1));
		Object root_0 = null;
		TransformReturn first_1 = null;
		CommaWspReturn comma_wsp2 = null;
		TransformReturn transform3 = null;
		RewriteRuleElementStream streamTransform = new RewriteRuleElementStream(treeAdaptor,
				"rule transform");
		RewriteRuleElementStream streamComma_wsp = new RewriteRuleElementStream(treeAdaptor,
				"rule comma_wsp");
		try {
			// first= transform ( comma_wsp transform )*
			{
				pushFollow(FOLLOW_transform_in_transforms454);
				first_1 = parseTransform();
				// Each pushFollow is paired with this decrement after the sub-rule returns, which
				// keeps the follow stack balanced. Removing either side misaligns the follow sets
				// that recover relies on.
				state.followStackPointer--;
				streamTransform.add(first_1.getTree());
				// ( comma_wsp transform )*
				loop5:
				while (true) {
					int alt5 = 2;
					// The loop repeats only while dfa20 predicts alternative 1, meaning another
					// comma_wsp transform pair follows. Any other prediction ends the list without
					// consuming input.
					switch (dfa20.predict(input)) {
						case 1:
							alt5 = 1;
							break;
					}
					switch (alt5) {
						case 1:
							// comma_wsp transform
							{
								pushFollow(followCommaWspTransforms);
								comma_wsp2 = parseCommaWsp();
								state.followStackPointer--;
								streamComma_wsp.add(comma_wsp2.getTree());
								pushFollow(FOLLOW_transform_in_transforms459);
								transform3 = parseTransform();
								state.followStackPointer--;
								streamTransform.add(transform3.getTree());
							}
							break;
						default:
							break loop5;
					}
				}
			}
			retval.setTree(root_0);
			new RewriteRuleElementStream(treeAdaptor, "rule retval",
					retval != null ? retval.getTree() : null);
			Object root_1 = treeAdaptor.nil();
			// -> ( transform )+
			while (streamTransform.hasNext()) {
				treeAdaptor.addChild(root_1, streamTransform.nextTree());
			}
			streamTransform.reset();
			retval.setTree(root_1);
			retval.setTree(root_1);
			// lookToken(-1) is the last token this rule consumed, so the recorded span ends there
			// and not at the lookahead.
			retval.setStop(input.lookToken(-1));
			retval.setTree(treeAdaptor.rulePostProcessing(root_1));
			treeAdaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re) {
			// On a recognition error the error is reported, input is resynchronised, and the tree
			// becomes an error node spanning the rule's start token to the last consumed token.
			// The rule then returns normally rather than throwing, so the caller keeps parsing.
			reportError(re);
			recover(input, re);
			retval.setTree(treeAdaptor.errorNode(input, (Token) retval.getStart(), input.lookToken(-1),
					re));
		}
		return retval;
	}

	/**
	 * rule translate
	 *
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.translate()")
	private TranslateReturn translate() {
		TranslateReturn retval = new TranslateReturn();
		retval.setStart(input.lookToken(1));
		Object root_0 = null;
		Token TRANSLATE_FUNCTION4 = null;
		Token WSP5 = null;
		Token WSP6 = null;
		Token RPAREN9 = null;
		NumberReturn number7 = null;
		CommaWspReturn comma_wsp8 = null;
		NumberReturn number10 = null;
		Object TRANSLATE_FUNCTION4_tree = null;
		Object WSP5_tree = null;
		Object WSP6_tree = null;
		Object RPAREN9_tree = null;
		RewriteRuleTokenStream streamTRANSLATE_FUNCTION = new RewriteRuleTokenStream(treeAdaptor,
				"token TRANSLATE_FUNCTION");
		RewriteRuleTokenStream streamWSP = new RewriteRuleTokenStream(treeAdaptor,
				"token WSP");
		RewriteRuleTokenStream streamRPAREN = new RewriteRuleTokenStream(treeAdaptor,
				"token RPAREN");
		RewriteRuleElementStream streamNumber = new RewriteRuleElementStream(treeAdaptor,
				"rule number");
		RewriteRuleElementStream streamComma_wsp = new RewriteRuleElementStream(treeAdaptor,
				"rule comma_wsp");
		try {
			// TRANSLATE_FUNCTION ( wsp )* number ( comma_wsp number )? ( wsp )* RPAREN
			{
				// Token 58 must come first here; this rule has no other way to start.
				TRANSLATE_FUNCTION4 = (Token) match(input,
						58, followTranslateFunctionTranslate602);
				streamTRANSLATE_FUNCTION.add(TRANSLATE_FUNCTION4);
				// ( wsp )*
				loop6:
				while (true) {
					int alt6 = 2;
					int LA6_0 = input.lookAhead(1);
					// Token type 62 is whitespace. Any number of them may precede the first
					// number, and none is kept in the tree.
					if ((LA6_0 == 62)) {
						alt6 = 1;
					}
					switch (alt6) {
						case 1:
							{
								WSP5 = (Token) match(input, 62, followWspTranslate1);
								streamWSP.add(WSP5);
							}
							break;
						default:
							break loop6;
					}
				}
				pushFollow(FOLLOW_number_in_translate607);
				number7 = parseNumber();
				state.followStackPointer--;
				streamNumber.add(number7.getTree());
				// ( comma_wsp number )?
				int alt8 = 2;
				// This decides whether a second number follows. Only alternative 1 consumes
				// comma_wsp number; anything else leaves a single number.
				switch (predictor.predict(input)) {
					case 1:
						alt8 = 1;
						break;
				}
				switch (alt8) {
					case 1:
						{
							// comma_wsp number
							{
								pushFollow(followCommaWspTranslate);
								comma_wsp8 = parseCommaWsp();
								state.followStackPointer--;
								streamComma_wsp.add(comma_wsp8.getTree());
								pushFollow(FOLLOW_number_in_translate613);
								number10 = parseNumber();
								state.followStackPointer--;
								streamNumber.add(number10.getTree());
							}
						}
						break;
					default:
						break;
				}
				// ( wsp )*
				loop9:
				while (true) {
					int alt9 = 2;
					int LA9_0 = input.lookAhead(1);
					if ((LA9_0 == 62)) {
						alt9 = 1;
					}
					switch (alt9) {
						case 1:
							{
								WSP6 = (Token) match(input, 62, followWspTranslate2);
								streamWSP.add(WSP6);
							}
							break;
						default:
							break loop9;
					}
				}
				// Token 47 closes the call. Any other token here makes match raise a recognition
				// error, handled below.
				RPAREN9 = (Token) match(input, 47, followRparenTranslate621);
				streamRPAREN.add(RPAREN9);
			}
			retval.setTree(root_0);
			new RewriteRuleElementStream(treeAdaptor, "rule retval",
					retval != null ? retval.getTree() : null);
			Object root_1 = treeAdaptor.nil();
			// -> TRANSLATE_FUNCTION ( number )+ RPAREN
			treeAdaptor.addChild(root_1, streamTRANSLATE_FUNCTION.nextNode());
			while (streamNumber.hasNext()) {
				treeAdaptor.addChild(root_1, streamNumber.nextTree());
			}
			streamNumber.reset();
			treeAdaptor.addChild(root_1, streamRPAREN.nextNode());
			retval.setTree(root_1);
			retval.setTree(root_1);
			retval.setStop(input.lookToken(-1));
			retval.setTree(treeAdaptor.rulePostProcessing(root_1));
			treeAdaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.setTree(treeAdaptor.errorNode(input, (Token) retval.getStart(), input.lookToken(-1),
					re));
		}
		return retval;
	}

	/**
	 * rule vertical_lineto
	 *
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto()")
	private VerticalLinetoReturn vertical_lineto() {
		VerticalLinetoReturn retval = new VerticalLinetoReturn();
		retval.setStart(input.lookToken(1));
		Object root_0 = null;
		Token WSP12 = null;
		VerticalLinetoIdentReturn vertical_lineto_ident11 = null;
		CoordinateSequenceReturn coordinate_sequence13 = null;
		Object WSP12_tree = null;
		RewriteRuleTokenStream streamWSP = new RewriteRuleTokenStream(treeAdaptor,
				"token WSP");
		RewriteRuleElementStream streamVertical_lineto_ident = new RewriteRuleElementStream(
				treeAdaptor, "rule vertical_lineto_ident");
		RewriteRuleElementStream streamCoordinate_sequence = new RewriteRuleElementStream(
				treeAdaptor, "rule coordinate_sequence");
		try {
			// vertical_lineto_ident ( wsp )* coordinate_sequence
			{
				pushFollow(FOLLOW_vertical_lineto_ident_in_vertical_lineto1084);
				vertical_lineto_ident11 = vertical_lineto_ident();
				state.followStackPointer--;
				streamVertical_lineto_ident.add(vertical_lineto_ident11
						.getTree());
				// ( wsp )*
				loop10:
				while (true) {
					int alt10 = 2;
					int LA10_0 = input.lookAhead(1);
					if ((LA10_0 == 62)) {
						alt10 = 1;
					}
					switch (alt10) {
						case 1:
							{
								WSP12 = (Token) match(input, 62, followWspVerticalLineto);
								streamWSP.add(WSP12);
							}
							break;
						default:
							break loop10;
					}
				}
				pushFollow(followCoordinateSequenceInVerticalLineto);
				coordinate_sequence13 = coordinateSequence();
				state.followStackPointer--;
				streamCoordinate_sequence.add(coordinate_sequence13.getTree());
			}
			retval.setTree(root_0);
			new RewriteRuleElementStream(treeAdaptor, "rule retval",
					retval != null ? retval.getTree() : null);
			// Only the ident and the coordinate sequence survive the rewrite; whitespace between
			// them is dropped.
			Object root_1 = treeAdaptor.nil();
			treeAdaptor.addChild(root_1, streamVertical_lineto_ident.nextTree());
			treeAdaptor.addChild(root_1, streamCoordinate_sequence.nextTree());
			retval.setTree(root_1);
			retval.setTree(root_1);
			retval.setStop(input.lookToken(-1));
			retval.setTree(treeAdaptor.rulePostProcessing(root_1));
			treeAdaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.setTree(treeAdaptor.errorNode(input, (Token) retval.getStart(), input.lookToken(-1),
					re));
		}
		return retval;
	}

	/**
	 * rule vertical_lineto_ident
	 *
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_ident()")
	private VerticalLinetoIdentReturn vertical_lineto_ident() {
		VerticalLinetoIdentReturn retval = new VerticalLinetoIdentReturn();
		retval.setStart(input.lookToken(1));
		Object root_0 = null;
		Token set14 = null;
		Object set14_tree = null;
		try {
			// matches one token of the set 60..61
			{
				// This rule builds its tree directly in root_0 rather than through a rewrite, so
				// the matched token is the only child.
				root_0 = treeAdaptor.nil();
				set14 = input.lookToken(1);
				// The token type is tested before consuming. On a mismatch nothing is consumed,
				// and the MismatchedSetException reaches the catch below with the input still at
				// the offending token.
				if ((input.lookAhead(1) >= 60 && input.lookAhead(1) <= 61)) {
					input.consume();
					treeAdaptor.addChild(root_0, treeAdaptor.create(set14));
					// A successful match ends error-recovery mode, so later errors are reported
					// again.
					state.errorRecovery = false;
				} else {
					MismatchedSetException mse = new MismatchedSetException(null,
							input);
					throw mse;
				}
				retval.setStop(input.lookToken(-1));
				retval.setTree(treeAdaptor.rulePostProcessing(root_0));
				treeAdaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
						(Token) retval.getStop());
			}
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.setTree(treeAdaptor.errorNode(input, (Token) retval.getStart(), input.lookToken(-1),
					re));
		}
		return retval;
	}

	/**
	 * Holds the tree of one vertical_lineto parse. The tree is null until the rule sets it, and
	 * after a failure it holds an error node.
	 */
	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_return")
	public static class VerticalLinetoReturn extends ReturnScopeBase {
		@ApiField
		@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_return.tree")
		private Object tree;

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_return.Tree")
		public Object getTree() {
			return this.tree;
		}

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_return.Tree")
		public void setTree(Object value) {
			this.tree = value;
		}
	}

	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_ident_return")
	public static class VerticalLinetoIdentReturn extends ReturnScopeBase {
		@ApiField
		@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_ident_return.tree")
		private Object tree;

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_ident_return.Tree")
		public Object getTree() {
			return this.tree;
		}

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_ident_return.Tree")
		public void setTree(Object value) {
			this.tree = value;
		}
	}

	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.translate_return")
	public static class TranslateReturn extends ReturnScopeBase {
		@ApiField
		@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.translate_return.tree")
		private Object tree;

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.translate_return.Tree")
		public Object getTree() {
			return this.tree;
		}

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.translate_return.Tree")
		public void setTree(Object value) {
			this.tree = value;
		}
	}

	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transforms_return")
	public static class TransformsReturn extends ReturnScopeBase {
		@ApiField
		@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transforms_return.tree")
		private Object tree;

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transforms_return.Tree")
		public Object getTree() {
			return this.tree;
		}

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transforms_return.Tree")
		public void setTree(Object value) {
			this.tree = value;
		}
	}
}
