package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.TokenSet;

/// <summary>
/// SVG property parser.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
    /**
     * Token type code for the parser. It must equal the value the lexer assigns to the same token,
     * or the parser will never match that token.
     */
    @ApiMember
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
    public static final int DEG = 9;

    /**
     * Prediction automaton for decision 31 of the grammar. Each parser instance builds its own,
     * bound to that recognizer, while the tables it points at are static and shared.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31")
    protected static class Dfa31 extends DFA {
        // Binds the prediction tables of decision 31 to this DFA.
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31.#ctor(BaseRecognizer)")
        public Dfa31(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            // The decision number identifies this decision when a prediction fails. It must agree
            // with the tables assigned below.
            this.decisionNumber = 31;
            // All seven tables must come from the same decision. Mixing in one from another
            // decision gives wrong predictions rather than an immediate error.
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
     * Follow sets are token-type bit sets, one per rule call site. On a mismatch inside the called
     * rule, the parser uses them to decide which tokens to resynchronise on. Many call sites share
     * the same value, but each keeps its own field, so a grammar change can alter one site without
     * touching the others.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_elliptical_arc_argument1591")
    public static final TokenSet followCoordinatePairInEllipticalArcArgument = new TokenSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_sequence_in_lineto1011")
    public static final TokenSet followCoordinatePairSequenceInLineto = new TokenSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_sequence_in_moveto972")
    public static final TokenSet followCoordinatePairSequenceInMoveto = new TokenSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_sequence_in_smooth_quadratic_bezier_curveto1192")
    public static final TokenSet followCoordinatePairSequenceInSmoothQuadraticBezierCurveto = new TokenSet(new long[]{(long)0x2});

    /**
     * Two separate call sites of the same rule carry identical sets here. The numeric suffix is
     * what keeps the field names distinct, so it must stay even though the values match.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_triplet_in_coordinate_pair_triplet_sequence1413")
    public static final TokenSet followCoordinatePairTripletInSequence1413 = new TokenSet(new long[]{(long)0x4000003001020042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_triplet_in_coordinate_pair_triplet_sequence1419")
    public static final TokenSet followCoordinatePairTripletInSequence1419 = new TokenSet(new long[]{(long)0x4000003001020042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_triplet_sequence_in_curveto1234")
    public static final TokenSet followCoordinatePairTripletSequenceInCurveto = new TokenSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_sequence_in_horizontal_lineto1049")
    public static final TokenSet followCoordinateSequenceInHorizontalLineto = new TokenSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_sequence_in_vertical_lineto1089")
    public static final TokenSet followCoordinateSequenceInVerticalLineto = new TokenSet(new long[]{(long)0x2});

    /**
     * Every "ident" follow set has this same value. When one command keyword's follow set changes,
     * check the sibling keyword sets (lineto, moveto, horizontal lineto, elliptical arc) for
     * consistency.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_curveto_ident_in_curveto1229")
    public static final TokenSet followCurvetoIdentInCurveto = new TokenSet(new long[]{(long)0x4000003001020000L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_curveto_in_drawto_command909")
    public static final TokenSet followCurvetoInDrawtoCommand = new TokenSet(new long[]{(long)0x2});

    /**
     * This set matches the one used after moveto in the same rule. Both positions can be followed
     * by the same tokens, so a change to that rule's loop must update both fields together.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_drawto_command_in_pathSegList833")
    public static final TokenSet followDrawtoCommandInPathSegList = new TokenSet(new long[]{(long)0x7303180C18181992L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_elliptical_arc_argument_in_elliptical_arc_argument_sequence1541")
    public static final TokenSet followEllipticalArcArgumentInSequence1541 = new TokenSet(new long[]{(long)0x4000003001020042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_elliptical_arc_argument_in_elliptical_arc_argument_sequence1547")
    public static final TokenSet followEllipticalArcArgumentInSequence1547 = new TokenSet(new long[]{(long)0x4000003001020042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_elliptical_arc_argument_sequence_in_elliptical_arc1318")
    public static final TokenSet followEllipticalArcArgumentSequenceInEllipticalArc = new TokenSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_elliptical_arc_ident_in_elliptical_arc1313")
    public static final TokenSet followEllipticalArcIdentInEllipticalArc = new TokenSet(new long[]{(long)0x4000003001020000L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_elliptical_arc_in_drawto_command945")
    public static final TokenSet followEllipticalArcInDrawtoCommand = new TokenSet(new long[]{(long)0x2});

    /**
     * The two flag call sites in the elliptical arc argument share one set. This set differs from
     * the one used after the argument as a whole, so the two are not interchangeable.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_flag_in_elliptical_arc_argument1581")
    public static final TokenSet followFlagInEllipticalArcArgument1581 = new TokenSet(new long[]{(long)0x4000003001020040L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_flag_in_elliptical_arc_argument1586")
    public static final TokenSet followFlagInEllipticalArcArgument1586 = new TokenSet(new long[]{(long)0x4000003001020040L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_horizontal_lineto_ident_in_horizontal_lineto1044")
    public static final TokenSet followHorizontalLinetoIdentInHorizontalLineto = new TokenSet(new long[]{(long)0x4000003001020000L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_horizontal_lineto_in_drawto_command891")
    public static final TokenSet followHorizontalLinetoInDrawtoCommand = new TokenSet(new long[]{(long)0x2});

    /**
     * Unlike most sets here, this one is specific to the number rule. Reusing another field's
     * value would change recovery inside numbers.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_integer_in_number177")
    public static final TokenSet followIntegerInNumber = new TokenSet(new long[]{(long)0x8002L});

    /**
     * The two length call sites in the lengths rule share one value. As with the other paired
     * fields, the suffix keeps them separate.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_length_in_lengths409")
    public static final TokenSet followLengthInLengths409 = new TokenSet(new long[]{(long)0x4000000000000042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_length_in_lengths414")
    public static final TokenSet followLengthInLengths414 = new TokenSet(new long[]{(long)0x4000000000000042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_lengths_in_lengthList396")
    public static final TokenSet followLengthsInLengthList = new TokenSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_lineto_ident_in_lineto1006")
    public static final TokenSet followLinetoIdentInLineto = new TokenSet(new long[]{(long)0x4000003001020000L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_lineto_in_drawto_command882")
    public static final TokenSet followLinetoInDrawtoCommand = new TokenSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_matrix_in_transform481")
    public static final TokenSet followMatrixInTransform = new TokenSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_moveto_ident_in_moveto967")
    public static final TokenSet followMovetoIdentInMoveto = new TokenSet(new long[]{(long)0x4000003001020000L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_moveto_in_drawto_command864")
    public static final TokenSet followMovetoInDrawtoCommand = new TokenSet(new long[]{(long)0x2});

    /**
     * Keep this set identical to the drawto_command follow set in the same rule unless the grammar
     * itself separates them.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_moveto_in_pathSegList827")
    public static final TokenSet followMovetoInPathSegList = new TokenSet(new long[]{(long)0x7303180C18181992L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_angle235")
    public static final TokenSet followNumberInAngle = new TokenSet(new long[]{(long)0x200000040202L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_coordinate_pair1471")
    public static final TokenSet followNumberInCoordinatePair = new TokenSet(new long[]{(long)0x4000003001020040L});

}
