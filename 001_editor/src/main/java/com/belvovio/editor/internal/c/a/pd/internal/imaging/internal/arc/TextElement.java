package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/// <summary>
/// ApsTextElement
/// </summary>
@Attribute2
public class TextElement extends Element2
{
	private SizeF2 margin = new SizeF2();

	/// <summary>
	/// Gets the margin.
	/// </summary>
	/// <value>
	/// The margin.
	/// </value>
	public SizeF2 getMargin()
	{
		return this.margin;
	}
	public void setMargin(SizeF2 value)
	{	
		value.copyTo(this.margin);
	}
	
	private String text;
	
	/**
	 * Gets a text.
	 */
	public String getText()
	{
		return this.text;
	}
	public void setText(String value)
	{
		this.text = value;
	}

	/**
	 * DEFAULT_FONT is static, so it is initialized when the class loads, before any instance field
	 * initializer runs, even though it is declared further down.
	 */
	private FontMetrics2 font = TextElement.DEFAULT_FONT;

	/// <summary>
	/// Gets a font.
	/// </summary>
	/// <value>
	/// A font.
	/// </value>
	public FontMetrics2 getFont()
	{
		return this.font;
	}
	public void setFont(FontMetrics2 value)
	{
		this.font = value;
	}

	public TextElement(PointF2 position, String parentName, SizeF2 margin)
	{
		// Passes a copy of position to the base, so later changes to the caller's point do not
		// move this element.
		super(position.copy(), parentName);
		margin.copyTo(this.margin);
	}

	/**
	 * Leaves text null until setText and uses the default font and margin.
	 */
	public TextElement()
	{
	}
	
	/**
	 * Created once per class load through the system font resolver and shared by every instance
	 * that does not call setFont.
	 */
	private static final FontMetrics2 DEFAULT_FONT = SystemFontResolver.getDefaultInstance().createFont("Times New Roman", 12f, 0);

	/// <summary>
	/// Accepts the specified elements.
	/// </summary>
	/// <param name="visitor">The elements.</param>
	@Override
	public void accept(ElementVisitor visitor)
	{
		if (this.isVisible())
		{
			visitor.visit(this);
		}
	}

	/// <summary>
	/// Computes the boundaries of the label.
	/// </summary>
	/// <returns>Returns entire bounds of the label</returns>
	@Override
	public RectangleF2 computeBounds()
	{
		// Bounds are the location plus the margin as size. Neither the text nor the font affects
		// them.
		return new RectangleF2(this.getLocation(), this.margin);
	}
}
