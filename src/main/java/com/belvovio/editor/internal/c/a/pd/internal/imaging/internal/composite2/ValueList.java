package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * The media list of a style sheet or of an @import/@media rule.
 */
public interface ValueList
{
    /**
     * The media queries, separated by ", ".
     */
    String getText();

    long size();

    /**
     * The medium at the index, or null when the index is out of range.
     */
    String getName(int index);

    void remove(String key);

    void add(String text);
}
