/*
 * Writes a matrix command's first and second values, in that order, through the render context's
 * writer.
 */
package com.belvovio.editor.internal.renderers;

import com.belvovio.editor.internal.core.common.system.internal.commands.Command;
import com.belvovio.editor.internal.core.common.system.internal.commands.MatrixCommand;
import com.belvovio.editor.internal.core.common.system.internal.rendering.PairRenderer;
import com.belvovio.editor.internal.c.a.s.internal.records.RenderContext;

/**
 * Matrix point writer
 */

public class MatrixPointWriter extends PairRenderer {

    public MatrixPointWriter() {
    }

    @Override
    public void render(Command cmd, RenderContext context)
    {
        // Any other command type fails here with ClassCastException; a null command passes the
        // cast but fails at the getFirst call.
        MatrixCommand tempVar = (MatrixCommand) cmd;
        MatrixCommand pt = tempVar;
        context.getWriter().write(pt.getFirst(), pt.getSecond());
    }
}
