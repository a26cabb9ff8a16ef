/*
 * DelegateBase subclass exposing one abstract no-argument, no-result execute operation.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class ChartAction extends DelegateBase
{
	public abstract void execute();
}
