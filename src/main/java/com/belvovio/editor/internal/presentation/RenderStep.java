/*
 * Abstract DelegateBase subclass; each concrete step implements update().
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class RenderStep extends DelegateBase
{
	public abstract void update();
}
