/*
 * Turns a stored region into a stroked outline band and clips the renderer to that band under a
 * preset state. The region is scaled so that one side of the brush size becomes equal to the
 * other. It is then stroked with a single width equal to the larger side, and the result is scaled
 * back. As in SelectState, the preset is bracketed by saveState and restoreState.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.records7.RegionShape;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

/**
 * StrokePath.
 */
public final class StrokePath extends RecordBase {

    short objectIndex;
    short stateIndex;
    Dimension size;

    public StrokePath() {
    }

    @Override
    public void read(byte[] data, int offset, int length) throws RenderException, IOException {

        // The layout is height, width, state index and object index, each a 2-byte short, for 8
        // bytes in all.
        short height = ByteUtils.readShort(data, offset);
        offset += 2;

        short width = ByteUtils.readShort(data, offset);
        offset += 2;

        size = new Dimension(width, height);

        stateIndex = ByteUtils.readShort(data, offset);
        offset += 2;

        objectIndex = ByteUtils.readShort(data, offset);
        offset += 2;
    }

    @Override
    public int getRecordType() {
        return 0x0429;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {

        RegionShape region = renderer.getPageObject(objectIndex);

        double sx, sy;
        float width;

        // A size of 6 by 2 gives sx 3, sy 1 and width 6. After scaling back by 1/3 horizontally,
        // the band is 2 units thick across vertical edges and 6 units across horizontal ones.
        if (size.width > size.height) {
            sx = size.width / (float) size.height;
            sy = 1;
            width = size.width;
        } else {
            sx = 1;
            sy = size.height / (float) size.width;
            width = size.height;
        }

        // stroke in a space where the frame brush is square, then scale back
        PathIterator pi = (new Area(region)).getPathIterator(AffineTransform.getScaleInstance(sx, sy));
        // BasicStroke centres the stroke on the path, so half the width lies on each side. The cap
        // style 0 is CAP_BUTT and the join style 0 is JOIN_MITER.
        Stroke stroke = new BasicStroke(width, 0, 0);

        // Copying the winding rule keeps the rebuilt path's inside and outside the same as the
        // scaled region's.
        GeneralPath gp = new GeneralPath(pi.getWindingRule());
        gp.append(pi, false);
        // The inverse scale (1/sx, 1/sy) undoes the stretch from the first iterator, so the band
        // lands back in the region's original coordinates.
        PathIterator strokedPi = stroke.createStrokedShape(gp).getPathIterator(AffineTransform.getScaleInstance(1 / sx, 1 / sy));
        GeneralPath strokedGp = new GeneralPath(strokedPi.getWindingRule());
        strokedGp.append(strokedPi, false);

        // The preset is in force only around the clip, so the settings used by later records are
        // left unchanged.
        renderer.saveState();
        renderer.applyPreset(stateIndex);
        renderer.clipToShape(strokedGp);
        renderer.restoreState(-1);

        super.execute(renderer, metafile, index);
    }
}
