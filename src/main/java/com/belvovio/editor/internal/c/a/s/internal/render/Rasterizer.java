/*
 * Renders the given RenderContext2 into a Document2 returned to the caller.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2;

public interface Rasterizer {
    Document2 render(RenderContext2 renderContext2);
}
