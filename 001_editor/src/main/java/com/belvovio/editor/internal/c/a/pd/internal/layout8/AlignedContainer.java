/*
 * Lays out child elements in a single vertical stack inside the content box and positions each
 * child horizontally by an alignment mode. add places each new child at the content box's left
 * edge, directly below the children already present, and then aligns it. removeAt moves later
 * children up to close the gap. setLocation2 moves every child by the same offset as the
 * container. toNodes returns the painter's before and after nodes ahead of the children's nodes.
 * An EdgeConfig parent can be passed down to nested containers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout8;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.Margins2;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.PositionedElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.borders2.EdgeConfig;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class AlignedContainer extends CompositeElement
{
	protected LayoutContext layout;
	/**
	 * Mode used by alignElement: 0 left, 1 center, 2 right, 3 left plus fit to width; any other
	 * value leaves children where they are.
	 */
	protected int alignment;
	protected float width;

	protected EdgeConfig parent;

	protected AlignedContainer(float width, Margins2 margin, LayoutContext layout)
	{
		this.width = width;
		setMargin(margin.duplicate());
		this.layout = layout;
		alignment = 0;
	}

	@Override
	public SizeF2 getSize()
	{
		return new SizeF2(width, totalHeight());
	}

	public float totalHeight()
	{
		return contentHeight() + getMargin().left + getMargin().bottom;
	}

	public float contentHeight()
	{
		float height = 0;

		// Children are stacked by add, so the sum of their heights is the stack's height; an empty
		// container gives 0.
		for (PositionedElement element : this)
		{
			height += element.getSize().getHeight();
		}

		return height;
	}

	public float contentWidth()
	{
		float width = 0;
		for (PositionedElement element: this)
		{
			width += element.getSize().getWidth();
		}

		return width;
	}

	public void setAlignment(int value)
	{
		alignment = value;

		// Re-aligns every existing child, not only those added later; only the x coordinate
		// changes and each child's y is kept.
		for (int i = 0; i < count(); i++)
		{
			alignChild(i, alignment);
		}
	}

	public void alignChild(int childIndex, int value)
	{
		alignElement(get(childIndex), value);
	}

	public void alignElement(PositionedElement elementToAlign, int value)
	{
		// All modes measure against the content box, so margins are excluded from the width an
		// element is centered or right-aligned in.
		Rectangle2 rect = getContentBox().getBounds();

        switch (value)
        {
            // left
            case 0:
                elementToAlign.setLocation(new PointF2(rect.getX(), elementToAlign.getLocation().getY()));
                break;

            // center
            case 1:
                // Example: content box x 10, width 200, element width 50 gives x = 10 + (200 - 50)
                // / 2 = 85.
                elementToAlign.setLocation(new PointF2(
                	rect.getX() + ((rect.getWidth() - elementToAlign.getSize().getWidth()) / 2),
                	elementToAlign.getLocation().getY()));
				break;

			// right
			case 2:
				// Same example right-aligned: x = 10 + (200 - 50) = 160, so the element's right
				// edge meets the box's right edge.
				elementToAlign.setLocation(new PointF2(rect.getX() + (rect.getWidth() - elementToAlign.getSize().getWidth()),
					elementToAlign.getLocation().getY()));
				break;

			// fit inside the container
			case 3:
                elementToAlign.setLocation(new PointF2(rect.getX(), elementToAlign.getLocation().getY()));

				// Only a non-null TextElement result is narrowed to the content width; other
				// elements are just moved to the left edge.
				TextElement text = TypeHelper.cast(elementToAlign, TextElement.class);
                if (text != null)
                {
                    text.fitToWidth(rect.getWidth());
                }

				break;

			default:
				break;
        }
	}

	@Override
	public PositionedElement add(PositionedElement element)
	{
		Rectangle2 rect = getContentBox().getBounds();

		// The location is taken before super.add, so contentHeight does not yet include the new
		// element. Example: content y 5 with children 20 and 30 high places the new one at y 55.
		PointF2 location = new PointF2(rect.getX(), rect.getY() + contentHeight());
		PositionedElement e = super.add(element);

		e.setLocation(location.copy());

		alignElement(e, alignment);

		return e;
	}

	@Override
	public void removeAt(int index)
	{
		PositionedElement element = get(index);

		// correct locations of elements below
		if (index < count() - 1)
		{
			// Later children move up by the removed element's height, e.g. heights 20, 30, 40 with
			// index 1 removed shift the third by -30. Removing the last element needs no shift.
			float offset = -heightOf(element);

			for (int i = index + 1; i < count(); i++)
			{
				get(i).offsetY(offset);
			}
		}

		super.removeAt(index);
	}

	protected float heightOf(PositionedElement d)
	{
		return d.getSize().getHeight();
	}

	@Override
	public PositionedElement insert(int index, PositionedElement element)
	{
		GenericList<PositionedElement> left = new GenericList<PositionedElement>();

		for (PositionedElement e : this)
		{
			left.addItem(e);
		}

		// Rebuilding through add gives every child a location recomputed from the running stack
		// height.
		clear();

		add(element);

		for (PositionedElement e :  left)
		{
			add(e);
		}

		return element;
	}

	@Override
	public void setLocation2(PointF2 value)
	{
		// The offset is taken before super.setLocation2 overwrites this container's location;
		// computing it afterwards would give zero.
		float dX = value.getX() - this.getLocation().getX();
        float dY = value.getY() - this.getLocation().getY();

        super.setLocation2(value.copy());

        for (PositionedElement elem : this)
        {
            PointF2 old = elem.getLocation().copy();
            elem.setLocation2(new PointF2(old.getX() + dX, old.getY() + dY));
        }
	}

	public AlignedContainer copy()
	{
        throw new NotSupportedException3();
	}

	@Override
	public PointF2 getLocation()
	{
		return super.getLocation();
	}

	/// Sets the position of this element
	@Override
	public void setLocation(PointF2 value)
	{
		setLocation2(value.copy());
	}

	@Override
	public ApsNode[] toNodes()
	{
		GenericList<ApsNode> nodes = new GenericList<ApsNode>();

		// The order is before nodes, then after nodes, then the children's nodes.
		nodes.addRange(layout.getPainter().getBeforeNodes(this));
		nodes.addRange(layout.getPainter().getAfterNodes(this));
		nodes.addRange(super.toNodes());

		ApsNode[] array = new ApsNode[nodes.size()];

		nodes.toArray(array);

		return array;
	}

	public EdgeConfig getParent()
	{
		return parent;
	}

	public void setParentRecursive(EdgeConfig value, boolean resursive)
	{
	 	this.parent = value;

        if (resursive)
        {
            // also assign the value to nested containers that have none yet
        	for (int i = 0; i < count(); i++)
            {
            	AlignedContainer container = TypeHelper.cast(get(i), AlignedContainer.class);
                // Nested containers that already have a parent keep it, and their own children are
                // not visited.
                if (container != null && container.getParent() == null)
                {
                    container.setParentRecursive(value, resursive);
                }
            }
        }
	}

	public void setParent(EdgeConfig value)
	{
		setParentRecursive(value, false);
	}
}
