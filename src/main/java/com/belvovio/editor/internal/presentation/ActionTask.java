/*
 * Base for delegate objects whose single action is the parameterless execute.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class ActionTask extends DelegateBase
{
	public abstract void execute();
	
}
