package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Parser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.RecognitionException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Token;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleSubtreeStream;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleTokenStream;

/*
 * Generated parser for SVG property values. The rules below handle the
 * rotate, scale, skewX and skewY transform functions.
 */
@DocReference(name = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends Parser {
    /**
     * These token type values must equal the types the lexer assigns. The rules below match by
     * literal numbers (46, 47, 50, 52, 53, 62) for types not listed here, so renumbering tokens
     * means updating those literals too.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
    public static final int CLOSEPATH = 4;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.COMMA")
    public static final int COMMA = 6;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_ABS")
    public static final int CURVETO_ABS = 7;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
    public static final int DEG = 9;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DOT")
    public static final int DOT = 10;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ELLIPTICAL_ARC_ABS")
    public static final int ELLIPTICAL_ARC_ABS = 11;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EXPONENT")
    public static final int EXPONENT = 15;
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FLOAT")
    public static final int FLOAT = 17;
    /**
     * rotate calls predict on this field, so it has to be assigned before parsing, or rotate fails
     * with a NullPointerException.
     */
    @ConstructorMarker
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa31")
    protected Dfa31 dfa31;

    // Prediction tables for decision 70.
    @ConstructorMarker
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class Dfa70 extends DFA {
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public Dfa70(BaseRecognizer recognizer) {
            // The prediction tables are static and shared by every instance; only the recognizer
            // differs, so each instance predicts against its own parser's input. decisionNumber 70
            // identifies this decision when a prediction fails.
            this.recognizer = recognizer;
            this.decisionNumber = 70;
            this.eot = dfa70Eot;
            this.eof = dfa70Eof;
            this.min = dfa70Min;
            this.max = dfa70Max;
            this.accept = dfa70Accept;
            this.special = dfa70Special;
            this.transition = dfa70Transition;
        }
    }

    // Prediction tables for decision 43.
    @ConstructorMarker
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
    protected static class Dfa43 extends DFA {
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
        public Dfa43(BaseRecognizer recognizer) {
            // This is the same wiring as Dfa70, for decision 43, with its own static tables.
            this.recognizer = recognizer;
            this.decisionNumber = 43;
            this.eot = dfa43Eot;
            this.eof = dfa43Eof;
            this.min = dfa43Min;
            this.max = dfa43Max;
            this.accept = dfa43Accept;
            this.special = dfa43Special;
            this.transition = dfa43Transition;
        }
    }

    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rotate()")
    private RotateResult rotate() {
        RotateResult returnValue = new RotateResult();
        // The start token is captured before anything is consumed, because both the token
        // boundaries and the error node below depend on it.
        returnValue.setStart(input.LT(1));
        Object root0 = null;
        Object rotateFunctionToken = null;
        Object wspToken = null;
        Object wspToken1 = null;
        Object rparenToken = null;
        Object numberResult = null;
        Object commaWspReturnValue = null;
        Object numberResult1 = null;
        Object commaWspReturnValue1 = null;
        Object numberResult2 = null;
        Object rotateFunctionTree = null;
        Object wspTree = null;
        Object wspTree1 = null;
        Object rparenTree = null;
        RewriteRuleTokenStream stream_ROTATE_FUNCTION = new RewriteRuleTokenStream(adaptor, "token ROTATE_FUNCTION");
        RewriteRuleTokenStream stream_WSP = new RewriteRuleTokenStream(adaptor, "token WSP");
        RewriteRuleTokenStream stream_RPAREN = new RewriteRuleTokenStream(adaptor, "token RPAREN");
        RewriteRuleSubtreeStream stream_number = new RewriteRuleSubtreeStream(adaptor, "rule number");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(adaptor, "rule comma_wsp");

        try {
            {
                // 46: ROTATE_FUNCTION
                stream_ROTATE_FUNCTION.add((Token) match(input, 46, followRotateFunctionRotate696));
                // The condition is always true, so the whitespace loop always runs.
                if (1 != 0) {
                    // optional whitespace (62: WSP)
                    loop17:
                    do {
                        // Alternative 2 means stop. Only token 62 (WSP) continues the loop, so any
                        // run of whitespace, including none, is accepted before the angle.
                        int alt17 = 2;
                        int LA17_0 = input.LA(1);

                        if (LA17_0 == 62) {
                            alt17 = 1;
                        }

                        switch (alt17) {
                            case 1:
                                stream_WSP.add((Token) match(input, 62, followWspRotate1));
                                break;

                            default:
                                break loop17;
                        }
                    } while (1 != 0);
                }

                pushFollow(followNumberInRotate701);
                NumberResult angleResult = parseNumber();
                // This pops the follow set pushed just before parseNumber. Every pushFollow needs
                // this matching decrement, or the follow stack keeps growing and later error
                // recovery resynchronises against stale follow sets.
                state._fsp--;
                stream_number.add(angleResult.getTree());
                int alt19 = 2;
                // Whether a centre point follows is predicted by dfa31. Alternative 1 always
                // consumes both coordinates, and no path takes just one. If dfa31 has not been
                // assigned, this call throws a NullPointerException.
                alt19 = dfa31.predict(input);

                switch (alt19) {
                    case 1:
                        // optional centre point: comma_wsp number comma_wsp number
                        pushFollow(followCommaWspRotate1);
                        // The comma_wsp subtree is collected into its stream, but the rewrite
                        // below never emits that stream.
                        CommaWspResult firstCommaWspResult = parseCommaWsp();
                        state._fsp--;
                        stream_comma_wsp.add(firstCommaWspResult.getTree());
                        pushFollow(followNumberInRotate707);
                        NumberResult centerXResult = parseNumber();
                        state._fsp--;
                        stream_number.add(centerXResult.getTree());
                        pushFollow(followCommaWspRotate2);
                        CommaWspResult secondCommaWspResult = parseCommaWsp();
                        state._fsp--;
                        stream_comma_wsp.add(secondCommaWspResult.getTree());
                        pushFollow(followNumberInRotate711);
                        NumberResult centerYResult = parseNumber();
                        state._fsp--;
                        stream_number.add(centerYResult.getTree());
                        break;

                    default:
                        break;
                }
                if (1 != 0) {
                    loop18:
                    do {
                        int alt18 = 2;
                        int LA18_0 = input.LA(1);

                        if (LA18_0 == 62) {
                            alt18 = 1;
                        }

                        switch (alt18) {
                            case 1:
                                stream_WSP.add((Token) match(input, 62, followWspRotate2));
                                break;

                            default:
                                break loop18;
                        }
                    } while (1 != 0);
                }

                // 47: RPAREN
                stream_RPAREN.add((Token) match(input, 47, followRparenRotate719));
                returnValue.setTree(root0);
                // This wraps the tree as it stands before the rewrite, which at this point is
                // still the null root0.
                RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(adaptor, "rule retval", returnValue != null ? returnValue.getTree() : null);

                // In the rewrite, the result keeps only the function token, every number and the
                // closing parenthesis. Whitespace and comma_wsp subtrees are matched but dropped.
                // "rotate(45, 10, 20)" becomes ROTATE_FUNCTION 45 10 20 RPAREN, so a consumer can
                // only tell a centre point was given by counting numbers: one or three.
                root0 = adaptor.nil();
                adaptor.addChild(root0, stream_ROTATE_FUNCTION.nextNode());

                while (stream_number.hasNext()) {
                    adaptor.addChild(root0, stream_number.nextTree());
                }

                // reset rewinds the stream so it can be read again, since the while loop above has
                // drained it.
                stream_number.reset();
                adaptor.addChild(root0, stream_RPAREN.nextNode());

                returnValue.setTree(root0);
                returnValue.setTree(root0);
                // LT(-1) is the last consumed token, which on success is the RPAREN just matched.
                returnValue.setStop(input.LT(-1));
                returnValue.setTree(adaptor.rulePostProcessing(root0));
                // Token boundaries run from the token saved at entry, which is the function token,
                // to the stop token set just above.
                adaptor.setTokenBoundaries(returnValue.getTree(), (Token) returnValue.getStart(), (Token) returnValue.getStop());
            }
        } catch (RecognitionException re) {
            // On a syntax error, such as a missing closing parenthesis, the rule does not rethrow.
            // It reports the error, recover skips input using the follow sets, and the result's
            // tree becomes an error node spanning from the start token to whatever was last
            // consumed. Callers see that node, not an exception.
            reportError(re);
            recover(input, re);
            returnValue.setTree(adaptor.errorNode(input, (Token) returnValue.getStart(), input.LT(-1), re));
        } finally {
        }

        return returnValue;
    }

    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.scale()")
    private ScaleResult scale() {
        ScaleResult returnValue = new ScaleResult();
        returnValue.setStart(input.LT(1));
        Object root0 = null;
        Object scaleFunctionToken = null;
        Object wspToken = null;
        Object wspToken1 = null;
        Object rparenToken = null;
        Object numberResult = null;
        Object commaWspReturnValue = null;
        Object numberResult1 = null;
        Object scaleFunctionTree = null;
        Object wspTree = null;
        Object wspTree1 = null;
        Object rparenTree = null;
        RewriteRuleTokenStream stream_SCALE_FUNCTION = new RewriteRuleTokenStream(adaptor, "token SCALE_FUNCTION");
        RewriteRuleTokenStream stream_WSP = new RewriteRuleTokenStream(adaptor, "token WSP");
        RewriteRuleTokenStream stream_RPAREN = new RewriteRuleTokenStream(adaptor, "token RPAREN");
        RewriteRuleSubtreeStream stream_number = new RewriteRuleSubtreeStream(adaptor, "rule number");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(adaptor, "rule comma_wsp");

        try {
            {
                // 50: SCALE_FUNCTION
                stream_SCALE_FUNCTION.add((Token) match(input, 50, followScaleFunctionScale649));
                if (1 != 0) {
                    loop24:
                    do {
                        int alt24 = 2;
                        int LA24_0 = input.LA(1);
                        if (LA24_0 == 62) {
                            alt24 = 1;
                        }


                        switch (alt24) {
                            case 1:
                                stream_WSP.add((Token) match(input, 62, followWspScale1));
                                break;

                            default:
                                break loop24;
                        }
                    } while (1 != 0);
                }

                pushFollow(followNumberInScale654);
                NumberResult scaleXResult = parseNumber();
                state._fsp--;
                stream_number.add(scaleXResult.getTree());
                int alt26 = 2;
                // The prediction comes from dfa28. Alternative 1 reads the comma_wsp and the
                // second factor, and any other prediction goes straight to the trailing
                // whitespace.
                alt26 = dfa28.predict(input);
                switch (alt26) {
                    case 1:
                        // optional second factor: comma_wsp number
                        pushFollow(followCommaWspScale);
                        CommaWspResult commaWspResult = parseCommaWsp();
                        state._fsp--;
                        stream_comma_wsp.add(commaWspResult.getTree());
                        pushFollow(followNumberInScale660);
                        NumberResult scaleYResult = parseNumber();
                        state._fsp--;
                        stream_number.add(scaleYResult.getTree());
                        break;

                    default:
                        break;
                }
                if (1 != 0) {
                    loop25:
                    do {
                        int alt25 = 2;
                        int LA25_0 = input.LA(1);
                        if (LA25_0 == 62) {
                            alt25 = 1;
                        }


                        switch (alt25) {
                            case 1:
                                stream_WSP.add((Token) match(input, 62, followWspScale2));
                                break;

                            default:
                                break loop25;
                        }
                    } while (1 != 0);
                }

                // RPAREN is mandatory: with "scale(2" this match raises a RecognitionException,
                // and the catch below returns an error node.
                stream_RPAREN.add((Token) match(input, 47, followRparenScale668));
                returnValue.setTree(root0);
                RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(adaptor, "rule retval", returnValue != null ? returnValue.getTree() : null);

                // This is the same rewrite as in rotate. "scale(2, 3)" becomes SCALE_FUNCTION 2 3
                // RPAREN and "scale(2)" keeps a single number, so the number count (one or two) is
                // the only sign of a second factor.
                root0 = adaptor.nil();
                adaptor.addChild(root0, stream_SCALE_FUNCTION.nextNode());

                while (stream_number.hasNext()) {
                    adaptor.addChild(root0, stream_number.nextTree());
                }

                stream_number.reset();
                adaptor.addChild(root0, stream_RPAREN.nextNode());

                returnValue.setTree(root0);

                returnValue.setTree(root0);
                returnValue.setStop(input.LT(-1));
                returnValue.setTree(adaptor.rulePostProcessing(root0));
                adaptor.setTokenBoundaries(returnValue.getTree(), (Token) returnValue.getStart(), (Token) returnValue.getStop());
            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
            returnValue.setTree(adaptor.errorNode(input, (Token) returnValue.getStart(), input.LT(-1), re));
        } finally {
        }

        return returnValue;
    }

    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewX()")
    private SkewXResult skewX() {
        SkewXResult returnValue = new SkewXResult();
        returnValue.setStart(input.LT(1));
        Object root0 = null;
        Object skewXFunctionToken = null;
        Object wspToken = null;
        Object wspToken1 = null;
        Object rparenToken = null;
        Object numberResult = null;
        Object skewXFunctionTree = null;
        Object wspTree = null;
        Object wspTree1 = null;
        Object rparenTree = null;
        try {
            {
                // Unlike rotate and scale, skewX adds each matched token straight to the tree, so
                // whitespace tokens stay in its output. For example, "skewX( 30 )" yields
                // SKEWX_FUNCTION, WSP, the number tree, WSP and RPAREN.
                Object root = adaptor.nil();
                // 52: SKEWX_FUNCTION
                Token functionToken = (Token) match(input, 52, followSkewXFunctionSkewX743);
                Object functionTree = adaptor.create(functionToken);
                adaptor.addChild(root, functionTree);
                if (1 != 0) {
                    loop27:
                    do {
                        int alt27 = 2;
                        int LA27_0 = input.LA(1);
                        if (LA27_0 == 62) {
                            alt27 = 1;
                        }


                        switch (alt27) {
                            case 1:
                                Token whitespaceToken = (Token) match(input, 62, followWspSkewX1);
                                Object whitespaceTree = adaptor.create(whitespaceToken);
                                adaptor.addChild(root, whitespaceTree);
                                break;

                            default:
                                break loop27;
                        }
                    } while (1 != 0);
                }

                pushFollow(followNumberInSkewX748);
                NumberResult angleResult = parseNumber();
                state._fsp--;
                adaptor.addChild(root, angleResult.getTree());
                if (1 != 0) {
                    loop28:
                    do {
                        int alt28 = 2;
                        int LA28_0 = input.LA(1);
                        if (LA28_0 == 62) {
                            alt28 = 1;
                        }


                        switch (alt28) {
                            case 1:
                                Token whitespaceToken = (Token) match(input, 62, followWspSkewX2);
                                Object whitespaceTree = adaptor.create(whitespaceToken);
                                adaptor.addChild(root, whitespaceTree);
                                break;

                            default:
                                break loop28;
                        }
                    } while (1 != 0);
                }

                // If the closing parenthesis is missing, the exception skips the rest, and the
                // partly built tree in root is replaced by the error node.
                Token closingToken = (Token) match(input, 47, followRparenSkewX753);
                Object closingTree = adaptor.create(closingToken);
                adaptor.addChild(root, closingTree);
                returnValue.setStop(input.LT(-1));
                // No rewrite runs here, so the tree built in root is returned as is, including
                // every whitespace node.
                returnValue.setTree(adaptor.rulePostProcessing(root));
                adaptor.setTokenBoundaries(returnValue.getTree(), (Token) returnValue.getStart(), (Token) returnValue.getStop());
            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
            returnValue.setTree(adaptor.errorNode(input, (Token) returnValue.getStart(), input.LT(-1), re));
        } finally {
        }

        return returnValue;
    }

    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewY()")
    private SkewYResult skewY() {
        SkewYResult returnValue = new SkewYResult();
        returnValue.setStart(input.LT(1));
        Object root0 = null;
        Object skewYFunctionToken = null;
        Object wspToken = null;
        Object wspToken1 = null;
        Object rparenToken = null;
        Object numberResult = null;
        Object skewYFunctionTree = null;
        Object wspTree = null;
        Object wspTree1 = null;
        Object rparenTree = null;
        try {
            {
                // This rule uses the same direct construction as skewX, so its whitespace nodes
                // are kept in the result, unlike the rewritten rotate and scale trees.
                Object root = adaptor.nil();
                // 53: SKEWY_FUNCTION
                Token functionToken = (Token) match(input, 53, followSkewYFunctionSkewY765);
                Object functionTree = adaptor.create(functionToken);
                adaptor.addChild(root, functionTree);
                if (1 != 0) {
                    loop29:
                    do {
                        int alt29 = 2;
                        int LA29_0 = input.LA(1);
                        if (LA29_0 == 62) {
                            alt29 = 1;
                        }


                        switch (alt29) {
                            case 1:
                                Token whitespaceToken = (Token) match(input, 62, followWspSkewY1);
                                Object whitespaceTree = adaptor.create(whitespaceToken);
                                adaptor.addChild(root, whitespaceTree);
                                break;

                            default:
                                break loop29;
                        }
                    } while (1 != 0);
                }

                pushFollow(followNumberInSkewY770);
                NumberResult angleResult = parseNumber();
                state._fsp--;
                adaptor.addChild(root, angleResult.getTree());
                if (1 != 0) {
                    loop30:
                    do {
                        int alt30 = 2;
                        int LA30_0 = input.LA(1);
                        if (LA30_0 == 62) {
                            alt30 = 1;
                        }


                        switch (alt30) {
                            case 1:
                                Token whitespaceToken = (Token) match(input, 62, followWspSkewY2);
                                Object whitespaceTree = adaptor.create(whitespaceToken);
                                adaptor.addChild(root, whitespaceTree);
                                break;

                            default:
                                break loop30;
                        }
                    } while (1 != 0);
                }

                Token closingToken = (Token) match(input, 47, followRparenSkewY775);
                Object closingTree = adaptor.create(closingToken);
                adaptor.addChild(root, closingTree);
                returnValue.setStop(input.LT(-1));
                returnValue.setTree(adaptor.rulePostProcessing(root));
                adaptor.setTokenBoundaries(returnValue.getTree(), (Token) returnValue.getStart(), (Token) returnValue.getStop());
            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
            returnValue.setTree(adaptor.errorNode(input, (Token) returnValue.getStart(), input.LT(-1), re));
        } finally {
        }

        return returnValue;
    }
}
