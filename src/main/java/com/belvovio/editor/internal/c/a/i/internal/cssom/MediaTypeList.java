package com.belvovio.editor.internal.c.a.i.internal.cssom;

/**
 * The media list of an @import or @media rule (and of a style sheet): the media type names it
 * names, and its text.
 */
public interface MediaTypeList {
    /**
     * The list's text: the names joined with ", ", or an empty string.
     */
    String describe();

    long size();

    /**
     * The name at the index, or null when the index is out of range.
     */
    String nameAt(int index);

    void removeName(String name);

    /**
     * Adds the name unless the list already holds it.
     */
    void addName(String name);
}
