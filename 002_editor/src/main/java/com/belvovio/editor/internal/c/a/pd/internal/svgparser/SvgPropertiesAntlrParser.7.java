package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.TokenSet;

/**
 * Parser for SVG property values. Its prediction tables and follow sets are static, so every
 * parser instance reads the same objects.
 */
@DocReference(name = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {

    /**
     * Prediction automaton for decision 31. It holds no tables of its own; the constructor points
     * it at the static arrays of the enclosing parser.
     */
    @TypeMarker
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31")
    protected static class DFA31 extends DFA {

        /**
         * The recognizer must be set before the DFA is used, because prediction and error
         * reporting go through it.
         */
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31.#ctor(BaseRecognizer)")
        public DFA31(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            // Identifies this decision in error reports; it must stay in step with the dfa31
            // tables assigned below.
            this.decisionNumber = 31;
            // These are plain reference assignments, so all DFA31 instances share the same arrays.
            // Writing into one array changes prediction for every parser.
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
	 * A compile-time constant, so Java inlines it into any class that reads it. After a change,
	 * those classes must be recompiled or they keep the old value.
	 */
	@ConstantField
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
	@ApiMember
	public static final int DEG = 9;

	/**
	 * Many follow sets below hold the same value, 206175338496L. They are still kept as separate
	 * fields because each one is named in its own DocReference, and merging them would break that
	 * name mapping.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_sequence1356")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspCoordinateSequence1 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument1569")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspEllipticalArgument1 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument1574")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspEllipticalArgument2 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument1579")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspEllipticalArgument3 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument1583")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspEllipticalArgument4 = new TokenSet(new long[]{206175338496L});

	/**
	 * Unlike the four elliptical-arc sets above it, this one holds 4611686224602726400L rather
	 * than 206175338496L. It is the same value as followCommaWspEllipticalArgumentSequence, so an
	 * edit to one of these two should be checked against the other.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument1588")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspEllipticalArgument5 = new TokenSet(new long[]{4611686224602726400L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument_sequence1544")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspEllipticalArgumentSequence = new TokenSet(new long[]{4611686224602726400L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_lengths412")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspLengths = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_matrix552")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspMatrix1 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_matrix556")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspMatrix2 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_matrix560")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspMatrix3 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_matrix564")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspMatrix4 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_matrix568")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspMatrix5 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_numbers365")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspNumbers = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_rect82")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspRect1 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_rect86")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspRect2 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_rect90")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspRect3 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_rotate705")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspRotate1 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_rotate709")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspRotate2 = new TokenSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_scale658")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspScale = new TokenSet(new long[]{206175338496L});

	/**
	 * This is the only comma-wsp set with this value; the other comma-wsp sets use 206175338496L
	 * or 4611686224602726400L.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_transforms457")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspTransforms = new TokenSet(new long[]{302937444758585344L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_translate611")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCommaWspTranslate = new TokenSet(new long[]{206175338496L});

	/**
	 * 4611686224602726466L equals 4611686224602726464L plus 2, and 2 is the value that
	 * followQuadraticBezierCurveto, followSmoothCurveto and the End sets hold alone. The sequence
	 * sets differ from followCoordinatePairDouble and the triplet sets only by that 2.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_double_in_coordinate_pair_double_sequence1387")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCoordinatePairDoubleSequence1 = new TokenSet(new long[]{4611686224602726466L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_double_in_coordinate_pair_double_sequence1393")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCoordinatePairDoubleSequence2 = new TokenSet(new long[]{4611686224602726466L});

	/**
	 * This set and followSmoothCurveto hold only 2L, the same value as
	 * followCoordinatePairDoubleEnd and followCoordinatePairTripletEnd.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_double_sequence_in_quadratic_bezier_curveto1131")
	@ApiStatic
	@ApiMember
	public static final TokenSet followQuadraticBezierCurveto = new TokenSet(new long[]{2L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_double_sequence_in_smooth_curveto1272")
	@ApiStatic
	@ApiMember
	public static final TokenSet followSmoothCurveto = new TokenSet(new long[]{2L});

	/**
	 * The two coordinate_pair positions in coordinate_pair_double use different sets: this first
	 * one holds 4611686224602726464L, while the second, followCoordinatePairDoubleEnd, holds only
	 * 2L.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_double1493")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCoordinatePairDouble = new TokenSet(new long[]{4611686224602726464L});

	/**
	 * The set for the last position of the rule, paired with followCoordinatePairDouble above; the
	 * triplet rule follows the same pattern with followCoordinatePairTripletEnd.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_double1498")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCoordinatePairDoubleEnd = new TokenSet(new long[]{2L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_sequence1437")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCoordinatePairSequence1 = new TokenSet(new long[]{4611686224602726466L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_sequence1443")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCoordinatePairSequence2 = new TokenSet(new long[]{4611686224602726466L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_triplet1515")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCoordinatePairTriplet1 = new TokenSet(new long[]{4611686224602726464L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_triplet1520")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCoordinatePairTriplet2 = new TokenSet(new long[]{4611686224602726464L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_triplet1525")
	@ApiStatic
	@ApiMember
	public static final TokenSet followCoordinatePairTripletEnd = new TokenSet(new long[]{2L});
}
