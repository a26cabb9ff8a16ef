/*
 * Builds and rebuilds a table-of-contents or table-of-figures field result from the field's
 * switches. createResult first removes the bookmarks named by PAGEREF, HYPERLINK and SEQ fields in
 * the current result, then opens an update scope. Inside it, tryBuildResult creates a TocContext
 * that parses the level ranges and the custom style map. It then finds entries and inserts each
 * one with a fresh _Toc bookmark, an optional HYPERLINK field, the formatted label, a separator,
 * an optional SEQ number and a PAGEREF field. The context is reachable through the state field
 * only until its scope is disposed, so every method that reads state must run inside
 * tryBuildResult. Error text replaces the result when a range is invalid or no entry can be
 * inserted.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.Releasable;
import com.belvovio.editor.internal.support.internal.SplitOptions;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

public class FieldToc extends Field implements TocFieldParams, SwitchTypeProvider {
    /**
     * Set by the TocContext constructor and set back to null by its dispose, so it is non-null
     * only while the scope opened in tryBuildResult is live; getLevelForCustomStyle and the range
     * and entry-type getters dereference it and need that scope.
     */
    private TocContext state;
    /**
     * Set by insertTrailingParagraph; createResult reads it after the update scope closes to
     * decide whether to merge the extra paragraph back.
     */
    private boolean needsTrailingCleanup;

    /**
     * Index order is what getSwitchType relies on: entries 0 to 4 are the five switches the
     * setters toggle with setSwitch(boolean), and entries 5 to 15 are the ones set with
     * setSwitchValue, so reordering changes the reported types.
     */
    private static final KeywordTable SWITCH_NAMES = new KeywordTable("\\h", "\\u", "\\w", "\\x",
            "\\z", "\\a", "\\b", "\\c", "\\d", "\\f",
            "\\l", "\\n", "\\o", "\\p", "\\s", "\\t");

    /**
     * Refreshes the page numbers in the current result without a full rebuild. It is all or
     * nothing: it returns false, refreshing nothing, if there are no page-reference fields or if
     * any of them has lost its bookmark start.
     */
    public boolean updatePageNumbers() throws Exception {
        DocumentRange range = this.getRange(1);
        // 0x25 is 37, the same type code that getFieldBookmarkName treats as FieldPageRef, which
        // is what makes the cast below hold.
        ArrayList<Field> pageRefFields = FieldVisitor.collect(range, true, 0x25);

        if (pageRefFields.size() == 0) {
            return false;
        }

        for (Field pageRefField : pageRefFields) {
            if (((FieldPageRef) pageRefField).findBookmarkStart() == null) {
                return false;
            }
        }

        FieldUpdater.refresh(pageRefFields);

        return true;
    }

    /**
     * Constructing the TocContext also stores it in fieldToc.state, and the context is returned as
     * a Releasable so the caller's dispose clears it again.
     */
    private static Releasable buildTocContext(FieldToc fieldToc) throws Exception {
        TocContext result = new TocContext(fieldToc);

        // The three calls share the context's invalid flag: after one range fails to parse, later
        // switches are not parsed and the flag stays set.
        applyRangeSwitch(result, fieldToc, result.getEntryLevelRange2(), "\\l");
        applyRangeSwitch(result, fieldToc, result.getPageNumberOmitRange(), "\\n");
        applyRangeSwitch(result, fieldToc, result.getHeadingLevelRange2(), "\\o");

        result.setEntryType(DocumentBuilderUtil.parseEntryType(fieldToc.getSwitches().getSwitchValue("\\f", false)));

        // With neither \f nor \l present, the entry-level range is reset instead of keeping
        // whatever the range object holds by default.
        if (!fieldToc.getIncludeTocEntryFields()) {
            if (fieldToc.getSwitches().findSwitch("\\l") == null) {
                result.getEntryLevelRange2().reset();
            }
        }

        applyCustomStyleSwitch(result, fieldToc);

        // Copied into the context so that formatEntry reads it from state rather than from the
        // switches.
        result.setPreserveLineBreaks(fieldToc.getSwitches().containsName("\\x"));

        return result;
    }

    /**
     * Parses a level-range switch only when it is both named and has a value. The invalid flag
     * ends up true if the context was already invalid or if the parse fails. For example, with \l
     * holding bad text and \o holding 1-3, \l sets invalid and \o is then skipped, so the flag
     * stays true.
     */
    private static void applyRangeSwitch(TocContext result, Field fieldToc, DigitRange rangeParsed, String switchName) {
        if (fieldToc.getSwitches().containsName(switchName)) {
            FormattedFieldResult value = fieldToc.getSwitches().findSwitch(switchName);

            if (value != null) {
                boolean error = false;

                if (!result.isInvalid()) {
                    if (!rangeParsed.parseRange(value.getFormattedText(true))) {
                        error = true;
                    }
                } else {
                    error = true;
                }

                result.setInvalid(error);
            }
        }
    }

    private static void applyCustomStyleSwitch(TocContext result, FieldToc fieldToc) {
        // The separator comes from the document's field options; if it is blank, the number
        // formatter's default separator character is used.
        String separator = fieldToc.getStart().getOwnerDocument().getFieldOptions().getCustomTocStyleSeparator();

        if (!StringUtils.hasText(separator)) {
            separator = Character.toString(NumberFormatter.getDefaultSeparator());
        }

        // Each \t occurrence is split and mapped on its own, so the automatic level counter in
        // applyStyleMappings starts again at 1 for each one.
        for (String value : fieldToc.getSwitches().getAllSwitchValues("\\t")) {
            if (StringUtils.hasText(value)) {
                // REMOVE_EMPTY_ENTRIES keeps doubled separators from producing empty style names.
                applyStyleMappings(result, fieldToc, StringFormatter.split(value, new String[]{separator}, SplitOptions.REMOVE_EMPTY_ENTRIES));
            }
        }
    }

    // Tokens are style names, each optionally followed by a level; styles without a level get the next free level.
    private static void applyStyleMappings(TocContext result, Field fieldToc, String[] tokens) {
        // Next automatic level. It grows by one per matched style and is capped at 9.
        int level = 1;

        for (int pos = 0; pos < tokens.length; ++pos) {
            String style = StringFormatter.normalize(tokens[pos]);
            String normalStyle = StyleNames.normalizeStyleName(style);

            // A final token with nothing after it is always mapped to level 1, with no check that
            // the style exists. For tokens Heading A, 2 and Quote, Heading A gets level 2, pos
            // skips the 2, and Quote gets level 1.
            if (pos == tokens.length - 1) {
                addStylePair(result, style, normalStyle, 1);
                return;
            }

            String next = StringFormatter.normalize(tokens[pos + 1]);
            // If the following token parses as a valid digit, it is consumed as this style's
            // level. The automatic counter then jumps to 9, so any later style without a level
            // also gets 9. For tokens A, 3, B and C, A gets 3 and B gets 9, assuming C doesn't
            // parse as a level.
            int styleLevel = NumberFormatter.parseLevel(next);

            if (DigitRange.isValidDigit(styleLevel)) {
                ++pos;
                level = 9;
            } else {
                // A style without an explicit level gets an automatic level only if it, or its
                // normalized name, exists in the document's styles; otherwise styleLevel keeps the
                // failed parse value and the guard below skips it.
                if (fieldToc.getStart().getDocument().getStyles().get(style) != null || (normalStyle != null && fieldToc.getStart().getDocument().getStyles().get(normalStyle) != null)) {
                    styleLevel = level;
                    if (level < 9) {
                        ++level;
                    }
                }
            }

            if (DigitRange.isValidDigit(styleLevel)) {
                addStylePair(result, style, normalStyle, styleLevel);
            }
        }
    }

    /**
     * Registers both the raw and the normalized name under the same level, so a lookup by either
     * form matches.
     */
    private static void addStylePair(TocContext result, String style, String normalStyle, int level) {
        addStyleLevel(result, style, level);
        addStyleLevel(result, normalStyle, level);
    }

    /**
     * An empty or null name, such as a missing normalized form, is skipped. An existing key is
     * kept, so the first mapping of a name wins over later ones.
     */
    private static void addStyleLevel(TocContext result, String name, int level) {
        if (StringFormatter.isNullOrEmpty(name)) {
            return;
        }

        if (!result.getStyleLevels().containsKey(name)) {
            result.getStyleLevels().add(name, level);
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getLevelForCustomStyle(Paragraph paragraph, Style style) {
        int level = -1;

        if (getUseParagraphOutlineLevel()) {
            level = HeadingLevelResolver.getHeadingLevel(paragraph);
            if (!DigitRange.isValidDigit(level)) {
                return -1;
            }
        }

        level = state.getStyleLevels().get(style.getName());

        // CounterMap.isMissing tells a real mapped level apart from the value get returns for an
        // absent key.
        if (!CounterMap.isMissing(level)) {
            return level;
        }

        for (String styleName : style.getParentStyleNames()) {
            level = state.getStyleLevels().get(styleName);

            if (!CounterMap.isMissing(level)) {
                return level;
            }
        }

        return -1;
    }

    /**
     * Fixed answers given to the entry finder through TocFieldParams: tables are not skipped, and
     * RD fields are included.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean getSkipTables() {
        return false;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean getIncludeRefDocFields() {
        return true;
    }


    @Override
    final int getKind() {
        return 2;
    }

    /**
     * Bookmarks are removed before the update scope opens, so stale _Toc bookmarks from the old
     * result are gone before new ones are generated. A non-null result from tryBuildResult is
     * error text and returns straight away, so the trailing-paragraph merge runs only on the
     * success path. The merge also runs only after the update scope has been disposed.
     */
    @Override
    final FieldTask createResult() throws Exception {
        removeDuplicateBookmarks();

        Releasable scope = this.getUpdateContext().beginUpdate();
        try {
            FieldTask result = tryBuildResult();
            if (result != null) {
                return result;
            }
        } finally {
            scope.dispose();
        }

        if (needsTrailingCleanup)
            mergeTrailingParagraph();

        // The entries were already written into the document in place, so success reports no
        // separate result to apply.
        return new NoChangeResult(this);
    }

    private FieldTask tryBuildResult() throws Exception {
        // Disposing this scope clears state, so everything between here and the finally block can
        // read the parsed ranges and style map.
        Releasable scope = buildTocContext(this);
        try {
            DocumentBuilder builder = DocumentBuilderUtil.createBuilder(this);

            // Captured before any insertion, so it reflects whether the field already had a
            // result.
            boolean hadResultCore = !this.getStart().isEmptyRange();

            if (state.isInvalid()) {
                return new FieldTextWriter2(this, "Error! Not a valid heading level range.");
            }

            HeadingLevelResolver headingResolver = new HeadingLevelResolver(this);
            int lastParaLevel = headingResolver.resolveHeadingLevel(this.getEnd().getParentParagraph());

            // A trailing paragraph is added only when the field spans several paragraphs, the
            // paragraph holding the field end resolves to a level inside the heading range, and
            // there was no earlier result.
            if (this.getStart().getParentParagraph() != this.getEnd().getParentParagraph() && this.getHeadingLevelRangeParsed().contains(lastParaLevel) && !hadResultCore) {
                insertTrailingParagraph(builder);
            }

            ArrayList<FieldInfo3> entries = FieldInfoFinder.findEntries(this.getStart().getOwnerDocument(), this);
            if (entries.size() == 0) {
                return new FieldTextWriter2(this, getNoEntriesMessage());
            }

            // List labels and page layout are updated before any entry is inserted, in this order,
            // so the entry text and page numbers read from them.
            getUpdater().run(new ListLabelUpdater(this.getStart().getOwnerDocument()));
            getUpdater().run(new PageLayoutUpdater(this.getStart().getOwnerDocument()), 3);

            // insertEntries returns false when no entry could take a bookmark, which is reported
            // the same way as finding no entries.
            if (!insertEntries(builder, entries)) {
                return new FieldTextWriter2(this, getNoEntriesMessage());
            }

            // Null tells createResult that the result was built in place.
            return null;
        } finally {
            scope.dispose();
        }
    }

    @Override
    final void removeStyleTags()
    {
        // Every node in the result range is visited; nodes that are not Inline give null from
        // asType and are skipped.
        for (Node node : this.getRange(1)) {
            Inline inline = MapUtil.asType(node, Inline.class);
            if (inline == null) {
                continue;
            }

            // Drop run property 50 from inlines that use style identifier 85.
            if (inline.getFont().getStyleIdentifier() == 85) {
                inline.getRunPr().remove(50);
            }
        }
    }

    /**
     * Collects the SEQ (0x0C), PAGEREF (0x25) and HYPERLINK (0x58) fields in the current result
     * and deletes the bookmark each one names. Empty names are skipped, and the name set's add
     * result gates each lookup. A name with no matching bookmark is ignored.
     */
    private void removeDuplicateBookmarks() throws Exception {
        ArrayList<Field> fields = FieldVisitor.collect(this.getRange(1), true, 0x25, 0x58, 0x0C);
        if (fields.size() == 0) {
            return;
        }

        ObjectSet nameSet = new ObjectSet(fields.size());

        for (Field field : fields) {
            String fieldBookmarkName = getFieldBookmarkName(field);

            if (!StringFormatter.isNullOrEmpty(fieldBookmarkName) && nameSet.add(fieldBookmarkName)) {
                Bookmark bookmark = getUpdater().findBookmark(fieldBookmarkName);
                if (bookmark != null) {
                    bookmark.remove();
                }
            }
        }
    }

    /**
     * The three cases match the three type codes collected in removeDuplicateBookmarks; any other
     * field type throws IllegalArgumentException.
     */
    private static String getFieldBookmarkName(Field field) {
        switch (field.getType()) {
            case 12:
                return ((FieldSeq) field).getBookmarkName();

            case 37:
                return ((FieldPageRef) field).getBookmarkName();

            case 88:
                return ((FieldHyperlink) field).getSubAddress();

            default:
                throw new java.lang.IllegalArgumentException();
        }
    }

    /**
     * Tries every entry even after one fails. The result is true if at least one entry was
     * inserted. The existing names are read once, so names generated during this loop are not
     * added to the array.
     */
    private boolean insertEntries(DocumentBuilder builder, ArrayList<FieldInfo3> entries) throws Exception {
        String[] existingBookmarks = getBookmarkNames();
        ArrayUtil2.sort(existingBookmarks);

        boolean result = false;
        for (FieldInfo3 entry : entries) {
            result |= insertEntry(builder, existingBookmarks, entry);
        }

        return result;
    }

    private String[] getBookmarkNames() {
        // Names come from the document's nodes of the two requested type codes, each read through
        // NamedValue2.
        NodeCollection bookmarks = this.getStart().getDocument().collectNodes(new int[]{9, 10}, true);

        String[] result = new String[bookmarks.getCount()];
        for (int i = 0; i < bookmarks.getCount(); i++) {
            result[i] = ((NamedValue2) bookmarks.get(i)).getName();
        }

        return result;
    }

    /**
     * Steps run in a fixed order. The bookmark is placed on the entry first, because its name is
     * needed by the hyperlink, SEQ and PAGEREF codes. Next come the entry style and the hyperlink,
     * with the label rendered before fieldEndNode, and then the separator and page text. A null
     * label range means the entry cannot be linked, and it is skipped with false.
     */
    private boolean insertEntry(DocumentBuilder builder, String[] existingBookmarks, FieldInfo3 entry) throws Exception {
        String bookmarkName = generateBookmarkName(existingBookmarks);
        DocumentRange labelRange = entry.insertBookmark(bookmarkName);
        if (labelRange == null) {
            return false;
        }

        int level = entry.getLevel();
        int style = getTocStyleId(level, isTableOfFigures());

        // The format of the paragraph holding the field end is cloned and reapplied at 346, so
        // that paragraph keeps the formatting it had before the entry style was applied.
        RunProperties savedFormatEnd = (RunProperties) this.getEnd().getParentParagraph().getFormatSnapshot().clone();

        DocumentBuilderUtil.applyEntryStyle(this, builder, style);
        DocumentBuilderUtil.copyStyle(this.getStart().getOwnerDocument(), builder.getCurrentParagraph());
        this.getEnd().getParentParagraph().applyFormat(savedFormatEnd);

        builder.syncCursor();
        // This node anchors both the hyperlink insertion and, when no hyperlink is made, the label
        // rendering. It is therefore removed only at the very end.
        Node currentNode = DocumentBuilderUtil.takeCurrentNode(builder);

        Node fieldEndNode = insertHyperlinkField(entry, currentNode, builder, bookmarkName);

        formatEntry(entry, labelRange, fieldEndNode);

        builder.moveTo(fieldEndNode);
        builder.syncCursor();
        writeEntryText(builder, entry, bookmarkName);

        currentNode.remove();

        return true;
    }

    /**
     * Splits at the node after the field end, or at its parent when there is none, then clears the
     * paragraph and break-font formatting at the new position and copies it into the new
     * paragraph. The flag it sets makes createResult call mergeTrailingParagraph later.
     */
    private void insertTrailingParagraph(DocumentBuilder builder) {
        Node prevNode = this.getEnd().getNextSibling() != null ? this.getEnd().getNextSibling() : this.getEnd().getParentNode();
        builder.moveTo(prevNode);

        RunProperties savedFormatEnd = (RunProperties) builder.getCurrentParagraph().getFormatSnapshot().clone();

        builder.writeln();
        builder.getCurrentParagraph().applyFormat(savedFormatEnd);

        Paragraph newParagraph = builder.getCurrentParagraph();

        builder.moveTo(builder.getCurrentParagraph().getParagraphEnd());

        builder.getParagraphFormat().clearFormatting();
        builder.getCurrentParagraph().getParagraphBreakFont().clearFormatting();

        newParagraph.copyFormatFrom(builder.getCurrentParagraph());

        needsTrailingCleanup = true;
    }

    /**
     * Undoes insertTrailingParagraph once the entries are in. If the next paragraph has children,
     * the break between the two paragraphs is removed. If it is empty, its attributes and format
     * are moved onto the end paragraph and it is deleted. Nothing happens when the end paragraph
     * has no next sibling.
     */
    private void mergeTrailingParagraph() throws Exception {
        Paragraph interimParagraph = this.getEnd().getParentParagraph();
        Node nextNode = interimParagraph.getNextSibling();

        if (nextNode == null) {
            return;
        }

        Paragraph nextParagraph = (Paragraph) interimParagraph.getNextParagraph();

        if (nextParagraph.hasChildNodes()) {
            NodeRangeDeleter.removeBetween(nextParagraph, true, nextParagraph.getFirstChild(), false, 2);
        } else {
            interimParagraph.setParagraphAttrs(nextParagraph.getParagraphAttrs());
            interimParagraph.applyFormat(nextParagraph.getFormatSnapshot());
            nextParagraph.remove();
        }
    }

    /**
     * Only with \h and a bookmarked entry. For the name _Toc12, the field code is HYPERLINK \l
     * "_Toc12" with an empty result, and its end node is returned so the label is rendered inside
     * the link. Otherwise the placeholder node is returned.
     */
    private Node insertHyperlinkField(FieldInfo3 entry, Node currentNode, DocumentBuilder builder, String bookmarkName) {
        if (getInsertHyperlinks() && entry.hasBookmark()) {
            builder.moveTo(currentNode);

            Field field = builder.insertField(StringFormatter.format(" HYPERLINK \\l \"{0}\" ", bookmarkName), "");
            return field.getEnd();
        }

        return currentNode;
    }

    /**
     * Builds the replacement chain applied while copying the label. For a page-number context
     * entry it adds a reference node and uses the TC field that is its parent. Otherwise it uses
     * the entry itself if it is a TC field. The whitespace handler and the level style formatter
     * are always added. The entry's own label range is rendered first without a result visitor,
     * then the bookmarked range with it. finish runs only after both renders.
     */
    private void formatEntry(FieldInfo3 entry, DocumentRange labelRange, Node fieldEndNode) throws Exception {
        ReplacementList replacements = new ReplacementList();

        FieldTC relatedTcField = null;

        PageNumberContext pageNumberCtx = MapUtil.asType(entry, PageNumberContext.class);
        if (pageNumberCtx != null) {
            replacements.add(new ReferenceNode(pageNumberCtx.getDocument(), this.getStart().getDocument(), 0));
            relatedTcField = MapUtil.asType(pageNumberCtx.getParent(), FieldTC.class);
        }

        FieldTC tc = relatedTcField != null ? relatedTcField : MapUtil.asType(entry, FieldTC.class);
        if (tc != null) {
            replacements.add(new FieldTypeNode(tc.getResultRange(), 7));
        }

        // Tabs are kept according to \w, line breaks according to the \x value stored in state,
        // and the level and table-of-figures flag are passed on as well.
        WhitespaceNodeVisitor whitespaceNodeVisitor = new WhitespaceNodeVisitor(getPreserveTabs(), state.getPreserveLineBreaks(), entry.getLevel(), isTableOfFigures());
        replacements.add(whitespaceNodeVisitor);

        EntryStyle formatter = createEntryFormatter(entry);
        replacements.add(formatter);

        DocumentRange entryLabelRange = entry.getLabelRange();
        if (entryLabelRange != null) {
            FieldRenderer.render(entryLabelRange, fieldEndNode, replacements);
        }

        NodeVisitorChain resultVisitor = new NodeVisitorChain();
        // Nested field results get the same entry formatting through NodeCallback. The other two
        // visitors then unwrap nodes of two type codes and nested math.
        resultVisitor.add(new FieldResultUpdater(this, new NodeCallback(formatter)));
        resultVisitor.add(new NodeUnwrapper(28, 27));
        resultVisitor.add(new OfficeMathUnwrapper());

        FieldRenderer.render(labelRange, fieldEndNode, replacements, resultVisitor, new RenderOptions(84));

        whitespaceNodeVisitor.finish();
    }

    private void writeEntryText(DocumentBuilder builder, FieldInfo3 entry, String bookmarkName) throws Exception {
        DocumentBuilderUtil.moveToParagraph(builder, this.getStart().getParentParagraph());

        // The \n range is checked only when \n is present, because the range is parsed only in
        // that case.
        boolean pnOmitted = hasPageNumberOmitLevels() && state.getPageNumberOmitRange().contains(entry.getLevel());

        if (pnOmitted || entry.getOmitPageNumber()) {
            return;
        }

        // Only the first character of \p is used, so \p ... writes a single period; without \p a
        // tab is written. With \s and \d absent, the page part reads like 2-15.
        builder.write(StringUtils.hasText(getEntrySeparator()) ? Character.toString(this.getEntrySeparator().charAt(0)) : ControlChar.TAB);
        if (!StringFormatter.isNullOrEmpty(getPrefixedSequenceIdentifier())) {
            writeSequenceNumber(builder, entry, bookmarkName);
            builder.write(StringUtils.hasText(this.getSequenceSeparator()) ? Character.toString(getSequenceSeparator().charAt(0)) : "-");
        }

        writePageReference(builder, entry, bookmarkName);
        // The name is registered only when a page reference was written, so entries whose number
        // is omitted leave their bookmark unregistered here.
        getUpdater().registerName(bookmarkName);
    }

    /**
     * For the identifier chapter and the bookmark _Toc5, the code is SEQ chapter _Toc5 \* ARABIC
     * with ? as its result until updated, after which the sequence context, if present, is updated
     * for that bookmark. Entries without a bookmark get the plain number from getSequenceValue.
     */
    private void writeSequenceNumber(DocumentBuilder builder, FieldInfo3 entry, String bookmarkName) throws Exception {
        if (entry.hasBookmark()) {
            builder.insertField(StringFormatter.format(" SEQ {0} {1} \\* ARABIC ", getPrefixedSequenceIdentifier(), bookmarkName), "?");

            SequenceNumber sequence = (SequenceNumber) getUpdater().getContext().get(SequenceNumber.class);
            if (sequence != null) {
                sequence.updateSequence(bookmarkName);
            }
        } else {
            builder.write(Integer.toString(entry.getSequenceValue(getPrefixedSequenceIdentifier())));
        }
    }

    private static void writePageReference(DocumentBuilder builder, FieldInfo3 entry, String bookmarkName) throws Exception {
        if (entry.hasBookmark()) {
            // The ? result is a placeholder until the PAGEREF is updated, for example by
            // updatePageNumbers.
            builder.insertField(StringFormatter.format(" PAGEREF {0} \\h ", bookmarkName), "?");
        } else {
            builder.write(Integer.toString(entry.getPageNumber()));
        }
    }

    private String getNoEntriesMessage() throws Exception
    {
        // When \b is given but getRangeBookmark finds nothing usable, the message depends on
        // whether the switch holds a name, meaning its range is not a boundary.
        if (isBookmarkRangeSpecified() && getRangeBookmark() == null) {
            FormattedFieldResult value = this.getSwitches().findSwitch("\\b");

            boolean hasBookmarkName = value != null && !value.getCurrentRange().isBoundary();
            return hasBookmarkName ? "Error! Bookmark not defined." : "Error! No bookmark name given.";
        }

        return !isTableOfFigures() ? "No table of contents entries found." : "No table of figures entries found.";
    }

    /**
     * Uses the level-based style with false for the caption flag, unlike insertEntry, which passes
     * isTableOfFigures. The hyperlink formatter is chosen under the same condition as
     * insertHyperlinkField.
     */
    private EntryStyle createEntryFormatter(FieldInfo3 entry) {
        int style = getTocStyleId(entry.getLevel(), false);
        return getInsertHyperlinks() && entry.hasBookmark()
                ? new HyperlinkEntryStyle(style, this.getStart().getDocument().getStyles())
                : new InlinePropertyCopier(style, this.getStart().getDocument().getStyles());
    }

    private String generateBookmarkName(String[] existingBookmarks) {
        String result;

        // Asks the document for ids until the name is not in the existing list. If _Toc3 exists
        // and the ids come back as 3 and then 4, the result is _Toc4.
        do {
            result = StringFormatter.format("_Toc{0}", this.getStart().getOwnerDocument().nextBookmarkId());
        } while (ArrayUtil.indexOf(existingBookmarks, result) >= 0);

        return result;
    }

    /**
     * The caption style wins over any level. Levels 1 to 9 map to TOC_1 to TOC_9, and any other
     * level, such as 0 or 10, falls back to TOC_1.
     */
    static int getTocStyleId(int level, boolean useCaptionStyle) {
        if (useCaptionStyle) {
            return StyleIdentifier.TABLE_OF_FIGURES;
        }

        switch (level) {
            case 1:
                return StyleIdentifier.TOC_1;
            case 2:
                return StyleIdentifier.TOC_2;
            case 3:
                return StyleIdentifier.TOC_3;
            case 4:
                return StyleIdentifier.TOC_4;
            case 5:
                return StyleIdentifier.TOC_5;
            case 6:
                return StyleIdentifier.TOC_6;
            case 7:
                return StyleIdentifier.TOC_7;
            case 8:
                return StyleIdentifier.TOC_8;
            case 9:
                return StyleIdentifier.TOC_9;
            default:
                return StyleIdentifier.TOC_1;
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String switchName) {
        // Indexes 0 to 4 give 1, indexes 5 to 15 give 2, and any other index gives 0.
        switch (SWITCH_NAMES.indexOfKeyword(switchName)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return 1;

            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 2;

            default:
                return 0;
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public DigitRange getHeadingLevelRangeParsed() {
        // Reads state, so it is valid only while the TocContext scope is open; the same holds for
        // the next accessor and for getEntryTypeCore.
        return state.getHeadingLevelRange2();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public DigitRange getTocEntryLevelRange() {
        return state.getEntryLevelRange2();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean getIncludeTocEntryFields() {
        // True whenever \f is present, with or without a value.
        return getSwitches().containsName("\\f");
    }


    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getEntryTypeCore() {
        return state.getEntryTypeCore();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isHeadingLevelRangeSpecified() {
        return getSwitches().containsName("\\o");
    }

    private boolean hasPageNumberOmitLevels()
    {
        return getSwitches().containsName("\\n");
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isEntryLevelRangeSpecified() {
        return getSwitches().containsName("\\l");
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean getAreCustomStylesSpecified() {
        return getSwitches().containsName("\\t");
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isTableOfFigures() {
        // Either \a or \c makes this a table of figures, which switches the entry style to the
        // caption style and changes the no-entries message.
        return getSwitches().containsName("\\a") || getSwitches().containsName("\\c");
    }

    public String getBookmarkName()
    {
        return this.getSwitches().getSwitchValue("\\b", false);
    }

    public void setBookmarkName(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\b", value);
    }

    @Override
    public String getTableOfFiguresLabel() {
        return this.getSwitches().getSwitchValue("\\c", false);
    }

    public void setTableOfFiguresLabel(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\c", value);
    }

    @Override
    public String getCaptionlessTableOfFiguresLabel() {
        return this.getSwitches().getSwitchValue("\\a", false);
    }

    public void setCaptionlessTableOfFiguresLabel(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\a", value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isBookmarkRangeSpecified() {
        return getSwitches().containsName("\\b");
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Bookmark getRangeBookmark() throws Exception {
        // Returns null when \b has no value or names no bookmark. A bookmark whose start or end
        // has no ancestor of type code 3 is also rejected as null.
        Document document = this.getStart().getOwnerDocument();

        Bookmark bookmark = null;
        if (getBookmarkName() != null) {
            bookmark = document.getRange().getBookmarks().get(getBookmarkName());
        }

        if (bookmark != null && (bookmark.getBookmarkStart().getAncestor(3) == null || bookmark.getBookmarkEnd().getAncestor(3) == null)) {
            bookmark = null;
        }

        return bookmark;
    }

    public String getSequenceSeparator() {
        return this.getSwitches().getSwitchValue("\\d", false);
    }

    public void setSequenceSeparator(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\d", value);
    }

    public String getEntryIdentifier() {
        return this.getSwitches().getSwitchValue("\\f", false);
    }

    public void setEntryIdentifier(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\f", value);
    }

    public boolean getInsertHyperlinks() {
        return this.getSwitches().containsName("\\h");
    }

    public void setInsertHyperlinks(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\h", value);
    }

    public String getEntryLevelRange() {
        return this.getSwitches().getSwitchValue("\\l", false);
    }

    public void setEntryLevelRange(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\l", value);
    }

    public String getPageNumberOmittingLevelRange() {
        return this.getSwitches().getSwitchValue("\\n", false);
    }

    public void setPageNumberOmittingLevelRange(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\n", value);
    }

    public String getHeadingLevelRange() {
        return this.getSwitches().getSwitchValue("\\o", false);
    }

    public void setHeadingLevelRange(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\o", value);
    }

    public String getEntrySeparator() {
        return this.getSwitches().getSwitchValue("\\p", false);
    }

    public void setEntrySeparator(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\p", value);
    }

    public String getPrefixedSequenceIdentifier() {
        return this.getSwitches().getSwitchValue("\\s", false);
    }

    public void setPrefixedSequenceIdentifier(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\s", value);
    }

    public String getCustomStyles() {
        return this.getSwitches().getSwitchValue("\\t", false);
    }

    public void setCustomStyles(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\t", value);
    }

    @Override
    public boolean getUseParagraphOutlineLevel() {
        return this.getSwitches().containsName("\\u");
    }

    public void setUseParagraphOutlineLevel(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\u", value);
    }

    public boolean getPreserveTabs() {
        return this.getSwitches().containsName("\\w");
    }

    public void setPreserveTabs(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\w", value);
    }

    public boolean getPreserveLineBreaks() {
        return this.getSwitches().containsName("\\x");
    }

    public void setPreserveLineBreaks(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\x", value);
    }

    public boolean getHideInWebLayout() {
        return this.getSwitches().containsName("\\z");
    }

    public void setHideInWebLayout(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\z", value);
    }


    /**
     * Holds the parsed switch data for one build. Its constructor writes itself into owner.state
     * and dispose sets that field back to null. A second context built for the same field
     * therefore replaces the first, and disposing either one clears state.
     */
    final static class TocContext implements Releasable {
        private DigitRange headingLevelRange;
        private DigitRange entryLevelRange;
        private DigitRange pageNumberOmitRange;
        private boolean invalid;
        private int entryType;
        private boolean preserveLineBreaks;
        private CounterMap styleLevels;

        private FieldToc owner;


        TocContext(FieldToc fieldToc) {
            owner = fieldToc;

            headingLevelRange = new DigitRange();
            entryLevelRange = new DigitRange();
            pageNumberOmitRange = new DigitRange();
            // Maps style names to TOC levels; filled by addStyleLevel and read by
            // getLevelForCustomStyle.
            styleLevels = new CounterMap(false);

            fieldToc.state = this;
        }

        final DigitRange getHeadingLevelRange2() {
            return headingLevelRange;
        }

        final DigitRange getEntryLevelRange2() {
            return entryLevelRange;
        }

        final DigitRange getPageNumberOmitRange() {
            return pageNumberOmitRange;
        }


        final boolean isInvalid() {
            return invalid;
        }

        final void setInvalid(boolean value) {
            invalid = value;
        }

        final int getEntryTypeCore() {
            return entryType;
        }

        final void setEntryType(int value) {
            entryType = value;
        }

        final boolean getPreserveLineBreaks() {
            return preserveLineBreaks;
        }

        final void setPreserveLineBreaks(boolean value) {
            preserveLineBreaks = value;
        }

        final CounterMap getStyleLevels() {
            return styleLevels;
        }


        @Override
        public final void dispose() {
            owner.state = null;
        }
    }

    /**
     * Adapts the entry formatter to a node visitor, passing each node as both node arguments, with
     * false and null for the other two.
     */
    final static class NodeCallback implements NodeVisitor7 {
        public NodeCallback(EntryStyle processor) {
            this.processor = processor;
        }


        private EntryStyle processor;

        @Override
        public final void visit(Node node) throws Exception {
            processor.processNode(node, node, false, null);
        }
    }


    /**
     * Collects nodes of type code 35 that are top-level math and flattens each one.
     */
    final static class OfficeMathUnwrapper extends NodeCollector {
        OfficeMathUnwrapper() {
            super(35);
        }


        @Override
        protected final void collectNode(Node node, Node stopAt) {
            OfficeMath math = (OfficeMath) node;
            if (!math.isTopLevel()) {
                return;
            }

            super.collectNode(node, stopAt);
        }

        @Override
        protected final void processNode(Node node) {
            OfficeMath math = (OfficeMath) node;
            unwrapNested(math);
        }

        /**
         * If the math node wraps runs, all of its descendant nodes of type code 21 are copied into
         * an array before removeAllChildren and then re-appended as direct children. Otherwise the
         * method recurses into each direct child math node.
         */
        private static void unwrapNested(OfficeMath math) {
            if (math.isRunWrapper(new Run(math.getDocument()))) {
                Node[] runs = math.getChildNodes(21, true).toArray();
                math.removeAllChildren();

                for (Node run : runs) {
                    math.appendChild(run);
                }
            } else {
                for (Node child : (Iterable<Node>) math.getChildNodes(35, false)) {
                    unwrapNested((OfficeMath) child);
                }
            }
        }
    }
}
