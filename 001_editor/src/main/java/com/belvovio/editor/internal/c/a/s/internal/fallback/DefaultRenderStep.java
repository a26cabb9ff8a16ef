/*
 * Declares an empty package-private subclass of RenderStep that adds no behavior of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.fallback;

class DefaultRenderStep extends com.belvovio.editor.internal.c.a.s.internal.steps.RenderStep
{
}
