package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.MismatchedSetException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ParserRuleReturnScope;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.RecognitionException;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.RecognizerSharedState;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.TokenStream;
import com.belvovio.editor.internal.c.a.pd.internal.tree.IntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.tree.TreeAdaptor;

/**
 * Parser for SVG property values such as angles, lengths, numbers, lists, path data, rectangles
 * and transforms. Each public parse…Value method runs one rule on the token stream and returns
 * that rule's tree. Syntax errors are reported and recovered inside the rules rather than thrown
 * to the caller.
 */
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
    /// <summary>The CLOSEPATH token type.</summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
    public static final int CLOSEPATH = 4;
    /// <summary>The COMMA token type.</summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.COMMA")
    public static final int COMMA = 6;
    /// <summary>The CURVETO_ABS token type.</summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_ABS")
    public static final int CURVETO_ABS = 7;
    /// <summary>The CURVETO_REL token type.</summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_REL")
    public static final int CURVETO_REL = 8;
    /// <summary>The DOT token type.</summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DOT")
    public static final int DOT = 10;

    /// <summary>The EXPONENT token type.</summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EXPONENT")
    public static final int EXPONENT = 15;

    /**
     * The DFA for decision 70.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class Dfa70 extends DFA {
        /**
         * Initializes a new instance of the DFA70 class.
         *
         * @param recognizer The recognizer.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public Dfa70(BaseRecognizer recognizer) {
            // The decision number and all seven tables must belong to decision 70; tables from
            // another decision make prediction pick wrong alternatives. The tables are static and
            // shared by all parsers, so they must not be modified.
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

    /**
     * The DFA for decision 40.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40")
    protected static class Dfa40 extends DFA {
        /**
         * Initializes a new instance of the DFA40 class.
         *
         * @param recognizer The recognizer.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40.#ctor(BaseRecognizer)")
        public Dfa40(BaseRecognizer recognizer) {
            // Same wiring as Dfa70 for decision 40; the number and every table must match.
            this.recognizer = recognizer;
            this.decisionNumber = 40;
            this.eot = SvgPropertiesAntlrParser.dfa40Eot;
            this.eof = SvgPropertiesAntlrParser.dfa40Eof;
            this.min = SvgPropertiesAntlrParser.dfa40Min;
            this.max = SvgPropertiesAntlrParser.dfa40Max;
            this.accept = SvgPropertiesAntlrParser.dfa40Accept;
            this.special = SvgPropertiesAntlrParser.dfa40Special;
            this.transition = SvgPropertiesAntlrParser.dfa40Transition;
        }
    }

    /**
     * The DFA for decision 10.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10")
    protected static class Dfa10 extends DFA {
        /**
         * Instantiates a new instance of the <see cref="Dfa10"/> class.
         *
         * @param recognizer The recognizer.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10.#ctor(BaseRecognizer)")
        public Dfa10(BaseRecognizer recognizer) {
            // Same wiring as Dfa70 for decision 10; the number and every table must match.
            this.recognizer = recognizer;
            this.decisionNumber = 10;
            this.eot = SvgPropertiesAntlrParser.dfa10Eot;
            this.eof = SvgPropertiesAntlrParser.dfa10Eof;
            this.min = SvgPropertiesAntlrParser.dfa10Min;
            this.max = SvgPropertiesAntlrParser.dfa10Max;
            this.accept = SvgPropertiesAntlrParser.dfa10Accept;
            this.special = SvgPropertiesAntlrParser.dfa10Special;
            this.transition = SvgPropertiesAntlrParser.dfa10Transition;
        }
    }
    /// <summary>The dfa70.</summary>
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa70")
    protected Dfa70 dfa70;

    /**
     * Display names of the token types, indexed by token type.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.tokenNames")
    public static final String[] tokenNames = new String[]{
            "<invalid>",
            "<EOR>",
            "<DOWN>",
            "<UP>",
            "CLOSEPATH",
            "CM",
            "COMMA",
            "CURVETO_ABS",
            "CURVETO_REL",
            "DEG",
            "DOT",
            "ELLIPTICAL_ARC_ABS",
            "ELLIPTICAL_ARC_REL",
            "EM",
            "EX",
            "EXPONENT",
            "FALSE",
            "FLOAT",
            "GRAD",
            "HORIZONTAL_LINETO_ABS",
            "HORIZONTAL_LINETO_REL",
            "HZ",
            "IDENT",
            "IN",
            "INTEGER",
            "INVALID_INPUT",
            "KHZ",
            "LINETO_ABS",
            "LINETO_REL",
            "LPAREN",
            "MATRIX_FUNCTION",
            "MILISECONDS",
            "MINUS",
            "MM",
            "MOVETO_ABS",
            "MOVETO_REL",
            "NUMBER_0",
            "NUMBER_1",
            "PC",
            "PERCENT",
            "PLUS",
            "PT",
            "PX",
            "QUADRATIC_BEZIER_CURVETO_ABS",
            "QUADRATIC_BEZIER_CURVETO_REL",
            "RAD",
            "ROTATE_FUNCTION",
            "RPAREN",
            "S_LOVER",
            "S_UPPER",
            "SCALE_FUNCTION",
            "SHARP",
            "SKEW_X_FUNCTION",
            "SKEW_Y_FUNCTION",
            "SMOOTH_CURVETO_ABS",
            "SMOOTH_CURVETO_REL",
            "SMOOTH_QUADRATIC_BEZIER_CURVETO_ABS",
            "SMOOTH_QUADRATIC_BEZIER_CURVETO_REL",
            "TRANSLATE_FUNCTION",
            "TRUE",
            "VERTICAL_LINETO_ABS",
            "VERTICAL_LINETO_REL",
            "WSP"};

    /**
     * Gets name of the grammar file.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.GrammarFileName")
    public String getGrammarFileName() {
        return "SVGPropertiesAntlr.g";
    }

    /**
     * Gets the token names.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.TokenNames")
    public String[] getTokenNames() {
        // Returns the shared static array itself, not a copy, so changing an entry changes it for
        // every parser. The index equals the token type: CLOSEPATH = 4 and COMMA = 6 sit at those
        // indices after the four reserved entries 0 to 3. Inserting a name shifts every later
        // type.
        return tokenNames;
    }

    /**
     * Gets the tree adaptor.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.TreeAdaptor")
    public final TreeAdaptor getTreeAdaptor() {
        return this.treeAdaptor;
    }

    /**
     * Sets the tree adaptor.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.TreeAdaptor")
    public final void setTreeAdaptor(TreeAdaptor value) {
        // Every rule builds its tree through this adaptor, starting with nil(). It must therefore
        // be non-null before any parse method is called.
        this.treeAdaptor = value;
    }
    /**
     * Initializes a new instance of the SVGPropertiesAntlrParser class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.#ctor(ITokenStream)")
    public SvgPropertiesAntlrParser(TokenStream input) {
        // Each parser made this way gets its own fresh shared state, so no error or follow-set
        // state carries over from another parser.
        this(input, new RecognizerSharedState());
    }

    /**
     * Initializes a new instance of the SVGPropertiesAntlrParser class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.#ctor(ITokenStream,RecognizerSharedState)")
    public SvgPropertiesAntlrParser(TokenStream input,
                                    RecognizerSharedState state) {
        super(input, state);

        // Must run in the constructor. Each DFA keeps this parser as its recognizer, and the dfa
        // fields stay null until this call.
        initializeCyclicDFAs();
    }

    /**
     * Creates the cyclic DFAs used by the prediction decisions.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.InitializeCyclicDFAs()")
    private void initializeCyclicDFAs() {
        // Creates one DFA per prediction decision. Each instance only points at the shared static
        // tables, so nothing is copied per parser.
        this.dfa10 = new Dfa10(this);
        this.dfa14 = new Dfa14(this);
        this.dfa20 = new Dfa20(this);
        this.dfa25 = new Dfa25(this);
        this.dfa28 = new Dfa28(this);
        this.dfa31 = new Dfa31(this);
        this.dfa40 = new Dfa40(this);
        this.dfa43 = new Dfa43(this);
        this.dfa58 = new Dfa58(this);
        this.dfa60 = new Dfa60(this);
        this.dfa62 = new Dfa62(this);
        this.dfa64 = new Dfa64(this);
        this.dfa70 = new Dfa70(this);
    }

    /**
     * Parses the angle.
     *
     * @return The tree node.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseAngle()")
    public final IntegerValue parseAngleValue() {
        // The cast holds only if the adaptor builds IntegerValue nodes, both for normal trees and
        // for the error node a failed rule returns. Any other node type makes this throw
        // ClassCastException; the same applies to every parse…Value method below.
        return (IntegerValue) angle().getTree();
    }

    /**
     * Parses the boolean.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseBoolean()")
    public final IntegerValue parseBooleanValue() {
        return (IntegerValue) booleanRule().getTree();
    }

    /**
     * Parses the integer.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseInteger()")
    public final IntegerValue parseIntegerValue() {
        return (IntegerValue) parseInteger().getTree();
    }

    /**
     * Parses the length.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseLength()")
    public final IntegerValue parseLengthValue() {
        return (IntegerValue) parseLength().getTree();
    }

    /**
     * Parses the length list.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseLengthList()")
    public final IntegerValue parseLengthListValue() {
        return (IntegerValue) parseLengthList().getTree();
    }

    /**
     * Parses the number.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseNumber()")
    public final IntegerValue parseNumberValue() {
        return (IntegerValue) parseNumber().getTree();
    }

    /**
     * Parses the number list.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseNumberList()")
    public final IntegerValue parseNumberListValue() {
        return (IntegerValue) parseNumberList().getTree();
    }

    /**
     * Parses the optional number.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseNumberOptional()")
    public final IntegerValue parseNumberOptionalValue() {
        return (IntegerValue) parseNumberOptional().getTree();
    }

    /**
     * Parses the number or percent.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseNumberOrPercent()")
    public final IntegerValue parseNumberOrPercentValue() {
        return (IntegerValue) parseNumberOrPercent().getTree();
    }

    /**
     * Parses the path segment list.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParsePathSegList()")
    public final IntegerValue parsePathSegListValue() {
        return (IntegerValue) parsePathSegList().getTree();
    }

    /**
     * Parses the rectangle.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseRect()")
    public final IntegerValue parseRectValue() {
        return (IntegerValue) parseRect().getTree();
    }

    /**
     * Parses the transform list.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseTransformList()")
    public final IntegerValue parseTransformListValue() {
        return (IntegerValue) parseTransformList().getTree();
    }

    /**
     * Rule angle: a number optionally followed by a DEG, GRAD or RAD unit.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.angle()")
    private AngleReturn angle() {
        AngleReturn returnScope
                = new AngleReturn();
        // The start token is taken before anything is consumed, so it is the first token of this
        // rule.
        returnScope.setStart(this.input.LT(1));
        ParserRuleReturnScope unit = null;
        ParserRuleReturnScope sign = null;
        Object root_0 = null;

        Object unit_tree = null;
        Object sign_tree = null;
        try {
            try {
                {
                    // Starts from a nil root so the number and the optional unit can be added as
                    // children. rulePostProcessing below turns this root into the returned tree.
                    root_0 = treeAdaptor.nil();


                    pushFollow(followNumberInAngle);
                    NumberResult number = parseNumber();
                    // Pops the follow set pushed just before the call. The push and this decrement
                    // must stay paired, or error recovery in later rules resynchronizes against
                    // the wrong follow set.
                    state._fsp--;

                    treeAdaptor.addChild(root_0, number.getTree());

                    // Default 2 means no unit; only the lookahead test below switches it to 1.
                    int alt2 = 2;
                    int LA2_0 = this.input.LA(1);

                    // DEG, GRAD or RAD
                    if (LA2_0 == 9 || LA2_0 == 18 || LA2_0 == 45) {
                        alt2 = 1;
                    }
                    switch (alt2) {
                        case 1:
                        {
                            unit = this.input.LT(1);
                            // Re-tests the same set before consuming. On a mismatch it throws, and
                            // the catch returns an error node instead of a tree.
                            if (this.input.LA(1) == 9 || this.input.LA(1) == 18 || this.input.LA(1) == 45) {
                                this.input.consume();

                                treeAdaptor.addChild(
                                        root_0, treeAdaptor.create(unit));

                                // A successful match clears the recovery flag, so errors after
                                // this point are reported again instead of being treated as part
                                // of the earlier recovery.
                                state.errorRecovery = false;

                            } else {
                                throw new MismatchedSetException(null, this.input);
                            }


                        }
                        break;

                    }


                }

                // LT(-1) is the last consumed token, so the stop token marks where this rule
                // ended. For a bare number it is the number's last token.
                returnScope.setStop(this.input.LT(-1));
                returnScope.setTree(treeAdaptor.rulePostProcessing(root_0));
                treeAdaptor.setTokenBoundaries(
                        returnScope.getTree(),
                        (ParserRuleReturnScope) returnScope.getStart(),
                        (ParserRuleReturnScope) returnScope.getStop());

            } catch (RecognitionException re) {
                // Errors are not rethrown. The rule reports the error, resynchronizes the input
                // and returns an error node covering the tokens from its start to the last one
                // consumed, so callers always get a result object.
                reportError(re);
                recover(this.input, re);
                returnScope.setTree(
                        treeAdaptor.errorNode(
                                this.input,
                                (ParserRuleReturnScope) returnScope.getStart(),
                                this.input.LT(-1),
                                re));

            } finally {
            }
            return returnScope;
        } finally {
        }
    }

    /**
     * Rule boolean: FALSE or TRUE.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.boolean()")
    private BooleanReturn booleanRule() {
        BooleanReturn returnScope = new BooleanReturn();
        returnScope.setStart(input.LT(1));
        ParserRuleReturnScope set3 = null;

        Object root_0 = null;

        Object set3_tree = null;

        try {
            {
                root_0 = treeAdaptor.nil();

                set3 = input.LT(1);
                // FALSE or TRUE
                if (input.LA(1) == 16 || input.LA(1) == 59) {
                    input.consume();

                    treeAdaptor.addChild(
                            root_0, treeAdaptor.create(set3));

                    state.errorRecovery = false;

                } else {
                    throw new MismatchedSetException(null, this.input);
                }


            }

            returnScope.setStop(this.input.LT(-1));
            returnScope.setTree(treeAdaptor.rulePostProcessing(root_0));
            treeAdaptor.setTokenBoundaries(
                    returnScope.getTree(),
                    (ParserRuleReturnScope) returnScope.getStart(),
                    (ParserRuleReturnScope) returnScope.getStop());

        } catch (RecognitionException re) {
            reportError(re);
            recover(this.input, re);
            returnScope.setTree(
                    treeAdaptor.errorNode(
                            this.input,
                            (ParserRuleReturnScope) returnScope.getStart(),
                            this.input.LT(-1),
                            re));

        } finally {
        }
        return returnScope;
    }

    /**
     * Rule closepath: a single CLOSEPATH token.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.closepath()")
    private ClosepathReturn closepath() {
        ClosepathReturn returnScope = new ClosepathReturn();
        returnScope.setStart(this.input.LT(1));
        ParserRuleReturnScope CLOSEPATH7 = null;

        Object root_0 = null;

        Object CLOSEPATH7_tree = null;

        try {
            {
                root_0 = treeAdaptor.nil();

                // match consumes a CLOSEPATH token (type 4), which becomes the only child. Any
                // other token raises RecognitionException, handled below like the other rules.
                CLOSEPATH7 = (ParserRuleReturnScope) match(this.input, CLOSEPATH, followClosepathInClosepath);

                treeAdaptor.addChild(
                        root_0,
                        treeAdaptor.create(CLOSEPATH7));

            }

            returnScope.setStop(this.input.LT(-1));
            returnScope.setTree(treeAdaptor.rulePostProcessing(root_0));
            treeAdaptor.setTokenBoundaries(
                    returnScope.getTree(),
                    (ParserRuleReturnScope) returnScope.getStart(),
                    (ParserRuleReturnScope) returnScope.getStop());

        } catch (RecognitionException re) {
            reportError(re);
            recover(this.input, re);
            returnScope.setTree(
                    treeAdaptor.errorNode(
                            this.input,
                            (ParserRuleReturnScope) returnScope.getStart(),
                            this.input.LT(-1),
                            re));

        } finally {
        }
        return returnScope;
    }
}
