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
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends BaseParser {
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CLOSEPATH")
    public static final int CLOSEPATH = 4;

    @ConstructorMarker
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
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_eot")
    private static final short[] dfa62Eot = DFA.unpackShort("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_maxS")
    private static final String dfa62MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_max")
    private static final char[] dfa62Max = DFA.unpackChar("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_minS")
    private static final String dfa62MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_min")
    private static final char[] dfa62Min = DFA.unpackChar("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_specialS")
    private static final String dfa62SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_special")
    private static final short[] dfa62Special = DFA.unpackShort("");
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_transitionS")
    private static final String[] dfa62TransitionS = {
        Strings.join(new String[] { "", "", "", "" }),
        Strings.join(new String[] { "", "", "", "" }),
        "",
        ""
        };
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_transition")
    private static final short[][] dfa62Transition = DFA.unpackShort(dfa62TransitionS);

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_acceptS")
    private static final String dfa64AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_accept")
    private static final short[] dfa64Accept = DFA.unpackShort("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_eofS")
    private static final String dfa64EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_eof")
    private static final short[] dfa64Eof = DFA.unpackShort("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_eotS")
    private static final String dfa64EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_eot")
    private static final short[] dfa64Eot = DFA.unpackShort("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_maxS")
    private static final String dfa64MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_max")
    private static final char[] dfa64Max = DFA.unpackChar("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_minS")
    private static final String dfa64MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_min")
    private static final char[] dfa64Min = DFA.unpackChar("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_specialS")
    private static final String dfa64SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_special")
    private static final short[] dfa64Special = DFA.unpackShort("");
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_transitionS")
    private static final String[] dfa64TransitionS = {
        Strings.join(new String[] { "", "", "", "" }),
        Strings.join(new String[] { "", "", "", "" }),
        "",
        ""
        };
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_transition")
    private static final short[][] dfa64Transition = DFA.unpackShort(dfa64TransitionS);

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_acceptS")
    private static final String dfa70AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_accept")
    private static final short[] dfa70Accept = DFA.unpackShort("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_eofS")
    private static final String dfa70EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_eof")
    private static final short[] dfa70Eof = DFA.unpackShort("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_eotS")
    private static final String dfa70EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_eot")
    private static final short[] dfa70Eot = DFA.unpackShort("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_maxS")
    private static final String dfa70MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_max")
    private static final char[] dfa70Max = DFA.unpackChar("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_minS")
    private static final String dfa70MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_min")
    private static final char[] dfa70Min = DFA.unpackChar("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_specialS")
    private static final String dfa70SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_special")
    private static final short[] dfa70Special = DFA.unpackShort("");
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_transitionS")
    private static final String[] dfa70TransitionS = {
        Strings.join(new String[] { "", "", "", "" }),
        Strings.join(new String[] { "", "", "", "" }),
        "",
        ""
        };
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_transition")
    private static final short[][] dfa70Transition = DFA.unpackShort(dfa70TransitionS);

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
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ELLIPTICAL_ARC_REL")
    public static final int ELLIPTICAL_ARC_REL = 12;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EM")
    public static final int EM = 13;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EOF")
    public static final int EOF = -1;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EX")
    public static final int EX = 14;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.EXPONENT")
    public static final int EXPONENT = 15;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FALSE")
    public static final int FALSE = 16;
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FLOAT")
    public static final int FLOAT = 17;
}
