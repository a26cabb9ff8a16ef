package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NestedTypeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {

    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
    @ConstantField
    public static final int CLOSEPATH = 4;
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_transition")
    private static final short[][] dfa40Transition = DFA.unpackShortTable(SvgPropertiesAntlrParser.dfa40TransitionS);

    @NestedTypeMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10")
    protected static class Dfa10 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10.#ctor(BaseRecognizer)")
        public Dfa10(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 10;
            this.eot = dfa10Eot;
            this.eof = dfa10Eof;
            this.min = dfa10Min;
            this.max = dfa10Max;
            this.accept = dfa10Accept;
            this.special = dfa10Special;
            this.transition = dfa10Transition;
        }
    }
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_acceptS")
    private static final String dfa43AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_accept")
    private static final short[] dfa43Accept = DFA.unpackShorts("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_eofS")
    private static final String dfa43EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_eof")
    private static final short[] dfa43Eof = DFA.unpackShorts("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_eotS")
    private static final String dfa43EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_eot")
    private static final short[] dfa43Eot = DFA.unpackShorts("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_maxS")
    private static final String dfa43MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_max")
    private static final char[] dfa43Max = DFA.unpackChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_minS")
    private static final String dfa43MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_min")
    private static final char[] dfa43Min = DFA.unpackChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_specialS")
    private static final String dfa43SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_special")
    private static final short[] dfa43Special = DFA.unpackShorts("");
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_transitionS")
    private static final String[] dfa43TransitionS =
            new String[]{Strings.join(new String[]{"",
                    "",
                    ""}),
                    Strings.join(new String[]{"",
                            "",
                            ""}), "", ""};
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_transition")
    private static final short[][] dfa43Transition = DFA.unpackShortTable(SvgPropertiesAntlrParser.dfa43TransitionS);
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_acceptS")
    private static final String dfa58AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_accept")
    private static final short[] dfa58Accept = DFA.unpackShorts("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_eofS")
    private static final String dfa58EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_eof")
    private static final short[] dfa58Eof = DFA.unpackShorts("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_eotS")
    private static final String dfa58EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_eot")
    private static final short[] dfa58Eot = DFA.unpackShorts("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_maxS")
    private static final String dfa58MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_max")
    private static final char[] dfa58Max = DFA.unpackChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_minS")
    private static final String dfa58MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_min")
    private static final char[] dfa58Min = DFA.unpackChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_specialS")
    private static final String dfa58SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_special")
    private static final short[] dfa58Special = DFA.unpackShorts("");
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_transitionS")
    private static final String[] dfa58TransitionS =
            new String[]{Strings.join(new String[]{"",
                    "",
                    "",
                    ""}),
                    Strings.join(new String[]{"",
                            "",
                            "",
                            ""}), "", ""};
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_transition")
    private static final short[][] dfa58Transition = DFA.unpackShortTable(SvgPropertiesAntlrParser.dfa58TransitionS);
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_acceptS")
    private static final String dfa60AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_accept")
    private static final short[] dfa60Accept = DFA.unpackShorts("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_eofS")
    private static final String dfa60EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_eof")
    private static final short[] dfa60Eof = DFA.unpackShorts("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_eotS")
    private static final String dfa60EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_eot")
    private static final short[] dfa60Eot = DFA.unpackShorts("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_maxS")
    private static final String dfa60MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_max")
    private static final char[] dfa60Max = DFA.unpackChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_minS")
    private static final String dfa60MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_min")
    private static final char[] dfa60Min = DFA.unpackChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_specialS")
    private static final String dfa60SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_special")
    private static final short[] dfa60Special = DFA.unpackShorts("");
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_transitionS")
    private static final String[] dfa60TransitionS =
            new String[]{Strings.join(new String[]{"",
                    "",
                    "",
                    ""}),
                    Strings.join(new String[]{"",
                            "",
                            "",
                            ""}), "", ""};
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_transition")
    private static final short[][] dfa60Transition = DFA.unpackShortTable(SvgPropertiesAntlrParser.dfa60TransitionS);
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_acceptS")
    private static final String dfa62AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_accept")
    private static final short[] dfa62Accept = DFA.unpackShorts("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_eofS")
    private static final String dfa62EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_eof")
    private static final short[] dfa62Eof = DFA.unpackShorts("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_eotS")
    private static final String dfa62EotS = "";
}
