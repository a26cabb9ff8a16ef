package com.belvovio.editor.internal.c.a.pd.internal.visiting;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Defines an element that can be traversed by an {@link EventVisitor}.
 */
public interface ElementListener extends Disposable {
	/**
	 * Visits this object using the specified visitor.
	 * 
	 * @param v
	 *            The visitor.
	 */
	void accept(EventVisitor v);
}
