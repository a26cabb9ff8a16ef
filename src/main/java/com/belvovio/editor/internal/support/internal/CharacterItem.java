package com.belvovio.editor.internal.support.internal;

/**
 * One character of a formatted text run: its char value, and copies of it with the case changed
 * that keep whatever formatting the item carries.
 */
public interface CharacterItem
{
    char charValue();

    CharacterItem toUpperCase();

    CharacterItem toLowerCase();
}
