/*
 * Handles notifyValue calls in pairs: the first stores its string as a pending key, and the second
 * hides the document context, binds that key to its node (or to its own string when the node is
 * null), and hands both to the first listener that accepts the key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.notify;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;

import java.util.HashMap;
import java.util.Map;

public final class DeferredValueNotifier 
{
	private final Map<String, Object> pendingValues = new HashMap<String, Object>();
	private boolean awaitingSecond = true;
	private ListCommandHandler[] listeners;
	private DocumentContext processState;
	
	/**
	 * Serves only as the marker value for a key that is still waiting for its second call.
	 */
	private final Object lock = new Object();
	
	public DeferredValueNotifier(DocumentContext p, ListCommandHandler[] listeners)
	{
		LatexUtils.checkNotNull(p, "p");
		LatexUtils.checkNotNull((Object)listeners, "listeners");
		this.processState = p;
		this.listeners = listeners;
	}
	
	public void notifyValue(SceneNode item, String value)
	{
		if (awaitingSecond)
		{
			// first call: register the value as pending
			awaitingSecond = false;
			pendingValues.put(value, lock);
		}
		else
		{
			awaitingSecond = true;
			// second call: hide the current state and resolve the pending entry
			this.processState.setVisible(false);
			
			String id = null;
			Object param = null;
			// Calls alternate, so at most one key holds the marker. For example, (null, "a") then
			// (node, "b") rebinds "a" to node and hands ("a", node) on.
			for(String key : this.pendingValues.keySet())
			{
				if (this.pendingValues.get(key) == lock)
				{
					id = key;
					param = item != null ? item : (Object)value;
					
					this.pendingValues.put(key, param);
					break;
				}
			}
			for (ListCommandHandler listener : this.listeners)
			{
				if (listener.canHandle(id))
				{
					listener.handle(id, param);
					break;
				}
			}
		}
	}
}
