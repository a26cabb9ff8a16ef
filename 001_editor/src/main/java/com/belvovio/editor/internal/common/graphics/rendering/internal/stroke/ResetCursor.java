/*
 * Open-path cursor with default placement. close draws nothing; it restores both directions to (1,
 * 0), resets each set's bounds and extent, and resets the brush before the next subpath.
 */
package com.belvovio.editor.internal.common.graphics.rendering.internal.stroke;

import com.belvovio.editor.internal.common.graphics.rendering.internal.bezier.Brush2;
import com.belvovio.editor.internal.common.graphics.rendering.internal.bezier.ScanLineSet;

public class ResetCursor extends BasicCursor
{

    public ResetCursor(Brush2 brush)
    {
        super(brush);
    }

    @Override
    public void close()
    {
        state.startDir.setX(1);
        state.startDir.setY(0);
        state.currentDir.setX(1);
        state.currentDir.setY(0);

        for (ScanLineSet set : scanLines)
        {
            set.bounds.reset();
            set.extent.reset();
        }

        reset();
    }

}
