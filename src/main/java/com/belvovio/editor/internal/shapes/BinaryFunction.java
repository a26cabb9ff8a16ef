package com.belvovio.editor.internal.shapes;

/**
 * Represents a function that calculates a value using two input values.
 */
interface BinaryFunction
{
	/**
	 * Calculates a double-precision value from two other values.
	 *
	 * @param value1 The first value to process.
	 * @param value2 The second value to process.
	 * @return The result of applying the function to the values.
	 */
	public double apply(double value1, double value2);

	/**
	 * Takes the same two double arguments as apply; each implementation supplies its own
	 * behaviour.
	 */
	public double applyInverse(double value1, double value2);
}
