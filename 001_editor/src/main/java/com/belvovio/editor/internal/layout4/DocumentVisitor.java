package com.belvovio.editor.internal.layout4;

/**
 * An implementation of the GOF Visitor pattern designed to traverse through the document node tree and process
 * individual nodes. One instance of a DocumentVisitor implementation can be passed to the
 * accept{@literal (}DocumentVisitor visitor{@literal )}
 * method of a node in the tree.
 * <p>Each visitor method has an integer return value which indicates whether the visitor wants to continue or stop
 * visitation. The default implementations return 0.</p>
 */
public abstract class DocumentVisitor {
    /**
     * Counts nested lock calls. The visitor is locked while the count is above zero, so each lock
     * needs its own unlock.
     */
    private int lockCount;

    /**
     * Protected, so visitors are created only through subclasses. A subclass overrides the
     * callbacks it needs and inherits 0 from the rest.
     */
    protected DocumentVisitor() {
    }

    /**
     * Called when visiting of the {@link Document} node has started.
     */

    public int visitDocumentStart(Document document) throws Exception {
        // Every callback declares Exception, so overrides may throw checked exceptions and callers
        // of accept must handle them.
        return 0;
    }

    /**
     * Called when visiting of the {@link Document} node has ended.
     */

    public int visitDocumentEnd(Document document) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Section} node has started.
     */

    public int visitSectionStart(Section section) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Section} node has ended.
     */

    public int visitSectionEnd(Section section) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Body} node has started.
     */

    public int visitBodyStart(Body body) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Body} node has ended.
     */

    public int visitBodyEnd(Body body) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link HeaderFooter} node has started.
     */

    public int visitHeaderFooterStart(HeaderFooter headerFooter) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link HeaderFooter} node has ended.
     */

    public int visitHeaderFooterEnd(HeaderFooter headerFooter) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Paragraph} node has started.
     */

    public int visitParagraphStart(Paragraph paragraph) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Paragraph} node has ended.
     */

    public int visitParagraphEnd(Paragraph paragraph) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Table} node has started.
     */

    public int visitTableStart(Table table) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Table} node has ended.
     */

    public int visitTableEnd(Table table) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Row} node has started.
     */

    public int visitRowStart(Row row) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Row} node has ended.
     */

    public int visitRowEnd(Row row) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Cell} node has started.
     */

    public int visitCellStart(Cell cell) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Cell} node has ended.
     */

    public int visitCellEnd(Cell cell) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link Run} node is visited.
     */

    public int visitRun(Run run) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link FieldStart} node is visited.
     */

    public int visitFieldStart(FieldStart fieldStart) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link FieldSeparator} node is visited.
     */

    public int visitFieldSeparator(FieldSeparator fieldSeparator) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link FieldEnd} node is visited.
     */

    public int visitFieldEnd(FieldEnd fieldEnd) throws Exception {
        return 0;
    }

    /**
     * Always true at this level. It is package-private and not final, so only subclasses in this
     * package can change it.
     */
    boolean isAllowed() {
        return true;
    }

    /**
     * Called when a {@link FormField} node is visited.
     */

    public int visitFormField(FormField formField) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link BookmarkStart} node is visited.
     */

    public int visitBookmarkStart(BookmarkStart bookmarkStart) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link BookmarkEnd} node is visited.
     */

    public int visitBookmarkEnd(BookmarkEnd bookmarkEnd) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Footnote} node has started.
     */

    public int visitFootnoteStart(Footnote footnote) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Footnote} node has ended.
     */

    public int visitFootnoteEnd(Footnote footnote) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Comment} node has started.
     */

    public int visitCommentStart(Comment comment) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Comment} node has ended.
     */

    public int visitCommentEnd(Comment comment) throws Exception {
        return 0;
    }

    /**
     * These four overloads are package-private, so subclasses outside this package cannot override
     * them. Like every other callback here, they return 0.
     */
    int visitStartItem(RangeMarkerNode startNode) throws Exception {
        return 0;
    }

    int visitStartItem(IdentifiedNode startNode) throws Exception {
        return 0;
    }

    int visitEndItem(RangeMarkerNode endNode) throws Exception {
        return 0;
    }

    int visitEndItem(IdentifiedNode endNode) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link EditableRangeStart} node is visited.
     */

    public int visitEditableRangeStart(EditableRangeStart editableRangeStart) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link EditableRangeEnd} node is visited.
     */

    public int visitEditableRangeEnd(EditableRangeEnd editableRangeEnd) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Shape} node has started.
     */

    public int visitShapeStart(Shape shape) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link Shape} node has ended.
     */

    public int visitShapeEnd(Shape shape) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link GroupShape} node has started.
     */

    public int visitGroupShapeStart(GroupShape groupShape) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link GroupShape} node has ended.
     */

    public int visitGroupShapeEnd(GroupShape groupShape) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link OfficeMath} node has started.
     */

    public int visitOfficeMathStart(OfficeMath officeMath) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link OfficeMath} node has ended.
     */

    public int visitOfficeMathEnd(OfficeMath officeMath) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link SpecialChar} node is visited.
     */

    public int visitSpecialChar(SpecialChar specialChar) throws Exception {
        return 0;
    }

    /**
     * Called when an {@link AbsolutePositionTab} node is visited.
     */

    public int visitAbsolutePositionTab(AbsolutePositionTab tab) throws Exception {
        // Delegates to visitSpecialChar, so a subclass that overrides only visitSpecialChar also
        // receives absolute position tabs. Overriding this method instead separates tabs from the
        // other special characters.
        return visitSpecialChar(tab);
    }

    /**
     * Called when visiting of the {@link SmartTag} node has started.
     */

    public int visitSmartTagStart(SmartTag smartTag) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link SmartTag} node has ended.
     */

    public int visitSmartTagEnd(SmartTag smartTag) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link StructuredDocumentTag} node has started.
     */

    public int visitStructuredDocumentTagStart(StructuredDocumentTag sdt) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link StructuredDocumentTag} node has ended.
     */

    public int visitStructuredDocumentTagEnd(StructuredDocumentTag sdt) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link GlossaryDocument} node has started.
     */

    public int visitGlossaryDocumentStart(GlossaryDocument glossaryDoc) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link GlossaryDocument} node has ended.
     */

    public int visitGlossaryDocumentEnd(GlossaryDocument glossaryDoc) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link BuildingBlock} node has started.
     */

    public int visitBuildingBlockStart(BuildingBlock block) throws Exception {
        return 0;
    }

    /**
     * Called when visiting of the {@link BuildingBlock} node has ended.
     */

    public int visitBuildingBlockEnd(BuildingBlock block) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link CommentRangeStart} node is visited.
     */

    public int visitCommentRangeStart(CommentRangeStart commentRangeStart) throws Exception {
        return 0;
    }

    /**
     * Called when an {@link CommentRangeEnd} node is visited.
     */

    public int visitCommentRangeEnd(CommentRangeEnd commentRangeEnd) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link SubDocument} node is visited.
     */

    public int visitSubDocument(SubDocument subDocument) throws Exception {
        return 0;
    }

    /**
     * Each call needs one matching unlock before isLocked returns false again. Two locks and one
     * unlock still leave the visitor locked.
     */
    final void lock() {
        lockCount++;
    }

    /**
     * Called when a {@link StructuredDocumentTagRangeStart} node is visited.
     */

    public int visitStructuredDocumentTagRangeStart(StructuredDocumentTagRangeStart sdtRangeStart) throws Exception {
        return 0;
    }

    /**
     * Called when a {@link StructuredDocumentTagRangeEnd} node is visited.
     */

    public int visitStructuredDocumentTagRangeEnd(StructuredDocumentTagRangeEnd sdtRangeEnd) throws Exception {
        return 0;
    }

    /**
     * Decrements only when positive, so an extra unlock leaves the count at zero. It never goes
     * negative, which would hide a later lock.
     */
    final void unlock() {
        if (lockCount > 0) {
            lockCount--;
        }
    }

    /**
     * True while at least one lock is outstanding, for example after lock, lock, unlock.
     */
    final boolean isLocked() {
        if (lockCount > 0) {
            return true;
        } else {
            return false;
        }
    }
}
