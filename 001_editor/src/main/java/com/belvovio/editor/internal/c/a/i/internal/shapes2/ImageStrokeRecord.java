/*
 * Record that outlines a RectRegion from the context's object table with a pen of a given width
 * and height, then fills that outline with the object selected by param. BasicStroke draws only
 * one width, so render stretches the region along one axis, strokes it, and scales the result
 * back. parse and write use an 8-byte layout: height, width, param, imageIndex.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

public final class ImageStrokeRecord extends BaseRecord {
    short imageIndex;
    short param;
    /**
     * Pen size. Its width and height are stored on disk in reverse order.
     */
    Dimension size;

    @Override
    public void remapIndices(int[] map) {
        this.imageIndex = remapIndex(map, this.imageIndex);
        this.param = remapIndex(map, this.param);
    }

    @Override
    public void parse(byte[] bytes, int offset, int limit) throws MetafileException, IOException {
        short height = ByteUtil.readShort(bytes, offset);
        offset += 2;
        short width = ByteUtil.readShort(bytes, offset);
        offset += 2;
        // Height is read before width, so the Dimension arguments are in the opposite order to the
        // read order.
        this.size = new Dimension(width, height);
        this.param = ByteUtil.readShort(bytes, offset);
        offset += 2;
        this.imageIndex = ByteUtil.readShort(bytes, offset);
        offset += 2;
    }

    @Override
    public int getRecordType() {
        return 1065;
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public int write(byte[] bytes, int offset) {
        ByteUtil.writeShort(bytes, offset, (short) this.size.height);
        offset += 2;
        ByteUtil.writeShort(bytes, offset, (short) this.size.width);
        offset += 2;
        ByteUtil.writeShort(bytes, offset, this.param);
        offset += 2;
        ByteUtil.writeShort(bytes, offset, this.imageIndex);
        offset += 2;
        return offset;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        float height;
        double scaleY;
        RectRegion image = (RectRegion) context.getFontObject(this.imageIndex);
        double scaleX = 1.0;
        // The longer side becomes the stroke width, and the ratio of the sides becomes the stretch
        // on that side's axis. For size 6 by 2, scaleX is 3, scaleY is 1 and the stroke width is
        // 6. Equal sides take the else branch with both scales at 1.
        if (this.size.width > this.size.height) {
            scaleX = (float) this.size.width / this.size.height;
            scaleY = 1.0;
            height = this.size.width;
        } else {
            scaleY = (float) this.size.height / this.size.width;
            height = this.size.height;
        }
        // Building an Area and reading its path through the scale transform gives a stretched copy
        // without changing the stored region.
        PathIterator srcPathIterator = new Area(image).getPathIterator(AffineTransform.getScaleInstance(scaleX, scaleY));
        // Uses butt caps and miter joins (BasicStroke constants 0 and 0).
        Stroke stroke = new BasicStroke(height, 0, 0);
        GeneralPath srcShape = new GeneralPath(srcPathIterator.getWindingRule());
        srcShape.append(srcPathIterator, false);
        // The stroked outline is scaled by the reciprocal factors, which returns it to the
        // region's original coordinate space.
        PathIterator pathIterator = stroke.createStrokedShape(srcShape).getPathIterator(AffineTransform.getScaleInstance(1.0 / scaleX, 1.0 / scaleY));
        GeneralPath dstShape = new GeneralPath(pathIterator.getWindingRule());
        dstShape.append(pathIterator, false);
        // State is saved around selecting param so that the fill uses that object.
        context.saveState();
        context.selectObject(this.param);
        context.fillShape(dstShape);
        context.popStates(-1);
        super.render(context, file, index);
    }
}
