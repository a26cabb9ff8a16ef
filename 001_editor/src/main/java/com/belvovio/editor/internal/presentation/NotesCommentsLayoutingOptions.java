package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

import java.awt.Color;

/**
 * Provides options to define how notes and comments printed together with slides.
 */
public class NotesCommentsLayoutingOptions implements INotesCommentsLayoutingOptions {
    private int notesPosition;
    private int commentsPosition;
    private int commentsAreaWidth;

    /**
     * Created here so assignCommentsAreaColor can copy into it; the constructor then sets it to
     * the default color.
     */
    private Color2 commentsAreaColor = new Color2();
    private boolean showCommentsByNoAuthor;

    /**
     * Gets a value indicating whether comments without an author are shown. Default value is false.
     */
    @Override
    public final boolean getShowCommentsByNoAuthor() {
        return showCommentsByNoAuthor;
    }

    @Override
    public final void setShowCommentsByNoAuthor(boolean value) {
        showCommentsByNoAuthor = value;
    }

    /**
     * Gets the notes placement. The default value is 0.
     */
    @Override
    public final int getNotesPosition() {
        return notesPosition;
    }

    @Override
    public final void setNotesPosition(int value) {
        notesPosition = value;
    }

    /**
     * Gets the comments placement. The default value is 0.
     */
    @Override
    public final int getCommentsPosition() {
        return commentsPosition;
    }

    @Override
    public final void setCommentsPosition(int value) {
        commentsPosition = value;
    }

    @Override
    public final Color getCommentsAreaColor() {
        return Color2.toColor(getCommentsAreaColorValue());
    }

    /**
     * Returns the field itself, so changes through it alter these options.
     */
    Color2 getCommentsAreaColorValue() {
        return commentsAreaColor;
    }

    @Override
    public final void setCommentsAreaColor(Color value) {
        assignCommentsAreaColor(Color2.fromColor(value));
    }

    void assignCommentsAreaColor(Color2 value) {
        // Copies into the existing Color2 instead of replacing the field.
        value.copyTo(commentsAreaColor);
    }

    /**
     * Gets the width of the comments area. The default and minimum value is 150.
     */
    @Override
    public final int getCommentsAreaWidth() {
        return commentsAreaWidth;
    }

    /**
     * Values below 150 are raised to 150, so the width never drops under it. For example, 100
     * becomes 150 and 200 stays 200.
     */
    @Override
    public final void setCommentsAreaWidth(int value) {
        commentsAreaWidth = value;
        if (commentsAreaWidth < 150)
            commentsAreaWidth = 150;
    }

    /**
     * Initializes a new instance of the NotesCommentsLayoutingOptions class.
     */
    public NotesCommentsLayoutingOptions() {
        notesPosition = 0;
        commentsPosition = 0;
        commentsAreaWidth = 150;
        // The default color is copied into the existing field object.
        Color2.getDefaultColor().copyTo(commentsAreaColor);
        showCommentsByNoAuthor = false;
    }

    // Gets a value indicating whether we should print notes or comments
    final boolean hasNotesOrComments() {
        // A position of 0 for both means nothing extra is printed; either non-zero position gives
        // true.
        return getNotesPosition() != 0
                || getCommentsPosition() != 0;
    }

    /**
     * Goes through the setters, so the 150 minimum width applies again. The cast requires source
     * to be a NotesCommentsLayoutingOptions, and other implementations throw ClassCastException.
     * The color is copied, so the two objects do not share one Color2.
     */
    final void copyFrom(INotesCommentsLayoutingOptions source) {
        setShowCommentsByNoAuthor(source.getShowCommentsByNoAuthor());
        setNotesPosition(source.getNotesPosition());
        setCommentsPosition(source.getCommentsPosition());
        assignCommentsAreaColor(((NotesCommentsLayoutingOptions) source).getCommentsAreaColorValue().copy());
        setCommentsAreaWidth(source.getCommentsAreaWidth());
    }
}
