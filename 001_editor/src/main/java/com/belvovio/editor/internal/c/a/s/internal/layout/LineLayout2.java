/*
 * Wraps a single child layout processor and forwards layout and item collection to it. The
 * DocumentLayout constructor builds the child from a TitleArea and collects its items through
 * process, summing their widths into totalLength, then applies the adapter to every collected
 * item. layout delegates to the child while keeping the context's spacing unchanged. Most
 * remaining interface methods return fixed answers or pass their input straight back.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BlockLayoutBase;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ChildEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.layout5.DocumentLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ItemTransform;
import com.belvovio.editor.internal.c.a.s.internal.layout5.KnuthSequence;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SizedItem;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SpaceSpecifier;
import com.belvovio.editor.internal.c.a.s.internal.layout6.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.pagination.BoxGroup;
import com.belvovio.editor.internal.c.a.s.internal.pagination.Element2;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.formatting.pagemaster.TitleArea;
import com.belvovio.editor.internal.c.a.s.ms.System.StringConstants;

public class LineLayout2 extends BlockLayoutBase implements ILayoutProcessor
{
	/**
	 * Box this processor lays out into; its width and height serve as the content dimensions and
	 * its type decides isFloat and isPaintFlag.
	 */
	private LayoutItem context;
	/**
	 * Sum of the widths of every SizedItem gathered by process; only layoutInternal sets it back
	 * to 0.
	 */
	private int totalLength;
	private ItemTransform node;
	/**
	 * Set only through setChild; the first constructor leaves it null, and layout, process and
	 * getChildren all read it.
	 */
	private ILayoutProcessor child = null;

	public LineLayout2(LayoutItem context, ItemTransform node)
	{
		this.context = context;
		this.node = node;
	}

	public LineLayout2(DocumentLayout format, TitleArea titleArea)
	{
		this.node = format;
		// A new BoxGroup context makes isFloat and isPaintFlag return true for processors built
		// this way.
		this.context = new BoxGroup();
		try
		{
			ItemTransform adapter = format.getBuilder().build(titleArea);
			// The child must be registered before layoutInternal runs, because process reads it.
			setChild(adapter);
			layoutInternal(adapter);
			return;
		}
		catch (InvalidOperationException e)
		{
			throw e;
		}
	}

	@Override
	public void reset()
	{
	}

	/**
	 * Collects the child's items with a limit of 1000000 and empty start and end spaces. It then
	 * hands all of them to the adapter in one ChildEnumerator from index 0 to the list size, with
	 * flag 256 set.
	 */
	private void layoutInternal(ItemTransform adapter)
	{
		int optimal = 1000000;

		// Initial parameters for the adaptee
		LayoutFlags flags = new LayoutFlags(2);
		flags.addStartSpace(new SpaceSpecifier(false));
		flags.addEndSpace(new SpaceSpecifier(false));
		flags.setLimit(optimal);

		// Layout constants
		final int PAGE_WIDTH = 14000;
		final int PAGE_TEXT_WIDTH = 12000;
		final int PAGE_MARGINS = 2000;

		final int PAGE_HALF_MARGINS = (PAGE_WIDTH - PAGE_TEXT_WIDTH - PAGE_MARGINS) / 2;

		int leftLimit = PAGE_TEXT_WIDTH + PAGE_HALF_MARGINS;
		int rightLimit = PAGE_MARGINS + PAGE_HALF_MARGINS;
		int maxWidth = rightLimit;

		// Cleared here because process only adds to it.
		totalLength = 0;

		// Prepare adaptee vector
		List /* SizedItem */ children;
		children = process(flags, 135);

		if (rightLimit - leftLimit > maxWidth)
		{
			int effectiveWidth = rightLimit - leftLimit;
		}

		// Layout the adaptee
		LayoutFlags flags2 = new LayoutFlags(0);
		flags2.setFlags(256, true);
		flags2.addStartSpace(new SpaceSpecifier(false));
		flags2.addEndSpace(new SpaceSpecifier(false));
		adapter.apply(new ChildEnumerator(children, 0, children.size()), flags2);
	}

	/**
	 * The child gets a new LayoutFlags built from the caller's with offset 0. The context's
	 * spacing is saved and restored around the child call, so the context must be a LayoutNode and
	 * a child must be set.
	 */
	@Override
	public void layout(RemovableCursor<Position2> cursor, LayoutFlags flags)
	{
		// Save current node state to restore after layouting of children
		int savedSpacing = ((LayoutNode)context).getSpacing();

		LayoutFlags f = new LayoutFlags(flags);
		f.setOffset(0.0);

		// Layout the child part
		child.layout(cursor, f);

		// Restore node's spacing
		((LayoutNode)context).restoreSpacing(savedSpacing);
	}

	public final int getTotalLength()
	{
		return totalLength;
	}

	/**
	 * Ignores its argument and returns this processor's own context.
	 */
	@Override
	public LayoutItem getContext(LayoutItem context)
	{
		return this.context;
	}

	/**
	 * Attaches node to the existing context rather than replacing the field.
	 */
	@Override
	public void setContext(LayoutItem node)
	{
		context.attach(node);
	}

	@Override
	public void setNode(ItemTransform node)
	{
		this.node = node;
	}

	@Override
	public ItemTransform getParent()
	{
		return node;
	}

	@Override
	public boolean isComplete()
	{
		return false;
	}

	public void setFinished(boolean isEnd)
	{
	}

	@Override
	public boolean canAccept(int flags)
	{
		return false;
	}

	/**
	 * Returns a one-element list holding the child, which is null when no child has been set.
	 */
	@Override
	public List<ItemTransform> getChildren()
	{
		List<ItemTransform> list = new List<ItemTransform>(1);
		list.addItem((ItemTransform) child);
		return list;
	}

	/**
	 * A null node is ignored and keeps any earlier child. Otherwise this processor becomes the
	 * node's parent, and the node must implement ILayoutProcessor or the cast fails.
	 */
	@Override
	public void setChild(ItemTransform node)
	{
		if (node == null)
		{
			return;
		}
		node.setParent(this);
		child = (ILayoutProcessor) node;
	}

	/**
	 * Drains the child: after a reset it calls the child's process until the child reports
	 * completion. Items are taken from the front of each batch so their order is kept, and null
	 * batches are skipped. A done item contributes every SizedItem read from its KnuthSequence;
	 * any other item must itself be a SizedItem. Each width is added to totalLength.
	 */
	@Override
	public List<RenderContext2> process(LayoutFlags cursor, int flags)
	{
		List<RenderContext2> list = new List<RenderContext2>();
		child.reset();
		while (!child.isComplete())
		{
			List<RenderContext2> child_list = child.process(cursor, flags);
			if (child_list != null)
			{
				while (child_list.size() > 0)
				{
					// Fetch and remove first item
					RenderContext2 ch = child_list.get_Item(0);
					child_list.removeAt(0);

					if (ch.isDone())
					{
						RenderContext2 context = ch;
						KnuthSequence list2 = context.getReader();
						RemovableCursor<Position2> cursor2 = new ListCursor<Position2>(list2);
						while (cursor2.hasNext())
						{
							SizedItem item = (SizedItem) cursor2.next();
							totalLength += item.getWidth();
							list.addItem(item);
						}
					}
					else
					{
						RenderContext2 sized = ch;
						totalLength += ((SizedItem)sized).getWidth();
						list.addItem(((SizedItem)sized));
					}
				}
			}
		}

		setFinished(true);

		return list;
	}

	@Override
	public final List<RenderContext2> passThrough(List<RenderContext2> list)
	{
		return list;
	}

	/**
	 * The index is ignored, giving the same result as passThrough.
	 */
	@Override
	public final List<RenderContext2> passThroughAt(List<RenderContext2> list, int i)
	{
		return passThrough(list);
	}

	@Override
	public final String getKind(Position2 n)
	{
		return StringConstants.DEFAULT_VALUE;
	}

	@Override
	public final void notifyAttached(Position2 node, IndexCursor cursor)
	{
	}

	@Override
	public final boolean isEmptyList(List<RenderContext2> list)
	{
		return false;
	}

	@Override
	public final boolean isEmptyListAt(List<RenderContext2> list, int i)
	{
		return isEmptyList(list);
	}

	@Override
	public List<RenderContext2> filterList(List<RenderContext2> list, int p)
	{
		return null;
	}

	/**
	 * endIndex is ignored and filterList returns null, so the result is null.
	 */
	@Override
	public final List<RenderContext2> filterRange(List<RenderContext2> list, int startIndex, int endIndex)
	{
		return filterList(list, startIndex);
	}

	@Override
	public DocumentLayout getFormat()
	{
		return node.getFormat();
	}

	@Override
	public int getContentIpd()
	{
		return context.getWidth();
	}

	@Override
	public int getContentBpd()
	{
		return context.getHeight();
	}

	@Override
	public boolean isContentFlag()
	{
		return false;
	}

	/**
	 * True when the context is a BoxGroup or an Element2.
	 */
	@Override
	public boolean isPaintFlag()
	{
		return isFloat() || (TypeHelper.isInstance2(context, Element2.class));
	}

	@Override
	public boolean isFloat()
	{
		return TypeHelper.isInstance2(context, BoxGroup.class);
	}

	@Override
	public Position2 identityOf(Position2 node)
	{
		return node;
	}
}
