package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

public class FieldSymbol extends Field implements SwitchTypeProvider {
    private static CodePage ansiCharset = CodePage.forCodePage(1252);
    private static final KeywordTable switchNames = new KeywordTable("\\a", "\\h", "\\j", "\\u", "\\f", "\\s");

    @Override
    final DocumentRange buildRunRange() {
        // With no Inline among the argument nodes, both props and pf stay null and the new run and
        // paragraph are built with null formatting.
        RunProperties props = null;
        Inline inline = findInline();
        if (inline != null) {
            props = (RunProperties) inline.getRunPr().copy();
        }
        ParagraphFormat3 pf = null;
        if (!(inline == null || inline.getParentParagraph() == null)) {
            pf = (ParagraphFormat3) inline.getParentParagraph().getParaPr().copy();
        }
        Run run = new Run(getStart().getDocument(), getSymbolText(), props);
        Paragraph p = new Paragraph(getStart().getDocument(), pf, new RunProperties());
        p.appendChild(run);
        // Explicit \f and \s values override the copied formatting; a size of zero or less is
        // treated as unset.
        if (StringUtils.isNotEmpty(getFontName())) {
            run.getFont().setName(getFontName());
        }
        if (getFontSizeValue() > 0.0d) {
            run.getFont().setSize(getFontSizeValue());
        }
        return new DocumentRange(run, run);
    }

    private String getSymbolText() {
        if (!getSwitches().hasValue(0)) {
            return "###";
        }
        int charCode = getCharCodeValue();
        if (charCode <= 0) {
            return "###";
        }
        if (!isUnicode()) {
            if (charCode > 255) {
                return "###";
            }
            byte[] bytes = {(byte) charCode};
            return new String(ansiCharset.toChars(bytes));
        }
        // The int is narrowed to char, keeping its low 16 bits.
        return Character.toString((char) charCode);
    }

    private Inline findInline() {
        for (Node node : getNodesAt(0)) {
            Inline inline = MapUtil.tryCast(node, Inline.class);
            if (inline != null) {
                return inline;
            }
        }
        return null;
    }

    public String getCharacterCode() {
        return getSwitches().getNameAt(0);
    }

    public void setCharacterCode(String value) throws Exception {
        getSwitches().setArgument(0, value);
    }

    private int getCharCodeValue() {
        // The two-character 0x or 0X prefix is removed before hex parsing, so "0x2A" parses "2A",
        // while "42" is parsed as decimal.
        if (isHexCharCode()) {
            return NumberFormatter.parseHex(getCharacterCode().substring(2));
        }
        return NumberFormatter.parseDecimal(getCharacterCode());
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String swtch) {
        // Flag switches read with containsName are type 1 and the value-bearing \f and \s are type
        // 2; others are 0.
        switch (switchNames.indexOf(swtch)) {
            case 0:
            case 1:
            case 2:
            case 3:
                return 1;
            case 4:
            case 5:
                return 2;
            default:
                return 0;
        }
    }

    private boolean isHexCharCode() {
        return StringFormatter.startsWith(getCharacterCode(), "0x", StringComparison2.ORDINAL) || StringFormatter.startsWith(getCharacterCode(), "0X", StringComparison2.ORDINAL);
    }

    public String getFontName() {
        return getSwitches().getSwitchValue("\\f", false);
    }

    public void setFontName(String value) throws Exception {
        getSwitches().setSwitchValue("\\f", value);
    }

    public String getFontSize() {
        return getSwitches().getSwitchValue("\\s", false);
    }

    public void setFontSize(String value) throws Exception {
        getSwitches().setSwitchValue("\\s", value);
    }

    private double getFontSizeValue() {
        return getSwitches().getSwitchDouble("\\s");
    }

    public boolean isAnsi() {
        return getSwitches().containsName("\\a");
    }

    public void isAnsi(boolean value) throws Exception {
        getSwitches().setSwitch("\\a", value);
    }

    public boolean isUnicode() {
        return getSwitches().containsName("\\u");
    }

    public void isUnicode(boolean value) throws Exception {
        getSwitches().setSwitch("\\u", value);
    }

    public boolean isShiftJis() {
        return getSwitches().containsName("\\j");
    }

    public void isShiftJis(boolean value) throws Exception {
        getSwitches().setSwitch("\\j", value);
    }

    public boolean getDontAffectsLineSpacing() {
        return getSwitches().containsName("\\h");
    }

    public void setDontAffectsLineSpacing(boolean value) throws Exception {
        getSwitches().setSwitch("\\h", value);
    }
}
