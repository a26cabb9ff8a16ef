package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.tree.TreeAdaptor;
import com.belvovio.editor.internal.c.a.pd.internal.tree.TreeAdaptorImpl;

/**
 * Parser for SVG property values. Its token kinds are the integer constants below. It builds trees
 * through adaptor and chooses between grammar alternatives using the DfaNN prediction tables.
 */
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {

    /**
     * Token-type codes. Tokens are matched by these numbers, so each value must stay unique and
     * agree with how the incoming tokens are numbered. Renaming a constant is harmless;
     * renumbering one changes which tokens the parser accepts.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
    public static final int CLOSEPATH = 4;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_ABS")
    public static final int CURVETO_ABS = 7;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DOT")
    public static final int DOT = 10;

    /**
     * Each parser instance creates its own adaptor when the object is built. No two parsers share
     * an adaptor object unless this field is reassigned.
     */
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.adaptor")
    protected TreeAdaptor adaptor = new TreeAdaptorImpl();

    /**
     * These fields hold the prediction tables for the numbered decisions. Their declarations leave
     * them null, so a decision can only be predicted after its field has been assigned.
     */
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa10")
    protected Dfa10 dfa10;

    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa14")
    protected Dfa14 dfa14;

    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa20")
    protected Dfa20 dfa20;

    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa25")
    protected Dfa25 dfa25;

    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa28")
    protected Dfa28 dfa28;

    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa31")
    protected Dfa31 dfa31;

    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa40")
    protected Dfa40 dfa40;

    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa43")
    protected Dfa43 dfa43;

    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa58")
    protected Dfa58 dfa58;

    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa60")
    protected Dfa60 dfa60;

    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa62")
    protected Dfa62 dfa62;

    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa64")
    protected Dfa64 dfa64;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.HORIZONTAL_LINETO_REL")
    public static final int HORIZONTAL_LINETO_REL = 20;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.HZ")
    public static final int HZ = 21;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.IDENT")
    public static final int IDENT = 22;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.IN")
    public static final int IN = 23;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.INTEGER")
    public static final int INTEGER = 24;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.INVALID_INPUT")
    public static final int INVALID_INPUT = 25;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.KHZ")
    public static final int KHZ = 26;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.LINETO_ABS")
    public static final int LINETO_ABS = 27;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.LINETO_REL")
    public static final int LINETO_REL = 28;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.LPAREN")
    public static final int LPAREN = 29;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.MATRIX_FUNCTION")
    public static final int MATRIX_FUNCTION = 30;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.MILISECONDS")
    public static final int MILISECONDS = 31;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.MINUS")
    public static final int MINUS = 32;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.MM")
    public static final int MM = 33;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.MOVETO_ABS")
    public static final int MOVETO_ABS = 34;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.MOVETO_REL")
    public static final int MOVETO_REL = 35;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.NUMBER_0")
    public static final int NUMBER_0 = 36;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.NUMBER_1")
    public static final int NUMBER_1 = 37;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.PC")
    public static final int PC = 38;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.PERCENT")
    public static final int PERCENT = 39;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.PLUS")
    public static final int PLUS = 40;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.PT")
    public static final int PT = 41;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.PX")
    public static final int PX = 42;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.QUADRATIC_BEZIER_CURVETO_ABS")
    public static final int QUADRATIC_BEZIER_CURVETO_ABS = 43;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.QUADRATIC_BEZIER_CURVETO_REL")
    public static final int QUADRATIC_BEZIER_CURVETO_REL = 44;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.RAD")
    public static final int RAD = 45;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ROTATE_FUNCTION")
    public static final int ROTATE_FUNCTION = 46;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.RPAREN")
    public static final int RPAREN = 47;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.SCALE_FUNCTION")
    public static final int SCALE_FUNCTION = 50;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.SHARP")
    public static final int SHARP = 51;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.SKEW_X_FUNCTION")
    public static final int SKEW_X_FUNCTION = 52;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.SKEW_Y_FUNCTION")
    public static final int SKEW_Y_FUNCTION = 53;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.SMOOTH_CURVETO_ABS")
    public static final int SMOOTH_CURVETO_ABS = 54;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.SMOOTH_CURVETO_REL")
    public static final int SMOOTH_CURVETO_REL = 55;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.SMOOTH_QUADRATIC_BEZIER_CURVETO_ABS")
    public static final int SMOOTH_QUADRATIC_BEZIER_CURVETO_ABS = 56;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.SMOOTH_QUADRATIC_BEZIER_CURVETO_REL")
    public static final int SMOOTH_QUADRATIC_BEZIER_CURVETO_REL = 57;

    /**
     * These two are declared out of numeric order. Their values 48 and 49 fall between RPAREN (47)
     * and SCALE_FUNCTION (50), so look a code up by its value, not by its place in the list.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.S_LOVER")
    public static final int S_LOVER = 48;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.S_UPPER")
    public static final int S_UPPER = 49;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.TRANSLATE_FUNCTION")
    public static final int TRANSLATE_FUNCTION = 58;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.TRUE")
    public static final int TRUE = 59;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.VERTICAL_LINETO_ABS")
    public static final int VERTICAL_LINETO_ABS = 60;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.VERTICAL_LINETO_REL")
    public static final int VERTICAL_LINETO_REL = 61;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.WSP")
    public static final int WSP = 62;

    /**
     * Prediction data for decision 10. Every array it points at is a static member of the outer
     * class, so all parser instances read the same tables and none of them may change an entry.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10")
    protected static class Dfa10 extends DFA {

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10.#ctor(BaseRecognizer)")
        public Dfa10(BaseRecognizer recognizer) {

            // Binds the shared tables to the parser instance that asks for a prediction.
            this.recognizer = recognizer;
            // Must equal the decision these tables were built for. It matches the 10 in the class
            // and table names, so change all of them together.
            this.decisionNumber = 10;
            // The seven arrays are read together, so all of them must come from the same decision.
            // Taking one from another DfaNN would select the wrong alternative without any error.
            this.eot = dfa10Eot;
            this.eof = dfa10Eof;
            this.min = dfa10Min;
            this.max = dfa10Max;
            this.accept = dfa10Accept;
            this.special = dfa10Special;
            this.transition = dfa10Transition;
        }
    }

    /**
     * Same layout as Dfa10, using the shared static tables for decision 14.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14")
    protected static class Dfa14 extends DFA {

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14.#ctor(BaseRecognizer)")
        public Dfa14(BaseRecognizer recognizer) {

            this.recognizer = recognizer;
            // Keep this in step with the 14 in the class and table names.
            this.decisionNumber = 14;
            this.eot = dfa14Eot;
            this.eof = dfa14Eof;
            this.min = dfa14Min;
            this.max = dfa14Max;
            this.accept = dfa14Accept;
            this.special = dfa14Special;
            this.transition = dfa14Transition;
        }
    }

    /**
     * Same layout as Dfa10, using the shared static tables for decision 25.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25")
    protected static class Dfa25 extends DFA {

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25.#ctor(BaseRecognizer)")
        public Dfa25(BaseRecognizer recognizer) {

            this.recognizer = recognizer;
            // Keep this in step with the 25 in the class and table names.
            this.decisionNumber = 25;
            this.eot = dfa25Eot;
            this.eof = dfa25Eof;
            this.min = dfa25Min;
            this.max = dfa25Max;
            this.accept = dfa25Accept;
            this.special = dfa25Special;
            this.transition = dfa25Transition;
        }
    }

    /**
     * Same layout as Dfa10, using the shared static tables for decision 40.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40")
    protected static class Dfa40 extends DFA {

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40.#ctor(BaseRecognizer)")
        public Dfa40(BaseRecognizer recognizer) {

            this.recognizer = recognizer;
            // Keep this in step with the 40 in the class and table names.
            this.decisionNumber = 40;
            this.eot = dfa40Eot;
            this.eof = dfa40Eof;
            this.min = dfa40Min;
            this.max = dfa40Max;
            this.accept = dfa40Accept;
            this.special = dfa40Special;
            this.transition = dfa40Transition;
        }
    }
}
