/*
 * Places a single character relative to a base element, with an integer position and a vertical
 * justification that stay settable after construction. The one-argument constructor chains to the
 * full one with the character '⏟', position 2 and justification 1. The base is held through a
 * MathArgument created with byte 0 and read back by getBase, which getChildren passes to the
 * base-class helper.
 */
package com.belvovio.editor.internal.presentation;

public final class MathGroupingCharacter extends MathElementBase implements IMathGroupingCharacter, ControlCharacterPropertiesProvider
{
	/**
	 * Assigned only in the four-argument constructor, which the other constructor always reaches,
	 * so getBase always finds a holder.
	 */
	private MathArgument baseHolder;

	@Override
	public final IMathElement getBase()
	{
		return this.baseHolder.getElement();
	}

	private char privateCharacter;

	@Override
	public final char getCharacter()
	{
		return this.privateCharacter;
	}

	@Override
	public final void setCharacter(char value)
	{
		this.privateCharacter = value;
	}

	private int privatePosition;

	@Override
	public final int getPosition()
	{
		return this.privatePosition;
	}

	@Override
	public final void setPosition(int value)
	{
		this.privatePosition = value;
	}

	private int privateVerticalJustification;

	@Override
	public final int getVerticalJustification()
	{
		return this.privateVerticalJustification;
	}

	@Override
	public final void setVerticalJustification(int value)
	{
		this.privateVerticalJustification = value;
	}

	final PortionFormatHolder controlCharacterProperties;

	public MathGroupingCharacter(IMathElement base_)
	{
		this(base_, '⏟', 2, 1);
	}

	public MathGroupingCharacter(IMathElement base_, char character, int position, int verticalJustification)
	{
		baseHolder = MathArgument.createFixed(base_, (byte)0);

		setCharacter(character);
		setPosition(position);
		setVerticalJustification(verticalJustification);

		controlCharacterProperties = new PortionFormatHolder();
	}

	@Override
	public final IMathElement[] getChildren()
	{
		return super.getChildren(getBase());
	}

	@Override
	public final PortionFormatHolder getControlCharacterProperties()
	{
		return this.controlCharacterProperties;
	}
}
