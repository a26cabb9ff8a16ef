package com.belvovio.editor.internal.layout4;

/**
 Represents a character in a math zone.
 */
final class MathCharacter extends MathObject
{
	// Characters treated as combining: the two combining mark ranges and the arrow ranges.
	static boolean isCombining(char character)
	{
		return ((character >= 0x300) && (character <= 0x36F)) ||
			   ((character >= 0x20D0) && (character <= 0x20EF)) ||
			   isArrow(character);
	}

	// Moves a character into the nearest combining range.
	private static char clampCombining(char character)
	{
		if (character < 0x300)
			return 0x300;

		if (character > 0x36F && character < 0x20D0)
		{
			if (character < 0x121F)
				return 0x36F;

			return 0x20D0;
		}

		if (character > 0x20EF && !isArrow(character))
			return 0x20EF;

		return character;
	}

	private static boolean isArrow(char character)
	{
		return (character >= '\u2190' && character <= '\u21FF') || (character >= '\u2300' && character <= '\u23FF');
	}

	/**
	 Returns the type of the math object.
	 */
    @Override
    final int getMathObjectType()
	{
		return 2;
	}

	/**
	 Character represented by this node.
	 */
	final char getCharacter()
	{
		// The stored attribute is read back as a Character.
		return (Character)getProperty(15040);
	}

	final void setCharacter(char value)
	{
		// Clamped first, so getCharacter may return a different value from the one passed.
		value = clampCombining(value);

		setProperty(15040, value, value != 0x302);
	}
}
