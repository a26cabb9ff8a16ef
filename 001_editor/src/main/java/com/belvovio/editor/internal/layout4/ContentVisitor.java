/*
 * Walks document nodes and hands each one to the writer, table handler, shape builder, bookmark
 * handler or field filter. Most content visits check the inherited lock first and return 0 with no
 * output while it is held. A field start pushes an entry on fieldSeparatorStack and locks, so the
 * field code is suppressed. The separator of a non-updatable field releases the lock so its result
 * is written, and the field end releases it if it is still held. Bookmark and comment range
 * markers that cannot be written when met are queued in deferredNodes and flushed at paragraph
 * starts and at the ends of footnotes, comments, bodies and headers/footers.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ContentVisitor extends DocumentVisitor {
    /**
     * Asked about placeholder runs, updatability and form field kinds; it receives field start,
     * separator and end events only while unlocked.
     */
    private FieldVisitor3 nodeFilter;

    /**
     * Prepared at each table start and each cell end, before the table handler acts.
     */
    private ParagraphHandler2 tableTracker;

    /**
     * Takes all text, paragraph, footnote, comment and tag output; its isVisible result decides
     * whether comment range markers are written at once or queued.
     */
    private LinkVisitor writer;
    private BookmarkHandler bookmarkHandler;
    /**
     * Set by a field start of type 13 and cleared by the matching end; it is a flag, not a
     * counter, so the inner end of two nested such fields already clears it.
     */
    private boolean inHyperlink;

    private TableHandler3 tableHandler;
    /**
     * Pushed with a cell's shading in visitCellStart and popped in visitCellEnd.
     */
    private ShadingStack cellShading;

    private ShapeFlowBuilder shapeHandler;

    /**
     * Holds bookmark and comment range markers until a flush point writes them.
     */
    private RangeMarkerQueue deferredNodes;

    // One entry per open field: true while its field start still holds the visitor lock.
    private ObjectStack<Boolean> fieldSeparatorStack;

    private OutputBuffer paragraphCallback;

    /**
     * writerEx may be null and is stored as paragraphCallback; the field stack starts empty, so
     * the first field start gives it one entry.
     */
    ContentVisitor(Document doc, ParagraphHandler2 tracker, LinkVisitor writer, FieldVisitor3 nodeFilter,
                   BookmarkHandler bookmarks, TableHandler3 tableHandler,
                   ShadingStack shading, ShapeFlowBuilder shapeHandler,
                   RangeMarkerQueue deferredNodes, OutputBuffer writerEx) {
        this.tableTracker = tracker;
        this.writer = writer;
        this.nodeFilter = nodeFilter;
        this.bookmarkHandler = bookmarks;

        this.tableHandler = tableHandler;
        this.cellShading = shading;

        this.shapeHandler = shapeHandler;

        this.deferredNodes = deferredNodes;

        this.fieldSeparatorStack = new ObjectStack<Boolean>();
        this.paragraphCallback = writerEx;
    }

    @Override
    public final int visitRun(Run run) throws Exception {
        // Runs inside a locked field code and placeholder runs write nothing and return 0.
        if (!isLocked() && !nodeFilter.isPlaceholderRun(run))
            return writer.writeRun(run);
        return 0;
    }

    @Override
    public final int visitSpecialChar(SpecialChar node) throws Exception {
        if (isLocked())
            return 0;

        String c = node.getText();
        // A cell mark goes to writeControlChar and returns 0 whatever the writer does; a hidden
        // mark is dropped with no output.
        if (StringFormatter.matches(c, ControlChar.CELL_MARK)) {
            writer.writeControlChar(node);
            return 0;
        }

        if (StringFormatter.matches(c, ControlChar.HIDDEN_MARK))
            return 0;

        return writer.writeSpecialChar(node);
    }

    @Override
    public final int visitFieldStart(FieldStart node) throws Exception {
        // The filter sees the start only when no enclosing field holds the lock; beginField is
        // called even when locked.
        if (!isLocked())
            nodeFilter.processFieldStart(node);

        pushFieldState();
        writer.beginField(node);

        if (node.getFieldType() == 13)
            inHyperlink = true;

        return 0;
    }

    @Override
    public final int visitFieldSeparator(FieldSeparator node) throws Exception {
        // Only a field the filter reports as not updatable releases its lock here, so an updatable
        // field's result stays suppressed until its end. The separator reaches the filter only if
        // isLocked is false after that step.
        if (!nodeFilter.isUpdatable(node.getField()))
            onFieldSeparator();

        if (!isLocked())
            nodeFilter.visitSeparator(node);

        return 0;
    }

    @Override
    public final int visitFieldEnd(FieldEnd node) throws Exception {
        // The lock is released before the check below, so the filter sees this end unless an
        // enclosing field still locks.
        onFieldEnd();

        if (!isLocked())
            nodeFilter.visitFieldEnd(node);

        if (node.getFieldType() == 13)
            inHyperlink = false;

        return 0;
    }

    @Override
    public final int visitBookmarkStart(BookmarkStart node) throws Exception {
        if (isLocked())
            return 0;

        // A start is queued unless the handler already reports handled or the marker kind is 6;
        // queued starts are replayed by the next flush.
        if (!bookmarkHandler.isHandled() && node.getKind() != 6)
            deferredNodes.add(node);
        else
            bookmarkHandler.handleBookmarkStart(node);

        return 0;
    }

    @Override
    public final int visitBookmarkEnd(BookmarkEnd node) throws Exception {
        if (isLocked())
            return 0;

        // An end also skips the queue when its marker node has node type 28; a null marker node
        // counts as not matching.
        boolean isWordsTracker = node.getMarkerNode() != null && node.getMarkerNode().getNodeType() == 28;
        if (!bookmarkHandler.isHandled() && node.getKind() != 6 && !isWordsTracker)
            deferredNodes.add(node);
        else
            bookmarkHandler.handleBookmarkEnd(node);

        return 0;
    }

    @Override
    public final int visitGroupShapeStart(GroupShape node) throws Exception {
        if (isLocked())
            return 0;

        // Group shapes and single shapes share processShape, and its result goes back to the
        // traversal.
        return shapeHandler.processShape(node);
    }

    @Override
    public final int visitShapeStart(Shape node) throws Exception {
        if (isLocked())
            return 0;

        return shapeHandler.processShape(node);
    }

    @Override
    public final int visitOfficeMathStart(OfficeMath node) throws Exception {
        if (isLocked())
            return 0;

        return writer.writeOfficeMath(node);
    }

    @Override
    public final int visitTableStart(Table node) throws Exception {
        if (isLocked())
            return 0;

        // The tracker is prepared before the table handler starts the table.
        tableTracker.prepare();
        tableHandler.startTable(node);
        return 0;
    }

    @Override
    public final int visitTableEnd(Table node) throws Exception {
        if (isLocked())
            return 0;

        tableHandler.endTable(node);
        return 0;
    }

    @Override
    public final int visitRowStart(Row node) throws Exception {
        if (isLocked())
            return 0;

        tableHandler.startRow(node);
        return 0;
    }

    @Override
    public final int visitRowEnd(Row node) throws Exception {
        if (isLocked())
            return 0;

        tableHandler.endRow(node);
        return 0;
    }

    @Override
    public final int visitCellStart(Cell node) throws Exception {
        // The merge test runs before the lock test, so a merged cell returns 1 even inside a
        // locked region and pushes no shading.
        CellAttrCollection attrs = node.getAttrs().getWritableCopy();
        if (attrs.isMerged())
            return 1;

        if (isLocked())
            return 0;

        cellShading.push(attrs.getShading());
        tableHandler.startCell(node);
        return 0;
    }

    @Override
    public final int visitCellEnd(Cell node) throws Exception {
        if (isLocked())
            return 0;

        // Order: prepare the tracker, pop this cell's shading, then close the cell.
        tableTracker.prepare();
        cellShading.pop();
        tableHandler.endCell();
        return 0;
    }

    @Override
    public final int visitParagraphStart(Paragraph node) throws Exception {
        if (isLocked())
            return 0;

        int result = writer.writeParagraphStart(node);
        // The flush runs after the writer opens the paragraph, so queued markers come out after
        // its start.
        deferredNodes.flush();
        return result;
    }

    @Override
    public final int visitParagraphEnd(Paragraph node) throws Exception {
        if (isLocked())
            return 0;

        writer.writeParagraphEnd(node);
        // The callback is optional and runs after the writer ends the paragraph.
        if (paragraphCallback != null)
            paragraphCallback.onParagraphEnd();
        return 0;
    }

    @Override
    public final int visitFormField(FormField node) throws Exception {
        // Form fields ignore the lock; the filter's kind is returned to the traversal.
        return nodeFilter.getFormFieldKind(node);
    }

    @Override
    public final int visitFootnoteStart(Footnote node) throws Exception {
        // Footnote and comment boundaries ignore the lock and return what the writer returns.
        return writer.beginFootnote(node);
    }

    @Override
    public final int visitFootnoteEnd(Footnote node) throws Exception {
        // Queued markers are flushed before the writer closes the footnote.
        deferredNodes.flush();
        return writer.endFootnote(node);
    }

    @Override
    public final int visitCommentStart(Comment node) throws Exception {
        return writer.beginComment(node);
    }

    @Override
    public final int visitCommentEnd(Comment node) throws Exception {
        deferredNodes.flush();
        return writer.endComment(node);
    }

    @Override
    public final int visitCommentRangeStart(CommentRangeStart node) throws Exception {
        // Comment ranges ignore the lock: they are written at once when the writer is visible or
        // the kind is 6, and queued otherwise.
        if (writer.isVisible() || node.getKind() == 6)
            writer.writeRangeStart(node);
        else
            deferredNodes.add(node);

        return 0;
    }

    @Override
    public final int visitCommentRangeEnd(CommentRangeEnd node) throws Exception {
        if (writer.isVisible() || node.getKind() == 6)
            writer.writeRangeEnd(node);
        else
            deferredNodes.add(node);

        return 0;
    }

    @Override
    public final int visitAbsolutePositionTab(AbsolutePositionTab node) throws Exception {
        // After writing, the base class supplies the return value.
        writer.writeAbsolutePositionTab();
        return super.visitAbsolutePositionTab(node);
    }

    @Override
    public final int visitStructuredDocumentTagStart(StructuredDocumentTag node) throws Exception {
        writer.beginStructuredTag(node);
        return super.visitStructuredDocumentTagStart(node);
    }

    @Override
    public final int visitStructuredDocumentTagEnd(StructuredDocumentTag node) throws Exception {
        writer.endStructuredTag(node);
        return super.visitStructuredDocumentTagEnd(node);
    }

    @Override
    public final int visitBodyEnd(Body node) throws Exception {
        // Flushing here writes markers queued after the last paragraph of the body.
        deferredNodes.flush();
        return 0;
    }

    @Override
    public final int visitHeaderFooterEnd(HeaderFooter node) throws Exception {
        deferredNodes.flush();
        return 0;
    }

    @Override
    public final int visitDocumentEnd(Document node) {
        // Returns 0 without flushing deferredNodes.
        return 0;
    }

    final boolean isInHyperlink() {
        return inHyperlink;
    }

    /**
     * Each call is paired with onFieldEnd; the pushed true marks that this field took the lock.
     */
    private void pushFieldState() {
        fieldSeparatorStack.push(true);
        lock();
    }

    private void onFieldSeparator() {
        if (!hasFieldState())
            return;

        // Replacing the top with false stops onFieldEnd from unlocking again, and a second
        // separator for the same field then does nothing.
        boolean lockedByThis = fieldSeparatorStack.peek();
        if (lockedByThis) {
            unlock();
            fieldSeparatorStack.pop();
            fieldSeparatorStack.push(false);
        }
    }

    /**
     * Example: start pushes true and locks; a non-updatable separator unlocks and leaves false;
     * the end pops false and does not unlock. For an updatable field the end pops true and
     * unlocks. An empty stack is ignored.
     */
    private void onFieldEnd() {
        if (!hasFieldState())
            return;

        boolean unlockFields = fieldSeparatorStack.pop();
        if (unlockFields)
            unlock();
    }

    private boolean hasFieldState() {
        return fieldSeparatorStack.size() > 0;
    }
}
