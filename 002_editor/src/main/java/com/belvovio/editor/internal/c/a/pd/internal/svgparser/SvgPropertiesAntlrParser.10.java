package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.parserruntime.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.parserruntime.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.parserruntime.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.parserruntime.TokenSet;

/**
 * Parser for SVG property values: transform lists, number lists and path drawing commands. The
 * constants and FOLLOW sets below are shared by every instance and hold no per-parse state.
 */
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
    /**
     * Token type number. Token types must match the numbering the lexer emits, and every FOLLOW
     * set below is built from these numbers. Renumbering one without the others makes matching and
     * recovery disagree.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
    public static final int DEG = 9;
    /**
     * Prediction table for decision 31. It holds no tables of its own and reads the enclosing
     * class's static dfa31 arrays.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31")
    protected static class Dfa31 extends DFA {
        /**
         * Binds the table to the parser whose input it inspects while predicting.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31.#ctor(BaseRecognizer)")
        public Dfa31(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            decisionNumber = 31;
            // These assignments copy array references, not contents, so every Dfa31 instance reads
            // the same arrays. Changing an element changes prediction for all parsers at once. The
            // seven tables are read together, so they must stay the same length and in step.
            eot = SvgPropertiesAntlrParser.dfa31Eot;
            eof = SvgPropertiesAntlrParser.dfa31Eof;
            min = SvgPropertiesAntlrParser.dfa31Min;
            max = SvgPropertiesAntlrParser.dfa31Max;
            accept = SvgPropertiesAntlrParser.dfa31Accept;
            special = SvgPropertiesAntlrParser.dfa31Special;
            transition = SvgPropertiesAntlrParser.dfa31Transition;
        }}
    /**
     * FOLLOW sets list the tokens that may legally come after a sub-rule at one spot in the
     * grammar. The parser uses them to resynchronise after an error. The trailing number only
     * keeps names unique per spot.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_translate607")
    public static final TokenSet FOLLOW_number_in_translate607 = new TokenSet(new long[]{4611826755915743296L});
    /**
     * This set differs from the one for position 607, so each number in a translate has its own
     * follow context.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_translate613")
    public static final TokenSet FOLLOW_number_in_translate613 = new TokenSet(new long[]{4611826755915743232L});
    /**
     * This set holds the same value as FOLLOW_transforms_in_transformList437, so a number list and
     * a transform list accept the same following tokens.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_numbers_in_numberList340")
    public static final TokenSet FOLLOW_numbers_in_numberList340 = new TokenSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_percentage_in_numberOrPercent163")
    public static final TokenSet FOLLOW_percentage_in_numberOrPercent163 = new TokenSet(new long[]{2L});
    /**
     * The sets for the command letter in the quadratic, smooth, smooth-quadratic and vertical
     * commands hold the same value. Editing one alone makes those commands recover differently.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_quadratic_bezier_curveto_ident_in_quadratic_bezier_curveto1126")
    public static final TokenSet FOLLOW_quadratic_bezier_curveto_ident_in_quadratic_bezier_curveto1126 = new TokenSet(new long[]{4611686224602726400L});
    /**
     * The many sets built from the same single value mark spots where the rule ends the enclosing
     * construct.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_quadratic_bezier_curveto_in_drawto_command927")
    public static final TokenSet FOLLOW_quadratic_bezier_curveto_in_drawto_command927 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_rotate_in_transform508")
    public static final TokenSet FOLLOW_rotate_in_transform508 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_scale_in_transform499")
    public static final TokenSet FOLLOW_scale_in_transform499 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_angle237")
    public static final TokenSet FOLLOW_set_in_angle237 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_boolean280")
    public static final TokenSet FOLLOW_set_in_boolean280 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_curveto_ident1251")
    public static final TokenSet FOLLOW_set_in_curveto_ident1251 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_elliptical_arc_ident1336")
    public static final TokenSet FOLLOW_set_in_elliptical_arc_ident1336 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_flag1627")
    public static final TokenSet FOLLOW_set_in_flag1627 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_frequency263")
    public static final TokenSet FOLLOW_set_in_frequency263 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_horizontal_lineto_ident1067")
    public static final TokenSet FOLLOW_set_in_horizontal_lineto_ident1067 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_length112")
    public static final TokenSet FOLLOW_set_in_length112 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_lineto_ident1028")
    public static final TokenSet FOLLOW_set_in_lineto_ident1028 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_moveto_ident989")
    public static final TokenSet FOLLOW_set_in_moveto_ident989 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_quadratic_bezier_curveto_ident1153")
    public static final TokenSet FOLLOW_set_in_quadratic_bezier_curveto_ident1153 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_smooth_quadratic_bezier_curveto_ident1213")
    public static final TokenSet FOLLOW_set_in_smooth_quadratic_bezier_curveto_ident1213 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_vertical_lineto_ident1108")
    public static final TokenSet FOLLOW_set_in_vertical_lineto_ident1108 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_skewX_in_transform517")
    public static final TokenSet FOLLOW_skewX_in_transform517 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_skewY_in_transform526")
    public static final TokenSet FOLLOW_skewY_in_transform526 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_smooth_curveto_ident_in_smooth_curveto1267")
    public static final TokenSet FOLLOW_smooth_curveto_ident_in_smooth_curveto1267 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_smooth_curveto_in_drawto_command918")
    public static final TokenSet FOLLOW_smooth_curveto_in_drawto_command918 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_smooth_quadratic_bezier_curveto_ident_in_smooth_quadratic_bezier_curveto1187")
    public static final TokenSet FOLLOW_smooth_quadratic_bezier_curveto_ident_in_smooth_quadratic_bezier_curveto1187 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_smooth_quadratic_bezier_curveto_in_drawto_command936")
    public static final TokenSet FOLLOW_smooth_quadratic_bezier_curveto_in_drawto_command936 = new TokenSet(new long[]{2L});
    /**
     * This set holds the same value as the set for position 459, because both spots sit inside the
     * same repeated transform loop. Keep them equal.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_transform_in_transforms454")
    public static final TokenSet FOLLOW_transform_in_transforms454 = new TokenSet(new long[]{4611686018427387970L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_transform_in_transforms459")
    public static final TokenSet FOLLOW_transform_in_transforms459 = new TokenSet(new long[]{4611686018427387970L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_transforms_in_transformList437")
    public static final TokenSet FOLLOW_transforms_in_transformList437 = new TokenSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_translate_in_transform490")
    public static final TokenSet FOLLOW_translate_in_transform490 = new TokenSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_vertical_lineto_ident_in_vertical_lineto1084")
    public static final TokenSet FOLLOW_vertical_lineto_ident_in_vertical_lineto1084 = new TokenSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_vertical_lineto_in_drawto_command900")
    public static final TokenSet FOLLOW_vertical_lineto_in_drawto_command900 = new TokenSet(new long[]{2L});
    /**
     * Token type number, tied to the lexer's numbering like DEG.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.GRAD")
    public static final int GRAD = 18;
    /**
     * Token type for the absolute form of the horizontal line command. Its number must stay in
     * step with the lexer and with the bits of any FOLLOW set that allows it.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.HORIZONTAL_LINETO_ABS")
    public static final int HORIZONTAL_LINETO_ABS = 19;
}
