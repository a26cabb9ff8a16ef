package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.core.model.runtime.lang.TypeCast;

/**
 * Equation node with a bitfield, four booleans and an int value, all copied and compared.
 */
public class BoxEquationNode extends EquationNode
{
	//Represents the bit-fields collection for the equation element.
	private int flags;

	boolean flagA;

	/**
	 * Defaults to 1, not 0, so a fresh node differs from one whose value was cleared.
	 */
	int value = 1;

	boolean flagC;

	boolean flagD;

	boolean flagE;

	//Returns a value indicating whether the current object contains the given flag.
	//flag : The flag.
	boolean hasFlag(int flag)
	{
		return (this.flags & (int)flag) != 0;
	}

	//Sets the flag into the current object.
	// flag : The flag.
	void setFlag(int flag)
	{
		this.flags |= flag;
	}

	BoxEquationNode(Workbook book, EquationNode parent, int type)
	{
		super(book, parent, type);
	}

	@Override
	void copyFrom(EquationNode src, CopyOptions options)
	{
		// The source must be a BoxEquationNode, or the cast throws ClassCastException.
		BoxEquationNode node = (BoxEquationNode)src;

		this.flags = node.flags;

		this.flagA = node.flagA;
		this.value = node.value;
		this.flagC = node.flagC;
		this.flagD = node.flagD;
		this.flagE = node.flagE;

		super.copyFrom(src, options);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Any object that is not a BoxEquationNode is unequal.
		BoxEquationNode node = TypeCast.asType(obj, BoxEquationNode.class);
		if (node == null)
			return false;

		if (!super.equals((EquationNode)obj))
			return false;

		return
			this.flags == node.flags &&
			this.flagA == node.flagA &&
			this.value == node.value &&
			this.flagC == node.flagC &&
			this.flagD == node.flagD &&
			this.flagE == node.flagE;
	}
}
