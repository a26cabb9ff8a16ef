/*
 * Converts an ArcRecord2 into an ellipse figure built from the record's rectangle, start angle and
 * sweep angle. The figure is passed with the target container and the context to
 * ContentObjectWriter.writeObject.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;
import com.belvovio.editor.internal.metafile.player.PairRecordHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.ArcRecord2;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class ShapeConverter extends PairRecordHandler {
    private final RecordPlayer converter = new StreamWriter2(this);
    @Override
    public RecordPlayer getPlayer()
    {
        return converter;
    }

    @Override
    protected void handlePair(ArcRecord2 pair, GraphicsContext2 context)
    {
        // No transform, pen or brush is set on the element here. This matches LinkConverter apart
        // from the record type and the getRectData accessor.
        FrameElement element = PathBuilder.createEllipseFigure(pair.getRectData().getRectangle().copyRect(), pair.getStartAngle(), pair.getSweepAngle());
        ContentObjectWriter.writeObject(((ContainerElement) context.getTarget()), element, context);
    }
}
