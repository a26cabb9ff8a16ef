package com.belvovio.editor.internal.support.internal;

/**
 * A read-only view of formatted text, one CharacterItem per character; the members that change
 * the text return a new view.
 */
public interface IRunListView extends Iterable<CharacterItem>
{
    int getLength();

    CharacterItem getRun(int index);

    String getText();

    int indexOf(String substring);

    IRunListView replace(String oldValue, String newValue);

    IRunListView firstCharOf(int offset, int count);
}
