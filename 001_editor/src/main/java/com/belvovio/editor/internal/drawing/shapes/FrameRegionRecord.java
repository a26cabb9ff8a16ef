/*
 * Draws a frame around a rectangle region. It reads bounds, a combine mode, a frame size and the
 * region, widens the region's outline into a band, and fills that band with the object selected by
 * combineMode. Read and write share one layout, and the region size field is recomputed on write.
 */
package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

public final class FrameRegionRecord extends Record {

    Rectangle bounds;
    RectRegion region;
    int combineMode;
    Dimension frameSize;

    @Override
    public void read(byte[] data, int offset, int count) throws MetafileException, IOException {
        bounds = ByteUtil.readRect(data, offset);
        offset += 16;
        // skip the region data size
        offset += 4;
        // The stored size is not needed to advance, because readFrom below returns how many bytes
        // the region used.
        combineMode = ByteUtil.readInt(data, offset);
        offset += 4;
        frameSize = ByteUtil.readDimension(data, offset);
        offset += 8;
        // region
        region = new RectRegion();
        offset += region.readFrom(data, offset);

    }

    @Override
    public int getDeclaredSize() {
        return 72;
    }

    @Override
    public int getSize() {
        // The 32 fixed bytes before the region are bounds 16, size 4, mode 4 and frame size 8. The
        // region must already be set by read or by a caller.
        return 32 + region.getSize();
    }

    @Override
    public int write(byte[] data, int offset) {
        ByteUtil.writeRect(data, offset, bounds);
        offset += 16;
        // The size comes from the region itself, so it matches what writeTo emits.
        ByteUtil.writeInt(data, offset, region.getSize());
        offset += 4;
        ByteUtil.writeInt(data, offset, combineMode);
        offset += 4;
        ByteUtil.writeDimension(data, offset, frameSize);
        offset += 8;
        offset = region.writeTo(data, offset);
        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int state) throws MetafileException {
        // compute scale factors
        double sx, sy;
        float lineWidth;
        // The larger frame dimension becomes the pen width, and the other axis is stretched by the
        // ratio. Example: a 4 by 2 frame gives sx 2, sy 1 and width 4. The stroke reaches 2 on
        // each side in the scaled space, which after scaling back is 1 horizontally and 2
        // vertically.
        if (frameSize.width > frameSize.height) {
            sx = ((float) frameSize.width) / (float) frameSize.height;
            sy = 1d;
            lineWidth = frameSize.width;
        } else {
            sx = 1d;
            sy = ((float) frameSize.height) / (float) frameSize.width;
            lineWidth = frameSize.height;
        }
        // scale region area
        PathIterator iterator = new Area(region).getPathIterator(AffineTransform.getScaleInstance(sx, sy));
        // stroke the scaled outline to widen it
        Stroke stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        // The stroke is centered on the outline, so the band covers both sides of the region edge.
        // JOIN_MITER keeps its corners sharp.
        GeneralPath path = new GeneralPath(iterator.getWindingRule());
        path.append(iterator, false);
        // scale the widened outline back
        PathIterator strokedIterator = stroke.createStrokedShape(path)
                .getPathIterator(AffineTransform.getScaleInstance(1 / sx, 1 / sy));
        GeneralPath strokedPath = new GeneralPath(strokedIterator.getWindingRule());
        strokedPath.append(strokedIterator, false);
        // saveState and popStates are paired around the selection and the fill of the widened
        // band.
        recorder.saveState();
        recorder.selectObject(combineMode);
        recorder.fillShape(strokedPath);
        recorder.popStates(-1);
    }


}
