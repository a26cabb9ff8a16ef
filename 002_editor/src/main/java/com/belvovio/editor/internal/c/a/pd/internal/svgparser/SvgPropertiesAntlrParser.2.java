package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.BaseParser;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.BaseRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.antlr.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
    public static final int CLOSEPATH = 4;

    @TypeMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10")
    protected static class Dfa10 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10.#ctor(BaseRecognizer)")
        public Dfa10(BaseRecognizer baseRecognizer) {
            this.recognizer = baseRecognizer;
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

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_eof")
    private static final short[] DFA25_eof = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_eotS")
    private static final String DFA25_eotS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_eot")
    private static final short[] DFA25_eot = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_maxS")
    private static final String DFA25_maxS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_max")
    private static final char[] DFA25_max = DFA.unpackEncodedStringToChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_minS")
    private static final String DFA25_minS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_min")
    private static final char[] DFA25_min = DFA.unpackEncodedStringToChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_specialS")
    private static final String DFA25_specialS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_special")
    private static final short[] DFA25_special = DFA.unpackEncodedString("");

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_transitionS")
    private static final String DFA25_transitionS[] = {"",
        Strings.concat(new String[]{"",
            ""}), "", ""};

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_transition")
    private static final short DFA25_transition[][] = DFA.unpackEncodedTransitions(SvgPropertiesAntlrParser.DFA25_transitionS);

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_acceptS")
    private static final String DFA28_acceptS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_accept")
    private static final short[] DFA28_accept = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_eofS")
    private static final String DFA28_eofS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_eof")
    private static final short[] DFA28_eof = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_eotS")
    private static final String DFA28_eotS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_eot")
    private static final short[] DFA28_eot = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_maxS")
    private static final String DFA28_maxS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_max")
    private static final char[] DFA28_max = DFA.unpackEncodedStringToChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_minS")
    private static final String DFA28_minS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_min")
    private static final char[] DFA28_min = DFA.unpackEncodedStringToChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_specialS")
    private static final String DFA28_specialS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_special")
    private static final short[] DFA28_special = DFA.unpackEncodedString("");

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_transitionS")
    private static final String DFA28_transitionS[] = {"",
        Strings.concat(new String[]{"",
            ""}), "", ""};

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_transition")
    private static final short DFA28_transition[][] = DFA.unpackEncodedTransitions(SvgPropertiesAntlrParser.DFA28_transitionS);

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_acceptS")
    private static final String DFA31_acceptS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_accept")
    private static final short[] DFA31_accept = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_eofS")
    private static final String DFA31_eofS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_eof")
    private static final short[] DFA31_eof = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_eotS")
    private static final String DFA31_eotS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_eot")
    private static final short[] DFA31_eot = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_maxS")
    private static final String DFA31_maxS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_max")
    private static final char[] DFA31_max = DFA.unpackEncodedStringToChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_minS")
    private static final String DFA31_minS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_min")
    private static final char[] DFA31_min = DFA.unpackEncodedStringToChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_specialS")
    private static final String DFA31_specialS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_special")
    private static final short[] DFA31_special = DFA.unpackEncodedString("");

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_transitionS")
    private static final String DFA31_transitionS[] = {"",
        Strings.concat(new String[]{"",
            ""}), "", ""};

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_transition")
    private static final short DFA31_transition[][] = DFA.unpackEncodedTransitions(SvgPropertiesAntlrParser.DFA31_transitionS);

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_acceptS")
    private static final String DFA40_acceptS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_accept")
    private static final short[] DFA40_accept = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_eofS")
    private static final String DFA40_eofS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_eof")
    private static final short[] DFA40_eof = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_eotS")
    private static final String DFA40_eotS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_eot")
    private static final short[] DFA40_eot = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_maxS")
    private static final String DFA40_maxS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_max")
    private static final char[] DFA40_max = DFA.unpackEncodedStringToChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_minS")
    private static final String DFA40_minS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_min")
    private static final char[] DFA40_min = DFA.unpackEncodedStringToChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_specialS")
    private static final String DFA40_specialS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_special")
    private static final short[] DFA40_special = DFA.unpackEncodedString("");

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_transitionS")
    private static final String DFA40_transitionS[] = {"",
        Strings.concat(new String[]{"",
            "",
            ""}), "", ""};
}
