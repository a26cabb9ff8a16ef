/*
 * Provides the shared layout behaviour for nodes that hold other nodes. Width is fixed at
 * construction and height is derived from the children. Each added child is placed below the
 * current children, at the inner left edge plus the summed child height, and is then aligned
 * horizontally. Moving the container moves every child by the same offset, and insertChild re-adds
 * all children so their positions are recomputed. Rendering emits fill and border visuals ahead of
 * the children's own, and a BorderStyle owner can optionally be pushed down to nested containers
 * that have none.
 */
package com.belvovio.editor.internal.layout2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.vendor.drawing.engine.internal.borders.BorderStyle;
import com.belvovio.editor.internal.core.shared.runtime.internal.borders.ElementBorderRenderer;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.layout.elements.BaseElement;
import com.belvovio.editor.internal.layout.elements.CompositeElement;
import com.belvovio.editor.internal.layout.elements.Padding;
import com.belvovio.editor.internal.layout.elements.TextElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// Node that can only store another Nodes
/// </summary>
public abstract class ContainerNode extends CompositeElement
{
	protected int alignment;
	protected float width;

	@Override
	public SizeF2 getSize()
	{
		// Height is recomputed from the children on every call, so it follows adds and removals
		// without any cached state.
		return new SizeF2(width, getTotalHeight());
	}

	protected BorderStyle owner;
	protected LayoutContext context;

	protected ContainerNode(float width, Padding padding, LayoutContext context)
	{
		this.width = width;
		copyPaddingTo(padding);
		this.context = context;
		alignment = 0;
	}

	public float getTotalHeight()
	{
		return getChildrenHeight() + getPadding().getLeft() + getPadding().getBottom();
	}

	public float getChildrenHeight()
	{
		float sum = 0;
		for (BaseElement item : this)
		{
			sum += item.getSize().getHeight();
		}
		return sum;
	}

	public float getChildrenWidth()
	{
		float sum = 0;

		for (BaseElement item : this)
		{
			sum += item.getSize().getWidth();
		}

		return sum;
	}

	public void setAlignment(int value)
	{
		alignment = value;
		for (int i = 0; i < getCount(); i++)
		{
			// Re-applies the new alignment to children already present, while addChild applies the
			// stored value to children added later.
			alignChild(i, alignment);
		}
	}

	public void alignChild(int index, int alignment)
	{
		BaseElement node = getChild(index);
		alignNode(node, alignment);
	}

	public void alignNode(BaseElement node, int alignment)
	{
		// Offsets are computed inside the inner bounds. With inner x 10, inner width 100 and a
		// 40-wide node, centre gives 10 + 60/2 = 40 and right gives 10 + 60 = 70. An alignment
		// value outside 0–3 leaves the node where it is.
		RectangleF2 bounds = getInnerBounds();
		switch (alignment)
        {
            case 0: // left
			{
				node.copyLocationTo(new PointF2(bounds.getX(), node.getLocation().getY()));
				break;
			}
            case 1: // center
			{
				node.copyLocationTo(new PointF2(bounds.getX() + (bounds.getWidth() - node.getSize().getWidth()) / 2,
						node.getLocation().getY()));
				break;
			}
			case 2: // right
			{
				node.copyLocationTo(new PointF2(bounds.getX() + (bounds.getWidth() - node.getSize().getWidth()),
						node.getLocation().getY()));
				break;
			}
			// Justify puts the node at the left edge and, only when it is a TextElement, rewraps
			// it to the full inner width. Other node types are just left-aligned.
			case 3: // justify
			{
				node.copyLocationTo(new PointF2(bounds.getX(), node.getLocation().getY()));
				TextElement line = TypeHelper.asType(node, TextElement.class);
				if (line != null)
				{
					line.wrap(bounds.getWidth());
				}
				break;
			}
		}
	}

	/**
	 Adds a child node below the existing children and aligns it.
	 */
	@Override
	public BaseElement addChild(BaseElement node)
	{
		// The position is taken before super.addChild, so getChildrenHeight does not yet include
		// the new node and the node starts directly under the previous children.
		RectangleF2 pt = getInnerBounds();
		PointF2 newPos = new PointF2(pt.getX(), pt.getY() + getChildrenHeight());
		BaseElement added = super.addChild(node);
		added.copyLocationTo(newPos);
		alignNode(added, alignment);
		return added;
	}

	@Override
	public void setLocation(PointF2 point)
	{
		// The delta is taken before super.setLocation changes getLocation. Children are then moved
		// by that same delta, which keeps their positions relative to the container.
		float shiftX = point.getX() - getLocation().getX();
		float shiftY = point.getY() - getLocation().getY();
		super.setLocation(point);
		for (BaseElement pt : this)
		{
			PointF2 old = pt.getLocation();
			pt.setLocation(new PointF2(old.getX() + shiftX, old.getY() + shiftY));
		}
	}

	public ContainerNode copyEmpty()
	{
		throw new NotImplementedException();
	}

	@Override
	public void removeChildAt(int index)
	{
		BaseElement item = getChild(index);
		// Only children after the removed one are shifted, by minus spacingOf(item). Removing the
		// last child needs no shift.
		if (index < getCount() - 1)
		{
			float shift = -spacingOf(item);
			for (int i = index + 1; i < getCount(); i++)
			{
				getChild(i).setTop(shift);
			}
		}
		super.removeChildAt(index);
	}

	protected float spacingOf(BaseElement node)
	{
		return node.getSize().getHeight();
	}

	@Override
	public BaseElement insertChild(int index, BaseElement added)
	{
		// Children are copied out and the list is cleared. The new node and then the old children
		// are added back through addChild, so each one gets a freshly stacked and aligned
		// position.
		List<BaseElement> rem = new List<BaseElement>();
		for (BaseElement item : this)
		{
			rem.addItem(item);
		}
		this.clearChildren();
		addChild(added);
		Iterator<BaseElement> iterator = rem.iterator();
		try
		{
			while (iterator.hasNext())
			{
				addChild(iterator.next());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return added;
	}

	@Override
	public void copyLocationTo(PointF2 newLocation)
	{
		// Goes through setLocation, so copying a location onto a container also moves all of its
		// children.
		setLocation(newLocation);
	}

	@Override
	public VisualElement [] getRenderables()
	{
		List<VisualElement> renderable = new List<VisualElement>();
		// Fill and border visuals come before the children's visuals in the array, so a renderer
		// that draws in array order paints content over the background.
		renderable.addRange(ElementBorderRenderer.renderFill(this));
		renderable.addRange(ElementBorderRenderer.renderBorder(this));
		renderable.addRange(super.getRenderables());
		return renderable.<VisualElement>toArray(new VisualElement[0]);
	}

	public BorderStyle getOwner()
	{
		return owner;
	}

	public void setOwner(BorderStyle value)
	{
		// Sets only this node's owner and leaves nested containers unchanged.
		setOwnerRecursive(value, false);
	}

	public void setOwnerRecursive(BorderStyle value, boolean replace)
	{
		owner = value;
		// When replace is true, the owner propagates depth-first to child containers whose owner
		// is still null. A child that already has an owner is skipped together with its whole
		// subtree, and non-container children are ignored.
		if (replace)
		{
			int max = getCount();
			for (int i = 0; i < max; i++)
			{
				ContainerNode node = TypeHelper.asType(getChild(i), ContainerNode.class);
				if (node != null && (node.owner == null))
				{
					node.setOwnerRecursive(value, replace);
				}
			}
		}
	}
}
