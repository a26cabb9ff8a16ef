/*
 * Declares an abstract render operation that each concrete subclass must implement.
 */
package com.belvovio.editor.internal.presentation;

abstract class ElementBase extends com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase
{
	/**
	 * Renders this instance.
	 */
	public abstract void render();
}
