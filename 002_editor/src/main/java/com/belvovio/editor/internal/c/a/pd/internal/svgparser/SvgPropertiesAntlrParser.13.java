package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.NoViableAltException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.RecognitionException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Token;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream;

/**
 * SvgPropertiesAntlrParser - ANTLR generated parser.
 */
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
    /**
     * Token type codes. They are compared with types read from the token stream, for example COMMA
     * in match, so each must equal the number the lexer assigns to that token.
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

    /**
     * Decision DFA for comma_wsp. It must be set before parseCommaWsp runs, since that rule calls
     * predict on it unconditionally.
     */
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa40")
    protected Dfa40 dfa40;

    /**
     * Binds the static dfa43 tables to decision 43 for the given recognizer. Every instance shares
     * the same tables, so changing one array changes prediction for all parsers.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
    protected static class Dfa43 extends DFA {
        /**
         * ctor
         *
         * @param recognizer the recognizer
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
        public Dfa43(BaseRecognizer recognizer) {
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

    /**
     * dfa20.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20")
    protected static class Dfa20 extends DFA {

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20.#ctor(BaseRecognizer)")
        public Dfa20(BaseRecognizer recognizer) {
            // Same pattern for decision 20. The decision number is what errors raised from this
            // DFA report.
            this.recognizer = recognizer;
            this.decisionNumber = 20;
            this.eot = dfa20Eot;
            this.eof = dfa20Eof;
            this.min = dfa20Min;
            this.max = dfa20Max;
            this.accept = dfa20Accept;
            this.special = dfa20Special;
            this.transition = dfa20Transition;
        }
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.comma_wsp()")
    private CommaWspResult parseCommaWsp() {
        CommaWspResult result = new CommaWspResult();
        // The start token is captured before anything is consumed, so the token boundaries set at
        // the end cover the whole rule.
        result.setStart(this.tokenStream.lookahead(1));

        Object root_0 = null;

        Token wsp1 = null;
        Token wsp2 = null;
        Token comma3 = null;
        Token wsp4 = null;

        Object wsp1_tree = null;
        Object wsp2_tree = null;
        Object comma3_tree = null;
        Object wsp4_tree = null;

        try {
            {
                // dfa40 chooses between the two forms of comma_wsp. Alternative 1 is one or more
                // tokens of type 62 with no comma. Alternative 2 is optional type-62 tokens, one
                // COMMA, then optional type-62 tokens. Both forms can start with the same type-62
                // tokens, so one token of lookahead cannot tell them apart; that is why a DFA
                // makes the choice.
                switch (this.dfa40.predict(this.tokenStream)) {
                    case 1: {

                        root_0 = this.adaptor.createEmptyNode();
                        int cnt35 = 0;

                        if (true) {

                            while (true) {
                                int alt35 = 2;
                                if (this.tokenStream.tokenType(1) == 62) {
                                    alt35 = 1;
                                }


                                // Case 1 consumes one type-62 token and loops. The default leaves
                                // the switch, and the break below ends the loop.
                                switch (alt35) {
                                    case 1: {

                                        wsp1 = (Token) match(this.tokenStream, 62, followWspInCommaWsp1);
                                        wsp1_tree = this.adaptor.createNode(wsp1);
                                        this.adaptor.addChild(root_0, wsp1_tree);

                                        cnt35++;
                                    }
                                    continue;
                                    default:
                                        // Alternative 1 must match at least one type-62 token. If
                                        // the loop stops with cnt35 still zero, the rule fails
                                        // with a NoViableAltException, and the catch below turns
                                        // it into an error node.
                                        if (cnt35 >= 1)
                                            break;
                                        throw new NoViableAltException(37, this.tokenStream);
                                }
                                break;
                            }
                        }

                    }
                    break;
                    case 2: {

                        root_0 = this.adaptor.createEmptyNode();
                        if (true) {

                            while (true) {
                                int alt36 = 2;
                                if (this.tokenStream.tokenType(1) == 62) {
                                    alt36 = 1;
                                }

                                switch (alt36) {
                                    case 1: {

                                        wsp2 = (Token) match(this.tokenStream, 62, followWspInCommaWsp2);
                                        wsp2_tree = this.adaptor.createNode(wsp2);
                                        this.adaptor.addChild(root_0, wsp2_tree);

                                    }
                                    continue;
                                    default:
                                        break;
                                }
                                break;
                            }
                        }

                        // In alternative 2 the COMMA is mandatory, with optional type-62 tokens on
                        // either side.
                        comma3 = (Token) match(this.tokenStream, COMMA, followCommaInCommaWsp);
                        comma3_tree = this.adaptor.createNode(comma3);
                        this.adaptor.addChild(root_0, comma3_tree);

                        if (true) {

                            while (true) {
                                int alt37 = 2;
                                if (this.tokenStream.tokenType(1) == 62) {
                                    alt37 = 1;
                                }

                                switch (alt37) {
                                    case 1: {

                                        wsp4 = (Token) match(this.tokenStream, 62, followWspInCommaWsp3);
                                        wsp4_tree = this.adaptor.createNode(wsp4);
                                        this.adaptor.addChild(root_0, wsp4_tree);

                                    }
                                    continue;
                                    default:
                                        break;
                                }
                                break;
                            }
                        }

                    }
                    break;
                    // For any other prediction nothing is matched and root_0 stays null. The end
                    // boundary then becomes the token before the rule's start.
                    default:
                        ;
                }

                // lookahead(-1) is the last token consumed; it closes the token range of the
                // result tree.
                result.setEnd(this.tokenStream.lookahead(-1));

                result.setTree(this.adaptor.rulePostProcess(root_0));
                this.adaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
                        (Token) result.getEnd());
            }
        } catch (RecognitionException re) {
            // On a recognition error the error is reported and recover skips tokens. The tree then
            // becomes an error node spanning from the rule's first token to the last consumed one,
            // so any partial tree is discarded.
            reportError(re);
            recover(this.tokenStream, re);

            result.setTree(this.adaptor.errorNode(this.tokenStream, (Token) result.getStart(),
                    this.tokenStream.lookahead(-1), re));
        } finally {
        }
        return result;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair()")
    private CoordinatePairResult parseCoordinatePair() {
        CoordinatePairResult result = new CoordinatePairResult();
        result.setStart(this.tokenStream.lookahead(1));

        Object root_0 = null;

        NumberResult number4 = null;
        CommaWspResult comma_wsp5 = null;
        NumberResult number6 = null;
        RewriteRuleElementStream stream_number = new RewriteRuleElementStream(this.adaptor, "rule number");
        RewriteRuleElementStream stream_comma_wsp = new RewriteRuleElementStream(this.adaptor, "rule comma_wsp");
        try {
            {
                this.pushFollow(followNumberInCoordinatePair);
                number4 = this.parseNumber();

                // Pops the follow set pushed just before the call. Each pushFollow must be matched
                // by exactly one pop, or error recovery in later rules would see the wrong follow
                // sets.
                this.state.followingStackPointer--;
                stream_number.add(number4.getTree());
                // The separator is optional. It is parsed only when the next token is COMMA or
                // type 62, so the second number may also follow the first directly.
                int alt33 = 2;
                switch (this.tokenStream.tokenType(1)) {
                    case COMMA:
                    case 62: {
                        alt33 = 1;
                    }
                    break;
                }

                switch (alt33) {
                    case 1: {

                        this.pushFollow(followCommaWspInCoordinatePair);
                        comma_wsp5 = this.parseCommaWsp();

                        this.state.followingStackPointer--;
                        stream_comma_wsp.add(comma_wsp5.getTree());
                    }
                    break;
                }

                this.pushFollow(followSecondNumberInCoordinatePair);
                number6 = this.parseNumber();

                this.state.followingStackPointer--;
                stream_number.add(number6.getTree());

                // AST REWRITE
                // elements: number
                // rule labels: retval
                result.setTree(root_0);
                RewriteRuleElementStream stream_retval = new RewriteRuleElementStream(this.adaptor, "rule retval",
                        (result != null ? (Object) result.getTree() : null));

                // The rewrite keeps only the number subtrees. A fresh empty root receives both
                // numbers in input order, and the comma_wsp tree collected above is never added.
                // For "3, 4" the result is a list of two number nodes, 3 and 4.
                root_0 = this.adaptor.createEmptyNode();

                while (stream_number.hasNext()) {
                    this.adaptor.addChild(root_0, stream_number.nextTree());

                }
                stream_number.reset();

                result.setTree(root_0);

                result.setTree(root_0);

                result.setEnd(this.tokenStream.lookahead(-1));

                result.setTree(this.adaptor.rulePostProcess(root_0));
                // Records which input tokens the post-processed tree covers, using the start and
                // end captured above.
                this.adaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
                        (Token) result.getEnd());
            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(this.tokenStream, re);

            result.setTree(this.adaptor.errorNode(this.tokenStream, (Token) result.getStart(),
                    this.tokenStream.lookahead(-1), re));
        } finally {
        }
        return result;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double()")
    private CoordinatePairDoubleResult parseCoordinatePairDouble() {
        CoordinatePairDoubleResult result = new CoordinatePairDoubleResult();
        result.setStart(this.tokenStream.lookahead(1));

        Object root_0 = null;

        CoordinatePairResult coordinate_pair7 = null;
        CommaWspResult comma_wsp8 = null;
        CoordinatePairResult coordinate_pair9 = null;
        RewriteRuleElementStream stream_coordinate_pair = new RewriteRuleElementStream(this.adaptor,
                "rule coordinate_pair");
        RewriteRuleElementStream stream_comma_wsp = new RewriteRuleElementStream(this.adaptor, "rule comma_wsp");
        try {
            {
                this.pushFollow(followCoordinatePairDouble);
                coordinate_pair7 = this.parseCoordinatePair();

                this.state.followingStackPointer--;
                stream_coordinate_pair.add(coordinate_pair7.getTree());
                int alt34 = 2;
                switch (this.tokenStream.tokenType(1)) {
                    case COMMA:
                    case 62: {
                        alt34 = 1;
                    }
                    break;
                }

                switch (alt34) {
                    case 1: {

                        this.pushFollow(followCommaWspInCoordinatePairDouble);
                        comma_wsp8 = this.parseCommaWsp();

                        this.state.followingStackPointer--;
                        stream_comma_wsp.add(comma_wsp8.getTree());
                    }
                    break;
                }

                this.pushFollow(followCoordinatePairDoubleEnd);
                coordinate_pair9 = this.parseCoordinatePair();

                this.state.followingStackPointer--;
                stream_coordinate_pair.add(coordinate_pair9.getTree());

                // AST REWRITE
                // elements: coordinate_pair
                // rule labels: retval
                result.setTree(root_0);
                RewriteRuleElementStream stream_retval = new RewriteRuleElementStream(this.adaptor, "rule retval",
                        (result != null ? (Object) result.getTree() : null));

                // Same rewrite shape one level up: the root gets the two coordinate_pair subtrees,
                // each holding two numbers, and the separator is dropped. For "1,2 3,4" that is
                // two children with two numbers each.
                root_0 = this.adaptor.createEmptyNode();

                while (stream_coordinate_pair.hasNext()) {
                    this.adaptor.addChild(root_0, stream_coordinate_pair.nextTree());

                }
                stream_coordinate_pair.reset();

                result.setTree(root_0);

                result.setTree(root_0);

                result.setEnd(this.tokenStream.lookahead(-1));

                result.setTree(this.adaptor.rulePostProcess(root_0));
                this.adaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
                        (Token) result.getEnd());
            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(this.tokenStream, re);

            result.setTree(this.adaptor.errorNode(this.tokenStream, (Token) result.getStart(),
                    this.tokenStream.lookahead(-1), re));
        } finally {
        }
        return result;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_sequence()")
    private CoordinatePairDoubleSequenceResult parseCoordinatePairDoubleSequence() {
        CoordinatePairDoubleSequenceResult result = new CoordinatePairDoubleSequenceResult();
        result.setStart(this.tokenStream.lookahead(1));

        Object root_0 = null;

        CoordinatePairDoubleResult coordinate_pair_double10 = null;
        CommaWspResult comma_wsp11 = null;
        CoordinatePairDoubleResult coordinate_pair_double12 = null;
        RewriteRuleElementStream stream_coordinate_pair_double = new RewriteRuleElementStream(this.adaptor,
                "rule coordinate_pair_double");
        RewriteRuleElementStream stream_comma_wsp = new RewriteRuleElementStream(this.adaptor, "rule comma_wsp");
        try {
            {
                this.pushFollow(followCoordinatePairDoubleSequence1);
                coordinate_pair_double10 = this.parseCoordinatePairDouble();

                this.state.followingStackPointer--;
                stream_coordinate_pair_double.add(coordinate_pair_double10.getTree());
                while (true) {
                    // After the first coordinate_pair_double, the loop repeats only while the DFA
                    // predicts another one. The optional separator is consumed only after that
                    // prediction, so when the DFA ends the loop nothing further is taken from the
                    // stream.
                    switch (this.coordinatePairDoubleSequenceDfa.predict(this.tokenStream)) {
                        case 1: {

                            int alt35 = 2;
                            switch (this.tokenStream.tokenType(1)) {
                                case COMMA:
                                case 62: {
                                    alt35 = 1;
                                }
                                break;
                            }

                            switch (alt35) {
                                case 1: {

                                    this.pushFollow(followCommaWspInCoordinatePairDoubleSequence);
                                    comma_wsp11 = this.parseCommaWsp();

                                    this.state.followingStackPointer--;
                                    stream_comma_wsp.add(comma_wsp11.getTree());
                                }
                                break;
                            }

                            this.pushFollow(followCoordinatePairDoubleSequence2);
                            coordinate_pair_double12 = this.parseCoordinatePairDouble();

                            this.state.followingStackPointer--;
                            stream_coordinate_pair_double.add(coordinate_pair_double12.getTree());
                        }
                        continue;
                        default:
                            break;
                    }
                    break;
                }

                // AST REWRITE
                // elements: coordinate_pair_double
                // rule labels: retval
                result.setTree(root_0);
                RewriteRuleElementStream stream_retval = new RewriteRuleElementStream(this.adaptor, "rule retval",
                        (result != null ? (Object) result.getTree() : null));

                // The root becomes a flat list of every coordinate_pair_double in input order. For
                // "1,2 3,4 5,6 7,8" the root gets two children, each holding two coordinate pairs.
                root_0 = this.adaptor.createEmptyNode();

                while (stream_coordinate_pair_double.hasNext()) {
                    this.adaptor.addChild(root_0, stream_coordinate_pair_double.nextTree());

                }
                stream_coordinate_pair_double.reset();

                result.setTree(root_0);

                result.setTree(root_0);

                result.setEnd(this.tokenStream.lookahead(-1));

                result.setTree(this.adaptor.rulePostProcess(root_0));
                this.adaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
                        (Token) result.getEnd());
            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(this.tokenStream, re);

            result.setTree(this.adaptor.errorNode(this.tokenStream, (Token) result.getStart(),
                    this.tokenStream.lookahead(-1), re));
        } finally {
        }
        return result;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_sequence()")
    private CoordinatePairSequenceResult parseCoordinatePairSequence() {
        CoordinatePairSequenceResult result = new CoordinatePairSequenceResult();
        result.setStart(this.tokenStream.lookahead(1));

        Object root_0 = null;

        CoordinatePairResult coordinate_pair14 = null;
        CommaWspResult comma_wsp15 = null;
        CoordinatePairResult coordinate_pair16 = null;
        RewriteRuleElementStream stream_coordinate_pair = new RewriteRuleElementStream(this.adaptor,
                "rule coordinate_pair");
        RewriteRuleElementStream stream_comma_wsp = new RewriteRuleElementStream(this.adaptor, "rule comma_wsp");
        try {
            {
                this.pushFollow(followCoordinatePairSequence1);
                coordinate_pair14 = this.parseCoordinatePair();

                this.state.followingStackPointer--;
                stream_coordinate_pair.add(coordinate_pair14.getTree());
                while (true) {
                    // Same loop shape for single coordinate pairs. For "1,2 3,4 5,6" the loop runs
                    // twice after the first pair, giving three coordinate_pair subtrees.
                    switch (this.coordinatePairSequenceDfa.predict(this.tokenStream)) {
                        case 1: {

                            int alt34 = 2;
                            switch (this.tokenStream.tokenType(1)) {
                                case COMMA:
                                case 62: {
                                    alt34 = 1;
                                }
                                break;
                            }

                            switch (alt34) {
                                case 1: {

                                    this.pushFollow(followCommaWspInCoordinatePairSequence);
                                    comma_wsp15 = this.parseCommaWsp();

                                    this.state.followingStackPointer--;
                                    stream_comma_wsp.add(comma_wsp15.getTree());
                                }
                                break;
                            }

                            this.pushFollow(followCoordinatePairSequence2);
                            coordinate_pair16 = this.parseCoordinatePair();

                            this.state.followingStackPointer--;
                            stream_coordinate_pair.add(coordinate_pair16.getTree());
                        }
                        continue;
                        default:
                            break;
                    }
                    break;
                }

                // AST REWRITE
                // elements: coordinate_pair
                // rule labels: retval
                result.setTree(root_0);
                RewriteRuleElementStream stream_retval = new RewriteRuleElementStream(this.adaptor,
                        "rule retval", (result != null ? (Object) result.getTree() : null));

                root_0 = this.adaptor.createEmptyNode();

                while (stream_coordinate_pair.hasNext()) {
                    this.adaptor.addChild(root_0, stream_coordinate_pair.nextTree());

                }
                stream_coordinate_pair.reset();

                result.setTree(root_0);

                result.setTree(root_0);

                result.setEnd(this.tokenStream.lookahead(-1));

                result.setTree(this.adaptor.rulePostProcess(root_0));
                this.adaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
                        (Token) result.getEnd());
            }
        } catch (RecognitionException re) {
            // Unlike the other rules, this catch does not call reportError or recover. The
            // returned tree comes from invalidFallback, which receives the pairs collected so far
            // in stream_coordinate_pair.
            result.setTree(invalidFallback(25, "INVALID_INPUT", re, stream_coordinate_pair));
        } finally {
        }
        return result;
    }

    /**
     * Same pattern for decision 70, again sharing its static tables across instances.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class Dfa70 extends DFA {

        /**
         * ctor
         *
         * @param recognizer the recognizer
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public Dfa70(BaseRecognizer recognizer) {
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
}
