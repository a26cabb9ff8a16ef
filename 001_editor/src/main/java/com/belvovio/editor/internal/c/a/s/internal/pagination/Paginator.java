/*
 * Drives pagination as a visitor: it lays out each section's content and routes the resulting
 * nodes into a page-set writer. leave(LineProvider) builds a DocumentLayout and keeps it as the
 * pending layout visitor. leave() then closes that layout, drains the section's queued entries and
 * bookmark through the private enter, resolves the section name and initializes the page set.
 * Nodes that depend on named pages are held back until the NameRegistry has bindings for every
 * name; unknown names are reported to a PageEventSink and registered as waiters. nextPageName
 * hands out numbered page names from a counter shared across the run.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.bookmarks.Bookmark;
import com.belvovio.editor.internal.c.a.s.internal.layout.LayoutCache;
import com.belvovio.editor.internal.c.a.s.internal.entries.LayoutEntry;
import com.belvovio.editor.internal.c.a.s.internal.layout5.DocumentLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ILayoutVisitor;
import com.belvovio.editor.internal.c.a.s.internal.layout5.NodeFactory;
import com.belvovio.editor.internal.c.a.s.internal.layout5.PageDescription;
import com.belvovio.editor.internal.c.a.s.internal.naming.Named;
import com.belvovio.editor.internal.layout.values.SizeProperties;
import com.belvovio.editor.internal.formatting.pagemaster.AbstractPageMaster;
import com.belvovio.editor.internal.formatting.pagemaster.LineProvider;
import com.belvovio.editor.internal.c.a.s.internal.sections.Section;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.typing.TypeCheck;
import com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.cc;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

import java.util.Iterator;

public class Paginator extends AbstractVisitor
{
	/**
	 * Created in the constructor; every node that passes the enter routing is visited on this
	 * writer.
	 */
	protected Section2 pageSet;
	private NodeFactory nodeFactory;
	private NameRegistry nameRegistry;
	private Section section;
	private com.belvovio.editor.internal.c.a.s.internal.context.LineMarkers lineMarkers = new com.belvovio.editor.internal.c.a.s.internal.context.LineMarkers();
	private ILayoutVisitor layoutVisitor;
	private int pageCounter = 0;
	private boolean enabled = true;

	public Paginator(
		com.belvovio.editor.internal.c.a.s.internal.context.ResourceContext resources,
		String packagePath,
		SeekableStream sourceStream)
	{
		super(resources);
		createPageSet(resources, packagePath, sourceStream);
		this.nodeFactory = resources.getSettings().getNodeFactory();
		if (this.nodeFactory == null)
		{
			// Falls back to a CommentBuffer when the settings supply no node factory.
			this.nodeFactory = new com.belvovio.editor.internal.c.a.s.internal.layout5.CommentBuffer();
		}
		this.nameRegistry = new NameRegistry();
		this.enabled = resources.isEnabled();
	}

	protected final void createPageSet(
		com.belvovio.editor.internal.c.a.s.internal.context.ResourceContext resources,
		String packagePath,
		SeekableStream sourceStream)
	{
		// Passes the writer field inherited from AbstractVisitor, which is available here because
		// the superclass constructor has already run.
		this.pageSet = new PageSetWriter(resources, packagePath, this.writer, sourceStream);
	}

	public final Section2 getPageSet()
	{
		return this.pageSet;
	}

	public final NodeFactory getRenderer()
	{
		return this.nodeFactory;
	}

	public final NameRegistry getCache()
	{
		return this.nameRegistry;
	}

	public final boolean isEnabled()
	{
		return this.enabled;
	}

	@Override
	public void enter()
	{
	}

	@Override
	public void enter(Section section)
	{
		BindingContext context = section.getBindingContext();
		if (context != null)
		{
			this.pageSet.visitBindingContext(context);
		}
	}

	/**
	 * Hands the properties to the pending layout visitor, finishes it and clears it, so later
	 * calls do nothing until leave(LineProvider) installs a new one.
	 */
	private void finishLayout(SizeProperties sizeProperties)
	{
		if (this.layoutVisitor != null)
		{
			this.layoutVisitor.onNode(sizeProperties);
			this.layoutVisitor.finish();
			this.layoutVisitor = null;
		}
	}

	@Override
	public void enter(LineProvider section)
	{
		// The cast assumes every LineProvider seen here is an AbstractPageMaster; any other type
		// throws ClassCastException.
		visitPageMaster((AbstractPageMaster)section);
	}

	private void visitPageMaster(AbstractPageMaster pageMaster)
	{
		this.section = pageMaster.getLanguage();
		if (this.layoutVisitor == null)
		{
			finishLayout(this.section.getProperties());
			if (this.section.getPreviousSection() != null)
			{
				finishLayout(this.section.getPreviousSection().getProperties());
			}
		}

		// Each named item is wrapped in a NamedItem and routed through enter before the page
		// master is marked complete.
		enterNamedItems(pageMaster.getNamedItems());

		pageMaster.complete();
	}

	private void enterNamedItems(List<Named> list)
	{
		Iterator<Named> iterator = list.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Named layoutEntry = iterator.next();
				enter(new NamedItem(layoutEntry));
			}
		}
		finally
		{
			// The enumerator may hold resources that have to be released
			if (TypeCheck.implementsType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	@Override
	public void leave(LineProvider section)
	{
		try
		{
			// Only sections with content get a layout. It runs at once, and the result stays
			// pending until leave() finishes it.
			if (section.getContent() != null)
			{
				DocumentLayout r = getRenderer().createDocumentLayout(this, section);
				r.layoutDocument();
				this.layoutVisitor = r;
			}
		}
		finally
		{
			// The shared LayoutCache is reset even when layout creation or layoutDocument throws.
			LayoutCache.getInstance().reset();
		}
	}

	public final void addMarker(AbstractPageMaster parent, int nodeType)
	{
		this.lineMarkers.add(parent, nodeType);
	}

	@Override
	public void leave()
	{
		finishLayout((SizeProperties)null);

		if (this.section != null)
		{
			List<LayoutEntry> list = this.section.getItems();
			if (list != null)
			{
				// Entries are removed from the front before each is entered, so the section's item
				// list is empty afterwards and a repeated leave cannot route them twice.
				while (list.size() > 0)
				{
					LayoutEntry layoutEntry = list.get_Item(0);
					list.removeAt(0);
					enter(new TokenizerBase(layoutEntry));
				}
			}

			Bookmark bookmark = this.section.getBookmark();

			if (bookmark != null)
			{
				BookmarkHandler handler = new BookmarkHandler(bookmark);
				enter(handler);
				// When routing through enter does not mark the bookmark as handled, it is given to
				// the page set directly.
				if (!handler.isHandled())
				{
					this.pageSet.visit(handler);
				}
			}

			this.nameRegistry.resolve(this.section.getName());
		}

		// Runs on every leave, even when no page master has recorded a section.
		this.pageSet.initialize();
	}

	private void enter(XamlWriter node)
	{
		if (TypeCheck.is(node, ShapeGeometry.class))
		{
			ShapeGeometry neededPage = (ShapeGeometry)node;
			for (String pageName : neededPage.getPageNames())
			{
				List<PageDescription> pages = this.nameRegistry.getBindings(pageName);
				// A name with no bindings is reported to the sink found for the page set and
				// registered as waiting. A bound name is delivered to the node right away.
				if ((pages == null) || (pages.size() == 0))
				{
					Finder.locate(getContext().getPageSet()).onPageAdded(this, node.getKey(), pageName);
					this.nameRegistry.addWaiter(pageName, neededPage);
				}
				else
				{
					neededPage.onPageLoaded(pageName, pages);
				}
			}

			// The node reaches the page set only once every name has been delivered; otherwise it
			// stays queued with the registry.
			if (neededPage.isLoaded())
			{
				this.pageSet.visit(node);
			}
		}
		else
		{
			this.pageSet.visit(node);
		}
	}

	public final String nextPageName()
	{
		// The counter is incremented first, so the first name is built from "P" and cc.ky(1).
		this.pageCounter++;
		return sz.w9(new String[] {"P", cc.ky(this.pageCounter)});
	}
}
