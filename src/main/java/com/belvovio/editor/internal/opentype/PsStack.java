package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Operand stack of a font program interpreter. Operands are kept as doubles in the order they were
 * pushed; an operator either pops them from the top, reads them from the bottom (the order in which
 * a dictionary gives them), or skips whatever is left.
 */
class PsStack
{
	private double[] items = new double[48];
	private int start;
	private int end;

	public final int size()
	{
		return end - start;
	}

	public final int getCount()
	{
		return size();
	}

	public final void push(double value)
	{
		if (end == items.length)
		{
			// Moves the live operands to the front, and grows only when that frees no room.
			int count = size();
			double[] target = count * 2 > items.length ? new double[items.length * 2] : items;
			System.arraycopy(items, start, target, 0, count);
			items = target;
			start = 0;
			end = count;
		}
		items[end++] = value;
	}

	/**
	 * Removes and returns the last operand pushed.
	 */
	public final double popDouble()
	{
		if (end == start)
		{
			throw new InvalidOperationException("The operand stack is empty.");
		}
		double value = items[--end];
		if (end == start)
		{
			start = end = 0;
		}
		return value;
	}

	/**
	 * Removes the last operand pushed and returns it as an integer (a count or an index); the
	 * fraction of a real operand is dropped.
	 */
	public final int popInt()
	{
		return (int)popDouble();
	}

	/**
	 * Removes and returns the first operand pushed that is still on the stack.
	 */
	public final double readDouble()
	{
		if (end == start)
		{
			throw new InvalidOperationException("The operand stack is empty.");
		}
		double value = items[start++];
		if (end == start)
		{
			start = end = 0;
		}
		return value;
	}

	/**
	 * Drops every operand left on the stack.
	 */
	public final void skip()
	{
		start = 0;
		end = 0;
	}
}
