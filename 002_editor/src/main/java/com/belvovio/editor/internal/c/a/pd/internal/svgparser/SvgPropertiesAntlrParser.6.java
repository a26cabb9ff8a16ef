package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.TokenSet;

@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
    /**
     * A compile-time constant, so its value is inlined into any class that reads it. Changing it
     * means recompiling those classes as well, or they keep the old number.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
    public static final int DEG = 9;

    // Prediction DFA for decision 31; its tables are static fields of the parser.
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31")
    protected static class Dfa31 extends DFA {
        /**
         * Each instance points at the parser's shared static arrays rather than copying them, so
         * every Dfa31 object, in every parser, walks the same tables.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31.#ctor(BaseRecognizer)")
        public Dfa31(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            // Must stay 31 so that the decision number and the dfa31 tables loaded below describe
            // the same decision.
            decisionNumber = 31;
            // Reading these fields starts the parser's static initialization if it has not run
            // yet. A Dfa31 built from inside that initializer, before the arrays are assigned,
            // would store nulls.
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
     * Each follow set below is built from a single long, one 64-bit word. Sets with equal words
     * hold the same contents, yet each is its own object created by new.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_moveto969")
    public static final TokenSet followWspMoveto = new TokenSet(new long[]{4611686224602726400L});
    /**
     * A trailing 1, 2 or 3 in these Java names follows the order of the numeric suffixes in the
     * DocReference ids. For example, followWspNumberList1 pairs with 336 and followWspNumberList2
     * with 342.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_numberList336")
    public static final TokenSet followWspNumberList1 = new TokenSet(new long[]{4611686224602726402L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_numberList342")
    public static final TokenSet followWspNumberList2 = new TokenSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_numberOptional306")
    public static final TokenSet followWspNumberOptional1 = new TokenSet(new long[]{4611686018427387968L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_numberOptional311")
    public static final TokenSet followWspNumberOptional2 = new TokenSet(new long[]{4611686224602726400L});
    /**
     * Same word as followWspNumberOptional2. The two stay separate fields because each is tied to
     * its own DocReference id.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_numberOptional321")
    public static final TokenSet followWspNumberOptional3 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_pathSegList823")
    public static final TokenSet followWspPathSegList1 = new TokenSet(new long[]{4611686069966995458L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_pathSegList830")
    public static final TokenSet followWspPathSegList2 = new TokenSet(new long[]{8287494179514751376L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_pathSegList837")
    public static final TokenSet followWspPathSegList3 = new TokenSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_quadratic_bezier_curveto1128")
    public static final TokenSet followWspQuadraticBezierCurveto = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_rotate698")
    public static final TokenSet followWspRotate1 = new TokenSet(new long[]{4611686224602726400L});
    /**
     * The second sets of rotate, scale, skewX, skewY and translate all share this word, which
     * differs from the word their first sets share.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_rotate716")
    public static final TokenSet followWspRotate2 = new TokenSet(new long[]{4611826755915743232L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_scale651")
    public static final TokenSet followWspScale1 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_scale665")
    public static final TokenSet followWspScale2 = new TokenSet(new long[]{4611826755915743232L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_skewX745")
    public static final TokenSet followWspSkewX1 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_skewX750")
    public static final TokenSet followWspSkewX2 = new TokenSet(new long[]{4611826755915743232L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_skewY767")
    public static final TokenSet followWspSkewY1 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_skewY772")
    public static final TokenSet followWspSkewY2 = new TokenSet(new long[]{4611826755915743232L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_smooth_curveto1269")
    public static final TokenSet followWspSmoothCurveto = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_smooth_quadratic_bezier_curveto1189")
    public static final TokenSet followWspSmoothQuadraticBezierCurveto = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_transformList433")
    public static final TokenSet followWspTransformList1 = new TokenSet(new long[]{4914623463185973250L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_transformList439")
    public static final TokenSet followWspTransformList2 = new TokenSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_translate604")
    public static final TokenSet followWspTranslate1 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_translate618")
    public static final TokenSet followWspTranslate2 = new TokenSet(new long[]{4611826755915743232L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_vertical_lineto1086")
    public static final TokenSet followWspVerticalLineto = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_closepath_in_drawto_command873")
    public static final TokenSet followClosepathInDrawtoCommand = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair1473")
    public static final TokenSet followCommaWspInCoordinatePair = new TokenSet(new long[]{206175338496L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_double1495")
    public static final TokenSet followCommaWspInCoordinatePairDouble = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_double_sequence1390")
    public static final TokenSet followCommaWspInCoordinatePairDoubleSequence = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_sequence1440")
    public static final TokenSet followCommaWspInCoordinatePairSequence = new TokenSet(new long[]{4611686224602726400L});
    /**
     * Shares its word with followCommaWspInCoordinatePairTriplet2 and with most of the WSP follow
     * sets. Since each is a separate array, editing one word leaves the others unchanged.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_triplet1517")
    public static final TokenSet followCommaWspInCoordinatePairTriplet1 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_triplet1522")
    public static final TokenSet followCommaWspInCoordinatePairTriplet2 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_triplet_sequence1416")
    public static final TokenSet followCommaWspInCoordinatePairTripletSequence = new TokenSet(new long[]{4611686224602726400L});
}
