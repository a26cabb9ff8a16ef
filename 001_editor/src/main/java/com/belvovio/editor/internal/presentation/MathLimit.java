/*
 * Combines a base element with a limit element and a flag for whether the limit is an upper one.
 * The two-argument constructor sets that flag to false. The base is stored directly, while the
 * limit is wrapped in a MathArgument created with the byte -1 and read back through it.
 * getChildren lists the base before the limit.
 */
package com.belvovio.editor.internal.presentation;

public final class MathLimit extends MathElementBase implements IMathLimit, ControlCharacterPropertiesProvider
{
	private MathArgument limitHolder;

	private IMathElement privateBase;

	@Override
	public final IMathElement getBase()
	{
		return this.privateBase;
	}

	@Override
	public final IMathElement getLimit()
	{
		return this.limitHolder.getElement();
	}

	private boolean privateUpperLimit;

	@Override
	public final boolean getUpperLimit()
	{
		return this.privateUpperLimit;
	}

	@Override
	public final void setUpperLimit(boolean value)
	{
		this.privateUpperLimit = value;
	}

	final PortionFormatHolder controlCharacterProperties;

	public MathLimit(IMathElement base_, IMathElement limit, boolean upperLimit)
	{
		this.privateBase = base_;
		// getLimit reads through this holder, so it must be set here before any caller asks for
		// the limit.
		this.limitHolder = MathArgument.createFixed(limit, (byte)-1);

		setUpperLimit(upperLimit);

		controlCharacterProperties = new PortionFormatHolder();
	}

	public MathLimit(IMathElement base_, IMathElement limit)
	{
		this(base_, limit, false);
	}

	@Override
	public final IMathElement[] getChildren()
	{
		return super.getChildren(getBase(), getLimit());
	}

	@Override
	public final PortionFormatHolder getControlCharacterProperties()
	{
		return this.controlCharacterProperties;
	}
}
