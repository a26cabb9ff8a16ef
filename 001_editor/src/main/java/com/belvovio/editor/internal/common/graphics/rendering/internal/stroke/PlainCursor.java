/*
 * Cursor using the default placement whose close does nothing, so subpaths stay open.
 */
package com.belvovio.editor.internal.common.graphics.rendering.internal.stroke;

import com.belvovio.editor.internal.common.graphics.rendering.internal.bezier.Brush2;

public class PlainCursor extends BasicCursor
{

    public PlainCursor(Brush2 brush)
    {
        super(brush);
    }

    @Override
    public void close()
    {
    }

}
