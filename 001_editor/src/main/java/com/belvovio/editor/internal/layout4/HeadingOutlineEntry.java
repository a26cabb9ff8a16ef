/*
 * Wraps a paragraph and an outline level as a FieldInfo3 entry whose title is the paragraph's list
 * label. insertBookmark and getLabelRange work on that paragraph's document, while page number and
 * sequence value requests throw IllegalStateException, so callers must not use them with this
 * entry.
 */
package com.belvovio.editor.internal.layout4;

final class HeadingOutlineEntry implements FieldInfo3 {

    private Paragraph paragraph;
    private int level;

    HeadingOutlineEntry(Paragraph paragraph, int level) {
        // Validation runs before anything is stored, so a paragraph that fails it never becomes an
        // entry.
        paragraph.validate();
        this.paragraph = paragraph;
        this.level = level;
    }

    @Override
    public final DocumentRange insertBookmark(String name) {
        // Start and end share the name and are appended back to back at the paragraph's end, so
        // the bookmark encloses no content; the returned range is always EMPTY.
        BookmarkStart start = new BookmarkStart(paragraph.getDocumentBase(), name);
        BookmarkEnd end = new BookmarkEnd(paragraph.getDocumentBase(), name);
        paragraph.appendChild(start);
        paragraph.appendChild(end);
        return DocumentRange.EMPTY;
    }

    @Override
    public final int getLevel() {
        return this.level;
    }

    @Override
    public final boolean getOmitPageNumber() {
        return false;
    }

    @Override
    public final Paragraph getParagraph() {
        return this.paragraph;
    }

    @Override
    public final String getDocumentOutlineTitle() {
        return this.buildOutlineTitle();
    }

    @Override
    public final DocumentRange getLabelRange() {
        // The label range starts and ends at one run holding a freshly built title.
        Run run = new Run(this.paragraph.getDocumentBase(), this.buildOutlineTitle());
        return new DocumentRange(run, run);
    }

    // Builds the list label of the paragraph from its list id and list level.
    private String buildOutlineTitle() {
        // List id and level come from paragraph attributes and are unboxed from Integer, so both
        // attributes must be present.
        int listId = (Integer) this.paragraph.fetchParaAttr(1120);
        int levelIdx = (Integer) this.paragraph.fetchParaAttr(1110);
        List list = this.paragraph.getDocument().getLists().findListByMappedId(listId);
        ListNumberState state = new ListNumberState(list);
        ListNumberState counters = state;
        int startLevel = levelIdx;
        List list1 = list;
        ListNumberState listNumberState = state;
        // Counters are advanced to the paragraph's level before the label is built with offset 0
        // and no scanner or text.
        state.advanceToLevel(list1, startLevel, true);
        String text = null;
        TextScanner scanner = null;
        ListNumberState listNumberState1 = counters;
        return ListLabelFormatter.buildLabel(counters, 0, scanner, text);
    }

    @Override
    public final boolean isInFieldCode() {
        return true;
    }

    @Override
    public final boolean hasBookmark() {
        return true;
    }

    @Override
    public final int getSequenceValue(String name) {
        throw new IllegalStateException();
    }

    @Override
    public final int getPageNumber() {
        throw new IllegalStateException();
    }
}
