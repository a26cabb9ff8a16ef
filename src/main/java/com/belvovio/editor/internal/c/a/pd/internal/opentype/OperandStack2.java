package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;

/**
 * The operand stack in a PostScript font.
 * 
 * OperandStack2 is a helper class.
 * 
 */
class OperandStack2 {

	/**
	 * clear() only resets the counters, so it does not matter that it runs before the strings
	 * array exists.
	 */
	public OperandStack2() {
		doubles = new double[100];
		ints = new int[100];
		types = new int[100];
		indices = new byte[100];
		clear();
		strings = new String[10];

	}

	/**
	 * Each typed array holds its own values. For every stack slot, types records which array it
	 * uses (1 for int, 2 for real) and indices records the position in that array.
	 */
	private double[] doubles;
	private int[] ints;
	private String[] strings;
	private int doubleTop;
	private int intTop;
	private int stringTop;
	private int[] types;
	private byte[] indices;
	private int top;

	/**
	 * Gets the current number of elements on the stack.
	 */
	public int size() {
		// The counters start at -1, so an empty stack has size 0.
		return top + 1;
	}

	/**
	 * Clears the stack.
	 */
	public void clear() {
		stringTop = intTop = doubleTop = top = -1;
	}

	/**
	 * Pushes a PostScript number on the operand stack.
	 */
	public void pushReal(double value) {
		// Capacity is doubled before the push, for example from 100 to 200 when the 101st real
		// arrives.
		growReals();
		top++;
		doubleTop++;
		doubles[doubleTop] = value;
		types[top] = 2;
		indices[top] = (byte) doubleTop;
	}

	/**
	 * Pushes a PostScript integer on the operand stack.
	 */
	public void pushInt(int value) {
		growInts();
		top++;
		intTop++;
		ints[intTop] = value;
		types[top] = 1;
		indices[top] = (byte) intTop;
	}

	/**
	 * Gets the PostScript data type of the element on the top of the PostScript operand stack.
	 */
	public int peekType() {
		// On an empty stack this reads types[-1] and throws ArrayIndexOutOfBoundsException.
		return types[top];
	}

	/**
	 * Gets the PostScript data type of the element at the given depth below the top of the stack.
	 */
	public int typeAt(int position) {
		if (top - position > 0) {
			return types[top - position];
		}
		throw new IndexOutOfRangeException();
	}

	/**
	 * Pops a PostScript number from the operand stack.
	 * 
	 * @throws PsOperandException
	 *             peekType() is neither an integer nor a number.
	 */
	public double popNumber() {
		switch (peekType()) {
		case 1:
			return popInt();
		case 2:
			return popReal();
		default:
			throw new PsOperandException("Unexpected PS object type in PS program.");
		}
	}

	/**
	 * Pops an integer from the operand stack.
	 */
	public int popInt() {
		// The type is not checked here. The caller must check peekType() first, or the per-type
		// counters fall out of step with the stack.
		top--;
		return ints[intTop--];
	}

	/**
	 * Pops a real number (of type double) from the operand stack.
	 */
	public double popReal() {
		top--;
		return doubles[doubleTop--];
	}

	/**
	 * Pops a string from the operand stack.
	 */
	public String popString() {
		top--;
		return strings[stringTop--];
	}

	/**
	 * Gets the indexed element from the top of the operand stack, without removing it or modifying the stack.
	 * 
	 * @throws PsOperandException
	 *             the element is neither an integer nor a number.
	 */
	public double peekNumber(int index) {
		// An index of 0 means the top element, and size() - 1 means the bottom one.
		int position = top - index;
		int type = types[position];
		byte element = indices[position];

		switch (type) {
		case 1:
			return ints[element];
		case 2:
			return doubles[element];
		default:
			throw new PsOperandException("Unexpected PS object type in PS program.");
		}
	}

	private void growReals() {
		if (doubleTop + 1 >= doubles.length) {
			double[] tempdoubles = new double[doubles.length * 2];
			for (int i = 0; i < doubles.length; i++) {
				tempdoubles[i] = doubles[i];
			}
			doubles = tempdoubles;
			growTypes(doubles.length);
		}
	}

	private void growInts() {
		if (intTop + 1 >= ints.length) {
			int[] tempints = new int[ints.length * 2];
			for (int i = 0; i < ints.length; i++) {
				tempints[i] = ints[i];
			}
			ints = tempints;
			growTypes(ints.length);
		}
	}

	private void growTypes(int requiredSize) {
		if (requiredSize > types.length) {
			int[] temptypes = new int[requiredSize];
			for (int i = 0; i < types.length; i++) {
				temptypes[i] = types[i];
			}
			types = temptypes;

			byte[] tempindices = new byte[requiredSize];
			for (int i = 0; i < indices.length; i++) {
				tempindices[i] = indices[i];
			}
			indices = tempindices;
		}
	}
}
