/*
 * Models a binary node in a node tree: an integer kind plus optional left and right Link children,
 * with BooleanOp listing five named kind values. Size calculation walks down through the links,
 * because Link.calculateSize recurses into a nested Branch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

public class Branch extends Node2
{
	public static final class BooleanOp extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase
	{

		public static final int AND = 0x0000;
		public static final int OR = 0x0001;
		public static final int XOR = 0x0002;
		public static final int EXCLUDE = 0x0003;
		public static final int COMPLEMENT = 0x0004;

		static
		{
			// Registers the same five values under display names, so each number here must match
			// the int constant above it.
			com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder(BooleanOp.class, Integer.class) {

				{
					addConstant("And", 0x0000l);
					addConstant("Or", 0x0001l);
					addConstant("Xor", 0x0002l);
					addConstant("Exclude", 0x0003L);
					addConstant("Complement", 0x0004l);
				}

			});
		}

		private BooleanOp() {
		}
	}

	private int kind;
	/**
	 * Gets Kind.
	 *
	 * @return Kind.
	 */
	public final int getKind()
	{
		return kind;
	}

	/**
	 * Sets Kind.
	 * @param value Kind.
	 */
	public final void setKind(int value)
	{
		kind = value;
	}

	private Link left;
	/**
	 * Gets Left.
	 *
	 * @return Left.
	 */
	public final Link getLeft()
	{
		return left;
	}

	/**
	 * Sets Left.
	 * @param value Left.
	 */
	public final void setLeft(Link value)
	{
		left = value;
	}

	private Link right;
	/**
	 * Gets Right.
	 *
	 * @return Right.
	 */
	public final Link getRight()
	{
		return right;
	}

	/**
	 * Sets Right.
	 * @param value Right.
	 */
	public final void setRight(Link value)
	{
		right = value;
	}

    /**
     * Calculates the byte size
     */
	public int calculateSize()
	{
		// Only the children are counted, and the kind adds nothing. With both links null the size
		// is 0; each present link adds its own 4 bytes plus its node's size.
		int size = 0;

		if (left != null)
		{
			size += left.calculateSize();
		}

		if (right != null)
		{
			size += right.calculateSize();
		}

		return size;
	}
}
