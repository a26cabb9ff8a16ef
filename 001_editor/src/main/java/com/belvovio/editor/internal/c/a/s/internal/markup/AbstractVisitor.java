/*
 * Base for visitors walking the FO tree. Every enter/leave overload is an empty hook, so a
 * subclass overrides only the node types it handles and inherits no-ops for the rest. The public
 * constructor ties each visitor to an FoContext. It also gives the visitor its own
 * FontMetricsSource, whose events go to the context's event target through a LazyEventForwarder.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer;
import com.belvovio.editor.internal.c.a.s.internal.blocks.CharacterElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FootnoteElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.InlineContainer;
import com.belvovio.editor.internal.c.a.s.internal.blocks.InlineElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.LeafElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.LinkElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListNode;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumber;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitation;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitationLast;
import com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.WrapperElement;
import com.belvovio.editor.internal.c.a.s.internal.context.FoContext;
import com.belvovio.editor.internal.fontmetrics.FontMetricsSource;
import com.belvovio.editor.internal.fontmetrics.LazyEventForwarder;
import com.belvovio.editor.internal.c.a.s.internal.layout.BodyLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout.CellLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout.ColumnLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout.FooterLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout.HeaderLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout.ItemMetrics;
import com.belvovio.editor.internal.c.a.s.internal.layout.RowLayout;
import com.belvovio.editor.internal.formatting.pagemaster.LineProvider;
import com.belvovio.editor.internal.c.a.s.internal.pagemaster.PageFlow;
import com.belvovio.editor.internal.c.a.s.internal.pagemaster.PageRegion;
import com.belvovio.editor.internal.c.a.s.internal.pagemaster.PageSequence;

/// <Summary>
/// Abstract visitor of FO tree
/// </Summary>
public abstract class AbstractVisitor
{
	/// <Summary>
	/// Context
	/// </Summary>
	protected FoContext context;

	/**
	 * Null when the visitor was built with the protected no-argument constructor and no subclass
	 * has set the field.
	 */
	public FoContext getContext()
	{
		return this.context;
	}

	/**
	 Writer
	*/
	protected FontMetricsSource writer;

	/**
	 * The context must be non-null, since getEventTarget is called on it here. Each instance gets
	 * a freshly created writer rather than sharing one with other visitors.
	 */
	public AbstractVisitor(FoContext context)
	{
		this.context = context;
		this.writer = new FontMetricsSource();
		this.writer.attach(
			new LazyEventForwarder(
				context.getEventTarget()));
	}

	/**
	 * Leaves both context and writer null. A subclass using this constructor has to assign them
	 * itself before the results of getContext or getWriter are relied on.
	 */
	protected AbstractVisitor()
	{
		super();
	}

	/**
	 * Returns the writer built by the public constructor, or null after the protected one.
	 */
	public FontMetricsSource getWriter()
	{
		return this.writer;
	}

	/**
	 * The parameterless pair and every typed overload below do nothing, and overriding one has no
	 * effect on the others.
	 */
	public void enter()
	{
	}

	public void leave()
	{
	}

	/**
	 * Java picks among these overloads at compile time from the argument's declared type, not its
	 * runtime class.
	 */
	public void enter(PageSequence item)
	{
	}

	public void leave(PageSequence item)
	{
	}

	public void enter(LineProvider item)
	{
	}

	public void leave(LineProvider item)
	{
	}

	public void enter(PageNumber item)
	{
	}

	public void leave(PageNumber item)
	{
	}

	public void enter(PageNumberCitation item)
	{
	}

	public void leave(PageNumberCitation item)
	{
	}

	public void enter(PageNumberCitationLast item)
	{
	}

	public void leave(PageNumberCitationLast item)
	{
	}

	public void enter(PageRegion item)
	{
	}

	public void leave(PageRegion item)
	{
	}

	public void enter(PageContext item)
	{
	}

	public void leave(PageContext item)
	{
	}

	public void enter(BlockContainer item)
	{
	}

	public void leave(BlockContainer item)
	{
	}

	/**
	 * A node passed through a variable declared as FoElementBase lands here even if its runtime
	 * class has its own overload.
	 */
	public void enter(FoElementBase item)
	{
	}

	public void leave(FoElementBase item)
	{
	}

	public void enter(CellLayout item)
	{
	}

	public void leave(CellLayout item)
	{
	}

	public void enter(ItemMetrics item)
	{
	}

	public void leave(ItemMetrics item)
	{
	}

	public void enter(RowLayout item)
	{
	}

	public void leave(RowLayout item)
	{
	}

	public void enter(ColumnLayout item)
	{
	}

	public void leave(ColumnLayout item)
	{
	}

	public void enter(BodyLayout item)
	{
	}

	public void leave(BodyLayout item)
	{
	}

	public void enter(HeaderLayout item)
	{
	}

	public void leave(HeaderLayout item)
	{
	}

	public void enter(FooterLayout item)
	{
	}

	public void leave(FooterLayout item)
	{
	}

	public void enter(TableContext item)
	{
	}

	public void leave(TableContext item)
	{
	}

	public void enter(ListContext item)
	{
	}

	public void leave(ListContext item)
	{
	}

	public void enter(ListItemLabel item)
	{
	}

	public void leave(ListItemLabel item)
	{
	}

	public void enter(ListItemBody item)
	{
	}

	public void leave(ListItemBody item)
	{
	}

	public void enter(PageFlow item)
	{
	}

	public void leave(PageFlow item)
	{
	}

	public void enter(InlineElement item)
	{
	}

	public void leave(InlineElement item)
	{
	}

	/**
	 * LeafElement has an enter hook but no leave hook, so the end of a leaf visit cannot be
	 * observed through this class.
	 */
	public void enter(LeafElement item)
	{
	}

	public void enter(WrapperElement item)
	{
	}

	public void leave(WrapperElement item)
	{
	}

	public void enter(InlineContainer item)
	{
	}

	public void leave(InlineContainer item)
	{
	}

	public void enter(FootnoteElement item)
	{
	}

	public void leave(FootnoteElement item)
	{
	}

	public void enter(ListNode item)
	{
	}

	public void leave(ListNode item)
	{
	}

	public void enter(LinkElement item)
	{
	}

	public void leave(LinkElement item)
	{
	}

	/**
	 * Like LeafElement, CharacterElement and MarkupElement get only an enter hook.
	 */
	public void enter(CharacterElement item)
	{
	}

	public void enter(MarkupElement item)
	{
	}
}
