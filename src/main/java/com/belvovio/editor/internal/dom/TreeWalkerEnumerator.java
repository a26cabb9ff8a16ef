/*
 * Enumerates over a non-null BufferedSurface: hasNext stores getAlphaMask and reports whether it
 * is non-null, while getCurrent and next read getMask from the surface instead of that stored
 * value.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.BufferedSurface;

public class TreeWalkerEnumerator implements IGenericEnumerator {
	private BufferedSurface treeWalker;
	private ValueNode2 current;

	public TreeWalkerEnumerator(BufferedSurface treeWalker) {
		if (treeWalker == null)
			throw new ArgumentNullException("treeWalker");
		this.treeWalker = treeWalker;
	}

	/**
	 * Disposes the wrapped surface and drops it, so later hasNext, reset, next or dispose calls
	 * throw NullPointerException.
	 */
	@Override
	public final void dispose() {
		treeWalker.dispose();
		treeWalker = null;
	}

	@Override
	public final boolean hasNext() {
		this.current = treeWalker.getAlphaMask();
		return this.current != null;
	}

	/**
	 * Resets by passing the surface's own getPixels value back into setPixels.
	 */
	@Override
	public final void reset() {
		treeWalker.setPixels(treeWalker.getPixels());
	}

	public final ValueNode2 getCurrent() {
		return treeWalker.getMask();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next() {
		return getCurrent();
	}
}
