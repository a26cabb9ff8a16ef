package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements2.TransformedNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/// <summary>
/// ApsCanvas
/// </summary>
@Attribute2
public class CanvasElement extends TransformedNode
{
	private StyleKey transform4;

	/// <summary>
	/// Accepts the specified elements.
	/// </summary>
	/// <param name="visitor">The elements.</param>
	@Override
	public void accept(ElementVisitor visitor)
	{
		// visit runs before the children and visitAlt after them, so a visitor can push state for
		// the subtree and pop it afterwards. An invisible canvas skips its whole subtree.
		if (this.isVisible())
		{
			visitor.visit(this);
			super.accept(visitor);
			visitor.visitAlt (this);
		}
	}

	/// <summary>
	/// Gets the transform.
	/// </summary>
	/// <value>
	/// The transform.
	/// </value>
	public StyleKey getTransform5()
	{
		return this.transform4;
	}
	public void setTransform(StyleKey value)
	{
		this.transform4 = value;
	}

	/// <summary>
	/// Duplicates this instance.
	/// </summary>
	/// <returns></returns>
	public CanvasElement duplicate()
	{
		// Copies only the StyleKey reference, which both canvases then share. Nothing else is
		// carried over.
		CanvasElement canvas = new CanvasElement();
		canvas.transform4 = this.transform4;
		return canvas;
	}

	/// <summary>
	/// Copies this canvas's own state (a copy of its matrix, its style key and its clip path) into
	/// the target canvas. Children are not copied.
	/// </summary>
	/// <param name="target">The canvas that takes the state.</param>
	public void copyTo(CanvasElement target)
	{
		target.transform = this.transform == null ? null : this.transform.copy();
		target.transform4 = this.transform4;
		target.clip = this.clip;
	}

	/// <summary>
	/// Returns a <see cref="System.String"/> that represents this instance.
	/// </summary>
	/// <returns>
	/// A <see cref="System.String"/> that represents this instance.
	/// </returns>
	@Override
	public String toString()
	{
		// Prints getTransform() from the base class, not the StyleKey held in transform4.
		return StringUtils.format("ApsCanvas RenderTransform = \"{0}\"", new Object[] { this.getTransform() });
	}
}
