/*
 * Extends the HTML writer options with the two settings DocumentSaver reads: a page action handed
 * to the page tracker, and a parallelism count used as the resource builder's embedding mode.
 * PageAction lets a subclass run page rendering through AsyncRunner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.save;

import com.belvovio.editor.internal.c.a.pd.internal.html2.HtmlWriterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.pageprogress.PageEvent;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

public class RenderOptions extends HtmlWriterOptions 
{
	/**
	 * A subclass supplies renderPage. schedule wraps that call in an AsyncAction run by AsyncRunner,
	 * carrying the given callback and state.
	 */
	public static abstract class PageAction extends MulticastDelegate2 
	{
		public abstract void renderPage(final PageEvent pageData);

		public final AsyncResult2 schedule(final PageEvent page, final AsyncCallback2 callback, Object state) 
		{
			return AsyncRunner.run(new AsyncAction(this, callback, state) 
			{
				@Override
				public void execute() 
				{
					renderPage(page);
				}
			});
		}

		/**
		 * Passes this action and an existing result straight to AsyncRunner, without wrapping a
		 * new AsyncAction as schedule does.
		 */
		public final void runTask(AsyncResult2 result) 
		{
			AsyncRunner.run(this, result);
		}
	}


	public PageAction pageAction = null;
	public int parallelism = 2;
	
	public RenderOptions()
	{
		// The no-argument form passes 1 as eol to HtmlWriterOptions.
		this(1);
	}
	
	public RenderOptions(int eol)
	{
		super(eol);
	}
}
