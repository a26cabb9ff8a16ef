/*
 * Abstract base for text sources. Subclasses supply names, glyph ids and glyph presence, while the
 * base keeps a change counter, an optional listener and a short list of characters already
 * reported. trackCharacter notifies the listener only if one was set earlier through setListener.
 * toString renders the style name in braces.
 */
package com.belvovio.editor.internal.fontmetrics;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public abstract class TextSourceBase implements TokenizerBase {
    private long changeCount = 0L;
    protected ChangeListener listener;
    private List<Character> trackedChars;

    public abstract String getName();

    public abstract int getGlyphId(int ch);

    protected final void recordChange() {
        ++this.changeCount;
    }

    public abstract boolean hasGlyph(char ch);

    @Override
    public abstract String getFontName();

    public abstract String getStyleName();

    public final void setListener(ChangeListener value) {
        this.listener = value;
    }

    // Reports at most eight distinct characters to the listener.
    protected final void trackCharacter(int ch) {
        if (this.trackedChars == null) {
            // The tracking list is allocated on the first call.
            this.trackedChars = new List<>();
        }

        // A character is recorded even when no listener is set, so it still counts toward the
        // limit and is never reported to a listener added later. Once eight characters are stored,
        // every further character is ignored.
        if (this.trackedChars.size() < 8 && !this.trackedChars.containsItem((char) ch)) {
            this.trackedChars.addItem((char) ch);
            if (this.listener != null) {
                this.listener.onCharChanged(this, (char) ch, this.getFontName());
            }
        }

    }

    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();
        builder.append('{');
        builder.append(this.getStyleName());
        builder.append('}');
        // For example, a style name of Bold yields {Bold}.
        return builder.toString();
    }
}
