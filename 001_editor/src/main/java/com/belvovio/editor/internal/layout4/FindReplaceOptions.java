/*
 * Holds the settings for a find-and-replace operation: search direction, case and whole-word
 * matching, an optional replacing callback, a set of ignore and mode flags, and a font and
 * paragraph format to apply. Every constructor runs the no-argument one first, so the two
 * formatting wrappers always exist before a direction or callback is stored. The wrappers are
 * built over private RunProperties and ParagraphFormat3 objects, which package code reads back
 * through getFontOwner and getParagraphFormatOwner. Setters store values as given, without checks.
 */
package com.belvovio.editor.internal.layout4;

public class FindReplaceOptions {

    public FindReplaceOptions() {
        // Field initializers run before this body even though they are declared below, so
        // fontOwner and paragraphFormatOwner already exist when the wrappers receive them.
        applyFont = new Font(fontOwner, null);
        applyParagraphFormat = new ParagraphFormat(paragraphFormatOwner, null);
    }

    public FindReplaceOptions(int direction) {
        this();
        // Overrides the FORWARD default set by the field initializer; any int is accepted,
        // including values that FindReplaceDirection does not define.
        this.direction = direction;
    }

    public FindReplaceOptions(IReplacingCallback replacingCallback) {
        this();
        // Goes through the setter rather than the field; a null callback is stored as is.
        setReplacingCallback(replacingCallback);
    }

    public FindReplaceOptions(int direction, IReplacingCallback replacingCallback) {
        this();
        this.direction = direction;
        setReplacingCallback(replacingCallback);
    }

    private Font applyFont;
    private ParagraphFormat applyParagraphFormat;
    private int direction = FindReplaceDirection.FORWARD;
    private RunProperties fontOwner = new RunProperties();
    private ParagraphFormat3 paragraphFormatOwner = new ParagraphFormat3();
    /**
     * All boolean options start false, Java's default, and none of the constructors changes them.
     */
    private boolean matchCase;
    private boolean findWholeWordsOnly;
    /**
     * Stays null unless a constructor or setReplacingCallback supplies one.
     */
    private IReplacingCallback replacingCallback;
    private boolean useLegacyOrder;
    private boolean ignoreDeleted;
    private boolean ignoreInserted;
    private boolean ignoreFields;
    private boolean ignoreFieldCodes;
    private boolean ignoreFootnotes;
    private boolean useSubstitutions;
    private boolean legacyMode;
    private boolean ignoreStructuredDocumentTags;
    private boolean smartParagraphBreakReplacement;
    private boolean ignoreShapes;

    /**
     * Returns the same Font instance on every call, built in the constructor over fontOwner; it is
     * never replaced, since no setter exists for it.
     */
    public Font getApplyFont() {
        return this.applyFont;
    }

    public ParagraphFormat getApplyParagraphFormat() {
        return this.applyParagraphFormat;
    }

    public int getDirection() {
        return this.direction;
    }

    public void setDirection(int value) {
        this.direction = value;
    }

    public boolean getMatchCase() {
        return this.matchCase;
    }

    public void setMatchCase(boolean value) {
        this.matchCase = value;
    }

    public boolean getFindWholeWordsOnly() {
        return this.findWholeWordsOnly;
    }

    public void setFindWholeWordsOnly(boolean value) {
        this.findWholeWordsOnly = value;
    }

    public IReplacingCallback getReplacingCallback() {
        return this.replacingCallback;
    }

    public void setReplacingCallback(IReplacingCallback value) {
        this.replacingCallback = value;
    }

    public boolean getUseLegacyOrder() {
        return this.useLegacyOrder;
    }

    public void setUseLegacyOrder(boolean value) {
        this.useLegacyOrder = value;
    }

    public boolean getIgnoreDeleted() {
        return this.ignoreDeleted;
    }

    public void setIgnoreDeleted(boolean value) {
        this.ignoreDeleted = value;
    }

    public boolean getIgnoreInserted() {
        return this.ignoreInserted;
    }

    public void setIgnoreInserted(boolean value) {
        this.ignoreInserted = value;
    }

    public boolean getIgnoreFields() {
        return this.ignoreFields;
    }

    public void setIgnoreFields(boolean value) {
        this.ignoreFields = value;
    }

    public boolean getIgnoreFieldCodes() {
        return this.ignoreFieldCodes;
    }

    public void setIgnoreFieldCodes(boolean value) {
        this.ignoreFieldCodes = value;
    }

    public boolean getIgnoreFootnotes() {
        return this.ignoreFootnotes;
    }

    public void setIgnoreFootnotes(boolean value) {
        this.ignoreFootnotes = value;
    }

    public boolean getUseSubstitutions() {
        return this.useSubstitutions;
    }

    public void setUseSubstitutions(boolean value) {
        this.useSubstitutions = value;
    }

    public boolean getLegacyMode() {
        return this.legacyMode;
    }

    public void setLegacyMode(boolean value) {
        this.legacyMode = value;
    }

    public boolean getIgnoreStructuredDocumentTags() {
        return this.ignoreStructuredDocumentTags;
    }

    public void setIgnoreStructuredDocumentTags(boolean value) {
        this.ignoreStructuredDocumentTags = value;
    }

    public boolean getSmartParagraphBreakReplacement() {
        return this.smartParagraphBreakReplacement;
    }

    public void setSmartParagraphBreakReplacement(boolean value) {
        this.smartParagraphBreakReplacement = value;
    }

    public boolean getIgnoreShapes() {
        return this.ignoreShapes;
    }

    public void setIgnoreShapes(boolean value) {
        this.ignoreShapes = value;
    }

    /**
     * Returns the RunProperties object that the Font from getApplyFont was constructed with, the
     * same instance for the whole life of these options.
     */
    final RunProperties getFontOwner() {
        return fontOwner;
    }

    /**
     * Returns the ParagraphFormat3 object that the ParagraphFormat from getApplyParagraphFormat
     * was constructed with.
     */
    final ParagraphFormat3 getParagraphFormatOwner() {
        return paragraphFormatOwner;
    }
}
