package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.CharMapper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

final class ParagraphWriter2 {
    private Paragraph paragraph;
    private MarkdownVisitor context;
    private ParagraphWriter2 previousWriter;
    private LevelBuilderStack buffer = new LevelBuilderStack();
    private int labelOffset = -1;
    private StringBuilder lineBuffer = new StringBuilder();
    private int listStartNumber;
    private boolean isPreformatted;
    private String[] labelSlots;
    private MarkdownWriter writer;
    private int labelEnd;
    private int listDepth = -1;
    private ArrayList<String> listLabels;
    private int listLevel = -1;
    private String fenceInfo;
    private Style blockStyle;
    private MatcherRegistry matcher;
    private boolean isHeadingBlock;
    private Style headingStyle;
    private Footnote referenceMark;
    private String listLabel;


    ParagraphWriter2(final Paragraph paragraph, final MarkdownVisitor context) throws Exception {
        this.paragraph = paragraph;
        this.context = context;
        previousWriter = this.context.getPendingParagraph();
        this.writer = new MarkdownWriter(buffer, this.context, this.context.getDocument().getWarningCallback());

        // Detect block type and parse style attributes.
        parseStyles();

        // When this paragraph continues the previous one, add a line break.
        if (isContinuation()) {
            writeText(ControlChar.LINE_BREAK, true);
        }
    }

    // Writes the paragraph.
    final void write() throws Exception {
        // Always export at least one line, even when this paragraph is empty, so that each paragraph appears in the Markdown output.
        if (buffer.getCount() == 0) {
            MapUtil.appendString(buffer.getOrCreateCurrent(), "");
        }

        // Export the list level prefix and the style prefix.
        writeListPrefix();

        // Open fenced code block.
        if (hasBlockStyle()) {
            writeFenceOpen();
        }

        // Emit the buffered text collected for this paragraph.
        writeLines();

        // Close fenced code block.
        if (hasBlockStyle()) {
            writeFenceClose();
        }

        // Render the Setext heading underline, if necessary.
        if (isHeadingBlock) {
            writeUnderline();
        }
    }

    // Writes the specified run.
    final void writeRun(Run run) {
        writeNode(run);

        // Generate the Markdown text for the run (except for cross-links to footnotes).
        if (run != null) {
            String text = AbstractTextExporter.getRunText(run);
            if (!isCrossReference() || !run.isFieldRun() || !StringFormatter.matchesReferenceMark(text, context.getFootnoteContext().getCurrentFootnote().getReferenceMark())) {
                writeText(text, true);
            }
        }
    }

    // Writes the specified node.
    final void writeNode(InlineContext node) {
        if (!isPreformatted && !hasBlockStyle()) {
            writer.write(node);
        }
    }

    // Writes the specified text.
    final void writeText(String text, boolean escape) {
        if (!StringUtils.hasContent(text)) {
            return;
        }

        if (text.charAt(0) == '`' && writer.isInline()) {
            buffer.getOrCreateCurrent().append(' ');
        }

        for (int i = 0; i < text.length(); i++) {
            switch (text.charAt(i)) {
                case '\u000b':
                {
                    // Start a new line.
                    buffer.incrementLevel();
                    break;
                }
                case '\f':
                {
                    // Output a page break, if forced.
                    if (context.getMarkdownOptions().getForcePageBreaks()) {
                        MapUtil.appendString(buffer.getOrCreateCurrent(), ControlChar.PAGE_BREAK);
                    }
                    break;
                }
                case '.': {
                    // Escape an ordered list delimiter (e.g., 1. Abcd).
                    if (escape && classifyLine(new StringBuilder().append(buffer.getOrCreateCurrent()).append(".").toString()) == 26 && !paragraph.isListItem()) {
                        buffer.getOrCreateCurrent().append('\\');
                    }
                    writer.flushPending();
                    buffer.getOrCreateCurrent().append('.');
                    break;
                }
                default: {
                    char ch = text.charAt(i);
                    // Characters that are not plain text.
                    if (!ListUtil.isPlainChar(ch)) {
                        // Wrap whitespace-only buffered text in inline code; with a reference mark, only when it is longer than one character.
                        if (buffer.getOrCreateCurrent().length() > 0 && StringUtils.isBlank(buffer.getOrCreateCurrent())) {
                            if (hasReferenceMark()) {
                                if (buffer.getOrCreateCurrent().length() > 1) {
                                    wrapInlineCode();
                                }
                            } else {
                                wrapInlineCode();
                            }
                        }
                        // Escape emphasis characters that could otherwise be read as Markdown.
                        writer.flushPending();
                        if (escape && !isVerbatim() && !writer.hasPending() && !context.isInNestedTable() && MarkdownHelper.isEmphasisChar(ch)) {
                            buffer.getOrCreateCurrent().append('\\');
                        }
                    }
                    // Output the current character, escaping special symbols when necessary.
                    buffer.getOrCreateCurrent().append(CharMapper.escapeChar(ch));
                    break;
                }
            }
        }
    }

    // Gets a value indicating whether a run with non-default vertical alignment also has one of the checked formatting flags set.
    final boolean hasVerticalAlignment() {
        for (Run run : paragraph.getRuns()) {
            if (run.getRunFormat().getVerticalAlignment() != 0) {
                if (run.getRunFormat().isHidden().toBool() || run.getRunFormat().isStrike().toBool() || run.getRunFormat().isOutline().toBool()) {
                    return true;
                }
            }
        }
        return false;
    }

    // Gets a value indicating whether this paragraph will be rendered as code.
    private boolean isVerbatim() {
        if (hasBlockStyle() || isPreformatted) {
            return true;
        }

        return false;
    }

    // Parses the extended attributes from the paragraph and paragraph style.
    private void parseStyles() throws Exception {
        Style style = paragraph.getStyleAt(0);
        for (; style != null; style = style.getNextStyle()) {
            switch (MarkdownHelper.getStyleCode(style)) {
                case 15: {
                    this.headingStyle = style;
                    break;
                }
                case 16: {
                    this.isHeadingBlock = true;
                    break;
                }
                case 17: {
                    // Output a space if the current blockquote is not imbedded in another blockquotes.
                    lineBuffer.append('>');
                    if (MarkdownHelper.getStyleCode(style.getNextStyle()) != 17) {
                        lineBuffer.append(' ');
                    }
                    listDepth++;
                    break;
                }
                case 23: {
                    this.isPreformatted = true;
                    break;
                }
                case 24: {
                    // Code block style.
                    this.blockStyle = style;
                    break;
                }
                case 25:
                case 26: {
                    // Determine the list item label defined by the style.
                    if (context.getMarkdownOptions().getListExportMode() != 1) {
                        if (getLabelList().size() == 0) {
                            // Compute the label output position.
                            int labelStart = lineBuffer.length();
                            this.labelOffset = labelStart;
                        }
                        String labelText = getStyleListLabel(style.getParagraphProperties());
                        MapUtil.appendString(lineBuffer, labelText);
                        if (labelText.length() > 0) {
                            ListUtil.addItem(getLabelList(), labelText);
                        }
                        {
                            List list;
                            if (listStartNumber == 0 && (list = style.fetchList()) != null) {
                                int styleLevel = (Integer)style.fetchParaAttr(1110);
                                ListLevel listLevel = list.getListLevels().get(styleLevel);
                                listStartNumber = listLevel.getStartAt();
                            }
                        }
                    }
                    break;
                }
            }
        }

        // Render the blockquote prefix for the paragraph's blockquote depth.
        if (paragraph.getBlockquoteDepth() > 0) {
            listDepth = paragraph.getBlockquoteDepth() - 1;

            StringBuilder quote = new StringBuilder(StringFormatter.repeatChar('>', paragraph.getBlockquoteDepth()));
            quote.append(' ');
            lineBuffer.insert(0, quote.toString());
        }

        // Get an explicitly specified starting value of the list item.
        {
            ListLevel listLevel;
            if (listStartNumber == 0 && context.getMarkdownOptions().getListExportMode() != 1 && (listLevel = paragraph.getEffectiveListLevel(false)) != null) {
                listStartNumber = listLevel.getStartAt();
            }
        }

        // Get the current footnote.
        this.referenceMark = context.getFootnoteContext().getCurrentFootnote();

        // Update the list labels, if not simplified.
        if (context.getMarkdownOptions().getListExportMode() != 1) {
            updateListLabels();
        }
    }

    // Writes text lines collected for this paragraph.
    private void writeLines() throws Exception {
        for (int i = 0; i < buffer.getCount(); i++) {
            StringBuilder line = buffer.getBuilder(i);

            // Write the indent or blockquote prefix and the list label for the filled line.
            writeLinePrefix(line);

            // Indent lines that follow a new footnote or that could be read as a list item.
            if (needsListEscape(line, i)) {
                // Write the paragraph separator to end the previous line.
                if (hasReferenceMark()) {
                    MapUtil.appendString(context.getOutputBuffer(), getParagraphBreak());
                }
                // Indent the line by 4 spaces.
                MapUtil.appendRepeated(context.getOutputBuffer(), ' ', 4);
            }

            // Escape the line if its text could be read as another Markdown element.
            if (lineBuffer.length() == 0 && line.length() > 0) {
                escapeLeadingLine(line);
            }
            MapUtil.appendBuilder(context.getOutputBuffer(), line);

            // Render ATX-style heading end tag
            if (isHeading()) {
                if (paragraph.isInCell()) {
                    writeHeadingTag(false);
                } else if (!isHeadingBlock) {
                    writeTrailingHashes();
                }
            }

            // Write the paragraph break if more lines are coming.
            if (i < buffer.getCount() - 1) {
                MapUtil.appendString(context.getOutputBuffer(), paragraph.isInCell() ? "<br>" : getParagraphBreak());
            }

            // Blank out the list label (except its last character) for the following lines.
            if (hasLabelText() && i == getLastLabelLineIndex()) {
                for (int j = 0; j < getListLabelText().length() - 1; j++) {
                    lineBuffer.setCharAt(labelEnd + j, ' ');
                }
            }
        }
    }

    // Writes the item number and list level indicator.
    private void writeListPrefix() throws Exception {
        // Render the list label.
        if (paragraph.isListItem() && context.getMarkdownOptions().getListExportMode() != 1) {
            // Update the list labels, if not simplified.
            updateListLabels();

            // Apply the additional indentation if necessary and the slot for the current item's label.
            if (this.previousWriter != null && this.previousWriter.paragraph.isListItem()) {
                insertListLabels(this.previousWriter.labelOffset);
            }
            reserveLabelSlot();
        }

        // Apply block style prefixes for ATX heading, indented blocks, etc.
        applyBlockPrefix();
    }

    // Advances the list level label slots according to the current item level.
    private void updateListLabels() throws Exception {
        // Get a number of additional list labels for the previous item.
        int labelCount = getLabelCount();

        // Replace the labels inherited from the previous item with spaces.
        if (this.previousWriter != null && this.previousWriter.paragraph.isListItem()) {
            for (int i = 0; i < labelCount; i++) {
                getLabelSlots()[i] = this.previousWriter.getLabelSlots()[i] == null ? "" : StringFormatter.repeatChar(' ',
                        this.previousWriter.getLabelSlots()[i].length());
            }
        }
        for (int i = labelCount; i < getLabelList().size(); i++) {
            getLabelSlots()[i] = getLabelList().get(i);
        }

        if (hasLabelText()) {
            // Set the label for the current list level.
            getLabelSlots()[getListLevel()] = getListLabelText();
        }
    }

    // Writes a line prefix for the buffered line.
    private void writeLinePrefix(StringBuilder line) throws Exception {
        // If the filled line is empty, write the existing indentation (without the label).
        if (StringUtils.isBlank(line)) {
            String indent = hasLabelText() ? lineBuffer.substring(0, 0 + (lineBuffer.length() - getListLabelText().length())) : lineBuffer.toString();
            MapUtil.appendString(context.getOutputBuffer(), StringFormatter.normalizeIndent(indent));
        } else {
            MapUtil.appendBuilder(context.getOutputBuffer(), lineBuffer);
        }
    }

    // Opens a fenced code block by writing the fence and its info string.
    private void writeFenceOpen() {
        if (paragraph.isInCell()) {
            return;
        }
        // Write the existing indentation.
        MapUtil.appendBuilder(context.getOutputBuffer(), lineBuffer);

        // Write tildes and fence information.
        MapUtil.appendString(context.getOutputBuffer(), "~~~");
        if (getFenceInfo().length() > 0) {
            context.getOutputBuffer().append(' ');
        }
        MapUtil.appendString(context.getOutputBuffer(), getFenceInfo());
        MapUtil.appendString(context.getOutputBuffer(), getParagraphBreak());
    }

    // Closes a fenced code block by writing tildes.
    private void writeFenceClose() {
        if (paragraph.isInCell()) {
            return;
        }

        // Write the newline first so it terminates the last line of the block.
        MapUtil.appendString(context.getOutputBuffer(), getParagraphBreak());

        // Write the existing indentation.
        MapUtil.appendBuilder(context.getOutputBuffer(), lineBuffer);

        // Write fence closing sequence.
        MapUtil.appendString(context.getOutputBuffer(), "~~~");
    }

    // Writes an underline sequence according to the specified Setext header level.
    private void writeUnderline() throws Exception {
        if (paragraph.isInCell()) {
            return;
        }

        // Write the newline, to finish the line the underline will be drawn for.
        MapUtil.appendString(context.getOutputBuffer(), getParagraphBreak());

        // Blank out the list label (except its last character).
        if (hasLabelText()) {
            for (int j = 0; j < getListLabelText().length() - 1; j++) {
                lineBuffer.setCharAt(labelEnd + j, ' ');
            }
        }

        // Write the existing indent and/or blockquote prefix and the list label.
        MapUtil.appendBuilder(context.getOutputBuffer(), lineBuffer);

        // Write the underline: the same number of characters as in the longest line.
        MapUtil.appendRepeated(context.getOutputBuffer(), MarkdownHelper.setextHeadingChar(getHtmlHeadingLevel()), buffer.getMaxLength());
    }

    // Writes an opening or closing html heading tag depending on the state of the flag.
    private void writeHeadingTag(boolean isOpenTag) {
        isHeading();
        MapUtil.appendString(context.getOutputBuffer(), StringFormatter.format(isOpenTag ? "<h{0}>" : "</h{0}>", getHeadingLevel()));
    }

    // Prefixes the buffered line with an ATX heading prefix.
    private void writeAtxPrefix() {
        MapUtil.appendRepeated(lineBuffer, '#', getHeadingLevel());
        lineBuffer.append(' ');
    }

    private void writeIndentation() {
        MapUtil.appendRepeated(lineBuffer, ' ', 4);
    }

    // Prefixes the line buffer according to the current style.
    private void applyBlockPrefix() {
        // Indent the line if the paragraph is preformatted.
        if (isPreformatted) {
            writeIndentation();
        } else if (isHeading()) {
            if (paragraph.isInCell()) {
                writeHeadingTag(true);
            } else {
                // Check for Setext underline combination.
                if (hasMultipleLines()) {
                    isHeadingBlock = true;
                }

                if (!isHeadingBlock) {
                    // Use an ATX notation.
                    writeAtxPrefix();
                }
            }
        }
    }

    private String getStyleListLabel(ParagraphFormat3 srcFormat) throws Exception {
        return buildListLabel(srcFormat.getListId(), srcFormat.getListLevel());
    }

    // Gets a text of the list label prefix (bullet or order number) of the specified list item.
    private String buildListLabel(int listId, int listLevel) throws Exception {
        if (listId != 0 && context.getMarkdownOptions().getListExportMode() != 1) {
            List list;
            boolean isBullet = (list = context.getDocument().getLists().findListByMappedId(listId)).getListLevels().get(0).getNumberStyle() == 23;

            if (paragraph.isInCell() && !isBullet) {
                context.updateListLabels();

                return StringFormatter.format("{0} ", paragraph.getListLabel().getLabelString());
            } else {
                // Use the last character of the level's number format as the marker indicator.
                ListLevel level = isBullet ? list.getListLevels().get(0) : list.getListLevels().get(listLevel);

                if (level.getNumberFormat().length() > 0) {
                    char lastChar = level.getNumberFormat().charAt(level.getNumberFormat().length() - 1);
                    int simpleClass = isBullet ? MarkdownHelper.getAsteriskCharClass(lastChar) : MarkdownHelper.getSimpleCharClass(lastChar);
                    String numberFormat = isBullet ? "" : NumberFormatter.formatNumber(level.getStartAt());

                    return StringFormatter.format("{0}{1} ", numberFormat, Character.valueOf(MarkdownHelper.listMarkerChar(simpleClass)));
                }
            }
        }

        return "";
    }

    private boolean needsListEscape(StringBuilder line, int j) {
        // Lines that follow a new footnote are always indented.
        if (hasReferenceMark() && (j != 0 || !isCrossReference())) {
            return true;
        }
        if (j <= getLastLabelLineIndex() || !paragraph.isListItem()) {
            return false;
        }

        // Check if the text in this line can be interpreted as a list item other than the one that is rendered here; in
        // which case, the line should be escaped.
        if (MarkdownHelper.isOrderedListItemStart(line) ? line.charAt(0) != '1' || !MarkdownHelper.isOrderedListDelimiter(line.charAt(1))
                : !MarkdownHelper.isBulletListItemStart(line)) {
            return false;
        }

        return true;
    }

    // Adds an empty space as a slot for the current item's label.
    private void reserveLabelSlot() throws Exception {
        // Add a slot for the label.
        this.labelEnd = lineBuffer.length();
        MapUtil.appendString(lineBuffer, getListLabelText());

        // If this is the first label, save its position in the lineBuffer.
        if (labelOffset == -1) {
            labelOffset = labelEnd;
        }
    }

    // Adds exported list levels and indentation before the current list label.
    private void insertListLabels(int startOffset) throws Exception {
        paragraph.isListItem();

        int labelCount = getLabelCount();
        if (labelCount <= 0) {
            return;
        }

        this.labelOffset = startOffset;
        for (int i = 0; i < labelCount; i++) {
            if (getLabelSlots()[i] != null) {
                StringUtils.isWhitespace(getLabelSlots()[i]);
            }
            // Inside a table cell, an em space stands for each inherited label.
            String slot = paragraph.isInCell() ? "&emsp;" : getLabelSlots()[i];
            lineBuffer.insert(labelOffset, slot);
            labelEnd += slot.length();
        }
    }

    // Gets a number of list labels that should be added to the current item label.
    private int getLabelCount() throws Exception {
        int labelCount = getListLevel() - getLabelList().size();
        if (!hasLabelText()) {
            labelCount++;
        }
        return Math.max(0, labelCount);
    }

    // Writes closing hashes for the specified ATX heading style.
    private void writeTrailingHashes() {
        isHeading();
        String trailing = StringFormatter.format(" {0}", StringFormatter.repeatChar('#', getHeadingLevel()));

        // Render closing hashes.
        if (StringUtils.endsWith(buffer.getBuilder(getLastLabelLineIndex()), trailing)) {
            MapUtil.appendString(context.getOutputBuffer(), trailing);
        }
    }

    // Prefixes the first line with an escape character, if its text can be interpreted as a Markdown element other than the one that will be rendered;
    // indented block (e.g., "    Abcd"), list item number (e.g., "1. Abcd"), etc.
    private void escapeLeadingLine(StringBuilder line) {
        if (line != null) {
            line.length();
        }
        if (hasBlockStyle() || isHorizontalRule() || paragraph.isInCell()) {
            return;
        }

        // Trim the line in place.
        StringUtils.trimInPlace(line);

        if (line.length() == 0) {
            return;
        }
        byte type = classifyLine(line.toString());

        // Add an escape character, if the current line can be mismatched with another Markdown element.
        if (type != 13) {
            context.getOutputBuffer().append('\\');
        }
    }

    // Wraps the text in the buffer in inline code.
    private void wrapInlineCode() {
        if (!hasBlockStyle() && !isPreformatted) {
            // Add surrounding back ticks.
            buffer.getOrCreateCurrent().insert(0, '`');
            buffer.getOrCreateCurrent().append('`');
        }
    }

    private String getParagraphBreak() {
        return context.getMarkdownOptions().getParagraphBreak();
    }

    private boolean isHorizontalRule() {
        if (paragraph == null) {
            return false;
        }
        if ((paragraph.getFirstChild() == null) || paragraph.getFirstChild().getNodeType() != 18) {
            return false;
        }
        Shape shape = (Shape) paragraph.getFirstChild();

        ShapeAttributes hrAttr = shape.getShapeInfo().getParentLink();
        if (hrAttr == null) {
            return false;
        }

        return hrAttr.getOn();
    }

    private boolean isBulletList() {
        paragraph.isListItem();

        int listId = paragraph.getParaAttrs().getListId();
        List lst;
        if ((lst = context.getDocument().getLists().findListByMappedId(listId)).getListLevels().get(0).getNumberStyle() == 0) {
            return true;
        }

        return false;
    }

    private boolean hasLabelText() throws Exception {
        return getListLabelText().length() > 0 && !StringUtils.isWhitespace(getListLabelText());
    }

    private boolean isHeading() {
        return getHeadingLevel() > 0;
    }

    private boolean hasBlockStyle() {
        return blockStyle != null;
    }

    private boolean hasReferenceMark() {
        return referenceMark != null;
    }

    // Gets a value indicating whether this paragraph starts a footnote other than the one of the previous paragraph.
    private boolean isCrossReference() {
        if (hasReferenceMark()) {
            // The same footnote as the previous paragraph does not start a new reference.
            if ((this.previousWriter != null) && (this.referenceMark == this.previousWriter.referenceMark)) {
                return false;
            }

            return true;
        }
        return false;
    }

    // Gets an index of the first non-empty label in the label slot array, or -1 if no such label found.
    private int firstNonEmptyLabelIndex() {
        for (int i = 0; i < getLabelSlots().length; i++) {
            if (!StringUtils.isWhitespace(getLabelSlots()[i])) {
                return i;
            }
        }
        return -1;
    }

    private String[] getLabelSlots() {
        if (labelSlots == null) {
            labelSlots = new String[9];
        }
        return labelSlots;
    }

    private String getFenceInfo() {
        if (!hasBlockStyle()) {
            return "";
        } else if (fenceInfo == null) {
            // Skip the first 10 characters of the style name and an optional dot; the rest is the info string.
            String styleName = blockStyle.getName();
            int dotIndex = 10;
            if (dotIndex < styleName.length() && styleName.charAt(dotIndex) == '.') {
                dotIndex++;
            }
            fenceInfo = styleName.substring(dotIndex, dotIndex + (styleName.length() - dotIndex));
        }

        return fenceInfo;
    }

    private String getListLabelText() throws Exception {
        if (listLabel == null) {
            if (!paragraph.getParaAttrs().hasAttribute(1120)) {
                Style style;
                int paraListId = 0;

                for (style = paragraph.getStyleAt(0); style != null; style = style.getNextStyle()) {
                    if (style.getParagraphProperties().hasAttribute(1120)) {
                        int styleListId = style.getParagraphProperties().getListId();
                        if (paraListId == 0) {
                            paraListId = styleListId;
                        }
                        if (styleListId == 0 || StringFormatter.startsWith(style.getName(), "List", StringComparison2.ORDINAL)) {
                            listLabel = "";
                            break;
                        }
                    }
                }

                if (listLabel == null) {
                    this.listLabel = buildListLabel(paraListId, getListLevel());
                }
            } else {
                this.listLabel = getStyleListLabel(this.paragraph.getParaAttrs());
            }

            if (listLabel.length() > 0 && StringUtils.isWhitespace(listLabel)) {
                listLabel = "";
            }
        }
        return listLabel;
    }

    private int getHeadingLevel() {
        if (headingStyle != null) {
            return headingStyle.getStyleIdentifier();
        } else {
            return 0;
        }
    }

    // Gets the Setext heading level corresponding to the heading level specified in the actual paragraph style.
    private int getHtmlHeadingLevel() {
        return isHeadingBlock ? Math.min(Math.max(getHeadingLevel(), 1), 2) : 0;
    }

    private MatcherRegistry getMatcher() {
        if (matcher == null) {
            matcher = new MatcherRegistry();
        }
        return matcher;
    }

    // Gets a list of label texts taken from the paragraph styles.
    private ArrayList<String> getLabelList() {
        if (listLabels == null) {
            listLabels = new ArrayList<String>();
        }
        return listLabels;
    }

    // Gets the paragraph's list level, or 0 if it is not set.
    private int getListLevel() {
        if (listLevel == -1) {
            listLevel = (Integer)paragraph.getAttrOrDefault(1110, 0);
        }
        return listLevel;
    }

    // Gets the index of the buffered line that carries the list label.
    private int getLastLabelLineIndex() {
        if (buffer.getCount() <= 1) {
            return buffer.getCount() - 1;
        }
        return StringUtils.isBlank(buffer.getBuilder(0)) ? 1 : 0;
    }

    // Gets a value indicating whether the buffer holds more than one line of text.
    private boolean hasMultipleLines() {
        return buffer.getCount() > 2 || buffer.getCount() == 2 && !StringUtils.isBlank(buffer.getBuilder(0));
    }

    // Gets a value indicating whether this paragraph continues the previous one.
    private boolean isContinuation() throws Exception {
        // Do not combine with the previous paragraph, if there is no previous paragraph.
        if (this.previousWriter == null) {
            return false;
        }

        // If the reference mark is not empty, the paragraph always starts on a new line.
        if (hasReferenceMark()) {
            return false;
        }

        // Render a cell content as a separate paragraph.
        if (paragraph.isInCell()) {
            return false;
        }

        // Do not combine special blocks.
        if (paragraph.isSpecialBlock() || this.previousWriter.paragraph.isSpecialBlock()) {
            return false;
        }

        // Check the current and the previous paragraph styles for a block elements that shouldn't be combined.
        if (isHeading() || this.previousWriter.isHeading()) {
            return false;
        }
        if (listDepth > this.previousWriter.listDepth) {
            return false;
        }
        if (this.previousWriter.isHorizontalRule()) {
            return false;
        }
        if (hasBlockStyle()) {
            return false;
        }
        if (this.previousWriter.isPreformatted) {
            return false;
        }

        if (this.previousWriter.paragraph.isListItem()) {
            // Do not render a horizontal rule as a continuing list item paragraph.
            if (isHorizontalRule()) {
                return false;
            }

            // Decide whether a list item continues the previous list item.
            if (paragraph.isListItem()) {
                if (isBulletList() && this.previousWriter.isBulletList() && firstNonEmptyLabelIndex() > this.previousWriter.firstNonEmptyLabelIndex()
                        && listStartNumber != 1) {
                    return true;
                }

                if (hasLabelText() || getLabelCount() == 0) {
                    return false;
                }
            }
        }

        return true;
    }

    // Detects the Markdown structure of the specified line.
    private byte classifyLine(String line) {
        return getMatcher().findMatch(line, 0).getKind();
    }
}
