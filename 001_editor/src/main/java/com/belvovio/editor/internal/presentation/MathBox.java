/*
 * Wraps a single base element, held through a fixed MathArgument, together with flags for operator
 * emulation, no-break, differential and alignment-point behaviour and a byte-valued explicit break
 * setting. The constructor fixes the base and sets the defaults: no-break on, the other flags off
 * and explicit break 0. getChildren returns the base as the sole child.
 */
package com.belvovio.editor.internal.presentation;

public final class MathBox extends MathElementBase implements IMathBox, ControlCharacterPropertiesProvider
{
	@Override
	public final IMathElement getBase()
	{
		return this.baseHolder.getElement();
	}

	/**
	 * Created once by MathArgument.createFixed with the byte 0 in the constructor. getBase reads
	 * the element through it, so the holder must be set before getBase runs.
	 */
	private MathArgument baseHolder;

	private boolean privateOperatorEmulator;

	@Override
	public final boolean getOperatorEmulator()
	{
		return this.privateOperatorEmulator;
	}

	@Override
	public final void setOperatorEmulator(boolean value)
	{
		this.privateOperatorEmulator = value;
	}

	private boolean privateNoBreak;

	@Override
	public final boolean getNoBreak()
	{
		return this.privateNoBreak;
	}

	@Override
	public final void setNoBreak(boolean value)
	{
		this.privateNoBreak = value;
	}

	private boolean privateDifferential;

	@Override
	public final boolean getDifferential()
	{
		return this.privateDifferential;
	}

	@Override
	public final void setDifferential(boolean value)
	{
		this.privateDifferential = value;
	}

	private boolean privateAlignmentPoint;

	@Override
	public final boolean getAlignmentPoint()
	{
		return this.privateAlignmentPoint;
	}

	@Override
	public final void setAlignmentPoint(boolean value)
	{
		this.privateAlignmentPoint = value;
	}

	private byte privateExplicitBreak;

	@Override
	public final byte getExplicitBreak()
	{
		return this.privateExplicitBreak;
	}

	@Override
	public final void setExplicitBreak(byte value)
	{
		this.privateExplicitBreak = value;
	}

	final PortionFormatHolder controlCharacterProperties;

	public MathBox(IMathElement base_)
	{
		baseHolder = MathArgument.createFixed(base_, (byte)0);

		setOperatorEmulator(false);
		setNoBreak(true);
		setDifferential(false);
		setAlignmentPoint(false);
		setExplicitBreak((byte)0);

		controlCharacterProperties = new PortionFormatHolder();
	}

	@Override
	public final IMathElement[] getChildren()
	{
		// A null base yields the inherited children value rather than a one-element array
		// containing null.
		if (getBase() == null)
		{
			return children;
		}

		return new IMathElement[] {getBase()};
	}

	@Override
	public final PortionFormatHolder getControlCharacterProperties()
	{
		return this.controlCharacterProperties;
	}
}
