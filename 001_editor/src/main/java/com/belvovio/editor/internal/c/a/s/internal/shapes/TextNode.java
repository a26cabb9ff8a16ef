package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 * Represents a text element.
 */
public final class TextNode
        extends ShapeElement2 {
    /**
     * The text.
     */
    private String text;

    /**
     * Gets the text.
     *
     * @return The text.
     */
    public final String getText() {
        return this.text;
    }

    /**
     * Sets the text.
     *
     * @param value Value to set.
     */
    public final void setText(String value) {
        this.text = value;
    }

    public TextNode(String text) {
        // The text is stored as given; null is accepted and returned by getText.
        setText(text);
    }

    /**
     * Creates a copy of the current object.
     *
     * @return The copy.
     */
    @Override
    public ShapeElement2 copy() {
        // The copy is built from the text alone, and sharing the immutable String is enough.
        return new TextNode(text);
    }

    /**
     * Returns a new object that is a copy of this instance.
     *
     * @return The copy.
     */
    @Override
    public Object cloneT() {
        return copy();
    }
}
