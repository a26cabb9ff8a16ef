package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout5.PageDescription;
import com.belvovio.editor.internal.c.a.s.internal.typing.TypeCheck;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

import java.util.Iterator;

/**
 * Waits for one named page. When a matching description arrives, it marks itself loaded, stamps a
 * checksum property on its token and passes the description on to any registered listeners.
 * Listeners are other ShapeGeometry nodes, so one load can cascade through a chain of bindings.
 */
public class RenderBinding implements ShapeGeometry
{
	private boolean loaded = false;
	private String pageName;
	private LayoutItem token;
	private List<ShapeGeometry> listeners = null;

	public RenderBinding(String pageName, LayoutItem token)
	{
		this.pageName = pageName;
		this.token = token;
	}

	@Override
	public final boolean isLoaded()
	{
		return this.loaded;
	}

	@Override
	public final String[] getPageNames()
	{
		return new String[] {this.pageName};
	}

	@Override
	public final void onPageLoaded(String pageName, List<PageDescription> bindings)
	{
		// Only the first binding in the list is used.
		loadFromItem(pageName, bindings.get_Item(0));
	}

	public final void loadFromItem(String pageName, PageDescription renderItem)
	{
		// Calls for a different page name or with a null item are ignored. A repeated matching
		// call sets loaded again and notifies listeners again.
		if (sz.v6(this.pageName, pageName) && renderItem != null)
		{
			this.loaded = true;
			if (this.token != null)
			{
				PageProperties.checksum checksum = new PageProperties.checksum(renderItem.getContent(), this.pageName);
				this.token.setProperty(1, checksum);
				// Clearing the token means property 1 is stamped only on the first successful
				// load.
				this.token = null;
			}

			notifyListeners(pageName, renderItem);
		}
	}

	public final void addListener(ShapeGeometry pageNode)
	{
		if (this.listeners == null)
		{
			this.listeners = new List<ShapeGeometry>();
		}

		this.listeners.addItem(pageNode);
	}

	private void notifyListeners(String pageName, PageDescription renderItem)
	{
		if (this.listeners != null)
		{
			// Each listener receives a new one-element list holding only this description.
			List<PageDescription> data = new List<PageDescription>();
			data.addItem(renderItem);
			Iterator<ShapeGeometry> iterator = this.listeners.iterator();
			try
			{
				while (iterator.hasNext())
				{
					iterator.next().onPageLoaded(pageName, data);
				}
			}
			finally
			{
				if (TypeCheck.implementsType(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
	}
}
