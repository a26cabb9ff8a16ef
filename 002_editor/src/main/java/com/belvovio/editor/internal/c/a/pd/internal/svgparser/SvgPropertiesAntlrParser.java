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
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(Colors = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {

    @NestedType
    @DocReference(Colors = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10")
    protected static class Dfa10 extends DFA {
        // Decision 10 with its unpacked tables.
        @ApiMember
        @DocReference(Colors = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10.#ctor(BaseRecognizer)")
        public Dfa10(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 10;
            this.eot = SvgPropertiesAntlrParser.dfa10Eot;
            this.eof = SvgPropertiesAntlrParser.dfa10Eof;
            this.min = SvgPropertiesAntlrParser.dfa10Min;
            this.max = SvgPropertiesAntlrParser.dfa10Max;
            this.accept = SvgPropertiesAntlrParser.dfa10Accept;
            this.special = SvgPropertiesAntlrParser.dfa10Special;
            this.transition = SvgPropertiesAntlrParser.dfa10Transition;
        }
    }
    @ConstantField
    @ApiMember
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
    public static final int CLOSEPATH = 4;
    @ConstantField
    @ApiMember
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CM")
    public static final int CM = 5;
    @ConstantField
    @ApiMember
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.COMMA")
    public static final int COMMA = 6;
    @ConstantField
    @ApiMember
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_ABS")
    public static final int CURVETO_ABS = 7;
    @ConstantField
    @ApiMember
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_REL")
    public static final int curvetoRel = 8;
    @ConstantField
    @ApiMember
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DEG")
    public static final int DEG = 9;
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_acceptS")
    private static final String dfa10AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_accept")
    private static final short[] dfa10Accept = DFA.unpackEncodedString(dfa10AcceptS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_eofS")
    private static final String dfa10EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_eof")
    private static final short[] dfa10Eof = DFA.unpackEncodedString(dfa10EofS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_eotS")
    private static final String dfa10EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_eot")
    private static final short[] dfa10Eot = DFA.unpackEncodedString(dfa10EotS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_maxS")
    private static final String dfa10MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_max")
    private static final char[] dfa10Max = DFA.unpackEncodedStringToUnsignedChars(dfa10MaxS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_minS")
    private static final String dfa10MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_min")
    private static final char[] dfa10Min = DFA.unpackEncodedStringToUnsignedChars(dfa10MinS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_specialS")
    private static final String dfa10SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_special")
    private static final short[] dfa10Special = DFA.unpackEncodedString(dfa10SpecialS);
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_transitionS")
    private static final String[] dfa10TransitionS = {"",
            Strings.concat(new String[]{"",
            ""}),
            Strings.concat(new String[]{"",
            ""}),
            Strings.concat(new String[]{"",
            ""}),
            Strings.concat(new String[]{"",
            ""}),
            Strings.concat(new String[]{"",
            ""}), "",
            Strings.concat(new String[]{"",
            ""}), "", ""};
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA10_transition")
    private static final short[][] dfa10Transition = DFA.unpackEncodedStringArray(SvgPropertiesAntlrParser.dfa10TransitionS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_acceptS")
    private static final String dfa14AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_accept")
    private static final short[] dfa14Accept = DFA.unpackEncodedString(dfa14AcceptS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_eofS")
    private static final String dfa14EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_eof")
    private static final short[] dfa14Eof = DFA.unpackEncodedString(dfa14EofS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_eotS")
    private static final String dfa14EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_eot")
    private static final short[] dfa14Eot = DFA.unpackEncodedString(dfa14EotS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_maxS")
    private static final String dfa14MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_max")
    private static final char[] dfa14Max = DFA.unpackEncodedStringToUnsignedChars(dfa14MaxS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_minS")
    private static final String dfa14MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_min")
    private static final char[] dfa14Min = DFA.unpackEncodedStringToUnsignedChars(dfa14MinS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_specialS")
    private static final String dfa14SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_special")
    private static final short[] dfa14Special = DFA.unpackEncodedString(dfa14SpecialS);
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_transitionS")
    private static final String[] dfa14TransitionS = {"",
            Strings.concat(new String[]{"",
            ""}), "", ""};
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14_transition")
    private static final short[][] dfa14Transition = DFA.unpackEncodedStringArray(SvgPropertiesAntlrParser.dfa14TransitionS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_acceptS")
    private static final String dfa20AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_accept")
    private static final short[] dfa20Accept = DFA.unpackEncodedString(dfa20AcceptS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_eofS")
    private static final String dfa20EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_eof")
    private static final short[] dfa20Eof = DFA.unpackEncodedString(dfa20EofS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_eotS")
    private static final String dfa20EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_eot")
    private static final short[] dfa20Eot = DFA.unpackEncodedString(dfa20EotS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_maxS")
    private static final String dfa20MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_max")
    private static final char[] dfa20Max = DFA.unpackEncodedStringToUnsignedChars(dfa20MaxS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_minS")
    private static final String dfa20MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_min")
    private static final char[] dfa20Min = DFA.unpackEncodedStringToUnsignedChars(dfa20MinS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_specialS")
    private static final String dfa20SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_special")
    private static final short[] dfa20Special = DFA.unpackEncodedString(dfa20SpecialS);
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_transitionS")
    private static final String[] dfa20TransitionS = {"",
            Strings.concat(new String[]{"",
            ""}), "", ""};
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20_transition")
    private static final short[][] dfa20Transition = DFA.unpackEncodedStringArray(SvgPropertiesAntlrParser.dfa20TransitionS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_acceptS")
    private static final String dfa25AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_accept")
    private static final short[] dfa25Accept = DFA.unpackEncodedString(dfa25AcceptS);
    @ConstantField
    @DocReference(Colors = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_eofS")
    private static final String dfa25EofS = "";
}
