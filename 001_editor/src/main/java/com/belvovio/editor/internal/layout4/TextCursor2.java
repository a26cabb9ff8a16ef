package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Holds a text item and a character index into it. A read-only view has no text of its own and
 * reads both values from its parent, so it follows later changes to the parent.
 */
final class TextCursor2 {

    private CharacterInfo text;
    private int charIndex;

	private TextCursor2 parent;

    /**
     * Creates an empty instance. After creation use {@link #set} before reading.
     */
    TextCursor2() throws Exception {
        this.reset();
    }

    /**
     * Creates an object and initializes it's text and index.
     */
    TextCursor2(CharacterInfo text, int startIndex) throws Exception {
        this.set(text, startIndex);
    }

    /**
     * Returns the text, taken from the parent for a read-only view.
     */
    final CharacterInfo getText() {
        // A view reads the parent's current fields on each call, so it never holds a stale copy.
        return parent == null ? this.text : parent.text;
    }

    final int getIndex() {
        return parent == null ? this.charIndex : this.parent.charIndex;
    }

    final void set(CharacterInfo value, int index) throws Exception {
        this.setText(value);
        this.setIndex(index);
    }

    final void setTextAtEnd(CharacterInfo value) throws Exception {
        this.setText(value);
        // The cursor lands on the last character. A 5-character chunk gives index 4. A non-chunk
        // item counts as 1 character and gives index 0. Math.max keeps an empty chunk at 0.
        this.setIndex(Math.max(0, getCharCount(this.getText()) - 1));
    }

    final void setTextAtStart(CharacterInfo value) throws Exception {
        this.setText(value);
        this.setIndex(0);
    }

    final void reset() throws Exception {
        this.setText(null);
        // A reset cursor has no text, and its index is Integer.MIN_VALUE.
        this.setIndex(Integer.MIN_VALUE);
    }

    /**
     * Returns {@code true} if this instance has no text.
     *
     * @return True if this instance has no text.
     */
    final boolean isEmpty() {
        return this.getText() == null ? true : false;
    }

    final boolean isAtEnd() throws Exception {
        // "At end" means on the last character, not past it. A non-chunk item is at its end for
        // any index of 0 or more.
        return !isEmpty() && this.getIndex() >= getCharCount(this.getText()) - 1;
    }

    /**
     * Returns the text length of a text chunk, otherwise 1.
     */
    private static int getCharCount(CharacterInfo ch) throws Exception {
        return ch.isTextChunk() ? ch.getTextLength() : 1;
    }

    final int readCode() throws Exception {
        // Single-character items are read with getCode, and the index is ignored.
        return getCharCount(this.getText()) <= 1
                ? this.getText().getCode()
                : this.getText().getCodeAt(this.getIndex());
    }

    final char getCharacter() throws Exception {
        return this.getText().getCharAt(this.getIndex());
    }

    /**
     * Creates a read-only view that shares text and index with the given cursor.
     */
    static TextCursor2 createReadOnlyView(TextCursor2 original) throws Exception {
        // The parent is assigned only after construction, because the constructor calls reset, and
        // reset's setters would throw once a parent is set.
        TextCursor2 cursor = new TextCursor2();
        cursor.parent = original;
        return cursor;
    }

    /**
     * Every setter goes through here, so a view rejects set, reset and setTextAt* calls.
     */
    private void checkWritable() throws Exception {
        if (this.parent != null) {
            throw new Exception("ChunkIndex, instance is read-only");
        }
    }

    private void setText(CharacterInfo value) throws Exception {
        checkWritable();
        this.text = value;
    }

    private void setIndex(int value) throws Exception {
        checkWritable();
        this.charIndex = value;
    }

    final boolean isSameAs(TextCursor2 other) {
        if (MapUtil.referenceEquals(null, other)) return false;
        if (MapUtil.referenceEquals(this, other)) return true;

        // The text is compared by reference, so two cursors over equal but distinct items are not
        // the same.
        return this.getText() == other.getText() && this.getIndex() == other.getIndex();
    }

    @Override
    public final boolean equals(Object obj) {
        return this.isSameAs(MapUtil.asType(obj, TextCursor2.class));
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
