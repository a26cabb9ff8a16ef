package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * The latent styles of the style sheet: the defaults that apply to every built-in style the
 * document does not define (locked, semi-hidden, unhide when used, quick format, UI priority,
 * and the declared count), and the exceptions to them, one per built-in identifier.
 */
final class StyleDefaults {
    private boolean defaultLockedState;
    private boolean defaultSemiHidden;
    private boolean defaultUnhideWhenUsed;
    private boolean defaultQuickFormat;
    private int defaultUiPriority;
    private int latentStyleCount;
    private final ArrayList<TextFormatFlags> exceptions = new ArrayList<TextFormatFlags>();

    boolean getDefaultLockedState() {
        return this.defaultLockedState;
    }

    void setDefaultLockedState(boolean value) {
        this.defaultLockedState = value;
    }

    boolean getDefaultSemiHidden() {
        return this.defaultSemiHidden;
    }

    void setDefaultSemiHidden(boolean value) {
        this.defaultSemiHidden = value;
    }

    boolean getDefaultUnhideWhenUsed() {
        return this.defaultUnhideWhenUsed;
    }

    void setDefaultUnhideWhenUsed(boolean value) {
        this.defaultUnhideWhenUsed = value;
    }

    boolean getDefaultQuickFormat() {
        return this.defaultQuickFormat;
    }

    void setDefaultQuickFormat(boolean value) {
        this.defaultQuickFormat = value;
    }

    int getDefaultUiPriority() {
        return this.defaultUiPriority;
    }

    void setDefaultUiPriority(int value) {
        this.defaultUiPriority = value;
    }

    /** The count of latent styles the file declares (w:count). */
    int getCountAttribute() {
        return this.latentStyleCount;
    }

    void setLatentStyleCount(int value) {
        this.latentStyleCount = value;
    }

    /** The number of exceptions. */
    int getCount() {
        return this.exceptions.size();
    }

    TextFormatFlags getException(int index) {
        return this.exceptions.get(index);
    }

    /** The exception of the built-in identifier; null when it has none. */
    TextFormatFlags getByStyleIdentifier(int styleIdentifier) {
        for (TextFormatFlags item : this.exceptions) {
            if (item.getStyleIdentifier() == styleIdentifier) {
                return item;
            }
        }
        return null;
    }

    /** An exception for the same built-in identifier is held. */
    boolean contains(TextFormatFlags item) {
        return getByStyleIdentifier(item.getStyleIdentifier()) != null;
    }

    /** Adds the exception; one held for the same identifier gives it its place. */
    void add(TextFormatFlags item) {
        TextFormatFlags old = getByStyleIdentifier(item.getStyleIdentifier());
        if (old != null) {
            this.exceptions.set(this.exceptions.indexOf(old), item);
        } else {
            this.exceptions.add(item);
        }
    }

    /** Drops every exception; the defaults stay. */
    void reset() {
        this.exceptions.clear();
    }

    StyleDefaults copy() {
        StyleDefaults copy = new StyleDefaults();
        copy.defaultLockedState = this.defaultLockedState;
        copy.defaultSemiHidden = this.defaultSemiHidden;
        copy.defaultUnhideWhenUsed = this.defaultUnhideWhenUsed;
        copy.defaultQuickFormat = this.defaultQuickFormat;
        copy.defaultUiPriority = this.defaultUiPriority;
        copy.latentStyleCount = this.latentStyleCount;
        for (TextFormatFlags item : this.exceptions) {
            copy.exceptions.add(item.copy());
        }
        return copy;
    }
}
