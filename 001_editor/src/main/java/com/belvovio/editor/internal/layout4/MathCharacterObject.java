/*
 * Math object of type 15 holding a character, a position and a spacing as numbered properties.
 * Each setter passes a flag that is false when the value equals its default: the fixed character,
 * position 1, or spacing 0.
 */
package com.belvovio.editor.internal.layout4;

final class MathCharacterObject extends MathObject
{
    @Override
    final int getMathObjectType()
    {
        return 15;
    }

    final char getCharacter()
    {
        return (Character) getProperty(15280);
    }

    final void setCharacter(char value)
    {
        setProperty(15280, Character.valueOf(value), value != '\u23df');
    }

    final int getPosition()
    {
        return (Integer) getProperty(15290);
    }

    final void setPosition(int value)
    {
        setProperty(15290, Integer.valueOf(value), value != 1);
    }

    final int getSpacing()
    {
        return (Integer) getProperty(15300);
    }

    final void setSpacing(int value)
    {
        setProperty(15300, Integer.valueOf(value), value != 0);
    }
}
