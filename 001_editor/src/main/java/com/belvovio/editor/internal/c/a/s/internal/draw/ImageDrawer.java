/*
 * Handles a DrawStringRecord by drawing its string with the given font, the given format and the
 * context's current brush. If the layout rectangle is nearly zero-sized in either dimension it is
 * treated as a point. Otherwise the text is laid out inside the rectangle.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.metafile.player.FontHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.DrawStringRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ImageDrawer extends FontHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Handles the string record.
     *
     * @param stringRecord current record
     * @param location string location rectangle
     * @param font font instance
     * @param format string format instance
     * @param context player state
     */
    @Override
    protected void handleFont(DrawStringRecord stringRecord, RectangleF2 location, EditorFont font, StringFormat2 format, GraphicsContext2 context)
    {
        RenderContext2 target = (RenderContext2) context.getTarget();

        // The test uses absolute values with a 0.001 threshold. Width 0.0005 with height 20 draws
        // at (x, y). Width 100 with height 20, or width -50, takes the rectangle branch.
        if (MathHelper.abs(location.getWidth()) < 0.001 || MathHelper.abs(location.getHeight()) < 0.001)
        {
            // Degenerate layout rectangle: draw at its location instead
            target.drawTextAt(stringRecord.getStringData(), font, context.getBrush(), location.getX(), location.getY(), format);
        }
        else
        {
        	target.drawTextOnPathFormatted(stringRecord.getStringData(), font, context.getBrush(), location.copyRect(), format);
        }
    }

    private final RecordPlayer player = new ContextVisitor(this);
}
