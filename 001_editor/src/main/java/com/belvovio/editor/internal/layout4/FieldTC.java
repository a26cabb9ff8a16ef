/*
 * Models an entry field whose first argument is the entry text and whose \l switch sets a level,
 * answering FieldInfo3 queries about it. initialize caches three facts from the switches: whether
 * the text is non-empty, the text's document range and the level. getParagraph and insertBookmark
 * work from that cached range through getValidResult, while several FieldInfo3 members are not
 * supported and throw IllegalStateException.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.ArgumentList;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public final class FieldTC extends Field implements FieldInfo3, SwitchTypeProvider {
    private DocumentRange result;
    private int level;
    private boolean hasText;
    private static final KeywordTable switchNames = new KeywordTable("\\n", "\\f", "\\l");

    @Override
    final void initialize(FieldStart start, FieldSeparator sep, FieldEnd end) {
        // The cache is filled only here; the setters below do not call refreshState, so level and
        // result keep the values read at initialization.
        super.initialize(start, sep, end);
        refreshState();
    }

    private void refreshState() {
        FormattedFieldResult res = getSwitches().getNameAt(0);
        this.hasText = res != null && res.getFormattedText(true).length() > 0;
        this.result = getSwitches().getRangeAt(0);
        // Level defaults to 1 and is replaced only when the \l switch is present and its integer
        // at index 1 passes DigitRange.isValidDigit.
        this.level = 1;
        if (isEntryLevelSet()) {
            int lvl = getLevelArgument().getIntArgument(1);
            if (DigitRange.isValidDigit(lvl)) {
                this.level = lvl;
            }
        }
    }

    /**
     * Places a node immediately before or after a reference node under the reference's parent.
     */
    private static void insertNodeAt(Node insertNode, Node refNode, boolean isAfter) {
        if (isAfter) {
            refNode.getParentNode().insertAfter(insertNode, refNode);
        } else {
            refNode.getParentNode().insertBefore(insertNode, refNode);
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getSwitchType(String swtch) {
        switch (switchNames.indexOf(swtch)) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    final DocumentRange getResultRange() {
        return this.result;
    }

    public final String getText() {
        return getSwitches().getNameAt(0);
    }

    public final void setText(String value) throws Exception {
        getSwitches().setArgument(0, value);
    }

    public final String getTypeIdentifier() {
        return getSwitches().getSwitchValue("\\f", false);
    }

    public final void setTypeIdentifier(String value) throws Exception {
        getSwitches().setSwitchValue("\\f", value);
    }

    public final String getEntryLevel() {
        return getSwitches().getSwitchValue("\\l", false);
    }

    public final void setEntryLevel(String value) throws Exception {
        getSwitches().setSwitchValue("\\l", value);
    }

    private boolean isEntryLevelSet() {
        return getSwitches().containsName("\\l");
    }

    private ArgumentList getLevelArgument() {
        return getSwitches().getAllSwitchValues("\\l");
    }

    @Override
    public final boolean getOmitPageNumber() {
        return getSwitches().containsName("\\n");
    }

    public final void setOmitPageNumber(boolean value) throws Exception {
        getSwitches().setSwitch("\\n", value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final Paragraph getParagraph() {
        DocumentRange range = getValidResult();
        if (range == null) {
            return null;
        }
        return (Paragraph) range.getStart().getNode().getAncestor(8);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final DocumentRange insertBookmark(String name) {
        DocumentRange range = getValidResult();
        if (range == null) {
            return null;
        }
        BookmarkStart bookmarkStart = new BookmarkStart(getStart().getOwnerDocument(), name);
        // The start marker goes after its node only when the range start is positioned after it;
        // the end marker goes after its node unless the range end sits at that node's start, in
        // which case it goes before.
        insertNodeAt(bookmarkStart, range.getStart().getNode(), range.getStart().isAfter());
        BookmarkEnd end = new BookmarkEnd(getStart().getOwnerDocument(), name);
        insertNodeAt(end, range.getEnd().getNode(), !range.getEnd().isAtNodeStart());
        return Bookmark.create(bookmarkStart, end);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getLevel() {
        return this.level;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final String getDocumentOutlineTitle() {
        // Not supported by this field type; this method, getSequenceValue and getPageNumber throw
        // IllegalStateException, so callers must not use them here.
        throw new IllegalStateException();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final DocumentRange getLabelRange() {
        return null;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final boolean isInFieldCode() {
        return false;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final boolean hasBookmark() {
        return true;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getSequenceValue(String seqName) {
        throw new IllegalStateException();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getPageNumber() {
        throw new IllegalStateException();
    }

    /**
     * Returns null when the field had no text or the cached range is empty; otherwise every call
     * from getParagraph or insertBookmark runs removeRunContent on that shared range before
     * returning it.
     */
    private DocumentRange getValidResult() {
        if (!this.hasText || this.result.isEmpty()) {
            return null;
        }
        this.result.removeRunContent();
        return this.result;
    }
}
