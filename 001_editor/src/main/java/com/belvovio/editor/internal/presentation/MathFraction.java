/*
 * Holds a numerator, a denominator and an integer fraction type, plus a control-character
 * formatting holder. The two-argument constructor uses type 1. isStandard is true only while the
 * type is still 1 and the holder has no portion format set. getChildren passes both parts,
 * numerator first, to the base-class helper.
 */
package com.belvovio.editor.internal.presentation;

public final class MathFraction extends MathElementBase implements IMathFraction, ControlCharacterPropertiesProvider
{
	private int privateFractionType;

	@Override
	public final int getFractionType()
	{
		return this.privateFractionType;
	}

	@Override
	public final void setFractionType(int value)
	{
		this.privateFractionType = value;
	}

	private IMathElement privateNumerator;

	@Override
	public final IMathElement getNumerator()
	{
		return this.privateNumerator;
	}

	private void setNumerator(IMathElement value)
	{
		this.privateNumerator = value;
	}

	private IMathElement privateDenominator;

	@Override
	public final IMathElement getDenominator()
	{
		return this.privateDenominator;
	}

	private void setDenominator(IMathElement value)
	{
		this.privateDenominator = value;
	}

	final PortionFormatHolder controlCharacterProperties;

	public MathFraction(IMathElement numerator, IMathElement denominator, int fractionType)
	{
		setNumerator(numerator);
		setDenominator(denominator);
		setFractionType(fractionType);

		controlCharacterProperties = new PortionFormatHolder();
	}

	public MathFraction(IMathElement numerator, IMathElement denominator)
	{
		this(numerator, denominator, 1);
	}

	@Override
	public final IMathElement[] getChildren()
	{
		return super.getChildren(getNumerator(), getDenominator());
	}

	final boolean isStandard()
	{
		// Type 1 is the value the two-argument constructor picks, so a fraction built that way and
		// never reformatted counts as standard.
		return getFractionType() == 1 && this.controlCharacterProperties.isPortionFormatNull();
	}

	@Override
	public final PortionFormatHolder getControlCharacterProperties()
	{
		return this.controlCharacterProperties;
	}
}
