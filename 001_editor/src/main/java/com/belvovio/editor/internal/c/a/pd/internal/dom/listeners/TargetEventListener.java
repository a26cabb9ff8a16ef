package com.belvovio.editor.internal.c.a.pd.internal.dom.listeners;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * Provides an event listener impl. that is applied to the target.
 */
public class TargetEventListener implements IEventListener
{
	/**
	 * Represents the originating node.
	 */
	private final CssValue node;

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
	 * @param node The originating node, represented by a function.
	 */
	public TargetEventListener(DocumentBrowsingContext document, EventTarget target, CssValue node)
	{
		this.node = node;
		this.et = target;
		this.doc = document;
	}

	/**
	 * An incoming event is handled by applying the event and the impacted object to the environment object.
	 *
	 * @param event The operating event.
	 */
	@Override
	public void handleEvent(Event event)
	{
		// Target and event are bound to this document's runtime on every call before the node is
		// applied.
		this.doc.getEnvironmentInfo().applyValue(this.node, RuntimeBinding.getOrBind(this.et, this.doc).resolve(),
				RuntimeBinding.getOrBind(event, this.doc).resolve());
	}

	/**
	 * Returns the hash-code of the current listener for the HashMap.
	 *
	 * @return The current hash-code.
	 */
	@Override
	public int hashCode()
	{
		// Only the node counts for identity. Listeners with the same node but different targets or
		// documents are equal, which matches equals.
		return this.node.hashCode();
	}

	/**
	 * Checks if the given object is equal to the current instance.
	 *
	 * @return If both objects are equal, then true, otherwise false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		return this.isSameListener(TypeHelper.<TargetEventListener>cast(obj, TargetEventListener.class));
	}

	/**
	 * Checks if the given listener is equal to the current listener.
	 *
	 * @param listener The listener to be compared.
	 * @return If both objects are equal, then true, otherwise false.
	 */
	private boolean isSameListener(TargetEventListener listener)
	{
		if (RuntimeTypes.referenceEquals(null, listener))
		{
			return false;
		}

		if (RuntimeTypes.referenceEquals(this, listener))
		{
			return true;
		}

		// A null node throws here and in hashCode.
		return this.node.equals(listener.node);
	}
}
