package com.belvovio.editor.internal.presentation;

/**
 * Holds formatting, text and link settings for a shape. Setters store values as given, including
 * null.
 */
class ShapeFormatSettings extends ComponentContainer
{
	/**
	 @return Gets the line format.
	 */
	private com.belvovio.editor.internal.markup.elements.ItemGroup lineFormat;

	public final com.belvovio.editor.internal.markup.elements.ItemGroup getLineFormat()
	{
		return this.lineFormat;
	}

	public final void setLineFormat(com.belvovio.editor.internal.markup.elements.ItemGroup value)
	{
		this.lineFormat = value;
	}

	private String description;

	/**
	 @return Gets or sets the description.
	 */
	public final String getDescription()
	{
		return this.description;
	}

	public final void setDescription(String value)
	{
		this.description = value;
	}

	private String title;

	/**
	 @return Gets or sets the title.
	 */
	public final String getTitle()
	{
		return this.title;
	}

	public final void setTitle(String value)
	{
		this.title = value;
	}

	private boolean visible;

	/**
	 @return Gets or sets value indicating whether it is visible.
	 */
	public final boolean isVisible6()
	{
		return this.visible;
	}

	public final void setVisible6(boolean value)
	{
		this.visible = value;
	}

	private boolean locked;

	/**
	 @return Gets or sets value indicating whether it is locked.
	 */
	public final boolean isLocked()
	{
		return this.locked;
	}

	public final void setLocked(boolean value)
	{
		this.locked = value;
	}

	private String hyperlink;

	/**
	 @return Gets or sets the hyperlink.
	 */
	public final String getHyperlink()
	{
		return this.hyperlink;
	}

	public final void setHyperlink(String value)
	{
		this.hyperlink = value;
	}

	private com.belvovio.editor.internal.markup.elements.Transform2D hyperlinkTarget;

	public final com.belvovio.editor.internal.markup.elements.Transform2D getHyperlinkTarget()
	{
		return this.hyperlinkTarget;
	}

	public final void setHyperlinkTarget(com.belvovio.editor.internal.markup.elements.Transform2D value)
	{
		this.hyperlinkTarget = value;
	}

	// internal

	private IFillFormat fillFormat;

	/**
	 * The fill and effect formats are package-private, unlike the other settings.
	 */
	final IFillFormat getFillFormat()
	{
		return this.fillFormat;
	}

	final void setFillFormat(IFillFormat value)
	{
		this.fillFormat = value;
	}

	private IEffectFormat effectFormat;

	final IEffectFormat getEffectFormat()
	{
		return this.effectFormat;
	}

	final void setEffectFormat(IEffectFormat value)
	{
		this.effectFormat = value;
	}

	// public

	public ShapeFormatSettings()
	{
		// Shapes start visible. Every other setting keeps its Java default, null or false, until
		// it is set.
		this.visible = true;
	}
}
