package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.MismatchedSetException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.RecognitionException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Token;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleElementStream;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleTokenStream;

// Generated parser for SVG property values; each rule builds its result tree through the tree adaptor.
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
    /**
     * These values must stay in step with the literal token types tested in the rule methods, for
     * example 6 for COMMA and the range starting at CURVETO_ABS in curvetoIdent.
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
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FLOAT")
    public static final int FLOAT = 17;
    /**
     * Prediction tables for the optional repetition in coordinateSequence; they are consulted once
     * per loop pass.
     */
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa58")
    protected Dfa58 dfa58;
    /**
     * Prediction tables for the optional repetition in coordinatePairTripletSequence.
     */
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa62")
    protected Dfa62 dfa62;

    /**
     * DFA bound to decision 70. The constructor only wires the shared static tables and the owning
     * recognizer into the base DFA fields.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class Dfa70 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public Dfa70(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // The decision number identifies which grammar decision these tables belong to, so it
            // must match the tables assigned below.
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

    /**
     * DFA bound to decision 43. It is wired the same way as Dfa70, from its own static tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
    protected static class Dfa43 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
        public Dfa43(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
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
     * Parses exactly three coordinate pairs, with an optional comma or whitespace separator after
     * the first and the second.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet()")
    private CoordinatePairTripletReturn coordinatePairTriplet() {
        CoordinatePairTripletReturn coordinatePairTripletReturn = new CoordinatePairTripletReturn();
        coordinatePairTripletReturn.setStart(tokenStream.lookAheadToken(1));
        Object placeholder = null;
        Object placeholder1 = null;
        Object placeholder2 = null;
        Object placeholder3 = null;
        Object placeholder4 = null;
        Object placeholder5 = null;
        RewriteRuleElementStream coordinatePairStream = new RewriteRuleElementStream(treeAdaptor,
                "rule coordinate_pair");
        RewriteRuleElementStream commaWspStream = new RewriteRuleElementStream(treeAdaptor,
                "rule comma_wsp");
        try {
            try {
                // Every pushFollow is matched by a decrement of followStackPointer right after the
                // call returns. Error recovery reads this stack, so an unbalanced push would leave
                // a stale follow set for later rules.
                pushFollow(followCoordinatePairTriplet1);
                CoordinatePairReturn coordinatePairReturn = parseCoordinatePair();
                state.followStackPointer--;
                coordinatePairStream.add(coordinatePairReturn.getTree());
                int alt = 2;
                int nextToken = tokenStream.lookAhead(1);
                // The separator between pairs is optional. It is parsed only when the next token
                // is a comma (6, the COMMA constant) or whitespace (62). Any other token means the
                // next pair starts immediately.
                if (nextToken == 6 || nextToken == 62) {
                    alt = 1;
                }
                switch (alt) {
                    case 1:
                        {
                            pushFollow(followCommaWspInCoordinatePairTriplet1);
                            CommaWspReturn commaWspReturn = parseCommaWsp();
                            state.followStackPointer--;
                            commaWspStream.add(commaWspReturn.getTree());
                            break;
                        }
                    default:
                        break;
                }
                pushFollow(followCoordinatePairTriplet2);
                CoordinatePairReturn nextCoordinatePairReturn = parseCoordinatePair();
                state.followStackPointer--;
                coordinatePairStream.add(nextCoordinatePairReturn.getTree());
                int alt2 = 2;
                int nextToken2 = tokenStream.lookAhead(1);
                if (nextToken2 == 6 || nextToken2 == 62) {
                    alt2 = 1;
                }
                switch (alt2) {
                    case 1:
                        {
                            pushFollow(followCommaWspInCoordinatePairTriplet2);
                            CommaWspReturn commaWspReturn = parseCommaWsp();
                            state.followStackPointer--;
                            commaWspStream.add(commaWspReturn.getTree());
                            break;
                        }
                    default:
                        break;
                }
                pushFollow(followCoordinatePairTripletEnd);
                CoordinatePairReturn lastCoordinatePairReturn = parseCoordinatePair();
                state.followStackPointer--;
                coordinatePairStream.add(lastCoordinatePairReturn.getTree());
                // The result tree is rebuilt below from the collected pairs; comma_wsp subtrees
                // are gathered but never emitted, so separators never appear in the output.
                coordinatePairTripletReturn.setTree(placeholder);
                new RewriteRuleElementStream(treeAdaptor, "rule retval",
                        coordinatePairTripletReturn != null ? coordinatePairTripletReturn.getTree() : null);
                // The nil root gathers the three pairs as siblings, so "1,2 3,4 5,6" yields three
                // coordinate_pair children with no separator nodes between them.
                Object root = treeAdaptor.createNil();
                while (coordinatePairStream.hasNext()) {
                    treeAdaptor.addChild(root, coordinatePairStream.nextTree());
                }
                // Resetting lets the stream be read again if the tree is requested a second time;
                // the pairs have already been attached at this point.
                coordinatePairStream.reset();
                coordinatePairTripletReturn.setTree(root);
                coordinatePairTripletReturn.setTree(root);
                // lookAheadToken(-1) is the last consumed token, so this must run only after the
                // third pair has been matched; the span then runs from the first pair's token to
                // the end of the last pair.
                coordinatePairTripletReturn.setStop(tokenStream.lookAheadToken(-1));
                // Post-processing must see the finished root, and the token boundaries must be set
                // after it, because they are attached to the tree it returns.
                coordinatePairTripletReturn.setTree(treeAdaptor.rulePostProcessing(root));
                treeAdaptor.setTokenBoundaries(coordinatePairTripletReturn.getTree(), (Token) coordinatePairTripletReturn.getStart(),
                        (Token) coordinatePairTripletReturn.getStop());
            } catch (RecognitionException recognitionException) {
                reportError(recognitionException);
                recover(tokenStream, recognitionException);
                coordinatePairTripletReturn.setTree(treeAdaptor.errorNode(tokenStream, (Token) coordinatePairTripletReturn.getStart(), tokenStream.lookAheadToken(-1),
                        recognitionException));
            }
            return coordinatePairTripletReturn;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Parses one coordinate triplet followed by any number of further triplets, each optionally
     * preceded by a separator.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_sequence()")
    private CoordinatePairTripletSequenceReturn coordinatePairTripletSequence() {
        CoordinatePairTripletSequenceReturn coordinatePairTripletSequenceReturn = new CoordinatePairTripletSequenceReturn();
        coordinatePairTripletSequenceReturn.setStart(tokenStream.lookAheadToken(1));
        Object placeholder = null;
        Object placeholder1 = null;
        Object placeholder2 = null;
        Object placeholder3 = null;
        RewriteRuleElementStream coordinatePairTripletStream = new RewriteRuleElementStream(treeAdaptor,
                "rule coordinate_pair_triplet");
        RewriteRuleElementStream commaWspStream = new RewriteRuleElementStream(treeAdaptor,
                "rule comma_wsp");
        try {
            try {
                pushFollow(followCoordinatePairTripletInSequence1413);
                CoordinatePairTripletReturn coordinatePairTripletReturn = coordinatePairTriplet();
                state.followStackPointer--;
                coordinatePairTripletStream.add(coordinatePairTripletReturn.getTree());
                if (1 != 0) {
                    while (true) {
                        int alt = 2;
                        // dfa62 decides whether another triplet follows. Prediction 1 parses an
                        // optional separator and one more triplet and loops again; anything else
                        // ends the sequence. The rule therefore accepts one or more triplets.
                        switch (dfa62.predict(tokenStream)) {
                            case 1:
                                {
                                    int innerAlt = 2;
                                    int nextToken = tokenStream.lookAhead(1);
                                    if (nextToken == 6 || nextToken == 62) {
                                        innerAlt = 1;
                                    }
                                    switch (innerAlt) {
                                        case 1:
                                            {
                                                pushFollow(followCommaWspInCoordinatePairTripletSequence);
                                                CommaWspReturn commaWspReturn = parseCommaWsp();
                                                state.followStackPointer--;
                                                commaWspStream.add(commaWspReturn.getTree());
                                                break;
                                            }
                                        default:
                                            break;
                                    }
                                    pushFollow(followCoordinatePairTripletInSequence1419);
                                    CoordinatePairTripletReturn nextCoordinatePairTripletReturn = coordinatePairTriplet();
                                    state.followStackPointer--;
                                    coordinatePairTripletStream.add(nextCoordinatePairTripletReturn.getTree());
                                    continue;
                                }
                            default:
                                {
                                    int unusedAlt = 0;
                                    break;
                                }
                        }
                        break;
                    }
                }
                coordinatePairTripletSequenceReturn.setTree(placeholder);
                new RewriteRuleElementStream(treeAdaptor, "rule retval",
                        coordinatePairTripletSequenceReturn != null ? coordinatePairTripletSequenceReturn.getTree() : null);
                Object root = treeAdaptor.createNil();
                // Triplets are attached as siblings under one nil root. Separators matched in the
                // loop are not part of the result.
                while (coordinatePairTripletStream.hasNext()) {
                    treeAdaptor.addChild(root, coordinatePairTripletStream.nextTree());
                }
                coordinatePairTripletStream.reset();
                coordinatePairTripletSequenceReturn.setTree(root);
                coordinatePairTripletSequenceReturn.setTree(root);
                coordinatePairTripletSequenceReturn.setStop(tokenStream.lookAheadToken(-1));
                coordinatePairTripletSequenceReturn.setTree(treeAdaptor.rulePostProcessing(root));
                treeAdaptor.setTokenBoundaries(coordinatePairTripletSequenceReturn.getTree(), (Token) coordinatePairTripletSequenceReturn.getStart(),
                        (Token) coordinatePairTripletSequenceReturn.getStop());
            } catch (RecognitionException recognitionException) {
                reportError(recognitionException);
                recover(tokenStream, recognitionException);
                coordinatePairTripletSequenceReturn.setTree(treeAdaptor.errorNode(tokenStream, (Token) coordinatePairTripletSequenceReturn.getStart(), tokenStream.lookAheadToken(-1),
                        recognitionException));
            }
            return coordinatePairTripletSequenceReturn;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Parses one number followed by any number of further numbers, each optionally preceded by a
     * separator.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_sequence()")
    private CoordinateSequenceReturn coordinateSequence() {
        CoordinateSequenceReturn coordinateSequenceReturn = new CoordinateSequenceReturn();
        coordinateSequenceReturn.setStart(tokenStream.lookAheadToken(1));
        Object placeholder = null;
        Object placeholder1 = null;
        Object placeholder2 = null;
        Object placeholder3 = null;
        RewriteRuleElementStream numberStream = new RewriteRuleElementStream(treeAdaptor,
                "rule number");
        RewriteRuleElementStream commaWspStream = new RewriteRuleElementStream(treeAdaptor,
                "rule comma_wsp");
        try {
            try {
                pushFollow(followNumberInCoordinateSequence1353);
                NumberReturn numberReturn = parseNumber();
                state.followStackPointer--;
                numberStream.add(numberReturn.getTree());
                if (1 != 0) {
                    while (true) {
                        int alt = 2;
                        // dfa58 decides whether another number follows. Prediction 1 consumes an
                        // optional separator and a number and loops; any other prediction stops. A
                        // sequence always holds at least one number.
                        switch (dfa58.predict(tokenStream)) {
                            case 1:
                                {
                                    int innerAlt = 2;
                                    int nextToken = tokenStream.lookAhead(1);
                                    if (nextToken == 6 || nextToken == 62) {
                                        innerAlt = 1;
                                    }
                                    switch (innerAlt) {
                                        case 1:
                                            {
                                                pushFollow(followCommaWspCoordinateSequence1);
                                                CommaWspReturn commaWspReturn = parseCommaWsp();
                                                state.followStackPointer--;
                                                commaWspStream.add(commaWspReturn.getTree());
                                                break;
                                            }
                                        default:
                                            break;
                                    }
                                    pushFollow(followNumberInCoordinateSequence1359);
                                    NumberReturn nextNumberReturn = parseNumber();
                                    state.followStackPointer--;
                                    numberStream.add(nextNumberReturn.getTree());
                                    continue;
                                }
                            default:
                                break;
                        }
                        break;
                    }
                }
                coordinateSequenceReturn.setTree(placeholder);
                new RewriteRuleElementStream(treeAdaptor, "rule retval",
                        coordinateSequenceReturn != null ? coordinateSequenceReturn.getTree() : null);
                // Only the numbers become children; comma_wsp trees are collected but dropped, so
                // "10, 20 30" gives three number children.
                Object root = treeAdaptor.createNil();
                while (numberStream.hasNext()) {
                    treeAdaptor.addChild(root, numberStream.nextTree());
                }
                numberStream.reset();
                coordinateSequenceReturn.setTree(root);
                coordinateSequenceReturn.setTree(root);
                coordinateSequenceReturn.setStop(tokenStream.lookAheadToken(-1));
                coordinateSequenceReturn.setTree(treeAdaptor.rulePostProcessing(root));
                treeAdaptor.setTokenBoundaries(coordinateSequenceReturn.getTree(), (Token) coordinateSequenceReturn.getStart(),
                        (Token) coordinateSequenceReturn.getStop());
            } catch (RecognitionException recognitionException) {
                // Unlike the sibling rules, this handler neither reports the error nor
                // resynchronizes the stream; the tree comes from invalidFallback, which is given
                // the numbers collected before the failure, so a partly valid list still yields a
                // tree.
                coordinateSequenceReturn.setTree(invalidFallback(25, "INVALID_INPUT", recognitionException, numberStream));
            }
            return coordinateSequenceReturn;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Parses a curveto command letter, any whitespace after it, then a non-empty sequence of
     * coordinate triplets.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto()")
    private CurvetoReturn curveto() {
        CurvetoReturn curvetoReturn = new CurvetoReturn();
        curvetoReturn.setStart(tokenStream.lookAheadToken(1));
        Object placeholder = null;
        Object placeholder1 = null;
        Object placeholder2 = null;
        Object placeholder3 = null;
        Object placeholder4 = null;
        RewriteRuleTokenStream wspTokens = new RewriteRuleTokenStream(treeAdaptor,
                "token WSP");
        RewriteRuleElementStream curvetoIdentStream = new RewriteRuleElementStream(treeAdaptor,
                "rule curveto_ident");
        RewriteRuleElementStream sequenceStream = new RewriteRuleElementStream(treeAdaptor,
                "rule coordinate_pair_triplet_sequence");
        try {
            try {
                pushFollow(followCurvetoIdentInCurveto);
                CurvetoIdentReturn curvetoIdentReturn = curvetoIdent();
                state.followStackPointer--;
                curvetoIdentStream.add(curvetoIdentReturn.getTree());
                if (1 != 0) {
                    // consume any whitespace tokens (type 62) after the command letter
                    while (true) {
                        int alt = 2;
                        if (tokenStream.lookAhead(1) == 62) {
                            alt = 1;
                        }
                        switch (alt) {
                            case 1:
                                wspTokens.add((Token) match(tokenStream, 62, followWspCurveto1231));
                                continue;
                            default:
                                {
                                    int unusedAlt = 0;
                                    break;
                                }
                        }
                        break;
                    }
                }
                pushFollow(followCoordinatePairTripletSequenceInCurveto);
                CoordinatePairTripletSequenceReturn coordinatePairTripletSequenceReturn = coordinatePairTripletSequence();
                state.followStackPointer--;
                sequenceStream.add(coordinatePairTripletSequenceReturn.getTree());
                curvetoReturn.setTree(placeholder);
                new RewriteRuleElementStream(treeAdaptor, "rule retval",
                        curvetoReturn != null ? curvetoReturn.getTree() : null);
                // The curveto tree is the command token followed by the triplet sequence. Each
                // stream holds exactly one element, so each nextTree is called once.
                Object root = treeAdaptor.createNil();
                treeAdaptor.addChild(root, curvetoIdentStream.nextTree());
                treeAdaptor.addChild(root, sequenceStream.nextTree());
                curvetoReturn.setTree(root);
                curvetoReturn.setTree(root);
                curvetoReturn.setStop(tokenStream.lookAheadToken(-1));
                curvetoReturn.setTree(treeAdaptor.rulePostProcessing(root));
                treeAdaptor.setTokenBoundaries(curvetoReturn.getTree(), (Token) curvetoReturn.getStart(),
                        (Token) curvetoReturn.getStop());
            } catch (RecognitionException recognitionException) {
                reportError(recognitionException);
                recover(tokenStream, recognitionException);
                curvetoReturn.setTree(treeAdaptor.errorNode(tokenStream, (Token) curvetoReturn.getStart(), tokenStream.lookAheadToken(-1),
                        recognitionException));
            }
            return curvetoReturn;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Matches a single curveto command token and makes it the only node of the result.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_ident()")
    private CurvetoIdentReturn curvetoIdent() {
        CurvetoIdentReturn curvetoIdentReturn = new CurvetoIdentReturn();
        curvetoIdentReturn.setStart(tokenStream.lookAheadToken(1));
        Object placeholder = null;
        Object placeholder1 = null;
        Object placeholder2 = null;
        try {
            try {
                Object root = treeAdaptor.createNil();
                Token startToken = tokenStream.lookAheadToken(1);
                // This is a set match on token types 7 through 8; 7 is CURVETO_ABS. The check runs
                // before consume, so a mismatch leaves the stream untouched for recovery.
                if (tokenStream.lookAhead(1) < 7 || tokenStream.lookAhead(1) > 8) {
                    throw new MismatchedSetException(null, tokenStream);
                }
                tokenStream.consume();
                treeAdaptor.addChild(root, treeAdaptor.create(startToken));
                // A successful match clears the recovery flag left by any earlier error, so later
                // mismatches are reported again.
                state.errorRecovery = false;
                curvetoIdentReturn.setStop(tokenStream.lookAheadToken(-1));
                curvetoIdentReturn.setTree(treeAdaptor.rulePostProcessing(root));
                treeAdaptor.setTokenBoundaries(curvetoIdentReturn.getTree(), (Token) curvetoIdentReturn.getStart(),
                        (Token) curvetoIdentReturn.getStop());
            } catch (RecognitionException recognitionException) {
                reportError(recognitionException);
                recover(tokenStream, recognitionException);
                curvetoIdentReturn.setTree(treeAdaptor.errorNode(tokenStream, (Token) curvetoIdentReturn.getStart(), tokenStream.lookAheadToken(-1),
                        recognitionException));
            }
            return curvetoIdentReturn;
        } catch (Throwable e) {
            throw e;
        }
    }
}
