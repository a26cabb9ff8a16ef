package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NestedClassMarker;
import com.belvovio.editor.internal.c.a.pd.internal.parserruntime.Token;
import com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream;

/**
 * Converts a String into the parse tree
 */
@DocReference(name = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends com.belvovio.editor.internal.c.a.pd.internal.parserruntime.BaseParser {

    /**
     * The drawto switch tests the literal 4 rather than this constant, so changing the value here
     * alone does not change which token selects closepath.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
    public static final int CLOSEPATH = 4;

    /**
     * The optional-separator checks compare against the literal 6 (together with 62), not against
     * this constant.
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.COMMA")
    public static final int COMMA = 6;

    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
    public static final int DEG = 9;

    /**
     * This is the lower bound of the type range accepted as an arc identifier; 12 is the only
     * other type accepted.
     */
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
     * Parses exactly one path command, chosen by the type of the next token, and returns a nil
     * root with that command's tree as its only child. A malformed command does not throw: the
     * result carries an error node instead.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.drawto_command()")
    private DrawtoCommandResult parseDrawtoCommand() {

        DrawtoCommandResult retval = new DrawtoCommandResult();
        retval.setStart(input.lookToken(1));

        Object root_0 = null;

        Object moveto1 = null;

        Object lineto2 = null;

        Object horizontal_lineto3 = null;

        Object vertical_lineto4 = null;

        Object curveto5 = null;

        Object smooth_curveto6 = null;

        Object quadratic_bezier_curveto7 = null;

        Object smooth_quadratic_bezier_curveto8 = null;

        Object elliptical_arc9 = null;

        try {
            // the command token decides which path command follows
            int alt41 = 10;
            // Each command is chosen by one of two adjacent token types, except closepath, which
            // uses a single type. The alternative numbers do not follow the case order: 19/20 give
            // 4 (horizontal_lineto) while 27/28 give 3 (lineto). When adding a command, keep this
            // switch and the one below in step.
            switch (input.lookAhead(1)) {
            case 34:
            case 35: {
                alt41 = 1;
            }
                break;
            case 19:
            case 20: {
                alt41 = 4;
            }
                break;
            case 27:
            case 28: {
                alt41 = 3;
            }
                break;
            case 4: {
                alt41 = 2;
            }
                break;
            case 60:
            case 61: {
                alt41 = 5;
            }
                break;
            case 7:
            case 8: {
                alt41 = 6;
            }
                break;
            case 43:
            case 44: {
                alt41 = 8;
            }
                break;
            case 48:
            case 49: {
                alt41 = 7;
            }
                break;
            case 56:
            case 57: {
                alt41 = 9;
            }
                break;
            case 11:
            case 12: {
                alt41 = 10;
            }
                break;
            default:
                // Any other token type ends up here. The exception is caught below, so the caller
                // gets an error node rather than an exception.
                com.belvovio.editor.internal.c.a.pd.internal.parserruntime.NoViableAltException nvae = new com.belvovio.editor.internal.c.a.pd.internal.parserruntime.NoViableAltException("", 46, 0, input);
                throw nvae;
            }

            // Each branch builds a fresh nil root and attaches exactly one sub-rule tree, so the
            // command's tree never holds more than one child.
            switch (alt41) {
            case 1:
                root_0 = (Object) adaptor.createNil();

                // Every sub-rule call is bracketed by pushFollow and a decrement of
                // followStackPointer. The pushed set is what recovery uses to resync after an
                // error inside the call, and a missing decrement would leave a stale entry for
                // later rules.
                pushFollow(followMovetoInDrawtoCommand);
                MovetoResult ruleCall1 = moveto();

                state.followStackPointer--;
                adaptor.addChild(root_0, ruleCall1.getTree());

                break;
            case 2:
                root_0 = (Object) adaptor.createNil();

                pushFollow(followClosepathInDrawtoCommand);
                ClosepathResult ruleCall2 = closepath();

                state.followStackPointer--;
                adaptor.addChild(root_0, ruleCall2.getTree());

                break;
            case 3:
                root_0 = (Object) adaptor.createNil();

                pushFollow(followLinetoInDrawtoCommand);
                LinetoResult ruleCall3 = lineto();

                state.followStackPointer--;
                adaptor.addChild(root_0, ruleCall3.getTree());

                break;
            case 4:
                root_0 = (Object) adaptor.createNil();

                pushFollow(followHorizontalLinetoInDrawtoCommand);
                HorizontalLinetoResult ruleCall4 = horizontal_lineto();

                state.followStackPointer--;
                adaptor.addChild(root_0, ruleCall4.getTree());

                break;
            case 5:
                root_0 = (Object) adaptor.createNil();

                pushFollow(followVerticalLinetoInDrawtoCommand);
                VerticalLinetoResult ruleCall5 = vertical_lineto();

                state.followStackPointer--;
                adaptor.addChild(root_0, ruleCall5.getTree());

                break;
            case 6:
                root_0 = (Object) adaptor.createNil();

                pushFollow(followCurvetoInDrawtoCommand);
                CurvetoResult ruleCall6 = curveto();

                state.followStackPointer--;
                adaptor.addChild(root_0, ruleCall6.getTree());

                break;
            case 7:
                root_0 = (Object) adaptor.createNil();

                pushFollow(followSmoothCurvetoInDrawtoCommand);
                SmoothCurvetoResult ruleCall7 = smooth_curveto();

                state.followStackPointer--;
                adaptor.addChild(root_0, ruleCall7.getTree());

                break;
            case 8:
                root_0 = (Object) adaptor.createNil();

                pushFollow(followQuadraticBezierCurvetoInDrawtoCommand);
                QuadraticBezierCurvetoResult ruleCall8 = quadratic_bezier_curveto();

                state.followStackPointer--;
                adaptor.addChild(root_0, ruleCall8.getTree());

                break;
            case 9:
                root_0 = (Object) adaptor.createNil();

                pushFollow(followSmoothQuadraticBezierCurvetoInDrawtoCommand);
                SmoothQuadraticBezierCurvetoResult ruleCall9 = smooth_quadratic_bezier_curveto();

                state.followStackPointer--;
                adaptor.addChild(root_0, ruleCall9.getTree());

                break;
            case 10:
                root_0 = (Object) adaptor.createNil();

                pushFollow(followEllipticalArcInDrawtoCommand);
                EllipticalArcResult ruleCall10 = parseEllipticalArc();

                state.followStackPointer--;
                adaptor.addChild(root_0, ruleCall10.getTree());

                break;

            }
            // The start token was taken before any lookahead was consumed, and the stop token is
            // the last one consumed. Together they make the boundaries span the whole command.
            retval.setStop(input.lookToken(-1));

            retval.setTree((Object) adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());

        } catch (com.belvovio.editor.internal.c.a.pd.internal.parserruntime.RecognitionException re) {
            // recover skips input until a token the enclosing rules can follow with, so parsing
            // can continue after a bad command. The error node covers the tokens from start up to
            // the last one consumed.
            reportError(re);
            recover(input, re);
            retval.setTree((Object) adaptor.errorNode(input, (Token) retval.getStart(), input.lookToken(-1), re));
        }
        return retval;
    }

    // elliptical_arc: elliptical_arc_ident, any whitespace, elliptical_arc_argument_sequence
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc()")
    private EllipticalArcResult parseEllipticalArc() {

        // The resulting tree has two children: the arc identifier tree and the argument sequence
        // tree.
        EllipticalArcResult retval = new EllipticalArcResult();
        retval.setStart(input.lookToken(1));

        Object root_0 = null;

        Object WSP10 = null;
        EllipticalArcIdentResult e = null;

        EllipticalArcArgumentSequenceResult a = null;

        Object WSP10_tree = null;

        // Whitespace tokens are collected here, but the rewrite below never reads this stream.
        // Whitespace between the identifier and its arguments therefore never reaches the tree.
        com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleTokenStream stream_WSP = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleTokenStream(adaptor, "token WSP");
        com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream stream_elliptical_arc_ident = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream(adaptor, "rule elliptical_arc_ident");
        com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream stream_elliptical_arc_argument_sequence = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream(adaptor, "rule elliptical_arc_argument_sequence");
        try {
            {
                pushFollow(followEllipticalArcIdentInEllipticalArc);
                e = parseEllipticalArcIdent();

                state.followStackPointer--;
                stream_elliptical_arc_ident.add(e.getTree());
                // skip the whitespace tokens (type 62)
                for (; true; ) {
                    int alt42 = 2;
                    // Zero or more type 62 tokens are allowed. The loop stops at the first other
                    // token, which must then start the argument sequence.
                    int LA42_0 = input.lookAhead(1);

                    if ((LA42_0 == 62)) {
                        alt42 = 1;
                    }

                    switch (alt42) {
                    case 1:

                        WSP10 = (Object) match(input, 62, followWspInEllipticalArc);

                        stream_WSP.add((Token) WSP10);

                        continue;
                    default:

                        break;
                    }
                    break;
                }

                pushFollow(followEllipticalArcArgumentSequenceInEllipticalArc);
                a = parseEllipticalArcArgumentSequence();

                state.followStackPointer--;
                stream_elliptical_arc_argument_sequence.add(a.getTree());

                retval.setTree(root_0);
                RewriteRuleElementStream stream_retval = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

                // nextTree hands out elements in the order they were added, one each, so the
                // identifier always comes first and the sequence second.
                root_0 = (Object) adaptor.createNil();
                adaptor.addChild(root_0, stream_elliptical_arc_ident.nextTree());
                adaptor.addChild(root_0, stream_elliptical_arc_argument_sequence.nextTree());

                retval.setTree(root_0);

                retval.setTree(root_0);

            }
            retval.setStop(input.lookToken(-1));

            retval.setTree((Object) adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());

        } catch (com.belvovio.editor.internal.c.a.pd.internal.parserruntime.RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree((Object) adaptor.errorNode(input, (Token) retval.getStart(), input.lookToken(-1), re));
        }
        return retval;
    }

    // elliptical_arc_argument: number, number, number, comma_wsp, flag, flag and coordinate_pair,
    // with optional comma_wsp after the first two numbers and after each flag
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument()")
    private EllipticalArcArgumentResult parseEllipticalArcArgument() {

        // The tree keeps only the values; separator trees are collected but dropped. Children are
        // positional (number, number, number, flag, flag, coordinate pair), so their order must
        // not change.
        EllipticalArcArgumentResult retval = new EllipticalArcArgumentResult();
        retval.setStart(input.lookToken(1));

        Object root_0 = null;

        NumberResult a = null;

        NumberResult b = null;

        NumberResult c = null;

        CommaWspResult d = null;

        FlagResult e = null;

        CommaWspResult f = null;

        FlagResult g = null;

        CommaWspResult h = null;

        CoordinatePairResult k = null;

        com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream stream_number = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream(adaptor, "rule number");
        com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream stream_comma_wsp = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream(adaptor, "rule comma_wsp");
        com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream stream_flag = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream(adaptor, "rule flag");
        com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream stream_coordinate_pair = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream(adaptor, "rule coordinate_pair");
        try {
            {
                pushFollow(followNumberInEllipticalArcArgument1);
                a = parseNumber();

                state.followStackPointer--;
                stream_number.add(a.getTree());
                // optional comma_wsp, starting with a comma (6) or whitespace (62)
                int alt43 = 2;
                // A single token of lookahead decides whether a separator is present. Either a
                // comma (6) or a type 62 token starts one; anything else means the next number
                // follows directly.
                int LA43_0 = input.lookAhead(1);

                if ((LA43_0 == 6 || LA43_0 == 62)) {
                    alt43 = 1;
                }
                switch (alt43) {
                case 1:
                {
                    {
                        pushFollow(followCommaWspEllipticalArgument1);
                        CommaWspResult comma_wsp1 = parseCommaWsp();

                        state.followStackPointer--;
                        stream_comma_wsp.add(comma_wsp1.getTree());

                    }

                }
                    break;

                }

                pushFollow(followNumberInEllipticalArcArgument2);
                b = parseNumber();

                state.followStackPointer--;
                stream_number.add(b.getTree());
                int alt44 = 2;
                int LA44_0 = input.lookAhead(1);

                if ((LA44_0 == 6 || LA44_0 == 62)) {
                    alt44 = 1;
                }
                switch (alt44) {
                case 1:
                {
                    {
                        pushFollow(followCommaWspEllipticalArgument2);
                        CommaWspResult comma_wsp2 = parseCommaWsp();

                        state.followStackPointer--;
                        stream_comma_wsp.add(comma_wsp2.getTree());

                    }

                }
                    break;

                }

                pushFollow(followNumberInEllipticalArcArgument3);
                c = parseNumber();

                state.followStackPointer--;
                stream_number.add(c.getTree());
                // Unlike the other separators, the one after the third number is not guarded by a
                // lookahead test. It is always parsed, so it is required between the third number
                // and the first flag.
                pushFollow(followCommaWspEllipticalArgument3);
                d = parseCommaWsp();

                state.followStackPointer--;
                stream_comma_wsp.add(d.getTree());
                pushFollow(followFlagInEllipticalArcArgument1);
                e = parseFlag();

                state.followStackPointer--;
                stream_flag.add(e.getTree());
                int alt45 = 2;
                int LA45_0 = input.lookAhead(1);

                // The separators after each flag are optional in the same way as those after the
                // first two numbers.
                if ((LA45_0 == 6 || LA45_0 == 62)) {
                    alt45 = 1;
                }
                switch (alt45) {
                case 1:
                {
                    pushFollow(followCommaWspEllipticalArgument4);
                    f = parseCommaWsp();

                    state.followStackPointer--;
                    stream_comma_wsp.add(f.getTree());

                }
                    break;

                }

                pushFollow(followFlagInEllipticalArcArgument2);
                g = parseFlag();

                state.followStackPointer--;
                stream_flag.add(g.getTree());
                int alt46 = 2;
                int LA46_0 = input.lookAhead(1);

                if ((LA46_0 == 6 || LA46_0 == 62)) {
                    alt46 = 1;
                }
                switch (alt46) {
                case 1:
                {
                    pushFollow(followCommaWspEllipticalArgument5);
                    h = parseCommaWsp();

                    state.followStackPointer--;
                    stream_comma_wsp.add(h.getTree());

                }
                    break;

                }

                pushFollow(followCoordinatePairInEllipticalArcArgument);
                k = parseCoordinatePair();

                state.followStackPointer--;
                stream_coordinate_pair.add(k.getTree());

                retval.setTree(root_0);
                RewriteRuleElementStream stream_retval = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

                // the tree keeps the three numbers, the two flags and the coordinate pair
                root_0 = (Object) adaptor.createNil();
                // The three nextTree calls on the number stream return a, b and c in that order.
                // Adding or reordering stream_number.add calls above would shift which value lands
                // in which position.
                adaptor.addChild(root_0, stream_number.nextTree());
                adaptor.addChild(root_0, stream_number.nextTree());
                adaptor.addChild(root_0, stream_number.nextTree());
                adaptor.addChild(root_0, stream_flag.nextTree());
                adaptor.addChild(root_0, stream_flag.nextTree());
                adaptor.addChild(root_0, stream_coordinate_pair.nextTree());

                retval.setTree(root_0);

                retval.setTree(root_0);

            }
            retval.setStop(input.lookToken(-1));

            retval.setTree((Object) adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());

        } catch (com.belvovio.editor.internal.c.a.pd.internal.parserruntime.RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree((Object) adaptor.errorNode(input, (Token) retval.getStart(), input.lookToken(-1), re));
        }
        return retval;
    }

    // elliptical_arc_argument_sequence: one or more elliptical_arc_argument, optionally separated by comma_wsp
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_sequence()")
    private EllipticalArcArgumentSequenceResult parseEllipticalArcArgumentSequence() {

        // Builds a flat nil root holding every parsed argument in input order, with no separator
        // trees. There is always at least one argument, since the first is parsed unconditionally.
        EllipticalArcArgumentSequenceResult retval = new EllipticalArcArgumentSequenceResult();
        retval.setStart(input.lookToken(1));

        Object root_0 = null;

        EllipticalArcArgumentResult a = null;

        CommaWspResult comma_wsp11 = null;

        EllipticalArcArgumentResult elliptical_arc_argument12 = null;

        com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream stream_elliptical_arc_argument = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream(adaptor, "rule elliptical_arc_argument");
        com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream stream_comma_wsp = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream(adaptor, "rule comma_wsp");
        try {
            {
                pushFollow(followEllipticalArcArgumentInSequence1);
                a = parseEllipticalArcArgument();

                state.followStackPointer--;
                stream_elliptical_arc_argument.add(a.getTree());
                // the DFA decides whether another argument follows
                for (; true; ) {
                    int alt49 = 2;
                    // The decision to read another argument is made by the prediction tables for
                    // decision 70, not by a one-token test. The comma or whitespace check only
                    // runs after that prediction has chosen to continue. The loop ends when the
                    // prediction returns anything other than 1.
                    alt49 = dfa70.predict(input);
                    switch (alt49) {
                    case 1:
                    {
                        int alt48 = 2;
                        int LA48_0 = input.lookAhead(1);

                        // A separator between consecutive arguments is optional, so two arguments
                        // may follow each other directly.
                        if ((LA48_0 == 6 || LA48_0 == 62)) {
                            alt48 = 1;
                        }
                        switch (alt48) {
                        case 1:
                        {
                            pushFollow(followCommaWspEllipticalArgumentSequence);
                            comma_wsp11 = parseCommaWsp();

                            state.followStackPointer--;
                            stream_comma_wsp.add(comma_wsp11.getTree());

                        }
                            break;

                        }

                        pushFollow(followEllipticalArcArgumentInSequence2);
                        elliptical_arc_argument12 = parseEllipticalArcArgument();

                        state.followStackPointer--;
                        stream_elliptical_arc_argument.add(elliptical_arc_argument12.getTree());

                        continue;
                    }
                    default:
                        break;
                    }
                    break;
                }

                retval.setTree(root_0);
                RewriteRuleElementStream stream_retval = new com.belvovio.editor.internal.c.a.pd.internal.parsertree.RewriteRuleElementStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

                root_0 = (Object) adaptor.createNil();
                // All collected arguments are emitted, however many the loop read. The reset
                // afterwards rewinds the stream so it does not stay exhausted.
                while (stream_elliptical_arc_argument.hasNext()) {
                    adaptor.addChild(root_0, stream_elliptical_arc_argument.nextTree());

                }
                stream_elliptical_arc_argument.reset();

                retval.setTree(root_0);

                retval.setTree(root_0);

            }
            retval.setStop(input.lookToken(-1));

            retval.setTree((Object) adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());

        } catch (com.belvovio.editor.internal.c.a.pd.internal.parserruntime.RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree((Object) adaptor.errorNode(input, (Token) retval.getStart(), input.lookToken(-1), re));
        }
        return retval;
    }

    // elliptical_arc_ident: one token of type 11 or 12
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_ident()")
    private EllipticalArcIdentResult parseEllipticalArcIdent() {

        // Matches one token whose type is 11 or 12 and returns it as a single node under a nil
        // root.
        EllipticalArcIdentResult retval = new EllipticalArcIdentResult();
        retval.setStart(input.lookToken(1));

        Object root_0 = null;

        Object set13 = null;

        Object set13_tree = null;

        try {
            {
                root_0 = (Object) adaptor.createNil();

                Token set13_start = input.lookToken(1);
                // The inclusive range check relies on the two accepted types being adjacent. A new
                // accepted type outside 11..12 would need its own test.
                if (input.lookAhead(1) < 11 || input.lookAhead(1) > 12) {
                    com.belvovio.editor.internal.c.a.pd.internal.parserruntime.MismatchedSetException mse = new com.belvovio.editor.internal.c.a.pd.internal.parserruntime.MismatchedSetException(null, input);
                    throw mse;
                }

                // The token is consumed only after the check passes. On a mismatch it stays in the
                // input for recovery to examine.
                input.consume();

                adaptor.addChild(root_0, adaptor.create(set13_start));

                // A successful match ends error-recovery mode, so later errors are reported again
                // instead of being suppressed.
                state.errorRecovery = false;

            }

            retval.setStop(input.lookToken(-1));

            retval.setTree((Object) adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());

        } catch (com.belvovio.editor.internal.c.a.pd.internal.parserruntime.RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree((Object) adaptor.errorNode(input, (Token) retval.getStart(), input.lookToken(-1), re));
        }
        return retval;
    }

    /**
     * Binds decision 31 to the parser's static tables. Every instance shares the same arrays, so
     * modifying one affects all parsers.
     */
    @NestedClassMarker
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31")
    protected static class Dfa31 extends com.belvovio.editor.internal.c.a.pd.internal.parserruntime.DFA {
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31.#ctor(BaseRecognizer)")
        public Dfa31(com.belvovio.editor.internal.c.a.pd.internal.parserruntime.BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            // The decision number identifies which prediction failed when a no-viable-alternative
            // error is reported.
            this.decisionNumber = 31;
            this.eot = SvgPropertiesAntlrParser.dfa31Eot;
            this.eof = SvgPropertiesAntlrParser.dfa31Eof;
            this.min = SvgPropertiesAntlrParser.dfa31Min;
            this.max = SvgPropertiesAntlrParser.dfa31Max;
            this.accept = SvgPropertiesAntlrParser.dfa31Accept;
            this.special = SvgPropertiesAntlrParser.dfa31Special;
            this.transition = SvgPropertiesAntlrParser.dfa31Transition;
        }
    }

    /**
     * Binds decision 43 to the shared static tables, the same way as decision 31.
     */
    @NestedClassMarker
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
    protected static class Dfa43 extends com.belvovio.editor.internal.c.a.pd.internal.parserruntime.DFA {
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
        public Dfa43(com.belvovio.editor.internal.c.a.pd.internal.parserruntime.BaseRecognizer recognizer) {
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
     * Binds decision 70 to the shared static tables. Decision 70 is the one the arc argument
     * sequence consults before each additional argument.
     */
    @NestedClassMarker
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class Dfa70 extends com.belvovio.editor.internal.c.a.pd.internal.parserruntime.DFA {
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public Dfa70(com.belvovio.editor.internal.c.a.pd.internal.parserruntime.BaseRecognizer recognizer) {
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

}
