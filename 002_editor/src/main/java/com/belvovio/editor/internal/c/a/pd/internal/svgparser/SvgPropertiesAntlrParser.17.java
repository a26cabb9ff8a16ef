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
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleSubtreeStream;
import com.belvovio.editor.internal.c.a.pd.internal.tree.RewriteRuleTokenStream;

/**
 * Parser whose rule methods each return a result holding the first and last token they covered and
 * the tree they built. A rule never lets a RecognitionException escape: it reports the error,
 * recovers and returns an error node in place of its tree, so callers always get a non-null
 * result.
 */
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser
{
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
    public static final int CLOSEPATH = 4;

    /**
     * The value of COMMA is the only one of these constants that the methods here use directly:
     * parseLengths treats token type COMMA as a list separator, so changing it changes which token
     * splits a length list.
     */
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
     * Prediction table for decision 70. The constructor only points the base fields at static
     * arrays, so every instance shares the same tables and none may change them.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class Dfa70 extends DFA
    {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public Dfa70(BaseRecognizer recognizer)
        {
            this.recognizer = recognizer;
            this.decisionNumber = 70;
            // The tables are assigned by reference, not copied; editing one array through any
            // instance affects every parser.
            this.eot = dfa70Eot;
            this.eof = dfa70Eof;
            this.min = dfa70Min;
            this.max = dfa70Max;
            this.accept = dfa70Accept;
            this.special = dfa70Special;
            this.transition = dfa70Transition;
        }
    }

    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
    protected static class Dfa43 extends DFA
    {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
        public Dfa43(BaseRecognizer recognizer)
        {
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

    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31")
    protected static class Dfa31 extends DFA
    {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31.#ctor(BaseRecognizer)")
        public Dfa31(BaseRecognizer recognizer)
        {
            this.recognizer = recognizer;
            this.decisionNumber = 31;
            this.eot = dfa31Eot;
            this.eof = dfa31Eof;
            this.min = dfa31Min;
            this.max = dfa31Max;
            this.accept = dfa31Accept;
            this.special = dfa31Special;
            this.transition = dfa31Transition;
        }
    }

    /**
     * Parses an optional list of lengths. Empty input is not an error: nothing is consumed and the
     * result's tree has no children.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengthList()")
    private LengthListResult parseLengthList()
    {
        LengthListResult retval = new LengthListResult();
        retval.setStart(input.LT(1));

        Object root_0 = null;

        try
        {
            {
                root_0 = treeAdaptor.nil();

                // The lengths are optional: parse them only when a length or number starts here
                int alt13 = 2;
                int LA13_0 =
                                input.LA(1);

                // Only these four token types start the optional lengths. A length that begins
                // with any other token type is not seen here, and the list is taken as empty.
                if (LA13_0 == 17 || LA13_0 == 24 || (LA13_0 >= 36 && LA13_0 <= 37))
                {
                    alt13 = 1;
                }
                switch (alt13)
                {
                    case 1:
                    {
                        pushFollow(followLengthsInLengthList);
                        LengthsResult lengths32 = parseLengths();

                        // Pops the follow set pushed just before the call. Every pushFollow must
                        // be matched by one decrement, or error recovery later works from the
                        // wrong follow set.
                        state._fsp--;
                        treeAdaptor.addChild(root_0, lengths32.getTree());
                    }
                    break;

                    default:
                        break;
                }

                // When nothing was consumed, LT(-1) is the token before the start token, so stop
                // comes before start.
                retval.setStop(input.LT(-1));

                retval.setTree(treeAdaptor.rulePostProcessing(root_0));
                treeAdaptor.setBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
            }

        }
        catch (RecognitionException re)
        {
            // The error is reported and recovered from here instead of being thrown, and the
            // caller receives an error node as the tree.
            reportError(re);
            recover(input, re);
            retval.setTree(treeAdaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

    /**
     * Parses one or more lengths separated by comma_wsp. Only the lengths are kept in the tree.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengths()")
    private LengthsResult parseLengths()
    {
        LengthsResult retval = new LengthsResult();
        retval.setStart(input.LT(1));

        Object root_0 = null;

        LengthResult e =
                        null;

        CommaWspResult c =
                        null;

        LengthResult l =
                        null;

        RewriteRuleSubtreeStream stream_length = new RewriteRuleSubtreeStream(treeAdaptor, "rule length");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(treeAdaptor, "rule comma_wsp");
        try
        {
            {
                // The first length is mandatory; only the following ones are optional.
                pushFollow(followLengthInLengths409);
                e = parseLength();

                state._fsp--;
                stream_length.add(e.getTree());

                // Further lengths, each preceded by a comma or whitespace (62)
                loop14:
                while (true)
                {
                    int alt14 = 2;
                    int LA14_0 =
                                    input.LA(1);

                    if (LA14_0 == COMMA || LA14_0 == 62)
                    {
                        alt14 = 1;
                    }

                    switch (alt14)
                    {
                        case 1:
                        {
                            // Once a separator has been taken, a length must follow it, so a
                            // trailing separator makes parseLength fail rather than ending the
                            // loop.
                            pushFollow(followCommaWspLengths);
                            c = parseCommaWsp();

                            state._fsp--;
                            stream_comma_wsp.add(c.getTree());

                            pushFollow(followLengthInLengths414);
                            l = parseLength();

                            state._fsp--;
                            stream_length.add(l.getTree());
                        }
                        break;

                        default:
                            break loop14;
                    }
                }

                // AST REWRITE: keep only the lengths, drop the separators
                retval.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval =
                                new RewriteRuleSubtreeStream(treeAdaptor, "rule retval",
                                                retval != null ? retval.getTree() : null);

                root_0 = treeAdaptor.nil();
                // Every collected length becomes a child of the same flat root. For the tokens
                // length COMMA length 62 length, the tree has three length children and no
                // separators.
                while (stream_length.hasNext())
                {
                    treeAdaptor.addChild(root_0, stream_length.nextTree());
                }
                // Rewinds the stream so it can be read again if the rewrite is applied once more.
                stream_length.reset();

                retval.setTree(root_0);

                retval.setTree(root_0);
            }

            retval.setStop(input.LT(-1));

            retval.setTree(treeAdaptor.rulePostProcessing(root_0));
            treeAdaptor.setBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        }
        catch (RecognitionException re)
        {
            reportError(re);
            recover(input, re);
            retval.setTree(treeAdaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

    /**
     * Parses a lineto identifier, any number of whitespace tokens, then a coordinate pair
     * sequence. The rewrite keeps only the identifier and the sequence.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto()")
    private LinetoResult parseLineto()
    {
        LinetoResult retval = new LinetoResult();
        retval.setStart(input.LT(1));

        Object root_0 = null;

        Token WSP38 = null;

        LinetoIdentResult linetoIdent36 = null;

        CoordinatePairSequenceResult coordinatePairSequence37 = null;

        RewriteRuleTokenStream stream_WSP =
                        new RewriteRuleTokenStream(treeAdaptor, "token WSP");
        RewriteRuleSubtreeStream stream_lineto_ident = new RewriteRuleSubtreeStream(treeAdaptor, "rule lineto_ident");
        RewriteRuleSubtreeStream stream_coordinate_pair_sequence =
                        new RewriteRuleSubtreeStream(treeAdaptor, "rule coordinate_pair_sequence");
        try
        {
            {
                pushFollow(followLinetoIdentInLineto);
                linetoIdent36 = parseLinetoIdent();

                state._fsp--;
                stream_lineto_ident.add(linetoIdent36.getTree());

                // Skip any whitespace tokens (62)
                loop27:
                while (true)
                {
                    int alt27 = 2;
                    int LA27_0 =
                                    input.LA(1);

                    if (LA27_0 == 62)
                    {
                        alt27 = 1;
                    }

                    switch (alt27)
                    {
                        case 1:
                        {
                            // Whitespace is collected into stream_WSP but never emitted by the
                            // rewrite below, so it does not appear in the tree.
                            WSP38 = (Token) match(input, 62, followWspLineto1008);
                            stream_WSP.add(WSP38);
                        }
                        break;

                        default:
                            break loop27;
                    }
                }

                pushFollow(followCoordinatePairSequenceInLineto);
                coordinatePairSequence37 = parseCoordinatePairSequence();

                state._fsp--;
                stream_coordinate_pair_sequence.add(coordinatePairSequence37.getTree());

                // AST REWRITE: -> lineto_ident coordinate_pair_sequence
                retval.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval =
                                new RewriteRuleSubtreeStream(treeAdaptor, "rule retval",
                                                retval != null ? retval.getTree() : null);

                root_0 = treeAdaptor.nil();
                {
                    // Each stream holds exactly one subtree at this point, so one nextTree call
                    // per stream empties it.
                    treeAdaptor.addChild(root_0, stream_lineto_ident.nextTree());
                    treeAdaptor.addChild(root_0, stream_coordinate_pair_sequence.nextTree());
                }

                retval.setTree(root_0);

                retval.setTree(root_0);

                retval.setStop(input.LT(-1));

                retval.setTree(treeAdaptor.rulePostProcessing(root_0));
                treeAdaptor.setBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
            }

        }
        catch (RecognitionException re)
        {
            reportError(re);
            recover(input, re);
            retval.setTree(treeAdaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

    /**
     * Matches one token whose type is 27 or 28 and turns it into a single tree node.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_ident()")
    private LinetoIdentResult parseLinetoIdent()
    {
        LinetoIdentResult retval = new LinetoIdentResult();
        retval.setStart(input.LT(1));

        Object root_0 = null;

        Token set39 = null;

        try
        {
            {
                root_0 = treeAdaptor.nil();

                // Accept one token of type 27 or 28
                set39 = input.LT(1);
                if (input.LA(1) >= 27 && input.LA(1) <= 28)
                {
                    // The token is consumed only on a match. On a mismatch nothing is consumed
                    // here, and the catch block's recover decides what to skip.
                    input.consume();
                    treeAdaptor.addChild(root_0, treeAdaptor.create(set39));
                    // Clears the failure flag so the match counts as a success.
                    state.failed = false;
                }
                else
                {
                    // Thrown to reach this method's own catch block, which turns it into an error
                    // node.
                    MismatchedSetException mse =
                                    new MismatchedSetException(null, input);
                    throw mse;
                }

            }

            retval.setStop(input.LT(-1));

            retval.setTree(treeAdaptor.rulePostProcessing(root_0));
            treeAdaptor.setBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        }
        catch (RecognitionException re)
        {
            reportError(re);
            recover(input, re);
            retval.setTree(treeAdaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

    /**
     * Parses MATRIX_FUNCTION, optional whitespace, exactly six numbers with a required comma_wsp
     * between each pair, optional whitespace and then RPAREN. Fewer or more numbers make a match
     * fail and yield an error node.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.matrix()")
    private MatrixTransformResult parseMatrix()
    {
        MatrixTransformResult retval = new MatrixTransformResult();
        retval.setStart(input.LT(1));

        Object root_0 = null;

        Token MATRIX_FUNCTION43 = null;
        Token WSP44 = null;
        Token WSP45 = null;
        Token RPAREN51 = null;

        NumberResult a =
                        null;

        NumberResult b =
                        null;

        NumberResult c =
                        null;

        NumberResult d =
                        null;

        NumberResult e =
                        null;

        NumberResult f =
                        null;

        CommaWspResult x3 = null;

        CommaWspResult x1 =
                        null;

        CommaWspResult x2 =
                        null;

        CommaWspResult x4 =
                        null;

        CommaWspResult x5 =
                        null;

        RewriteRuleTokenStream stream_MATRIX_FUNCTION =
                        new RewriteRuleTokenStream(treeAdaptor, "token MATRIX_FUNCTION");
        RewriteRuleTokenStream stream_WSP = new RewriteRuleTokenStream(treeAdaptor, "token WSP");
        RewriteRuleTokenStream stream_RPAREN = new RewriteRuleTokenStream(treeAdaptor, "token RPAREN");
        RewriteRuleSubtreeStream stream_number = new RewriteRuleSubtreeStream(treeAdaptor, "rule number");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(treeAdaptor, "rule comma_wsp");
        try
        {
            // MATRIX_FUNCTION, optional whitespace, six numbers separated by comma_wsp,
            // optional whitespace, RPAREN
            {
                // Token type 30 is the only accepted start. If it is absent, the match fails
                // before anything else in this rule is consumed.
                MATRIX_FUNCTION43 = (Token) match(input, 30, followMatrixFunctionMatrix545);
                stream_MATRIX_FUNCTION.add(MATRIX_FUNCTION43);

                loop28:
                while (true)
                {
                    int alt28 = 2;
                    int LA28_0 =
                                    input.LA(1);

                    if (LA28_0 == 62)
                    {
                        alt28 = 1;
                    }

                    switch (alt28)
                    {
                        case 1:
                        {
                            WSP44 = (Token) match(input, 62, followWspMatrix547);
                            stream_WSP.add(WSP44);
                        }
                        break;

                        default:
                            break loop28;
                    }
                }

                pushFollow(followNumberInMatrix550);
                a = parseNumber();

                state._fsp--;
                stream_number.add(a.getTree());

                // Each of the five separators is mandatory; the numbers are not allowed to run
                // together without one.
                pushFollow(followCommaWspMatrix1);
                x1 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(x1.getTree());

                pushFollow(followNumberInMatrix554);
                b = parseNumber();

                state._fsp--;
                stream_number.add(b.getTree());

                pushFollow(followCommaWspMatrix2);
                x2 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(x2.getTree());

                pushFollow(followNumberInMatrix558);
                c = parseNumber();

                state._fsp--;
                stream_number.add(c.getTree());

                pushFollow(followCommaWspMatrix3);
                x4 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(x4.getTree());

                pushFollow(followNumberInMatrix562);
                d = parseNumber();

                state._fsp--;
                stream_number.add(d.getTree());

                pushFollow(followCommaWspMatrix4);
                x5 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(x5.getTree());

                pushFollow(followNumberInMatrix566);
                e = parseNumber();

                state._fsp--;
                stream_number.add(e.getTree());

                pushFollow(followCommaWspMatrix5);
                x3 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(x3.getTree());

                pushFollow(followNumberInMatrix570);
                f = parseNumber();

                state._fsp--;
                stream_number.add(f.getTree());

                loop29: while (true)
                {
                    int alt29 = 2;
                    int LA29_0 =
                                    input.LA(1);

                    if (LA29_0 == 62)
                    {
                        alt29 = 1;
                    }

                    switch (alt29)
                    {
                        case 1:
                        {
                            WSP45 = (Token) match(input, 62, followWspMatrix572);
                            stream_WSP.add(WSP45);
                        }
                        break;

                        default:
                            break loop29;
                    }
                }

                // Token type 47 closes the function and is kept as the last child.
                RPAREN51 = (Token) match(input, 47, followRparenMatrix575);
                stream_RPAREN.add(RPAREN51);

                // AST REWRITE: -> MATRIX_FUNCTION number* RPAREN
                retval.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval =
                                new RewriteRuleSubtreeStream(treeAdaptor, "rule retval",
                                                retval != null ? retval.getTree() : null);

                root_0 = treeAdaptor.nil();
                {
                    treeAdaptor.addChild(root_0, stream_MATRIX_FUNCTION.nextNode());
                    // On success the stream holds six numbers, so the root has eight children:
                    // MATRIX_FUNCTION, the six number subtrees in input order, then RPAREN.
                    // Separators and whitespace are dropped.
                    while (stream_number.hasNext())
                    {
                        treeAdaptor.addChild(root_0, stream_number.nextTree());
                    }
                    stream_number.reset();
                    treeAdaptor.addChild(root_0, stream_RPAREN.nextNode());
                }

                retval.setTree(root_0);

                retval.setTree(root_0);

                retval.setStop(input.LT(-1));

                retval.setTree(treeAdaptor.rulePostProcessing(root_0));
                treeAdaptor.setBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
            }

        }
        catch (RecognitionException re)
        {
            reportError(re);
            recover(input, re);
            retval.setTree(treeAdaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

    /**
     * Parses a moveto identifier, any number of whitespace tokens, then a coordinate pair
     * sequence, in the same shape as parseLineto. The tree keeps only the identifier and the
     * sequence.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto()")
    private MoveToResult parseMoveto()
    {
        MoveToResult retval = new MoveToResult();
        retval.setStart(input.LT(1));

        Object root_0 = null;

        Token WSP53 = null;

        MovetoIdentResult movetoIdent52 = null;

        CoordinatePairSequenceResult coordinatePairSequence54 = null;

        RewriteRuleTokenStream stream_WSP =
                        new RewriteRuleTokenStream(treeAdaptor, "token WSP");
        RewriteRuleSubtreeStream stream_moveto_ident = new RewriteRuleSubtreeStream(treeAdaptor, "rule moveto_ident");
        RewriteRuleSubtreeStream stream_coordinate_pair_sequence =
                        new RewriteRuleSubtreeStream(treeAdaptor, "rule coordinate_pair_sequence");
        try
        {
            {
                pushFollow(followMovetoIdentInMoveto);
                movetoIdent52 = parseMovetoIdent();

                state._fsp--;
                stream_moveto_ident.add(movetoIdent52.getTree());

                // Skip any whitespace tokens (62)
                loop31:
                while (true)
                {
                    int alt31 = 2;
                    int LA31_0 =
                                    input.LA(1);

                    if (LA31_0 == 62)
                    {
                        alt31 = 1;
                    }

                    switch (alt31)
                    {
                        case 1:
                        {
                            // Whitespace tokens are consumed and collected but left out of the
                            // rewritten tree.
                            WSP53 = (Token) match(input, 62, followWspMoveto);
                            stream_WSP.add(WSP53);
                        }
                        break;

                        default:
                            break loop31;
                    }
                }

                pushFollow(followCoordinatePairSequenceInMoveto);
                coordinatePairSequence54 = parseCoordinatePairSequence();

                state._fsp--;
                stream_coordinate_pair_sequence.add(coordinatePairSequence54.getTree());

                // AST REWRITE: -> moveto_ident coordinate_pair_sequence
                retval.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval =
                                new RewriteRuleSubtreeStream(treeAdaptor, "rule retval",
                                                retval != null ? retval.getTree() : null);

                root_0 = treeAdaptor.nil();
                {
                    treeAdaptor.addChild(root_0, stream_moveto_ident.nextTree());
                    treeAdaptor.addChild(root_0, stream_coordinate_pair_sequence.nextTree());
                }

                retval.setTree(root_0);

                retval.setTree(root_0);

                retval.setStop(input.LT(-1));

                retval.setTree(treeAdaptor.rulePostProcessing(root_0));
                treeAdaptor.setBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
            }

        }
        catch (RecognitionException re)
        {
            reportError(re);
            recover(input, re);
            retval.setTree(treeAdaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

}
