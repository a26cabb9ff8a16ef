/*
 * Abstract base for chart parts that must supply render().
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class ChartElement extends DelegateBase
{

	public abstract void render();
}
