/*
 * Gives subclasses a listener list and a way to raise change events on it. notifyChanged passes
 * this object and EventArgs2.Empty to the handler taken from listeners. ChangeHandler lets one
 * notifier forward a child's changes into its own onChanged.
 */
package com.belvovio.editor.internal.pdf.serialization;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.events.ChangeSource;
import com.belvovio.editor.internal.c.a.i.internal.events.WeakHandler;

public class ChangeNotifier
{
	public final ChangeSource<EventArgs2> listeners;

	private final EventHandler2<EventArgs2> observer;

	final void notifyChanged()
    {
        if (this.observer != null)
        {
            this.observer.invoke(this, EventArgs2.Empty);
        }
	}

	protected void onChanged()
    {
        notifyChanged();
	}

    public ChangeNotifier()
    {
        this.listeners = new ChangeSource<EventArgs2>();
        // The handler is fetched once here and kept in a final field, so notifyChanged always uses
        // what getHandler returned at construction.
        this.observer = this.listeners.getHandler();
	}


	public static class ChangeHandler extends WeakHandler<ChangeNotifier, EventArgs2>
    {

        public ChangeHandler(ChangeNotifier target)
        {
            super(target);
		}

        @Override
        protected void handle(ChangeNotifier target, Object sender, EventArgs2 e)
        {
            target.onChanged();
		}
	}
}
