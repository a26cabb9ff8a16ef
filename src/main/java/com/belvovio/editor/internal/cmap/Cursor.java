package com.belvovio.editor.internal.cmap;

/**
 * Provides way to navigate by a string and go to certain character.
 */
public interface Cursor
{
    /**
     * Gets the current character under cursor.
     *
     * @return Character value.
     */
    char currentChar();

    /**
     * Instantiates a new cursor instance moved to the next character.
     *
     * @return <see cref="Cursor"/> instance.
     */
    Cursor nextCursor();

    /**
     * Instantiates a new cursor instance moved to the previous character.
     *
     * @return <see cref="Cursor"/> instance.
     */
    Cursor previousCursor();
}
