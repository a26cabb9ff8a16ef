/*
 * Settings holder built on SaveOptions and exposed through ISwfOptions. The constructor creates a
 * NotesCommentsLayoutingOptions and a ViewerOptions. Apart from the hidden-slides flag and the
 * notes layout, every getter and setter reads or writes a member of that one ViewerOptions, so
 * this class keeps little state of its own. Package code reaches the same ViewerOptions through
 * getInternalOptions, with no copying in between, so it sees the values set here. Only the JPEG
 * quality setter checks its input.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.jz.ViewerOptions;

public class SwfOptions extends SaveOptions implements ISwfOptions {
    /**
     * Created once in the constructor and returned as is by getNotesCommentsLayouting, so callers
     * edit this instance in place.
     */
    private final NotesCommentsLayoutingOptions notesCommentsLayouting;
    /**
     * Backs almost every property below; being final, the object that getInternalOptions hands out
     * stays the same for the life of this options object.
     */
    final private ViewerOptions internalOptions;
    /**
     * The one flag held directly in this class; it starts false as a Java field default.
     */
    private boolean showHiddenSlides;

    @Override
    public final boolean getShowHiddenSlides() {
        return showHiddenSlides;
    }

    @Override
    public final void setShowHiddenSlides(boolean value) {
        showHiddenSlides = value;
    }

    @Override
    public final boolean getCompressed() {
        // Like the other boolean properties, this only forwards to a ViewerOptions accessor, so
        // its starting value is whatever ViewerOptions starts with.
        return this.internalOptions.getShowToolbar();
    }

    @Override
    public final void setCompressed(boolean value) {
        this.internalOptions.setShowToolbar(value);
    }

    @Override
    public final boolean getViewerIncluded() {
        return this.internalOptions.getShowThumbnails();
    }

    @Override
    public final void setViewerIncluded(boolean value) {
        this.internalOptions.setShowThumbnails(value);
    }

    @Override
    public final boolean getShowPageBorder() {
        return this.internalOptions.getEnableSearch();
    }

    @Override
    public final void setShowPageBorder(boolean value) {
        this.internalOptions.setEnableSearch(value);
    }

    @Override
    public final boolean getShowFullScreen() {
        return this.internalOptions.getShowPageNumbers();
    }

    @Override
    public final void setShowFullScreen(boolean value) {
        this.internalOptions.setShowPageNumbers(value);
    }

    @Override
    public final boolean getShowPageStepper() {
        return this.internalOptions.getShowScrollbars();
    }

    @Override
    public final void setShowPageStepper(boolean value) {
        this.internalOptions.setShowScrollbars(value);
    }

    @Override
    public final boolean getShowSearch() {
        return this.internalOptions.getShowNavigation();
    }

    @Override
    public final void setShowSearch(boolean value) {
        this.internalOptions.setShowNavigation(value);
    }

    @Override
    public final boolean getShowTopPane() {
        return this.internalOptions.getAllowPrint();
    }

    @Override
    public final void setShowTopPane(boolean value) {
        this.internalOptions.setAllowPrint(value);
    }

    @Override
    public final boolean getShowBottomPane() {
        return this.internalOptions.getAllowDownload();
    }

    @Override
    public final void setShowBottomPane(boolean value) {
        this.internalOptions.setAllowDownload(value);
    }

    @Override
    public final boolean getShowLeftPane() {
        return this.internalOptions.getAllowCopy();
    }

    @Override
    public final void setShowLeftPane(boolean value) {
        this.internalOptions.setAllowCopy(value);
    }

    @Override
    public final boolean getStartOpenLeftPane() {
        return this.internalOptions.getReadOnly();
    }

    @Override
    public final void setStartOpenLeftPane(boolean value) {
        this.internalOptions.setReadOnly(value);
    }

    @Override
    public final boolean getEnableContextMenu() {
        return this.internalOptions.getAllowSearch();
    }

    @Override
    public final void setEnableContextMenu(boolean value) {
        this.internalOptions.setAllowSearch(value);
    }

    @Override
    public final byte[] getLogoImageBytes() {
        // The array reference goes straight through, with no null or length check in this class.
        return this.internalOptions.getFontData();
    }

    @Override
    public final void setLogoImageBytes(byte[] value) {
        this.internalOptions.setFontData(value);
    }

    @Override
    public final String getLogoLink() {
        // Any string, null included, is forwarded unchecked.
        return this.internalOptions.getTitle();
    }

    @Override
    public final void setLogoLink(String value) {
        this.internalOptions.setTitle(value);
    }

    @Override
    public final int getJpegQuality() {
        return this.internalOptions.getQuality();
    }

    @Override
    public final void setJpegQuality(int value) {
        // Both bounds are inclusive: 0 and 100 are stored, while -1 or 101 throws
        // ArgumentException naming the argument; the check comes first, so the old quality stays
        // unchanged.
        if (value >= 0 && value <= 100) {
            this.internalOptions.setQuality(value);
        } else {
            throw new ArgumentException("value");
        }
    }

    public SwfOptions() {
        // Both nested option objects are made here, so no getter ever sees a null field.
        this.notesCommentsLayouting = new NotesCommentsLayoutingOptions();
        this.internalOptions = new ViewerOptions();
    }

    @Override
    public final INotesCommentsLayoutingOptions getNotesCommentsLayouting() {
        return this.notesCommentsLayouting;
    }

    final ViewerOptions getInternalOptions() {
        // Package-private access to the live ViewerOptions that the properties write to, not a
        // snapshot of it.
        return this.internalOptions;
    }
}
