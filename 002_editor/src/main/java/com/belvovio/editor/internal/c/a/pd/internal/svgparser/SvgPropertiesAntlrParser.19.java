package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.Token;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream;

// ANTLR-based parser for SVG property values.
@DocReference(reference = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser
        extends com.belvovio.editor.internal.c.a.pd.internal.antlr.BaseParser {
    /**
     * These token type codes belong to this parser's vocabulary. The rule bodies below compare
     * against literal codes such as 62 and 39, not against these constants.
     */
    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
    public static final int CLOSEPATH = 4;

    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.COMMA")
    public static final int COMMA = 6;

    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_ABS")
    public static final int CURVETO_ABS = 7;

    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
    public static final int DEG = 9;

    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ELLIPTICAL_ARC_ABS")
    public static final int ELLIPTICAL_ARC_ABS = 11;

    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EXPONENT")
    public static final int EXPONENT = 15;

    @ConstantField
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FLOAT")
    public static final int FLOAT = 17;

    /**
     * This must be assigned before numbers() runs. That rule calls dfa14.predict on every loop
     * pass, and a null field throws NullPointerException there.
     */
    @ConstructorMarker
    @DocReference(reference = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa14")
    protected Dfa14 dfa14;

    /**
     * This must be assigned before pathSegList() runs, because that rule calls dfa43.predict to
     * decide whether the drawto loop continues.
     */
    @ConstructorMarker
    @DocReference(reference = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa43")
    protected Dfa43 dfa43;


    // Prediction DFA for decision 70.
    @ConstructorMarker
    @DocReference(reference = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class Dfa70 extends com.belvovio.editor.internal.c.a.pd.internal.antlr.DFA {
        @ApiMember
        @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public Dfa70(com.belvovio.editor.internal.c.a.pd.internal.antlr.BaseRecognizer recognizer) {
            // Binds the dfa70 tables to this recognizer. decisionNumber 70 identifies this
            // decision when prediction fails.
            this.recognizer = recognizer;
            decisionNumber = 70;
            eot = dfa70Eot;
            eof = dfa70Eof;
            min = dfa70Min;
            max = dfa70Max;
            accept = dfa70Accept;
            special = dfa70Special;
            transition = dfa70Transition;
        }
    }

    // Prediction DFA for decision 43.
    @ConstructorMarker
    @DocReference(reference = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
    protected static class Dfa43 extends com.belvovio.editor.internal.c.a.pd.internal.antlr.DFA {
        @ApiMember
        @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
        public Dfa43(com.belvovio.editor.internal.c.a.pd.internal.antlr.BaseRecognizer recognizer) {
            // Binds the dfa43 tables to this recognizer. The number 43 has to agree with the
            // decision that pathSegList predicts through this instance.
            this.recognizer = recognizer;
            decisionNumber = 43;
            eot = dfa43Eot;
            eof = dfa43Eof;
            min = dfa43Min;
            max = dfa43Max;
            accept = dfa43Accept;
            special = dfa43Special;
            transition = dfa43Transition;
        }
    }

    /**
     * Parses one or more numbers separated by comma_wsp, and returns only the number trees, in
     * input order.
     */
    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numbers()")
    private NumbersReturn numbers() {
        NumbersReturn retval = new NumbersReturn();
        retval.setStart(input.LT(1));
        Object root_0 = null;
        NumberReturn number1 = null;
        CommaWspReturn commaWsp2 = null;
        NumberReturn number3 = null;
        com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream stream_number =
                new com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream(
                        adaptor, "rule number");
        com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream stream_comma_wsp =
                new com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream(
                        adaptor, "rule comma_wsp");
        try {
            // number ( comma_wsp number )*
            pushFollow(followNumberInNumbers362);
            number1 = parseNumber();

            // Pops the follow set pushed just before parseNumber. Every pushFollow needs exactly
            // one pop, or later error recovery resynchronises on stale follow sets.
            state._fsp--;
            stream_number.add(number1.getTree());
            loop14:
            while (true) {
                // The DFA decides here rather than a single token of lookahead. Alternative 1
                // means another comma_wsp and number pair follows, and any other result ends the
                // list.
                int alt14 = dfa14.predict(input);
                switch (alt14) {
                    case 1:
                        {
                            pushFollow(followCommaWspNumbers);
                            commaWsp2 = parseCommaWsp();

                            state._fsp--;
                            stream_comma_wsp.add(commaWsp2.getTree());

                            pushFollow(followNumberInNumbers367);
                            number3 = parseNumber();

                            state._fsp--;
                            stream_number.add(number3.getTree());
                        }
                        break;

                    default:
                        break loop14;
                }
            }

            // AST rewrite: the numbers under a nil root
            retval.setTree(root_0);
            new RewriteRuleElementStream(
                    adaptor, "rule retval", retval != null ? retval.getTree() : null);

            // The rewrite keeps only the numbers. The comma_wsp trees are collected but never
            // added, so "1,2 3" yields a nil root with three number children.
            root_0 = adaptor.nil();
            while (stream_number.hasNext()) {
                adaptor.addChild(root_0, stream_number.nextTree());
            }
            // Rewinds the stream cursor after the rewrite has read every element.
            stream_number.reset();

            retval.setTree(root_0);
            retval.setTree(root_0);

            // LT(-1) is the last token consumed, so the stop token ends this rule's span instead
            // of pointing at the lookahead.
            retval.setStop(input.LT(-1));

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(
                    retval.getTree(),
                    (Token) retval.getStart(),
                    (Token) retval.getStop());
        } catch (com.belvovio.editor.internal.c.a.pd.internal.antlr.RecognitionException re) {
            // Unlike the other rules here, this one calls neither reportError nor recover. The
            // tree comes from invalidFallback, which receives the number trees collected before
            // the failure.
            retval.setTree(invalidFallback(25, "INVALID_INPUT", re, stream_number));
        }
        return retval;
    }

    /**
     * Parses an optional path made of a moveto followed by any drawto commands, with whitespace
     * allowed before, between and after them.
     */
    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.pathSegList()")
    private PathSegListReturn pathSegList() {
        PathSegListReturn retval = new PathSegListReturn();
        retval.setStart(input.LT(1));
        Object root_0 = null;
        Token WSP4 = null;
        Token WSP5 = null;
        Token WSP6 = null;
        MovetoReturn moveto7 = null;
        DrawtoCommandReturn drawtoCommand8 = null;
        com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleTokenStream stream_WSP =
                new com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleTokenStream(
                        adaptor, "token WSP");
        com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream stream_moveto =
                new com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream(
                        adaptor, "rule moveto");
        com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream stream_drawto_command =
                new com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream(
                        adaptor, "rule drawto_command");
        try {
            // ( WSP )* ( moveto ( ( WSP )* drawto_command )* ( WSP )* )?
            {
                // ( WSP )*
                loop1:
                while (true) {
                    int alt1 = 2;
                    // Token 62 is the type collected into stream_WSP. Leading whitespace is
                    // consumed here and never reaches the tree.
                    int LA1_0 = input.LA(1);
                    if ((LA1_0 == 62)) {
                        alt1 = 1;
                    }
                    switch (alt1) {
                        case 1:
                            {
                                WSP4 = (Token) match(input, 62, followWspPathSegList1);
                                stream_WSP.add(WSP4);
                            }
                            break;

                        default:
                            break loop1;
                    }
                }

                // optional moveto with its drawto commands
                int alt5 = 2;
                int LA5_0 = input.LA(1);
                // Only tokens 34 and 35 start a moveto. Any other lookahead, including end of
                // input, skips the whole group, so empty or all-whitespace input gives an empty
                // nil root.
                if (((LA5_0 >= 34 && LA5_0 <= 35))) {
                    alt5 = 1;
                }
                switch (alt5) {
                    case 1:
                        {
                            pushFollow(followMovetoInPathSegList);
                            moveto7 = parseMoveto();

                            state._fsp--;
                            stream_moveto.add(moveto7.getTree());
                            // ( ( WSP )* drawto_command )*
                            loop3:
                            while (true) {
                                int alt3 = 2;
                                // A single WSP token cannot tell whether another drawto command
                                // follows or only trailing whitespace (loop4) remains, so the
                                // dfa43 prediction decides. Alternative 1 continues the loop.
                                switch (dfa43.predict(input)) {
                                    case 1:
                                        {
                                            // ( WSP )*
                                            loop2:
                                            while (true) {
                                                int alt2 = 2;
                                                int LA2_0 = input.LA(1);
                                                if (
                                                        (LA2_0 == 62
                                                        )) {
                                                    alt2 = 1;


                                                }
                                                switch (alt2) {
                                                    case 1:
                                                        {
                                                            WSP5 = (Token) match(input, 62, followWspPathSegList2);
                                                            stream_WSP.add(WSP5);


                                                        }
                                                        break;

                                                    default:
                                                        break loop2;
                                                }
                                            }


                                            pushFollow(followDrawtoCommandInPathSegList);
                                            drawtoCommand8 = parseDrawtoCommand();

                                            state._fsp--;
                                            stream_drawto_command.add(drawtoCommand8.getTree());
                                        }
                                        break;

                                    default:
                                        break loop3;
                                }
                            }

                            // ( WSP )*
                            loop4:
                            while (true) {
                                int alt4 = 2;
                                int LA4_0 = input.LA(1);
                                if (
                                        (LA4_0 == 62
                                        )) {
                                    alt4 = 1;
                                }
                                switch (alt4) {
                                    case 1:
                                        {
                                            WSP6 = (Token) match(input, 62, followWspPathSegList3);
                                            stream_WSP.add(WSP6);

                                        }
                                        break;

                                    default:
                                        break loop4;
                                }
                            }

                        }
                        break;

                    default:
                        break;
                }

                // AST rewrite: moveto followed by the drawto commands under a nil root
                retval.setTree(root_0);
                new RewriteRuleElementStream(
                        adaptor, "rule retval", retval != null ? retval.getTree() : null);

                root_0 = adaptor.nil();
                // Drawto commands are collected only after a moveto, so whenever this condition
                // holds the moveto stream holds its single element. The whitespace tokens are left
                // out.
                if (stream_moveto.hasNext() || stream_drawto_command.hasNext()) {
                    adaptor.addChild(root_0, stream_moveto.nextTree());
                    while (stream_drawto_command.hasNext()) {
                        adaptor.addChild(
                                root_0, stream_drawto_command.nextTree());

                    }
                    stream_drawto_command.reset();

                }
                stream_moveto.reset();
                stream_drawto_command.reset();

                retval.setTree(root_0);
                retval.setTree(root_0);

            }

            retval.setStop(input.LT(-1));

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(
                    retval.getTree(),
                    (Token) retval.getStart(),
                    (Token) retval.getStop());
        } catch (com.belvovio.editor.internal.c.a.pd.internal.antlr.RecognitionException re) {
            // reportError records the failure and recover skips tokens toward the follow set. The
            // error node then spans from this rule's start to the last consumed token, so the
            // caller still receives a tree and carries on.
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        return retval;
    }

    /**
     * Parses a number immediately followed by a token of type 39.
     */
    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.percentage()")
    private PercentageReturn percentage() {
        PercentageReturn retval = new PercentageReturn();
        retval.setStart(input.LT(1));
        Object root_0 = null;
        Token PERCENT10 = null;
        NumberReturn number9 = null;

        Object PERCENT10_tree = null;

        try {
            // number PERCENT
            {
                // This rule has no rewrite. The number tree and the type-39 token become sibling
                // children of the nil root, in that order.
                root_0 = adaptor.nil();

                pushFollow(followNumberInPercentage222);
                number9 = parseNumber();

                state._fsp--;
                adaptor.addChild(root_0, number9.getTree());
                PERCENT10 =
                        (Token)
                                match(input, 39, followPercentPercentage224);
                PERCENT10_tree =
                        adaptor.create(PERCENT10);
                adaptor.addChild(root_0, PERCENT10_tree);

            }

            retval.setStop(input.LT(-1));

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        }
        catch (com.belvovio.editor.internal.c.a.pd.internal.antlr
                       .RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree(
                    adaptor.errorNode(
                            input, (Token) retval.getStart(),
                            input.LT(-1),
                            re));
        }
        return retval;
    }

    /**
     * Parses a quadratic curveto command: its identifier, optional whitespace, then a
     * coordinate_pair_double_sequence.
     */
    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto()")
    private QuadraticBezierCurvetoReturn quadraticBezierCurveto() {
        QuadraticBezierCurvetoReturn retval = new QuadraticBezierCurvetoReturn();
        retval.setStart(input.LT(1));
        Object root_0 = null;
        Token WSP14 = null;
        QuadraticBezierCurvetoIdentReturn quadratic_bezier_curveto_ident13 =
                null;
        CoordinatePairDoubleSequenceReturn
                coordinate_pair_double_sequence15 =
                null;

        com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleTokenStream stream_WSP =
                new com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleTokenStream(
                        adaptor, "token WSP");
        com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream stream_quadratic_bezier_curveto_ident =
                new RewriteRuleElementStream(
                        adaptor, "rule quadratic_bezier_curveto_ident");
        com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream stream_coordinate_pair_double_sequence =
                new RewriteRuleElementStream(
                        adaptor, "rule coordinate_pair_double_sequence");
        try {
            // quadratic_bezier_curveto_ident ( WSP )* coordinate_pair_double_sequence
            {
                pushFollow(
                        followQuadraticBezierCurvetoIdent);
                quadratic_bezier_curveto_ident13 =
                        quadraticBezierCurvetoIdent();

                state._fsp--;
                stream_quadratic_bezier_curveto_ident
                        .add(
                                quadratic_bezier_curveto_ident13
                                        .getTree());
                // ( WSP )*

                loop34:
                while (true) {
                    // Whitespace between the identifier and the coordinates is optional and is
                    // dropped by the rewrite below.
                    int alt34 = 2;
                    int LA34_0 = input.LA(1);
                    if ((LA34_0 == 62)) {
                        alt34 = 1;


                    }
                    switch (alt34) {
                        case 1:
                            {
                                WSP14 = (Token) match(input, 62, followWspQuadraticBezierCurveto);
                                stream_WSP.add(WSP14);

                            }
                            break;

                        default:
                            break loop34;
                    }
                }


                pushFollow(followQuadraticBezierCurveto);
                coordinate_pair_double_sequence15 =
                        parseCoordinatePairDoubleSequence();

                state._fsp--;
                stream_coordinate_pair_double_sequence
                        .add(
                                coordinate_pair_double_sequence15
                                        .getTree());

                // AST rewrite: the ident followed by the coordinate pairs under a nil root
                retval.setTree(root_0);
                new RewriteRuleElementStream(
                        adaptor, "rule retval", retval != null ? retval.getTree() : null);

                // The result is the identifier node followed by the coordinate sequence. nextTree
                // is called once per stream, matching the single element each one received.
                root_0 = adaptor.nil();
                {
                    adaptor.addChild(
                            root_0,
                            stream_quadratic_bezier_curveto_ident
                                    .nextTree());
                    adaptor.addChild(
                            root_0,
                            stream_coordinate_pair_double_sequence
                                    .nextTree());

                }

                retval.setTree(root_0);
                retval.setTree(root_0);

            }

            retval.setStop(input.LT(-1));

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (com.belvovio.editor.internal.c.a.pd.internal.antlr
                .RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        return retval;
    }

    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_ident()")
    private QuadraticBezierCurvetoIdentReturn quadraticBezierCurvetoIdent() {
        QuadraticBezierCurvetoIdentReturn retval = new QuadraticBezierCurvetoIdentReturn();
        retval.setStart(input.LT(1));
        Object root_0 = null;
        Token set16 = null;

        try {
            // one token of type 43 or 44
            {
                // Accepts exactly one token of type 43 or 44, and that token becomes the rule's
                // only child.
                root_0 = adaptor.nil();

                set16 =
                        input.LT(1);
                if (
                        (input.LA(1) >= 43 && input.LA(1) <= 44)) {
                    input.consume();
                    adaptor.addChild(
                            root_0,
                            adaptor
                                    .create(set16));
                    state.failed = false;
                }
                else {
                    // The exception carries no expected set. It is caught just below, so the
                    // caller gets an error node instead of an exception.
                    throw new com.belvovio.editor.internal.c.a.pd.internal.antlr
                            .MismatchedSetException(null, input);
                }

            }

            retval.setStop(input.LT(-1));

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        } catch (com.belvovio.editor.internal.c.a.pd.internal.antlr
                .RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        return retval;
    }

    /**
     * Parses exactly four numbers with a comma_wsp between each pair, and keeps only the numbers.
     */
    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rect()")
    private RectReturn rect() {
        RectReturn retval = new RectReturn();
        retval.setStart(input.LT(1));
        Object root_0 = null;
        NumberReturn number17 = null;
        CommaWspReturn commaWsp18 = null;
        NumberReturn number19 = null;
        CommaWspReturn commaWsp20 = null;
        NumberReturn number21 = null;
        CommaWspReturn commaWsp22 = null;
        NumberReturn number23 = null;
        com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream stream_number =
                new com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream(
                        adaptor, "rule number");
        com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream stream_comma_wsp =
                new com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream(
                        adaptor, "rule comma_wsp");
        try {
            // number comma_wsp number comma_wsp number comma_wsp number
            {
                // None of the seven parts is optional, so three values, or a missing separator,
                // fail the whole rule and end in the catch below.
                pushFollow(followNumberInRect80);
                number17 = parseNumber();

                state._fsp--;
                stream_number.add(number17.getTree());
                pushFollow(followCommaWspRect1);
                commaWsp18 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(commaWsp18.getTree());
                pushFollow(followNumberInRect84);
                number19 = parseNumber();

                state._fsp--;
                stream_number.add(number19.getTree());
                pushFollow(followCommaWspRect2);
                commaWsp20 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(commaWsp20.getTree());
                pushFollow(followNumberInRect88);
                number21 = parseNumber();

                state._fsp--;
                stream_number.add(number21.getTree());
                pushFollow(followCommaWspRect3);
                commaWsp22 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(commaWsp22.getTree());
                pushFollow(followNumberInRect92);
                number23 = parseNumber();

                state._fsp--;
                stream_number.add(number23.getTree());

                // AST rewrite: the four numbers under a nil root
                retval.setTree(root_0);
                new RewriteRuleElementStream(
                        adaptor, "rule retval", retval != null ? retval.getTree() : null);

                // The separators are dropped. Both "0 0 100 50" and "0,0,100,50" yield a nil root
                // with four number children in input order.
                root_0 = adaptor.nil();
                while (stream_number.hasNext()) {
                    adaptor.addChild(root_0, stream_number.nextTree());
                }
                stream_number.reset();

                retval.setTree(root_0);
                retval.setTree(root_0);

            }

            retval.setStop(input.LT(-1));

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(
                    retval.getTree(),
                    (Token) retval.getStart(),
                    (Token) retval.getStop());
        } catch (com.belvovio.editor.internal.c.a.pd.internal.antlr
                 .RecognitionException re) {
            // As in the other rules, the failure is reported and recovered here, and an error node
            // replaces the partial tree.
            reportError(re);
            recover(input, re);
            retval.setTree(
                    adaptor.errorNode(
                            input, (Token) retval.getStart(),
                            input.LT(-1), re));
        }
        return retval;
    }
}
