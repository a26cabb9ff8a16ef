/*
 * Holds one char together with the run properties it was read with. Upper- and lower-case changes
 * make new objects that keep the same properties reference, so changing the case never drops
 * formatting. The CharacterItem overrides hand off to the package-level copy methods.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterItem;

final class CasedCharacter implements CharacterItem
{
    CasedCharacter(char ch, RunProperties properties)
    {
        this.character = ch;
        this.properties = properties;
    }

    @Override
    public final char charValue()
    {
        return this.getCharacter();
    }

    @Override
    public final CharacterItem toUpperCase()
    {
        return this.upperCaseCopy();
    }

    /**
     * Builds a new object and leaves this one unchanged; the properties object is shared, not
     * duplicated.
     */
    final CasedCharacter upperCaseCopy()
    {
        return new CasedCharacter(Character.toUpperCase(this.character), this.properties);
    }

    @Override
    public final CharacterItem toLowerCase()
    {
        return this.lowerCaseCopy();
    }

    final CasedCharacter lowerCaseCopy()
    {
        return new CasedCharacter(Character.toLowerCase(this.character), this.properties);
    }

    final char getCharacter()
    {
        return character;
    }

    final RunProperties getProperties()
    {
        return properties;
    }

    final FormattedString toCharRun()
    {
        return new FormattedString(this);
    }

    private char character;
    private RunProperties properties;

    /**
     * Shared placeholder holding the zero char and fresh default properties.
     */
    static CasedCharacter nullCharacter   = new CasedCharacter('\0', new RunProperties());
}
