/*
 * Record type 72 that reads a bounding rectangle, a pen index, a width and height pair and a set
 * of region rectangles. processRecord strokes the region's outline with a pen sized from that
 * pair, then applies the pen's preset and clips to the stroked outline inside a saved state.
 */
package com.belvovio.editor.internal.metafile.records4;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.metafile.records7.RegionShape;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

public final class StrokedRegionRecord extends BaseRecord
{
    Rectangle bounds;
    int penIndex;
    Dimension size;
    
    RegionShape region;

    @Override
    public void read(byte[] data, int offset, int len) throws RenderException, IOException
    {
        this.bounds = ByteUtils.readRectangle(data, offset);
        offset += 16;
        // Four bytes between the rectangle and the pen index are skipped without being read.
        offset += 4;
        this.penIndex = ByteUtils.readInt(data, offset);
        offset += 4;
        this.size = ByteUtils.readDimension(data, offset);
        offset += 8;
        this.region = new RegionShape();
        // Advances by the byte count readRectangles reports for the region data.
        offset += region.readRectangles(data, offset);
    }

    @Override
    public int getRecordType()
    {
        return 72;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int n) throws RenderException
    {
        double xScale;
        double yScale;
        float size;
        // The larger of width and height becomes the stroke width and the other axis is stretched
        // by their ratio, e.g. size 6 by 2 gives xScale 3, yScale 1 and stroke width 6.
        if(this.size.width > this.size.height)
        {
            xScale = ((float)this.size.width / (float)this.size.height);
            yScale = 1.0f;
            size = (float)this.size.width;
        }
        else
        {
            xScale = 1.0f;
            yScale = ((float)this.size.height / (float)this.size.width);
            size = (float)this.size.height;
        }
        // stroke in a space scaled to square proportions, then scale the outline back
        Area a = new Area(this.region);
        PathIterator ia = a.getPathIterator(AffineTransform.getScaleInstance(xScale, yScale));
        // Butt caps and miter joins give square ends and corners on the stroked outline.
        Stroke stroke = new BasicStroke(size, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        // The new path keeps the iterator's winding rule, so inside and outside stay as the Area
        // defined them.
        GeneralPath path = new GeneralPath(ia.getWindingRule());
        path.append(ia, false);
        Shape shape2d = stroke.createStrokedShape(path);
        ia = shape2d.getPathIterator(AffineTransform.getScaleInstance(1 / xScale, 1 / yScale));
        path = new GeneralPath(ia.getWindingRule());
        path.append(ia, false);

        // As in RegionRecord, the preset and clip sit between saveState and restoreState(-1),
        // which must stay paired.
        context.saveState();
        context.applyPreset(this.penIndex);
        context.clipToShape(path);
        context.restoreState(-1);
    }
}
