package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;

/** 
PostScript interpreter stack.
*/
class PsStack
{
	/** 
 The real numbers stack.
	*/
	private double[] reals;
	/** 
 The integer numbers stack.
	*/
	private int[] ints;
	/** 
 The string stack.
	*/
	private String[] strings;
	
	/**
	 * Per stack slot, the kind of value it holds: 1 for an integer, 2 for a real.
	 */
	private int[] types;

	/**
	 * Per stack slot, the position of its value in ints or reals.
	 */
	private byte[] indices;
	
	/** 
 The top index of reals stack.
	*/
	private int realTop;
	/** 
 The top index of ints stack.
	*/
	private int intTop;
	/** 
 The top index of strings stack.
	*/
	private int stringTop;

	/**
	 * Index of the topmost slot across all kinds; -1 when empty.
	 */
	private int top;

	/** 
 Initializes a new instance of the <see cref="PsStack"/> class.
	*/
	public PsStack()
	{
		strings = new String[10];
		reals = new double[100];
		ints = new int[100];
		types = new int[100];
		indices = new byte[100];
		clear();
	}

	/** 
 Gets the count of items on the PS stack.
 
 @return Count of items.
	*/
	public int size()
	{
		return top + 1;
	}

	/** 
 Removes all items from the <see cref="PsStack"/>.
	*/
	public void clear()
	{
		// Only the top indexes are reset; old values stay in the arrays until overwritten.
		realTop = -1;
		intTop = -1;
		stringTop = -1;
		top = -1;
	}

	/** 
 Pushes the real number to the stack.
 
 @param value The real number value.
	*/
	public void pushReal(double value)
	{
		ensureRealCapacity();
		top++;
		realTop++;
		reals[realTop] = value;
		// type 2 marks a real number
		types[top] = 2;
		indices[top] = (byte)realTop;
	}

	/** 
 Pushes the integer number to the stack.
 
 @param value The integer number.
	*/
	public void pushInt(int value)
	{
		ensureIntCapacity();
		top++;
		intTop++;
		ints[intTop] = value;
		// type 1 marks an integer
		types[top] = 1;
		indices[top] = (byte)intTop;
	}

	/** 
 Gets the type of number on the top of stack.
 
 @return Type of number.
	*/
	public int peekType()
	{
		return types[top];
	}

	/** 
 Returns the type of object at the specified offset. 
 
 @param offset The offset.
 
 @return The type of object.
	*/
	public int typeAt(int offset)
	{
		// Offset 0 is the top slot. top - offset must stay above 0, so asking for the bottom slot
		// throws.
		if (top - offset > 0)
		{
			return types[top - offset];
		}
		else
		{
			throw new IndexOutOfRangeException();
		}
	}

	/** 
 Pops the number from stack.
 
 @return The double number.
	*/
	public double popNumber()
	{

			// An integer on top is returned widened to double. On an empty stack, types[-1] throws
			// ArrayIndexOutOfBoundsException.
			int tempVar = peekType();
			switch (tempVar)
			{
				case 1:
					return popInt();
				case 2:
					return popReal();
				default:
					throw new PsException("Unexpected PS object type in PS program.");
			}
	}

	/** 
 Pops an integer number.
 
 @return The integer number.
	*/
	public int popInt()
	{
		// The top slot's type is not checked; the caller must know it holds an integer, or the
		// typed and overall tops stop matching the slots.
		top--;
		return ints[intTop--];
	}

	/** 
 Pops a real number.
 
 @return The real number.
	*/
	public double popReal()
	{
		top--;
		return reals[realTop--];
	}

	/** 
 Pops a string.
 
 @return The string.
	*/
	public String popString()
	{
		top--;
		return strings[stringTop--];
	}

	/** 
 Returns the value of real or integer type in the stack at the specified offset.
 
 @param offset The offset.
 
 @return The double number.
	*/
	public double valueAt(int offset)
	{
		// Reads without popping; offset 0 is the top slot and no range check is made.
		int i = top - offset;
		switch (types[i])
		{
			case 1:
				return ints[indices[i]];
			case 2:
				return reals[indices[i]];
			default:
				throw new PsException("Unexpected PS object type in PS program.");
		}
	}

	private void ensureRealCapacity()
	{
		if (realTop + 1 >= reals.length)
		{
			// Doubles the capacity, 100 to 200, then grows the per-slot arrays to match.
			double[] realNumbers = new double[reals.length * 2];
			for (int a = 0; a < reals.length; a++)
			{
				realNumbers[a] = reals[a];
			}

			reals = realNumbers;
			ensureTypeCapacity(reals.length);
		}
	}

	private void ensureIntCapacity()
	{
		if (intTop + 1 >= ints.length)
		{
			int[] intNumbers = new int[ints.length * 2];
			for (int a = 0; a < ints.length; a++)
			{
				intNumbers[a] = ints[a];
			}

			ints = intNumbers;
			ensureTypeCapacity(ints.length);
		}
	}

	/** 
 Ensures the type array capacity.
 
 @param length The new capacity.
	*/
	private void ensureTypeCapacity(int length)
	{
		// Only ever grows; both per-slot arrays are copied into arrays of the new length.
		if (length > types.length)
		{
			int[] temp = new int[length];
			for (int a = 0;a < types.length;a++)
			{
				temp[a] = types[a];
			}
			types = temp;
			byte[] indices = new byte[length];
			for (int a = 0;a < this.indices.length;a++)
			{
				indices[a] = this.indices[a];
			}

			this.indices = indices;
		}
	}
}
