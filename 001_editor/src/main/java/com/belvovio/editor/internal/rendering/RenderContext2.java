/*
 * Pairs a layout node writer with a Knuth sequence reader and reports readiness and completion.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.c.a.s.internal.layout5.KnuthSequence;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutNode;

public interface RenderContext2 {
    LayoutNode getWriter();

    KnuthSequence getReader();

    boolean isReady();

    boolean isDone();
}
