/*
 * Delegate base whose subclasses define a parameterless render action with no result.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class ShapeRenderer4 extends DelegateBase
{
	public abstract void render();
}
