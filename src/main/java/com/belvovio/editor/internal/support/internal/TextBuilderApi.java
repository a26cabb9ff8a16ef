package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;

/**
 * A builder of formatted text, one CharacterItem per character; the editing members return the
 * builder itself so calls can be chained.
 */
public interface TextBuilderApi
{
    int getLength();

    void setLength(int length);

    CharacterItem getRun(int i);

    IRunListView toRunListView();

    TextBuilderApi append(CharacterItem item);

    TextBuilderApi append(char c, CharacterItem item);

    TextBuilderApi append(char c, int count, CharacterItem item);

    TextBuilderApi append(String s, CharacterItem item);

    TextBuilderApi insert(int index, char c, CharacterItem item);

    TextBuilderApi insert(int index, String s, int count, ArrayList<CharacterItem> items);

    TextBuilderApi replace(String oldValue, String newValue);

    TextBuilderApi setChar(int index, char c, CharacterItem item);

    TextBuilderApi removeRange(int index, int count);
}
