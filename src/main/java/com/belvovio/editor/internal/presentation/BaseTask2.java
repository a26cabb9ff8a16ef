/*
 * An abstract task with no arguments whose subclasses do their work in run().
 */
package com.belvovio.editor.internal.presentation;

/**
 * 
 * Parameterless delegate.
 *
 */
abstract class BaseTask2 extends com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase {
	public abstract void run();
}
