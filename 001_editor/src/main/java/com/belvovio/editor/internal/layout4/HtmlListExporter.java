/*
 * Writes list paragraphs as HTML, keeping a stack of open ol or ul levels that follows each
 * paragraph's list id and level. processPlain brings the stack in line with the paragraph by
 * closing deeper or foreign levels and opening at most one new level, then opens an li and writes
 * image, marker and field result; prepare unwinds every level. processItem instead writes the
 * paragraph and then its label text, emitting deleted and inserted label variants in revision
 * markup and an optional trailing space span. shouldHandle returns true or false per paragraph
 * from the export-label option and the 0, 1 or 2 mode of classifyListItem. Multi-level formats
 * that pass usesCounterNumbering get a generated class plus CSS counter rules in the style sheet
 * instead of native numbering.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * HTML writer for list paragraphs with label emission via counter-based CSS.
 */
final class HtmlListExporter extends ParagraphHandler2 {
    private HtmlSaveOptions options;
    private ListMarkerWriter markerWriter;
    private FieldProcessor2 context;
    private ParagraphExporter paragraphFormatter;
    private TextRunWriter fontWriter;
    private RevisionStyler revisionWriter;
    private DocumentSource styleSheet;
    private ImageWriter imageWriter;
    /**
     * One entry per open ol or ul, innermost on top; each records the list format, the level and a
     * count raised per opened li, and the top entry drives currentIndent, currentListId and
     * closeListItem.
     */
    private ObjectStack<ListItemInfo> listStack;
    /**
     * Passed to matchesAnyOf in writeLabel; when the run style id is 10 and none match, the label
     * gets no span of its own.
     */
    private static int[] sizeThresholds = {30, 40, 50};
    private boolean listItemOpen;
    /**
     * Raised before each counter-numbered list opens, so generated names start at 1; it never
     * resets, keeping names distinct within one exporter.
     */
    private int listCounter;
    private RangeMarkerQueue progressTracker;

    /**
     * Constructs a list exporter with its rendering dependencies.
     */
    HtmlListExporter(HtmlSaveOptions options, ListMarkerWriter markerWriter,
                     FieldProcessor2 context, ParagraphExporter paragraphFormatter,
                     TextRunWriter fontWriter, RevisionStyler revisionWriter,
                     DocumentSource styleSheet, ImageWriter imageWriter,
                     RangeMarkerQueue progressTracker) {
        this.options = options;
        this.markerWriter = markerWriter;
        this.context = context;
        this.paragraphFormatter = paragraphFormatter;
        this.fontWriter = fontWriter;
        this.revisionWriter = revisionWriter;
        this.styleSheet = styleSheet;
        this.imageWriter = imageWriter;
        this.listStack = new ObjectStack<ListItemInfo>();
        this.progressTracker = progressTracker;
    }

    /**
     * Searches every open level, not only the top, so a paragraph returning to an outer list's id
     * is not a new list for shouldHandle.
     */
    private boolean containsListId(int listId) {
        for (ListItemInfo item : this.listStack) {
            if (item.getListFormat().getListId() == listId) { return true; }
        }
        return false;
    }

    @Override
    final void finish() {
    }

    /**
     * Closes all open list levels.
     */
    @Override
    final void prepare() {
        // Each closeList closes the top level's last li and list element and pops it, so the loop
        // ends with an empty stack and currentIndent at -1.
        while (this.listStack.size() > 0) {
            closeList();
        }
    }

    @Override
    protected final void processPlain(Paragraph paragraph, ParagraphFormat3 format, int paragraphNumber)
            throws Exception {
        // With an empty stack currentIndent is -1, so a first paragraph at level 0 gives a delta
        // of 1 and goes straight to the opening below.
        int levelDelta = format.getListLevel() - this.currentIndent();
        if (levelDelta <= 0) {
            // Closes deeper levels one at a time until the top is no deeper than the paragraph.
            while (this.currentIndent() > format.getListLevel()) {
                closeList();
            }

            // Same depth but a different list id replaces the top level rather than nesting; -1
            // means nothing is open to close.
            if (format.getListId() != this.currentListId()) {
                if (this.currentListId() != -1) {
                    closeList();
                }
                openList(paragraph, format);
            }
        }
        // Recomputed because the block above may have changed the top. Only one level opens per
        // paragraph even when the level jumps by several, since openList records the paragraph's
        // own level.
        levelDelta = format.getListLevel() - this.currentIndent();
        if (levelDelta > 0) {
            openList(paragraph, format);
        }

        // Closes the li the previous paragraph left open on the top level; closeListItem does
        // nothing while the top count is not above zero. Trace for levels 0, 1, 0 in one list: the
        // first opens ol and li, the second opens a nested list, the third closes the nested li
        // and list, then the first li, and opens a new li.
        if (this.currentListItem() != null) {
            closeListItem();
        }

        this.context.getFieldInfo().openElement("li", 2);
        // The count is raised right after opening, so a later closeListItem closes this li.
        this.currentListItem().setNumber(this.currentListItem().getNumber() + 1);

        // With a null imageWriter no image precedes the marker.
        if (this.imageWriter != null) {
            this.imageWriter.writeImage(paragraph, format);
        }

        this.markerWriter.writeMarker(paragraph, format);
        this.context.getFieldResultType().writeFieldResult(paragraph, format,
                this.currentListItem().isLabelEmpty(), paragraphNumber,
                this.options.getExportRoundtripInformation());
        // Reads the current entry; the code above opens a level whenever the stack is empty and
        // the paragraph level is 0 or more.
        writeParagraphSpacing(paragraph);
        this.listItemOpen = false;
    }

    @Override
    protected final void processItem(Paragraph paragraph, ParagraphFormat3 format, int paragraphNumber,
                                     boolean isLastParagraphInCell) throws Exception {
        // The paragraph is written and the progress queue flushed before any label output, so the
        // label markup follows whatever writeParagraph emitted.
        paragraphFormatter.writeParagraph(paragraph, format, paragraphNumber, isLastParagraphInCell);

        progressTracker.flush();

        ParagraphListInfo listInfo = ParagraphListInfo.forParagraph(paragraph);
        boolean isLegacy = listInfo.isLegacyList();
        // Legacy-list labels are wrapped in a span marked -aw-import ignore only when round-trip
        // information is exported; the same test closes the span at the end.
        if (options.getExportRoundtripInformation() && isLegacy) {
            this.context.getFieldInfo().openElement("span", 0);

            CssStyle span = new CssStyle();
            span.add(new NamedPart("-aw-import", CssValue.IGNORE));
            this.context.getFieldInfo().addStyleRule(span.toRules());
        }

        // A label counts as changed only when both flags hold and its text differs from its suffix
        // by isSameText.
        boolean hasListLabel = paragraph.isListed() && paragraph.isInList()
                && !StringFormatter.isSameText(paragraph.getListLabel().getLabelText(),
                paragraph.getListLabel().getLabelSuffix());

        double listLabelWidth = 0.0d;
        double maxTrailingSpace = 0.0d;
        boolean rendered = false;

        // The deleted variant is written when the label changed or isInList holds without
        // isListed; the inserted variant below when it changed or isListed holds without isInList,
        // so a changed label gets both.
        if (hasListLabel || paragraph.isInList() && !paragraph.isListed()) {
            writeDeletedLabel(paragraph, hasListLabel);
            // Kind 0 indentation: only a positive right indent is taken, and its label width is
            // kept to subtract later.
            ParagraphIndentation indentation = ParagraphIndentation.createForLevel(paragraph, 0);
            if (indentation.getRightIndent() > 0.0d) {
                maxTrailingSpace = indentation.getRightIndent();
            }
            listLabelWidth = indentation.getLabelWidth();
            rendered = true;
        }

        if (hasListLabel || !paragraph.isInList() && paragraph.isListed()) {
            writeInsertedLabel(paragraph, hasListLabel);
            maxTrailingSpace = Math.max(maxTrailingSpace,
                    ParagraphIndentation.createForLevel(paragraph, 1).getRightIndent());
            rendered = true;
        }

        // Neither variant applied: a listed paragraph gets its label with no revision markup, and
        // the kind 1 right indent still feeds the spacer.
        if (!rendered) {
            if (paragraph.isListed()) {
                ParagraphListInfo info = ParagraphListInfo.forParagraph(paragraph);
                writeLabel(paragraph, info.getLabelFont(), info.getLabelString());
            }

            maxTrailingSpace = Math.max(maxTrailingSpace,
                    ParagraphIndentation.createForLevel(paragraph, 1).getRightIndent());
        }

        // Example: kind 0 right indent 20, label width 15 and kind 1 right indent 30 give max(20,
        // 30) = 30, minus 15 = 15. A result of zero or less writes no spacer.
        if (hasListLabel) {
            maxTrailingSpace -= listLabelWidth;
        }

        // The trailing spacer goes only after the last paragraph in a cell, with flagOnly false.
        if (isLastParagraphInCell) {
            writeIndentSpacer(maxTrailingSpace, false);
        }

        if (this.options.getExportRoundtripInformation() && isLegacy) {
            this.context.getFieldInfo().getCurrent().getName();
            this.context.getFieldInfo().closeNamedElement("span");
        }

        this.listItemOpen = true;
    }

    @Override
    protected final boolean shouldHandle(Paragraph paragraph, ParagraphFormat3 format) {
        // Paragraphs carrying a delete revision are never handled here.
        if (paragraph.isDeleteRevision()) {
            return false;
        }

        int listLevel = format.getListLevel();
        int levelDelta = listLevel - this.currentIndent();
        // A paragraph starts a new list when it is deeper than the top level or its list id is on
        // no open level.
        boolean isNewList = levelDelta > 0 || !containsListId(format.getListId());

        int labelMode = classifyListItem(paragraph, isNewList);

        // Option 0 accepts only mode 2, option 1 nothing, option 2 modes 1 and 2, and other values
        // nothing, so mode 0 is never accepted.
        switch (this.options.getExportListLabels()) {
            case 0:
                if (labelMode == 2) { return true; }
                return false;
            case 1:
                return false;
            case 2:
                if (labelMode != 0) { return true; }
                return false;
            default:
                return false;
        }
    }

    private void openList(Paragraph paragraph, ParagraphFormat3 format) throws Exception {
        ParagraphListInfo listInfo = ParagraphListInfo.forParagraph(paragraph);
        ListLevel level = listInfo.getListLevel();
        // Levels with the no-number style become ul, all others ol.
        if (ListStyles.isNoNumberStyle(level)) {
            this.context.getFieldInfo().openElement("ul", 0);
        } else {
            this.context.getFieldInfo().openElement("ol", 0);

            int start = listInfo.getLabelValue();
            // start is written only for values other than 1 and only while isCssSavingCalled is
            // false; counter-numbered lists also carry the value in counter-reset below.
            if (start != 1 && !this.options.isCssSavingCalled()) {
                this.context.getFieldInfo().addStyleAttribute("start", Integer.toString(start));
            }
        }

        // The type attribute is skipped for picture bullets, for HTML5 output and when
        // isCssSavingCalled is true.
        if (!this.options.isCssSavingCalled() && !level.isPictureBullet() && !this.options.isHtml5()) {
            ListMarkerStyle markerStyle = ListMarkerStyle.fromListLevel(level);
            this.context.getFieldInfo().addStyleAttribute("type", markerStyle.getCssType());
        }

        ListItemInfo itemDescriptor = new ListItemInfo(paragraph.getListFormat(), format.getListLevel());
        // Counter numbering adds two style-sheet rules: one on the list class that resets the
        // counter and hides the native marker, one on li with that class that increments it and
        // builds the label from text and the counter.
        if (usesCounterNumbering(level)) {
            CssStyle counterStyle = new CssStyle();
            this.listCounter++;
            // nextName receives awlistN and its returned name is what the rules and class
            // attribute use, while the counter name is built directly from the number.
            String className = this.styleSheet.nextName(
                    "awlist" + NumberFormatter.formatInt(this.listCounter));
            String counterName = "awlistcounter" + NumberFormatter.formatInt(this.listCounter);

            counterStyle.putList("counter-reset", buildCounterReset(counterName, listInfo.getLabelValue()));
            counterStyle.putString("list-style", "none");
            FormulaBinding counterRule = new FormulaBinding(CssSelector.classSelector(className), counterStyle);
            this.styleSheet.addBinding(counterRule);

            this.context.getFieldInfo().addStyleAttribute("class", className);

            CssStyle contentStyle = new CssStyle();
            contentStyle.putString("counter-increment", counterName);
            contentStyle.putList("content", buildCounterContent(
                    counterName, listInfo.getListLevel().getNumberFormat(), listInfo.getLabelString()));

            CompositeTextSpan templateSelector = CssSelector.typeSelector("li")
                    .combineWith(CssSelector.classSelector(className));
            FormulaBinding contentRule = new FormulaBinding(templateSelector, contentStyle);
            this.styleSheet.addBinding(contentRule);

            itemDescriptor.setLabel(counterName);
        }
        this.context.getFieldResultType().registerParagraph(paragraph);
        this.listStack.push(itemDescriptor);
    }

    /**
     * counter-reset without a number resets to 0 and each li increments before its content is
     * drawn, so a start of 5 yields "awlistcounterN 4" and the first item shows 5; values of 1 or
     * less add no number and numbering starts at 1.
     */
    private static CssSource buildCounterReset(String counterName, int labelValue) {
        CssSource resetValue = new CssSource();
        resetValue.addValue(new TextValue(counterName));
        if (labelValue > 1) {
            resetValue.addValue(new DecimalValue(labelValue - 1));
        }
        return resetValue;
    }

    /**
     * Splits the level format around its last placeholder and rebuilds the label as fixed text,
     * then the counter, then any postfix.
     */
    private static CssSource buildCounterContent(String counterName, String numberFormat, String labelString) {
        // Text after the last level placeholder; controlIndex ends on that placeholder.
        int controlIndex = -1;
        String postfix = "";
        int postfixIndex = numberFormat.length() - 1;
        // When the format ends with a placeholder this loop does not run, controlIndex stays -1
        // and the infix stays empty.
        while (postfixIndex >= 0 && !ListLevel.isControlChar(numberFormat.charAt(postfixIndex))) {
            controlIndex = postfixIndex - 1;
            postfix = numberFormat.charAt(postfixIndex) + postfix;
            postfixIndex--;
        }

        String infix = "";
        int infixIndex = controlIndex - 1;
        // The infix is the run of plain characters just before that placeholder, stopping at the
        // previous placeholder or the start.
        while (infixIndex >= 0 && !ListLevel.isControlChar(numberFormat.charAt(infixIndex))) {
            infix = numberFormat.charAt(infixIndex) + infix;
            infixIndex--;
        }

        // Example: a format of placeholder, '.', placeholder, ')' with label "3.2)" gives postfix
        // ")", infix "." and prefix length 4 - 1 - 1 - 1 = 1, so the content is "3.",
        // counter(...), ")". The 1 reserves exactly one character for the current level's number.
        String prefix = labelString.substring(0,
                labelString.length() - postfix.length() - 1 - infix.length() + 0);
        CssSource contentValue = new CssSource();
        contentValue.addValue(new RawValue(prefix + infix));
        contentValue.addValue(new FunctionValue("counter", new TextValue(counterName)));

        if (!StringFormatter.isSameText(postfix, "")) {
            contentValue.addValue(new RawValue(postfix));
        }
        return contentValue;
    }

    private void closeList() {
        this.currentIndent();
        // The top entry's last li closes before its list element, and the pop follows both so
        // closeListItem still sees the level being closed.
        closeListItem();
        if (!"ol".equals(this.context.getFieldInfo().getCurrent().getName())) {
            this.context.getFieldInfo().getCurrent().getName();
        }

        this.context.getFieldInfo().closeElement();
        this.listStack.pop();
    }

    private void writeIndentSpacer(double width, boolean flagOnly) {
        // Zero or negative widths, such as a trailing space reduced by the label width, write
        // nothing.
        if (width <= 0.0d) {
            return;
        }
        double horizontalPlacement = NumberUtil.clamp(width, 0.0d, 1584.0d);
        // Example: a width of 35 gives 35 * 0.6857142857142857 + 0.5 = 24.5, truncated to 24
        // characters.
        int spaceCount = (int) (horizontalPlacement * 0.6857142857142857d + 0.5d);
        StyleTreeBuilder markupContext = this.context.getFieldInfo();
        markupContext.openElement("span", 0);
        CssStyle styleContext = new CssStyle();
        styleContext.putFont(new LengthValue(7.0d, 4), new RawValue("Times New Roman"));
        styleContext.add(new NamedPart("display", CssValue.INLINE_BLOCK));
        styleContext.add(new NamedPart("width", new LengthValue(horizontalPlacement, 4)));

        // The round-trip marker is added as ignore when flagOnly is true, or as spaces when more
        // than one character is written.
        if (this.options.getExportRoundtripInformation() && (flagOnly || spaceCount > 1)) {
            TextValue importValue;
            if (flagOnly) {
                importValue = CssValue.IGNORE;
            } else {
                importValue = CssValue.SPACES;
            }
            styleContext.add(new NamedPart("-aw-import", importValue));
        }
        markupContext.addStyleRule(styleContext.toRules());

        // The pre-decrement writes count - 1 no-break space entities and the plain space below
        // supplies the last, so 24 yields 23 entities and one space; a count of 0 or 1 leaves only
        // the space.
        while (--spaceCount > 0) {
            markupContext.addFlagAttribute("&#xa0;", false);
        }

        markupContext.addText(" ");
        markupContext.closeNamedElement("span");
    }

    /**
     * The revision source is chosen in order: the run's delete revision, then the paragraph's
     * revision context when its list id changed, then an empty author with the default date when
     * hasAdditionalContent is set. Otherwise the label is written with no revision begun, though
     * endRevisions still runs; only the first branch forwards hasAdditionalContent to
     * applyDeletedStyle.
     */
    private void writeDeletedLabel(Paragraph paragraph, boolean hasAdditionalContent) throws Exception {
        ParagraphListInfo listInfo = ParagraphListInfo.forParagraphKind(paragraph, 0);
        Font mainFont = listInfo.getLabelFont();

        if (paragraph.getRunProperties().hasDeleteRevision()) {
            revisionWriter.beginDeletedRevision(true,
                    options.getExportRoundtripInformation(),
                    paragraph.getRunProperties().getDeleteRevision().getAuthor(),
                    paragraph.getRunProperties().getDeleteRevision().getDate(), false);
            revisionWriter.applyDeletedStyle(mainFont,
                    paragraph.getRunProperties().getDeleteRevision().getAuthor(), hasAdditionalContent);
        } else if (paragraph.getFormatAttributes().isListIdChanged()) {
            revisionWriter.beginDeletedRevision(true,
                    options.getExportRoundtripInformation(),
                    paragraph.getFormatAttributes().getRevisionContext().getAuthor(),
                    paragraph.getFormatAttributes().getRevisionContext().getDate(), false);
            revisionWriter.applyDeletedStyle(mainFont,
                    paragraph.getFormatAttributes().getRevisionContext().getAuthor(), false);
        } else if (hasAdditionalContent) {
            revisionWriter.beginDeletedRevision(true,
                    options.getExportRoundtripInformation(), "",
                    DateValue.DEFAULT, true);
            revisionWriter.applyDeletedStyle(mainFont, "", true);
        }

        writeLabel(paragraph, mainFont, listInfo.getLabelString());

        revisionWriter.endRevisions();
    }

    /**
     * Follows writeDeletedLabel with kind 1 and insert revisions, except that applyInsertedStyle
     * receives false in both revision-backed branches.
     */
    private void writeInsertedLabel(Paragraph paragraph, boolean hasAdditionalContent) throws Exception {
        ParagraphListInfo listInfo = ParagraphListInfo.forParagraphKind(paragraph, 1);
        Font mainFont = listInfo.getLabelFont();

        if (paragraph.getRunProperties().hasInsertRevision()) {
            revisionWriter.beginInsertedRevision(true,
                    options.getExportRoundtripInformation(),
                    paragraph.getRunProperties().getInsertRevision().getAuthor(),
                    paragraph.getRunProperties().getInsertRevision().getDate(), false);
            revisionWriter.applyInsertedStyle(mainFont, paragraph.getRunProperties().getInsertRevision().getAuthor(), false);
        } else if (paragraph.getFormatAttributes().isListIdChanged()) {
            revisionWriter.beginInsertedRevision(true,
                    options.getExportRoundtripInformation(),
                    paragraph.getFormatAttributes().getRevisionContext().getAuthor(),
                    paragraph.getFormatAttributes().getRevisionContext().getDate(), false);
            revisionWriter.applyInsertedStyle(mainFont, paragraph.getFormatAttributes().getRevisionContext().getAuthor(), false);
        } else if (hasAdditionalContent) {
            revisionWriter.beginInsertedRevision(true,
                    options.getExportRoundtripInformation(), "",
                    DateValue.DEFAULT, true);
            revisionWriter.applyInsertedStyle(mainFont, "", true);
        }

        writeLabel(paragraph, mainFont, listInfo.getLabelString());

        revisionWriter.endRevisions();
    }

    /**
     * labelFont holds the label text passed to writeText. The font takes its bidi flag from
     * getParagraphFormat, while the rtl span is opened and closed on the same getFormatAttributes
     * test.
     */
    private void writeLabel(Paragraph paragraph, Font mainFont, String labelFont) throws Exception {
        mainFont.setBidi(paragraph.getParagraphFormat().getBidi());
        StyleTreeBuilder markupContext = context.getFieldInfo();
        if (paragraph.getFormatAttributes().getBidi()) {
            markupContext.openElement("span", 0);
            markupContext.addStyleAttribute("dir", "rtl");
        }

        // Style sheet type 0 writes the text directly; other types may wrap it in a span carrying
        // the paragraph-break font's formatting.
        if (options.getCssStyleSheetType() == 0) {
            fontWriter.writeText(labelFont, mainFont);
        } else {
            RunProperties runProps = paragraph.getRunProperties();
            // The span is skipped only when the style id is 10 and matchesAnyOf matches none of
            // sizeThresholds.
            boolean needsSpan = runProps.getStyleId() == 10 && !runProps.matchesAnyOf(sizeThresholds) ? false : true;
            if (needsSpan) {
                markupContext.openElement("span", 0);
                this.context.getFieldResultType().writeFieldResult(
                        paragraph.getParagraphBreakFont(), 3, 4, null, this.context.isDirty());
            }

            this.fontWriter.writeText(labelFont, mainFont);
            if (needsSpan) {
                markupContext.getCurrent().getName();
                markupContext.closeNamedElement("span");
            }
        }
        if (paragraph.getFormatAttributes().getBidi()) {
            markupContext.closeNamedElement("span");
        }
    }

    /**
     * Reads the current entry, so a level must be open; the spacer is written with flagOnly true.
     */
    private void writeParagraphSpacing(Paragraph paragraph) {
        ParagraphIndentation gap = ParagraphIndentation.createWithPadding(
                paragraph, this.currentListItem().isLabelEmpty(), this.options.getPrettyFormat());
        writeIndentSpacer(gap.getRightIndent(), true);
    }

    /**
     * Returns 0 when CssMapper.isUnmapped holds, 2 when the label is visible and the paragraph has
     * neither visible shading nor borders, and 1 otherwise. With CSS saving on, a new list and a
     * start other than 1, a numbered number style forces 1 before those checks.
     */
    private int classifyListItem(Paragraph paragraph, boolean isNewList) {
        ParagraphFormat3 format = paragraph.getFormatAttributes();
        ParagraphListInfo listInfo = ParagraphListInfo.forParagraph(paragraph);
        ListLevel level = listInfo.getListLevel();
        if (CssMapper.isUnmapped(format)) {
            return 0;
        }
        if (!this.options.isCssSavingCalled() || !isNewList || listInfo.getLabelValue() == 1) {
            if (!isLabelVisible(level)) {
                return 1;
            }
            if (!paragraph.getParagraphFormat().getShading().isVisible()
                    && !paragraph.getParagraphFormat().getBorders().isVisible()) {
                return 2;
            }
            return 1;
        }
        if (ListLabelFormatter.isNumberedStyle(level.getNumberStyle())) {
            return 1;
        }
        if (!isLabelVisible(level)) {
            return 1;
        }
        if (!paragraph.getParagraphFormat().getShading().isVisible()
                && !paragraph.getParagraphFormat().getBorders().isVisible()) {
            return 2;
        }
        return 1;
    }

    private boolean isLabelVisible(ListLevel level) {
        String numberFormat = level.getNumberFormat();
        if (StringFormatter.isSameText(numberFormat, "")) {
            return false;
        }

        String symbolFontName = null;
        // The symbol font name comes from run attribute 230 only when present and not a theme
        // font; otherwise it stays null for matchesSymbol.
        FontValue fontValue = (FontValue) level.getRunAttributes().get(230);
        if (fontValue != null && !fontValue.isThemeFont()) {
            symbolFontName = fontValue.getName();
        }

        // One-character formats are visible only for three listed characters that matchesSymbol
        // confirms; two-character formats only for number styles 0 to 4 with the first character's
        // code equal to the level index and '.' second; longer formats only with an open level and
        // a level that usesCounterNumbering accepts.
        switch (numberFormat.length()) {
            case 1: {
                switch (numberFormat.charAt(0)) {
                    case 'o':
                    case '\uf0a7':
                    case '\uf0b7':
                        return StringUtils.matchesSymbol(
                                StyleResolver2.typeOf(numberFormat.charAt(0)), symbolFontName);
                    default:
                        return false;
                }
            }
            case 2: {
                switch (level.getNumberStyle()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        if (numberFormat.charAt(0) != level.getLevelIndex()
                                || numberFormat.charAt(1) != '.') {
                            return false;
                        }
                        return true;
                    }
                    default:
                        return false;
                }
            }
            default: {
                boolean result = false;
                if (this.currentListItem() != null) {
                    if (usesCounterNumbering(level)) {
                        result = true;
                    }
                }
                return result;
            }
        }
    }

    /**
     * Needs number style 0 and placeholders in code order, the k-th having character code k, with
     * at least two of them and the level index equal to the last code: level 2 with codes 0, 1, 2
     * passes, a single placeholder fails.
     */
    private static boolean usesCounterNumbering(ListLevel level) {
        if (level.getNumberStyle() != 0) {
            return false;
        }
        String numberFormat = level.getNumberFormat();
        if (StringFormatter.isSameText(numberFormat, "")) {
            return false;
        }
        int matchCount = 0;
        for (int index = 0; index < numberFormat.length(); index++) {
            char ch = numberFormat.charAt(index);
            if (ListLevel.isControlChar(ch)) {
                if (numberFormat.charAt(index) != matchCount) {
                    return false;
                }
                matchCount++;
            }
        }
        if (matchCount > 1 && level.getLevelIndex() == matchCount - 1) {
            return true;
        }
        return false;
    }

    /**
     * Skips a missing entry or one whose count is not above zero; otherwise closes its li and
     * calls endListItem.
     */
    private void closeListItem() {
        ListItemInfo item = this.currentListItem();
        if (item != null && item.getNumber() > 0) {
            this.context.getFieldInfo().closeNamedElement("li");
            this.context.getFieldResultType().endListItem();
        }
    }

    private ListItemInfo currentListItem() {
        if (this.listStack.size() > 0) {
            return this.listStack.peek();
        }
        return null;
    }

    /**
     * Returns true after {@link #processItem} and false after {@link #processPlain}.
     */
    final boolean isListItemOpen() {
        return this.listItemOpen;
    }

    /**
     * -1 with no open level, so any level of 0 or more compares as deeper.
     */
    private int currentIndent() {
        if (this.currentListItem() != null) {
            return this.currentListItem().getLevel();
        }
        return -1;
    }

    /**
     * -1 with no open level, which processPlain reads as nothing to close.
     */
    private int currentListId() {
        if (this.currentListItem() != null) {
            return this.currentListItem().getListFormat().getListId();
        }
        return -1;
    }
}
