/*
 * Abstract base for layout elements that sit in a chain of parents and answer depth and index
 * queries by walking that chain upward. getProperty sends a query either to this box's own
 * helpers, when the requested object is its owner, or to the first ancestor whose alignment object
 * matches. Each helper climbs from getParent() until it meets an ancestor with a given trait:
 * last, breakable without content, a containing-block style, or a positioning value. Subclasses
 * must supply getParent, getDepth and getIndex for these walks to return anything other than 0.
 * The last and breakable flags are set together when the box is built from an owner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.base.LengthContext;
import com.belvovio.editor.internal.c.a.pd.internal.borders.BorderedBox;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.RenderElement;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ValueMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.properties.PropertyValue;
import com.belvovio.editor.internal.text.FoObject;

public abstract class LayoutBox3 implements LengthContext, LayoutElement
{
	protected boolean last;
	protected boolean breakable;
	protected FoObject owner;
	protected int maxWidth;
	protected int minWidth;
	protected boolean empty;
	protected boolean nested;

	public boolean isComposite()
	{
		return false;
	}

	public LayoutBox3()
	{
		this.last = false;
		this.breakable = false;
		this.maxWidth = 0;
		this.minWidth = 0;
		this.owner = null;
	}

	/**
	 * Sets last from the owner's isLeading and, when that is true, also marks the box breakable;
	 * nodeIn must be non-null because isLeading is called on it directly.
	 */
	public LayoutBox3(FoObject nodeIn)
	{
		this.last = false;
		this.breakable = false;
		this.maxWidth = 0;
		this.minWidth = 0;

		owner = nodeIn;
		setLast(owner.isLeading());
		if (isLast())
		{
			setBreakable(true);
		}
	}

	/**
	 * When alignment is this box's owner, kinds 3 to 6 map to parent depth, last-ancestor depth,
	 * breakable-ancestor depth and findIndex, and any other kind gives 0. Otherwise the query goes
	 * to the nearest ancestor whose getAlignment is the same object, compared by reference, and 0
	 * comes back when no ancestor matches.
	 */
	public int getProperty(int propertyKind, FoObject alignment)
	{
		LayoutElement parent;

		if (alignment == owner)
		{
			switch (propertyKind)
			{
				case 3:
					return getParentDepth();
				case 4:
					return getLastDepth();
				case 5:
					return getBreakableDepth();
				case 6:
					return findIndex();
			}
			return 0;
		}
		// Delegate to the ancestor that owns the requested object
		parent = getParent();
		while (parent != null)
		{
			if (alignment == parent.getAlignment())
			{
				break;
			}
			parent = parent.getParent();
		}
		if (parent != null)
		{
			return parent.getProperty(propertyKind, alignment);
		}
		return 0;
	}

	/**
	 * Returns the depth of the nearest ancestor that is breakable yet reports no content, or 0
	 * when there is none.
	 */
	protected int getBreakableDepth()
	{
        for (LayoutElement parent = getParent(); parent != null; parent = parent.getParent())
        {
            if (parent.isBreakable() && !parent.hasContent())
            {
                return parent.getDepth();
            }
        }
		return 0;
	}

	/**
	 * Number of qualifying ancestors that findIndex counts down through; a subclass can raise it
	 * to look further up the chain.
	 */
	protected int getBaseIndex()
	{
		return 1;
	}

	/**
	 * Climbs the parents, skipping InlineLayouter instances, and decrements skip at each
	 * breakable, content-free ancestor. It returns that ancestor's index as soon as the index is
	 * not -1 or skip reaches 0; with the base skip of 1, the first qualifying ancestor decides,
	 * even when its index is -1. Returns 0 if the chain ends first.
	 */
	protected int findIndex()
	{
        LayoutElement parent = getParent();
        for (int skip = getBaseIndex(); parent != null; parent = parent.getParent())
        {
            if (TypeHelper.isInstance(parent, InlineLayouter.class))
            {
                continue;
            }
            if (parent.isBreakable() && !parent.hasContent())
            {
                int num2 = parent.getIndex();
                --skip;
                if (num2 != -1 || skip == 0) return num2;
            }
        }
        return 0;
    }

	/**
	 * Returns the nearest ancestor BlockBox whose style reports itself a containing block, or
	 * null.
	 */
	public BoxElement getContainingBlock()
	{
		for (LayoutElement parent = getParent(); parent != null; parent = parent.getParent())
		{
			BlockBox block = TypeHelper.as(parent, BlockBox.class);
			if (block != null && block.getStyle().isContainingBlock())
			{
				return block;
			}
		}
		return null;
	}

	/**
	 * Only ancestors that are BoxElements with a non-null positioning are examined. A positioning
	 * value in the first listed set returns that box at once. A containing-block BlockBox returns
	 * itself when allowBlock is set, and otherwise the BoxElement two levels above it.
	 */
	public BoxElement getContainingBox(boolean allowBlock)
	{
		for (LayoutElement parent = getParent(); parent != null; parent = parent.getParent())
		{
			BoxElement box = TypeHelper.as(parent, BoxElement.class);
			if (box != null)
			{
				PropertyValue positioning = box.getPositioning();
				if (positioning != null)
				{
					if (positioning.value == 1 || positioning.value == 206 || positioning.value == 110 || positioning.value == 215)
					{
						return box;
					}
					BlockBox block = TypeHelper.as(parent, BlockBox.class);
					if (block != null && block.getStyle().isContainingBlock())
					{
						if (allowBlock)
						{
							return block;
						}
						return TypeHelper.as(block.getParent().getParent(), BoxElement.class);
					}
					// A BlockBox with positioning 9 is taken only when this box itself has borders
					// of kind 1 with all four sides at style 9.
					if (block != null && positioning.value == 9)
					{
						BorderedBox bordered = TypeHelper.as(this, BorderedBox.class);
						if (bordered != null && bordered.getBorders().kind == 1 && bordered.getBorders().before.getBorderStyle() == 9
								&& bordered.getBorders().after.getBorderStyle() == 9
								&& bordered.getBorders().start.getBorderStyle() == 9
								&& bordered.getBorders().end.getBorderStyle() == 9)
						{
							return block;
						}
					}
					// With any other positioning value, an AnchorBox ancestor is chosen whenever
					// this box is a FlowBox.
					if (TypeHelper.isInstance(box, AnchorBox.class) && TypeHelper.isInstance(this, FlowBox.class))
					{
						return box;
					}
					// An ancestor sitting directly under a ViewportBox stops the walk, and its
					// BlockBox cast is returned.
					if (TypeHelper.isInstance(parent.getParent(), ViewportBox.class))
					{
						return block;
					}
				}
			}
		}
		return null;
	}

	protected int getParentDepth()
	{
		LayoutElement parent = getParent();
		if (parent != null)
		{
			return parent.getDepth();
		}
		return 0;
	}

	protected int getParentIndex()
	{
		LayoutElement parent = getParent();
		if (parent != null)
		{
			return parent.getIndex();
		}
		return 0;
	}

	/**
	 * Returns the depth of the nearest ancestor flagged last, or 0.
	 */
	public int getLastDepth()
	{
		for (LayoutElement parent = getParent(); parent != null; parent = parent.getParent())
		{
			if (parent.isLast())
			{
				return parent.getDepth();
			}
		}
		return 0;
	}

	/**
	 * Like getLastDepth, but returns an index. A last BlockBox counts only for the listed display
	 * values and a last ViewportBox always counts; any other last ancestor is passed over and the
	 * walk goes on.
	 */
	protected int getLastBlockIndex()
	{
		for (LayoutElement parent = getParent(); parent != null; parent = parent.getParent())
		{
			if (parent.isLast())
			{
				if (parent instanceof BlockBox)
				{
					int display = TypeHelper.as(parent, BlockBox.class).getStyle().getDisplay().value;
					if (display == 1 || display == 51 || display == 206 || display == 215)
					{
						return parent.getIndex();
					}
				}
				else if (parent instanceof ViewportBox)
				{
					return parent.getIndex();
				}
			}
		}
		return 0;
	}

	public abstract void addChild(LayoutElement layoutElement);

	public abstract LayoutElement getParent();

	public abstract void update();

	public abstract BoxStyle2 getBox();

	public abstract boolean isFloating();

	public abstract void setExpanded(boolean value);

	public abstract Element2 swapBorder(Element2 value);

	public abstract void setBorder(Element2 value);

	public abstract <T> void layout(final LayoutIterator<T> iterator, final LayoutState state);

	public abstract boolean isRowVisible(final int value);

	public abstract GenericList<LayoutElement> getChildren();

	public abstract void removeChild(LayoutElement item);

	public abstract void addChildren(final GenericList<LayoutElement> items);

	public abstract GenericList<RenderElement> getElements(final LayoutState state, final int flags);

	public abstract GenericList<RenderElement> filterElements(final GenericList<RenderElement> elements, final int all);

	public int getMaxWidth()
	{
		return maxWidth;
	}

	public int getMinWidth()
	{
		return minWidth;
	}

	public boolean isEmpty()
	{
		return empty;
	}

	public boolean isNested()
	{
		return nested;
	}

	/**
	 * The positioning setters, reset and collectWithContext throw in this base class, so only
	 * subclasses that override them support these calls.
	 */
	public void setLeft(int value)
	{
		throw new NotSupportedException2("Not implemented");
	}

	public void setTop(int value)
	{
		throw new NotSupportedException2("Not implemented");
	}

	/**
	 * getDepth and getIndex throw unless overridden, and the ancestor walks above call them on the
	 * matched parent, so any element type that can be a parent needs its own versions.
	 */
	public int getDepth()
	{
		throw new NotSupportedException2("getContentAreaIPD() called when it should have been overridden");
	}

	public int getIndex()
	{
		throw new NotSupportedException2("getContentAreaBPD() called when it should have been overridden");
	}

	public boolean isLast()
	{
		return last;
	}

	protected void setLast(boolean isLast)
	{
		last = isLast;
	}

	public boolean isBreakable()
	{
		return breakable;
	}

	protected void setBreakable(boolean isBreakable)
	{
		breakable = isBreakable;
	}

	/**
	 * This default means a breakable ancestor that does not override it counts in
	 * getBreakableDepth and findIndex.
	 */
	public boolean hasContent()
	{
		return false;
	}

	public FoObject getAlignment()
	{
		return owner;
	}

	/**
	 * Splittability and visibility are taken from the parent chain, so a box without a parent
	 * answers false unless it overrides these.
	 */
	public boolean isSplittable()
	{
		LayoutElement parent = getParent();
		return parent == null ? false : parent.isSplittable();
	}

	public boolean isVisible()
	{
		LayoutElement parent = getParent();
		return parent == null ? false : parent.isVisible();
	}

	public abstract Position2 attach(final Position2 previous);

	public void reset()
	{
		throw new NotSupportedException2("Not implemented");
	}

	public boolean isPositioned()
	{
		return false;
	}

	public GenericList<RenderElement> collectWithContext(final LayoutState state, final int flags, final ValueMap map, final Position2 activeRun, final LayoutElement ignore)
	{
		throw new NotSupportedException2("Not implemented");
	}
}
