package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/**
 * Visits comment and editable-range nodes to validate comment and editable ranges and to map their identifiers.
 */
final class RangeValidationVisitor {

    /**
     * The document whose ranges are validated.
     */
    private DocumentBase document;

    /**
     * Comment ranges by identifier.
     */
    private IntKeyMap<CommentRangeState> commentRanges = new IntKeyMap<>();

    /**
     * List of editable range pairs.
     */
    private ArrayList<EditableRangePair> editableRanges = new ArrayList<>();

    /**
     * Callback interface for warnings.
     */
    private IWarningCallback warningCallback;

    /**
     * Receives comments whose ranges are valid.
     */
    private SaveContext commentSink;

    /**
     * Initializes a new instance of the RangeValidationVisitor class.
     */
    RangeValidationVisitor(DocumentBase document, SaveContext commentSink, IWarningCallback warningCallback) {
        this.document = document;
        this.commentSink = commentSink;
        // This runs once, before any visit method can call document.nextId.
        this.document.initialize();
        this.warningCallback = warningCallback;
    }

    /**
     * Validates all collected comment and editable ranges.
     */
    final void validate() {
        // Comment ranges are checked before parent ids are resolved. The map still holds every id
        // seen, including ranges whose nodes were removed during validation.
        this.validateCommentRanges();
        this.resolveParentIds();
        this.validateEditableRanges();
    }

    /**
     * Visits a comment node and validates its range.
     *
     * @param node The comment node to visit.
     *
     * @return Continue flow.
     */
    final int visitComment(Comment node) {
        node.ensureMinimum();

        var commentRange = this.getCommentRange(node.getId());

        // A second comment with an id already claimed gets a fresh id from the document and is not
        // tracked. Only the first comment with an id owns that range.
        if (commentRange.comment != null) {
            node.setIdInternal(this.document.nextId());
        } else {
            commentRange.comment = node;
        }

        return VisitorAction.CONTINUE;
    }

    /**
     * Visits a comment start node and validates its range.
     *
     * @param node The comment start node to visit.
     *
     * @return The visitor action.
     */
    final int visitCommentRangeStart(CommentRangeStart node) {
        var commentRange = this.getCommentRange(node.getId());

        // A repeated start with the same id is removed. SKIP_THIS_NODE keeps the visitor out of
        // its children.
        if (commentRange.hasStart()) {
            node.remove();
            return VisitorAction.SKIP_THIS_NODE;
        }

        commentRange.rangeStart = node;

        return VisitorAction.CONTINUE;
    }

    /**
     * Visits a comment end node and validates its range.
     *
     * @param node The comment end node to visit.
     *
     * @return The visitor action.
     */
    final int visitCommentRangeEnd(CommentRangeEnd node) {
        var commentRange = this.getCommentRange(node.getId());

        // An end is kept only if its start was visited earlier and no end is recorded yet. An end
        // that comes before its start is removed here.
        if (commentRange.hasEnd() || !commentRange.hasStart()) {
            node.remove();
            return VisitorAction.SKIP_THIS_NODE;
        }

        commentRange.rangeEnd = node;

        return VisitorAction.CONTINUE;
    }

    /**
     * Visits an editable range start node and validates its range.
     *
     * @param node The editable range start node to visit.
     *
     * @return The visitor action.
     */
    final int visitEditableRangeStart(EditableRangeStart node) {
        // Only an open pair (start seen, no end yet) with this id is reused. An id can start a new
        // pair again once its previous pair is closed.
        var pair = this.getEditableRange(node.getId());

        if (pair.hasStart()) {
            node.remove();
            return VisitorAction.SKIP_THIS_NODE;
        }

        pair.start = node;

        return VisitorAction.CONTINUE;
    }

    /**
     * Visits an editable range end node and validates its range.
     *
     * @param node The editable range end node to visit.
     *
     * @return The visitor action.
     */
    final int visitEditableRangeEnd(EditableRangeEnd node) {
        var pair = this.getEditableRange(node.getId());

        // An end with no open pair gets a fresh pair without a start, so it is removed here. That
        // empty pair stays in the list.
        if (pair.hasEnd() || !pair.hasStart()) {
            node.remove();
            return VisitorAction.SKIP_THIS_NODE;
        }

        pair.end = node;

        return VisitorAction.CONTINUE;
    }

    /**
     * Validates all editable range pairs and removes invalid editable ranges.
     */
    private void validateEditableRanges() {
        for (var pair : this.editableRanges) {
            if (pair.hasStart() && !pair.hasEnd()) {
                this.reportWarning("EditableRangeStart without corresponding EditableRangeEnd was removed.");
                pair.removeNodes();
            }

            if (!pair.hasStart() && pair.hasEnd()) {
                this.reportWarning("EditableRangeEnd without corresponding EditableRangeStart was removed.");
                pair.removeNodes();
            }

            // applyId runs for every pair, whether or not its nodes were just removed.
            pair.applyId();
        }
    }

    /**
     * Validates all comment ranges and removes invalid comment ranges.
     */
    private void validateCommentRanges() {
        for (var range : this.commentRanges.values()) {
            if (range.hasStart() && !range.hasEnd()) {
                this.reportWarning("CommentStart without corresponding CommentEnd was removed.");
                range.removeRanges();
            }

            if (!range.hasStart() && range.hasEnd()) {
                this.reportWarning("CommentEnd without corresponding CommentStart was removed.");
                range.removeRanges();
            }

            if (range.comment == null && range.hasStart() && range.hasEnd()) {
                this.reportWarning("CommentRange without corresponding Comment was removed.");
                range.removeRanges();
            }

            // This is checked after the earlier removals. The position check below runs only for
            // non-empty ranges.
            if (range.isEmptyRange()) {
                this.reportWarning("Empty comment range was removed.");
                range.removeRanges();
            } else if (range.comment != null && range.hasStart()) {
                // A range is dropped when its comment node lies below the range start.
                if (Node.isLocatedBelow(range.comment, range.rangeStart)) {
                    this.reportWarning("Comment range was removed because located below its Comment node.");
                    range.removeRanges();
                }
            }

            // Only comments whose range has both a start and an end reach the sink. With a null
            // sink nothing is collected.
            if (range.comment != null && this.commentSink != null && range.hasStart() && range.hasEnd()) {
                this.commentSink.addComment(range.comment);
            }

            range.syncIds();
        }
    }

    /**
     * Gets the comment range for the specified identifier.
     *
     * @param id The identifier of the comment range.
     *
     * @return The comment range for the specified identifier.
     */
    private CommentRangeState getCommentRange(int id) {
        // An entry is created the first time any comment, start or end shows an id. Each entry
        // gets a fresh rangeId from the document.
        CommentRangeState commentRange = this.commentRanges.get(id);

        if (commentRange == null) {
            commentRange = new CommentRangeState();
            commentRange.id = this.document.nextId();
            this.commentRanges.set(id, commentRange);
        }

        return commentRange;
    }

    /**
     * Gets the editable range pair for the specified identifier.
     *
     * @param key The identifier of the editable range.
     *
     * @return The editable range pair for the specified identifier.
     */
    private EditableRangePair getEditableRange(int key) {
        EditableRangePair pair = null;

        for (var chunk : this.editableRanges) {
            if (chunk.hasStart() && chunk.start.getId() == key && !chunk.hasEnd()) {
                pair = chunk;
                break;
            }
        }

        if (pair == null) {
            pair = new EditableRangePair();
            pair.rangeId = this.document.nextId();
            ListUtil.add(this.editableRanges, pair);
        }

        return pair;
    }

    /**
     * Sets the parent identifiers for comments.
     */
    private void resolveParentIds() {
        var entryIterator = this.commentRanges.entryIterator();

        while (entryIterator.moveNext()) {
            var range = (CommentRangeState) entryIterator.currentValue();

            if (range.comment != null) {
                // -1 means no parent. A parent id with no entry in the map also ends up as -1.
                var parentId = -1;

                if (range.comment.getParentId() != -1) {
                    var parentRange = this.commentRanges.get(range.comment.getParentId());

                    if (parentRange != null) {
                        // Parent ids are translated from source ids to the rangeId of the parent's
                        // range.
                        parentId = parentRange.id;
                    }
                }

                range.comment.setParentId(parentId);
            }
        }
    }

    /**
     * Calls the warning callback with the provided warning message.
     *
     * @param message The details of the warning.
     */
    private void reportWarning(String message) {
        // The warning callback is optional. Without it, removals happen silently.
        if (this.warningCallback != null) {
            this.warningCallback.warning(new WarningInfo(
                    16777216,
                    0,
                    message));
        }
    }
}
