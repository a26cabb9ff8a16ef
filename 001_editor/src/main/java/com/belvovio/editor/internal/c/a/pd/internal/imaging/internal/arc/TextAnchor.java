package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/// <summary>
/// ApsTextAnchor
/// </summary>
@Attribute2
public class TextAnchor extends Shape2
{
	/**
	 * Owned anchor. The constructor and setter copy into it, and getAnchor returns the live field,
	 * so edits through it move the anchor.
	 */
	private PointF2 anchor = PointF2.getEmpty().copy();
	/**
	 * index and label are fixed at construction. Only the anchor point can change afterwards.
	 */
	private final int index;
	private final String label;

	/// <summary>
	/// Initializes a new instance of the <see cref="ApsTextAnchor"/> class.
	/// </summary>
	/// <param name="anchor">The anchor.</param>
	/// <param name="index">The index.</param>
	/// <param name="label">The label.</param>
	public TextAnchor(PointF2 anchor, int index, String label)
	{
		anchor.copyTo(this.anchor);
		this.index = index;
		this.label = label;
	}

	/// <summary>
	/// Accepts the specified elements.
	/// </summary>
	/// <param name="visitor">The elements.</param>
	@Override
	public void accept(ElementVisitor visitor)
	{
		// Invisible anchors are skipped entirely, so they add nothing to TransformVisitor bounds.
		if (this.isVisible())
		{
			visitor.visit(this);
		}
	}

	/// <summary>
	/// Gets the anchor.
	/// </summary>
	/// <value>
	/// The anchor.
	/// </value>
	public PointF2 getAnchor()
	{
		return this.anchor;
	}
	public void setAnchor(PointF2 value)
	{	
		value.copyTo(this.anchor);
	}

	/// <summary>
	/// Gets the index.
	/// </summary>
	/// <value>
	/// The index.
	/// </value>
	public int getIndex()
	{
		return this.index;
	}

	/// <summary>
	/// Gets the label.
	/// </summary>
	/// <value>
	/// The label.
	/// </value>
	public String getLabel()
	{
		return this.label;
	}
}
