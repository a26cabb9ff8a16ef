package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.metafile.player.RectHandler;
import com.belvovio.editor.internal.emfplus.records.FillRectRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

/**
 * Handles rectangle records by filling the ellipse bounded by the record's rectangle with the
 * current brush. The target receives copyRect() of that rectangle.
 */
public class FontDrawer extends RectHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Fills the shape bounded by the record's rectangle with the current brush.
     *
     * @param rectRecord current record
     * @param context player state
     */
    @Override
    protected void handleRect(FillRectRecord rectRecord, GraphicsContext2 context)
    {
        ((RenderContext2) context.getTarget()).drawPathWithMode(context.getBrush(), rectRecord.getRectangle().getRectangle().copyRect());
    }

    private final RecordPlayer player = new ContextVisitor(this);
}
