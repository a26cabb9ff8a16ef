/*
 * Holds one run's text together with its paragraph, spacing, tab, font, color and per-run flag
 * settings. RtfTextParser keeps one mutable instance as the current state, snapshots it with
 * duplicate when a group opens or a run is emitted, and reads the finished runs in toPlainText.
 * duplicate is a shallow Object.clone, so reference fields such as tabStops and fieldPair are
 * shared between copies; the two Nullable color fields pass through copy() in their accessors.
 * resolveColor merges the indexed font color and the explicit color into one Color2.
 */
package com.belvovio.editor.internal.c.a.i.internal.rtf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.common.shared.runtime.internal.dxfwriter.IndexedColor;

// Used by RtfTextParser for reading RTF documents.
public class TextRunState implements Cloneable {
    private String fontName;

    /**
     * Returns the font name string, not the IndexedColor object that getFontObject returns.
     */
    public final String getFont() {
        return this.fontName;
    }

    public final void setFontName(String value) {
        this.fontName = value;
    }

    private float leftIndent;

    public final float getLeftIndent() {
        return this.leftIndent;
    }

    public final void setLeftIndent(float value) {
        this.leftIndent = value;
    }

    private float rightIndent;

    public final float getRightIndent() {
        return this.rightIndent;
    }

    public final void setRightIndent(float value) {
        this.rightIndent = value;
    }

    private boolean bold;

    public final boolean isBold() {
        return this.bold;
    }

    public final void setBold(boolean value) {
        this.bold = value;
    }

    private boolean italic;

    public final boolean isItalic() {
        return this.italic;
    }

    public final void setItalic(boolean value) {
        this.italic = value;
    }

    private boolean firstOnLine;

    public final boolean isFirstOnLine() {
        return this.firstOnLine;
    }

    public final void setFirstOnLine(boolean value) {
        this.firstOnLine = value;
    }

    private int spacingBefore;

    public final int getSpacingBefore() {
        return this.spacingBefore;
    }

    public final void setSpacingBefore(int value) {
        this.spacingBefore = value;
    }

    private int spacingAfter;

    public final int getSpacingAfter() {
        return this.spacingAfter;
    }

    public final void setSpacingAfter(int value) {
        this.spacingAfter = value;
    }

    private IndexedColor font;

    public final IndexedColor getFontObject() {
        return this.font;
    }

    /**
     * Clearing color here makes resolveColor fall back to the indexed value until a later
     * setColor, so the order of the two calls matters.
     */
    public final void setFont(IndexedColor value) {
        this.font = value;
        this.setColor(new Nullable<Integer>());
    }

    /**
     * Empty until set, and both of its accessors pass the value through copy().
     */
    private Nullable<Integer> color = new Nullable<Integer>();

    public final Nullable<Integer> getColor() {
        return this.color.copy();
    }

    public final void setColor(Nullable<Integer> value) {
        this.color = value.copy();
    }

    private String text;

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    /**
     * A one-run flag: createRuns clears it on the current state once the first run has taken it,
     * and toPlainText ends that run with a line break.
     */
    private boolean keepWithNext;

    public final boolean isKeepWithNext() {
        return this.keepWithNext;
    }

    public final void setKeepWithNext(boolean value) {
        this.keepWithNext = value;
    }

    private float lineSpacing;

    public final float getLineSpacing() {
        return this.lineSpacing;
    }

    public final void setLineSpacing(float value) {
        this.lineSpacing = value;
    }

    private float spaceAfter;

    public final float getSpaceAfter() {
        return this.spaceAfter;
    }

    public final void setSpaceAfter(float value) {
        this.spaceAfter = value;
    }

    private Nullable<Integer> highlightColor = new Nullable<Integer>();

    public final Nullable<Integer> getHighlightColor() {
        return this.highlightColor.copy();
    }

    public final void setHighlightColor(Nullable<Integer> value) {
        this.highlightColor = value.copy();
    }

    /**
     * Also a one-run value that createRuns clears; toPlainText writes its first part, a slash,
     * then its second part.
     */
    private DelimitedPair fieldPair;

    public final DelimitedPair getFieldPair() {
        return this.fieldPair;
    }

    public final void setFieldPair(DelimitedPair value) {
        this.fieldPair = value;
    }

    /**
     * A one-run flag set by a tab; toPlainText appends a single space after that run.
     */
    private boolean trailingSpace;

    public final boolean isTrailingSpace() {
        return this.trailingSpace;
    }

    public final void setTrailingSpace(boolean value) {
        this.trailingSpace = value;
    }

    /**
     * Taken from the front of tabStops when a tab is read, and zeroed on every run after the first
     * in a word split.
     */
    private float tabOffset;

    public final float getTabOffset() {
        return this.tabOffset;
    }

    public final void setTabOffset(float value) {
        this.tabOffset = value;
    }

    /**
     * Remaining tab stops, consumed from the front; null means none were set. Because cloning is
     * shallow, duplicates share this same list object.
     */
    private FloatList tabStops;

    public final FloatList getTabStops() {
        return this.tabStops;
    }

    public final void setTabStops(FloatList value) {
        this.tabStops = value;
    }

    private float firstLineIndent;

    public final float getFirstLineIndent() {
        return this.firstLineIndent;
    }

    public final void setFirstLineIndent(float value) {
        this.firstLineIndent = value;
    }

    private float hangingIndent;

    public final float getHangingIndent() {
        return this.hangingIndent;
    }

    public final void setHangingIndent(float value) {
        this.hangingIndent = value;
    }

    /**
     * createRuns underlines every word run except a last one that has no trailing space.
     */
    private boolean underline;

    public final boolean isUnderline() {
        return this.underline;
    }

    public final void setUnderline(boolean value) {
        this.underline = value;
    }

    /**
     * createRuns sets this only on the first run of each flush.
     */
    private boolean allCaps;

    public final boolean isAllCaps() {
        return this.allCaps;
    }

    public final void setAllCaps(boolean value) {
        this.allCaps = value;
    }

    private double fontScale;

    public final double getFontScale() {
        return this.fontScale;
    }

    public final void setFontScale(double value) {
        this.fontScale = value;
    }

    /**
     * The whole pending text of a flush, stored only on that flush's first run.
     */
    private String rawText;

    public final String getRawText() {
        return this.rawText;
    }

    public final void setRawText(String value) {
        this.rawText = value;
    }

    /**
     Paragraph alignment
     */
    private int alignment;

    public final int getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(int value) {
        this.alignment = value;
    }

    private boolean hidden;

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean value) {
        this.hidden = value;
    }

    private float fontSizePoints;

    public final float getFontSizePoints() {
        return this.fontSizePoints;
    }

    public final void setFontSizePoints(float value) {
        this.fontSizePoints = value;
    }

    private float characterSpacing;

    public final float getCharacterSpacing() {
        return this.characterSpacing;
    }

    public final void setCharacterSpacing(float value) {
        this.characterSpacing = value;
    }

    /**
     * Shallow copy: primitive fields become independent, while object fields still refer to the
     * same instances.
     */
    public final TextRunState duplicate() {
        return (TextRunState) this.copyState();
    }

    /**
     * Returns null when there is no font color or its index is 256. Otherwise an explicit color
     * wins and is unpacked low byte first, then middle, then high, so 0x123456 gives 0x56, 0x34,
     * 0x12; without one, the indexed color's value is used.
     */
    public final Color2 resolveColor() {
        int i_color;
        if (this.font == null || this.font.getIndex() == 256) {
            return null;
        } else if (this.getColor().getHasValue()) {
            i_color = (int) this.getColor().getValue();
            return Color2.fromRgb((i_color & 0x00ff), (i_color >> 8) & 0x00ff, (i_color >> 16) & 0x00ff);
        } else {
            return Color2.fromValue(this.font.getValue());
        }
    }

    /**
     * The class implements Cloneable, so clone does not throw here; the checked exception is only
     * wrapped to meet Java's checked-exception rule.
     */
    protected Object copyState() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
