/*
 * Renders a field that refers to a named bookmark. Depending on the switches, the result is the
 * bookmark's content through MergeFieldRenderer, the list number of the paragraph the bookmark
 * marks in one of three forms, or just the word above or below. All options live in the field's
 * switch collection, and createResult, evaluateResult and resolveBookmarkSource read them again on
 * each call. The number modes get a list state from list fields or the paragraph's own label and
 * format it with ListLabelFormatter, optionally through DelimiterFilter. Each number path then
 * strips one trailing dot, and an empty result becomes "0".
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;

import java.util.ArrayList;
import java.util.Iterator;

public class FieldRef extends Field implements MergeField, SwitchTypeProvider {
    /**
     * Index order here sets the cases in getSwitchType. Only \d is read as a value, through
     * getSwitchValue; the others are presence flags.
     */
    private static final KeywordTable switchNames = new KeywordTable("\\f", "\\h", "\\n", "\\p", "\\r", "\\t", "\\w", "\\d");
    /**
     * Returns 0 when \p is set and none of \n, \r or \w is, since that mode yields above or below
     * rather than bookmark content. Otherwise it passes the bookmark name and the paragraph-number
     * flag to MergeFieldRenderer.
     */
    @Override
    final int evaluateResult() throws Exception {
        boolean useParaNumberMode = hasParagraphNumber();
        if (!useParaNumberMode && getInsertRelativePosition()) {
            return 0;
        }
        return MergeFieldRenderer.evaluateBookmarkReference(this, getBookmarkName(), useParaNumberMode);
    }

    /**
     * Precedence is: a missing or empty name, then an unknown bookmark, both as error text; then
     * \n, \r and \w in that order; then \p alone; and last the bookmark's content. So with \n and
     * \w both set only \n applies. When \p is combined with a number switch, it is appended by
     * createResultWithPosition rather than giving its own result.
     */
    @Override
    final FieldTask createResult() throws Exception {
        if (!StringUtils.isNotNullOrEmpty(getBookmarkName())) {
            return new FieldTextWriter2(this, "Error! No bookmark name given.");
        }
        // The lookup uses the bookmarks of the owner document's whole range, by name.
        Bookmark bookmark = getStart().getOwnerDocument().getRange().getBookmarks().get(getBookmarkName());
        if (bookmark == null) {
            return new FieldTextWriter2(this, "Error! Reference source not found.");
        }
        // This is null in every number or position mode and is used only by the final content
        // branch. It must keep the same branch order as below.
        DocumentRange bookmarkSource = resolveBookmarkSource(bookmark);
        // The renderer reports through this holder whether it found field-ref segments; the value
        // is read only after the call returns.
        RefBoolean refHasFieldRefSegments = new RefBoolean(false);
        Paragraph paragraph = MergeFieldRenderer.findTargetParagraph(this, bookmark, hasParagraphNumber(), refHasFieldRefSegments);
        boolean hasFieldRefSegments = refHasFieldRefSegments.get();
        if (getInsertParagraphNumber()) {
            return createResultWithPosition(bookmark, formatNumber(bookmark, paragraph, getSuppressNonDelimiters()));
        }
        // The field's own paragraph is the reference point against which shared leading list
        // levels are counted.
        if (getInsertParagraphNumberInRelativeContext()) {
            return createResultWithPosition(
                    bookmark,
                    formatParagraphNumberFrom(bookmark, paragraph, getStart().getParentParagraph(), getSuppressNonDelimiters(), getNumberSeparator()));
        }
        if (getInsertParagraphNumberInFullContext()) {
            return createResultWithPosition(
                    bookmark,
                    formatListText(bookmark, paragraph, getSuppressNonDelimiters(), getNumberSeparator()));
        }
        if (getInsertRelativePosition()) {
            // Node.precedes compares document order: a bookmark starting before the field gives
            // "above", otherwise "below".
            String relativePosition = Node.precedes(bookmark.getBookmarkStart(), getStart()) ? "above" : "below";
            return new FieldInstruction2(this, relativePosition);
        }
        return MergeFieldRenderer.buildReferenceResult(this, bookmark, bookmarkSource, paragraph, hasFieldRefSegments, getIncludeNoteOrComment());
    }

    /**
     * Mirrors the branch order of createResult, so only the content branch receives the bookmark's
     * range.
     */
    private DocumentRange resolveBookmarkSource(Bookmark bookmark) throws Exception {
        if (getInsertParagraphNumber()) {
            return null;
        }
        if (getInsertParagraphNumberInRelativeContext()) {
            return null;
        }
        if (getInsertParagraphNumberInFullContext()) {
            return null;
        }
        if (getInsertRelativePosition()) {
            return null;
        }
        return bookmark.getRange();
    }

    /**
     * The flags \f through \w map to 1 and \d maps to 2. Any name that is not in switchNames falls
     * to the default 0.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String switchName) {
        switch (switchNames.indexOf(switchName)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return 1;
            case 7:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * The merge name is the bookmark name, so merge lookups and bookmark lookups use the same
     * string.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getMergeFieldName() {
        return getBookmarkName();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean canWorkAsMergeField() {
        return true;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isMergeValueRequired() {
        return true;
    }

    /**
     * The bookmark name is positional argument 0, the slot that setBookmarkName also writes.
     */
    public String getBookmarkName() {
        return this.getSwitches().getNameAt(0);
    }

    public void setBookmarkName(String value) throws Exception {
        this.getSwitches().setArgument(0, value);
    }

    public String getNumberSeparator() {
        return this.getSwitches().getSwitchValue("\\d", false);
    }

    public void setNumberSeparator(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\d", value);
    }

    public boolean getIncludeNoteOrComment() {
        return this.getSwitches().containsName("\\f");
    }

    public void setIncludeNoteOrComment(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\f", value);
    }

    /**
     * \p is not counted here, which is how evaluateResult tells position-only fields apart.
     */
    private boolean hasParagraphNumber() {
        return getInsertParagraphNumber()
                || getInsertParagraphNumberInRelativeContext()
                || getInsertParagraphNumberInFullContext();
    }

    public boolean getInsertHyperlink() {
        return this.getSwitches().containsName("\\h");
    }

    public void setInsertHyperlink(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\h", value);
    }

    public boolean getInsertParagraphNumber() {
        return this.getSwitches().containsName("\\n");
    }

    public void setInsertParagraphNumber(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\n", value);
    }

    public boolean getInsertRelativePosition() {
        return this.getSwitches().containsName("\\p");
    }

    public void setInsertRelativePosition(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\p", value);
    }

    public boolean getInsertParagraphNumberInRelativeContext() {
        return this.getSwitches().containsName("\\r");
    }

    public void setInsertParagraphNumberInRelativeContext(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\r", value);
    }

    public boolean getSuppressNonDelimiters() {
        return this.getSwitches().containsName("\\t");
    }

    public void setSuppressNonDelimiters(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\t", value);
    }

    public boolean getInsertParagraphNumberInFullContext() {
        return this.getSwitches().containsName("\\w");
    }

    public void setInsertParagraphNumberInFullContext(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\w", value);
    }

    /**
     * Passes no bookmark, so findListLevel can use only the paragraph's own label and its list
     * fields.
     */
    static String formatParagraphNumber(Paragraph targetParagraph, Paragraph referringParagraph, boolean suppressNonDelimiters, String numberSeparator) throws Exception {
        return formatParagraphNumberFrom(null, targetParagraph, referringParagraph, suppressNonDelimiters, numberSeparator);
    }

    /**
     * Counts how many leading levels the target's list state shares with the nearest matching
     * state at or before the referring paragraph, and passes that count to buildLabel. The
     * full-context form passes 0 instead. With no referring match, the count stays 0.
     */
    private static String formatParagraphNumberFrom(Bookmark sourceBookmark, Paragraph targetParagraph, Paragraph referringParagraph, boolean suppressNonDelimiters, String numberSeparator) throws Exception {
        ListNumberState targetLevel = findListLevel(sourceBookmark, targetParagraph);
        if (targetLevel == null) {
            // With no list state, trimTrailingDot turns null into "0".
            return trimTrailingDot(null);
        }
        ListNumberState referringLevel = findMatchingListLabel(targetLevel, referringParagraph);
        int firstDifferentLevel = 0;
        if (referringLevel != null) {
            // Only the levels above the target's own level are compared. For example, target
            // numbers 2,3,1 at level 2 and referring numbers 2,3,4 with the same formatting check
            // i=0 and i=1, both match, and the count is 2.
            for (int i = 0; i < targetLevel.getLevel(); i++) {
                ListLevel referringLevelFormatting = referringLevel.getListLevelAt(i);
                ListLevel targetLevelFormatting = targetLevel.getListLevelAt(i);
                int referringValue = referringLevel.getNumberAt(i);
                int targetValue = targetLevel.getNumberAt(i);
                // ListLevel objects are compared by identity. Equal numbers under a different
                // ListLevel instance end the shared run.
                if (referringLevelFormatting != targetLevelFormatting || referringValue != targetValue) {
                    break;
                }
                firstDifferentLevel++;
            }
        }
        String label = ListLabelFormatter.buildLabel(targetLevel, firstDifferentLevel,
                getDelimiterFilter(suppressNonDelimiters), numberSeparator);
        return trimTrailingDot(label);
    }

    /**
     * Scans the document in order and keeps the last paragraph whose level-0 ListLevel is the same
     * object as the target's. The result is therefore the closest such state at or before the
     * referring paragraph, or null if none exists.
     */
    private static ListNumberState findMatchingListLabel(ListNumberState targetLevel, Paragraph referringParagraph) {
        ListLevel targetLevelFormatting = targetLevel.getListLevelAt(0);
        ListNumberState result = null;
        // The cast to Paragraph relies on every node from this query being a Paragraph.
        Iterator iterator = referringParagraph.getOwnerDocument().getChildNodes(8, true).iterator();
        while (iterator.hasNext()) {
            Paragraph paragraph = (Paragraph) iterator.next();
            ListNumberState state = getParagraphListInfo(paragraph);

            boolean hasTargetLevelFormatting = (state != null && state.getListLevelAt(0) == targetLevelFormatting);
            if (hasTargetLevelFormatting) {
                result = state;
            }
            // This check comes after the match test, so the referring paragraph itself can be the
            // result. If that paragraph is never reached, the scan runs to the end of the
            // document.
            if (paragraph == referringParagraph) {
                break;
            }
        }
        return result;
    }

    static String formatNumberOnly(Paragraph targetParagraph, boolean suppressNonDelimiters) throws Exception {
        return formatNumber(null, targetParagraph, suppressNonDelimiters);
    }

    /**
     * Builds the full label of the target level; a missing list state comes back from
     * trimTrailingDot as "0".
     */
    private static String formatNumber(Bookmark sourceBookmark, Paragraph targetParagraph, boolean suppressNonDelimiters) throws Exception {
        String result = formatRawNumber(sourceBookmark, targetParagraph, suppressNonDelimiters);
        return trimTrailingDot(result);
    }

    /**
     * Strips the literal text that the level's number format puts around its control characters. A
     * paragraph with no list label yields "0".
     */
    static String getListLabelText(Paragraph targetParagraph) {
        if (!targetParagraph.hasListLabel()) {
            return trimTrailingDot("");
        }
        ListLabel listLabel = targetParagraph.getListLabel();
        String nameFormat = listLabel.getRevisionListLevel().getNumberFormat();
        int listLabelOffset = -1;
        int listLabelTrailingCharCount = -1;
        // Records the first control character's index and how many characters follow the last one.
        // For a 5-character format with control characters at indexes 1 and 3, the offset is 1 and
        // the trailing count is 5-3-1=1. With no control characters both stay -1 and the text is
        // left unchanged.
        for (int i = 0; i < nameFormat.length(); i++) {
            char formatChar = nameFormat.charAt(i);
            if (ListLevel.isControlChar(formatChar)) {
                listLabelOffset = listLabelOffset != -1 ? listLabelOffset : i;
                listLabelTrailingCharCount = nameFormat.length() - i - 1;
            }
        }
        String listLabelText = listLabel.getRevisionLabelText();
        // Removes as many leading characters from the label text as the format has before its
        // first control character. This relies on the label carrying the same literal prefix and
        // suffix lengths as the format.
        if (listLabelOffset > 0) {
            listLabelText = StringFormatter.remove(listLabelText, 0, listLabelOffset);
        }
        if (listLabelTrailingCharCount > 0) {
            listLabelText = StringUtils.truncate(listLabelText, listLabelText.length() - listLabelTrailingCharCount);
        }
        return trimTrailingDot(listLabelText);
    }

    static String formatNumberWithText(Paragraph targetParagraph, boolean suppressNonDelimiters, String numberSeparator) throws Exception {
        return formatListText((Bookmark) null, targetParagraph, suppressNonDelimiters, numberSeparator);
    }

    /**
     * Full context passes 0 as the shared-level count, so no leading levels are treated as shared.
     */
    private static String formatListText(Bookmark sourceBookmark, Paragraph targetParagraph, boolean suppressNonDelimiters, String numberSeparator) throws Exception {
        String result;
        ListNumberState targetLevel = findListLevel(sourceBookmark, targetParagraph);
        if (targetLevel == null) {
            result = null;
        } else {
            TextScanner delimiterFilter = getDelimiterFilter(suppressNonDelimiters);
            result = ListLabelFormatter.buildLabel(targetLevel, 0, delimiterFilter, numberSeparator);
        }
        return trimTrailingDot(result);
    }

    /**
     * With \t the shared DelimiterFilter is passed to the formatter; without it, null is passed.
     */
    private static TextScanner getDelimiterFilter(boolean suppressNonDelimiters) {
        if (suppressNonDelimiters) {
            return DelimiterFilter.INSTANCE;
        }
        return null;
    }

    /**
     * When \p is also set, appends a space and above or below after the formatted number. For
     * example, "3" with the bookmark before the field becomes "3 above".
     */
    private FieldInstruction2 createResultWithPosition(Bookmark bookmark, String result) {
        StringBuilder sb;
        if (getInsertRelativePosition()) {
            String relativePosition = Node.precedes(bookmark.getBookmarkStart(), getStart()) ? "above" : "below";
            // The capacity is the exact final length: result, relative word, and one space.
            sb = new StringBuilder(result.length() + relativePosition.length() + 1);
            MapUtil.append(sb, result);
            sb.append(' ');
            MapUtil.append(sb, relativePosition);
            result = sb.toString();
        }
        return new FieldInstruction2(this, result);
    }

    /**
     * Removes at most one trailing dot, so "1.2." becomes "1.2" and "1.." becomes "1.". Null or
     * empty input returns "0".
     */
    private static String trimTrailingDot(String text) {
        if (!StringUtils.isNotNullOrEmpty(text)) {
            return "0";
        }
        if (text.charAt(text.length() - 1) == '.') {
            return StringFormatter.remove(text, text.length() - 1, 1);
        }
        return text;
    }

    /**
     * Prefers the first list field in the paragraph over the paragraph's own label counter.
     */
    private static ListNumberState getParagraphListInfo(Paragraph paragraph) {
        if (getFieldListInfo(paragraph) != null) {
            return getFieldListInfo(paragraph);
        }
        return paragraph.getListLabel().getRevisionLabelCounter();
    }

    /**
     * Returns null when no list state is found, leaving the "0" substitution to the caller.
     */
    private static String formatRawNumber(Bookmark bookmark, Paragraph targetParagraph, boolean suppressNonDelimiters) throws Exception {
        ListNumberState targetLevel = findListLevel(bookmark, targetParagraph);
        if (targetLevel == null) {
            return null;
        }
        TextScanner delimiterFilter = getDelimiterFilter(suppressNonDelimiters);
        return ListLabelFormatter.buildFullLabel(targetLevel, delimiterFilter);
    }

    // Prefers a list field holding the bookmark start, then the paragraph's own label,
    // then a list field inside the bookmark, and finally the paragraph's first list field.
    private static ListNumberState findListLevel(Bookmark bookmark, Paragraph paragraph) throws Exception {
        // With a null bookmark both bookmark-based lookups return null, so only the label and then
        // the first field remain.
        ArrayList<Field> fields = getListFields(paragraph);
        ListNumberState targetLevel = toListInfo(findFieldByBookmarkStart(bookmark, fields));
        if (targetLevel == null) {
            targetLevel = paragraph.getListLabel().getRevisionLabelCounter();
        }
        if (targetLevel == null) {
            targetLevel = toListInfo(findFieldByStart(bookmark, fields));
        }
        if (targetLevel != null) {
            return targetLevel;
        }
        return toListInfo(firstOrNull(fields));
    }

    /**
     * A null-safe wrapper, so each lookup in findListLevel can feed it directly.
     */
    private static ListNumberState toListInfo(Field field) {
        if (field == null) {
            return null;
        }
        return FieldRunBuilder.getListNumberState(field);
    }

    private static ListNumberState getFieldListInfo(Paragraph paragraph) {
        return toListInfo(findFirstListField(paragraph));
    }

    /**
     * Uses the same collect call as getListFields and keeps the first field, or null when there
     * are none.
     */
    private static Field findFirstListField(Paragraph paragraph) {
        return firstOrNull(FieldVisitor.collect(paragraph, false, 90));
    }

    private static Field firstOrNull(ArrayList<Field> fields) {
        if (fields.size() == 0) {
            return null;
        }
        return fields.get(0);
    }

    /**
     * Returns the first field, in collected order, whose node range contains the bookmark's start
     * node.
     */
    private static Field findFieldByBookmarkStart(Bookmark bookmark, ArrayList<Field> fields) {
        if (fields.size() == 0) {
            return null;
        }
        if (bookmark == null) {
            return null;
        }

        for (Field field : fields) {
            ArrayList<Node> bookmarkStarts = NodeCollector2.collectNodes(field.getNodeRange(), 9);

            if (bookmarkStarts.contains(bookmark.getBookmarkStart())) {
                return field;
            }
        }
        return null;
    }

    /**
     * Returns the first field, in collected order, whose start node lies inside the bookmark's
     * range.
     */
    private static Field findFieldByStart(Bookmark bookmark, ArrayList<Field> fields) throws Exception {
        if (fields.size() == 0) {
            return null;
        }
        if (bookmark == null) {
            return null;
        }

        final ArrayList<Node> fieldStarts = NodeCollector2.collectNodes(bookmark.getRange(), 22);

        for (Field field : fields) {
            if (fieldStarts.contains(field.getStart())) {
                return field;
            }
        }
        return null;
    }

    private static ArrayList<Field> getListFields(Paragraph paragraph) {
        return FieldVisitor.collect(paragraph, false, 90);
    }

    /**
     * A TextScanner whose only real work is isSeparator. Position is ignored, and advance and
     * remaining return their argument unchanged.
     */
    static final class DelimiterFilter implements TextScanner
    {
        static DelimiterFilter INSTANCE;

        private DelimiterFilter()
        {
        }

        @Override
        public final void setPosition(int value)
        {
        }

        @Override
        public final boolean isSeparator(char item)
        {
            return isDelimiterChar(item);
        }

        @Override
        public final int advance(int refDrawnRemainingInThisItem)
        {
            return refDrawnRemainingInThisItem;
        }

        @Override
        public final int remaining(int refDrawnRemainingInThisItem)
        {
            return refDrawnRemainingInThisItem;
        }

        /**
         * Only the listed punctuation counts; letters, digits and spaces never do.
         */
        private static boolean isDelimiterChar(char item)
        {
            switch (item)
            {
                case '(':
                case ')':
                case ',':
                case '-':
                case '.':
                case '/':
                case ':':
                case ';':
                case '[':
                case '\\':
                case ']':
                case '{':
                case '|':
                case '}':
                    return true;
                default:
                    return false;
            }
        }

        /**
         * The single shared instance is created when the class loads; the private constructor
         * leaves this as the only one.
         */
        static
        {
            INSTANCE = new DelimiterFilter();
        }
    }
}
