package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix2;

/**
 * Pairs a direction value with its matrix.
 */
final class DirectionInfo
{

	/**
	 * The direction value.
	 */
	final int getDirection()
	{
		return direction;
	}


	/**
	 * The matrix for this direction.
	 */
	final Matrix2 getValue()
	{
		return directionValue;
	}


	private Matrix2 directionValue;


	private int direction;


	/**
	 *
	 * @param direction The writing direction.
	 * @param matrix    The transform matrix.
	 */
	DirectionInfo(int direction, Matrix2 matrix)
	{
		// Both fields are set only here and never changed. The matrix reference is stored as
		// passed, without a copy.
		this.direction = direction;
		directionValue = matrix;
	}
}
