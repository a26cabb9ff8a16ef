/*
 * Holds an accent mark for an equation node as a one-character string and as an AccentTypes code,
 * and the two setters keep these in step. Each setter also sets flag bits 1 and 2 in the flags
 * field, which hasFlag reads. copyFrom copies the flags and character before the base-class copy,
 * and equals compares the base state, the flags and the character.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.util.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AccentEquationNode extends EquationNode
{
	private String accentCharacter = "\u0302";
	private int accentCharacterType;

	private int flags;

	AccentEquationNode(Workbook wb, EquationNode parent, int parameterEnum)
	{
		super(wb, parent, parameterEnum);
	}

	boolean hasFlag(int flag)
	{
		// True if any bit of flag is set; for example, flags 3 and flag 2 give true.
		return (flags & flag) != 0;
	}

	void addFlag(int flag)
	{
		flags |= flag;
	}

	/**
	 * Gets/Sets a character that is used to accent the center character.
	 */
	public String getAccentCharacter()
	{
		return accentCharacter;
	}

	public void setAccentCharacter(String value)
	{
		// Null or empty input leaves the node unchanged. Longer input keeps only its first char,
		// so "ab" stores "a" and the type of "a".
		if (value != null && value.length() > 0)
		{
			addFlag(1);
			addFlag(2);

			accentCharacter = Character.toString(value.charAt(0));
			accentCharacterType = AccentTypes.toAccentType(accentCharacter);
		}
	}

	public int getAccentCharacterType()
	{
		return accentCharacterType;
	}

	/**
	 * Sets a character that is used to accent the center character. The character can be set with a AccentType
	 * @param value
	 */
	public void setAccentCharacterType(int value)
	{
		addFlag(1);
		addFlag(2);

		accentCharacterType = value;
		accentCharacter = AccentTypes.toAccentCharacter(accentCharacterType);
	}

	@Override
	void copyFrom(EquationNode srcNode, CopyOptions options)
	{
		// The cast throws unless the source is an AccentEquationNode.
		AccentEquationNode src = (AccentEquationNode) srcNode;
		flags = src.flags;
		accentCharacter = src.accentCharacter;

		super.copyFrom(srcNode, options);
	}

	@Override
	public boolean equals(Object obj)
	{
		AccentEquationNode dstNode = ObjectCasts.castOrNull(obj, AccentEquationNode.class);
		if (dstNode == null)
			return false;

		if (!super.equals((EquationNode) obj))
			return false;

		if (flags != dstNode.flags)
			return false;

		if (!StringHelper.areEqual(accentCharacter, dstNode.accentCharacter))
			return false;

		return true;
	}
}
