package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ShapeElement2;

/**
 * Base of the leaf spans of a line (text portion, hyphen, symbol, tab leader, break, control
 * character). A span's kind is its code (9217 a text portion or hyphen, codes tested by
 * CharacterClassifier); it doubles as the node type of the layout tree.
 */
abstract class CharacterInfo extends ActionContext
{
    private boolean hidden;
    private int width;
    private int height;
    private ShapeElement2 styles;

    /**
     * The span kind.
     */
    abstract int getCode() throws Exception;

    /**
     * Same as getCode: callers read the kind under these names too.
     */
    final int getCharCode() throws Exception {
        return this.getCode();
    }

    final int getBreakType() throws Exception {
        return this.getCode();
    }

    final int getType() throws Exception {
        return this.getCode();
    }

    @Override
    final int getTypeId() throws Exception {
        return this.getCode();
    }

    abstract int getLength() throws Exception;

    abstract String getText() throws Exception;

    /**
     * The length of the span's text, e.g. 1 for a hyphen's "-".
     */
    int getTextLength() throws Exception {
        return this.getText().length();
    }

    abstract CharacterInfo copy() throws Exception;

    /**
     * Copies this span's own state (hidden flag, size, styles) onto a copy of the same kind.
     */
    final void copyTo(final CharacterInfo target) {
        target.hidden = this.hidden;
        target.width = this.width;
        target.height = this.height;
        target.styles = this.styles;
    }

    @Override
    boolean isHidden() {
        return this.hidden;
    }

    @Override
    void setHidden(final boolean value) {
        this.hidden = value;
    }

    @Override
    int getWidth() throws Exception {
        return this.width;
    }

    @Override
    void setWidth(final int value) {
        this.width = value;
    }

    @Override
    int getHeight() throws Exception {
        return this.height;
    }

    @Override
    void setHeight(final int value) {
        this.height = value;
    }

    @Override
    ShapeElement2 getStyles() {
        return this.styles;
    }

    @Override
    void setStyles(final ShapeElement2 value) {
        this.styles = value;
    }

    /**
     * The same bits as a container's, for a leaf: 0x1 unhides the span, 0x2 passes the change to
     * the parent; a span has no subtree for 0x4. As for a container, a visible span has nothing to
     * do (true); otherwise its cached styles are dropped (false).
     */
    @Override
    boolean applyFlags(final int flags) throws Exception {
        if (!this.hidden) {
            return true;
        }
        this.styles = null;
        if ((flags & 0x2) != 0x0 && this.getParent() != null) {
            this.getParent().applyFlags(flags);
        }
        if ((flags & 0x1) != 0x0) {
            this.hidden = false;
        }
        return false;
    }
}
