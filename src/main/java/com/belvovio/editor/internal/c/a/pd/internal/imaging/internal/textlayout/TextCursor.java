package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

/**
 * The TextCursor class allows us to cycle through the attributed text as
 * well as to perform typical queries on the text.
 */
public interface TextCursor  
{
    /**
     * Gets the character index of the current character.
     *
     * @return index of the current character
     */
    int getPosition();

    /**
     * Returns the last character.
     *
     * @return The character at the last index
     */
    char last();

    /**
     * Returns the character following the current position, or the current
     * character if there is none.
     *
     * @return the character at the next index
     */
    char next();

    /**
     * Returns the character preceding the current position, or the character
     * at the beginning if there is none.
     *
     * @return the character at the previous index
     */
    char previous();

    /**
     * Returns the character index of the first character following the range of characters
     * beginning with the current character.
     *
     * @param attributes the attribute key to compare.
     *
     * @return the character index of the first character following the range of
     *         characters with the same value for the attribute
     */
    int nextAttributeChange(AttributedTextIterator attributes);

    /**
     * Returns the character index of the first character following the range of characters
     * which has the indicated attributes.
     *
     * @param attributes the set of properties to check for character attributes
     *
     * @return the character index of the first character following the current range of characters
     *         which has the indicated attributes
     */
    int nextChangeFor(AttributeMap attributes);

    /**
     * Returns the index of the first character of the run with respect to the current
     * position.
     *
     * @return the character index of the first character of the current run
     */
    int previousRunStart();

    /**
     * Returns the character index of the first character of the range of characters
     * ending with the current character.
     *
     * @param attributes the attribute key to compare.
     *
     * @return the character index of the first character of the preceding range of
     *         characters with the same value for the attribute
     */
    int previousAttributeChange(AttributedTextIterator attributes);

    /**
     * Returns the character index of the first character of the range of characters
     * which has the indicated attributes.
     *
     * @param attributes the set of properties to check for character attributes
     *
     * @return the character index of the first character of the preceding range of characters
     *         which has the indicated attributes
     */
    int previousChangeFor(AttributeMap attributes);

    /**
     * Gets the character at the current position.
     *
     * @return the character at the current position
     */
    char current();

    /**
     * Returns the first character.
     *
     * @return the first character
     */
    char first();

    /**
     * Gets the starting index of the text being iterated.
     *
     * @return the begin index of the text being iterated
     */
    int getBeginIndex();

    /**
     * Gets the end index of the text being iterated.
     *
     * @return end index of the text being iterated
     */
    int getEndIndex();

    /**
     * Sets the text and resets the attributes.
     *
     * @param text The new text
     */
    void setText(String text);

    /**
     * Gets the attributes of the text.
     *
     * @return The attributes of the text
     */
    AttributeMap getAttributes();

    /**
     * Returns the attributes for the current run with respect to the current
     * position.
     *
     * @return A read-only dictionary with the attributes of this run
     */
    IGenericDictionary<AttributedTextIterator, Object> getCurrentAttributes();

    /**
     * Sets the position to the given index and returns the character at the index.
     *
     * @param position index to set the position
     *
     * @return the character at the index
     */
    char setIndexAndGet(int position);   

    /**
     * Returns the index of the first character of the next run.
     *
     * @return the index of the next run start
     */
    int nextRunStart();
}
