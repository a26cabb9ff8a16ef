/*
 * Holds the presentation settings of one hyperlink (target frame, tooltip, history, click
 * highlight, stop-sound, sound, color source, action and embedded flag) next to the Hyperlink it
 * was built from. Getters and setters are plain field access with no checks. Parent lookups start
 * from the source Hyperlink: the immediate parent is taken from it directly, and the presentation
 * component ancestor is searched from it once and then cached. equals matches only objects that
 * TypeHelper.asType yields as a Hyperlink.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class HyperlinkData implements IPresentationNode {
    /**
     * The Hyperlink this data belongs to; both parent lookups start from it.
     */
    private final Hyperlink source;
    private String targetFrame = null;
    private String tooltip = null;
    /**
     * Defaults: history is on, the other flags are off, strings and sound are null and the color
     * source is 0.
     */
    private boolean history = true;
    private boolean highlightClick = false;
    private boolean stopSoundOnClick = false;
    private IAudio sound;
    private int colorSource = 0;
    private String action = null;
    private boolean embedded = false;
    /**
     * Cached result of getParent_IPresentationComponent; it stays null until a search finds an
     * ancestor.
     */
    private IPresentationComponent parentComponent;

    public HyperlinkData(Hyperlink source) {
        this.source = source;
    }

    public final String getTargetFrame() {
        return targetFrame;
    }

    public final void setTargetFrame(String value) {
        targetFrame = value;
    }

    public final String getTooltip() {
        return tooltip;
    }

    public final void setTooltip(String value) {
        tooltip = value;
    }

    public final boolean isHistory() {
        return history;
    }

    public final void setHistory(boolean value) {
        history = value;
    }

    public final boolean isHighlightClick() {
        return highlightClick;
    }

    public final void setHighlightClick(boolean value) {
        highlightClick = value;
    }

    public final boolean isStopSoundOnClick() {
        return stopSoundOnClick;
    }

    public final void setStopSoundOnClick(boolean value) {
        stopSoundOnClick = value;
    }

    public final IAudio getSound() {
        return sound;
    }

    public final void setSound(IAudio value) {
        sound = value;
    }

    public final int getColorSource() {
        return colorSource;
    }

    public final void setColorSource(int colorSource) {
        this.colorSource = colorSource;
    }

    public final boolean isEmbedded() {
        return embedded;
    }

    public final void setEmbedded(boolean value) {
        embedded = value;
    }

    public final String getAction() {
        return action;
    }

    public final void setAction(String value) {
        action = value;
    }

    @Override
    public boolean equals(Object obj) {
        // A null from asType makes equals return false before any field is compared.
        Hyperlink hl = TypeHelper.asType(obj, Hyperlink.class);
        return hl != null && matchesHyperlink(hl);
    }

    private boolean matchesHyperlink(Hyperlink hl) {
        // Compares target frame, tooltip, the three click flags, color source and sound. Action
        // and embedded take no part in the match. Strings go through StringHelper.areEqual, but
        // sound is compared by reference, so two distinct audio objects with the same content do
        // not match.
        return StringHelper.areEqual(getTargetFrame(), hl.getTargetFrame())
                && StringHelper.areEqual(getTooltip(), hl.getTooltip())
                && isHistory() == hl.getHistory()
                && isHighlightClick() == hl.getHighlightClick()
                && isStopSoundOnClick() == hl.getStopSoundOnClick()
                && getColorSource() == hl.getColorSource()
                && getSound() == hl.getSound();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public final long getVersion() {
        // Reports a fixed version of 1; editing any setting does not change it.
        return 1;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        // Delegates to the source, so this data reports the same immediate parent as its
        // Hyperlink.
        return source.getParent_Immediate();
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // Searches only while nothing is cached; if the search finds no ancestor the field stays
        // null and the next call searches again.
        if (parentComponent == null) {
            // The one-element array carries the search result back from findAncestor, and it
            // starts out holding the current null value.
            IPresentationComponent[] tmp = {parentComponent};
            AncestorFinder.findAncestor(IPresentationComponent.class, source, tmp);
            parentComponent = tmp[0];
        }
        return parentComponent;
    }
}
