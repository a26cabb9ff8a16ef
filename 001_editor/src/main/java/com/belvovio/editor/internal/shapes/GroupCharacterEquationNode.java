package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.system.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents the group character (underbar/overbar) in the math equation.
/// </summary>
public class GroupCharacterEquationNode extends EquationNode
{
	/**
	 * Bit 1 is set by every setter. Bit 2 marks the character, bit 4 the position and bit 8 the
	 * vertical justification.
	 */
	private int flags;
	private String groupChr = "\u23df";// bottom curly bracket
	private int chrType;
    /// <summary>
    /// <c>int</c>: Specifies the location of group character.
    /// </summary>
	private int position = 1;
    /// <summary>
    /// <c>int</c>: Specifies the vertical justification for the group character.
    /// </summary>
	private int vertJc = 0;

	GroupCharacterEquationNode(Workbook wb, EquationNode root, int type)
	{
		super(wb, root, type);

		chrType = 12;
	}

	boolean hasFlag(int f)
	{
		return ((flags & f) != 0);
	}

	void setFlag(int f)
	{
		flags |= f;
	}

    /// <summary>
    /// <c>String</c>: Specifies the group character associated with this group character object.
    /// </summary>
	public String getGroupChr()
	{
		return groupChr;
	}

	public void setGroupChr(String value)
	{
		setFlag(1);
		setFlag(2);

		// Only the first character is kept, so an empty string throws.
		groupChr = Character.toString(value.charAt(0));
		// The character and chrType are always set together so they describe the same character.
		chrType = AccentTypes.getType(groupChr);
	}

    /// <summary>
    /// <c>int</c>: Specifies the group character type associated with this group character object.
    /// </summary>
	public int getChrType()
	{
		return chrType;
	}

	/**
	 * This is the reverse of setGroupChr: here the character is derived from the type.
	 */
	public void setChrType(int value)
	{
		setFlag(1);
		setFlag(2);

		chrType = value;
		groupChr = AccentTypes.getChar(value);
	}

    /// <summary>
    /// <c>int</c>: Specifies the location of group character.
    /// </summary>
	public int getPosition()
	{
		return position;
	}

	public void setPosition(int value)
	{
		setFlag(1);
		setFlag(4);

		position = value;
	}

    /// <summary>
    /// <c>int</c>: Specifies the vertical justification for the group character.
    /// </summary>
	public int getVertJc()
	{
		return vertJc;
	}

	public void setVertJc(int value)
	{
		setFlag(1);
		setFlag(8);

		vertJc = value;
	}

	@Override
	/*package*/ void copyFrom(EquationNode source, CopyOptions opts)
	{
		GroupCharacterEquationNode node = (GroupCharacterEquationNode)source;

		// Flags are copied too, so the copy reports the same properties as explicitly set.
		flags = node.flags;
		groupChr = node.groupChr;
		position = node.position;
		vertJc = node.vertJc;
		chrType = node.chrType;

		// The node's own fields are copied before the base part.
		super.copyFrom(source, opts);
	}

	/**
	 Checks if two instances of GroupCharacterEquationNode are semantically equal.

	 @param obj The instance of GroupCharacterEquationNode which is compared.
	 @return True if two instances of GroupCharacterEquationNode are semantically equal, otherwise - false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		GroupCharacterEquationNode eqn = ObjectCasts.tryCast(obj, GroupCharacterEquationNode.class);

		if(eqn == null)
			return false;

		// Flags take part in equality, so two nodes with the same values but different set-flags
		// are unequal.
		if(super.equals((EquationNode)obj) 
			&& flags == eqn.flags
			&& StringHelper.areEqual(groupChr, eqn.groupChr)
			&& position == eqn.position
			&& vertJc == eqn.vertJc
			&& chrType == eqn.chrType
			)
		{
			return true;
		}
		return false;
	}
}
