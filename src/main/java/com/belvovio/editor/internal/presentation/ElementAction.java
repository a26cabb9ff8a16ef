/*
 * Abstract delegate base whose subclasses supply one argument-free execute action.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class ElementAction extends DelegateBase {
	public abstract void execute();
}
