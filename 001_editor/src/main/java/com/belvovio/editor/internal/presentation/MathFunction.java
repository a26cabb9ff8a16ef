/*
 * Pairs a function name element with its argument base, both fixed at construction, and exposes
 * them in that order as children through the base-class helper. The String constructor wraps the
 * text in a MathematicalText before chaining to the element constructor, so both paths store an
 * IMathElement name.
 */
package com.belvovio.editor.internal.presentation;

public final class MathFunction extends MathElementBase implements IMathFunction, ControlCharacterPropertiesProvider
{
	private IMathElement privateName;

	@Override
	public final IMathElement getName()
	{
		return this.privateName;
	}

	private void setName(IMathElement value)
	{
		this.privateName = value;
	}

	private IMathElement privateBase;

	@Override
	public final IMathElement getBase()
	{
		return this.privateBase;
	}

	private void setBase(IMathElement value)
	{
		this.privateBase = value;
	}

	final PortionFormatHolder controlCharacterProperties;

	public MathFunction(IMathElement name, IMathElement base_)
	{
		setName(name);
		setBase(base_);

		controlCharacterProperties = new PortionFormatHolder();
	}

	public MathFunction(String name, IMathElement base_)
	{
		this(new MathematicalText(name), base_);
	}

	@Override
	public final IMathElement[] getChildren()
	{
		return super.getChildren(getName(), getBase());
	}

	@Override
	public final PortionFormatHolder getControlCharacterProperties()
	{
		return this.controlCharacterProperties;
	}
}
