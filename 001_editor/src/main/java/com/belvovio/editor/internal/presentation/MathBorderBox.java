/*
 * Holds one base element for a boxed math construct plus eight independent flags: four that hide
 * the top, bottom, left or right edge and four that mark horizontal, vertical and both diagonal
 * strikethrough lines. The base is fixed at construction through the private setter, while each
 * flag has a public getter and setter. The one-argument constructor leaves every flag false and
 * creates the control-character formatting holder. The nine-argument constructor chains to it
 * first and then applies each flag in turn. getChildren exposes the base as the only child.
 */
package com.belvovio.editor.internal.presentation;

public final class MathBorderBox extends MathElementBase implements IMathBorderBox, ControlCharacterPropertiesProvider
{
	/**
	 * Set only in the constructor through the private setBase, and it may be null.
	 */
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

	private boolean privateHideTop;

	@Override
	public final boolean getHideTop()
	{
		return this.privateHideTop;
	}

	@Override
	public final void setHideTop(boolean value)
	{
		this.privateHideTop = value;
	}

	private boolean privateHideBottom;

	@Override
	public final boolean getHideBottom()
	{
		return this.privateHideBottom;
	}

	@Override
	public final void setHideBottom(boolean value)
	{
		this.privateHideBottom = value;
	}

	private boolean privateHideLeft;

	@Override
	public final boolean getHideLeft()
	{
		return this.privateHideLeft;
	}

	@Override
	public final void setHideLeft(boolean value)
	{
		this.privateHideLeft = value;
	}

	private boolean privateHideRight;

	@Override
	public final boolean getHideRight()
	{
		return this.privateHideRight;
	}

	@Override
	public final void setHideRight(boolean value)
	{
		this.privateHideRight = value;
	}

	private boolean privateStrikethroughHorizontal;

	@Override
	public final boolean getStrikethroughHorizontal()
	{
		return this.privateStrikethroughHorizontal;
	}

	@Override
	public final void setStrikethroughHorizontal(boolean value)
	{
		this.privateStrikethroughHorizontal = value;
	}

	private boolean privateStrikethroughVertical;

	@Override
	public final boolean getStrikethroughVertical()
	{
		return this.privateStrikethroughVertical;
	}

	@Override
	public final void setStrikethroughVertical(boolean value)
	{
		this.privateStrikethroughVertical = value;
	}

	private boolean privateStrikethroughBottomLeftToTopRight;

	@Override
	public final boolean getStrikethroughBottomLeftToTopRight()
	{
		return this.privateStrikethroughBottomLeftToTopRight;
	}

	@Override
	public final void setStrikethroughBottomLeftToTopRight(boolean value)
	{
		this.privateStrikethroughBottomLeftToTopRight = value;
	}

	private boolean privateStrikethroughTopLeftToBottomRight;

	@Override
	public final boolean getStrikethroughTopLeftToBottomRight()
	{
		return this.privateStrikethroughTopLeftToBottomRight;
	}

	@Override
	public final void setStrikethroughTopLeftToBottomRight(boolean value)
	{
		this.privateStrikethroughTopLeftToBottomRight = value;
	}

	/**
	 * Created in the one-argument constructor, which the other constructor reaches through
	 * this(base_), so every instance has a holder.
	 */
	final PortionFormatHolder controlCharacterProperties;

	public MathBorderBox(IMathElement base_)
	{
		setBase(base_);

		controlCharacterProperties = new PortionFormatHolder();
	}

	public MathBorderBox(IMathElement base_, boolean hideTop, boolean hideBottom, boolean hideLeft, boolean hideRight, boolean strikethroughHorizontal, boolean strikethroughVertical, boolean strikethroughBottomLeftToTopRight, boolean strikethroughTopLeftToBottomRight)
	{
		// Chaining first sets the base and creates the formatting holder before any flag is
		// applied. Java requires this call to be the constructor's first statement.
		this(base_);

		setHideTop(hideTop);
		setHideBottom(hideBottom);
		setHideLeft(hideLeft);
		setHideRight(hideRight);
		setStrikethroughHorizontal(strikethroughHorizontal);
		setStrikethroughVertical(strikethroughVertical);
		setStrikethroughBottomLeftToTopRight(strikethroughBottomLeftToTopRight);
		setStrikethroughTopLeftToBottomRight(strikethroughTopLeftToBottomRight);
	}

	@Override
	public final IMathElement[] getChildren()
	{
		// With no base there are no children, so the inherited children value is returned instead
		// of an array holding null. Otherwise a new one-element array is built on each call.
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
