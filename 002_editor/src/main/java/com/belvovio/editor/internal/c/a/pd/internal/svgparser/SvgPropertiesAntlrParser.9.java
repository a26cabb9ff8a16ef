package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.TokenSet;

/**
 * ANTLR-style parser for SVG property values. Its token-type constants, follow sets and DFA tables
 * all use one token numbering, so none of them can be edited alone.
 */
@DocReference("T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
    /**
     * Token type number. Follow-set bits and DFA transitions refer to token types by these
     * integers, so changing the value breaks prediction and error recovery.
     */
    @ConstantField
    @ApiMember
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
    public static final int DEG = 9;

    // Prediction table for decision 31, built from the parser's static DFA arrays.
    @ConstructorMarker
    @DocReference("T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31")
    protected static class Dfa31 extends DFA {
        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31.#ctor(BaseRecognizer)")
        public Dfa31(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            // Must equal the decision this table predicts. Error reports and debugging hooks
            // identify the decision by this number.
            this.decisionNumber = 31;
            // The enclosing class has to be initialized before these static fields are read here.
            // Building a Dfa31 from inside that class's own static initializer, ahead of the
            // tables, would store null.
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
     * Follow sets are named after the rule and grammar position where a number is matched. ANTLR
     * pushes one before invoking the sub-rule, so on a mismatch recovery can resync to a token
     * that may legally come next. Each is a single 64-bit word, so only token types 0–63 can be
     * members.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_coordinate_pair1476")
    public static final TokenSet followNumberInCoordinatePair1476 = new TokenSet(new long[]{0x2L});

    /**
     * Same value as the next set. Both number positions in a coordinate sequence accept the same
     * following tokens.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_coordinate_sequence1353")
    public static final TokenSet followNumberInCoordinateSequence1353 = new TokenSet(new long[]{4611686224602726466L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_coordinate_sequence1359")
    public static final TokenSet followNumberInCoordinateSequence1359 = new TokenSet(new long[]{4611686224602726466L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_elliptical_arc_argument1567")
    public static final TokenSet followNumberInEllipticalArcArgument1567 = new TokenSet(new long[]{4611686224602726464L});

    /**
     * Identical to the set before. The third arc number takes a different set because different
     * tokens may follow it.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_elliptical_arc_argument1572")
    public static final TokenSet followNumberInEllipticalArcArgument1572 = new TokenSet(new long[]{4611686224602726464L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_elliptical_arc_argument1577")
    public static final TokenSet followNumberInEllipticalArcArgument1577 = new TokenSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_frequency261")
    public static final TokenSet followNumberInFrequency261 = new TokenSet(new long[]{69206016L});

    /**
     * After the number in a length, this set lets recovery stop at any of the unit tokens that may
     * follow it.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_length110")
    public static final TokenSet followNumberInLength110 = new TokenSet(new long[]{7430301835298L});

    /**
     * The first five matrix arguments share one set.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix550")
    public static final TokenSet followNumberInMatrix550 = new TokenSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix554")
    public static final TokenSet followNumberInMatrix554 = new TokenSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix558")
    public static final TokenSet followNumberInMatrix558 = new TokenSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix562")
    public static final TokenSet followNumberInMatrix562 = new TokenSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix566")
    public static final TokenSet followNumberInMatrix566 = new TokenSet(new long[]{4611686018427387968L});

    /**
     * The sixth matrix argument has its own set, because the tokens allowed after the last
     * argument differ from those allowed between arguments.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix570")
    public static final TokenSet followNumberInMatrix570 = new TokenSet(new long[]{4611826755915743232L});

    /**
     * In numberOptional, the positions alternate between two kinds of set. This tracks whether
     * another number may still follow at that point in the rule.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOptional299")
    public static final TokenSet followNumberInNumberOptional299 = new TokenSet(new long[]{0x2L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOptional304")
    public static final TokenSet followNumberInNumberOptional304 = new TokenSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOptional314")
    public static final TokenSet followNumberInNumberOptional314 = new TokenSet(new long[]{0x2L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOptional319")
    public static final TokenSet followNumberInNumberOptional319 = new TokenSet(new long[]{4611686224602726400L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOptional324")
    public static final TokenSet followNumberInNumberOptional324 = new TokenSet(new long[]{0x2L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOrPercent159")
    public static final TokenSet followNumberInNumberOrPercent159 = new TokenSet(new long[]{0x2L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numbers362")
    public static final TokenSet followNumberInNumbers362 = new TokenSet(new long[]{4611686018427387970L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numbers367")
    public static final TokenSet followNumberInNumbers367 = new TokenSet(new long[]{4611686018427387970L});

    /**
     * Holds a single token type, the one that has to follow the number in a percentage.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_percentage222")
    public static final TokenSet followNumberInPercentage222 = new TokenSet(new long[]{0x8000000000L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rect80")
    public static final TokenSet followNumberInRect80 = new TokenSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rect84")
    public static final TokenSet followNumberInRect84 = new TokenSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rect88")
    public static final TokenSet followNumberInRect88 = new TokenSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rect92")
    public static final TokenSet followNumberInRect92 = new TokenSet(new long[]{0x2L});

    /**
     * Rotate and scale start with the same set after their first number, because more arguments or
     * the end of the call may follow there.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rotate701")
    public static final TokenSet followNumberInRotate701 = new TokenSet(new long[]{4611826755915743296L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rotate707")
    public static final TokenSet followNumberInRotate707 = new TokenSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rotate711")
    public static final TokenSet followNumberInRotate711 = new TokenSet(new long[]{4611826755915743232L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_scale654")
    public static final TokenSet followNumberInScale654 = new TokenSet(new long[]{4611826755915743296L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_scale660")
    public static final TokenSet followNumberInScale660 = new TokenSet(new long[]{4611826755915743232L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_skewX748")
    public static final TokenSet followNumberInSkewX748 = new TokenSet(new long[]{4611826755915743232L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_skewY770")
    public static final TokenSet followNumberInSkewY770 = new TokenSet(new long[]{4611826755915743232L});

}
