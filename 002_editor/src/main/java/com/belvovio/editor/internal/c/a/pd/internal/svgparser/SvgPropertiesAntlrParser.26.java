package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ReturnScopeBase;

// Parser for SVG property values: token types, rule result holders and prediction DFAs.
@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
    /**
     * Token type ids. Parsing rules compare the lookahead token's type against these numbers, so
     * each value must stay in step with the type the token source gives the same token.
     * Renumbering one here alone makes that token stop matching.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CM")
    public static final int CM = 5;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_ABS")
    public static final int CURVETO_ABS = 7;
    /**
     * This field name is lower-case, unlike its neighbours, while its reference entry reads
     * CURVETO_REL. Code that uses the constant must spell it curvetoRel.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_REL")
    public static final int curvetoRel = 8;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DOT")
    public static final int DOT = 10;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ELLIPTICAL_ARC_ABS")
    public static final int ELLIPTICAL_ARC_ABS = 11;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EM")
    public static final int EM = 13;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EX")
    public static final int EX = 14;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EXPONENT")
    public static final int EXPONENT = 15;
    /**
     * All ids here are distinct. Two token kinds sharing an id could not be told apart while
     * matching.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FLOAT")
    public static final int FLOAT = 17;

    /**
     * Result holder for one rule invocation. It has a single tree slot and no other state.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_return")
    public static class CoordinatePairDoubleReturn extends ReturnScopeBase {
        /**
         * Never initialised, so it is null until setTree runs. A caller that reads it before the
         * rule stores a tree gets null.
         */
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_return.tree")
        private Object tree;

        /**
         * Returns the reference last stored, or null if nothing was stored.
         */
        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_return.Tree")
        public void setTree(Object value) {
            // Overwrites any earlier tree without checks. Passing null clears the slot.
            tree = value;
        }
    }

    /**
     * Same shape as CoordinatePairDoubleReturn: one tree slot that is null until set.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.comma_wsp_return")
    public static class CommaWspReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.comma_wsp_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.comma_wsp_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.comma_wsp_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Same shape as CoordinatePairDoubleReturn: one tree slot that is null until set.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.closepath_return")
    public static class ClosepathReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.closepath_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.closepath_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.closepath_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Same shape as CoordinatePairDoubleReturn: one tree slot that is null until set.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.boolean_return")
    public static class BooleanReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.boolean_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.boolean_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.boolean_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Same shape as CoordinatePairDoubleReturn: one tree slot that is null until set.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.angle_return")
    public static class AngleReturn extends ReturnScopeBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.angle_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.angle_return.Tree")
        public Object getTree() {
            return tree;
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.angle_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Prediction DFA for decision 70. It adds no logic of its own and only points the base DFA at
     * the static tables named with the dfa70 prefix.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class Dfa70 extends DFA {
        /**
         * Each instance is bound to the recognizer passed in. Build one per parser rather than
         * sharing one across parsers.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public Dfa70(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Must equal the 70 in the class name and table names, because this number is what
            // identifies the decision the tables predict.
            decisionNumber = 70;
            // The seven tables form one set for a single decision. Taking any of them from another
            // decision still constructs without error but yields wrong predictions.
            eot = SvgPropertiesAntlrParser.dfa70Eot;
            eof = SvgPropertiesAntlrParser.dfa70Eof;
            min = SvgPropertiesAntlrParser.dfa70Min;
            max = SvgPropertiesAntlrParser.dfa70Max;
            accept = SvgPropertiesAntlrParser.dfa70Accept;
            special = SvgPropertiesAntlrParser.dfa70Special;
            // The constructor sets every table field, so a DFA built here is ready to predict as
            // soon as this line runs.
            transition = SvgPropertiesAntlrParser.dfa70Transition;
        }
    }

    /**
     * Decision 64, wired like Dfa70 but to the dfa64 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64")
    protected static class Dfa64 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64.#ctor(BaseRecognizer)")
        public Dfa64(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 64, matching the table prefix below.
            decisionNumber = 64;
            eot = SvgPropertiesAntlrParser.dfa64Eot;
            eof = SvgPropertiesAntlrParser.dfa64Eof;
            min = SvgPropertiesAntlrParser.dfa64Min;
            max = SvgPropertiesAntlrParser.dfa64Max;
            accept = SvgPropertiesAntlrParser.dfa64Accept;
            special = SvgPropertiesAntlrParser.dfa64Special;
            transition = SvgPropertiesAntlrParser.dfa64Transition;
        }
    }

    /**
     * Decision 62, wired like Dfa70 but to the dfa62 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62")
    protected static class Dfa62 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62.#ctor(BaseRecognizer)")
        public Dfa62(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 62, matching the table prefix below.
            decisionNumber = 62;
            eot = SvgPropertiesAntlrParser.dfa62Eot;
            eof = SvgPropertiesAntlrParser.dfa62Eof;
            min = SvgPropertiesAntlrParser.dfa62Min;
            max = SvgPropertiesAntlrParser.dfa62Max;
            accept = SvgPropertiesAntlrParser.dfa62Accept;
            special = SvgPropertiesAntlrParser.dfa62Special;
            transition = SvgPropertiesAntlrParser.dfa62Transition;
        }
    }

    /**
     * Decision 60, wired like Dfa70 but to the dfa60 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60")
    protected static class Dfa60 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60.#ctor(BaseRecognizer)")
        public Dfa60(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 60, matching the table prefix below.
            decisionNumber = 60;
            eot = SvgPropertiesAntlrParser.dfa60Eot;
            eof = SvgPropertiesAntlrParser.dfa60Eof;
            min = SvgPropertiesAntlrParser.dfa60Min;
            max = SvgPropertiesAntlrParser.dfa60Max;
            accept = SvgPropertiesAntlrParser.dfa60Accept;
            special = SvgPropertiesAntlrParser.dfa60Special;
            transition = SvgPropertiesAntlrParser.dfa60Transition;
        }
    }

    /**
     * Decision 58, wired like Dfa70 but to the dfa58 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58")
    protected static class Dfa58 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58.#ctor(BaseRecognizer)")
        public Dfa58(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 58, matching the table prefix below.
            decisionNumber = 58;
            eot = SvgPropertiesAntlrParser.dfa58Eot;
            eof = SvgPropertiesAntlrParser.dfa58Eof;
            min = SvgPropertiesAntlrParser.dfa58Min;
            max = SvgPropertiesAntlrParser.dfa58Max;
            accept = SvgPropertiesAntlrParser.dfa58Accept;
            special = SvgPropertiesAntlrParser.dfa58Special;
            transition = SvgPropertiesAntlrParser.dfa58Transition;
        }
    }

    /**
     * Decision 43, wired like Dfa70 but to the dfa43 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
    protected static class Dfa43 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
        public Dfa43(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 43, matching the table prefix below.
            decisionNumber = 43;
            eot = SvgPropertiesAntlrParser.dfa43Eot;
            eof = SvgPropertiesAntlrParser.dfa43Eof;
            min = SvgPropertiesAntlrParser.dfa43Min;
            max = SvgPropertiesAntlrParser.dfa43Max;
            accept = SvgPropertiesAntlrParser.dfa43Accept;
            special = SvgPropertiesAntlrParser.dfa43Special;
            transition = SvgPropertiesAntlrParser.dfa43Transition;
        }
    }

    /**
     * Decision 40, wired like Dfa70 but to the dfa40 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40")
    protected static class Dfa40 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40.#ctor(BaseRecognizer)")
        public Dfa40(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 40, matching the table prefix below.
            decisionNumber = 40;
            eot = SvgPropertiesAntlrParser.dfa40Eot;
            eof = SvgPropertiesAntlrParser.dfa40Eof;
            min = SvgPropertiesAntlrParser.dfa40Min;
            max = SvgPropertiesAntlrParser.dfa40Max;
            accept = SvgPropertiesAntlrParser.dfa40Accept;
            special = SvgPropertiesAntlrParser.dfa40Special;
            transition = SvgPropertiesAntlrParser.dfa40Transition;
        }
    }

    /**
     * Decision 31, wired like Dfa70 but to the dfa31 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31")
    protected static class Dfa31 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31.#ctor(BaseRecognizer)")
        public Dfa31(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 31, matching the table prefix below.
            decisionNumber = 31;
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
     * Decision 28, wired like Dfa70 but to the dfa28 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28")
    protected static class Dfa28 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28.#ctor(BaseRecognizer)")
        public Dfa28(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 28, matching the table prefix below.
            decisionNumber = 28;
            eot = SvgPropertiesAntlrParser.dfa28Eot;
            eof = SvgPropertiesAntlrParser.dfa28Eof;
            min = SvgPropertiesAntlrParser.dfa28Min;
            max = SvgPropertiesAntlrParser.dfa28Max;
            accept = SvgPropertiesAntlrParser.dfa28Accept;
            special = SvgPropertiesAntlrParser.dfa28Special;
            transition = SvgPropertiesAntlrParser.dfa28Transition;
        }
    }

    /**
     * Decision 25, wired like Dfa70 but to the dfa25 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25")
    protected static class Dfa25 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25.#ctor(BaseRecognizer)")
        public Dfa25(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 25, matching the table prefix below.
            decisionNumber = 25;
            eot = SvgPropertiesAntlrParser.dfa25Eot;
            eof = SvgPropertiesAntlrParser.dfa25Eof;
            min = SvgPropertiesAntlrParser.dfa25Min;
            max = SvgPropertiesAntlrParser.dfa25Max;
            accept = SvgPropertiesAntlrParser.dfa25Accept;
            special = SvgPropertiesAntlrParser.dfa25Special;
            transition = SvgPropertiesAntlrParser.dfa25Transition;
        }
    }

    /**
     * Decision 20, wired like Dfa70 but to the dfa20 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20")
    protected static class Dfa20 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20.#ctor(BaseRecognizer)")
        public Dfa20(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 20, matching the table prefix below.
            decisionNumber = 20;
            eot = SvgPropertiesAntlrParser.dfa20Eot;
            eof = SvgPropertiesAntlrParser.dfa20Eof;
            min = SvgPropertiesAntlrParser.dfa20Min;
            max = SvgPropertiesAntlrParser.dfa20Max;
            accept = SvgPropertiesAntlrParser.dfa20Accept;
            special = SvgPropertiesAntlrParser.dfa20Special;
            transition = SvgPropertiesAntlrParser.dfa20Transition;
        }
    }

    /**
     * Decision 14, wired like Dfa70 but to the dfa14 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14")
    protected static class Dfa14 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14.#ctor(BaseRecognizer)")
        public Dfa14(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 14, matching the table prefix below.
            decisionNumber = 14;
            eot = SvgPropertiesAntlrParser.dfa14Eot;
            eof = SvgPropertiesAntlrParser.dfa14Eof;
            min = SvgPropertiesAntlrParser.dfa14Min;
            max = SvgPropertiesAntlrParser.dfa14Max;
            accept = SvgPropertiesAntlrParser.dfa14Accept;
            special = SvgPropertiesAntlrParser.dfa14Special;
            transition = SvgPropertiesAntlrParser.dfa14Transition;
        }
    }

    /**
     * Decision 10, wired like Dfa70 but to the dfa10 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10")
    protected static class Dfa10 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10.#ctor(BaseRecognizer)")
        public Dfa10(BaseRecognizer baseRecognizer) {
            recognizer = baseRecognizer;
            // Keep equal to 10, matching the table prefix below.
            decisionNumber = 10;
            eot = SvgPropertiesAntlrParser.dfa10Eot;
            eof = SvgPropertiesAntlrParser.dfa10Eof;
            min = SvgPropertiesAntlrParser.dfa10Min;
            max = SvgPropertiesAntlrParser.dfa10Max;
            accept = SvgPropertiesAntlrParser.dfa10Accept;
            special = SvgPropertiesAntlrParser.dfa10Special;
            transition = SvgPropertiesAntlrParser.dfa10Transition;
        }
    }
}
