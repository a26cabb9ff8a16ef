/*
 * Callback contract that handles one chart element, given a render context and its parent paint.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

interface ChartElementHandler
{
    void handle(RenderContext2 rc, TransformablePaint parent);
}
