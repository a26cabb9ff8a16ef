/*
 * Base for delegate steps whose subclasses do their work in apply().
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class RenderStep2 extends DelegateBase
{
    public abstract void apply();
}
