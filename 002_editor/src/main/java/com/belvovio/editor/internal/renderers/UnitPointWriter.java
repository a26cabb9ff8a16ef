/*
 * Writes a unit command's first and second values, in that order, through the render context's
 * writer.
 */
package com.belvovio.editor.internal.renderers;

import com.belvovio.editor.internal.core.common.system.internal.commands.Command;
import com.belvovio.editor.internal.core.common.system.internal.commands.UnitCommand;
import com.belvovio.editor.internal.core.common.system.internal.rendering.PairRenderer;
import com.belvovio.editor.internal.c.a.s.internal.records.RenderContext;

/**
 * Unit point writer
 */

public class UnitPointWriter extends PairRenderer {

    public UnitPointWriter() {
    }

    @Override
    public void render(Command cmd, RenderContext context)
    {
        // Any other command type fails here with ClassCastException; a null command passes the
        // cast but fails at the getFirst call.
        UnitCommand tempVar = (UnitCommand) cmd;
        UnitCommand pt = tempVar;
        context.getWriter().write(pt.getFirst(), pt.getSecond());
    }
}
