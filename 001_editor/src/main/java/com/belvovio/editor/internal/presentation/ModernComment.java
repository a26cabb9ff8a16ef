package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Represents a modern comment.
 */
public final class ModernComment extends Comment implements IModernComment, ParentProvider {
    private CommentCollection parent;

    private Shape shape;

    /**
     * Gets the shape, associated with the comment.
     */
    @Override
    public final IShape getShape() {
        return shape;
    }

    private int textSelectionStart;

    /**
     * Gets a value indicating the index of the start position of the text selection.
     */
    @Override
    public final int getTextSelectionStart() {
        return textSelectionStart;
    }

    @Override
    public final void setTextSelectionStart(int value) {
        this.textSelectionStart = value;
    }

    private int textSelectionLength;

    /**
     * Gets a value indicating the number of characters contained in the text selection.
     */
    @Override
    public final int getTextSelectionLength() {
        return textSelectionLength;
    }

    @Override
    public final void setTextSelectionLength(int value) {
        this.textSelectionLength = value;
    }

    private byte status;

    /**
     * Gets a value indicating the current status of the comment.
     */
    @Override
    public final byte getStatus() {
        return status;
    }

    @Override
    public final void setStatus(byte value) {
        this.status = value;
    }

    /**
     * Each comment starts with its own empty reply collection.
     */
    private CommentReplyCollection replies = new CommentReplyCollection();

    private Guid2 state = new Guid2();

    /**
     * Returns the field itself, so changes made through it change this comment's state.
     */
    final Guid2 getStateValue() {
        return state;
    }

    /**
     * The copy runs from value into this comment's state, not the other way round.
     */
    final void copyStateTo(Guid2 value) {
        value.copyTo(state);
    }

    ModernComment(CommentCollection parent, CommentAuthor author, String text, Slide slide, Shape shape, PointF2 point, DateTimeValue createdTime) {
        // point and createdTime reach the base class as copy() results, not as the caller's
        // objects.
        super(parent, author, text, slide, point.copy(), createdTime.copy());
        // The shape is stored as given without a null check, and getShape returns that same
        // object.
        this.shape = shape;

        // The state is set from a copy of a freshly created context, replacing what the field
        // initializer made.
        Guid2 initial = Guid2.create();
        copyStateTo(initial.copy());
    }

    final CommentReplyCollection getReplies() {
        return replies;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return parent;
    }
}
