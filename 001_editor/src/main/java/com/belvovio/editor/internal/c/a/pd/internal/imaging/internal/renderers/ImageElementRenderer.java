/*
 * Draws an ImageElement at a size derived from its bounds and first frame. The width comes from
 * the local-matrix rectangle, and the height scales that width by the frame's mask-to-size ratio.
 * The anchor point depends on isHidden, and a non-identity clip wraps the draw in an
 * addElement/applyStyles pair.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ImageElement;

public class ImageElementRenderer extends ElementVisitor<ImageElement> {
    public ImageElementRenderer(ImageElement spec) {
        super(spec);
    }

    @Override
    public void visit(PageContent content) {
        RectangleF2 bounds = this.spec.getLocalMatrix();
        float width = bounds.getWidth();
        // Only the first frame sets the ratio: width 100, mask 3 and size 4 give height 75, and a
        // frame value of -1 counts as 4294967295.
        FrameInfo frame = this.spec.getFrames()[0];
        // frame values are treated as unsigned
        float height = width * (frame.getMask() & 0xffffffffL) / (frame.getSize() & 0xffffffffL);
        PointF2 location = bounds.getLocation();

        final PointF2 position;
        // When isHidden is false, the image is lifted by its height, so location (10, 200) with
        // height 75 gives (10, 125).
        if (this.spec.isHidden()) {
            position = new PointF2(location.getX(), location.getY());
        }
        else {
            position = new PointF2(location.getX(), location.getY() - height);
        }

        if (this.spec.getClip().isIdentity()) {
            content.drawContent(position, new SizeF2(width, height), this.spec);
        }
        else {
            content.addElement(MatrixConverter.convert(this.spec.getClip()));
            content.drawContent(position, new SizeF2(width, height), this.spec);
            content.applyStyles();
        }
    }
}
