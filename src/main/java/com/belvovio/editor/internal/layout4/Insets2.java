package com.belvovio.editor.internal.layout4;

/**
 * Structure that groups several fields used to reserve indents on both sides of the entity.
 * 
 */
final class Insets2
{
	/**
	 * Defines the offset of the start point.
	 */
	int start;

	/**
	 * Defines full size of the entity excluding indentations.
	 */
	int size;

	/**
	 * Gets top or left indent length.
	 */
	int startLength;

	/**
	 * Gets bottom or right indent length.
	 */
	int endLength;

	/**
	 * Constructs the structure.
	 * @param start Absolute offset.
	 * @param size The size of entity itself.
	 * @param startLen Start indentation.
	 * @param endLen End indentation.
	 */
	Insets2 (int start, int size, int startLen, int endLen)
	{
		// No checks are made; negative values are stored as given.
		this.start = start;
		this.size = size;
		this.startLength = startLen;
		this.endLength = endLen;
	}

	/**
	 * Default constructor.
	 */
	Insets2(){}

	/**
	 * Determines whether indents is allocated at end of the entity.
	 * @return Operation result.
	 */
	final boolean hasEndOnly()
	{
		// Both set or both zero gives false. Negative lengths never count as allocated.
		if (endLength > 0 && startLength == 0)
			return true;

		return false;
	}

	/**
	 * Determines whether indents is allocated at start of the entity.
	 * @return Operation result.
	 */
	final boolean hasStartOnly()
	{

		// Mirror of hasEndOnly; the two can never both be true.
		if (startLength > 0 && endLength == 0)
			return true;

		return false;
	}
}
