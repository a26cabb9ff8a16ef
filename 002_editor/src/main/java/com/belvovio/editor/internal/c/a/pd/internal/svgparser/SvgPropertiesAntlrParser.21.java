package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.MismatchedSetException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.NoViableAltException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.RecognitionException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Token;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleTokenStream;

/**
 * This is a tree-building parser for SVG property values: path commands, coordinate sequences and
 * transform lists. Each rule method returns a result holding its start token, stop token and
 * subtree.
 */
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
    /**
     * These are token type codes. The rule methods compare raw numeric types from input.LA against
     * these values, so they must agree with the token types the input stream produces.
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
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FLOAT")
    public static final int FLOAT = 17;

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto()")
    private SmoothCurvetoReturn parseSmoothCurveto() {
        SmoothCurvetoReturn retValue = new SmoothCurvetoReturn();
        retValue.setStart(this.input.LT(1));

        Object nil;
        nil = null;
        Object _first_0 = null;
        Object _last = null;
        Object wspToken = null;
        Object wspTree = null;
        RewriteRuleTokenStream WSP = new RewriteRuleTokenStream(this.treeAdaptor, "token WSP");
        RewriteRuleElementStream smooth_curveto_ident = new RewriteRuleElementStream(this.treeAdaptor, "rule smooth_curveto_ident");
        RewriteRuleElementStream coordinate_pair_double_sequence = new RewriteRuleElementStream(this.treeAdaptor, "rule coordinate_pair_double_sequence");

        try {
            // The follow set is pushed before the subrule call so that error recovery inside it
            // knows which tokens may legally come next in this rule.
            pushFollow(followSmoothCurvetoIdentInSmoothCurveto);
            SmoothCurvetoIdentReturn smooth_curveto_ident1 = parseSmoothCurvetoIdent();

            --this.state.backtracking;

            smooth_curveto_ident.add(smooth_curveto_ident1.getTree());

            // consume any whitespace tokens
            while (true) {
                int alt48 = 2;
                int LA48_0 = this.input.LA(1);

                if (LA48_0 == 62) {
                    alt48 = 1;
                }
                switch (alt48) {
                    case 1:
                    {
                        // Whitespace tokens are collected into the WSP stream only. The rewrite
                        // below reads just the ident and coordinate streams, so whitespace between
                        // the command letter and its coordinates never reaches the tree.
                        WSP.add((Token) this.match(this.input, 62, followWspSmoothCurveto));

                    }
                    continue;

                    default:
                        break;
                }
                break;
            }

            pushFollow(followCoordinatePairDoubleSequenceInSmoothCurveto);
            CoordinatePairDoubleSequenceReturn coordinate_pair_double_sequence1 = parseCoordinatePairDoubleSequence();

            --this.state.backtracking;

            coordinate_pair_double_sequence.add(coordinate_pair_double_sequence1.getTree());

            retValue.setTree(nil);

            RewriteRuleElementStream stream_retval = new RewriteRuleElementStream(this.treeAdaptor,
                    "rule retval",
                    retValue != null ? retValue.getTree() : null);
            Object root_0 = this.treeAdaptor.nil();
            // Children are added in source order, the command ident first and then its
            // coordinates. Each stream holds exactly one subtree here, so each nextTree call is
            // made once.
            this.treeAdaptor.addChild(root_0, smooth_curveto_ident.nextTree());
            this.treeAdaptor.addChild(root_0, coordinate_pair_double_sequence.nextTree());

            retValue.setTree(root_0);

            retValue.setTree(root_0);

            // Stop is read after both subrules have run, so the node boundaries cover the ident,
            // any whitespace and all coordinates.
            retValue.setStop(this.input.LT(-1));
            retValue.setTree(this.treeAdaptor.rulePostProcessing(root_0));
            this.treeAdaptor.setBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
        } catch (RecognitionException re) {
            // Recognition errors never propagate out of this rule. The error is reported, the
            // input is resynchronised, and the tree is replaced by an error node spanning from the
            // start token to the last consumed token. Callers must inspect the returned tree to
            // detect failure.
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.treeAdaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_ident()")
    private SmoothCurvetoIdentReturn parseSmoothCurvetoIdent() {
        // The start token is captured before any matching, so the error node and the boundaries
        // can refer back to it even after a failure.
        SmoothCurvetoIdentReturn retValue = new SmoothCurvetoIdentReturn();
        retValue.setStart(this.input.LT(1));

        Object root_0 = null;
        Object _first_0 = null;
        Object _last = null;
        Object sUpperToken = null;
        Object sUpperTree = null;
        RewriteRuleTokenStream S_LOVER = new RewriteRuleTokenStream(this.treeAdaptor, "token S_LOVER");
        RewriteRuleTokenStream S_UPPER = new RewriteRuleTokenStream(this.treeAdaptor, "token S_UPPER");

        try {
            int alt21 = 2;
            int LA21_0 = this.input.LA(1);

            if (LA21_0 == 48) {
                alt21 = 1;
            } else if (LA21_0 == 49) {
                alt21 = 2;
            } else {
                // Any lookahead other than 48 or 49 fails here, including end of input. The
                // exception is caught by this method's own handler, so the caller gets an error
                // node, not an exception.
                throw new NoViableAltException("", 55, 0, this.input);
            }
            switch (alt21) {
                case 1:
                {
                    S_LOVER.add((Token) this.match(this.input, 48, followSLowerSmoothCurveto));

                    retValue.setTree(root_0);

                    RewriteRuleElementStream stream_retval = new RewriteRuleElementStream(this.treeAdaptor,
                            "rule retval",
                            retValue != null ? retValue.getTree() : null);
                    root_0 = this.treeAdaptor.nil();
                    // The matched letter token is not kept. It is replaced by an imaginary node of
                    // type 55, so token 48 always yields SMOOTH_CURVETO_REL and token 49 always
                    // yields SMOOTH_CURVETO_ABS.
                    this.treeAdaptor.addChild(root_0, this.treeAdaptor.create(55, "SMOOTH_CURVETO_REL"));

                    retValue.setTree(root_0);

                    retValue.setTree(root_0);

                }
                break;
                case 2:
                {
                    S_UPPER.add((Token) this.match(this.input, 49, followSUpperSmoothCurveto));

                    retValue.setTree(root_0);

                    RewriteRuleElementStream stream_retval = new RewriteRuleElementStream(this.treeAdaptor,
                            "rule retval",
                            retValue != null ? retValue.getTree() : null);
                    root_0 = this.treeAdaptor.nil();
                    this.treeAdaptor.addChild(root_0, this.treeAdaptor.create(54, "SMOOTH_CURVETO_ABS"));

                    retValue.setTree(root_0);

                    retValue.setTree(root_0);

                }
                break;

                default:
                    break;
            }

            retValue.setStop(this.input.LT(-1));
            retValue.setTree(this.treeAdaptor.rulePostProcessing(root_0));
            this.treeAdaptor.setBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.treeAdaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto()")
    private SmoothQuadraticBezierCurvetoReturn parseSmoothQuadraticBezierCurveto() {
        SmoothQuadraticBezierCurvetoReturn retValue = new SmoothQuadraticBezierCurvetoReturn();
        retValue.setStart(this.input.LT(1));

        Object nil;
        nil = null;
        Object _first_0 = null;
        Object _last = null;
        Object wspToken = null;
        Object wspTree = null;
        RewriteRuleTokenStream WSP = new RewriteRuleTokenStream(this.treeAdaptor, "token WSP");
        RewriteRuleElementStream smooth_quadratic_bezier_curveto_ident = new RewriteRuleElementStream(this.treeAdaptor, "rule smooth_quadratic_bezier_curveto_ident");
        RewriteRuleElementStream coordinate_pair_sequence = new RewriteRuleElementStream(this.treeAdaptor, "rule coordinate_pair_sequence");

        try {
            // The ident must be parsed before whitespace and coordinates; the rewrite at the end
            // depends on both streams having been filled in this order.
            pushFollow(followSmoothQuadraticBezierCurvetoIdentInSmoothQuadraticBezierCurveto);
            SmoothQuadraticBezierCurvetoIdentReturn smooth_quadratic_bezier_curveto_ident2 = parseSmoothQuadraticBezierCurvetoIdent();

            --this.state.backtracking;

            smooth_quadratic_bezier_curveto_ident.add(smooth_quadratic_bezier_curveto_ident2.getTree());

            // consume any whitespace tokens
            while (true) {
                int alt50 = 2;
                int LA50_0 = this.input.LA(1);

                if (LA50_0 == 62) {
                    alt50 = 1;
                }
                switch (alt50) {
                    case 1:
                    {
                        WSP.add((Token) this.match(this.input, 62, followWspSmoothQuadraticBezierCurveto));

                    }
                    continue;

                    default:
                        break;
                }
                break;
            }

            pushFollow(followCoordinatePairSequenceInSmoothQuadraticBezierCurveto);
            CoordinatePairSequenceReturn coordinate_pair_sequence3 = parseCoordinatePairSequence();

            --this.state.backtracking;

            coordinate_pair_sequence.add(coordinate_pair_sequence3.getTree());

            retValue.setTree(nil);

            RewriteRuleElementStream stream_retval = new RewriteRuleElementStream(this.treeAdaptor,
                    "rule retval",
                    retValue != null ? retValue.getTree() : null);
            Object root_0 = this.treeAdaptor.nil();
            // As in parseSmoothCurveto, whitespace collected in WSP is not emitted. The result
            // holds only the ident and the coordinate pair sequence.
            this.treeAdaptor.addChild(root_0, smooth_quadratic_bezier_curveto_ident.nextTree());
            this.treeAdaptor.addChild(root_0, coordinate_pair_sequence.nextTree());

            retValue.setTree(root_0);

            retValue.setTree(root_0);

            retValue.setStop(this.input.LT(-1));
            // The boundaries are set on the post-processed tree, so they apply to the node
            // actually returned, not to the nil root.
            retValue.setTree(this.treeAdaptor.rulePostProcessing(root_0));
            this.treeAdaptor.setBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.treeAdaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_ident()")
    private SmoothQuadraticBezierCurvetoIdentReturn parseSmoothQuadraticBezierCurvetoIdent() {
        SmoothQuadraticBezierCurvetoIdentReturn retValue = new SmoothQuadraticBezierCurvetoIdentReturn();
        retValue.setStart(this.input.LT(1));

        Object nil;
        nil = null;
        Object _first_0 = null;
        Object _last = null;

        try {
            // The nil root collects the single matched token. Post-processing then produces the
            // rule's final tree from it.
            Object root_0 = this.treeAdaptor.nil();
            // accepts either of the two token types 56..57
            {
                Token set4 = this.input.LT(1);
                // The bounds are inclusive, so exactly the two token types 56 and 57 are accepted.
                // Anything else, including end of input, goes to the mismatch branch.
                if ((this.input.LA(1) >= 56) && ((this.input.LA(1) <= 57))) {
                    this.input.consume();
                    // Here the matched token itself is copied into the tree. Consumers therefore
                    // tell the two forms apart by token type 56 or 57, not by an imaginary REL/ABS
                    // node as in parseSmoothCurvetoIdent.
                    this.treeAdaptor.addChild(root_0, this.treeAdaptor.dupNode(set4));

                    this.state.failed = false;
                } else {
                    // No expected set is recorded, so the error report cannot list which tokens
                    // would have been accepted.
                    MismatchedSetException mse = new MismatchedSetException(null, this.input);
                    throw mse;
                }

            }

            retValue.setStop(this.input.LT(-1));
            retValue.setTree(this.treeAdaptor.rulePostProcessing(root_0));
            this.treeAdaptor.setBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.treeAdaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transform()")
    private TransformReturn parseTransform() {
        TransformReturn retValue = new TransformReturn();
        retValue.setStart(this.input.LT(1));
        Object root_0 = null;

        Object nil;
        nil = null;
        Object _first_0 = null;
        Object _last = null;

        try {
            int alt31;
            // The first token alone selects the transform kind: 30 is matrix, 58 translate, 50
            // scale, 46 rotate, 52 skewX and 53 skewY. No other token can begin a transform.
            switch (this.input.LA(1)) {
                case 30:
                    alt31 = 1;
                    break;
                case 46:
                    alt31 = 4;
                    break;
                case 50:
                    alt31 = 3;
                    break;
                case 52:
                    alt31 = 5;
                    break;
                case 53:
                    alt31 = 6;
                    break;
                case 58:
                    alt31 = 2;
                    break;
                default:
                    // This is reached for any unlisted token. Because it is caught below,
                    // parseTransform returns an error node rather than throwing.
                    throw new NoViableAltException("", 21, 0, this.input);
            }
            switch (alt31) {
                case 1:
                {
                    root_0 = this.treeAdaptor.nil();

                    pushFollow(followMatrixInTransform);
                    MatrixReturn matrix7 = parseMatrix();

                    --this.state.backtracking;

                    this.treeAdaptor.addChild(root_0, matrix7.getTree());

                }
                break;
                case 2:
                {
                    root_0 = this.treeAdaptor.nil();

                    pushFollow(followTranslateInTransform);
                    TranslateReturn translate8 = translate();

                    --this.state.backtracking;

                    this.treeAdaptor.addChild(root_0, translate8.getTree());

                }
                break;
                case 3:
                {
                    root_0 = this.treeAdaptor.nil();

                    pushFollow(followScaleInTransform);
                    ScaleReturn scale9 = scale();

                    --this.state.backtracking;

                    this.treeAdaptor.addChild(root_0, scale9.getTree());

                }
                break;
                case 4:
                {
                    root_0 = this.treeAdaptor.nil();

                    pushFollow(followRotateInTransform);
                    RotateReturn rotate10 = rotate();

                    --this.state.backtracking;

                    this.treeAdaptor.addChild(root_0, rotate10.getTree());

                }
                break;
                case 5:
                {
                    root_0 = this.treeAdaptor.nil();

                    pushFollow(followSkewXInTransform);
                    SkewXReturn skewX11 = skewX();

                    --this.state.backtracking;

                    this.treeAdaptor.addChild(root_0, skewX11.getTree());

                }
                break;
                case 6:
                {
                    root_0 = this.treeAdaptor.nil();

                    pushFollow(followSkewYInTransform);
                    SkewYReturn skewY12 = skewY();

                    --this.state.backtracking;

                    this.treeAdaptor.addChild(root_0, skewY12.getTree());

                }
                break;

                default:
                    break;
            }

            retValue.setStop(this.input.LT(-1));
            retValue.setTree(this.treeAdaptor.rulePostProcessing(root_0));
            this.treeAdaptor.setBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.treeAdaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transformList()")
    private TransformListReturn parseTransformList() {
        TransformListReturn retValue = new TransformListReturn();
        retValue.setStart(this.input.LT(1));

        Object nil;
        nil = null;
        Object _first_0 = null;
        Object _last = null;

        try {
            {
                // Every child of this rule, whitespace and transforms alike, is attached to this
                // one root in input order.
                Object root_0 = this.treeAdaptor.nil();

                // leading whitespace
                while (true) {
                    int alt53 = 2;
                    int LA53_0 = this.input.LA(1);

                    if (LA53_0 == 62) {
                        alt53 = 1;
                    }
                    switch (alt53) {
                        case 1:
                        {
                            Token WSP13 = (Token) this.match(this.input, 62, followWspInTransformList);
                            Object WSP13_tree = this.treeAdaptor.dupNode(WSP13);
                            // Unlike the smooth curveto rules, which drop whitespace, this rule
                            // copies each whitespace token into the result tree as its own child.
                            this.treeAdaptor.addChild(root_0, WSP13_tree);

                        }
                        continue;

                        default:
                            break;
                    }
                    break;
                }
                // The transforms group is optional. Empty input, or input holding only whitespace,
                // parses without error and yields a tree holding only the whitespace nodes, or an
                // empty nil root.
                int alt54 = 2;
                int LA54_0 = this.input.LA(1);

                // This is the same set of six token types that parseTransform dispatches on (30,
                // 46, 50, 52, 53, 58). A transform keyword added there must also be added here.
                // Otherwise a list starting with it takes the empty branch: no error is raised and
                // its tokens are left unconsumed.
                if ((LA54_0 == 30 || LA54_0 == 46 || LA54_0 == 50 || (LA54_0 >= 52 && LA54_0 <= 53) || LA54_0 == 58)) {
                    alt54 = 1;
                }
                switch (alt54) {
                    case 1:
                        pushFollow(followTransformsInTransformList);
                        TransformsReturn transforms14 = transforms();

                        --this.state.backtracking;

                        this.treeAdaptor.addChild(root_0, transforms14.getTree());

                        // trailing whitespace
                        while (true) {
                            int alt52 = 2;
                            int LA52_0 = this.input.LA(1);

                            if (LA52_0 == 62) {
                                alt52 = 1;
                            }
                            switch (alt52) {
                                case 1:
                                {
                                    Token WSP15 = (Token) this.match(this.input, 62, followWspAfterTransformsInTransformList);
                                    Object WSP15_tree = this.treeAdaptor.dupNode(WSP15);
                                    this.treeAdaptor.addChild(root_0, WSP15_tree);

                                }
                                continue;

                                default:
                                    break;
                            }
                            break;
                        }

                        break;

                    default:
                        break;
                }

                // Stop is the last token consumed. When the list is empty, nothing is consumed,
                // and stop is the token before start.
                retValue.setStop(this.input.LT(-1));
                retValue.setTree(this.treeAdaptor.rulePostProcessing(root_0));
                this.treeAdaptor.setBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.treeAdaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    /**
     * Prediction automaton for decision 31. Every instance points at the same static tables, so
     * changing an array through one instance affects all parsers.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31")
    protected static class DFA31 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31.#ctor(BaseRecognizer)")
        public DFA31(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            // The decision number must match the decision this automaton predicts, because it
            // identifies the decision when prediction fails.
            this.decisionNumber = 31;
            eot = SvgPropertiesAntlrParser.dfa31Eot;
            eof = SvgPropertiesAntlrParser.dfa31Eof;
            min = SvgPropertiesAntlrParser.dfa31Min;
            max = SvgPropertiesAntlrParser.dfa31Max;
            accept = SvgPropertiesAntlrParser.dfa31Accept;
            special = SvgPropertiesAntlrParser.dfa31Special;
            transition = SvgPropertiesAntlrParser.dfa31Transition;
        }
    }

    /**
     * Prediction automaton for decision 43. It follows the same table-sharing rule as DFA31.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
    protected static class DFA43 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
        public DFA43(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 43;
            eot = SvgPropertiesAntlrParser.dfa43Eot;
            eof = SvgPropertiesAntlrParser.dfa43Eof;
            min = SvgPropertiesAntlrParser.dfa43Min;
            max = SvgPropertiesAntlrParser.dfa43Max;
            accept = SvgPropertiesAntlrParser.dfa43Accept;
            special = SvgPropertiesAntlrParser.dfa43Special;
            transition = SvgPropertiesAntlrParser.dfa43Transition;
        }
    }

    /**
     * Prediction automaton for decision 70. It follows the same table-sharing rule as DFA31.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class DFA70 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public DFA70(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 70;
            eot = SvgPropertiesAntlrParser.dfa70Eot;
            eof = SvgPropertiesAntlrParser.dfa70Eof;
            min = SvgPropertiesAntlrParser.dfa70Min;
            max = SvgPropertiesAntlrParser.dfa70Max;
            accept = SvgPropertiesAntlrParser.dfa70Accept;
            special = SvgPropertiesAntlrParser.dfa70Special;
            transition = SvgPropertiesAntlrParser.dfa70Transition;
        }
    }
}
