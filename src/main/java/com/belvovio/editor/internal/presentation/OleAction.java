/*
 * Subclasses implement execute() as a void action that takes nothing and builds on DelegateBase.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * Delegate without arguments.
 */
abstract class OleAction extends DelegateBase {

	public abstract void execute();
}
