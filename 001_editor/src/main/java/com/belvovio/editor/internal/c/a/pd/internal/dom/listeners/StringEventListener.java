package com.belvovio.editor.internal.c.a.pd.internal.dom.listeners;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.ErrorEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * Provides an event listener impl. that is applied to the target.
 */
public class StringEventListener implements IEventListener
{
	/**
	 * Represents the string to be used as event handler.
	 */
	private final String sc;
	
	/**
	 * Represents the origination event target.
	 */
	private final EventTarget et;
	
	/**
	 * Represents the originating document.
	 */
	private final DocumentBrowsingContext doc;
	
	/**
	 * Creating a new listener based on the given node, target and document.
	 * 
	 * @param document The impacted document.
	 * @param target The event target.
	 * @param script The script as a string.
	 */
	public StringEventListener(DocumentBrowsingContext document, EventTarget target, String script)
	{
		this.et = target;
		this.sc = script;
		this.doc = document;
	}
	
	/**
	 * An incoming event is handled by executing the script in the environment object.
	 * 
	 * @param event The operating event.
	 */
	@Override
	public void handleEvent(Event event)
	{
		// The event argument and the stored target are not passed to the script; only the script
		// text runs.
		try
		{
			this.doc.getEnvironmentInfo().execute(this.sc);
		}
		catch (ScriptException ex)
		{
			// Only evaluation failures are caught. They go out as an ErrorEvent on the active
			// document, not on this listener's target, and other exceptions propagate.
			this.doc.getActiveDocument().dispatchEvent(new ErrorEvent(ex));
		}
	}
	
	/**
	 * Returns the hash-code of the current listener for the HashMap.
	 * 
	 * @return The current hash-code.
	 */
	@Override
	public int hashCode()
	{
		// Identity is the script text alone, so the same text added for two targets compares
		// equal. A null script throws here.
		return (int)this.sc.hashCode();
	}
	
	/**
	 * Checks if the given object is equal to the current instance.
	 * 
	 * @return If both objects are equal, then true, otherwise false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		return this.isSameListener(TypeHelper.<StringEventListener>cast(obj, StringEventListener.class));
	}
	
	/**
	 * Checks if the given listener is equal to the current listener.
	 * 
	 * @param listener The listener to be compared.
	 * @return If both objects are equal, then true, otherwise false.
	 */
	private boolean isSameListener(StringEventListener listener)
	{
		if (RuntimeTypes.referenceEquals(null, listener))
		{
			return false;
		}
		
		if (RuntimeTypes.referenceEquals(this, listener))
		{
			return true;
		}
		
		// Agrees with hashCode: equal script strings give equal listeners.
		return StringUtil.equals(this.sc, listener.sc);
	}
}
