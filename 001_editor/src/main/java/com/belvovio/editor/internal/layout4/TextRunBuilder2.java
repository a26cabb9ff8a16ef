package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.layout4.internal.FontRunIterator;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

final class TextRunBuilder2 implements ChartHandler {

    private ObjectList segments = ObjectList.create();
    private int segmentIndex;
    private TextRunWriter lineBuilder;
    private RunFontResolver context;
    private FontAwareCharSource charSplitter;
    private boolean complexScript;
    private boolean asianOrComplexScript;
    private int localeId;
    private int localeIdBi;
    private int localeIdFarEast;
    private int numeralFormat;
    private boolean keepOriginalFontMetrics;
    private boolean hasSpecialChars;
    private boolean runFlag;
    private boolean formulaMarker;
    private boolean lastWordFlag;
    private boolean endOfCell;
    private int fontScale;
    private ArrayList<String> words = new ArrayList();
    private TextRunInfo runInfo = new TextRunInfo("", false, false, 0, 4);
    private Document2 document;
    private boolean keepNumerals;

    public final boolean moveNext() {
        return ++this.segmentIndex < this.segments.getCount();
    }

    TextRunBuilder2(Inline inline, RunProperties runProperties, String text, ExportContext3 exportContext) throws Exception {
        StringUtils.isNotEmpty(text);
        this.document = inline.getDocument().getCoreDocument();
        this.context = new RunFontResolver(runProperties, inline, this.document);
        this.numeralFormat = exportContext.getState().getNumeralFormat();
        this.keepOriginalFontMetrics = exportContext.getState().getKeepOriginalFontMetrics();
        this.charSplitter = new TextRunBuilder2.FontAwareCharSource(ControlChar.CELL_END, this.context, 3);
        this.formulaMarker = exportContext.isInParagraph() || isFormulaMarker(this.context.hAnsiFontName);
        if (inline.getNodeType() == 21) {
            this.runFlag = ((Run)inline).getRunFlag();
        }

        this.endOfCell = inline.getParentParagraph() != null && inline.getParentParagraph().isEndOfCell();
        this.complexScript = runProperties.getComplexScript().toBool();
        this.asianOrComplexScript = this.complexScript || runProperties.getAsianScript().toBool();
        this.localeId = runProperties.getLocaleId();
        this.localeIdBi = runProperties.getLocaleIdBi();
        this.localeIdFarEast = runProperties.getLocaleIdFarEast();
        this.fontScale = LayoutUtil.toFontScale(runProperties.getScaling());
        this.keepNumerals = exportContext.getState().getKeepNumerals();
        this.lineBuilder = new TextRunWriter(this, exportContext.getCompatibilityOptions(), 1);
        boolean allCaps = this.context.allCaps;
        boolean hidden = this.context.hidden;
        boolean fontSizeLarge = isFontSizeLarge(runProperties);
        boolean arabicNumerals = this.complexScript || this.isNumeralModeArabic();
        boolean documentCompatible = isDocumentCompatible(inline.getDocument());
        boolean balanceWidth = exportContext.getCompatibilityOptions().getBalanceSingleByteDoubleByteWidth();
        RtfRunStyle style = new RtfRunStyle(allCaps, hidden, this.formulaMarker, fontSizeLarge, documentCompatible, this.localeIdBi, arabicNumerals, exportContext.isInTable(), this.context.font, balanceWidth);
        WordBreaker breaker = new WordBreaker(text, style);
        ArrayList parts = breaker.split();
        this.hasSpecialChars = breaker.hasSpecialChars();
        int fontSlot = 3;
        CompositeNode ancestor;
        if (inline.getNodeType() == 26 && (ancestor = inline.getAncestor(20)) != null) {
            fontSlot = LayoutUtil.getFontSlot(ancestor);
        }

        for (String part : (ArrayList<String>) parts) {
            StringUtils.isNotEmpty(part);
            switch (part.charAt(0)) {
                case '\u0002':
                case '\u0005':
                case ' ':
                case '\u2002':
                case '\u200e':
                case '\u200f':
                    this.writeTextRun(this.context.font, part, fontSlot);
                    break;
                default:
                    this.appendWord(part);
                    break;
            }
        }

        this.segmentIndex = -1;
        this.lineBuilder = null;
    }

    final int getSegmentWidth() {
        return this.currentSegment().styleKey.fontSize;
    }

    final int getSegmentHeight() {
        return this.currentSegment().height;
    }

    final boolean isWordWrapped() {
        return this.hasSpecialChars;
    }

    public final String getText() {
        return this.currentSegment().text;
    }

    private TextSegment currentSegment() {
        return this.segments.get(this.segmentIndex);
    }

    final TextStyleKey getMetrics() {
        return this.currentSegment().styleKey;
    }

    final int getLocaleForCurrentChar() {
        return this.getSegmentWidth() == 1 ? this.localeIdFarEast : (this.complexScript ? this.localeIdBi : this.localeId);
    }

    @Override
    public final void writeTextRun(Font font, String text, int typeId) throws Exception {
        if (0 < text.length()) {
            char firstChar = text.charAt(0);
            int symbolCode = CharacterClassifier.getSymbolCode(firstChar);
            boolean isControl = firstChar == '\u0005' || firstChar == '\u0002';
            int languageCode = typeId;
            if (typeId == 2) {
                if (!this.asianOrComplexScript && (!this.isNumeralModeArabic() || !Character.isDigit(text.charAt(0)))) {
                    languageCode = 3;
                }
            } else {
                languageCode = this.adjustLocaleId(text, typeId);
            }

            if (symbolCode == 9217 && !isControl) {
                this.appendEastAsianChars(text, languageCode);
            } else {
                this.appendTextChunk(text, languageCode, symbolCode, !isControl);
            }
        }

    }

    private void appendEastAsianChars(String chunk, int languageCode) throws Exception {
        this.charSplitter.reset(chunk, this.context, languageCode);

        while(this.charSplitter.moveNext()) {
            chunk = this.charSplitter.getText();
            String fallbackFont = this.charSplitter.needsFallback() ? this.findFallbackFontName(chunk, this.charSplitter.getCurrentFont()) : null;
            this.addSegments(9217, chunk, languageCode, this.context.allCaps && Character.isLowerCase(chunk.charAt(0)), (this.context.allCaps || this.context.hidden) && !NodeTypeChecker.isCaseNeutral(chunk.charAt(0)), fallbackFont, this.keepOriginalFontMetrics && this.charSplitter.getKeepOriginalFontMetrics());
        }

    }

    private void appendTextChunk(String text, int languageCode, int charCode, boolean checkFallback) throws Exception {
        boolean upperCase = charCode == 10754 && this.context.allCaps;
        char firstChar = text.charAt(0);
        FontEntry3 fontEntry = this.context.getCachedFont(firstChar, languageCode);
        String fallbackFont = null;
        boolean keepMetrics = false;
        if (checkFallback && MapUtil.isMissingGlyph(firstChar, fontEntry)) {
            fallbackFont = this.findFallbackFontName(text, fontEntry);
            keepMetrics = this.keepOriginalFontMetrics && MapUtil.hasFallbackMetrics(firstChar, fontEntry);
        }

        if (firstChar == '\n') {
            text = Character.toString('\u2003');
        }

        this.addSegments(charCode, text, languageCode, upperCase, false, fallbackFont, keepMetrics);
    }

    private String findFallbackFontName(String str, FontEntry3 entry3) {
        entry3 = this.document.getFallbackFont(entry3, MapUtil.codePointAt(str, 0), true);
        return entry3 != null ? entry3.getFamilyName() : null;
    }

    @Override
    public final void writeLineBreak(Font font) {
        this.addControlSegment(21514, ControlChar.LINE_BREAK, 3);
    }

    @Override
    public final void writeParagraphBreak(Font font) {
        if (this.endOfCell) {
            this.addControlSegment(10785, ControlChar.CELL_END, 3);
        } else {
            this.addControlSegment(21515, ControlChar.LINE_BREAK, 3);
        }

    }

    @Override
    public final void writePageBreak(Font font) {
        this.addControlSegment(21788, ControlChar.PAGE_BREAK, 3);
    }

    @Override
    public final void writeColumnBreak(Font font) {
        this.addControlSegment(21779, ControlChar.COLUMN_BREAK, 3);
    }

    @Override
    public final void writeTab(Font font) {
        this.addControlSegment(12803, ControlChar.TAB, 3);
    }

    @Override
    public final void writeNonBreakingSpace(Font font) {
        this.addControlSegment(9747, ControlChar.NON_BREAKING_SPACE, 0);
    }

    @Override
    public final void writeOptionalHyphen(Font font) {
        this.addControlSegment(9238, ControlChar.OPTIONAL_HYPHEN, 3);
    }

    @Override
    public final void writeNonBreakingHyphen(Font font) {
        this.addControlSegment(11799, ControlChar.NON_BREAKING_HYPHEN, 3);
    }

    @Override
    public final void writeDirectionMark(Font font, boolean flag) {
    }

    private static boolean isFontSizeLarge(RunProperties runPr) {
        return runPr.getSize() >= runPr.getKerning();
    }

    private static boolean isDocumentCompatible(DocumentBase document) {
        int mode = document.getLayoutSettings().targetMode;
        return mode == 1 || mode == 2;
    }

    private void appendWord(String text) throws Exception {
        this.runInfo.reset(text, this.isSimplifiedNumeralMode(), this.complexScript, this.localeIdBi, this.numeralFormat);
        TextRunIterator3.normalizeNumerals(this.runInfo);
        this.lastWordFlag = this.runInfo.isModified();
        this.lineBuilder.writeText(this.runInfo.getText(), this.context.font);
    }

    private boolean isSimplifiedNumeralMode() {
        return this.complexScript && !this.keepNumerals;
    }

    private static boolean isFormulaMarker(String text) {
        return StringUtils.isNotEmpty(text) && text.charAt(0) == '@';
    }

    private void addSegments(int charCode, String text, int languageCode, boolean allCaps, boolean hidden, String fontFamily, boolean keepOriginalFontMetrics) {
        String originalFontName = this.context.getFontName(languageCode);
        fontFamily = fontFamily != null ? fontFamily : originalFontName;
        if (!keepOriginalFontMetrics) {
            originalFontName = null;
        }

        boolean cjkChar = this.formulaMarker && CjkCharClasses.containsChar(fontFamily, text.charAt(0));
        this.splitIntoChunks(text, getMaxChunkLength(languageCode, this.context.font, this.fontScale));

        for (String word : this.words) {
            this.segments.add(new TextSegment(charCode, word, languageCode, originalFontName, fontFamily, allCaps, hidden, this.lastWordFlag, cjkChar));
        }

    }

    private void addControlSegment(int charCode, String text, int languageCode) {
        this.addSegments(charCode, text, languageCode, false, false, null, false);
    }

    private int adjustLocaleId(String text, int languageCode) {
        return !this.runFlag && this.shouldUseDigitFont(text) ? 2 : languageCode;
    }

    private boolean shouldUseDigitFont(String text) {
        StringUtils.isNotEmpty(text);
        boolean result;
        if (!this.asianOrComplexScript || Character.isDigit(text.charAt(0)) && !isArabicLocale(this.localeIdBi)) {
            result = Character.isDigit(text.charAt(0)) && isArabicLocale(this.localeIdBi) && this.isNumeralModeArabic();
        } else {
            result = true;
        }

        return result;
    }

    private boolean isNumeralModeArabic() {
        return this.numeralFormat == 1 || this.numeralFormat == 2;
    }

    /** True for an Arabic locale id: primary language 0x01 (LANG_ARABIC) in the low 10 bits. */
    private static boolean isArabicLocale(int localeId) {
        return (localeId & 0x3FF) == 0x01;
    }

    private void splitIntoChunks(String text, int size) {
        this.words.clear();

        int start;
        for(start = 0; start + size < text.length(); start += size) {
            ListUtil.add(this.words, text.substring(start, start + size));
        }

        ListUtil.add(this.words, text.substring(start));
    }

    // Longest chunk whose scaled size product still fits in an int.
    private static int getMaxChunkLength(int languageCode, Font font, int fontScale) {
        double size;
        if (languageCode == 2) {
            size = LayoutUtil.toLayoutSize(font.getSizeBi());
        } else {
            size = LayoutUtil.toLayoutSize(font.getSize());
        }

        int roundedSize = MapUtil.roundToInt(size);
        return Integer.MAX_VALUE / (NodeTypeChecker.getScaleMultiplier(fontScale) * roundedSize);
    }

    static final class FontAwareCharSource extends FontRunIterator {
        private RunFontResolver context;
        private int variant;

        FontAwareCharSource(String text, RunFontResolver context, int variant) {
            super(text);
            this.context = context;
            this.variant = 3;
        }

        final void reset(String text, RunFontResolver context, int unicodeCategory) {
            super.setText(text);
            this.context = context;
            this.variant = unicodeCategory;
        }

        @Override
        protected final FontEntry3 resolveFont(int codePoint) throws Exception {
            return this.context.getCachedFont(codePoint, this.variant);
        }
    }
}
