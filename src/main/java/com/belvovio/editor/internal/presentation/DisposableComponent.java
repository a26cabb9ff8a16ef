/*
 * Base for DelegateBase subclasses, each of which must implement dispose.
 */
package com.belvovio.editor.internal.presentation;

abstract class DisposableComponent extends com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase {

	public abstract void dispose();
}
