package com.belvovio.editor.internal.c.a.pd.internal.svgparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NestedType;
import org.antlr.runtime.Parser;
import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NestedTypeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import org.antlr.runtime.BitSet;
import org.antlr.runtime.tree.TreeAdaptor;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.TokenStream;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.RewriteRuleElementStream;
import org.antlr.runtime.tree.RewriteRuleTokenStream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.NestedClassMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.InternalApi;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.tree.RewriteRuleSubtreeStream;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;

@DocReference(Colors = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser")
public class SvgPropertiesAntlrParser extends Parser {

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
    private static final short[][] dfa10Transition = unpackTransitions(SvgPropertiesAntlrParser.dfa10TransitionS);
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
    private static final short[][] dfa14Transition = unpackTransitions(SvgPropertiesAntlrParser.dfa14TransitionS);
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
    private static final short[][] dfa20Transition = unpackTransitions(SvgPropertiesAntlrParser.dfa20TransitionS);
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

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_eof")
    private static final short[] dfa25Eof = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_eotS")
    private static final String dfa25EotS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_eot")
    private static final short[] dfa25Eot = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_maxS")
    private static final String dfa25MaxS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_max")
    private static final char[] dfa25Max = DFA.unpackEncodedStringToUnsignedChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_minS")
    private static final String dfa25MinS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_min")
    private static final char[] dfa25Min = DFA.unpackEncodedStringToUnsignedChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_specialS")
    private static final String dfa25SpecialS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_special")
    private static final short[] dfa25Special = DFA.unpackEncodedString("");

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_transitionS")
    private static final String dfa25TransitionS[] = {"",
        Strings.concat(new String[]{"",
            ""}), "", ""};

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25_transition")
    private static final short dfa25Transition[][] = unpackTransitions(SvgPropertiesAntlrParser.dfa25TransitionS);

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_acceptS")
    private static final String dfa28AcceptS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_accept")
    private static final short[] dfa28Accept = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_eofS")
    private static final String dfa28EofS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_eof")
    private static final short[] dfa28Eof = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_eotS")
    private static final String dfa28EotS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_eot")
    private static final short[] dfa28Eot = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_maxS")
    private static final String dfa28MaxS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_max")
    private static final char[] dfa28Max = DFA.unpackEncodedStringToUnsignedChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_minS")
    private static final String dfa28MinS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_min")
    private static final char[] dfa28Min = DFA.unpackEncodedStringToUnsignedChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_specialS")
    private static final String dfa28SpecialS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_special")
    private static final short[] dfa28Special = DFA.unpackEncodedString("");

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_transitionS")
    private static final String dfa28TransitionS[] = {"",
        Strings.concat(new String[]{"",
            ""}), "", ""};

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28_transition")
    private static final short dfa28Transition[][] = unpackTransitions(SvgPropertiesAntlrParser.dfa28TransitionS);

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_acceptS")
    private static final String dfa31AcceptS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_accept")
    private static final short[] dfa31Accept = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_eofS")
    private static final String dfa31EofS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_eof")
    private static final short[] dfa31Eof = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_eotS")
    private static final String dfa31EotS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_eot")
    private static final short[] dfa31Eot = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_maxS")
    private static final String dfa31MaxS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_max")
    private static final char[] dfa31Max = DFA.unpackEncodedStringToUnsignedChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_minS")
    private static final String dfa31MinS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_min")
    private static final char[] dfa31Min = DFA.unpackEncodedStringToUnsignedChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_specialS")
    private static final String dfa31SpecialS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_special")
    private static final short[] dfa31Special = DFA.unpackEncodedString("");

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_transitionS")
    private static final String dfa31TransitionS[] = {"",
        Strings.concat(new String[]{"",
            ""}), "", ""};

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31_transition")
    private static final short dfa31Transition[][] = unpackTransitions(SvgPropertiesAntlrParser.dfa31TransitionS);

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_acceptS")
    private static final String dfa40AcceptS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_accept")
    private static final short[] dfa40Accept = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_eofS")
    private static final String dfa40EofS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_eof")
    private static final short[] dfa40Eof = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_eotS")
    private static final String dfa40EotS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_eot")
    private static final short[] dfa40Eot = DFA.unpackEncodedString("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_maxS")
    private static final String dfa40MaxS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_max")
    private static final char[] dfa40Max = DFA.unpackEncodedStringToUnsignedChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_minS")
    private static final String dfa40MinS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_min")
    private static final char[] dfa40Min = DFA.unpackEncodedStringToUnsignedChars("");

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_specialS")
    private static final String dfa40SpecialS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_special")
    private static final short[] dfa40Special = DFA.unpackEncodedString("");

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_transitionS")
    private static final String dfa40TransitionS[] = {"",
        Strings.concat(new String[]{"",
            "",
            ""}), "", ""};
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40_transition")
    private static final short[][] dfa40Transition = unpackTransitions(SvgPropertiesAntlrParser.dfa40TransitionS);
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_acceptS")
    private static final String dfa43AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_accept")
    private static final short[] dfa43Accept = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_eofS")
    private static final String dfa43EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_eof")
    private static final short[] dfa43Eof = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_eotS")
    private static final String dfa43EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_eot")
    private static final short[] dfa43Eot = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_maxS")
    private static final String dfa43MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_max")
    private static final char[] dfa43Max = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_minS")
    private static final String dfa43MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_min")
    private static final char[] dfa43Min = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_specialS")
    private static final String dfa43SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43_special")
    private static final short[] dfa43Special = org.antlr.runtime.DFA.unpackEncodedString("");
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
    private static final short[][] dfa43Transition = unpackTransitions(SvgPropertiesAntlrParser.dfa43TransitionS);
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_acceptS")
    private static final String dfa58AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_accept")
    private static final short[] dfa58Accept = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_eofS")
    private static final String dfa58EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_eof")
    private static final short[] dfa58Eof = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_eotS")
    private static final String dfa58EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_eot")
    private static final short[] dfa58Eot = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_maxS")
    private static final String dfa58MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_max")
    private static final char[] dfa58Max = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_minS")
    private static final String dfa58MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_min")
    private static final char[] dfa58Min = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_specialS")
    private static final String dfa58SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58_special")
    private static final short[] dfa58Special = org.antlr.runtime.DFA.unpackEncodedString("");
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
    private static final short[][] dfa58Transition = unpackTransitions(SvgPropertiesAntlrParser.dfa58TransitionS);
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_acceptS")
    private static final String dfa60AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_accept")
    private static final short[] dfa60Accept = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_eofS")
    private static final String dfa60EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_eof")
    private static final short[] dfa60Eof = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_eotS")
    private static final String dfa60EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_eot")
    private static final short[] dfa60Eot = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_maxS")
    private static final String dfa60MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_max")
    private static final char[] dfa60Max = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_minS")
    private static final String dfa60MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_min")
    private static final char[] dfa60Min = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_specialS")
    private static final String dfa60SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60_special")
    private static final short[] dfa60Special = org.antlr.runtime.DFA.unpackEncodedString("");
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
    private static final short[][] dfa60Transition = unpackTransitions(SvgPropertiesAntlrParser.dfa60TransitionS);
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_acceptS")
    private static final String dfa62AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_accept")
    private static final short[] dfa62Accept = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_eofS")
    private static final String dfa62EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_eof")
    private static final short[] dfa62Eof = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_eotS")
    private static final String dfa62EotS = "";

    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_eot")
    private static final short[] dfa62Eot = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_maxS")
    private static final String dfa62MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_max")
    private static final char[] dfa62Max = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_minS")
    private static final String dfa62MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_min")
    private static final char[] dfa62Min = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_specialS")
    private static final String dfa62SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62_special")
    private static final short[] dfa62Special = org.antlr.runtime.DFA.unpackEncodedString("");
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
    private static final short[][] dfa62Transition = unpackTransitions(dfa62TransitionS);

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_acceptS")
    private static final String dfa64AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_accept")
    private static final short[] dfa64Accept = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_eofS")
    private static final String dfa64EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_eof")
    private static final short[] dfa64Eof = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_eotS")
    private static final String dfa64EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_eot")
    private static final short[] dfa64Eot = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_maxS")
    private static final String dfa64MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_max")
    private static final char[] dfa64Max = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_minS")
    private static final String dfa64MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_min")
    private static final char[] dfa64Min = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_specialS")
    private static final String dfa64SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64_special")
    private static final short[] dfa64Special = org.antlr.runtime.DFA.unpackEncodedString("");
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
    private static final short[][] dfa64Transition = unpackTransitions(dfa64TransitionS);

    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_acceptS")
    private static final String dfa70AcceptS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_accept")
    private static final short[] dfa70Accept = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_eofS")
    private static final String dfa70EofS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_eof")
    private static final short[] dfa70Eof = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_eotS")
    private static final String dfa70EotS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_eot")
    private static final short[] dfa70Eot = org.antlr.runtime.DFA.unpackEncodedString("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_maxS")
    private static final String dfa70MaxS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_max")
    private static final char[] dfa70Max = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_minS")
    private static final String dfa70MinS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_min")
    private static final char[] dfa70Min = org.antlr.runtime.DFA.unpackEncodedStringToUnsignedChars("");
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_specialS")
    private static final String dfa70SpecialS = "";
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70_special")
    private static final short[] dfa70Special = org.antlr.runtime.DFA.unpackEncodedString("");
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
    private static final short[][] dfa70Transition = unpackTransitions(dfa70TransitionS);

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

    /*
     * Parser over SVG property text, built on Parser. It holds one prediction DFA and a set of
     * static token sets, each named after the rule and position it belongs to.
     */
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
    public static final BitSet followClosepath956 = new BitSet(new long[]{2L});
    /**
     * Several sets below are built from identical arrays, yet each call to new creates its own
     * object. Sets with equal contents are therefore never the same instance, and code should not
     * compare them with ==.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_COMMA_in_comma_wsp804")
    public static final BitSet followCommaWsp804 = new BitSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_COMMA_in_numberOptional309")
    public static final BitSet followCommaNumberOptional309 = new BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_EXPONENT_in_number184")
    public static final BitSet followExponentNumber184 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_FLOAT_in_number181")
    public static final BitSet followFloatNumber181 = new BitSet(new long[]{32770L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_INTEGER_in_integer196")
    public static final BitSet followIntegerInteger196 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_MATRIX_FUNCTION_in_matrix545")
    public static final BitSet followMatrixFunctionMatrix545 = new BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_NUMBER_0_in_flag1616")
    public static final BitSet followNumber0Flag1616 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_NUMBER_0_in_integer202")
    public static final BitSet followNumber0Integer202 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_NUMBER_1_in_flag1622")
    public static final BitSet followNumber1Flag1622 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_NUMBER_1_in_integer209")
    public static final BitSet followNumber1Integer209 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_PERCENT_in_percentage224")
    public static final BitSet followPercentPercentage224 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_ROTATE_FUNCTION_in_rotate696")
    public static final BitSet followRotateFunctionRotate696 = new BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_matrix575")
    public static final BitSet followRparenMatrix575 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_rotate719")
    public static final BitSet followRparenRotate719 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_scale668")
    public static final BitSet followRparenScale668 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_skewX753")
    public static final BitSet followRparenSkewX753 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_skewY775")
    public static final BitSet followRparenSkewY775 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_RPAREN_in_translate621")
    public static final BitSet followRparenTranslate621 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_SCALE_FUNCTION_in_scale649")
    public static final BitSet followScaleFunctionScale649 = new BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_SKEW_X_FUNCTION_in_skewX743")
    public static final BitSet followSkewXFunctionSkewX743 = new BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_SKEW_Y_FUNCTION_in_skewY765")
    public static final BitSet followSkewYFunctionSkewY765 = new BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_S_LOVER_in_smooth_curveto_ident1289")
    public static final BitSet followSLowerSmoothCurveto1289 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_S_UPPER_in_smooth_curveto_ident1298")
    public static final BitSet followSUpperSmoothCurveto1298 = new BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_TRANSLATE_FUNCTION_in_translate602")
    public static final BitSet followTranslateFunctionTranslate602 = new BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_comma_wsp794")
    public static final BitSet followWspCommaWsp794 = new BitSet(new long[]{4611686018427387906L});
    /**
     * This set differs from the other WSP sets in comma_wsp only in its array value. It marks a
     * different position in the rule, so it cannot be replaced by followWspCommaWsp794 or
     * followWspCommaWsp806.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_comma_wsp801")
    public static final BitSet followWspCommaWsp801 = new BitSet(new long[]{4611686018427387968L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_comma_wsp806")
    public static final BitSet followWspCommaWsp806 = new BitSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_curveto1231")
    public static final BitSet followWspCurveto1231 = new BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_elliptical_arc1315")
    public static final BitSet followWspEllipticalArc1315 = new BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_horizontal_lineto1046")
    public static final BitSet followWspHorizontalLineto1046 = new BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_lineto1008")
    public static final BitSet followWspLineto1008 = new BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_matrix547")
    public static final BitSet followWspMatrix547 = new BitSet(new long[]{4611686224602726400L});
    /**
     * This is the only set here whose array value appears nowhere else. It must not be merged with
     * the value shared by the other matrix sets.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_matrix572")
    public static final BitSet followWspMatrix572 = new BitSet(new long[]{4611826755915743232L});
    /**
     * Each follow set below is built from a single long, one 64-bit word. Sets with equal words
     * hold the same contents, yet each is its own object created by new.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_moveto969")
    public static final org.antlr.runtime.BitSet followWspMoveto = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    /**
     * A trailing 1, 2 or 3 in these Java names follows the order of the numeric suffixes in the
     * DocReference ids. For example, followWspNumberList1 pairs with 336 and followWspNumberList2
     * with 342.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_numberList336")
    public static final org.antlr.runtime.BitSet followWspNumberList1 = new org.antlr.runtime.BitSet(new long[]{4611686224602726402L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_numberList342")
    public static final org.antlr.runtime.BitSet followWspNumberList2 = new org.antlr.runtime.BitSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_numberOptional306")
    public static final org.antlr.runtime.BitSet followWspNumberOptional1 = new org.antlr.runtime.BitSet(new long[]{4611686018427387968L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_numberOptional311")
    public static final org.antlr.runtime.BitSet followWspNumberOptional2 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    /**
     * Same word as followWspNumberOptional2. The two stay separate fields because each is tied to
     * its own DocReference id.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_numberOptional321")
    public static final org.antlr.runtime.BitSet followWspNumberOptional3 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_pathSegList823")
    public static final org.antlr.runtime.BitSet followWspPathSegList1 = new org.antlr.runtime.BitSet(new long[]{4611686069966995458L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_pathSegList830")
    public static final org.antlr.runtime.BitSet followWspPathSegList2 = new org.antlr.runtime.BitSet(new long[]{8287494179514751376L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_pathSegList837")
    public static final org.antlr.runtime.BitSet followWspPathSegList3 = new org.antlr.runtime.BitSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_quadratic_bezier_curveto1128")
    public static final org.antlr.runtime.BitSet followWspQuadraticBezierCurveto = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_rotate698")
    public static final org.antlr.runtime.BitSet followWspRotate1 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    /**
     * The second sets of rotate, scale, skewX, skewY and translate all share this word, which
     * differs from the word their first sets share.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_rotate716")
    public static final org.antlr.runtime.BitSet followWspRotate2 = new org.antlr.runtime.BitSet(new long[]{4611826755915743232L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_scale651")
    public static final org.antlr.runtime.BitSet followWspScale1 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_scale665")
    public static final org.antlr.runtime.BitSet followWspScale2 = new org.antlr.runtime.BitSet(new long[]{4611826755915743232L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_skewX745")
    public static final org.antlr.runtime.BitSet followWspSkewX1 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_skewX750")
    public static final org.antlr.runtime.BitSet followWspSkewX2 = new org.antlr.runtime.BitSet(new long[]{4611826755915743232L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_skewY767")
    public static final org.antlr.runtime.BitSet followWspSkewY1 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_skewY772")
    public static final org.antlr.runtime.BitSet followWspSkewY2 = new org.antlr.runtime.BitSet(new long[]{4611826755915743232L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_smooth_curveto1269")
    public static final org.antlr.runtime.BitSet followWspSmoothCurveto = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_smooth_quadratic_bezier_curveto1189")
    public static final org.antlr.runtime.BitSet followWspSmoothQuadraticBezierCurveto = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_transformList433")
    public static final org.antlr.runtime.BitSet followWspTransformList1 = new org.antlr.runtime.BitSet(new long[]{4914623463185973250L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_transformList439")
    public static final org.antlr.runtime.BitSet followWspTransformList2 = new org.antlr.runtime.BitSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_translate604")
    public static final org.antlr.runtime.BitSet followWspTranslate1 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_translate618")
    public static final org.antlr.runtime.BitSet followWspTranslate2 = new org.antlr.runtime.BitSet(new long[]{4611826755915743232L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_WSP_in_vertical_lineto1086")
    public static final org.antlr.runtime.BitSet followWspVerticalLineto = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_closepath_in_drawto_command873")
    public static final org.antlr.runtime.BitSet followClosepathInDrawtoCommand = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair1473")
    public static final org.antlr.runtime.BitSet followCommaWspInCoordinatePair = new org.antlr.runtime.BitSet(new long[]{206175338496L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_double1495")
    public static final org.antlr.runtime.BitSet followCommaWspInCoordinatePairDouble = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_double_sequence1390")
    public static final org.antlr.runtime.BitSet followCommaWspInCoordinatePairDoubleSequence = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_sequence1440")
    public static final org.antlr.runtime.BitSet followCommaWspInCoordinatePairSequence = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    /**
     * Shares its word with followCommaWspInCoordinatePairTriplet2 and with most of the WSP follow
     * sets. Since each is a separate array, editing one word leaves the others unchanged.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_triplet1517")
    public static final org.antlr.runtime.BitSet followCommaWspInCoordinatePairTriplet1 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_triplet1522")
    public static final org.antlr.runtime.BitSet followCommaWspInCoordinatePairTriplet2 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_pair_triplet_sequence1416")
    public static final org.antlr.runtime.BitSet followCommaWspInCoordinatePairTripletSequence = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});

    /*
     * Parser for SVG property values. Its prediction tables and follow sets are static, so every
     * parser instance reads the same objects.
     */
    /**
     * Prediction automaton for decision 31. It holds no tables of its own; the constructor points
     * it at the static arrays of the enclosing parser.
     */
    @TypeMarker
    @DocReference(name = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31")
    protected static class DFA31 extends org.antlr.runtime.DFA {

        /**
         * The recognizer must be set before the DFA is used, because prediction and error
         * reporting go through it.
         */
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA31.#ctor(BaseRecognizer)")
        public DFA31(org.antlr.runtime.BaseRecognizer recognizer) {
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
	 * Many follow sets below hold the same value, 206175338496L. They are still kept as separate
	 * fields because each one is named in its own DocReference, and merging them would break that
	 * name mapping.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_coordinate_sequence1356")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspCoordinateSequence1 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument1569")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspEllipticalArgument1 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument1574")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspEllipticalArgument2 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument1579")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspEllipticalArgument3 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument1583")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspEllipticalArgument4 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	/**
	 * Unlike the four elliptical-arc sets above it, this one holds 4611686224602726400L rather
	 * than 206175338496L. It is the same value as followCommaWspEllipticalArgumentSequence, so an
	 * edit to one of these two should be checked against the other.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument1588")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspEllipticalArgument5 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_elliptical_arc_argument_sequence1544")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspEllipticalArgumentSequence = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_lengths412")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspLengths = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_matrix552")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspMatrix1 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_matrix556")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspMatrix2 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_matrix560")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspMatrix3 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_matrix564")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspMatrix4 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_matrix568")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspMatrix5 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_numbers365")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspNumbers = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_rect82")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspRect1 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_rect86")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspRect2 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_rect90")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspRect3 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_rotate705")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspRotate1 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_rotate709")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspRotate2 = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_scale658")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspScale = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	/**
	 * This is the only comma-wsp set with this value; the other comma-wsp sets use 206175338496L
	 * or 4611686224602726400L.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_transforms457")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspTransforms = new org.antlr.runtime.BitSet(new long[]{302937444758585344L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_comma_wsp_in_translate611")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCommaWspTranslate = new org.antlr.runtime.BitSet(new long[]{206175338496L});

	/**
	 * 4611686224602726466L equals 4611686224602726464L plus 2, and 2 is the value that
	 * followQuadraticBezierCurveto, followSmoothCurveto and the End sets hold alone. The sequence
	 * sets differ from followCoordinatePairDouble and the triplet sets only by that 2.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_double_in_coordinate_pair_double_sequence1387")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCoordinatePairDoubleSequence1 = new org.antlr.runtime.BitSet(new long[]{4611686224602726466L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_double_in_coordinate_pair_double_sequence1393")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCoordinatePairDoubleSequence2 = new org.antlr.runtime.BitSet(new long[]{4611686224602726466L});

	/**
	 * This set and followSmoothCurveto hold only 2L, the same value as
	 * followCoordinatePairDoubleEnd and followCoordinatePairTripletEnd.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_double_sequence_in_quadratic_bezier_curveto1131")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followQuadraticBezierCurveto = new org.antlr.runtime.BitSet(new long[]{2L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_double_sequence_in_smooth_curveto1272")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followSmoothCurveto = new org.antlr.runtime.BitSet(new long[]{2L});

	/**
	 * The two coordinate_pair positions in coordinate_pair_double use different sets: this first
	 * one holds 4611686224602726464L, while the second, followCoordinatePairDoubleEnd, holds only
	 * 2L.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_double1493")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCoordinatePairDouble = new org.antlr.runtime.BitSet(new long[]{4611686224602726464L});

	/**
	 * The set for the last position of the rule, paired with followCoordinatePairDouble above; the
	 * triplet rule follows the same pattern with followCoordinatePairTripletEnd.
	 */
	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_double1498")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCoordinatePairDoubleEnd = new org.antlr.runtime.BitSet(new long[]{2L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_sequence1437")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCoordinatePairSequence1 = new org.antlr.runtime.BitSet(new long[]{4611686224602726466L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_sequence1443")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCoordinatePairSequence2 = new org.antlr.runtime.BitSet(new long[]{4611686224602726466L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_triplet1515")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCoordinatePairTriplet1 = new org.antlr.runtime.BitSet(new long[]{4611686224602726464L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_triplet1520")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCoordinatePairTriplet2 = new org.antlr.runtime.BitSet(new long[]{4611686224602726464L});

	@FieldMarker
	@DocReference(name = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_coordinate_pair_triplet1525")
	@ApiStatic
	@ApiMember
	public static final org.antlr.runtime.BitSet followCoordinatePairTripletEnd = new org.antlr.runtime.BitSet(new long[]{2L});

    /// <summary>
    /// SVG property parser.
    /// </summary>
    /**
     * Follow sets are token-type bit sets, one per rule call site. On a mismatch inside the called
     * rule, the parser uses them to decide which tokens to resynchronise on. Many call sites share
     * the same value, but each keeps its own field, so a grammar change can alter one site without
     * touching the others.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_in_elliptical_arc_argument1591")
    public static final org.antlr.runtime.BitSet followCoordinatePairInEllipticalArcArgument = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_sequence_in_lineto1011")
    public static final org.antlr.runtime.BitSet followCoordinatePairSequenceInLineto = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_sequence_in_moveto972")
    public static final org.antlr.runtime.BitSet followCoordinatePairSequenceInMoveto = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_sequence_in_smooth_quadratic_bezier_curveto1192")
    public static final org.antlr.runtime.BitSet followCoordinatePairSequenceInSmoothQuadraticBezierCurveto = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    /**
     * Two separate call sites of the same rule carry identical sets here. The numeric suffix is
     * what keeps the field names distinct, so it must stay even though the values match.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_triplet_in_coordinate_pair_triplet_sequence1413")
    public static final org.antlr.runtime.BitSet followCoordinatePairTripletInSequence1413 = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_triplet_in_coordinate_pair_triplet_sequence1419")
    public static final org.antlr.runtime.BitSet followCoordinatePairTripletInSequence1419 = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_pair_triplet_sequence_in_curveto1234")
    public static final org.antlr.runtime.BitSet followCoordinatePairTripletSequenceInCurveto = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_sequence_in_horizontal_lineto1049")
    public static final org.antlr.runtime.BitSet followCoordinateSequenceInHorizontalLineto = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_coordinate_sequence_in_vertical_lineto1089")
    public static final org.antlr.runtime.BitSet followCoordinateSequenceInVerticalLineto = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    /**
     * Every "ident" follow set has this same value. When one command keyword's follow set changes,
     * check the sibling keyword sets (lineto, moveto, horizontal lineto, elliptical arc) for
     * consistency.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_curveto_ident_in_curveto1229")
    public static final org.antlr.runtime.BitSet followCurvetoIdentInCurveto = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020000L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_curveto_in_drawto_command909")
    public static final org.antlr.runtime.BitSet followCurvetoInDrawtoCommand = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    /**
     * This set matches the one used after moveto in the same rule. Both positions can be followed
     * by the same tokens, so a change to that rule's loop must update both fields together.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_drawto_command_in_pathSegList833")
    public static final org.antlr.runtime.BitSet followDrawtoCommandInPathSegList = new org.antlr.runtime.BitSet(new long[]{(long)0x7303180C18181992L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_elliptical_arc_argument_in_elliptical_arc_argument_sequence1541")
    public static final org.antlr.runtime.BitSet followEllipticalArcArgumentInSequence1541 = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_elliptical_arc_argument_in_elliptical_arc_argument_sequence1547")
    public static final org.antlr.runtime.BitSet followEllipticalArcArgumentInSequence1547 = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_elliptical_arc_argument_sequence_in_elliptical_arc1318")
    public static final org.antlr.runtime.BitSet followEllipticalArcArgumentSequenceInEllipticalArc = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_elliptical_arc_ident_in_elliptical_arc1313")
    public static final org.antlr.runtime.BitSet followEllipticalArcIdentInEllipticalArc = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020000L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_elliptical_arc_in_drawto_command945")
    public static final org.antlr.runtime.BitSet followEllipticalArcInDrawtoCommand = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    /**
     * The two flag call sites in the elliptical arc argument share one set. This set differs from
     * the one used after the argument as a whole, so the two are not interchangeable.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_flag_in_elliptical_arc_argument1581")
    public static final org.antlr.runtime.BitSet followFlagInEllipticalArcArgument1581 = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020040L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_flag_in_elliptical_arc_argument1586")
    public static final org.antlr.runtime.BitSet followFlagInEllipticalArcArgument1586 = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020040L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_horizontal_lineto_ident_in_horizontal_lineto1044")
    public static final org.antlr.runtime.BitSet followHorizontalLinetoIdentInHorizontalLineto = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020000L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_horizontal_lineto_in_drawto_command891")
    public static final org.antlr.runtime.BitSet followHorizontalLinetoInDrawtoCommand = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    /**
     * Unlike most sets here, this one is specific to the number rule. Reusing another field's
     * value would change recovery inside numbers.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_integer_in_number177")
    public static final org.antlr.runtime.BitSet followIntegerInNumber = new org.antlr.runtime.BitSet(new long[]{(long)0x8002L});

    /**
     * The two length call sites in the lengths rule share one value. As with the other paired
     * fields, the suffix keeps them separate.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_length_in_lengths409")
    public static final org.antlr.runtime.BitSet followLengthInLengths409 = new org.antlr.runtime.BitSet(new long[]{(long)0x4000000000000042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_length_in_lengths414")
    public static final org.antlr.runtime.BitSet followLengthInLengths414 = new org.antlr.runtime.BitSet(new long[]{(long)0x4000000000000042L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_lengths_in_lengthList396")
    public static final org.antlr.runtime.BitSet followLengthsInLengthList = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_lineto_ident_in_lineto1006")
    public static final org.antlr.runtime.BitSet followLinetoIdentInLineto = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020000L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_lineto_in_drawto_command882")
    public static final org.antlr.runtime.BitSet followLinetoInDrawtoCommand = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_matrix_in_transform481")
    public static final org.antlr.runtime.BitSet followMatrixInTransform = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    // Rule references that end an alternative of transform, drawto_command and numberOrPercent: only the end of the rule (bit 1) follows, as in followMatrixInTransform.
    public static final org.antlr.runtime.BitSet followTranslateInTransform = new org.antlr.runtime.BitSet(new long[]{2L});
    public static final org.antlr.runtime.BitSet followScaleInTransform = new org.antlr.runtime.BitSet(new long[]{2L});
    public static final org.antlr.runtime.BitSet followRotateInTransform = new org.antlr.runtime.BitSet(new long[]{2L});
    public static final org.antlr.runtime.BitSet followSkewXInTransform = new org.antlr.runtime.BitSet(new long[]{2L});
    public static final org.antlr.runtime.BitSet followSkewYInTransform = new org.antlr.runtime.BitSet(new long[]{2L});
    public static final org.antlr.runtime.BitSet followVerticalLinetoInDrawtoCommand = new org.antlr.runtime.BitSet(new long[]{2L});
    public static final org.antlr.runtime.BitSet followSmoothCurvetoInDrawtoCommand = new org.antlr.runtime.BitSet(new long[]{2L});
    public static final org.antlr.runtime.BitSet followQuadraticBezierCurvetoInDrawtoCommand = new org.antlr.runtime.BitSet(new long[]{2L});
    public static final org.antlr.runtime.BitSet followSmoothQuadraticBezierCurvetoInDrawtoCommand = new org.antlr.runtime.BitSet(new long[]{2L});
    public static final org.antlr.runtime.BitSet followPercentageInNumberOrPercent = new org.antlr.runtime.BitSet(new long[]{2L});

    // numbers in number_list and transforms in transform_list are followed by WSP (62) or the end of the rule, as the trailing WSP sets followWspNumberList2 and followWspTransformList2.
    public static final org.antlr.runtime.BitSet followNumbersInNumberList = new org.antlr.runtime.BitSet(new long[]{4611686018427387906L});
    public static final org.antlr.runtime.BitSet followTransformsInTransformList = new org.antlr.runtime.BitSet(new long[]{4611686018427387906L});

    // A command identifier is followed by WSP* and its coordinate sequence: the same set as the WSP loop after it (followWspQuadraticBezierCurveto, followWspSmoothCurveto, followWspSmoothQuadraticBezierCurveto).
    public static final org.antlr.runtime.BitSet followQuadraticBezierCurvetoIdent = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    public static final org.antlr.runtime.BitSet followSmoothCurvetoIdentInSmoothCurveto = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    public static final org.antlr.runtime.BitSet followSmoothQuadraticBezierCurvetoIdentInSmoothQuadraticBezierCurveto = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_moveto_ident_in_moveto967")
    public static final org.antlr.runtime.BitSet followMovetoIdentInMoveto = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020000L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_moveto_in_drawto_command864")
    public static final org.antlr.runtime.BitSet followMovetoInDrawtoCommand = new org.antlr.runtime.BitSet(new long[]{(long)0x2});

    /**
     * Keep this set identical to the drawto_command follow set in the same rule unless the grammar
     * itself separates them.
     */
    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_moveto_in_pathSegList827")
    public static final org.antlr.runtime.BitSet followMovetoInPathSegList = new org.antlr.runtime.BitSet(new long[]{(long)0x7303180C18181992L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_angle235")
    public static final org.antlr.runtime.BitSet followNumberInAngle = new org.antlr.runtime.BitSet(new long[]{(long)0x200000040202L});

    @ApiMember
    @ApiStatic
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_coordinate_pair1471")
    public static final org.antlr.runtime.BitSet followNumberInCoordinatePair = new org.antlr.runtime.BitSet(new long[]{(long)0x4000003001020040L});

    /*
     * ANTLR-style parser for SVG property values. Its token-type constants, follow sets and DFA tables
     * all use one token numbering, so none of them can be edited alone.
     */
    /**
     * Follow sets are named after the rule and grammar position where a number is matched. ANTLR
     * pushes one before invoking the sub-rule, so on a mismatch recovery can resync to a token
     * that may legally come next. Each is a single 64-bit word, so only token types 0–63 can be
     * members.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_coordinate_pair1476")
    public static final BitSet followNumberInCoordinatePair1476 = new BitSet(new long[]{0x2L});

    /**
     * Same value as the next set. Both number positions in a coordinate sequence accept the same
     * following tokens.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_coordinate_sequence1353")
    public static final BitSet followNumberInCoordinateSequence1353 = new BitSet(new long[]{4611686224602726466L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_coordinate_sequence1359")
    public static final BitSet followNumberInCoordinateSequence1359 = new BitSet(new long[]{4611686224602726466L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_elliptical_arc_argument1567")
    public static final BitSet followNumberInEllipticalArcArgument1567 = new BitSet(new long[]{4611686224602726464L});

    /**
     * Identical to the set before. The third arc number takes a different set because different
     * tokens may follow it.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_elliptical_arc_argument1572")
    public static final BitSet followNumberInEllipticalArcArgument1572 = new BitSet(new long[]{4611686224602726464L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_elliptical_arc_argument1577")
    public static final BitSet followNumberInEllipticalArcArgument1577 = new BitSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_frequency261")
    public static final BitSet followNumberInFrequency261 = new BitSet(new long[]{69206016L});

    /**
     * After the number in a length, this set lets recovery stop at any of the unit tokens that may
     * follow it.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_length110")
    public static final BitSet followNumberInLength110 = new BitSet(new long[]{7430301835298L});

    /**
     * The first five matrix arguments share one set.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix550")
    public static final BitSet followNumberInMatrix550 = new BitSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix554")
    public static final BitSet followNumberInMatrix554 = new BitSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix558")
    public static final BitSet followNumberInMatrix558 = new BitSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix562")
    public static final BitSet followNumberInMatrix562 = new BitSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix566")
    public static final BitSet followNumberInMatrix566 = new BitSet(new long[]{4611686018427387968L});

    /**
     * The sixth matrix argument has its own set, because the tokens allowed after the last
     * argument differ from those allowed between arguments.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_matrix570")
    public static final BitSet followNumberInMatrix570 = new BitSet(new long[]{4611826755915743232L});

    /**
     * In numberOptional, the positions alternate between two kinds of set. This tracks whether
     * another number may still follow at that point in the rule.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOptional299")
    public static final BitSet followNumberInNumberOptional299 = new BitSet(new long[]{0x2L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOptional304")
    public static final BitSet followNumberInNumberOptional304 = new BitSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOptional314")
    public static final BitSet followNumberInNumberOptional314 = new BitSet(new long[]{0x2L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOptional319")
    public static final BitSet followNumberInNumberOptional319 = new BitSet(new long[]{4611686224602726400L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOptional324")
    public static final BitSet followNumberInNumberOptional324 = new BitSet(new long[]{0x2L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numberOrPercent159")
    public static final BitSet followNumberInNumberOrPercent159 = new BitSet(new long[]{0x2L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numbers362")
    public static final BitSet followNumberInNumbers362 = new BitSet(new long[]{4611686018427387970L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_numbers367")
    public static final BitSet followNumberInNumbers367 = new BitSet(new long[]{4611686018427387970L});

    /**
     * Holds a single token type, the one that has to follow the number in a percentage.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_percentage222")
    public static final BitSet followNumberInPercentage222 = new BitSet(new long[]{0x8000000000L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rect80")
    public static final BitSet followNumberInRect80 = new BitSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rect84")
    public static final BitSet followNumberInRect84 = new BitSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rect88")
    public static final BitSet followNumberInRect88 = new BitSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rect92")
    public static final BitSet followNumberInRect92 = new BitSet(new long[]{0x2L});

    /**
     * Rotate and scale start with the same set after their first number, because more arguments or
     * the end of the call may follow there.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rotate701")
    public static final BitSet followNumberInRotate701 = new BitSet(new long[]{4611826755915743296L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rotate707")
    public static final BitSet followNumberInRotate707 = new BitSet(new long[]{4611686018427387968L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_rotate711")
    public static final BitSet followNumberInRotate711 = new BitSet(new long[]{4611826755915743232L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_scale654")
    public static final BitSet followNumberInScale654 = new BitSet(new long[]{4611826755915743296L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_scale660")
    public static final BitSet followNumberInScale660 = new BitSet(new long[]{4611826755915743232L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_skewX748")
    public static final BitSet followNumberInSkewX748 = new BitSet(new long[]{4611826755915743232L});

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_skewY770")
    public static final BitSet followNumberInSkewY770 = new BitSet(new long[]{4611826755915743232L});
    /*
     * Parser for SVG property values: transform lists, number lists and path drawing commands. The
     * constants and FOLLOW sets below are shared by every instance and hold no per-parse state.
     */
    /**
     * FOLLOW sets list the tokens that may legally come after a sub-rule at one spot in the
     * grammar. The parser uses them to resynchronise after an error. The trailing number only
     * keeps names unique per spot.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_translate607")
    public static final org.antlr.runtime.BitSet FOLLOW_number_in_translate607 = new org.antlr.runtime.BitSet(new long[]{4611826755915743296L});
    /**
     * This set differs from the one for position 607, so each number in a translate has its own
     * follow context.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_number_in_translate613")
    public static final org.antlr.runtime.BitSet FOLLOW_number_in_translate613 = new org.antlr.runtime.BitSet(new long[]{4611826755915743232L});
    /**
     * This set holds the same value as FOLLOW_transforms_in_transformList437, so a number list and
     * a transform list accept the same following tokens.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_numbers_in_numberList340")
    public static final org.antlr.runtime.BitSet FOLLOW_numbers_in_numberList340 = new org.antlr.runtime.BitSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_percentage_in_numberOrPercent163")
    public static final org.antlr.runtime.BitSet FOLLOW_percentage_in_numberOrPercent163 = new org.antlr.runtime.BitSet(new long[]{2L});
    /**
     * The sets for the command letter in the quadratic, smooth, smooth-quadratic and vertical
     * commands hold the same value. Editing one alone makes those commands recover differently.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_quadratic_bezier_curveto_ident_in_quadratic_bezier_curveto1126")
    public static final org.antlr.runtime.BitSet FOLLOW_quadratic_bezier_curveto_ident_in_quadratic_bezier_curveto1126 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    /**
     * The many sets built from the same single value mark spots where the rule ends the enclosing
     * construct.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_quadratic_bezier_curveto_in_drawto_command927")
    public static final org.antlr.runtime.BitSet FOLLOW_quadratic_bezier_curveto_in_drawto_command927 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_rotate_in_transform508")
    public static final org.antlr.runtime.BitSet FOLLOW_rotate_in_transform508 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_scale_in_transform499")
    public static final org.antlr.runtime.BitSet FOLLOW_scale_in_transform499 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_angle237")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_angle237 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_boolean280")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_boolean280 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_curveto_ident1251")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_curveto_ident1251 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_elliptical_arc_ident1336")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_elliptical_arc_ident1336 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_flag1627")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_flag1627 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_frequency263")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_frequency263 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_horizontal_lineto_ident1067")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_horizontal_lineto_ident1067 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_length112")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_length112 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_lineto_ident1028")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_lineto_ident1028 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_moveto_ident989")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_moveto_ident989 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_quadratic_bezier_curveto_ident1153")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_quadratic_bezier_curveto_ident1153 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_smooth_quadratic_bezier_curveto_ident1213")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_smooth_quadratic_bezier_curveto_ident1213 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_set_in_vertical_lineto_ident1108")
    public static final org.antlr.runtime.BitSet FOLLOW_set_in_vertical_lineto_ident1108 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_skewX_in_transform517")
    public static final org.antlr.runtime.BitSet FOLLOW_skewX_in_transform517 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_skewY_in_transform526")
    public static final org.antlr.runtime.BitSet FOLLOW_skewY_in_transform526 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_smooth_curveto_ident_in_smooth_curveto1267")
    public static final org.antlr.runtime.BitSet FOLLOW_smooth_curveto_ident_in_smooth_curveto1267 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_smooth_curveto_in_drawto_command918")
    public static final org.antlr.runtime.BitSet FOLLOW_smooth_curveto_in_drawto_command918 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_smooth_quadratic_bezier_curveto_ident_in_smooth_quadratic_bezier_curveto1187")
    public static final org.antlr.runtime.BitSet FOLLOW_smooth_quadratic_bezier_curveto_ident_in_smooth_quadratic_bezier_curveto1187 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_smooth_quadratic_bezier_curveto_in_drawto_command936")
    public static final org.antlr.runtime.BitSet FOLLOW_smooth_quadratic_bezier_curveto_in_drawto_command936 = new org.antlr.runtime.BitSet(new long[]{2L});
    /**
     * This set holds the same value as the set for position 459, because both spots sit inside the
     * same repeated transform loop. Keep them equal.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_transform_in_transforms454")
    public static final org.antlr.runtime.BitSet FOLLOW_transform_in_transforms454 = new org.antlr.runtime.BitSet(new long[]{4611686018427387970L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_transform_in_transforms459")
    public static final org.antlr.runtime.BitSet FOLLOW_transform_in_transforms459 = new org.antlr.runtime.BitSet(new long[]{4611686018427387970L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_transforms_in_transformList437")
    public static final org.antlr.runtime.BitSet FOLLOW_transforms_in_transformList437 = new org.antlr.runtime.BitSet(new long[]{4611686018427387906L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_translate_in_transform490")
    public static final org.antlr.runtime.BitSet FOLLOW_translate_in_transform490 = new org.antlr.runtime.BitSet(new long[]{2L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_vertical_lineto_ident_in_vertical_lineto1084")
    public static final org.antlr.runtime.BitSet FOLLOW_vertical_lineto_ident_in_vertical_lineto1084 = new org.antlr.runtime.BitSet(new long[]{4611686224602726400L});
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.FOLLOW_vertical_lineto_in_drawto_command900")
    public static final org.antlr.runtime.BitSet FOLLOW_vertical_lineto_in_drawto_command900 = new org.antlr.runtime.BitSet(new long[]{2L});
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

    /*
     * Parser for SVG property values. Its token kinds are the integer constants below. It builds trees
     * through adaptor and chooses between grammar alternatives using the DfaNN prediction tables.
     */
    /**
     * Each parser instance creates its own adaptor when the object is built. No two parsers share
     * an adaptor object unless this field is reassigned.
     */
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.adaptor")
    protected TreeAdaptor adaptor = new CommonTreeAdaptor();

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
     * Same layout as Dfa10, using the shared static tables for decision 14.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14")
    protected static class Dfa14 extends org.antlr.runtime.DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA14.#ctor(BaseRecognizer)")
        public Dfa14(org.antlr.runtime.BaseRecognizer baseRecognizer) {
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
     * Same layout as Dfa10, using the shared static tables for decision 25.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25")
    protected static class Dfa25 extends org.antlr.runtime.DFA {

		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA25.#ctor(BaseRecognizer)")
		public Dfa25(org.antlr.runtime.BaseRecognizer recognizer)
		{
			this.recognizer = recognizer;
			this.decisionNumber = 25;
			this.eot = SvgPropertiesAntlrParser.dfa25Eot;
			this.eof = SvgPropertiesAntlrParser.dfa25Eof;
			this.min = SvgPropertiesAntlrParser.dfa25Min;
			this.max = SvgPropertiesAntlrParser.dfa25Max;
			this.accept = SvgPropertiesAntlrParser.dfa25Accept;
			this.special = SvgPropertiesAntlrParser.dfa25Special;
			this.transition = SvgPropertiesAntlrParser.dfa25Transition;
		}
    }

    /**
     * Same layout as Dfa10, using the shared static tables for decision 40.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40")
    protected static class Dfa40 extends org.antlr.runtime.DFA {
        /**
         * Initializes a new instance of the DFA40 class.
         *
         * @param recognizer The recognizer.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA40.#ctor(BaseRecognizer)")
        public Dfa40(org.antlr.runtime.BaseRecognizer recognizer) {
            // Same wiring as Dfa70 for decision 40; the number and every table must match.
            this.recognizer = recognizer;
            this.decisionNumber = 40;
            this.eot = SvgPropertiesAntlrParser.dfa40Eot;
            this.eof = SvgPropertiesAntlrParser.dfa40Eof;
            this.min = SvgPropertiesAntlrParser.dfa40Min;
            this.max = SvgPropertiesAntlrParser.dfa40Max;
            this.accept = SvgPropertiesAntlrParser.dfa40Accept;
            this.special = SvgPropertiesAntlrParser.dfa40Special;
            this.transition = SvgPropertiesAntlrParser.dfa40Transition;
        }
    }
    /*
     * Parser for SVG property values such as angles, lengths, numbers, lists, path data, rectangles
     * and transforms. Each public parse…Value method runs one rule on the token stream and returns
     * that rule's tree. Syntax errors are reported and recovered inside the rules rather than thrown
     * to the caller.
     */
    /// <summary>The CURVETO_REL token type.</summary>
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.CURVETO_REL")
    public static final int CURVETO_REL = 8;

    /**
     * The DFA for decision 70.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class Dfa70 extends org.antlr.runtime.DFA {
        /**
         * Initializes a new instance of the DFA70 class.
         *
         * @param recognizer The recognizer.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public Dfa70(org.antlr.runtime.BaseRecognizer recognizer) {
            // The decision number and all seven tables must belong to decision 70; tables from
            // another decision make prediction pick wrong alternatives. The tables are static and
            // shared by all parsers, so they must not be modified.
            this.recognizer = recognizer;
            this.decisionNumber = 70;
            this.eot = SvgPropertiesAntlrParser.dfa70Eot;
            this.eof = SvgPropertiesAntlrParser.dfa70Eof;
            this.min = SvgPropertiesAntlrParser.dfa70Min;
            this.max = SvgPropertiesAntlrParser.dfa70Max;
            this.accept = SvgPropertiesAntlrParser.dfa70Accept;
            this.special = SvgPropertiesAntlrParser.dfa70Special;
            this.transition = SvgPropertiesAntlrParser.dfa70Transition;
        }
    }
    /// <summary>The dfa70.</summary>
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.dfa70")
    protected Dfa70 dfa70;

    /**
     * Display names of the token types, indexed by token type.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.tokenNames")
    public static final String[] tokenNames = new String[]{
            "<invalid>",
            "<EOR>",
            "<DOWN>",
            "<UP>",
            "CLOSEPATH",
            "CM",
            "COMMA",
            "CURVETO_ABS",
            "CURVETO_REL",
            "DEG",
            "DOT",
            "ELLIPTICAL_ARC_ABS",
            "ELLIPTICAL_ARC_REL",
            "EM",
            "EX",
            "EXPONENT",
            "FALSE",
            "FLOAT",
            "GRAD",
            "HORIZONTAL_LINETO_ABS",
            "HORIZONTAL_LINETO_REL",
            "HZ",
            "IDENT",
            "IN",
            "INTEGER",
            "INVALID_INPUT",
            "KHZ",
            "LINETO_ABS",
            "LINETO_REL",
            "LPAREN",
            "MATRIX_FUNCTION",
            "MILISECONDS",
            "MINUS",
            "MM",
            "MOVETO_ABS",
            "MOVETO_REL",
            "NUMBER_0",
            "NUMBER_1",
            "PC",
            "PERCENT",
            "PLUS",
            "PT",
            "PX",
            "QUADRATIC_BEZIER_CURVETO_ABS",
            "QUADRATIC_BEZIER_CURVETO_REL",
            "RAD",
            "ROTATE_FUNCTION",
            "RPAREN",
            "S_LOVER",
            "S_UPPER",
            "SCALE_FUNCTION",
            "SHARP",
            "SKEW_X_FUNCTION",
            "SKEW_Y_FUNCTION",
            "SMOOTH_CURVETO_ABS",
            "SMOOTH_CURVETO_REL",
            "SMOOTH_QUADRATIC_BEZIER_CURVETO_ABS",
            "SMOOTH_QUADRATIC_BEZIER_CURVETO_REL",
            "TRANSLATE_FUNCTION",
            "TRUE",
            "VERTICAL_LINETO_ABS",
            "VERTICAL_LINETO_REL",
            "WSP"};

    /**
     * Gets name of the grammar file.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.GrammarFileName")
    public String getGrammarFileName() {
        return "SVGPropertiesAntlr.g";
    }

    /**
     * Gets the token names.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.TokenNames")
    public String[] getTokenNames() {
        // Returns the shared static array itself, not a copy, so changing an entry changes it for
        // every parser. The index equals the token type: CLOSEPATH = 4 and COMMA = 6 sit at those
        // indices after the four reserved entries 0 to 3. Inserting a name shifts every later
        // type.
        return tokenNames;
    }

    /**
     * Gets the tree adaptor.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.TreeAdaptor")
    public final TreeAdaptor getTreeAdaptor() {
        return this.adaptor;
    }

    /**
     * Sets the tree adaptor.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.TreeAdaptor")
    public final void setTreeAdaptor(TreeAdaptor value) {
        // Every rule builds its tree through this adaptor, starting with nil(). It must therefore
        // be non-null before any parse method is called.
        this.adaptor = value;
    }
    /**
     * Initializes a new instance of the SVGPropertiesAntlrParser class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.#ctor(ITokenStream)")
    public SvgPropertiesAntlrParser(TokenStream input) {
        // Each parser made this way gets its own fresh shared state, so no error or follow-set
        // state carries over from another parser.
        this(input, new RecognizerSharedState());
    }

    /**
     * Initializes a new instance of the SVGPropertiesAntlrParser class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.#ctor(ITokenStream,RecognizerSharedState)")
    public SvgPropertiesAntlrParser(TokenStream input,
                                    RecognizerSharedState state) {
        super(input, state);

        // Must run in the constructor. Each DFA keeps this parser as its recognizer, and the dfa
        // fields stay null until this call.
        initializeCyclicDFAs();
    }

    /**
     * Unpacks each row of an encoded DFA transition table, one row per DFA state.
     */
    private static short[][] unpackTransitions(String[] rows) {
        short[][] table = new short[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            table[i] = DFA.unpackEncodedString(rows[i]);
        }
        return table;
    }

    /**
     * Creates the cyclic DFAs used by the prediction decisions.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.InitializeCyclicDFAs()")
    private void initializeCyclicDFAs() {
        // Creates one DFA per prediction decision. Each instance only points at the shared static
        // tables, so nothing is copied per parser.
        this.dfa10 = new Dfa10(this);
        this.dfa14 = new Dfa14(this);
        this.dfa20 = new Dfa20(this);
        this.dfa25 = new Dfa25(this);
        this.dfa28 = new Dfa28(this);
        this.dfa31 = new Dfa31(this);
        this.dfa40 = new Dfa40(this);
        this.dfa43 = new Dfa43(this);
        this.dfa58 = new Dfa58(this);
        this.dfa60 = new Dfa60(this);
        this.dfa62 = new Dfa62(this);
        this.dfa64 = new Dfa64(this);
        this.dfa70 = new Dfa70(this);
    }

    /**
     * Parses the angle.
     *
     * @return The tree node.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseAngle()")
    public final CommonTree parseAngleValue() {
        // The cast holds only if the adaptor builds CommonTree nodes, both for normal trees and
        // for the error node a failed rule returns. Any other node type makes this throw
        // ClassCastException; the same applies to every parse…Value method below.
        return (CommonTree) angle().getTree();
    }

    /**
     * Parses the boolean.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseBoolean()")
    public final CommonTree parseBooleanValue() {
        return (CommonTree) booleanRule().getTree();
    }

    /**
     * Parses the integer.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseInteger()")
    public final CommonTree parseIntegerValue() {
        return (CommonTree) parseInteger().getTree();
    }

    /**
     * Parses the length.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseLength()")
    public final CommonTree parseLengthValue() {
        return (CommonTree) parseLength().getTree();
    }

    /**
     * Parses the length list.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseLengthList()")
    public final CommonTree parseLengthListValue() {
        return (CommonTree) parseLengthList().getTree();
    }

    /**
     * Parses the number.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseNumber()")
    public final CommonTree parseNumberValue() {
        return (CommonTree) parseNumber().getTree();
    }

    /**
     * Parses the number list.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseNumberList()")
    public final CommonTree parseNumberListValue() {
        return (CommonTree) parseNumberList().getTree();
    }

    /**
     * Parses the optional number.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseNumberOptional()")
    public final CommonTree parseNumberOptionalValue() {
        return (CommonTree) parseNumberOptional().getTree();
    }

    /**
     * Parses the number or percent.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseNumberOrPercent()")
    public final CommonTree parseNumberOrPercentValue() {
        return (CommonTree) parseNumberOrPercent().getTree();
    }

    /**
     * Parses the path segment list.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParsePathSegList()")
    public final CommonTree parsePathSegListValue() {
        return (CommonTree) pathSegList().getTree();
    }

    /**
     * Parses the rectangle.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseRect()")
    public final CommonTree parseRectValue() {
        return (CommonTree) rect().getTree();
    }

    /**
     * Parses the transform list.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.ParseTransformList()")
    public final CommonTree parseTransformListValue() {
        return (CommonTree) parseTransformList().getTree();
    }

    /**
     * Rule angle: a number optionally followed by a DEG, GRAD or RAD unit.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.angle()")
    private AngleReturn angle() {
        AngleReturn returnScope
                = new AngleReturn();
        // The start token is taken before anything is consumed, so it is the first token of this
        // rule.
        returnScope.start = this.input.LT(1);
        Token unit = null;
        Token sign = null;
        Object root_0 = null;

        Object unit_tree = null;
        Object sign_tree = null;
        try {
            try {
                {
                    // Starts from a nil root so the number and the optional unit can be added as
                    // children. rulePostProcessing below turns this root into the returned tree.
                    root_0 = adaptor.nil();


                    pushFollow(followNumberInAngle);
                    NumberReturn number = parseNumber();
                    // Pops the follow set pushed just before the call. The push and this decrement
                    // must stay paired, or error recovery in later rules resynchronizes against
                    // the wrong follow set.
                    state._fsp--;

                    adaptor.addChild(root_0, number.getTree());

                    // Default 2 means no unit; only the lookahead test below switches it to 1.
                    int alt2 = 2;
                    int LA2_0 = this.input.LA(1);

                    // DEG, GRAD or RAD
                    if (LA2_0 == 9 || LA2_0 == 18 || LA2_0 == 45) {
                        alt2 = 1;
                    }
                    switch (alt2) {
                        case 1:
                        {
                            unit = this.input.LT(1);
                            // Re-tests the same set before consuming. On a mismatch it throws, and
                            // the catch returns an error node instead of a tree.
                            if (this.input.LA(1) == 9 || this.input.LA(1) == 18 || this.input.LA(1) == 45) {
                                this.input.consume();

                                adaptor.addChild(
                                        root_0, adaptor.create(unit));

                                // A successful match clears the recovery flag, so errors after
                                // this point are reported again instead of being treated as part
                                // of the earlier recovery.
                                state.errorRecovery = false;

                            } else {
                                throw new MismatchedSetException(null, this.input);
                            }


                        }
                        break;

                    }


                }

                // LT(-1) is the last consumed token, so the stop token marks where this rule
                // ended. For a bare number it is the number's last token.
                returnScope.stop = this.input.LT(-1);
                returnScope.setTree(adaptor.rulePostProcessing(root_0));
                adaptor.setTokenBoundaries(
                        returnScope.getTree(),
                        (Token) returnScope.getStart(),
                        (Token) returnScope.getStop());

            } catch (RecognitionException re) {
                // Errors are not rethrown. The rule reports the error, resynchronizes the input
                // and returns an error node covering the tokens from its start to the last one
                // consumed, so callers always get a result object.
                reportError(re);
                recover(this.input, re);
                returnScope.setTree(
                        adaptor.errorNode(
                                this.input,
                                (Token) returnScope.getStart(),
                                this.input.LT(-1),
                                re));

            } finally {
            }
            return returnScope;
        } finally {
        }
    }

    /**
     * Rule boolean: FALSE or TRUE.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.boolean()")
    private BooleanReturn booleanRule() {
        BooleanReturn returnScope = new BooleanReturn();
        returnScope.start = input.LT(1);
        Token set3 = null;

        Object root_0 = null;

        Object set3_tree = null;

        try {
            {
                root_0 = adaptor.nil();

                set3 = input.LT(1);
                // FALSE or TRUE
                if (input.LA(1) == 16 || input.LA(1) == 59) {
                    input.consume();

                    adaptor.addChild(
                            root_0, adaptor.create(set3));

                    state.errorRecovery = false;

                } else {
                    throw new MismatchedSetException(null, this.input);
                }


            }

            returnScope.stop = this.input.LT(-1);
            returnScope.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(
                    returnScope.getTree(),
                    (Token) returnScope.getStart(),
                    (Token) returnScope.getStop());

        } catch (RecognitionException re) {
            reportError(re);
            recover(this.input, re);
            returnScope.setTree(
                    adaptor.errorNode(
                            this.input,
                            (Token) returnScope.getStart(),
                            this.input.LT(-1),
                            re));

        } finally {
        }
        return returnScope;
    }

    /**
     * Rule closepath: a single CLOSEPATH token.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.closepath()")
    private ClosepathReturn closepath() {
        ClosepathReturn returnScope = new ClosepathReturn();
        returnScope.start = this.input.LT(1);
        Token CLOSEPATH7 = null;

        Object root_0 = null;

        Object CLOSEPATH7_tree = null;

        try {
            {
                root_0 = adaptor.nil();

                // match consumes a CLOSEPATH token (type 4), which becomes the only child. Any
                // other token raises RecognitionException, handled below like the other rules.
                CLOSEPATH7 = (Token) match(this.input, CLOSEPATH, followClosepath956);

                adaptor.addChild(
                        root_0,
                        adaptor.create(CLOSEPATH7));

            }

            returnScope.stop = this.input.LT(-1);
            returnScope.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(
                    returnScope.getTree(),
                    (Token) returnScope.getStart(),
                    (Token) returnScope.getStop());

        } catch (RecognitionException re) {
            reportError(re);
            recover(this.input, re);
            returnScope.setTree(
                    adaptor.errorNode(
                            this.input,
                            (Token) returnScope.getStart(),
                            this.input.LT(-1),
                            re));

        } finally {
        }
        return returnScope;
    }

    /*
     * SvgPropertiesAntlrParser - ANTLR generated parser.
     */
    /**
     * Binds the static dfa43 tables to decision 43 for the given recognizer. Every instance shares
     * the same tables, so changing one array changes prediction for all parsers.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
    protected static class Dfa43 extends org.antlr.runtime.DFA {
        @ApiMember
        @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
        public Dfa43(org.antlr.runtime.BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 43;
            this.eot = SvgPropertiesAntlrParser.dfa43Eot;
            this.eof = SvgPropertiesAntlrParser.dfa43Eof;
            this.min = SvgPropertiesAntlrParser.dfa43Min;
            this.max = SvgPropertiesAntlrParser.dfa43Max;
            this.accept = SvgPropertiesAntlrParser.dfa43Accept;
            this.special = SvgPropertiesAntlrParser.dfa43Special;
            this.transition = SvgPropertiesAntlrParser.dfa43Transition;
        }
    }

    /**
     * dfa20.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20")
    protected static class Dfa20 extends org.antlr.runtime.DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA20.#ctor(BaseRecognizer)")
        public Dfa20(org.antlr.runtime.BaseRecognizer baseRecognizer) {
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

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.comma_wsp()")
    private CommaWspReturn parseCommaWsp() throws RecognitionException {
        CommaWspReturn result = new CommaWspReturn();
        // The start token is captured before anything is consumed, so the token boundaries set at
        // the end cover the whole rule.
        result.start = this.input.LT(1);

        Object root_0 = null;

        Token wsp1 = null;
        Token wsp2 = null;
        Token comma3 = null;
        Token wsp4 = null;

        Object wsp1_tree = null;
        Object wsp2_tree = null;
        Object comma3_tree = null;
        Object wsp4_tree = null;

        try {
            {
                // dfa40 chooses between the two forms of comma_wsp. Alternative 1 is one or more
                // tokens of type 62 with no comma. Alternative 2 is optional type-62 tokens, one
                // COMMA, then optional type-62 tokens. Both forms can start with the same type-62
                // tokens, so one token of lookahead cannot tell them apart; that is why a DFA
                // makes the choice.
                switch (this.dfa40.predict(this.input)) {
                    case 1: {

                        root_0 = this.adaptor.nil();
                        int cnt35 = 0;

                        if (true) {

                            while (true) {
                                int alt35 = 2;
                                if (this.input.LA(1) == 62) {
                                    alt35 = 1;
                                }


                                // Case 1 consumes one type-62 token and loops. The default leaves
                                // the switch, and the break below ends the loop.
                                switch (alt35) {
                                    case 1: {

                                        wsp1 = (Token) match(this.input, 62, followWspCommaWsp794);
                                        wsp1_tree = this.adaptor.create(wsp1);
                                        this.adaptor.addChild(root_0, wsp1_tree);

                                        cnt35++;
                                    }
                                    continue;
                                    default:
                                        // Alternative 1 must match at least one type-62 token. If
                                        // the loop stops with cnt35 still zero, the rule fails
                                        // with a NoViableAltException, and the catch below turns
                                        // it into an error node.
                                        if (cnt35 >= 1)
                                            break;
                                        throw new NoViableAltException("", 37, 0, this.input);
                                }
                                break;
                            }
                        }

                    }
                    break;
                    case 2: {

                        root_0 = this.adaptor.nil();
                        if (true) {

                            while (true) {
                                int alt36 = 2;
                                if (this.input.LA(1) == 62) {
                                    alt36 = 1;
                                }

                                switch (alt36) {
                                    case 1: {

                                        wsp2 = (Token) match(this.input, 62, followWspCommaWsp801);
                                        wsp2_tree = this.adaptor.create(wsp2);
                                        this.adaptor.addChild(root_0, wsp2_tree);

                                    }
                                    continue;
                                    default:
                                        break;
                                }
                                break;
                            }
                        }

                        // In alternative 2 the COMMA is mandatory, with optional type-62 tokens on
                        // either side.
                        comma3 = (Token) match(this.input, COMMA, followCommaWsp804);
                        comma3_tree = this.adaptor.create(comma3);
                        this.adaptor.addChild(root_0, comma3_tree);

                        if (true) {

                            while (true) {
                                int alt37 = 2;
                                if (this.input.LA(1) == 62) {
                                    alt37 = 1;
                                }

                                switch (alt37) {
                                    case 1: {

                                        wsp4 = (Token) match(this.input, 62, followWspCommaWsp806);
                                        wsp4_tree = this.adaptor.create(wsp4);
                                        this.adaptor.addChild(root_0, wsp4_tree);

                                    }
                                    continue;
                                    default:
                                        break;
                                }
                                break;
                            }
                        }

                    }
                    break;
                    // For any other prediction nothing is matched and root_0 stays null. The end
                    // boundary then becomes the token before the rule's start.
                    default:
                        ;
                }

                // lookahead(-1) is the last token consumed; it closes the token range of the
                // result tree.
                result.stop = this.input.LT(-1);

                result.setTree(this.adaptor.rulePostProcessing(root_0));
                this.adaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
                        (Token) result.getStop());
            }
        } catch (RecognitionException re) {
            // On a recognition error the error is reported and recover skips tokens. The tree then
            // becomes an error node spanning from the rule's first token to the last consumed one,
            // so any partial tree is discarded.
            reportError(re);
            recover(this.input, re);

            result.setTree(this.adaptor.errorNode(this.input, (Token) result.getStart(),
                    this.input.LT(-1), re));
        } finally {
        }
        return result;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair()")
    private CoordinatePairReturn parseCoordinatePair() throws RecognitionException {
        CoordinatePairReturn result = new CoordinatePairReturn();
        result.start = this.input.LT(1);

        Object root_0 = null;

        NumberReturn number4 = null;
        CommaWspReturn comma_wsp5 = null;
        NumberReturn number6 = null;
        RewriteRuleSubtreeStream stream_number = new RewriteRuleSubtreeStream(this.adaptor, "rule number");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(this.adaptor, "rule comma_wsp");
        try {
            {
                this.pushFollow(followNumberInCoordinatePair);
                number4 = this.parseNumber();

                // Pops the follow set pushed just before the call. Each pushFollow must be matched
                // by exactly one pop, or error recovery in later rules would see the wrong follow
                // sets.
                this.state._fsp--;
                stream_number.add(number4.getTree());
                // The separator is optional. It is parsed only when the next token is COMMA or
                // type 62, so the second number may also follow the first directly.
                int alt33 = 2;
                switch (this.input.LA(1)) {
                    case COMMA:
                    case 62: {
                        alt33 = 1;
                    }
                    break;
                }

                switch (alt33) {
                    case 1: {

                        this.pushFollow(followCommaWspInCoordinatePair);
                        comma_wsp5 = this.parseCommaWsp();

                        this.state._fsp--;
                        stream_comma_wsp.add(comma_wsp5.getTree());
                    }
                    break;
                }

                this.pushFollow(followNumberInCoordinatePair1476);
                number6 = this.parseNumber();

                this.state._fsp--;
                stream_number.add(number6.getTree());

                // AST REWRITE
                // elements: number
                // rule labels: retval
                result.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(this.adaptor, "rule retval",
                        (result != null ? (Object) result.getTree() : null));

                // The rewrite keeps only the number subtrees. A fresh empty root receives both
                // numbers in input order, and the comma_wsp tree collected above is never added.
                // For "3, 4" the result is a list of two number nodes, 3 and 4.
                root_0 = this.adaptor.nil();

                while (stream_number.hasNext()) {
                    this.adaptor.addChild(root_0, stream_number.nextTree());

                }
                stream_number.reset();

                result.setTree(root_0);

                result.setTree(root_0);

                result.stop = this.input.LT(-1);

                result.setTree(this.adaptor.rulePostProcessing(root_0));
                // Records which input tokens the post-processed tree covers, using the start and
                // end captured above.
                this.adaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
                        (Token) result.getStop());
            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(this.input, re);

            result.setTree(this.adaptor.errorNode(this.input, (Token) result.getStart(),
                    this.input.LT(-1), re));
        } finally {
        }
        return result;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double()")
    private CoordinatePairDoubleReturn parseCoordinatePairDouble() {
        CoordinatePairDoubleReturn result = new CoordinatePairDoubleReturn();
        result.start = this.input.LT(1);

        Object root_0 = null;

        CoordinatePairReturn coordinate_pair7 = null;
        CommaWspReturn comma_wsp8 = null;
        CoordinatePairReturn coordinate_pair9 = null;
        RewriteRuleSubtreeStream stream_coordinate_pair = new RewriteRuleSubtreeStream(this.adaptor,
                "rule coordinate_pair");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(this.adaptor, "rule comma_wsp");
        try {
            {
                this.pushFollow(followCoordinatePairDouble);
                coordinate_pair7 = this.parseCoordinatePair();

                this.state._fsp--;
                stream_coordinate_pair.add(coordinate_pair7.getTree());
                int alt34 = 2;
                switch (this.input.LA(1)) {
                    case COMMA:
                    case 62: {
                        alt34 = 1;
                    }
                    break;
                }

                switch (alt34) {
                    case 1: {

                        this.pushFollow(followCommaWspInCoordinatePairDouble);
                        comma_wsp8 = this.parseCommaWsp();

                        this.state._fsp--;
                        stream_comma_wsp.add(comma_wsp8.getTree());
                    }
                    break;
                }

                this.pushFollow(followCoordinatePairDoubleEnd);
                coordinate_pair9 = this.parseCoordinatePair();

                this.state._fsp--;
                stream_coordinate_pair.add(coordinate_pair9.getTree());

                // AST REWRITE
                // elements: coordinate_pair
                // rule labels: retval
                result.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(this.adaptor, "rule retval",
                        (result != null ? (Object) result.getTree() : null));

                // Same rewrite shape one level up: the root gets the two coordinate_pair subtrees,
                // each holding two numbers, and the separator is dropped. For "1,2 3,4" that is
                // two children with two numbers each.
                root_0 = this.adaptor.nil();

                while (stream_coordinate_pair.hasNext()) {
                    this.adaptor.addChild(root_0, stream_coordinate_pair.nextTree());

                }
                stream_coordinate_pair.reset();

                result.setTree(root_0);

                result.setTree(root_0);

                result.stop = this.input.LT(-1);

                result.setTree(this.adaptor.rulePostProcessing(root_0));
                this.adaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
                        (Token) result.getStop());
            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(this.input, re);

            result.setTree(this.adaptor.errorNode(this.input, (Token) result.getStart(),
                    this.input.LT(-1), re));
        } finally {
        }
        return result;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_sequence()")
    private CoordinatePairDoubleSequenceReturn parseCoordinatePairDoubleSequence() {
        CoordinatePairDoubleSequenceReturn result = new CoordinatePairDoubleSequenceReturn();
        result.start = this.input.LT(1);

        Object root_0 = null;

        CoordinatePairDoubleReturn coordinate_pair_double10 = null;
        CommaWspReturn comma_wsp11 = null;
        CoordinatePairDoubleReturn coordinate_pair_double12 = null;
        RewriteRuleSubtreeStream stream_coordinate_pair_double = new RewriteRuleSubtreeStream(this.adaptor,
                "rule coordinate_pair_double");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(this.adaptor, "rule comma_wsp");
        try {
            {
                this.pushFollow(followCoordinatePairDoubleSequence1);
                coordinate_pair_double10 = this.parseCoordinatePairDouble();

                this.state._fsp--;
                stream_coordinate_pair_double.add(coordinate_pair_double10.getTree());
                while (true) {
                    // After the first coordinate_pair_double, the loop repeats only while the DFA
                    // predicts another one. The optional separator is consumed only after that
                    // prediction, so when the DFA ends the loop nothing further is taken from the
                    // stream.
                    switch (this.dfa60.predict(this.input)) {
                        case 1: {

                            int alt35 = 2;
                            switch (this.input.LA(1)) {
                                case COMMA:
                                case 62: {
                                    alt35 = 1;
                                }
                                break;
                            }

                            switch (alt35) {
                                case 1: {

                                    this.pushFollow(followCommaWspInCoordinatePairDoubleSequence);
                                    comma_wsp11 = this.parseCommaWsp();

                                    this.state._fsp--;
                                    stream_comma_wsp.add(comma_wsp11.getTree());
                                }
                                break;
                            }

                            this.pushFollow(followCoordinatePairDoubleSequence2);
                            coordinate_pair_double12 = this.parseCoordinatePairDouble();

                            this.state._fsp--;
                            stream_coordinate_pair_double.add(coordinate_pair_double12.getTree());
                        }
                        continue;
                        default:
                            break;
                    }
                    break;
                }

                // AST REWRITE
                // elements: coordinate_pair_double
                // rule labels: retval
                result.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(this.adaptor, "rule retval",
                        (result != null ? (Object) result.getTree() : null));

                // The root becomes a flat list of every coordinate_pair_double in input order. For
                // "1,2 3,4 5,6 7,8" the root gets two children, each holding two coordinate pairs.
                root_0 = this.adaptor.nil();

                while (stream_coordinate_pair_double.hasNext()) {
                    this.adaptor.addChild(root_0, stream_coordinate_pair_double.nextTree());

                }
                stream_coordinate_pair_double.reset();

                result.setTree(root_0);

                result.setTree(root_0);

                result.stop = this.input.LT(-1);

                result.setTree(this.adaptor.rulePostProcessing(root_0));
                this.adaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
                        (Token) result.getStop());
            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(this.input, re);

            result.setTree(this.adaptor.errorNode(this.input, (Token) result.getStart(),
                    this.input.LT(-1), re));
        } finally {
        }
        return result;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_sequence()")
    private CoordinatePairSequenceReturn parseCoordinatePairSequence() {
        CoordinatePairSequenceReturn result = new CoordinatePairSequenceReturn();
        result.start = this.input.LT(1);

        Object root_0 = null;

        CoordinatePairReturn coordinate_pair14 = null;
        CommaWspReturn comma_wsp15 = null;
        CoordinatePairReturn coordinate_pair16 = null;
        RewriteRuleSubtreeStream stream_coordinate_pair = new RewriteRuleSubtreeStream(this.adaptor,
                "rule coordinate_pair");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(this.adaptor, "rule comma_wsp");
        try {
            {
                this.pushFollow(followCoordinatePairSequence1);
                coordinate_pair14 = this.parseCoordinatePair();

                this.state._fsp--;
                stream_coordinate_pair.add(coordinate_pair14.getTree());
                while (true) {
                    // Same loop shape for single coordinate pairs. For "1,2 3,4 5,6" the loop runs
                    // twice after the first pair, giving three coordinate_pair subtrees.
                    switch (this.dfa64.predict(this.input)) {
                        case 1: {

                            int alt34 = 2;
                            switch (this.input.LA(1)) {
                                case COMMA:
                                case 62: {
                                    alt34 = 1;
                                }
                                break;
                            }

                            switch (alt34) {
                                case 1: {

                                    this.pushFollow(followCommaWspInCoordinatePairSequence);
                                    comma_wsp15 = this.parseCommaWsp();

                                    this.state._fsp--;
                                    stream_comma_wsp.add(comma_wsp15.getTree());
                                }
                                break;
                            }

                            this.pushFollow(followCoordinatePairSequence2);
                            coordinate_pair16 = this.parseCoordinatePair();

                            this.state._fsp--;
                            stream_coordinate_pair.add(coordinate_pair16.getTree());
                        }
                        continue;
                        default:
                            break;
                    }
                    break;
                }

                // AST REWRITE
                // elements: coordinate_pair
                // rule labels: retval
                result.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(this.adaptor,
                        "rule retval", (result != null ? (Object) result.getTree() : null));

                root_0 = this.adaptor.nil();

                while (stream_coordinate_pair.hasNext()) {
                    this.adaptor.addChild(root_0, stream_coordinate_pair.nextTree());

                }
                stream_coordinate_pair.reset();

                result.setTree(root_0);

                result.setTree(root_0);

                result.stop = this.input.LT(-1);

                result.setTree(this.adaptor.rulePostProcessing(root_0));
                this.adaptor.setTokenBoundaries(result.getTree(), (Token) result.getStart(),
                        (Token) result.getStop());
            }
        } catch (RecognitionException re) {
            // Unlike the other rules, this catch does not call reportError or recover. The
            // returned tree comes from invalidFallback, which receives the pairs collected so far
            // in stream_coordinate_pair.
            result.setTree(invalidFallback(25, "INVALID_INPUT", re, stream_coordinate_pair));
        } finally {
        }
        return result;
    }

    // Generated parser for SVG property values; each rule builds its result tree through the tree adaptor.
    /**
     * Parses exactly three coordinate pairs, with an optional comma or whitespace separator after
     * the first and the second.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet()")
    private CoordinatePairTripletReturn coordinatePairTriplet() {
        CoordinatePairTripletReturn coordinatePairTripletReturn = new CoordinatePairTripletReturn();
        coordinatePairTripletReturn.start = input.LT(1);
        Object placeholder = null;
        Object placeholder1 = null;
        Object placeholder2 = null;
        Object placeholder3 = null;
        Object placeholder4 = null;
        Object placeholder5 = null;
        RewriteRuleSubtreeStream coordinatePairStream = new RewriteRuleSubtreeStream(adaptor,
                "rule coordinate_pair");
        RewriteRuleSubtreeStream commaWspStream = new RewriteRuleSubtreeStream(adaptor,
                "rule comma_wsp");
        try {
            try {
                // Every pushFollow is matched by a decrement of followStackPointer right after the
                // call returns. Error recovery reads this stack, so an unbalanced push would leave
                // a stale follow set for later rules.
                pushFollow(followCoordinatePairTriplet1);
                CoordinatePairReturn coordinatePairReturn = parseCoordinatePair();
                state._fsp--;
                coordinatePairStream.add(coordinatePairReturn.getTree());
                int alt = 2;
                int nextToken = input.LA(1);
                // The separator between pairs is optional. It is parsed only when the next token
                // is a comma (6, the COMMA constant) or whitespace (62). Any other token means the
                // next pair starts immediately.
                if (nextToken == 6 || nextToken == 62) {
                    alt = 1;
                }
                switch (alt) {
                    case 1:
                        {
                            pushFollow(followCommaWspInCoordinatePairTriplet1);
                            CommaWspReturn commaWspReturn = parseCommaWsp();
                            state._fsp--;
                            commaWspStream.add(commaWspReturn.getTree());
                            break;
                        }
                    default:
                        break;
                }
                pushFollow(followCoordinatePairTriplet2);
                CoordinatePairReturn nextCoordinatePairReturn = parseCoordinatePair();
                state._fsp--;
                coordinatePairStream.add(nextCoordinatePairReturn.getTree());
                int alt2 = 2;
                int nextToken2 = input.LA(1);
                if (nextToken2 == 6 || nextToken2 == 62) {
                    alt2 = 1;
                }
                switch (alt2) {
                    case 1:
                        {
                            pushFollow(followCommaWspInCoordinatePairTriplet2);
                            CommaWspReturn commaWspReturn = parseCommaWsp();
                            state._fsp--;
                            commaWspStream.add(commaWspReturn.getTree());
                            break;
                        }
                    default:
                        break;
                }
                pushFollow(followCoordinatePairTripletEnd);
                CoordinatePairReturn lastCoordinatePairReturn = parseCoordinatePair();
                state._fsp--;
                coordinatePairStream.add(lastCoordinatePairReturn.getTree());
                // The result tree is rebuilt below from the collected pairs; comma_wsp subtrees
                // are gathered but never emitted, so separators never appear in the output.
                coordinatePairTripletReturn.setTree(placeholder);
                new RewriteRuleSubtreeStream(adaptor, "rule retval",
                        coordinatePairTripletReturn != null ? coordinatePairTripletReturn.getTree() : null);
                // The nil root gathers the three pairs as siblings, so "1,2 3,4 5,6" yields three
                // coordinate_pair children with no separator nodes between them.
                Object root = adaptor.nil();
                while (coordinatePairStream.hasNext()) {
                    adaptor.addChild(root, coordinatePairStream.nextTree());
                }
                // Resetting lets the stream be read again if the tree is requested a second time;
                // the pairs have already been attached at this point.
                coordinatePairStream.reset();
                coordinatePairTripletReturn.setTree(root);
                coordinatePairTripletReturn.setTree(root);
                // lookAheadToken(-1) is the last consumed token, so this must run only after the
                // third pair has been matched; the span then runs from the first pair's token to
                // the end of the last pair.
                coordinatePairTripletReturn.stop = input.LT(-1);
                // Post-processing must see the finished root, and the token boundaries must be set
                // after it, because they are attached to the tree it returns.
                coordinatePairTripletReturn.setTree(adaptor.rulePostProcessing(root));
                adaptor.setTokenBoundaries(coordinatePairTripletReturn.getTree(), (Token) coordinatePairTripletReturn.getStart(),
                        (Token) coordinatePairTripletReturn.getStop());
            } catch (RecognitionException recognitionException) {
                reportError(recognitionException);
                recover(input, recognitionException);
                coordinatePairTripletReturn.setTree(adaptor.errorNode(input, (Token) coordinatePairTripletReturn.getStart(), input.LT(-1),
                        recognitionException));
            }
            return coordinatePairTripletReturn;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Parses one coordinate triplet followed by any number of further triplets, each optionally
     * preceded by a separator.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_sequence()")
    private CoordinatePairTripletSequenceReturn coordinatePairTripletSequence() {
        CoordinatePairTripletSequenceReturn coordinatePairTripletSequenceReturn = new CoordinatePairTripletSequenceReturn();
        coordinatePairTripletSequenceReturn.start = input.LT(1);
        Object placeholder = null;
        Object placeholder1 = null;
        Object placeholder2 = null;
        Object placeholder3 = null;
        RewriteRuleSubtreeStream coordinatePairTripletStream = new RewriteRuleSubtreeStream(adaptor,
                "rule coordinate_pair_triplet");
        RewriteRuleSubtreeStream commaWspStream = new RewriteRuleSubtreeStream(adaptor,
                "rule comma_wsp");
        try {
            try {
                pushFollow(followCoordinatePairTripletInSequence1413);
                CoordinatePairTripletReturn coordinatePairTripletReturn = coordinatePairTriplet();
                state._fsp--;
                coordinatePairTripletStream.add(coordinatePairTripletReturn.getTree());
                if (1 != 0) {
                    while (true) {
                        int alt = 2;
                        // dfa62 decides whether another triplet follows. Prediction 1 parses an
                        // optional separator and one more triplet and loops again; anything else
                        // ends the sequence. The rule therefore accepts one or more triplets.
                        switch (dfa62.predict(input)) {
                            case 1:
                                {
                                    int innerAlt = 2;
                                    int nextToken = input.LA(1);
                                    if (nextToken == 6 || nextToken == 62) {
                                        innerAlt = 1;
                                    }
                                    switch (innerAlt) {
                                        case 1:
                                            {
                                                pushFollow(followCommaWspInCoordinatePairTripletSequence);
                                                CommaWspReturn commaWspReturn = parseCommaWsp();
                                                state._fsp--;
                                                commaWspStream.add(commaWspReturn.getTree());
                                                break;
                                            }
                                        default:
                                            break;
                                    }
                                    pushFollow(followCoordinatePairTripletInSequence1419);
                                    CoordinatePairTripletReturn nextCoordinatePairTripletReturn = coordinatePairTriplet();
                                    state._fsp--;
                                    coordinatePairTripletStream.add(nextCoordinatePairTripletReturn.getTree());
                                    continue;
                                }
                            default:
                                {
                                    int unusedAlt = 0;
                                    break;
                                }
                        }
                        break;
                    }
                }
                coordinatePairTripletSequenceReturn.setTree(placeholder);
                new RewriteRuleSubtreeStream(adaptor, "rule retval",
                        coordinatePairTripletSequenceReturn != null ? coordinatePairTripletSequenceReturn.getTree() : null);
                Object root = adaptor.nil();
                // Triplets are attached as siblings under one nil root. Separators matched in the
                // loop are not part of the result.
                while (coordinatePairTripletStream.hasNext()) {
                    adaptor.addChild(root, coordinatePairTripletStream.nextTree());
                }
                coordinatePairTripletStream.reset();
                coordinatePairTripletSequenceReturn.setTree(root);
                coordinatePairTripletSequenceReturn.setTree(root);
                coordinatePairTripletSequenceReturn.stop = input.LT(-1);
                coordinatePairTripletSequenceReturn.setTree(adaptor.rulePostProcessing(root));
                adaptor.setTokenBoundaries(coordinatePairTripletSequenceReturn.getTree(), (Token) coordinatePairTripletSequenceReturn.getStart(),
                        (Token) coordinatePairTripletSequenceReturn.getStop());
            } catch (RecognitionException recognitionException) {
                reportError(recognitionException);
                recover(input, recognitionException);
                coordinatePairTripletSequenceReturn.setTree(adaptor.errorNode(input, (Token) coordinatePairTripletSequenceReturn.getStart(), input.LT(-1),
                        recognitionException));
            }
            return coordinatePairTripletSequenceReturn;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Parses one number followed by any number of further numbers, each optionally preceded by a
     * separator.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_sequence()")
    private CoordinateSequenceReturn coordinateSequence() {
        CoordinateSequenceReturn coordinateSequenceReturn = new CoordinateSequenceReturn();
        coordinateSequenceReturn.start = input.LT(1);
        Object placeholder = null;
        Object placeholder1 = null;
        Object placeholder2 = null;
        Object placeholder3 = null;
        RewriteRuleSubtreeStream numberStream = new RewriteRuleSubtreeStream(adaptor,
                "rule number");
        RewriteRuleSubtreeStream commaWspStream = new RewriteRuleSubtreeStream(adaptor,
                "rule comma_wsp");
        try {
            try {
                pushFollow(followNumberInCoordinateSequence1353);
                NumberReturn numberReturn = parseNumber();
                state._fsp--;
                numberStream.add(numberReturn.getTree());
                if (1 != 0) {
                    while (true) {
                        int alt = 2;
                        // dfa58 decides whether another number follows. Prediction 1 consumes an
                        // optional separator and a number and loops; any other prediction stops. A
                        // sequence always holds at least one number.
                        switch (dfa58.predict(input)) {
                            case 1:
                                {
                                    int innerAlt = 2;
                                    int nextToken = input.LA(1);
                                    if (nextToken == 6 || nextToken == 62) {
                                        innerAlt = 1;
                                    }
                                    switch (innerAlt) {
                                        case 1:
                                            {
                                                pushFollow(followCommaWspCoordinateSequence1);
                                                CommaWspReturn commaWspReturn = parseCommaWsp();
                                                state._fsp--;
                                                commaWspStream.add(commaWspReturn.getTree());
                                                break;
                                            }
                                        default:
                                            break;
                                    }
                                    pushFollow(followNumberInCoordinateSequence1359);
                                    NumberReturn nextNumberReturn = parseNumber();
                                    state._fsp--;
                                    numberStream.add(nextNumberReturn.getTree());
                                    continue;
                                }
                            default:
                                break;
                        }
                        break;
                    }
                }
                coordinateSequenceReturn.setTree(placeholder);
                new RewriteRuleSubtreeStream(adaptor, "rule retval",
                        coordinateSequenceReturn != null ? coordinateSequenceReturn.getTree() : null);
                // Only the numbers become children; comma_wsp trees are collected but dropped, so
                // "10, 20 30" gives three number children.
                Object root = adaptor.nil();
                while (numberStream.hasNext()) {
                    adaptor.addChild(root, numberStream.nextTree());
                }
                numberStream.reset();
                coordinateSequenceReturn.setTree(root);
                coordinateSequenceReturn.setTree(root);
                coordinateSequenceReturn.stop = input.LT(-1);
                coordinateSequenceReturn.setTree(adaptor.rulePostProcessing(root));
                adaptor.setTokenBoundaries(coordinateSequenceReturn.getTree(), (Token) coordinateSequenceReturn.getStart(),
                        (Token) coordinateSequenceReturn.getStop());
            } catch (RecognitionException recognitionException) {
                // Unlike the sibling rules, this handler neither reports the error nor
                // resynchronizes the stream; the tree comes from invalidFallback, which is given
                // the numbers collected before the failure, so a partly valid list still yields a
                // tree.
                coordinateSequenceReturn.setTree(invalidFallback(25, "INVALID_INPUT", recognitionException, numberStream));
            }
            return coordinateSequenceReturn;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Parses a curveto command letter, any whitespace after it, then a non-empty sequence of
     * coordinate triplets.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto()")
    private CurvetoReturn curveto() {
        CurvetoReturn curvetoReturn = new CurvetoReturn();
        curvetoReturn.start = input.LT(1);
        Object placeholder = null;
        Object placeholder1 = null;
        Object placeholder2 = null;
        Object placeholder3 = null;
        Object placeholder4 = null;
        RewriteRuleTokenStream wspTokens = new RewriteRuleTokenStream(adaptor,
                "token WSP");
        RewriteRuleSubtreeStream curvetoIdentStream = new RewriteRuleSubtreeStream(adaptor,
                "rule curveto_ident");
        RewriteRuleSubtreeStream sequenceStream = new RewriteRuleSubtreeStream(adaptor,
                "rule coordinate_pair_triplet_sequence");
        try {
            try {
                pushFollow(followCurvetoIdentInCurveto);
                CurvetoIdentReturn curvetoIdentReturn = curvetoIdent();
                state._fsp--;
                curvetoIdentStream.add(curvetoIdentReturn.getTree());
                if (1 != 0) {
                    // consume any whitespace tokens (type 62) after the command letter
                    while (true) {
                        int alt = 2;
                        if (input.LA(1) == 62) {
                            alt = 1;
                        }
                        switch (alt) {
                            case 1:
                                wspTokens.add((Token) match(input, 62, followWspCurveto1231));
                                continue;
                            default:
                                {
                                    int unusedAlt = 0;
                                    break;
                                }
                        }
                        break;
                    }
                }
                pushFollow(followCoordinatePairTripletSequenceInCurveto);
                CoordinatePairTripletSequenceReturn coordinatePairTripletSequenceReturn = coordinatePairTripletSequence();
                state._fsp--;
                sequenceStream.add(coordinatePairTripletSequenceReturn.getTree());
                curvetoReturn.setTree(placeholder);
                new RewriteRuleSubtreeStream(adaptor, "rule retval",
                        curvetoReturn != null ? curvetoReturn.getTree() : null);
                // The curveto tree is the command token followed by the triplet sequence. Each
                // stream holds exactly one element, so each nextTree is called once.
                Object root = adaptor.nil();
                adaptor.addChild(root, curvetoIdentStream.nextTree());
                adaptor.addChild(root, sequenceStream.nextTree());
                curvetoReturn.setTree(root);
                curvetoReturn.setTree(root);
                curvetoReturn.stop = input.LT(-1);
                curvetoReturn.setTree(adaptor.rulePostProcessing(root));
                adaptor.setTokenBoundaries(curvetoReturn.getTree(), (Token) curvetoReturn.getStart(),
                        (Token) curvetoReturn.getStop());
            } catch (RecognitionException recognitionException) {
                reportError(recognitionException);
                recover(input, recognitionException);
                curvetoReturn.setTree(adaptor.errorNode(input, (Token) curvetoReturn.getStart(), input.LT(-1),
                        recognitionException));
            }
            return curvetoReturn;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Matches a single curveto command token and makes it the only node of the result.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_ident()")
    private CurvetoIdentReturn curvetoIdent() {
        CurvetoIdentReturn curvetoIdentReturn = new CurvetoIdentReturn();
        curvetoIdentReturn.start = input.LT(1);
        Object placeholder = null;
        Object placeholder1 = null;
        Object placeholder2 = null;
        try {
            try {
                Object root = adaptor.nil();
                Token startToken = input.LT(1);
                // This is a set match on token types 7 through 8; 7 is CURVETO_ABS. The check runs
                // before consume, so a mismatch leaves the stream untouched for recovery.
                if (input.LA(1) < 7 || input.LA(1) > 8) {
                    throw new MismatchedSetException(null, input);
                }
                input.consume();
                adaptor.addChild(root, adaptor.create(startToken));
                // A successful match clears the recovery flag left by any earlier error, so later
                // mismatches are reported again.
                state.errorRecovery = false;
                curvetoIdentReturn.stop = input.LT(-1);
                curvetoIdentReturn.setTree(adaptor.rulePostProcessing(root));
                adaptor.setTokenBoundaries(curvetoIdentReturn.getTree(), (Token) curvetoIdentReturn.getStart(),
                        (Token) curvetoIdentReturn.getStop());
            } catch (RecognitionException recognitionException) {
                reportError(recognitionException);
                recover(input, recognitionException);
                curvetoIdentReturn.setTree(adaptor.errorNode(input, (Token) curvetoIdentReturn.getStart(), input.LT(-1),
                        recognitionException));
            }
            return curvetoIdentReturn;
        } catch (Throwable e) {
            throw e;
        }
    }

    /*
     * Converts a String into the parse tree
     */
    /**
     * Parses exactly one path command, chosen by the type of the next token, and returns a nil
     * root with that command's tree as its only child. A malformed command does not throw: the
     * result carries an error node instead.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.drawto_command()")
    private DrawtoCommandReturn parseDrawtoCommand() {

        DrawtoCommandReturn retval = new DrawtoCommandReturn();
        retval.start = input.LT(1);

        Object root_0 = null;

        Object moveto1 = null;

        Object lineto2 = null;

        Object horizontal_lineto3 = null;

        Object vertical_lineto4 = null;

        Object curveto5 = null;

        Object smooth_curveto6 = null;

        Object quadratic_bezier_curveto7 = null;

        Object smooth_quadratic_bezier_curveto8 = null;

        Object elliptical_arc9 = null;

        try {
            // the command token decides which path command follows
            int alt41 = 10;
            // Each command is chosen by one of two adjacent token types, except closepath, which
            // uses a single type. The alternative numbers do not follow the case order: 19/20 give
            // 4 (horizontal_lineto) while 27/28 give 3 (lineto). When adding a command, keep this
            // switch and the one below in step.
            switch (input.LA(1)) {
            case 34:
            case 35: {
                alt41 = 1;
            }
                break;
            case 19:
            case 20: {
                alt41 = 4;
            }
                break;
            case 27:
            case 28: {
                alt41 = 3;
            }
                break;
            case 4: {
                alt41 = 2;
            }
                break;
            case 60:
            case 61: {
                alt41 = 5;
            }
                break;
            case 7:
            case 8: {
                alt41 = 6;
            }
                break;
            case 43:
            case 44: {
                alt41 = 8;
            }
                break;
            case 48:
            case 49: {
                alt41 = 7;
            }
                break;
            case 56:
            case 57: {
                alt41 = 9;
            }
                break;
            case 11:
            case 12: {
                alt41 = 10;
            }
                break;
            default:
                // Any other token type ends up here. The exception is caught below, so the caller
                // gets an error node rather than an exception.
                org.antlr.runtime.NoViableAltException nvae = new org.antlr.runtime.NoViableAltException("", 46, 0, input);
                throw nvae;
            }

            // Each branch builds a fresh nil root and attaches exactly one sub-rule tree, so the
            // command's tree never holds more than one child.
            switch (alt41) {
            case 1:
                root_0 = (Object) adaptor.nil();

                // Every sub-rule call is bracketed by pushFollow and a decrement of
                // followStackPointer. The pushed set is what recovery uses to resync after an
                // error inside the call, and a missing decrement would leave a stale entry for
                // later rules.
                pushFollow(followMovetoInDrawtoCommand);
                MovetoReturn ruleCall1 = parseMoveto();

                state._fsp--;
                adaptor.addChild(root_0, ruleCall1.getTree());

                break;
            case 2:
                root_0 = (Object) adaptor.nil();

                pushFollow(followClosepathInDrawtoCommand);
                ClosepathReturn ruleCall2 = closepath();

                state._fsp--;
                adaptor.addChild(root_0, ruleCall2.getTree());

                break;
            case 3:
                root_0 = (Object) adaptor.nil();

                pushFollow(followLinetoInDrawtoCommand);
                LinetoReturn ruleCall3 = parseLineto();

                state._fsp--;
                adaptor.addChild(root_0, ruleCall3.getTree());

                break;
            case 4:
                root_0 = (Object) adaptor.nil();

                pushFollow(followHorizontalLinetoInDrawtoCommand);
                HorizontalLinetoReturn ruleCall4 = parseHorizontalLineto();

                state._fsp--;
                adaptor.addChild(root_0, ruleCall4.getTree());

                break;
            case 5:
                root_0 = (Object) adaptor.nil();

                pushFollow(followVerticalLinetoInDrawtoCommand);
                VerticalLinetoReturn ruleCall5 = vertical_lineto();

                state._fsp--;
                adaptor.addChild(root_0, ruleCall5.getTree());

                break;
            case 6:
                root_0 = (Object) adaptor.nil();

                pushFollow(followCurvetoInDrawtoCommand);
                CurvetoReturn ruleCall6 = curveto();

                state._fsp--;
                adaptor.addChild(root_0, ruleCall6.getTree());

                break;
            case 7:
                root_0 = (Object) adaptor.nil();

                pushFollow(followSmoothCurvetoInDrawtoCommand);
                SmoothCurvetoReturn ruleCall7 = parseSmoothCurveto();

                state._fsp--;
                adaptor.addChild(root_0, ruleCall7.getTree());

                break;
            case 8:
                root_0 = (Object) adaptor.nil();

                pushFollow(followQuadraticBezierCurvetoInDrawtoCommand);
                QuadraticBezierCurvetoReturn ruleCall8 = quadraticBezierCurveto();

                state._fsp--;
                adaptor.addChild(root_0, ruleCall8.getTree());

                break;
            case 9:
                root_0 = (Object) adaptor.nil();

                pushFollow(followSmoothQuadraticBezierCurvetoInDrawtoCommand);
                SmoothQuadraticBezierCurvetoReturn ruleCall9 = parseSmoothQuadraticBezierCurveto();

                state._fsp--;
                adaptor.addChild(root_0, ruleCall9.getTree());

                break;
            case 10:
                root_0 = (Object) adaptor.nil();

                pushFollow(followEllipticalArcInDrawtoCommand);
                EllipticalArcReturn ruleCall10 = parseEllipticalArc();

                state._fsp--;
                adaptor.addChild(root_0, ruleCall10.getTree());

                break;

            }
            // The start token was taken before any lookahead was consumed, and the stop token is
            // the last one consumed. Together they make the boundaries span the whole command.
            retval.stop = input.LT(-1);

            retval.setTree((Object) adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (org.antlr.runtime.Token) retval.getStart(), (org.antlr.runtime.Token) retval.getStop());

        } catch (org.antlr.runtime.RecognitionException re) {
            // recover skips input until a token the enclosing rules can follow with, so parsing
            // can continue after a bad command. The error node covers the tokens from start up to
            // the last one consumed.
            reportError(re);
            recover(input, re);
            retval.setTree((Object) adaptor.errorNode(input, (org.antlr.runtime.Token) retval.getStart(), input.LT(-1), re));
        }
        return retval;
    }

    // elliptical_arc: elliptical_arc_ident, any whitespace, elliptical_arc_argument_sequence
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc()")
    private EllipticalArcReturn parseEllipticalArc() {

        // The resulting tree has two children: the arc identifier tree and the argument sequence
        // tree.
        EllipticalArcReturn retval = new EllipticalArcReturn();
        retval.start = input.LT(1);

        Object root_0 = null;

        Object WSP10 = null;
        EllipticalArcIdentReturn e = null;

        EllipticalArcArgumentSequenceReturn a = null;

        Object WSP10_tree = null;

        // Whitespace tokens are collected here, but the rewrite below never reads this stream.
        // Whitespace between the identifier and its arguments therefore never reaches the tree.
        org.antlr.runtime.tree.RewriteRuleTokenStream stream_WSP = new org.antlr.runtime.tree.RewriteRuleTokenStream(adaptor, "token WSP");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_elliptical_arc_ident = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule elliptical_arc_ident");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_elliptical_arc_argument_sequence = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule elliptical_arc_argument_sequence");
        try {
            {
                pushFollow(followEllipticalArcIdentInEllipticalArc);
                e = parseEllipticalArcIdent();

                state._fsp--;
                stream_elliptical_arc_ident.add(e.getTree());
                // skip the whitespace tokens (type 62)
                for (; true; ) {
                    int alt42 = 2;
                    // Zero or more type 62 tokens are allowed. The loop stops at the first other
                    // token, which must then start the argument sequence.
                    int LA42_0 = input.LA(1);

                    if ((LA42_0 == 62)) {
                        alt42 = 1;
                    }

                    switch (alt42) {
                    case 1:

                        WSP10 = (Object) match(input, 62, followWspEllipticalArc1315);

                        stream_WSP.add((org.antlr.runtime.Token) WSP10);

                        continue;
                    default:

                        break;
                    }
                    break;
                }

                pushFollow(followEllipticalArcArgumentSequenceInEllipticalArc);
                a = parseEllipticalArcArgumentSequence();

                state._fsp--;
                stream_elliptical_arc_argument_sequence.add(a.getTree());

                retval.setTree(root_0);
                org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_retval = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

                // nextTree hands out elements in the order they were added, one each, so the
                // identifier always comes first and the sequence second.
                root_0 = (Object) adaptor.nil();
                adaptor.addChild(root_0, stream_elliptical_arc_ident.nextTree());
                adaptor.addChild(root_0, stream_elliptical_arc_argument_sequence.nextTree());

                retval.setTree(root_0);

                retval.setTree(root_0);

            }
            retval.stop = input.LT(-1);

            retval.setTree((Object) adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (org.antlr.runtime.Token) retval.getStart(), (org.antlr.runtime.Token) retval.getStop());

        } catch (org.antlr.runtime.RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree((Object) adaptor.errorNode(input, (org.antlr.runtime.Token) retval.getStart(), input.LT(-1), re));
        }
        return retval;
    }

    // elliptical_arc_argument: number, number, number, comma_wsp, flag, flag and coordinate_pair,
    // with optional comma_wsp after the first two numbers and after each flag
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument()")
    private EllipticalArcArgumentReturn parseEllipticalArcArgument() {

        // The tree keeps only the values; separator trees are collected but dropped. Children are
        // positional (number, number, number, flag, flag, coordinate pair), so their order must
        // not change.
        EllipticalArcArgumentReturn retval = new EllipticalArcArgumentReturn();
        retval.start = input.LT(1);

        Object root_0 = null;

        NumberReturn a = null;

        NumberReturn b = null;

        NumberReturn c = null;

        CommaWspReturn d = null;

        FlagReturn e = null;

        CommaWspReturn f = null;

        FlagReturn g = null;

        CommaWspReturn h = null;

        CoordinatePairReturn k = null;

        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_number = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule number");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_comma_wsp = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule comma_wsp");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_flag = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule flag");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_coordinate_pair = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule coordinate_pair");
        try {
            {
                pushFollow(followNumberInEllipticalArcArgument1567);
                a = parseNumber();

                state._fsp--;
                stream_number.add(a.getTree());
                // optional comma_wsp, starting with a comma (6) or whitespace (62)
                int alt43 = 2;
                // A single token of lookahead decides whether a separator is present. Either a
                // comma (6) or a type 62 token starts one; anything else means the next number
                // follows directly.
                int LA43_0 = input.LA(1);

                if ((LA43_0 == 6 || LA43_0 == 62)) {
                    alt43 = 1;
                }
                switch (alt43) {
                case 1:
                {
                    {
                        pushFollow(followCommaWspEllipticalArgument1);
                        CommaWspReturn comma_wsp1 = parseCommaWsp();

                        state._fsp--;
                        stream_comma_wsp.add(comma_wsp1.getTree());

                    }

                }
                    break;

                }

                pushFollow(followNumberInEllipticalArcArgument1572);
                b = parseNumber();

                state._fsp--;
                stream_number.add(b.getTree());
                int alt44 = 2;
                int LA44_0 = input.LA(1);

                if ((LA44_0 == 6 || LA44_0 == 62)) {
                    alt44 = 1;
                }
                switch (alt44) {
                case 1:
                {
                    {
                        pushFollow(followCommaWspEllipticalArgument2);
                        CommaWspReturn comma_wsp2 = parseCommaWsp();

                        state._fsp--;
                        stream_comma_wsp.add(comma_wsp2.getTree());

                    }

                }
                    break;

                }

                pushFollow(followNumberInEllipticalArcArgument1577);
                c = parseNumber();

                state._fsp--;
                stream_number.add(c.getTree());
                // Unlike the other separators, the one after the third number is not guarded by a
                // lookahead test. It is always parsed, so it is required between the third number
                // and the first flag.
                pushFollow(followCommaWspEllipticalArgument3);
                d = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(d.getTree());
                pushFollow(followFlagInEllipticalArcArgument1581);
                e = parseFlag();

                state._fsp--;
                stream_flag.add(e.getTree());
                int alt45 = 2;
                int LA45_0 = input.LA(1);

                // The separators after each flag are optional in the same way as those after the
                // first two numbers.
                if ((LA45_0 == 6 || LA45_0 == 62)) {
                    alt45 = 1;
                }
                switch (alt45) {
                case 1:
                {
                    pushFollow(followCommaWspEllipticalArgument4);
                    f = parseCommaWsp();

                    state._fsp--;
                    stream_comma_wsp.add(f.getTree());

                }
                    break;

                }

                pushFollow(followFlagInEllipticalArcArgument1586);
                g = parseFlag();

                state._fsp--;
                stream_flag.add(g.getTree());
                int alt46 = 2;
                int LA46_0 = input.LA(1);

                if ((LA46_0 == 6 || LA46_0 == 62)) {
                    alt46 = 1;
                }
                switch (alt46) {
                case 1:
                {
                    pushFollow(followCommaWspEllipticalArgument5);
                    h = parseCommaWsp();

                    state._fsp--;
                    stream_comma_wsp.add(h.getTree());

                }
                    break;

                }

                pushFollow(followCoordinatePairInEllipticalArcArgument);
                k = parseCoordinatePair();

                state._fsp--;
                stream_coordinate_pair.add(k.getTree());

                retval.setTree(root_0);
                org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_retval = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

                // the tree keeps the three numbers, the two flags and the coordinate pair
                root_0 = (Object) adaptor.nil();
                // The three nextTree calls on the number stream return a, b and c in that order.
                // Adding or reordering stream_number.add calls above would shift which value lands
                // in which position.
                adaptor.addChild(root_0, stream_number.nextTree());
                adaptor.addChild(root_0, stream_number.nextTree());
                adaptor.addChild(root_0, stream_number.nextTree());
                adaptor.addChild(root_0, stream_flag.nextTree());
                adaptor.addChild(root_0, stream_flag.nextTree());
                adaptor.addChild(root_0, stream_coordinate_pair.nextTree());

                retval.setTree(root_0);

                retval.setTree(root_0);

            }
            retval.stop = input.LT(-1);

            retval.setTree((Object) adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (org.antlr.runtime.Token) retval.getStart(), (org.antlr.runtime.Token) retval.getStop());

        } catch (org.antlr.runtime.RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree((Object) adaptor.errorNode(input, (org.antlr.runtime.Token) retval.getStart(), input.LT(-1), re));
        }
        return retval;
    }

    // elliptical_arc_argument_sequence: one or more elliptical_arc_argument, optionally separated by comma_wsp
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_sequence()")
    private EllipticalArcArgumentSequenceReturn parseEllipticalArcArgumentSequence() {

        // Builds a flat nil root holding every parsed argument in input order, with no separator
        // trees. There is always at least one argument, since the first is parsed unconditionally.
        EllipticalArcArgumentSequenceReturn retval = new EllipticalArcArgumentSequenceReturn();
        retval.start = input.LT(1);

        Object root_0 = null;

        EllipticalArcArgumentReturn a = null;

        CommaWspReturn comma_wsp11 = null;

        EllipticalArcArgumentReturn elliptical_arc_argument12 = null;

        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_elliptical_arc_argument = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule elliptical_arc_argument");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_comma_wsp = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule comma_wsp");
        try {
            {
                pushFollow(followEllipticalArcArgumentInSequence1541);
                a = parseEllipticalArcArgument();

                state._fsp--;
                stream_elliptical_arc_argument.add(a.getTree());
                // the DFA decides whether another argument follows
                for (; true; ) {
                    int alt49 = 2;
                    // The decision to read another argument is made by the prediction tables for
                    // decision 70, not by a one-token test. The comma or whitespace check only
                    // runs after that prediction has chosen to continue. The loop ends when the
                    // prediction returns anything other than 1.
                    alt49 = dfa70.predict(input);
                    switch (alt49) {
                    case 1:
                    {
                        int alt48 = 2;
                        int LA48_0 = input.LA(1);

                        // A separator between consecutive arguments is optional, so two arguments
                        // may follow each other directly.
                        if ((LA48_0 == 6 || LA48_0 == 62)) {
                            alt48 = 1;
                        }
                        switch (alt48) {
                        case 1:
                        {
                            pushFollow(followCommaWspEllipticalArgumentSequence);
                            comma_wsp11 = parseCommaWsp();

                            state._fsp--;
                            stream_comma_wsp.add(comma_wsp11.getTree());

                        }
                            break;

                        }

                        pushFollow(followEllipticalArcArgumentInSequence1547);
                        elliptical_arc_argument12 = parseEllipticalArcArgument();

                        state._fsp--;
                        stream_elliptical_arc_argument.add(elliptical_arc_argument12.getTree());

                        continue;
                    }
                    default:
                        break;
                    }
                    break;
                }

                retval.setTree(root_0);
                org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_retval = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);

                root_0 = (Object) adaptor.nil();
                // All collected arguments are emitted, however many the loop read. The reset
                // afterwards rewinds the stream so it does not stay exhausted.
                while (stream_elliptical_arc_argument.hasNext()) {
                    adaptor.addChild(root_0, stream_elliptical_arc_argument.nextTree());

                }
                stream_elliptical_arc_argument.reset();

                retval.setTree(root_0);

                retval.setTree(root_0);

            }
            retval.stop = input.LT(-1);

            retval.setTree((Object) adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (org.antlr.runtime.Token) retval.getStart(), (org.antlr.runtime.Token) retval.getStop());

        } catch (org.antlr.runtime.RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree((Object) adaptor.errorNode(input, (org.antlr.runtime.Token) retval.getStart(), input.LT(-1), re));
        }
        return retval;
    }

    // elliptical_arc_ident: one token of type 11 or 12
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_ident()")
    private EllipticalArcIdentReturn parseEllipticalArcIdent() {

        // Matches one token whose type is 11 or 12 and returns it as a single node under a nil
        // root.
        EllipticalArcIdentReturn retval = new EllipticalArcIdentReturn();
        retval.start = input.LT(1);

        Object root_0 = null;

        Object set13 = null;

        Object set13_tree = null;

        try {
            {
                root_0 = (Object) adaptor.nil();

                org.antlr.runtime.Token set13_start = input.LT(1);
                // The inclusive range check relies on the two accepted types being adjacent. A new
                // accepted type outside 11..12 would need its own test.
                if (input.LA(1) < 11 || input.LA(1) > 12) {
                    org.antlr.runtime.MismatchedSetException mse = new org.antlr.runtime.MismatchedSetException(null, input);
                    throw mse;
                }

                // The token is consumed only after the check passes. On a mismatch it stays in the
                // input for recovery to examine.
                input.consume();

                adaptor.addChild(root_0, adaptor.create(set13_start));

                // A successful match ends error-recovery mode, so later errors are reported again
                // instead of being suppressed.
                state.errorRecovery = false;

            }

            retval.stop = input.LT(-1);

            retval.setTree((Object) adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (org.antlr.runtime.Token) retval.getStart(), (org.antlr.runtime.Token) retval.getStop());

        } catch (org.antlr.runtime.RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree((Object) adaptor.errorNode(input, (org.antlr.runtime.Token) retval.getStart(), input.LT(-1), re));
        }
        return retval;
    }

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.flag()")
	private FlagReturn parseFlag() throws RecognitionException {
		FlagReturn result = new FlagReturn();
		result.start = input.LT(1);
		Object root0 = null;

		Object number07 = null;
		Object number19 = null;

		Object charc11 = null;

		Object zero13 = null;
		Object one14 = null;
		Object charc11_tree = null;

		try {
			int alt3 = 3;
			// Types 36 and 37 become the flag directly, while 17 and 24 are split. Any other type
			// fails decision 75 before a token is consumed.
			switch (input.LA(1)) {
			case 17:
			case 24: {
				alt3 = 3;
			}
				break;
			case 36: {
				alt3 = 1;
			}
				break;
			case 37: {
				alt3 = 2;
			}
				break;
			default:
				org.antlr.runtime.NoViableAltException nvae = new org.antlr.runtime.NoViableAltException("", 75, 0, input);
				throw nvae;
			}
			switch (alt3) {
			case 1:
				{
					root0 = adaptor.nil();
					org.antlr.runtime.Token number012 = (org.antlr.runtime.Token) match(input, 36, followNumber0Flag1616);
					Object tree_2 = adaptor.create(number012);
					adaptor.addChild(root0, tree_2);

				}
				break;
			case 2:
				{
					root0 = adaptor.nil();
					org.antlr.runtime.Token number110 = (org.antlr.runtime.Token) match(input, 37, followNumber1Flag1622);
					Object tree_3 = adaptor.create(number110);
					adaptor.addChild(root0, tree_3);

				}
				break;
			case 3:
				{
					Object root_1 = adaptor.nil();
					org.antlr.runtime.Token charToken = input.LT(1);
					// Tokens of type 17 or 24 may hold more than one character; only the first one
					// becomes the flag.
					if (input.LA(1) == 17 || input.LA(1) == 24) {
						input.consume();
						adaptor.addChild(root_1, adaptor.create(charToken));
						state.errorRecovery = false;
					} else {
						org.antlr.runtime.MismatchedSetException mse = new org.antlr.runtime.MismatchedSetException(null, input);
						throw mse;
					}

					root0 = adaptor.nil();
					// the flag is taken from the first digit of the matched token
					CommonToken digits = (CommonToken) input.LT(-1);
					char firstDigit = digits.getText().charAt(0);
					if (firstDigit == '1') {
						Object oneNode = adaptor.create(37, "1");
						adaptor.addChild(root0, oneNode);
					} else {
						// Any other first character, such as "2", is rejected after the token has
						// already been consumed. The catch below then reports the error and
						// recovers.
						if (firstDigit != '0') {
							org.antlr.runtime.MismatchedSetException mse = new org.antlr.runtime.MismatchedSetException(null, input);
							throw mse;
						}
						Object zeroNode = adaptor.create(36, "0");
						adaptor.addChild(root0, zeroNode);
					}
					// the remaining digits stay in the stream and are read again as the next token
					if (digits.getText().length() != 1) {
						// For example, a token "101" gives a flag node "1". Its text becomes "01"
						// and the stream steps back one token, so the next rule reads "01". The
						// token is edited in place, so every holder of it sees the shorter text. A
						// one-character token stays consumed.
						digits.setText(Strings.substring(digits.getText(), 1));
						input.seek(input.index() - 1);
					}

				}
				break;
			default:
				break;
			}

			result.stop = input.LT(-1);
			result.setTree(adaptor.rulePostProcessing(root0));
			adaptor.setTokenBoundaries(result.getTree(), (org.antlr.runtime.Token) result.getStart(), (org.antlr.runtime.Token) result.getStop());

		} catch (org.antlr.runtime.RecognitionException re) {
			// Recognition errors never escape a rule. The rule reports the error, resynchronises,
			// and returns an error node spanning from its start to the last consumed token, so the
			// result is never null.
			reportError(re);
			recover(input, re);
			result.setTree(adaptor.errorNode(input, (org.antlr.runtime.Token) result.getStart(), input.LT(-1), re));
		} finally {
		}
		return result;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.frequency()")
	private FrequencyReturn parseFrequency() {
		FrequencyReturn result = new FrequencyReturn();
		result.start = input.LT(1);
		Object root0 = null;

		org.antlr.runtime.Token set16 = null;
		NumberReturn number15 = null;

		Object set16_tree = null;

		try {
			{
				root0 = adaptor.nil();

				pushFollow(followNumberInFrequency261);
				number15 = parseNumber();

				// Pops the follow set pushed before the call. Each pushFollow needs exactly one
				// matching decrement, otherwise error recovery uses the wrong follow set.
				state._fsp--;

				adaptor.addChild(root0, number15.getTree());
				set16 = input.LT(1);
				// The unit must be type 21 or 26. The number subtree is already added when a
				// missing unit raises the error.
				if (input.LA(1) == 21 || input.LA(1) == 26) {
					input.consume();
					adaptor.addChild(root0, adaptor.create(set16));
					state.errorRecovery = false;
				} else {
					org.antlr.runtime.MismatchedSetException mse = new org.antlr.runtime.MismatchedSetException(null, input);
					throw mse;
				}

			}

			result.stop = input.LT(-1);
			result.setTree(adaptor.rulePostProcessing(root0));
			adaptor.setTokenBoundaries(result.getTree(), (org.antlr.runtime.Token) result.getStart(), (org.antlr.runtime.Token) result.getStop());

		} catch (org.antlr.runtime.RecognitionException re) {
			reportError(re);
			recover(input, re);
			result.setTree(adaptor.errorNode(input, (org.antlr.runtime.Token) result.getStart(), input.LT(-1), re));
		} finally {
		}
		return result;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto()")
	private HorizontalLinetoReturn parseHorizontalLineto() {
		HorizontalLinetoReturn result = new HorizontalLinetoReturn();
		result.start = input.LT(1);
		Object root0 = null;

		Object wsp18 = null;
		HorizontalLinetoIdentReturn horizontal_lineto_ident17 = null;

		CoordinateSequenceReturn coordinate_sequence19 = null;

		Object wsp18_tree = null;

		org.antlr.runtime.tree.RewriteRuleTokenStream stream_WSP = new org.antlr.runtime.tree.RewriteRuleTokenStream(adaptor, "token WSP");
		org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_horizontal_lineto_ident = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor,
				"rule horizontal_lineto_ident");
		org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_coordinate_sequence = new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor,
				"rule coordinate_sequence");
		try {
			{
				pushFollow(followHorizontalLinetoIdentInHorizontalLineto);
				horizontal_lineto_ident17 = parseHorizontalLinetoIdent();

				state._fsp--;

				stream_horizontal_lineto_ident.add(horizontal_lineto_ident17.getTree());
				// any number of WSP tokens
				loop4:
				do {
					int alt4 = 2;
					// Type 62 is WSP; the loop stops at the first token of any other type, so zero
					// spaces are accepted.
					if (input.LA(1) == 62) {
						alt4 = 1;
					}

					switch (alt4) {
					case 1:
						stream_WSP.add((org.antlr.runtime.Token) match(input, 62, followWspHorizontalLineto1046));
						break;

					default:
						break loop4;
					}
				} while (true);

				pushFollow(followCoordinateSequenceInHorizontalLineto);
				coordinate_sequence19 = coordinateSequence();

				state._fsp--;

				stream_coordinate_sequence.add(coordinate_sequence19.getTree());
			}

			result.setTree(root0);
			new org.antlr.runtime.tree.RewriteRuleSubtreeStream(adaptor, "rule retval", result != null ? result.getTree() : null);

			// The output tree keeps only the command and the coordinate sequence. WSP tokens are
			// collected but dropped, and each stream holds exactly one tree here.
			Object root_1 = adaptor.nil();
			adaptor.addChild(root_1, stream_horizontal_lineto_ident.nextTree());
			adaptor.addChild(root_1, stream_coordinate_sequence.nextTree());

			result.setTree(root_1);
			result.setTree(root_1);
			result.stop = input.LT(-1);
			result.setTree(adaptor.rulePostProcessing(root_1));
			adaptor.setTokenBoundaries(result.getTree(), (org.antlr.runtime.Token) result.getStart(),
					(org.antlr.runtime.Token) result.getStop());

		} catch (org.antlr.runtime.RecognitionException re) {
			reportError(re);
			recover(input, re);
			result.setTree(adaptor.errorNode(input, (org.antlr.runtime.Token) result.getStart(), input.LT(-1),
					re));
		} finally {
		}
		return result;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_ident()")
	private HorizontalLinetoIdentReturn parseHorizontalLinetoIdent() {
		HorizontalLinetoIdentReturn result = new HorizontalLinetoIdentReturn();
		result.start = input.LT(1);
		Object root0 = null;

		org.antlr.runtime.Token set20 = null;

		Object set20_tree = null;

		try {
			{
				root0 = adaptor.nil();

				set20 = input.LT(1);
				// Only token types 19 and 20 are accepted as the command.
				if (input.LA(1) >= 19 && input.LA(1) <= 20) {
					input.consume();
					adaptor.addChild(root0, adaptor.create(set20));
					state.errorRecovery = false;
				} else {
					org.antlr.runtime.MismatchedSetException mse = new org.antlr.runtime.MismatchedSetException(null, input);
					throw mse;
				}

			}

			result.stop = input.LT(-1);
			result.setTree(adaptor.rulePostProcessing(root0));
			adaptor.setTokenBoundaries(result.getTree(), (org.antlr.runtime.Token) result.getStart(),
					(org.antlr.runtime.Token) result.getStop());

		} catch (org.antlr.runtime.RecognitionException re) {
			reportError(re);
			recover(input, re);
			result.setTree(adaptor.errorNode(input, (org.antlr.runtime.Token) result.getStart(), input.LT(-1),
					re));
		} finally {
		}
		return result;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.integer()")
	private IntegerReturn parseInteger() {
		IntegerReturn result = new IntegerReturn();
		result.start = input.LT(1);
		Object root0 = null;

		Object number024 = null;
		Object number125 = null;

		Object integer23 = null;
		Object integer23_tree = null;
		try {
			int alt5 = 3;
			switch (input.LA(1)) {
			case 24: {
				alt5 = 1;
			}
				break;
			case 36: {
				alt5 = 2;
			}
				break;
			case 37: {
				alt5 = 3;
			}
				break;
			default:
				org.antlr.runtime.NoViableAltException nvae = new org.antlr.runtime.NoViableAltException("", 5, 0, input);
				throw nvae;
			}
			switch (alt5) {
			case 1:
				{
					root0 = adaptor.nil();
					org.antlr.runtime.Token numberToken = (org.antlr.runtime.Token) match(input, 24, followIntegerInteger196);
					Object numberNode = adaptor.create(numberToken);
					adaptor.addChild(root0, numberNode);

				}
				break;
			case 2:
				{
					root0 = adaptor.nil();
					// The token itself is retyped after the match, so the match still checks 36.
					// Any later look back at this token sees type 24.
					org.antlr.runtime.Token number0Token = (org.antlr.runtime.Token) match(input, 36, followNumber0Integer202);
					Object number0Node = adaptor.create(number0Token);
					adaptor.addChild(root0, number0Node);
					// a single 0 digit is an ordinary number here
					number0Token.setType(24);

				}
				break;
			case 3:
				{
					root0 = adaptor.nil();
					org.antlr.runtime.Token number1Token = (org.antlr.runtime.Token) match(input, 37, followNumber1Integer209);
					Object number1Node = adaptor.create(number1Token);
					adaptor.addChild(root0, number1Node);
					// a single 1 digit is an ordinary number here
					number1Token.setType(24);

				}
				break;
			default:
				break;
			}

			result.stop = input.LT(-1);
			result.setTree(adaptor.rulePostProcessing(root0));
			adaptor.setTokenBoundaries(result.getTree(), (org.antlr.runtime.Token) result.getStart(), (org.antlr.runtime.Token) result.getStop());

		} catch (org.antlr.runtime.RecognitionException re) {
			reportError(re);
			recover(input, re);
			result.setTree(adaptor.errorNode(input, (org.antlr.runtime.Token) result.getStart(), input.LT(-1), re));
		} finally {
		}
		return result;
	}

	@InternalApi
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.invalidFallback(int,String,RecognitionException,RewriteRuleSubtreeStream)")
	private Object invalidFallback(int expectedTokenType, String expectedTokenTypeName, org.antlr.runtime.RecognitionException re,
			org.antlr.runtime.tree.RewriteRuleSubtreeStream stream) {
		reportError(re);
		// If the last error happened at this same index, one token is skipped, so repeated errors
		// always move forward instead of looping on one token.
		if (state.lastErrorIndex == input.index()) {
			input.consume();
		}
		state.lastErrorIndex = input.index();

		beginResync();
		// Tokens are skipped with an empty stop set.
		consumeUntil(input, new BitSet());
		endResync();

		return invalidReplacement(expectedTokenType, expectedTokenTypeName, stream);
	}

	@InternalApi
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.invalidReplacement(int,String,RewriteRuleSubtreeStream)")
	private Object invalidReplacement(int expectedTokenType, String expectedTokenTypeName,
			org.antlr.runtime.tree.RewriteRuleSubtreeStream stream) {
		// The first tree is taken unconditionally and the rest are appended in order. The reset
		// afterwards lets the stream be read again.
		Object root_0 = adaptor.nil();
		adaptor.addChild(root_0, stream.nextTree());
		while (stream.hasNext()) {
			adaptor.addChild(root_0, stream.nextTree());
		}
		stream.reset();

		// create fake missing token node
		Object newNode = adaptor.rulePostProcessing(root_0);
		// The made-up node takes the expected type, with its name as text, and goes last among the
		// children.
		Object semanticNode = adaptor.create(expectedTokenType, expectedTokenTypeName);
		adaptor.addChild(newNode, semanticNode);

		return newNode;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.length()")
	private LengthReturn parseLength() {
		LengthReturn result = new LengthReturn();
		result.start = input.LT(1);
		Object root0 = null;

		org.antlr.runtime.Token set28 = null;
		NumberReturn number27 = null;

		Object set28_tree = null;

		try {
			{
				root0 = adaptor.nil();

				pushFollow(followNumberInLength110);
				number27 = parseNumber();

				state._fsp--;

				adaptor.addChild(root0, number27.getTree());
				// optional unit after the number
				int alt7 = 2;
				int c1 = input.LA(1);
				// This set (5, 13, 14, 23, 33, 38, 39, 41, 42) must stay identical to the one
				// checked at the match below. Otherwise a predicted unit fails to match.
				if (c1 == 5 || c1 >= 13 && c1 <= 14 || c1 == 23 || c1 == 33 || c1 >= 38 && c1 <= 39
						|| c1 >= 41 && c1 <= 42) {
					alt7 = 1;
				}
				switch (alt7) {
				case 1:
				{
					set28 = input.LT(1);
					if (input.LA(1) == 5 || input.LA(1) >= 13 && input.LA(1) <= 14
							|| input.LA(1) == 23 || input.LA(1) == 33
							|| input.LA(1) >= 38 && input.LA(1) <= 39
							|| input.LA(1) >= 41 && input.LA(1) <= 42) {
						input.consume();
						adaptor.addChild(root0, adaptor.create(set28));
						state.errorRecovery = false;
					} else {
						org.antlr.runtime.MismatchedSetException mse = new org.antlr.runtime.MismatchedSetException(null, input);
						throw mse;
					}

				}
					break;

				default:
					break;
				}

			}

			result.stop = input.LT(-1);
			result.setTree(adaptor.rulePostProcessing(root0));
			adaptor.setTokenBoundaries(result.getTree(), (org.antlr.runtime.Token) result.getStart(),
					(org.antlr.runtime.Token) result.getStop());

		} catch (org.antlr.runtime.RecognitionException re) {
			reportError(re);
			recover(input, re);
			result.setTree(adaptor.errorNode(input, (org.antlr.runtime.Token) result.getStart(), input.LT(-1),
					re));
		} finally {
		}
		return result;
	}

    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62")
    protected static class Dfa62 extends DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA62.#ctor(BaseRecognizer)")
        public Dfa62(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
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

    /*
     * Parser whose rule methods each return a result holding the first and last token they covered and
     * the tree they built. A rule never lets a RecognitionException escape: it reports the error,
     * recovers and returns an error node in place of its tree, so callers always get a non-null
     * result.
     */
    /**
     * Parses an optional list of lengths. Empty input is not an error: nothing is consumed and the
     * result's tree has no children.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengthList()")
    private LengthListReturn parseLengthList()
    {
        LengthListReturn retval = new LengthListReturn();
        retval.start = input.LT(1);

        Object root_0 = null;

        try
        {
            {
                root_0 = adaptor.nil();

                // The lengths are optional: parse them only when a length or number starts here
                int alt13 = 2;
                int LA13_0 =
                                input.LA(1);

                // Only these four token types start the optional lengths. A length that begins
                // with any other token type is not seen here, and the list is taken as empty.
                if (LA13_0 == 17 || LA13_0 == 24 || (LA13_0 >= 36 && LA13_0 <= 37))
                {
                    alt13 = 1;
                }
                switch (alt13)
                {
                    case 1:
                    {
                        pushFollow(followLengthsInLengthList);
                        LengthsReturn lengths32 = parseLengths();

                        // Pops the follow set pushed just before the call. Every pushFollow must
                        // be matched by one decrement, or error recovery later works from the
                        // wrong follow set.
                        state._fsp--;
                        adaptor.addChild(root_0, lengths32.getTree());
                    }
                    break;

                    default:
                        break;
                }

                // When nothing was consumed, LT(-1) is the token before the start token, so stop
                // comes before start.
                retval.stop = input.LT(-1);

                retval.setTree(adaptor.rulePostProcessing(root_0));
                adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
            }

        }
        catch (RecognitionException re)
        {
            // The error is reported and recovered from here instead of being thrown, and the
            // caller receives an error node as the tree.
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

    /**
     * Parses one or more lengths separated by comma_wsp. Only the lengths are kept in the tree.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengths()")
    private LengthsReturn parseLengths() throws RecognitionException
    {
        LengthsReturn retval = new LengthsReturn();
        retval.start = input.LT(1);

        Object root_0 = null;

        LengthReturn e =
                        null;

        CommaWspReturn c =
                        null;

        LengthReturn l =
                        null;

        RewriteRuleSubtreeStream stream_length = new RewriteRuleSubtreeStream(adaptor, "rule length");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(adaptor, "rule comma_wsp");
        try
        {
            {
                // The first length is mandatory; only the following ones are optional.
                pushFollow(followLengthInLengths409);
                e = parseLength();

                state._fsp--;
                stream_length.add(e.getTree());

                // Further lengths, each preceded by a comma or whitespace (62)
                loop14:
                while (true)
                {
                    int alt14 = 2;
                    int LA14_0 =
                                    input.LA(1);

                    if (LA14_0 == COMMA || LA14_0 == 62)
                    {
                        alt14 = 1;
                    }

                    switch (alt14)
                    {
                        case 1:
                        {
                            // Once a separator has been taken, a length must follow it, so a
                            // trailing separator makes parseLength fail rather than ending the
                            // loop.
                            pushFollow(followCommaWspLengths);
                            c = parseCommaWsp();

                            state._fsp--;
                            stream_comma_wsp.add(c.getTree());

                            pushFollow(followLengthInLengths414);
                            l = parseLength();

                            state._fsp--;
                            stream_length.add(l.getTree());
                        }
                        break;

                        default:
                            break loop14;
                    }
                }

                // AST REWRITE: keep only the lengths, drop the separators
                retval.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval =
                                new RewriteRuleSubtreeStream(adaptor, "rule retval",
                                                retval != null ? retval.getTree() : null);

                root_0 = adaptor.nil();
                // Every collected length becomes a child of the same flat root. For the tokens
                // length COMMA length 62 length, the tree has three length children and no
                // separators.
                while (stream_length.hasNext())
                {
                    adaptor.addChild(root_0, stream_length.nextTree());
                }
                // Rewinds the stream so it can be read again if the rewrite is applied once more.
                stream_length.reset();

                retval.setTree(root_0);

                retval.setTree(root_0);
            }

            retval.stop = input.LT(-1);

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        }
        catch (RecognitionException re)
        {
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

    /**
     * Parses a lineto identifier, any number of whitespace tokens, then a coordinate pair
     * sequence. The rewrite keeps only the identifier and the sequence.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto()")
    private LinetoReturn parseLineto()
    {
        LinetoReturn retval = new LinetoReturn();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token WSP38 = null;

        LinetoIdentReturn linetoIdent36 = null;

        CoordinatePairSequenceReturn coordinatePairSequence37 = null;

        RewriteRuleTokenStream stream_WSP =
                        new RewriteRuleTokenStream(adaptor, "token WSP");
        RewriteRuleSubtreeStream stream_lineto_ident = new RewriteRuleSubtreeStream(adaptor, "rule lineto_ident");
        RewriteRuleSubtreeStream stream_coordinate_pair_sequence =
                        new RewriteRuleSubtreeStream(adaptor, "rule coordinate_pair_sequence");
        try
        {
            {
                pushFollow(followLinetoIdentInLineto);
                linetoIdent36 = parseLinetoIdent();

                state._fsp--;
                stream_lineto_ident.add(linetoIdent36.getTree());

                // Skip any whitespace tokens (62)
                loop27:
                while (true)
                {
                    int alt27 = 2;
                    int LA27_0 =
                                    input.LA(1);

                    if (LA27_0 == 62)
                    {
                        alt27 = 1;
                    }

                    switch (alt27)
                    {
                        case 1:
                        {
                            // Whitespace is collected into stream_WSP but never emitted by the
                            // rewrite below, so it does not appear in the tree.
                            WSP38 = (Token) match(input, 62, followWspLineto1008);
                            stream_WSP.add(WSP38);
                        }
                        break;

                        default:
                            break loop27;
                    }
                }

                pushFollow(followCoordinatePairSequenceInLineto);
                coordinatePairSequence37 = parseCoordinatePairSequence();

                state._fsp--;
                stream_coordinate_pair_sequence.add(coordinatePairSequence37.getTree());

                // AST REWRITE: -> lineto_ident coordinate_pair_sequence
                retval.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval =
                                new RewriteRuleSubtreeStream(adaptor, "rule retval",
                                                retval != null ? retval.getTree() : null);

                root_0 = adaptor.nil();
                {
                    // Each stream holds exactly one subtree at this point, so one nextTree call
                    // per stream empties it.
                    adaptor.addChild(root_0, stream_lineto_ident.nextTree());
                    adaptor.addChild(root_0, stream_coordinate_pair_sequence.nextTree());
                }

                retval.setTree(root_0);

                retval.setTree(root_0);

                retval.stop = input.LT(-1);

                retval.setTree(adaptor.rulePostProcessing(root_0));
                adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
            }

        }
        catch (RecognitionException re)
        {
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

    /**
     * Matches one token whose type is 27 or 28 and turns it into a single tree node.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_ident()")
    private LinetoIdentReturn parseLinetoIdent()
    {
        LinetoIdentReturn retval = new LinetoIdentReturn();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token set39 = null;

        try
        {
            {
                root_0 = adaptor.nil();

                // Accept one token of type 27 or 28
                set39 = input.LT(1);
                if (input.LA(1) >= 27 && input.LA(1) <= 28)
                {
                    // The token is consumed only on a match. On a mismatch nothing is consumed
                    // here, and the catch block's recover decides what to skip.
                    input.consume();
                    adaptor.addChild(root_0, adaptor.create(set39));
                    // Clears the failure flag so the match counts as a success.
                    state.failed = false;
                }
                else
                {
                    // Thrown to reach this method's own catch block, which turns it into an error
                    // node.
                    MismatchedSetException mse =
                                    new MismatchedSetException(null, input);
                    throw mse;
                }

            }

            retval.stop = input.LT(-1);

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
        }
        catch (RecognitionException re)
        {
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

    /**
     * Parses MATRIX_FUNCTION, optional whitespace, exactly six numbers with a required comma_wsp
     * between each pair, optional whitespace and then RPAREN. Fewer or more numbers make a match
     * fail and yield an error node.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.matrix()")
    private MatrixReturn parseMatrix()
    {
        MatrixReturn retval = new MatrixReturn();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token MATRIX_FUNCTION43 = null;
        Token WSP44 = null;
        Token WSP45 = null;
        Token RPAREN51 = null;

        NumberReturn a =
                        null;

        NumberReturn b =
                        null;

        NumberReturn c =
                        null;

        NumberReturn d =
                        null;

        NumberReturn e =
                        null;

        NumberReturn f =
                        null;

        CommaWspReturn x3 = null;

        CommaWspReturn x1 =
                        null;

        CommaWspReturn x2 =
                        null;

        CommaWspReturn x4 =
                        null;

        CommaWspReturn x5 =
                        null;

        RewriteRuleTokenStream stream_MATRIX_FUNCTION =
                        new RewriteRuleTokenStream(adaptor, "token MATRIX_FUNCTION");
        RewriteRuleTokenStream stream_WSP = new RewriteRuleTokenStream(adaptor, "token WSP");
        RewriteRuleTokenStream stream_RPAREN = new RewriteRuleTokenStream(adaptor, "token RPAREN");
        RewriteRuleSubtreeStream stream_number = new RewriteRuleSubtreeStream(adaptor, "rule number");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(adaptor, "rule comma_wsp");
        try
        {
            // MATRIX_FUNCTION, optional whitespace, six numbers separated by comma_wsp,
            // optional whitespace, RPAREN
            {
                // Token type 30 is the only accepted start. If it is absent, the match fails
                // before anything else in this rule is consumed.
                MATRIX_FUNCTION43 = (Token) match(input, 30, followMatrixFunctionMatrix545);
                stream_MATRIX_FUNCTION.add(MATRIX_FUNCTION43);

                loop28:
                while (true)
                {
                    int alt28 = 2;
                    int LA28_0 =
                                    input.LA(1);

                    if (LA28_0 == 62)
                    {
                        alt28 = 1;
                    }

                    switch (alt28)
                    {
                        case 1:
                        {
                            WSP44 = (Token) match(input, 62, followWspMatrix547);
                            stream_WSP.add(WSP44);
                        }
                        break;

                        default:
                            break loop28;
                    }
                }

                pushFollow(followNumberInMatrix550);
                a = parseNumber();

                state._fsp--;
                stream_number.add(a.getTree());

                // Each of the five separators is mandatory; the numbers are not allowed to run
                // together without one.
                pushFollow(followCommaWspMatrix1);
                x1 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(x1.getTree());

                pushFollow(followNumberInMatrix554);
                b = parseNumber();

                state._fsp--;
                stream_number.add(b.getTree());

                pushFollow(followCommaWspMatrix2);
                x2 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(x2.getTree());

                pushFollow(followNumberInMatrix558);
                c = parseNumber();

                state._fsp--;
                stream_number.add(c.getTree());

                pushFollow(followCommaWspMatrix3);
                x4 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(x4.getTree());

                pushFollow(followNumberInMatrix562);
                d = parseNumber();

                state._fsp--;
                stream_number.add(d.getTree());

                pushFollow(followCommaWspMatrix4);
                x5 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(x5.getTree());

                pushFollow(followNumberInMatrix566);
                e = parseNumber();

                state._fsp--;
                stream_number.add(e.getTree());

                pushFollow(followCommaWspMatrix5);
                x3 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(x3.getTree());

                pushFollow(followNumberInMatrix570);
                f = parseNumber();

                state._fsp--;
                stream_number.add(f.getTree());

                loop29: while (true)
                {
                    int alt29 = 2;
                    int LA29_0 =
                                    input.LA(1);

                    if (LA29_0 == 62)
                    {
                        alt29 = 1;
                    }

                    switch (alt29)
                    {
                        case 1:
                        {
                            WSP45 = (Token) match(input, 62, followWspMatrix572);
                            stream_WSP.add(WSP45);
                        }
                        break;

                        default:
                            break loop29;
                    }
                }

                // Token type 47 closes the function and is kept as the last child.
                RPAREN51 = (Token) match(input, 47, followRparenMatrix575);
                stream_RPAREN.add(RPAREN51);

                // AST REWRITE: -> MATRIX_FUNCTION number* RPAREN
                retval.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval =
                                new RewriteRuleSubtreeStream(adaptor, "rule retval",
                                                retval != null ? retval.getTree() : null);

                root_0 = adaptor.nil();
                {
                    adaptor.addChild(root_0, stream_MATRIX_FUNCTION.nextNode());
                    // On success the stream holds six numbers, so the root has eight children:
                    // MATRIX_FUNCTION, the six number subtrees in input order, then RPAREN.
                    // Separators and whitespace are dropped.
                    while (stream_number.hasNext())
                    {
                        adaptor.addChild(root_0, stream_number.nextTree());
                    }
                    stream_number.reset();
                    adaptor.addChild(root_0, stream_RPAREN.nextNode());
                }

                retval.setTree(root_0);

                retval.setTree(root_0);

                retval.stop = input.LT(-1);

                retval.setTree(adaptor.rulePostProcessing(root_0));
                adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
            }

        }
        catch (RecognitionException re)
        {
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

    /**
     * Parses a moveto identifier, any number of whitespace tokens, then a coordinate pair
     * sequence, in the same shape as parseLineto. The tree keeps only the identifier and the
     * sequence.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto()")
    private MovetoReturn parseMoveto()
    {
        MovetoReturn retval = new MovetoReturn();
        retval.start = input.LT(1);

        Object root_0 = null;

        Token WSP53 = null;

        MovetoIdentReturn movetoIdent52 = null;

        CoordinatePairSequenceReturn coordinatePairSequence54 = null;

        RewriteRuleTokenStream stream_WSP =
                        new RewriteRuleTokenStream(adaptor, "token WSP");
        RewriteRuleSubtreeStream stream_moveto_ident = new RewriteRuleSubtreeStream(adaptor, "rule moveto_ident");
        RewriteRuleSubtreeStream stream_coordinate_pair_sequence =
                        new RewriteRuleSubtreeStream(adaptor, "rule coordinate_pair_sequence");
        try
        {
            {
                pushFollow(followMovetoIdentInMoveto);
                movetoIdent52 = parseMovetoIdent();

                state._fsp--;
                stream_moveto_ident.add(movetoIdent52.getTree());

                // Skip any whitespace tokens (62)
                loop31:
                while (true)
                {
                    int alt31 = 2;
                    int LA31_0 =
                                    input.LA(1);

                    if (LA31_0 == 62)
                    {
                        alt31 = 1;
                    }

                    switch (alt31)
                    {
                        case 1:
                        {
                            // Whitespace tokens are consumed and collected but left out of the
                            // rewritten tree.
                            WSP53 = (Token) match(input, 62, followWspMoveto);
                            stream_WSP.add(WSP53);
                        }
                        break;

                        default:
                            break loop31;
                    }
                }

                pushFollow(followCoordinatePairSequenceInMoveto);
                coordinatePairSequence54 = parseCoordinatePairSequence();

                state._fsp--;
                stream_coordinate_pair_sequence.add(coordinatePairSequence54.getTree());

                // AST REWRITE: -> moveto_ident coordinate_pair_sequence
                retval.setTree(root_0);
                RewriteRuleSubtreeStream stream_retval =
                                new RewriteRuleSubtreeStream(adaptor, "rule retval",
                                                retval != null ? retval.getTree() : null);

                root_0 = adaptor.nil();
                {
                    adaptor.addChild(root_0, stream_moveto_ident.nextTree());
                    adaptor.addChild(root_0, stream_coordinate_pair_sequence.nextTree());
                }

                retval.setTree(root_0);

                retval.setTree(root_0);

                retval.stop = input.LT(-1);

                retval.setTree(adaptor.rulePostProcessing(root_0));
                adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(), (Token) retval.getStop());
            }

        }
        catch (RecognitionException re)
        {
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
        }
        finally
        {
            // Do Nothing
        }

        return retval;
    }

	/*
	 * Parser for SVG property values. Each rule method reads tokens by number through input.LA, so the
	 * constants below and the literals in the methods must agree.
	 */
	/**
	 * Matches exactly one token whose type is 34 or 35, the only two values accepted by the range
	 * check.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_ident()")
	private MovetoIdentReturn parseMovetoIdent()
	{
		MovetoIdentReturn retval = new MovetoIdentReturn();
		retval.start = input.LT(1);

		try
		{
			Object root_0 = adaptor.nil();

			// a single token of type 34 or 35
			Token set = input.LT(1);
			// Both bounds are inclusive. Any type outside 34..35 goes to recovery without
			// consuming a token.
			if (input.LA(1) < 34 || input.LA(1) > 35)
			{
				throw new MismatchedSetException(null, input);
			}
			input.consume();
			adaptor.addChild(root_0, adaptor.create(set));
			// Clears the recovery flag once a token has matched, so the next mismatch is reported.
			state.errorRecovery = false;

			retval.stop = input.LT(-1);
			retval.setTree(adaptor.rulePostProcessing(root_0));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re)
		{
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
		}

		return retval;
	}

	/**
	 * A number is either the integer rule, taken when the lookahead is 24, 36 or 37, or a lone
	 * token 17. Either may be followed by at most one EXPONENT token.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.number()")
	private NumberReturn parseNumber()
	{
		NumberReturn retval = new NumberReturn();
		retval.start = input.LT(1);

		try
		{
			Object root_0 = adaptor.nil();

			// integer rule, or token 17 on its own
			int alt3;
			int LA3_0 = input.LA(1);
			// Any lookahead other than 17, 24, 36 or 37 throws for decision 3, so nothing is
			// consumed.
			if (LA3_0 != 24 && (LA3_0 < 36 || LA3_0 > 37))
			{
				if (LA3_0 != 17)
				{
					throw new NoViableAltException("", 3, 0, input);
				}
				alt3 = 2;
			} else
			{
				alt3 = 1;
			}
			switch (alt3)
			{
				case 1:
				{
					pushFollow(followIntegerInNumber);
					IntegerReturn integer = parseInteger();

					// Pops the follow set pushed before the sub-rule call. Every pushFollow needs
					// a matching decrement, or error recovery reads the wrong follow set.
					state._fsp--;
					adaptor.addChild(root_0, integer.getTree());
				}
				break;
				case 2:
				{
					Token floatToken = (Token) match(input, 17, followFloatNumber181);
					Object floatTree = adaptor.create(floatToken);
					adaptor.addChild(root_0, floatTree);
				}
				break;
				default:
				break;
			}

			// optional exponent
			int altExponent = 2;
			// Only one EXPONENT is taken. A second 15 is left for the caller.
			if (input.LA(1) == 15)
			{
				altExponent = 1;
			}
			switch (altExponent)
			{
				case 1:
				{
					Token exponentToken = (Token) match(input, 15, followExponentNumber184);
					Object exponentTree = adaptor.create(exponentToken);
					adaptor.addChild(root_0, exponentTree);
				}
				break;
				default:
				break;
			}

			retval.stop = input.LT(-1);
			retval.setTree(adaptor.rulePostProcessing(root_0));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re)
		{
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
		}

		return retval;
	}

	/**
	 * Zero or more WSP, then an optional numbers rule with trailing WSP. No input is also
	 * accepted, and no exception is thrown.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberList()")
	private NumberListReturn parseNumberList()
	{
		NumberListReturn retval = new NumberListReturn();
		retval.start = input.LT(1);

		Object root_0 = null;

		RewriteRuleTokenStream stream_WSP = new RewriteRuleTokenStream(adaptor, "token WSP");
		RewriteRuleSubtreeStream stream_numbers = new RewriteRuleSubtreeStream(adaptor, "rule numbers");
		try
		{
			// leading white space
			loopLeadingWsp: while (true)
			{
				int altLeadingWsp = 2;
				if (input.LA(1) == 62)
				{
					altLeadingWsp = 1;
				}
				switch (altLeadingWsp)
				{
					case 1:
						// WSP tokens are collected in a stream but never added to the output, so
						// the result tree holds no white space.
						stream_WSP.add((Token) match(input, 62, followWspNumberList1));
						break;

					default:
						break loopLeadingWsp;
				}
			}

			// optional numbers, followed by white space
			int altNumbers = 2;
			int LA_0 = input.LA(1);
			// The same start set as parseNumber, so this test decides whether parseNumbers is
			// called.
			if (LA_0 == 17 || LA_0 == 24 || LA_0 >= 36 && LA_0 <= 37)
			{
				altNumbers = 1;
			}
			switch (altNumbers)
			{
				case 1:
				{
					pushFollow(followNumbersInNumberList);
					NumbersReturn numbers = numbers();

					state._fsp--;
					stream_numbers.add(numbers.getTree());

					loopTrailingWsp: while (true)
					{
						int altTrailingWsp = 2;
						if (input.LA(1) == 62)
						{
							altTrailingWsp = 1;
						}
						switch (altTrailingWsp)
						{
							case 1:
								stream_WSP.add((Token) match(input, 62, followWspNumberList2));
								break;

							default:
								break loopTrailingWsp;
						}
					}
				}
				break;

				default:
				break;
			}

			// rewrite: keep only the numbers subtree
			retval.setTree(root_0);
			new RewriteRuleSubtreeStream(adaptor, "rule retval", retval != null ? retval.getTree() : null);
			root_0 = adaptor.nil();

			// At most one numbers subtree is kept. When none was parsed, the root stays an empty
			// nil node.
			if (stream_numbers.hasNext())
			{
				adaptor.addChild(root_0, stream_numbers.nextTree());
			}
			stream_numbers.reset();

			retval.setTree(root_0);
			retval.setTree(root_0);

			retval.stop = input.LT(-1);
			retval.setTree(adaptor.rulePostProcessing(root_0));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re)
		{
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
		}

		return retval;
	}

	/**
	 * The predicted alternative is 1 for a single number, 2 for two numbers separated by a COMMA
	 * with optional WSP around it, and 3 for two numbers separated only by WSP.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOptional()")
	private NumberOptionalReturn parseNumberOptional()
	{
		NumberOptionalReturn retval = new NumberOptionalReturn();
		retval.start = input.LT(1);

		Object root_0 = null;

		try
		{
			// number | number wsp* comma wsp* number | number wsp* number
			int alt = dfa10.predict(input);
			switch (alt)
			{
				case 1:
				{
					root_0 = adaptor.nil();

					pushFollow(followNumberInNumberOptional299);
					NumberReturn number = parseNumber();

					state._fsp--;
					adaptor.addChild(root_0, number.getTree());
				}
				break;
				case 2:
				{
					root_0 = adaptor.nil();

					pushFollow(followNumberInNumberOptional304);
					NumberReturn first = parseNumber();

					state._fsp--;
					adaptor.addChild(root_0, first.getTree());

					loopWspBeforeComma: while (true)
					{
						int altWsp = 2;
						if (input.LA(1) == 62)
						{
							altWsp = 1;
						}
						switch (altWsp)
						{
							case 1:
							{
								Token wspToken = (Token) match(input, 62, followWspNumberOptional1);
								Object wspTree = adaptor.create(wspToken);
								// Unlike parseNumberList, this rule keeps WSP tokens, and the
								// COMMA, as children of the result tree.
								adaptor.addChild(root_0, wspTree);
							}
							break;

							default:
							break loopWspBeforeComma;
						}
					}

					Token commaToken = (Token) match(input, 6, followCommaNumberOptional309);
					Object commaTree = adaptor.create(commaToken);
					adaptor.addChild(root_0, commaTree);

					loopWspAfterComma: while (true)
					{
						int altWsp = 2;
						if (input.LA(1) == 62)
						{
							altWsp = 1;
						}
						switch (altWsp)
						{
							case 1:
							{
								Token wspToken = (Token) match(input, 62, followWspNumberOptional2);
								Object wspTree = adaptor.create(wspToken);
								adaptor.addChild(root_0, wspTree);
							}
							break;

							default:
							break loopWspAfterComma;
						}
					}

					pushFollow(followNumberInNumberOptional314);
					NumberReturn second = parseNumber();

					state._fsp--;
					adaptor.addChild(root_0, second.getTree());
				}
				break;
				case 3:
				{
					root_0 = adaptor.nil();

					pushFollow(followNumberInNumberOptional319);
					NumberReturn first = parseNumber();

					state._fsp--;
					adaptor.addChild(root_0, first.getTree());

					loopWsp: while (true)
					{
						int altWsp = 2;
						if (input.LA(1) == 62)
						{
							altWsp = 1;
						}
						switch (altWsp)
						{
							case 1:
							{
								Token wspToken = (Token) match(input, 62, followWspNumberOptional3);
								Object wspTree = adaptor.create(wspToken);
								adaptor.addChild(root_0, wspTree);
							}
							break;

							default:
							break loopWsp;
						}
					}

					// WSP may occur zero times here, so two numbers can sit directly next to each
					// other.
					pushFollow(followNumberInNumberOptional324);
					NumberReturn second = parseNumber();

					state._fsp--;
					adaptor.addChild(root_0, second.getTree());
				}
				break;
				default:
				break;
			}

			retval.stop = input.LT(-1);
			retval.setTree(adaptor.rulePostProcessing(root_0));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re)
		{
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
		}

		return retval;
	}

	/**
	 * Looks ahead up to three tokens. After the leading token, an LA of -1 means a plain number
	 * and 39 means a percentage; with an EXPONENT between them, the third token decides instead.
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOrPercent()")
	private NumberOrPercentReturn parseNumberOrPercent()
	{
		NumberOrPercentReturn retval = new NumberOrPercentReturn();
		retval.start = input.LT(1);

		Object root_0 = null;

		try
		{
			// a percentage is told apart by token 39 after the number (and its optional exponent)
			int alt2;
			// The four cases differ only in the state number passed to NoViableAltException.
			switch (input.LA(1))
			{
				case 17:
					switch (input.LA(2))
					{
						case -1:
							alt2 = 1;
							break;
						case 15:
						{
							int LA2_3 = input.LA(3);
							if (LA2_3 == -1)
							{
								alt2 = 1;
								break;
							}
							if (LA2_3 == 39)
							{
								alt2 = 2;
								break;
							}
							// After EXPONENT, only -1 or 39 is accepted. For example, 17 15 39
							// parses as a percentage and 17 15 -1 as a number.
							throw new NoViableAltException("", 2, 5, input);
						}
						case 39:
							alt2 = 2;
							break;
						// Any other token after the number, including WSP, throws. A number here
						// must be last or be followed by 39.
						default:
							throw new NoViableAltException("", 2, 4, input);
					}
					break;
				case 24:
					switch (input.LA(2))
					{
						case -1:
							alt2 = 1;
							break;
						case 15:
						{
							int LA2_3 = input.LA(3);
							if (LA2_3 == -1)
							{
								alt2 = 1;
								break;
							}
							if (LA2_3 == 39)
							{
								alt2 = 2;
								break;
							}
							throw new NoViableAltException("", 2, 5, input);
						}
						case 39:
							alt2 = 2;
							break;
						default:
							throw new NoViableAltException("", 2, 1, input);
					}
					break;
				case 36:
					switch (input.LA(2))
					{
						case -1:
							alt2 = 1;
							break;
						case 15:
						{
							int LA2_3 = input.LA(3);
							if (LA2_3 == -1)
							{
								alt2 = 1;
								break;
							}
							if (LA2_3 == 39)
							{
								alt2 = 2;
								break;
							}
							throw new NoViableAltException("", 2, 5, input);
						}
						case 39:
							alt2 = 2;
							break;
						default:
							throw new NoViableAltException("", 2, 2, input);
					}
					break;
				case 37:
					switch (input.LA(2))
					{
						case -1:
							alt2 = 1;
							break;
						case 15:
						{
							int LA2_3 = input.LA(3);
							if (LA2_3 == -1)
							{
								alt2 = 1;
								break;
							}
							if (LA2_3 == 39)
							{
								alt2 = 2;
								break;
							}
							throw new NoViableAltException("", 2, 5, input);
						}
						case 39:
							alt2 = 2;
							break;
						default:
							throw new NoViableAltException("", 2, 3, input);
					}
					break;
				default:
					throw new NoViableAltException("", 2, 0, input);
			}
			switch (alt2)
			{
				case 1:
				{
					root_0 = adaptor.nil();

					pushFollow(followNumberInNumberOrPercent159);
					NumberReturn number = parseNumber();

					state._fsp--;
					adaptor.addChild(root_0, number.getTree());
				}
				break;
				case 2:
				{
					root_0 = adaptor.nil();

					pushFollow(followPercentageInNumberOrPercent);
					PercentageReturn percentage = percentage();

					state._fsp--;
					adaptor.addChild(root_0, percentage.getTree());
				}
				break;
				default:
				break;
			}

			retval.stop = input.LT(-1);
			retval.setTree(adaptor.rulePostProcessing(root_0));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re)
		{
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1), re));
		}

		return retval;
	}

    // ANTLR-based parser for SVG property values.
    /**
     * Parses one or more numbers separated by comma_wsp, and returns only the number trees, in
     * input order.
     */
    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numbers()")
    private NumbersReturn numbers() {
        NumbersReturn retval = new NumbersReturn();
        retval.start = input.LT(1);
        Object root_0 = null;
        NumberReturn number1 = null;
        CommaWspReturn commaWsp2 = null;
        NumberReturn number3 = null;
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_number =
                new org.antlr.runtime.tree.RewriteRuleSubtreeStream(
                        adaptor, "rule number");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_comma_wsp =
                new org.antlr.runtime.tree.RewriteRuleSubtreeStream(
                        adaptor, "rule comma_wsp");
        try {
            // number ( comma_wsp number )*
            pushFollow(followNumberInNumbers362);
            number1 = parseNumber();

            // Pops the follow set pushed just before parseNumber. Every pushFollow needs exactly
            // one pop, or later error recovery resynchronises on stale follow sets.
            state._fsp--;
            stream_number.add(number1.getTree());
            loop14:
            while (true) {
                // The DFA decides here rather than a single token of lookahead. Alternative 1
                // means another comma_wsp and number pair follows, and any other result ends the
                // list.
                int alt14 = dfa14.predict(input);
                switch (alt14) {
                    case 1:
                        {
                            pushFollow(followCommaWspNumbers);
                            commaWsp2 = parseCommaWsp();

                            state._fsp--;
                            stream_comma_wsp.add(commaWsp2.getTree());

                            pushFollow(followNumberInNumbers367);
                            number3 = parseNumber();

                            state._fsp--;
                            stream_number.add(number3.getTree());
                        }
                        break;

                    default:
                        break loop14;
                }
            }

            // AST rewrite: the numbers under a nil root
            retval.setTree(root_0);
            new RewriteRuleSubtreeStream(
                    adaptor, "rule retval", retval != null ? retval.getTree() : null);

            // The rewrite keeps only the numbers. The comma_wsp trees are collected but never
            // added, so "1,2 3" yields a nil root with three number children.
            root_0 = adaptor.nil();
            while (stream_number.hasNext()) {
                adaptor.addChild(root_0, stream_number.nextTree());
            }
            // Rewinds the stream cursor after the rewrite has read every element.
            stream_number.reset();

            retval.setTree(root_0);
            retval.setTree(root_0);

            // LT(-1) is the last token consumed, so the stop token ends this rule's span instead
            // of pointing at the lookahead.
            retval.stop = input.LT(-1);

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(
                    retval.getTree(),
                    (org.antlr.runtime.Token) retval.getStart(),
                    (org.antlr.runtime.Token) retval.getStop());
        } catch (org.antlr.runtime.RecognitionException re) {
            // Unlike the other rules here, this one calls neither reportError nor recover. The
            // tree comes from invalidFallback, which receives the number trees collected before
            // the failure.
            retval.setTree(invalidFallback(25, "INVALID_INPUT", re, stream_number));
        }
        return retval;
    }

    /**
     * Parses an optional path made of a moveto followed by any drawto commands, with whitespace
     * allowed before, between and after them.
     */
    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.pathSegList()")
    private PathSegListReturn pathSegList() {
        PathSegListReturn retval = new PathSegListReturn();
        retval.start = input.LT(1);
        Object root_0 = null;
        org.antlr.runtime.Token WSP4 = null;
        org.antlr.runtime.Token WSP5 = null;
        org.antlr.runtime.Token WSP6 = null;
        MovetoReturn moveto7 = null;
        DrawtoCommandReturn drawtoCommand8 = null;
        org.antlr.runtime.tree.RewriteRuleTokenStream stream_WSP =
                new org.antlr.runtime.tree.RewriteRuleTokenStream(
                        adaptor, "token WSP");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_moveto =
                new org.antlr.runtime.tree.RewriteRuleSubtreeStream(
                        adaptor, "rule moveto");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_drawto_command =
                new org.antlr.runtime.tree.RewriteRuleSubtreeStream(
                        adaptor, "rule drawto_command");
        try {
            // ( WSP )* ( moveto ( ( WSP )* drawto_command )* ( WSP )* )?
            {
                // ( WSP )*
                loop1:
                while (true) {
                    int alt1 = 2;
                    // Token 62 is the type collected into stream_WSP. Leading whitespace is
                    // consumed here and never reaches the tree.
                    int LA1_0 = input.LA(1);
                    if ((LA1_0 == 62)) {
                        alt1 = 1;
                    }
                    switch (alt1) {
                        case 1:
                            {
                                WSP4 = (org.antlr.runtime.Token) match(input, 62, followWspPathSegList1);
                                stream_WSP.add(WSP4);
                            }
                            break;

                        default:
                            break loop1;
                    }
                }

                // optional moveto with its drawto commands
                int alt5 = 2;
                int LA5_0 = input.LA(1);
                // Only tokens 34 and 35 start a moveto. Any other lookahead, including end of
                // input, skips the whole group, so empty or all-whitespace input gives an empty
                // nil root.
                if (((LA5_0 >= 34 && LA5_0 <= 35))) {
                    alt5 = 1;
                }
                switch (alt5) {
                    case 1:
                        {
                            pushFollow(followMovetoInPathSegList);
                            moveto7 = parseMoveto();

                            state._fsp--;
                            stream_moveto.add(moveto7.getTree());
                            // ( ( WSP )* drawto_command )*
                            loop3:
                            while (true) {
                                int alt3 = 2;
                                // A single WSP token cannot tell whether another drawto command
                                // follows or only trailing whitespace (loop4) remains, so the
                                // dfa43 prediction decides. Alternative 1 continues the loop.
                                switch (dfa43.predict(input)) {
                                    case 1:
                                        {
                                            // ( WSP )*
                                            loop2:
                                            while (true) {
                                                int alt2 = 2;
                                                int LA2_0 = input.LA(1);
                                                if (
                                                        (LA2_0 == 62
                                                        )) {
                                                    alt2 = 1;


                                                }
                                                switch (alt2) {
                                                    case 1:
                                                        {
                                                            WSP5 = (org.antlr.runtime.Token) match(input, 62, followWspPathSegList2);
                                                            stream_WSP.add(WSP5);


                                                        }
                                                        break;

                                                    default:
                                                        break loop2;
                                                }
                                            }


                                            pushFollow(followDrawtoCommandInPathSegList);
                                            drawtoCommand8 = parseDrawtoCommand();

                                            state._fsp--;
                                            stream_drawto_command.add(drawtoCommand8.getTree());
                                        }
                                        break;

                                    default:
                                        break loop3;
                                }
                            }

                            // ( WSP )*
                            loop4:
                            while (true) {
                                int alt4 = 2;
                                int LA4_0 = input.LA(1);
                                if (
                                        (LA4_0 == 62
                                        )) {
                                    alt4 = 1;
                                }
                                switch (alt4) {
                                    case 1:
                                        {
                                            WSP6 = (org.antlr.runtime.Token) match(input, 62, followWspPathSegList3);
                                            stream_WSP.add(WSP6);

                                        }
                                        break;

                                    default:
                                        break loop4;
                                }
                            }

                        }
                        break;

                    default:
                        break;
                }

                // AST rewrite: moveto followed by the drawto commands under a nil root
                retval.setTree(root_0);
                new RewriteRuleSubtreeStream(
                        adaptor, "rule retval", retval != null ? retval.getTree() : null);

                root_0 = adaptor.nil();
                // Drawto commands are collected only after a moveto, so whenever this condition
                // holds the moveto stream holds its single element. The whitespace tokens are left
                // out.
                if (stream_moveto.hasNext() || stream_drawto_command.hasNext()) {
                    adaptor.addChild(root_0, stream_moveto.nextTree());
                    while (stream_drawto_command.hasNext()) {
                        adaptor.addChild(
                                root_0, stream_drawto_command.nextTree());

                    }
                    stream_drawto_command.reset();

                }
                stream_moveto.reset();
                stream_drawto_command.reset();

                retval.setTree(root_0);
                retval.setTree(root_0);

            }

            retval.stop = input.LT(-1);

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(
                    retval.getTree(),
                    (org.antlr.runtime.Token) retval.getStart(),
                    (org.antlr.runtime.Token) retval.getStop());
        } catch (org.antlr.runtime.RecognitionException re) {
            // reportError records the failure and recover skips tokens toward the follow set. The
            // error node then spans from this rule's start to the last consumed token, so the
            // caller still receives a tree and carries on.
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (org.antlr.runtime.Token) retval.getStart(), input.LT(-1), re));
        }
        return retval;
    }

    /**
     * Parses a number immediately followed by a token of type 39.
     */
    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.percentage()")
    private PercentageReturn percentage() {
        PercentageReturn retval = new PercentageReturn();
        retval.start = input.LT(1);
        Object root_0 = null;
        org.antlr.runtime.Token PERCENT10 = null;
        NumberReturn number9 = null;

        Object PERCENT10_tree = null;

        try {
            // number PERCENT
            {
                // This rule has no rewrite. The number tree and the type-39 token become sibling
                // children of the nil root, in that order.
                root_0 = adaptor.nil();

                pushFollow(followNumberInPercentage222);
                number9 = parseNumber();

                state._fsp--;
                adaptor.addChild(root_0, number9.getTree());
                PERCENT10 =
                        (org.antlr.runtime.Token)
                                match(input, 39, followPercentPercentage224);
                PERCENT10_tree =
                        adaptor.create(PERCENT10);
                adaptor.addChild(root_0, PERCENT10_tree);

            }

            retval.stop = input.LT(-1);

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (org.antlr.runtime.Token) retval.getStart(), (org.antlr.runtime.Token) retval.getStop());
        }
        catch (org.antlr.runtime
                       .RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree(
                    adaptor.errorNode(
                            input, (org.antlr.runtime.Token) retval.getStart(),
                            input.LT(-1),
                            re));
        }
        return retval;
    }

    /**
     * Parses a quadratic curveto command: its identifier, optional whitespace, then a
     * coordinate_pair_double_sequence.
     */
    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto()")
    private QuadraticBezierCurvetoReturn quadraticBezierCurveto() {
        QuadraticBezierCurvetoReturn retval = new QuadraticBezierCurvetoReturn();
        retval.start = input.LT(1);
        Object root_0 = null;
        org.antlr.runtime.Token WSP14 = null;
        QuadraticBezierCurvetoIdentReturn quadratic_bezier_curveto_ident13 =
                null;
        CoordinatePairDoubleSequenceReturn
                coordinate_pair_double_sequence15 =
                null;

        org.antlr.runtime.tree.RewriteRuleTokenStream stream_WSP =
                new org.antlr.runtime.tree.RewriteRuleTokenStream(
                        adaptor, "token WSP");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_quadratic_bezier_curveto_ident =
                new RewriteRuleSubtreeStream(
                        adaptor, "rule quadratic_bezier_curveto_ident");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_coordinate_pair_double_sequence =
                new RewriteRuleSubtreeStream(
                        adaptor, "rule coordinate_pair_double_sequence");
        try {
            // quadratic_bezier_curveto_ident ( WSP )* coordinate_pair_double_sequence
            {
                pushFollow(
                        followQuadraticBezierCurvetoIdent);
                quadratic_bezier_curveto_ident13 =
                        quadraticBezierCurvetoIdent();

                state._fsp--;
                stream_quadratic_bezier_curveto_ident
                        .add(
                                quadratic_bezier_curveto_ident13
                                        .getTree());
                // ( WSP )*

                loop34:
                while (true) {
                    // Whitespace between the identifier and the coordinates is optional and is
                    // dropped by the rewrite below.
                    int alt34 = 2;
                    int LA34_0 = input.LA(1);
                    if ((LA34_0 == 62)) {
                        alt34 = 1;


                    }
                    switch (alt34) {
                        case 1:
                            {
                                WSP14 = (org.antlr.runtime.Token) match(input, 62, followWspQuadraticBezierCurveto);
                                stream_WSP.add(WSP14);

                            }
                            break;

                        default:
                            break loop34;
                    }
                }


                pushFollow(followQuadraticBezierCurveto);
                coordinate_pair_double_sequence15 =
                        parseCoordinatePairDoubleSequence();

                state._fsp--;
                stream_coordinate_pair_double_sequence
                        .add(
                                coordinate_pair_double_sequence15
                                        .getTree());

                // AST rewrite: the ident followed by the coordinate pairs under a nil root
                retval.setTree(root_0);
                new RewriteRuleSubtreeStream(
                        adaptor, "rule retval", retval != null ? retval.getTree() : null);

                // The result is the identifier node followed by the coordinate sequence. nextTree
                // is called once per stream, matching the single element each one received.
                root_0 = adaptor.nil();
                {
                    adaptor.addChild(
                            root_0,
                            stream_quadratic_bezier_curveto_ident
                                    .nextTree());
                    adaptor.addChild(
                            root_0,
                            stream_coordinate_pair_double_sequence
                                    .nextTree());

                }

                retval.setTree(root_0);
                retval.setTree(root_0);

            }

            retval.stop = input.LT(-1);

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (org.antlr.runtime.Token) retval.getStart(), (org.antlr.runtime.Token) retval.getStop());
        } catch (org.antlr.runtime
                .RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (org.antlr.runtime.Token) retval.getStart(), input.LT(-1), re));
        }
        return retval;
    }

    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_ident()")
    private QuadraticBezierCurvetoIdentReturn quadraticBezierCurvetoIdent() {
        QuadraticBezierCurvetoIdentReturn retval = new QuadraticBezierCurvetoIdentReturn();
        retval.start = input.LT(1);
        Object root_0 = null;
        org.antlr.runtime.Token set16 = null;

        try {
            // one token of type 43 or 44
            {
                // Accepts exactly one token of type 43 or 44, and that token becomes the rule's
                // only child.
                root_0 = adaptor.nil();

                set16 =
                        input.LT(1);
                if (
                        (input.LA(1) >= 43 && input.LA(1) <= 44)) {
                    input.consume();
                    adaptor.addChild(
                            root_0,
                            adaptor
                                    .create(set16));
                    state.failed = false;
                }
                else {
                    // The exception carries no expected set. It is caught just below, so the
                    // caller gets an error node instead of an exception.
                    throw new org.antlr.runtime
                            .MismatchedSetException(null, input);
                }

            }

            retval.stop = input.LT(-1);

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(retval.getTree(), (org.antlr.runtime.Token) retval.getStart(), (org.antlr.runtime.Token) retval.getStop());
        } catch (org.antlr.runtime
                .RecognitionException re) {
            reportError(re);
            recover(input, re);
            retval.setTree(adaptor.errorNode(input, (org.antlr.runtime.Token) retval.getStart(), input.LT(-1), re));
        }
        return retval;
    }

    /**
     * Parses exactly four numbers with a comma_wsp between each pair, and keeps only the numbers.
     */
    @DocReference(reference = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rect()")
    private RectReturn rect() {
        RectReturn retval = new RectReturn();
        retval.start = input.LT(1);
        Object root_0 = null;
        NumberReturn number17 = null;
        CommaWspReturn commaWsp18 = null;
        NumberReturn number19 = null;
        CommaWspReturn commaWsp20 = null;
        NumberReturn number21 = null;
        CommaWspReturn commaWsp22 = null;
        NumberReturn number23 = null;
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_number =
                new org.antlr.runtime.tree.RewriteRuleSubtreeStream(
                        adaptor, "rule number");
        org.antlr.runtime.tree.RewriteRuleSubtreeStream stream_comma_wsp =
                new org.antlr.runtime.tree.RewriteRuleSubtreeStream(
                        adaptor, "rule comma_wsp");
        try {
            // number comma_wsp number comma_wsp number comma_wsp number
            {
                // None of the seven parts is optional, so three values, or a missing separator,
                // fail the whole rule and end in the catch below.
                pushFollow(followNumberInRect80);
                number17 = parseNumber();

                state._fsp--;
                stream_number.add(number17.getTree());
                pushFollow(followCommaWspRect1);
                commaWsp18 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(commaWsp18.getTree());
                pushFollow(followNumberInRect84);
                number19 = parseNumber();

                state._fsp--;
                stream_number.add(number19.getTree());
                pushFollow(followCommaWspRect2);
                commaWsp20 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(commaWsp20.getTree());
                pushFollow(followNumberInRect88);
                number21 = parseNumber();

                state._fsp--;
                stream_number.add(number21.getTree());
                pushFollow(followCommaWspRect3);
                commaWsp22 = parseCommaWsp();

                state._fsp--;
                stream_comma_wsp.add(commaWsp22.getTree());
                pushFollow(followNumberInRect92);
                number23 = parseNumber();

                state._fsp--;
                stream_number.add(number23.getTree());

                // AST rewrite: the four numbers under a nil root
                retval.setTree(root_0);
                new RewriteRuleSubtreeStream(
                        adaptor, "rule retval", retval != null ? retval.getTree() : null);

                // The separators are dropped. Both "0 0 100 50" and "0,0,100,50" yield a nil root
                // with four number children in input order.
                root_0 = adaptor.nil();
                while (stream_number.hasNext()) {
                    adaptor.addChild(root_0, stream_number.nextTree());
                }
                stream_number.reset();

                retval.setTree(root_0);
                retval.setTree(root_0);

            }

            retval.stop = input.LT(-1);

            retval.setTree(adaptor.rulePostProcessing(root_0));
            adaptor.setTokenBoundaries(
                    retval.getTree(),
                    (org.antlr.runtime.Token) retval.getStart(),
                    (org.antlr.runtime.Token) retval.getStop());
        } catch (org.antlr.runtime
                 .RecognitionException re) {
            // As in the other rules, the failure is reported and recovered here, and an error node
            // replaces the partial tree.
            reportError(re);
            recover(input, re);
            retval.setTree(
                    adaptor.errorNode(
                            input, (org.antlr.runtime.Token) retval.getStart(),
                            input.LT(-1), re));
        }
        return retval;
    }

    /*
     * Generated parser for SVG property values. The rules below handle the
     * rotate, scale, skewX and skewY transform functions.
     */
    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rotate()")
    private RotateReturn rotate() {
        RotateReturn returnValue = new RotateReturn();
        // The start token is captured before anything is consumed, because both the token
        // boundaries and the error node below depend on it.
        returnValue.start = input.LT(1);
        Object root0 = null;
        Object rotateFunctionToken = null;
        Object wspToken = null;
        Object wspToken1 = null;
        Object rparenToken = null;
        Object numberResult = null;
        Object commaWspReturnValue = null;
        Object numberResult1 = null;
        Object commaWspReturnValue1 = null;
        Object numberResult2 = null;
        Object rotateFunctionTree = null;
        Object wspTree = null;
        Object wspTree1 = null;
        Object rparenTree = null;
        RewriteRuleTokenStream stream_ROTATE_FUNCTION = new RewriteRuleTokenStream(adaptor, "token ROTATE_FUNCTION");
        RewriteRuleTokenStream stream_WSP = new RewriteRuleTokenStream(adaptor, "token WSP");
        RewriteRuleTokenStream stream_RPAREN = new RewriteRuleTokenStream(adaptor, "token RPAREN");
        RewriteRuleSubtreeStream stream_number = new RewriteRuleSubtreeStream(adaptor, "rule number");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(adaptor, "rule comma_wsp");

        try {
            {
                // 46: ROTATE_FUNCTION
                stream_ROTATE_FUNCTION.add((Token) match(input, 46, followRotateFunctionRotate696));
                // The condition is always true, so the whitespace loop always runs.
                if (1 != 0) {
                    // optional whitespace (62: WSP)
                    loop17:
                    do {
                        // Alternative 2 means stop. Only token 62 (WSP) continues the loop, so any
                        // run of whitespace, including none, is accepted before the angle.
                        int alt17 = 2;
                        int LA17_0 = input.LA(1);

                        if (LA17_0 == 62) {
                            alt17 = 1;
                        }

                        switch (alt17) {
                            case 1:
                                stream_WSP.add((Token) match(input, 62, followWspRotate1));
                                break;

                            default:
                                break loop17;
                        }
                    } while (1 != 0);
                }

                pushFollow(followNumberInRotate701);
                NumberReturn angleResult = parseNumber();
                // This pops the follow set pushed just before parseNumber. Every pushFollow needs
                // this matching decrement, or the follow stack keeps growing and later error
                // recovery resynchronises against stale follow sets.
                state._fsp--;
                stream_number.add(angleResult.getTree());
                int alt19 = 2;
                // Whether a centre point follows is predicted by dfa31. Alternative 1 always
                // consumes both coordinates, and no path takes just one. If dfa31 has not been
                // assigned, this call throws a NullPointerException.
                alt19 = dfa31.predict(input);

                switch (alt19) {
                    case 1:
                        // optional centre point: comma_wsp number comma_wsp number
                        pushFollow(followCommaWspRotate1);
                        // The comma_wsp subtree is collected into its stream, but the rewrite
                        // below never emits that stream.
                        CommaWspReturn firstCommaWspResult = parseCommaWsp();
                        state._fsp--;
                        stream_comma_wsp.add(firstCommaWspResult.getTree());
                        pushFollow(followNumberInRotate707);
                        NumberReturn centerXResult = parseNumber();
                        state._fsp--;
                        stream_number.add(centerXResult.getTree());
                        pushFollow(followCommaWspRotate2);
                        CommaWspReturn secondCommaWspResult = parseCommaWsp();
                        state._fsp--;
                        stream_comma_wsp.add(secondCommaWspResult.getTree());
                        pushFollow(followNumberInRotate711);
                        NumberReturn centerYResult = parseNumber();
                        state._fsp--;
                        stream_number.add(centerYResult.getTree());
                        break;

                    default:
                        break;
                }
                if (1 != 0) {
                    loop18:
                    do {
                        int alt18 = 2;
                        int LA18_0 = input.LA(1);

                        if (LA18_0 == 62) {
                            alt18 = 1;
                        }

                        switch (alt18) {
                            case 1:
                                stream_WSP.add((Token) match(input, 62, followWspRotate2));
                                break;

                            default:
                                break loop18;
                        }
                    } while (1 != 0);
                }

                // 47: RPAREN
                stream_RPAREN.add((Token) match(input, 47, followRparenRotate719));
                returnValue.setTree(root0);
                // This wraps the tree as it stands before the rewrite, which at this point is
                // still the null root0.
                RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(adaptor, "rule retval", returnValue != null ? returnValue.getTree() : null);

                // In the rewrite, the result keeps only the function token, every number and the
                // closing parenthesis. Whitespace and comma_wsp subtrees are matched but dropped.
                // "rotate(45, 10, 20)" becomes ROTATE_FUNCTION 45 10 20 RPAREN, so a consumer can
                // only tell a centre point was given by counting numbers: one or three.
                root0 = adaptor.nil();
                adaptor.addChild(root0, stream_ROTATE_FUNCTION.nextNode());

                while (stream_number.hasNext()) {
                    adaptor.addChild(root0, stream_number.nextTree());
                }

                // reset rewinds the stream so it can be read again, since the while loop above has
                // drained it.
                stream_number.reset();
                adaptor.addChild(root0, stream_RPAREN.nextNode());

                returnValue.setTree(root0);
                returnValue.setTree(root0);
                // LT(-1) is the last consumed token, which on success is the RPAREN just matched.
                returnValue.stop = input.LT(-1);
                returnValue.setTree(adaptor.rulePostProcessing(root0));
                // Token boundaries run from the token saved at entry, which is the function token,
                // to the stop token set just above.
                adaptor.setTokenBoundaries(returnValue.getTree(), (Token) returnValue.getStart(), (Token) returnValue.getStop());
            }
        } catch (RecognitionException re) {
            // On a syntax error, such as a missing closing parenthesis, the rule does not rethrow.
            // It reports the error, recover skips input using the follow sets, and the result's
            // tree becomes an error node spanning from the start token to whatever was last
            // consumed. Callers see that node, not an exception.
            reportError(re);
            recover(input, re);
            returnValue.setTree(adaptor.errorNode(input, (Token) returnValue.getStart(), input.LT(-1), re));
        } finally {
        }

        return returnValue;
    }

    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.scale()")
    private ScaleReturn scale() {
        ScaleReturn returnValue = new ScaleReturn();
        returnValue.start = input.LT(1);
        Object root0 = null;
        Object scaleFunctionToken = null;
        Object wspToken = null;
        Object wspToken1 = null;
        Object rparenToken = null;
        Object numberResult = null;
        Object commaWspReturnValue = null;
        Object numberResult1 = null;
        Object scaleFunctionTree = null;
        Object wspTree = null;
        Object wspTree1 = null;
        Object rparenTree = null;
        RewriteRuleTokenStream stream_SCALE_FUNCTION = new RewriteRuleTokenStream(adaptor, "token SCALE_FUNCTION");
        RewriteRuleTokenStream stream_WSP = new RewriteRuleTokenStream(adaptor, "token WSP");
        RewriteRuleTokenStream stream_RPAREN = new RewriteRuleTokenStream(adaptor, "token RPAREN");
        RewriteRuleSubtreeStream stream_number = new RewriteRuleSubtreeStream(adaptor, "rule number");
        RewriteRuleSubtreeStream stream_comma_wsp = new RewriteRuleSubtreeStream(adaptor, "rule comma_wsp");

        try {
            {
                // 50: SCALE_FUNCTION
                stream_SCALE_FUNCTION.add((Token) match(input, 50, followScaleFunctionScale649));
                if (1 != 0) {
                    loop24:
                    do {
                        int alt24 = 2;
                        int LA24_0 = input.LA(1);
                        if (LA24_0 == 62) {
                            alt24 = 1;
                        }


                        switch (alt24) {
                            case 1:
                                stream_WSP.add((Token) match(input, 62, followWspScale1));
                                break;

                            default:
                                break loop24;
                        }
                    } while (1 != 0);
                }

                pushFollow(followNumberInScale654);
                NumberReturn scaleXResult = parseNumber();
                state._fsp--;
                stream_number.add(scaleXResult.getTree());
                int alt26 = 2;
                // The prediction comes from dfa28. Alternative 1 reads the comma_wsp and the
                // second factor, and any other prediction goes straight to the trailing
                // whitespace.
                alt26 = dfa28.predict(input);
                switch (alt26) {
                    case 1:
                        // optional second factor: comma_wsp number
                        pushFollow(followCommaWspScale);
                        CommaWspReturn commaWspResult = parseCommaWsp();
                        state._fsp--;
                        stream_comma_wsp.add(commaWspResult.getTree());
                        pushFollow(followNumberInScale660);
                        NumberReturn scaleYResult = parseNumber();
                        state._fsp--;
                        stream_number.add(scaleYResult.getTree());
                        break;

                    default:
                        break;
                }
                if (1 != 0) {
                    loop25:
                    do {
                        int alt25 = 2;
                        int LA25_0 = input.LA(1);
                        if (LA25_0 == 62) {
                            alt25 = 1;
                        }


                        switch (alt25) {
                            case 1:
                                stream_WSP.add((Token) match(input, 62, followWspScale2));
                                break;

                            default:
                                break loop25;
                        }
                    } while (1 != 0);
                }

                // RPAREN is mandatory: with "scale(2" this match raises a RecognitionException,
                // and the catch below returns an error node.
                stream_RPAREN.add((Token) match(input, 47, followRparenScale668));
                returnValue.setTree(root0);
                RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(adaptor, "rule retval", returnValue != null ? returnValue.getTree() : null);

                // This is the same rewrite as in rotate. "scale(2, 3)" becomes SCALE_FUNCTION 2 3
                // RPAREN and "scale(2)" keeps a single number, so the number count (one or two) is
                // the only sign of a second factor.
                root0 = adaptor.nil();
                adaptor.addChild(root0, stream_SCALE_FUNCTION.nextNode());

                while (stream_number.hasNext()) {
                    adaptor.addChild(root0, stream_number.nextTree());
                }

                stream_number.reset();
                adaptor.addChild(root0, stream_RPAREN.nextNode());

                returnValue.setTree(root0);

                returnValue.setTree(root0);
                returnValue.stop = input.LT(-1);
                returnValue.setTree(adaptor.rulePostProcessing(root0));
                adaptor.setTokenBoundaries(returnValue.getTree(), (Token) returnValue.getStart(), (Token) returnValue.getStop());
            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
            returnValue.setTree(adaptor.errorNode(input, (Token) returnValue.getStart(), input.LT(-1), re));
        } finally {
        }

        return returnValue;
    }

    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewX()")
    private SkewXReturn skewX() {
        SkewXReturn returnValue = new SkewXReturn();
        returnValue.start = input.LT(1);
        Object root0 = null;
        Object skewXFunctionToken = null;
        Object wspToken = null;
        Object wspToken1 = null;
        Object rparenToken = null;
        Object numberResult = null;
        Object skewXFunctionTree = null;
        Object wspTree = null;
        Object wspTree1 = null;
        Object rparenTree = null;
        try {
            {
                // Unlike rotate and scale, skewX adds each matched token straight to the tree, so
                // whitespace tokens stay in its output. For example, "skewX( 30 )" yields
                // SKEWX_FUNCTION, WSP, the number tree, WSP and RPAREN.
                Object root = adaptor.nil();
                // 52: SKEWX_FUNCTION
                Token functionToken = (Token) match(input, 52, followSkewXFunctionSkewX743);
                Object functionTree = adaptor.create(functionToken);
                adaptor.addChild(root, functionTree);
                if (1 != 0) {
                    loop27:
                    do {
                        int alt27 = 2;
                        int LA27_0 = input.LA(1);
                        if (LA27_0 == 62) {
                            alt27 = 1;
                        }


                        switch (alt27) {
                            case 1:
                                Token whitespaceToken = (Token) match(input, 62, followWspSkewX1);
                                Object whitespaceTree = adaptor.create(whitespaceToken);
                                adaptor.addChild(root, whitespaceTree);
                                break;

                            default:
                                break loop27;
                        }
                    } while (1 != 0);
                }

                pushFollow(followNumberInSkewX748);
                NumberReturn angleResult = parseNumber();
                state._fsp--;
                adaptor.addChild(root, angleResult.getTree());
                if (1 != 0) {
                    loop28:
                    do {
                        int alt28 = 2;
                        int LA28_0 = input.LA(1);
                        if (LA28_0 == 62) {
                            alt28 = 1;
                        }


                        switch (alt28) {
                            case 1:
                                Token whitespaceToken = (Token) match(input, 62, followWspSkewX2);
                                Object whitespaceTree = adaptor.create(whitespaceToken);
                                adaptor.addChild(root, whitespaceTree);
                                break;

                            default:
                                break loop28;
                        }
                    } while (1 != 0);
                }

                // If the closing parenthesis is missing, the exception skips the rest, and the
                // partly built tree in root is replaced by the error node.
                Token closingToken = (Token) match(input, 47, followRparenSkewX753);
                Object closingTree = adaptor.create(closingToken);
                adaptor.addChild(root, closingTree);
                returnValue.stop = input.LT(-1);
                // No rewrite runs here, so the tree built in root is returned as is, including
                // every whitespace node.
                returnValue.setTree(adaptor.rulePostProcessing(root));
                adaptor.setTokenBoundaries(returnValue.getTree(), (Token) returnValue.getStart(), (Token) returnValue.getStop());
            }
        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
            returnValue.setTree(adaptor.errorNode(input, (Token) returnValue.getStart(), input.LT(-1), re));
        } finally {
        }

        return returnValue;
    }

    @DocReference(name = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewY()")
    private SkewYReturn skewY() {
        SkewYReturn returnValue = new SkewYReturn();
        returnValue.start = input.LT(1);
        Object root0 = null;
        Object skewYFunctionToken = null;
        Object wspToken = null;
        Object wspToken1 = null;
        Object rparenToken = null;
        Object numberResult = null;
        Object skewYFunctionTree = null;
        Object wspTree = null;
        Object wspTree1 = null;
        Object rparenTree = null;
        try {
            {
                // This rule uses the same direct construction as skewX, so its whitespace nodes
                // are kept in the result, unlike the rewritten rotate and scale trees.
                Object root = adaptor.nil();
                // 53: SKEWY_FUNCTION
                Token functionToken = (Token) match(input, 53, followSkewYFunctionSkewY765);
                Object functionTree = adaptor.create(functionToken);
                adaptor.addChild(root, functionTree);
                if (1 != 0) {
                    loop29:
                    do {
                        int alt29 = 2;
                        int LA29_0 = input.LA(1);
                        if (LA29_0 == 62) {
                            alt29 = 1;
                        }


                        switch (alt29) {
                            case 1:
                                Token whitespaceToken = (Token) match(input, 62, followWspSkewY1);
                                Object whitespaceTree = adaptor.create(whitespaceToken);
                                adaptor.addChild(root, whitespaceTree);
                                break;

                            default:
                                break loop29;
                        }
                    } while (1 != 0);
                }

                pushFollow(followNumberInSkewY770);
                NumberReturn angleResult = parseNumber();
                state._fsp--;
                adaptor.addChild(root, angleResult.getTree());
                if (1 != 0) {
                    loop30:
                    do {
                        int alt30 = 2;
                        int LA30_0 = input.LA(1);
                        if (LA30_0 == 62) {
                            alt30 = 1;
                        }


                        switch (alt30) {
                            case 1:
                                Token whitespaceToken = (Token) match(input, 62, followWspSkewY2);
                                Object whitespaceTree = adaptor.create(whitespaceToken);
                                adaptor.addChild(root, whitespaceTree);
                                break;

                            default:
                                break loop30;
                        }
                    } while (1 != 0);
                }

                Token closingToken = (Token) match(input, 47, followRparenSkewY775);
                Object closingTree = adaptor.create(closingToken);
                adaptor.addChild(root, closingTree);
                returnValue.stop = input.LT(-1);
                returnValue.setTree(adaptor.rulePostProcessing(root));
                adaptor.setTokenBoundaries(returnValue.getTree(), (Token) returnValue.getStart(), (Token) returnValue.getStop());
            }

        } catch (RecognitionException re) {
            reportError(re);
            recover(input, re);
            returnValue.setTree(adaptor.errorNode(input, (Token) returnValue.getStart(), input.LT(-1), re));
        } finally {
        }

        return returnValue;
    }

    /*
     * This is a tree-building parser for SVG property values: path commands, coordinate sequences and
     * transform lists. Each rule method returns a result holding its start token, stop token and
     * subtree.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto()")
    private SmoothCurvetoReturn parseSmoothCurveto() {
        SmoothCurvetoReturn retValue = new SmoothCurvetoReturn();
        retValue.start = this.input.LT(1);

        Object nil;
        nil = null;
        Object _first_0 = null;
        Object _last = null;
        Object wspToken = null;
        Object wspTree = null;
        RewriteRuleTokenStream WSP = new RewriteRuleTokenStream(this.adaptor, "token WSP");
        RewriteRuleSubtreeStream smooth_curveto_ident = new RewriteRuleSubtreeStream(this.adaptor, "rule smooth_curveto_ident");
        RewriteRuleSubtreeStream coordinate_pair_double_sequence = new RewriteRuleSubtreeStream(this.adaptor, "rule coordinate_pair_double_sequence");

        try {
            // The follow set is pushed before the subrule call so that error recovery inside it
            // knows which tokens may legally come next in this rule.
            pushFollow(followSmoothCurvetoIdentInSmoothCurveto);
            SmoothCurvetoIdentReturn smooth_curveto_ident1 = parseSmoothCurvetoIdent();

            --this.state.backtracking;

            smooth_curveto_ident.add(smooth_curveto_ident1.getTree());

            // consume any whitespace tokens
            while (true) {
                int alt48 = 2;
                int LA48_0 = this.input.LA(1);

                if (LA48_0 == 62) {
                    alt48 = 1;
                }
                switch (alt48) {
                    case 1:
                    {
                        // Whitespace tokens are collected into the WSP stream only. The rewrite
                        // below reads just the ident and coordinate streams, so whitespace between
                        // the command letter and its coordinates never reaches the tree.
                        WSP.add((Token) this.match(this.input, 62, followWspSmoothCurveto));

                    }
                    continue;

                    default:
                        break;
                }
                break;
            }

            pushFollow(followSmoothCurveto);
            CoordinatePairDoubleSequenceReturn coordinate_pair_double_sequence1 = parseCoordinatePairDoubleSequence();

            --this.state.backtracking;

            coordinate_pair_double_sequence.add(coordinate_pair_double_sequence1.getTree());

            retValue.setTree(nil);

            RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(this.adaptor,
                    "rule retval",
                    retValue != null ? retValue.getTree() : null);
            Object root_0 = this.adaptor.nil();
            // Children are added in source order, the command ident first and then its
            // coordinates. Each stream holds exactly one subtree here, so each nextTree call is
            // made once.
            this.adaptor.addChild(root_0, smooth_curveto_ident.nextTree());
            this.adaptor.addChild(root_0, coordinate_pair_double_sequence.nextTree());

            retValue.setTree(root_0);

            retValue.setTree(root_0);

            // Stop is read after both subrules have run, so the node boundaries cover the ident,
            // any whitespace and all coordinates.
            retValue.stop = this.input.LT(-1);
            retValue.setTree(this.adaptor.rulePostProcessing(root_0));
            this.adaptor.setTokenBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
        } catch (RecognitionException re) {
            // Recognition errors never propagate out of this rule. The error is reported, the
            // input is resynchronised, and the tree is replaced by an error node spanning from the
            // start token to the last consumed token. Callers must inspect the returned tree to
            // detect failure.
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.adaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_ident()")
    private SmoothCurvetoIdentReturn parseSmoothCurvetoIdent() {
        // The start token is captured before any matching, so the error node and the boundaries
        // can refer back to it even after a failure.
        SmoothCurvetoIdentReturn retValue = new SmoothCurvetoIdentReturn();
        retValue.start = this.input.LT(1);

        Object root_0 = null;
        Object _first_0 = null;
        Object _last = null;
        Object sUpperToken = null;
        Object sUpperTree = null;
        RewriteRuleTokenStream S_LOVER = new RewriteRuleTokenStream(this.adaptor, "token S_LOVER");
        RewriteRuleTokenStream S_UPPER = new RewriteRuleTokenStream(this.adaptor, "token S_UPPER");

        try {
            int alt21 = 2;
            int LA21_0 = this.input.LA(1);

            if (LA21_0 == 48) {
                alt21 = 1;
            } else if (LA21_0 == 49) {
                alt21 = 2;
            } else {
                // Any lookahead other than 48 or 49 fails here, including end of input. The
                // exception is caught by this method's own handler, so the caller gets an error
                // node, not an exception.
                throw new NoViableAltException("", 55, 0, this.input);
            }
            switch (alt21) {
                case 1:
                {
                    S_LOVER.add((Token) this.match(this.input, 48, followSLowerSmoothCurveto1289));

                    retValue.setTree(root_0);

                    RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(this.adaptor,
                            "rule retval",
                            retValue != null ? retValue.getTree() : null);
                    root_0 = this.adaptor.nil();
                    // The matched letter token is not kept. It is replaced by an imaginary node of
                    // type 55, so token 48 always yields SMOOTH_CURVETO_REL and token 49 always
                    // yields SMOOTH_CURVETO_ABS.
                    this.adaptor.addChild(root_0, this.adaptor.create(55, "SMOOTH_CURVETO_REL"));

                    retValue.setTree(root_0);

                    retValue.setTree(root_0);

                }
                break;
                case 2:
                {
                    S_UPPER.add((Token) this.match(this.input, 49, followSUpperSmoothCurveto1298));

                    retValue.setTree(root_0);

                    RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(this.adaptor,
                            "rule retval",
                            retValue != null ? retValue.getTree() : null);
                    root_0 = this.adaptor.nil();
                    this.adaptor.addChild(root_0, this.adaptor.create(54, "SMOOTH_CURVETO_ABS"));

                    retValue.setTree(root_0);

                    retValue.setTree(root_0);

                }
                break;

                default:
                    break;
            }

            retValue.stop = this.input.LT(-1);
            retValue.setTree(this.adaptor.rulePostProcessing(root_0));
            this.adaptor.setTokenBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.adaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto()")
    private SmoothQuadraticBezierCurvetoReturn parseSmoothQuadraticBezierCurveto() {
        SmoothQuadraticBezierCurvetoReturn retValue = new SmoothQuadraticBezierCurvetoReturn();
        retValue.start = this.input.LT(1);

        Object nil;
        nil = null;
        Object _first_0 = null;
        Object _last = null;
        Object wspToken = null;
        Object wspTree = null;
        RewriteRuleTokenStream WSP = new RewriteRuleTokenStream(this.adaptor, "token WSP");
        RewriteRuleSubtreeStream smooth_quadratic_bezier_curveto_ident = new RewriteRuleSubtreeStream(this.adaptor, "rule smooth_quadratic_bezier_curveto_ident");
        RewriteRuleSubtreeStream coordinate_pair_sequence = new RewriteRuleSubtreeStream(this.adaptor, "rule coordinate_pair_sequence");

        try {
            // The ident must be parsed before whitespace and coordinates; the rewrite at the end
            // depends on both streams having been filled in this order.
            pushFollow(followSmoothQuadraticBezierCurvetoIdentInSmoothQuadraticBezierCurveto);
            SmoothQuadraticBezierCurvetoIdentReturn smooth_quadratic_bezier_curveto_ident2 = parseSmoothQuadraticBezierCurvetoIdent();

            --this.state.backtracking;

            smooth_quadratic_bezier_curveto_ident.add(smooth_quadratic_bezier_curveto_ident2.getTree());

            // consume any whitespace tokens
            while (true) {
                int alt50 = 2;
                int LA50_0 = this.input.LA(1);

                if (LA50_0 == 62) {
                    alt50 = 1;
                }
                switch (alt50) {
                    case 1:
                    {
                        WSP.add((Token) this.match(this.input, 62, followWspSmoothQuadraticBezierCurveto));

                    }
                    continue;

                    default:
                        break;
                }
                break;
            }

            pushFollow(followCoordinatePairSequenceInSmoothQuadraticBezierCurveto);
            CoordinatePairSequenceReturn coordinate_pair_sequence3 = parseCoordinatePairSequence();

            --this.state.backtracking;

            coordinate_pair_sequence.add(coordinate_pair_sequence3.getTree());

            retValue.setTree(nil);

            RewriteRuleSubtreeStream stream_retval = new RewriteRuleSubtreeStream(this.adaptor,
                    "rule retval",
                    retValue != null ? retValue.getTree() : null);
            Object root_0 = this.adaptor.nil();
            // As in parseSmoothCurveto, whitespace collected in WSP is not emitted. The result
            // holds only the ident and the coordinate pair sequence.
            this.adaptor.addChild(root_0, smooth_quadratic_bezier_curveto_ident.nextTree());
            this.adaptor.addChild(root_0, coordinate_pair_sequence.nextTree());

            retValue.setTree(root_0);

            retValue.setTree(root_0);

            retValue.stop = this.input.LT(-1);
            // The boundaries are set on the post-processed tree, so they apply to the node
            // actually returned, not to the nil root.
            retValue.setTree(this.adaptor.rulePostProcessing(root_0));
            this.adaptor.setTokenBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.adaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_ident()")
    private SmoothQuadraticBezierCurvetoIdentReturn parseSmoothQuadraticBezierCurvetoIdent() {
        SmoothQuadraticBezierCurvetoIdentReturn retValue = new SmoothQuadraticBezierCurvetoIdentReturn();
        retValue.start = this.input.LT(1);

        Object nil;
        nil = null;
        Object _first_0 = null;
        Object _last = null;

        try {
            // The nil root collects the single matched token. Post-processing then produces the
            // rule's final tree from it.
            Object root_0 = this.adaptor.nil();
            // accepts either of the two token types 56..57
            {
                Token set4 = this.input.LT(1);
                // The bounds are inclusive, so exactly the two token types 56 and 57 are accepted.
                // Anything else, including end of input, goes to the mismatch branch.
                if ((this.input.LA(1) >= 56) && ((this.input.LA(1) <= 57))) {
                    this.input.consume();
                    // Here the matched token itself is copied into the tree. Consumers therefore
                    // tell the two forms apart by token type 56 or 57, not by an imaginary REL/ABS
                    // node as in parseSmoothCurvetoIdent.
                    this.adaptor.addChild(root_0, this.adaptor.dupNode(set4));

                    this.state.failed = false;
                } else {
                    // No expected set is recorded, so the error report cannot list which tokens
                    // would have been accepted.
                    MismatchedSetException mse = new MismatchedSetException(null, this.input);
                    throw mse;
                }

            }

            retValue.stop = this.input.LT(-1);
            retValue.setTree(this.adaptor.rulePostProcessing(root_0));
            this.adaptor.setTokenBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.adaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transform()")
    private TransformReturn parseTransform() {
        TransformReturn retValue = new TransformReturn();
        retValue.start = this.input.LT(1);
        Object root_0 = null;

        Object nil;
        nil = null;
        Object _first_0 = null;
        Object _last = null;

        try {
            int alt31;
            // The first token alone selects the transform kind: 30 is matrix, 58 translate, 50
            // scale, 46 rotate, 52 skewX and 53 skewY. No other token can begin a transform.
            switch (this.input.LA(1)) {
                case 30:
                    alt31 = 1;
                    break;
                case 46:
                    alt31 = 4;
                    break;
                case 50:
                    alt31 = 3;
                    break;
                case 52:
                    alt31 = 5;
                    break;
                case 53:
                    alt31 = 6;
                    break;
                case 58:
                    alt31 = 2;
                    break;
                default:
                    // This is reached for any unlisted token. Because it is caught below,
                    // parseTransform returns an error node rather than throwing.
                    throw new NoViableAltException("", 21, 0, this.input);
            }
            switch (alt31) {
                case 1:
                {
                    root_0 = this.adaptor.nil();

                    pushFollow(followMatrixInTransform);
                    MatrixReturn matrix7 = parseMatrix();

                    --this.state.backtracking;

                    this.adaptor.addChild(root_0, matrix7.getTree());

                }
                break;
                case 2:
                {
                    root_0 = this.adaptor.nil();

                    pushFollow(followTranslateInTransform);
                    TranslateReturn translate8 = translate();

                    --this.state.backtracking;

                    this.adaptor.addChild(root_0, translate8.getTree());

                }
                break;
                case 3:
                {
                    root_0 = this.adaptor.nil();

                    pushFollow(followScaleInTransform);
                    ScaleReturn scale9 = scale();

                    --this.state.backtracking;

                    this.adaptor.addChild(root_0, scale9.getTree());

                }
                break;
                case 4:
                {
                    root_0 = this.adaptor.nil();

                    pushFollow(followRotateInTransform);
                    RotateReturn rotate10 = rotate();

                    --this.state.backtracking;

                    this.adaptor.addChild(root_0, rotate10.getTree());

                }
                break;
                case 5:
                {
                    root_0 = this.adaptor.nil();

                    pushFollow(followSkewXInTransform);
                    SkewXReturn skewX11 = skewX();

                    --this.state.backtracking;

                    this.adaptor.addChild(root_0, skewX11.getTree());

                }
                break;
                case 6:
                {
                    root_0 = this.adaptor.nil();

                    pushFollow(followSkewYInTransform);
                    SkewYReturn skewY12 = skewY();

                    --this.state.backtracking;

                    this.adaptor.addChild(root_0, skewY12.getTree());

                }
                break;

                default:
                    break;
            }

            retValue.stop = this.input.LT(-1);
            retValue.setTree(this.adaptor.rulePostProcessing(root_0));
            this.adaptor.setTokenBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.adaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transformList()")
    private TransformListReturn parseTransformList() {
        TransformListReturn retValue = new TransformListReturn();
        retValue.start = this.input.LT(1);

        Object nil;
        nil = null;
        Object _first_0 = null;
        Object _last = null;

        try {
            {
                // Every child of this rule, whitespace and transforms alike, is attached to this
                // one root in input order.
                Object root_0 = this.adaptor.nil();

                // leading whitespace
                while (true) {
                    int alt53 = 2;
                    int LA53_0 = this.input.LA(1);

                    if (LA53_0 == 62) {
                        alt53 = 1;
                    }
                    switch (alt53) {
                        case 1:
                        {
                            Token WSP13 = (Token) this.match(this.input, 62, followWspTransformList1);
                            Object WSP13_tree = this.adaptor.dupNode(WSP13);
                            // Unlike the smooth curveto rules, which drop whitespace, this rule
                            // copies each whitespace token into the result tree as its own child.
                            this.adaptor.addChild(root_0, WSP13_tree);

                        }
                        continue;

                        default:
                            break;
                    }
                    break;
                }
                // The transforms group is optional. Empty input, or input holding only whitespace,
                // parses without error and yields a tree holding only the whitespace nodes, or an
                // empty nil root.
                int alt54 = 2;
                int LA54_0 = this.input.LA(1);

                // This is the same set of six token types that parseTransform dispatches on (30,
                // 46, 50, 52, 53, 58). A transform keyword added there must also be added here.
                // Otherwise a list starting with it takes the empty branch: no error is raised and
                // its tokens are left unconsumed.
                if ((LA54_0 == 30 || LA54_0 == 46 || LA54_0 == 50 || (LA54_0 >= 52 && LA54_0 <= 53) || LA54_0 == 58)) {
                    alt54 = 1;
                }
                switch (alt54) {
                    case 1:
                        pushFollow(followTransformsInTransformList);
                        TransformsReturn transforms14 = transforms();

                        --this.state.backtracking;

                        this.adaptor.addChild(root_0, transforms14.getTree());

                        // trailing whitespace
                        while (true) {
                            int alt52 = 2;
                            int LA52_0 = this.input.LA(1);

                            if (LA52_0 == 62) {
                                alt52 = 1;
                            }
                            switch (alt52) {
                                case 1:
                                {
                                    Token WSP15 = (Token) this.match(this.input, 62, followWspTransformList2);
                                    Object WSP15_tree = this.adaptor.dupNode(WSP15);
                                    this.adaptor.addChild(root_0, WSP15_tree);

                                }
                                continue;

                                default:
                                    break;
                            }
                            break;
                        }

                        break;

                    default:
                        break;
                }

                // Stop is the last token consumed. When the list is empty, nothing is consumed,
                // and stop is the token before start.
                retValue.stop = this.input.LT(-1);
                retValue.setTree(this.adaptor.rulePostProcessing(root_0));
                this.adaptor.setTokenBoundaries(retValue.getTree(), (Token) retValue.getStart(), (Token) retValue.getStop());
            }
        } catch (RecognitionException re) {
            this.reportError(re);
            this.recover(this.input, re);
            retValue.setTree(this.adaptor.errorNode(this.input, (Token) retValue.getStart(), this.input.LT(-1), re));
        } finally {

        }
        return retValue;
    }

    /**
     * Prediction automaton for decision 43. It follows the same table-sharing rule as DFA31.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43")
    protected static class DFA43 extends org.antlr.runtime.DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA43.#ctor(BaseRecognizer)")
        public DFA43(org.antlr.runtime.BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 43;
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
     * Prediction automaton for decision 70. It follows the same table-sharing rule as DFA31.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70")
    protected static class DFA70 extends org.antlr.runtime.DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA70.#ctor(BaseRecognizer)")
        public DFA70(org.antlr.runtime.BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            this.decisionNumber = 70;
            eot = SvgPropertiesAntlrParser.dfa70Eot;
            eof = SvgPropertiesAntlrParser.dfa70Eof;
            min = SvgPropertiesAntlrParser.dfa70Min;
            max = SvgPropertiesAntlrParser.dfa70Max;
            accept = SvgPropertiesAntlrParser.dfa70Accept;
            special = SvgPropertiesAntlrParser.dfa70Special;
            transition = SvgPropertiesAntlrParser.dfa70Transition;
        }
    }

	/*
	 * Parser for SVG property value syntax such as transform lists and path segments. Each rule method
	 * returns a holder with its tree, and on a recognition error it returns an error node instead of
	 * throwing.
	 */
	/**
	 * rule transforms
	 *
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transforms()")
	private TransformsReturn transforms() {
		TransformsReturn retval = new TransformsReturn();
		retval.start = input.LT(1);
		Object root_0 = null;
		TransformReturn first_1 = null;
		CommaWspReturn comma_wsp2 = null;
		TransformReturn transform3 = null;
		RewriteRuleSubtreeStream streamTransform = new RewriteRuleSubtreeStream(adaptor,
				"rule transform");
		RewriteRuleSubtreeStream streamComma_wsp = new RewriteRuleSubtreeStream(adaptor,
				"rule comma_wsp");
		try {
			// first= transform ( comma_wsp transform )*
			{
				pushFollow(FOLLOW_transform_in_transforms454);
				first_1 = parseTransform();
				// Each pushFollow is paired with this decrement after the sub-rule returns, which
				// keeps the follow stack balanced. Removing either side misaligns the follow sets
				// that recover relies on.
				state._fsp--;
				streamTransform.add(first_1.getTree());
				// ( comma_wsp transform )*
				loop5:
				while (true) {
					int alt5 = 2;
					// The loop repeats only while dfa20 predicts alternative 1, meaning another
					// comma_wsp transform pair follows. Any other prediction ends the list without
					// consuming input.
					switch (dfa20.predict(input)) {
						case 1:
							alt5 = 1;
							break;
					}
					switch (alt5) {
						case 1:
							// comma_wsp transform
							{
								pushFollow(followCommaWspTransforms);
								comma_wsp2 = parseCommaWsp();
								state._fsp--;
								streamComma_wsp.add(comma_wsp2.getTree());
								pushFollow(FOLLOW_transform_in_transforms459);
								transform3 = parseTransform();
								state._fsp--;
								streamTransform.add(transform3.getTree());
							}
							break;
						default:
							break loop5;
					}
				}
			}
			retval.setTree(root_0);
			new RewriteRuleSubtreeStream(adaptor, "rule retval",
					retval != null ? retval.getTree() : null);
			Object root_1 = adaptor.nil();
			// -> ( transform )+
			while (streamTransform.hasNext()) {
				adaptor.addChild(root_1, streamTransform.nextTree());
			}
			streamTransform.reset();
			retval.setTree(root_1);
			retval.setTree(root_1);
			// lookToken(-1) is the last token this rule consumed, so the recorded span ends there
			// and not at the lookahead.
			retval.stop = input.LT(-1);
			retval.setTree(adaptor.rulePostProcessing(root_1));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re) {
			// On a recognition error the error is reported, input is resynchronised, and the tree
			// becomes an error node spanning the rule's start token to the last consumed token.
			// The rule then returns normally rather than throwing, so the caller keeps parsing.
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1),
					re));
		}
		return retval;
	}

	/**
	 * rule translate
	 *
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.translate()")
	private TranslateReturn translate() {
		TranslateReturn retval = new TranslateReturn();
		retval.start = input.LT(1);
		Object root_0 = null;
		Token TRANSLATE_FUNCTION4 = null;
		Token WSP5 = null;
		Token WSP6 = null;
		Token RPAREN9 = null;
		NumberReturn number7 = null;
		CommaWspReturn comma_wsp8 = null;
		NumberReturn number10 = null;
		Object TRANSLATE_FUNCTION4_tree = null;
		Object WSP5_tree = null;
		Object WSP6_tree = null;
		Object RPAREN9_tree = null;
		RewriteRuleTokenStream streamTRANSLATE_FUNCTION = new RewriteRuleTokenStream(adaptor,
				"token TRANSLATE_FUNCTION");
		RewriteRuleTokenStream streamWSP = new RewriteRuleTokenStream(adaptor,
				"token WSP");
		RewriteRuleTokenStream streamRPAREN = new RewriteRuleTokenStream(adaptor,
				"token RPAREN");
		RewriteRuleSubtreeStream streamNumber = new RewriteRuleSubtreeStream(adaptor,
				"rule number");
		RewriteRuleSubtreeStream streamComma_wsp = new RewriteRuleSubtreeStream(adaptor,
				"rule comma_wsp");
		try {
			// TRANSLATE_FUNCTION ( wsp )* number ( comma_wsp number )? ( wsp )* RPAREN
			{
				// Token 58 must come first here; this rule has no other way to start.
				TRANSLATE_FUNCTION4 = (Token) match(input,
						58, followTranslateFunctionTranslate602);
				streamTRANSLATE_FUNCTION.add(TRANSLATE_FUNCTION4);
				// ( wsp )*
				loop6:
				while (true) {
					int alt6 = 2;
					int LA6_0 = input.LA(1);
					// Token type 62 is whitespace. Any number of them may precede the first
					// number, and none is kept in the tree.
					if ((LA6_0 == 62)) {
						alt6 = 1;
					}
					switch (alt6) {
						case 1:
							{
								WSP5 = (Token) match(input, 62, followWspTranslate1);
								streamWSP.add(WSP5);
							}
							break;
						default:
							break loop6;
					}
				}
				pushFollow(FOLLOW_number_in_translate607);
				number7 = parseNumber();
				state._fsp--;
				streamNumber.add(number7.getTree());
				// ( comma_wsp number )?
				int alt8 = 2;
				// This decides whether a second number follows. Only alternative 1 consumes
				// comma_wsp number; anything else leaves a single number.
				switch (dfa25.predict(input)) {
					case 1:
						alt8 = 1;
						break;
				}
				switch (alt8) {
					case 1:
						{
							// comma_wsp number
							{
								pushFollow(followCommaWspTranslate);
								comma_wsp8 = parseCommaWsp();
								state._fsp--;
								streamComma_wsp.add(comma_wsp8.getTree());
								pushFollow(FOLLOW_number_in_translate613);
								number10 = parseNumber();
								state._fsp--;
								streamNumber.add(number10.getTree());
							}
						}
						break;
					default:
						break;
				}
				// ( wsp )*
				loop9:
				while (true) {
					int alt9 = 2;
					int LA9_0 = input.LA(1);
					if ((LA9_0 == 62)) {
						alt9 = 1;
					}
					switch (alt9) {
						case 1:
							{
								WSP6 = (Token) match(input, 62, followWspTranslate2);
								streamWSP.add(WSP6);
							}
							break;
						default:
							break loop9;
					}
				}
				// Token 47 closes the call. Any other token here makes match raise a recognition
				// error, handled below.
				RPAREN9 = (Token) match(input, 47, followRparenTranslate621);
				streamRPAREN.add(RPAREN9);
			}
			retval.setTree(root_0);
			new RewriteRuleSubtreeStream(adaptor, "rule retval",
					retval != null ? retval.getTree() : null);
			Object root_1 = adaptor.nil();
			// -> TRANSLATE_FUNCTION ( number )+ RPAREN
			adaptor.addChild(root_1, streamTRANSLATE_FUNCTION.nextNode());
			while (streamNumber.hasNext()) {
				adaptor.addChild(root_1, streamNumber.nextTree());
			}
			streamNumber.reset();
			adaptor.addChild(root_1, streamRPAREN.nextNode());
			retval.setTree(root_1);
			retval.setTree(root_1);
			retval.stop = input.LT(-1);
			retval.setTree(adaptor.rulePostProcessing(root_1));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1),
					re));
		}
		return retval;
	}

	/**
	 * rule vertical_lineto
	 *
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto()")
	private VerticalLinetoReturn vertical_lineto() {
		VerticalLinetoReturn retval = new VerticalLinetoReturn();
		retval.start = input.LT(1);
		Object root_0 = null;
		Token WSP12 = null;
		VerticalLinetoIdentReturn vertical_lineto_ident11 = null;
		CoordinateSequenceReturn coordinate_sequence13 = null;
		Object WSP12_tree = null;
		RewriteRuleTokenStream streamWSP = new RewriteRuleTokenStream(adaptor,
				"token WSP");
		RewriteRuleSubtreeStream streamVertical_lineto_ident = new RewriteRuleSubtreeStream(
				adaptor, "rule vertical_lineto_ident");
		RewriteRuleSubtreeStream streamCoordinate_sequence = new RewriteRuleSubtreeStream(
				adaptor, "rule coordinate_sequence");
		try {
			// vertical_lineto_ident ( wsp )* coordinate_sequence
			{
				pushFollow(FOLLOW_vertical_lineto_ident_in_vertical_lineto1084);
				vertical_lineto_ident11 = vertical_lineto_ident();
				state._fsp--;
				streamVertical_lineto_ident.add(vertical_lineto_ident11
						.getTree());
				// ( wsp )*
				loop10:
				while (true) {
					int alt10 = 2;
					int LA10_0 = input.LA(1);
					if ((LA10_0 == 62)) {
						alt10 = 1;
					}
					switch (alt10) {
						case 1:
							{
								WSP12 = (Token) match(input, 62, followWspVerticalLineto);
								streamWSP.add(WSP12);
							}
							break;
						default:
							break loop10;
					}
				}
				pushFollow(followCoordinateSequenceInVerticalLineto);
				coordinate_sequence13 = coordinateSequence();
				state._fsp--;
				streamCoordinate_sequence.add(coordinate_sequence13.getTree());
			}
			retval.setTree(root_0);
			new RewriteRuleSubtreeStream(adaptor, "rule retval",
					retval != null ? retval.getTree() : null);
			// Only the ident and the coordinate sequence survive the rewrite; whitespace between
			// them is dropped.
			Object root_1 = adaptor.nil();
			adaptor.addChild(root_1, streamVertical_lineto_ident.nextTree());
			adaptor.addChild(root_1, streamCoordinate_sequence.nextTree());
			retval.setTree(root_1);
			retval.setTree(root_1);
			retval.stop = input.LT(-1);
			retval.setTree(adaptor.rulePostProcessing(root_1));
			adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
					(Token) retval.getStop());
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1),
					re));
		}
		return retval;
	}

	/**
	 * rule vertical_lineto_ident
	 *
	 */
	@DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_ident()")
	private VerticalLinetoIdentReturn vertical_lineto_ident() {
		VerticalLinetoIdentReturn retval = new VerticalLinetoIdentReturn();
		retval.start = input.LT(1);
		Object root_0 = null;
		Token set14 = null;
		Object set14_tree = null;
		try {
			// matches one token of the set 60..61
			{
				// This rule builds its tree directly in root_0 rather than through a rewrite, so
				// the matched token is the only child.
				root_0 = adaptor.nil();
				set14 = input.LT(1);
				// The token type is tested before consuming. On a mismatch nothing is consumed,
				// and the MismatchedSetException reaches the catch below with the input still at
				// the offending token.
				if ((input.LA(1) >= 60 && input.LA(1) <= 61)) {
					input.consume();
					adaptor.addChild(root_0, adaptor.create(set14));
					// A successful match ends error-recovery mode, so later errors are reported
					// again.
					state.errorRecovery = false;
				} else {
					MismatchedSetException mse = new MismatchedSetException(null,
							input);
					throw mse;
				}
				retval.stop = input.LT(-1);
				retval.setTree(adaptor.rulePostProcessing(root_0));
				adaptor.setTokenBoundaries(retval.getTree(), (Token) retval.getStart(),
						(Token) retval.getStop());
			}
		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
			retval.setTree(adaptor.errorNode(input, (Token) retval.getStart(), input.LT(-1),
					re));
		}
		return retval;
	}

	/**
	 * Holds the tree of one vertical_lineto parse. The tree is null until the rule sets it, and
	 * after a failure it holds an error node.
	 */
	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_return")
	public static class VerticalLinetoReturn extends org.antlr.runtime.ParserRuleReturnScope {
		@ApiField
		@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_return.tree")
		private Object tree;

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_return.Tree")
		public Object getTree() {
			return this.tree;
		}

		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_return.Tree")
		public void setTree(Object value) {
			this.tree = value;
		}
	}

	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_ident_return")
	public static class VerticalLinetoIdentReturn extends org.antlr.runtime.ParserRuleReturnScope {
		@ApiField
		@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_ident_return.tree")
		private Object tree;

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_ident_return.Tree")
		public Object getTree() {
			return this.tree;
		}

		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.vertical_lineto_ident_return.Tree")
		public void setTree(Object value) {
			this.tree = value;
		}
	}

	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.translate_return")
	public static class TranslateReturn extends org.antlr.runtime.ParserRuleReturnScope {
		@ApiField
		@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.translate_return.tree")
		private Object tree;

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.translate_return.Tree")
		public Object getTree() {
			return this.tree;
		}

		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.translate_return.Tree")
		public void setTree(Object value) {
			this.tree = value;
		}
	}

	@DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transforms_return")
	public static class TransformsReturn extends org.antlr.runtime.ParserRuleReturnScope {
		@ApiField
		@DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transforms_return.tree")
		private Object tree;

		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transforms_return.Tree")
		public Object getTree() {
			return this.tree;
		}

		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(
				value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transforms_return.Tree")
		public void setTree(Object value) {
			this.tree = value;
		}
	}

    /*
     * Parser for SVG property values. Each nested class carries the result of one grammar rule, named
     * in its reference string, as a single tree object. The classes are static, so a result keeps no
     * link to the parser that built it and can be held after parsing ends.
     */
    /**
     * Result of the transform rule. All result classes in this file share this shape: one tree
     * field, set through setTree and read back through getTree. Changing the shape of one of them
     * means keeping the base-class overrides intact.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transform_return")
    public static class TransformReturn extends ParserRuleReturnScope {
        /**
         * Null until setTree is called. It is typed as Object, so every reader must cast it to the
         * node type the parser produces.
         */
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transform_return.tree")
        private Object tree;

        /**
         * Returns the stored reference as is, with no copy. Changes made through it show up in
         * every holder of the same tree.
         */
        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transform_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        /**
         * Replaces the tree without any check. Null is accepted and makes later getTree calls
         * return null. Calling it again overwrites the earlier value.
         */
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transform_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the transformList rule. It is kept separate from TransformReturn, so a list result
     * and a single-transform result cannot be passed where the other is expected, even though both
     * hold only a tree.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transformList_return")
    public static class TransformListReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transformList_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transformList_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.transformList_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the smooth quadratic curveto rule. Its companion IdentReturn class below is a
     * separate type for the ident rule, so the two results cannot be swapped for each other.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_return")
    public static class SmoothQuadraticBezierCurvetoReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the smooth quadratic curveto ident rule. It has the same single-tree shape as its
     * non-ident counterpart.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_ident_return")
    public static class SmoothQuadraticBezierCurvetoIdentReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_ident_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_quadratic_bezier_curveto_ident_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the smooth curveto rule. It is paired with SmoothCurvetoIdentReturn in the same
     * way as the quadratic pair above.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_return")
    public static class SmoothCurvetoReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the smooth curveto ident rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_ident_return")
    public static class SmoothCurvetoIdentReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_ident_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.smooth_curveto_ident_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the skewY rule. It is a distinct type from SkewXReturn, even though the two are
     * identical in layout.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewY_return")
    public static class SkewYReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewY_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewY_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewY_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the skewX rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewX_return")
    public static class SkewXReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewX_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewX_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.skewX_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the scale rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.scale_return")
    public static class ScaleReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.scale_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.scale_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.scale_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the rotate rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rotate_return")
    public static class RotateReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rotate_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rotate_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rotate_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the rect rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rect_return")
    public static class RectReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rect_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rect_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.rect_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the quadratic curveto rule. It is paired with QuadraticBezierCurvetoIdentReturn,
     * which follows.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_return")
    public static class QuadraticBezierCurvetoReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the quadratic curveto ident rule.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_ident_return")
    public static class QuadraticBezierCurvetoIdentReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_ident_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.quadratic_bezier_curveto_ident_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the percentage rule. Only the tree is stored here; no numeric value is kept
     * alongside it.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.percentage_return")
    public static class PercentageReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.percentage_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.percentage_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.percentage_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    /**
     * Result of the pathSegList rule. Like the others, it starts with a null tree, so code reading
     * it before the rule finishes gets null.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.pathSegList_return")
    public static class PathSegListReturn extends ParserRuleReturnScope {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.pathSegList_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.pathSegList_return.Tree")
        public Object getTree() {
            return this.tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.pathSegList_return.Tree")
        public void setTree(Object value) {
            this.tree = value;
        }
    }

    // Nested result holders of the SVG property parser, one per grammar rule.
    /**
     * Holds the tree built for the numbers rule. Like every holder in this file, its tree is null
     * until setTree is called, and it then keeps whatever was last set. Nothing here checks the
     * value or builds the tree.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numbers_return")
    public static class NumbersReturn extends ParserRuleReturnScope {

        /**
         * The tree is typed as Object, so callers must cast it to the node type they expect. A
         * wrong cast only fails where the value is used, with a ClassCastException.
         */
        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numbers_return.tree")
        private Object tree;

        /**
         * This overrides the base accessor, so reads come from this class's own private field. It
         * returns null if setTree was never called.
         */
        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numbers_return.Tree")
        public Object getTree() {
            return tree;
        }

        /**
         * The getter and setter carry the same property docId because together they form one
         * property. Any value, including null, replaces the previous tree.
         */
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numbers_return.Tree")
        public void setTree(Object tree) {
            // The reference is stored as given, not copied, so the caller and this holder share
            // one object. The field is neither volatile nor guarded, so another thread is only
            // sure to see a new tree after some other synchronization.
            this.tree = tree;
        }
    }

    /**
     * This holder is for the number rule and keeps the same contract as NumbersReturn. getTree
     * returns exactly the reference last passed to setTree, or null before any call.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.number_return")
    public static class NumberReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.number_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.number_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.number_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the numberOrPercent rule. Whatever separates a percent from a plain
     * number lives in the stored tree, not in this class.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOrPercent_return")
    public static class NumberOrPercentReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOrPercent_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOrPercent_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOrPercent_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the numberOptional rule. A null tree can mean either that setTree was
     * never called or that it was called with null. This class does not tell the two apart.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOptional_return")
    public static class NumberOptionalReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOptional_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOptional_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberOptional_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the numberList rule. The whole list is held as one tree object, with no
     * count or element access here.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberList_return")
    public static class NumberListReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberList_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberList_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.numberList_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the moveto rule and keeps its own private field. Setting a tree here
     * never affects the MovetoIdentReturn holder.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_return")
    public static class MovetoReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the moveto_ident rule. It is a separate type from MovetoReturn, so each
     * rule's result is kept apart even though the contracts match.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_ident_return")
    public static class MovetoIdentReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_ident_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.moveto_ident_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the matrix rule. Any checks on the number of values belong to the code
     * that builds the tree, not to this holder.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.matrix_return")
    public static class MatrixReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.matrix_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.matrix_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.matrix_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the lineto rule. It is set and read just like the other holders, with no
     * validation on assignment.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_return")
    public static class LinetoReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the lineto_ident rule. It is kept apart from LinetoReturn in the same way
     * that MovetoIdentReturn is kept apart from MovetoReturn.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_ident_return")
    public static class LinetoIdentReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_ident_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lineto_ident_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the lengths rule. It is a different type from LengthListReturn, so the
     * two results cannot be swapped without a compile error.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengths_return")
    public static class LengthsReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengths_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengths_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengths_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the length rule. Any unit carried by the value lives inside the tree, and
     * this class never reads it.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.length_return")
    public static class LengthReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.length_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.length_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.length_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the lengthList rule. As with NumberListReturn, the whole list is one
     * opaque tree object.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengthList_return")
    public static class LengthListReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengthList_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengthList_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.lengthList_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the integer rule. It stores an Object, not an int, so getTree returns
     * null rather than zero when nothing was set.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.integer_return")
    public static class IntegerReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.integer_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.integer_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.integer_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the horizontal_lineto rule. It has the same null-until-set,
     * last-write-wins contract as every other holder here.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_return")
    public static class HorizontalLinetoReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

    /**
     * This holder is for the horizontal_lineto_ident rule. It declares its own field, so a change
     * to one holder's storage or accessors must be repeated in each class that needs it.
     */
    @DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_ident_return")
    public static class HorizontalLinetoIdentReturn extends ParserRuleReturnScope {

        @ApiField
        @DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_ident_return.tree")
        private Object tree;

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_ident_return.Tree")
        public Object getTree() {
            return tree;
        }

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.horizontal_lineto_ident_return.Tree")
        public void setTree(Object tree) {
            this.tree = tree;
        }
    }

	// Parser for SVG property values. Each nested class holds the result of one grammar rule
	// and exposes the rule's tree node through getTree and setTree.
	/**
	 * Holds the tree built by the frequency rule. It is a static nested class, so it keeps no
	 * reference to a parser instance and can be created and read without one.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.frequency_return")
    public static class FrequencyReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.frequency_return.tree")
		private Object tree;

        @Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.frequency_return.Tree")
		public Object getTree() {
            // Returns null until setTree has been called, because the field starts at the Java
            // default and nothing here assigns it earlier. Callers that read a rule result must
            // allow for a missing tree.
            return tree;
        }

		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.frequency_return.Tree")
		public void setTree(Object value) {
			// Stores the reference exactly as passed, with no copy and no null check. A later call
			// replaces the earlier value, and passing null clears it.
			tree = value;
		}
    }

	/**
	 * Holds the tree built by the flag rule. Its tree field is private to this class, so a node
	 * set on a FlagReturn is never visible through any other result class, even one with the same
	 * shape.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.flag_return")
        public static class FlagReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.flag_return.tree")
		private Object tree;
		/**
		 * No locking guards the field. An instance shared between threads needs outside
		 * synchronization for a value set on one thread to be seen by a get on another.
		 */
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.flag_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.flag_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	/**
	 * Holds the tree built by the elliptical arc rule. It follows the same get/set contract as the
	 * frequency result: the tree is null until set, and the last set wins.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_return")
        public static class EllipticalArcReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_ident_return")
        public static class EllipticalArcIdentReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_ident_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_ident_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_ident_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	/**
	 * Holds the tree for a whole sequence of elliptical arc arguments. EllipticalArcArgumentReturn
	 * holds a single argument, so the two results are kept in separate instances and neither
	 * overwrites the other.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_sequence_return")
        public static class EllipticalArcArgumentSequenceReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_sequence_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_sequence_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_sequence_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_return")
        public static class EllipticalArcArgumentReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.elliptical_arc_argument_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	/**
	 * Holds the tree built by the drawto command rule. Only the node is kept, so any other
	 * information about the match has to be read from that node.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.drawto_command_return")
        public static class DrawtoCommandReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.drawto_command_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.drawto_command_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.drawto_command_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_return")
        public static class CurvetoReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_ident_return")
        public static class CurvetoIdentReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_ident_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_ident_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.curveto_ident_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	/**
	 * Holds the tree for a coordinate sequence. The coordinate pair, pair sequence, pair triplet
	 * and pair double sequence holders below are separate types, so the caller must pick the one
	 * that matches the rule that produced it.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_sequence_return")
        public static class CoordinateSequenceReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_sequence_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_sequence_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_sequence_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_sequence_return")
        public static class CoordinatePairTripletSequenceReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_sequence_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_sequence_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_sequence_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_return")
        public static class CoordinatePairTripletReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_triplet_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	/**
	 * A sequence result and a single pair result are distinct classes with identical members.
	 * Swapping one for the other still compiles when the value is handled only as ParserRuleReturnScope,
	 * so the concrete type is the only thing that tells them apart.
	 */
	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_sequence_return")
        public static class CoordinatePairSequenceReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_sequence_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_sequence_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_sequence_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_return")
        public static class CoordinatePairReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

	@DocReference(docId = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_sequence_return")
        public static class CoordinatePairDoubleSequenceReturn extends ParserRuleReturnScope {
		/**
		 Stores tree.
		 */
		@ApiField
		@DocReference(docId = "F:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_sequence_return.tree")
		private Object tree;
		@Override
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_sequence_return.Tree")
        public Object getTree() {
            return tree;
        }



		/**
		 Sets the tree.
		 @param value	The tree.
		 */
		@ApiOverride
		@ApiMethod
		@ApiMember
		@DocReference(docId = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_sequence_return.Tree")
		public void setTree(Object value) {
			tree = value;
		}
    }

    // Parser for SVG property values: token types, rule result holders and prediction DFAs.
    /**
     * Result holder for one rule invocation. It has a single tree slot and no other state.
     */
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.coordinate_pair_double_return")
    public static class CoordinatePairDoubleReturn extends ParserRuleReturnScope {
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
    public static class CommaWspReturn extends ParserRuleReturnScope {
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
    public static class ClosepathReturn extends ParserRuleReturnScope {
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
    public static class BooleanReturn extends ParserRuleReturnScope {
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
    public static class AngleReturn extends ParserRuleReturnScope {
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

        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.angle_return.Tree")
        public void setTree(Object value) {
            tree = value;
        }
    }

    /**
     * Decision 64, wired like Dfa70 but to the dfa64 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64")
    protected static class Dfa64 extends org.antlr.runtime.DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA64.#ctor(BaseRecognizer)")
        public Dfa64(org.antlr.runtime.BaseRecognizer baseRecognizer) {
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
     * Decision 60, wired like Dfa70 but to the dfa60 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60")
    protected static class Dfa60 extends org.antlr.runtime.DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA60.#ctor(BaseRecognizer)")
        public Dfa60(org.antlr.runtime.BaseRecognizer baseRecognizer) {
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
    protected static class Dfa58 extends org.antlr.runtime.DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA58.#ctor(BaseRecognizer)")
        public Dfa58(org.antlr.runtime.BaseRecognizer baseRecognizer) {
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
     * Decision 28, wired like Dfa70 but to the dfa28 tables.
     */
    @ConstructorMarker
    @DocReference(value = "T:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28")
    protected static class Dfa28 extends org.antlr.runtime.DFA {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Grammar.SVGPropertiesAntlrParser.DFA28.#ctor(BaseRecognizer)")
        public Dfa28(org.antlr.runtime.BaseRecognizer baseRecognizer) {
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
}
