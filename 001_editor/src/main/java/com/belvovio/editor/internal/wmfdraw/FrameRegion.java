/*
 * Paints a band of a given width and height along the outline of a stored region, using a stored
 * brush. read takes the band size and two object indices. play stretches the region and strokes
 * its outline with a pen as wide as the larger side. It then maps the stroked band back to the
 * original scale and fills it with the selected brush.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.fonts.model.WmfRegion2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;
import com.belvovio.editor.internal.metafile.Metafile;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

public final class FrameRegion extends WmfRecord2 {
    short regionIndex;
    short brushIndex;
    Dimension frameSize;

    /**
     * Reads eight bytes: height before width, then the brush index, then the region index.
     */
    @Override
    public final void read(byte[] data, int offset, int length) throws EmfException2, IOException {
        short height = BinaryReader2.readShort(data, offset);
        offset += 2;
        short width = BinaryReader2.readShort(data, offset);
        offset += 2;
        this.frameSize = new Dimension(width, height);
        this.brushIndex = BinaryReader2.readShort(data, offset);
        offset += 2;
        this.regionIndex = BinaryReader2.readShort(data, offset);
        offset += 2;
    }

    @Override
    public final int getRecordType() {
        return 1065;
    }

    @Override
    public final void play(GraphicsRenderer context, Metafile target, int index) throws EmfException2 {
        WmfRegion2 region = context.getFontObject(this.regionIndex);
        float scaleY;
        float scaleX;
        float strokeWidth;
        // The longer side sets both the pen width and the stretch. For a 6 by 2 frame the ratio is
        // 3, so x is stretched 3 times, stroked with a 6-unit pen, and divided by 3 afterwards.
        // Equal sides take the else branch with no stretch.
        if (this.frameSize.width > this.frameSize.height) {
            float ratio = (float) this.frameSize.width / this.frameSize.height;
            scaleY = 1.0F;
            scaleX = ratio;
            strokeWidth = this.frameSize.width;
        } else {
            scaleY = (float) this.frameSize.height / this.frameSize.width;
            scaleX = 1.0F;
            strokeWidth = this.frameSize.height;
        }

        // stroke the outline where the frame is square, then scale the result back
        AffineTransform scale = AffineTransform.getScaleInstance(scaleX, scaleY);
        // Wrapping the region in an Area lets its path iterator apply the stretch while the
        // outline is copied into a GeneralPath with the same winding rule.
        Area area = new Area(region);
        PathIterator iterator = area.getPathIterator(scale);
        // Cap 0 and join 0 are BasicStroke's butt caps and mitre joins.
        Stroke stroke = new BasicStroke(strokeWidth, 0, 0);
        GeneralPath path = new GeneralPath(iterator.getWindingRule());
        path.append(iterator, false);
        Shape outline = stroke.createStrokedShape(path);
        AffineTransform unscale = AffineTransform.getScaleInstance(1.0D / scaleX, 1.0D / scaleY);
        iterator = outline.getPathIterator(unscale);
        path = new GeneralPath(iterator.getWindingRule());
        path.append(iterator, false);
        // The brush is selected only inside this saveState and restoreState(-1) pair around the
        // single fill.
        context.saveState();
        context.selectObject(this.brushIndex);
        context.fillShape(path);
        context.restoreState(-1);
        super.play(context, target, index);
    }
}
