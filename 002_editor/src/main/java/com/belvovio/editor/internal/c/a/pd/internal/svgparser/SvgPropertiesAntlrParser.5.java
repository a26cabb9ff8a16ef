package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NestedType;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.TokenSet;

/**
 * Parser over SVG property text, built on BaseParser. It holds one prediction DFA and a set of
 * static token sets, each named after the rule and position it belongs to.
 */
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
    /**
     * A compile-time constant, so the compiler copies its value into every class that reads it.
     * Changing it means recompiling those classes too, or they keep using 9.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
    public static final int DEG = 9;

    /**
     * Prediction automaton for decision 31. It holds no tables of its own and fills every field
     * from the outer class's static arrays.
     */
    @NestedType
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31")
    protected static class Dfa31 extends DFA {
        /**
         * The recognizer is stored as given. The outer dfa31 tables are static fields, so the
         * outer class's static initialisation runs before the first instance is built, and they
         * are set by the time these assignments read them.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31.#ctor(BaseRecognizer)")
        public Dfa31(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            // This number identifies the decision this automaton answers. It must stay 31 so that
            // it matches the decision whose dfa31 tables are loaded below.
            this.decisionNumber = 31;
            // These assignments copy array references, not contents. Every Dfa31 instance shares
            // the same static arrays, so a change to one of them through any instance is seen by
            // all.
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
     * Each token set is built once, when the class is initialised, and shared by every parser
     * instance. The long array is passed exactly as written. Its values belong to this grammar's
     * token numbering, so editing one set on its own can leave it out of step with the rest.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_CLOSEPATH_in_closepath956")
    public static final TokenSet followClosepath956 = new TokenSet(new long[]{2L});
    /**
     * Several sets below are built from identical arrays, yet each call to new creates its own
     * object. Sets with equal contents are therefore never the same instance, and code should not
     * compare them with ==.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_COMMA_in_comma_wsp804")
    public static final TokenSet followCommaWsp804 = new TokenSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_COMMA_in_numberOptional309")
    public static final TokenSet followCommaNumberOptional309 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_EXPONENT_in_number184")
    public static final TokenSet followExponentNumber184 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_FLOAT_in_number181")
    public static final TokenSet followFloatNumber181 = new TokenSet(new long[]{32770L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_INTEGER_in_integer196")
    public static final TokenSet followIntegerInteger196 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_MATRIX_FUNCTION_in_matrix545")
    public static final TokenSet followMatrixFunctionMatrix545 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_NUMBER_0_in_flag1616")
    public static final TokenSet followNumber0Flag1616 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_NUMBER_0_in_integer202")
    public static final TokenSet followNumber0Integer202 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_NUMBER_1_in_flag1622")
    public static final TokenSet followNumber1Flag1622 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_NUMBER_1_in_integer209")
    public static final TokenSet followNumber1Integer209 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_PERCENT_in_percentage224")
    public static final TokenSet followPercentPercentage224 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_ROTATE_FUNCTION_in_rotate696")
    public static final TokenSet followRotateFunctionRotate696 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_matrix575")
    public static final TokenSet followRparenMatrix575 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_rotate719")
    public static final TokenSet followRparenRotate719 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_scale668")
    public static final TokenSet followRparenScale668 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_skewX753")
    public static final TokenSet followRparenSkewX753 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_skewY775")
    public static final TokenSet followRparenSkewY775 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_translate621")
    public static final TokenSet followRparenTranslate621 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_SCALE_FUNCTION_in_scale649")
    public static final TokenSet followScaleFunctionScale649 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_SKEW_X_FUNCTION_in_skewX743")
    public static final TokenSet followSkewXFunctionSkewX743 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_SKEW_Y_FUNCTION_in_skewY765")
    public static final TokenSet followSkewYFunctionSkewY765 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_S_LOVER_in_smooth_curveto_ident1289")
    public static final TokenSet followSLowerSmoothCurveto1289 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_S_UPPER_in_smooth_curveto_ident1298")
    public static final TokenSet followSUpperSmoothCurveto1298 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_TRANSLATE_FUNCTION_in_translate602")
    public static final TokenSet followTranslateFunctionTranslate602 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_comma_wsp794")
    public static final TokenSet followWspCommaWsp794 = new TokenSet(new long[]{4611686018427387906L});
    /**
     * This set differs from the other WSP sets in comma_wsp only in its array value. It marks a
     * different position in the rule, so it cannot be replaced by followWspCommaWsp794 or
     * followWspCommaWsp806.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_comma_wsp801")
    public static final TokenSet followWspCommaWsp801 = new TokenSet(new long[]{4611686018427387968L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_comma_wsp806")
    public static final TokenSet followWspCommaWsp806 = new TokenSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_curveto1231")
    public static final TokenSet followWspCurveto1231 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_elliptical_arc1315")
    public static final TokenSet followWspEllipticalArc1315 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_horizontal_lineto1046")
    public static final TokenSet followWspHorizontalLineto1046 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_lineto1008")
    public static final TokenSet followWspLineto1008 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_matrix547")
    public static final TokenSet followWspMatrix547 = new TokenSet(new long[]{4611686224602726400L});
    /**
     * This is the only set here whose array value appears nowhere else. It must not be merged with
     * the value shared by the other matrix sets.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_matrix572")
    public static final TokenSet followWspMatrix572 = new TokenSet(new long[]{4611826755915743232L});
}
