/*
 * Keeps master slide data in one holder: fill format properties, raw join and tail element groups,
 * and a delegate that makes an empty layout slide from a byte id. The fill format is created at
 * construction, while the element groups and the delegate start null until set.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.delegates.Async;
import com.belvovio.editor.internal.c.a.s.internal.delegates.AsyncInvocation;
import com.belvovio.editor.internal.c.a.s.internal.ooxml.ElementGroup;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.s.ms.System.Delegate;

/**
 * Holds master slide properties that are not supported by the model.
*/
class MasterSlidePPTXUnsupportedProps extends SlidePPTXProps
{
	MasterSlidePPTXUnsupportedProps()
	{
		// Created here, so getFillFormat never returns null.
		m_fillFormat = new FillFormatProps();
	}
	
	private FillFormatProps m_fillFormat;
	
	public final FillFormatProps getFillFormat()
	{
		return m_fillFormat;
	}
	
	private ElementGroup m_joinStyle;
	
	public final ElementGroup getJoinStyle()
	{
		return m_joinStyle;
	}
	
	public final void setJoinStyle(ElementGroup value)
	{
		m_joinStyle = value;
	}
	
	private ElementGroup m_tailStyle;
	
	public final ElementGroup getTailStyle()
	{
		return m_tailStyle;
	}
	
	public final void setTailStyle(ElementGroup value)
	{
		m_tailStyle = value;
	}

	public static abstract class AddEmptyLayoutDelegate extends Delegate
	{
		public abstract ILayoutSlide invoke(byte idLayoutSlide);
		
		public final AsyncResult beginInvoke(final byte idLayoutSlide, final AsyncCallback2 callback, final Object state)
		{
			return Async.start(new AsyncInvocation(this, callback, state) {
				@Override
				public void beginInvoke() {
					// Runs invoke with the captured id and stores its result with pushResult for
					// endInvoke.
					AddEmptyLayoutDelegate.this.pushResult(AddEmptyLayoutDelegate.this.invoke(idLayoutSlide));
				}
			});
		}
		
		public final ILayoutSlide endInvoke(AsyncResult result)
		{
			// Finishes the call first, so peekResult reads the stored layout slide; pass the
			// AsyncResult that beginInvoke returned.
			Async.finish(this, result);
			return (ILayoutSlide) peekResult();
		}
	}

	/**
	 * Package-private and not set in this class, so it stays null until other code assigns it.
	 */
	AddEmptyLayoutDelegate layoutDelegate;
}
