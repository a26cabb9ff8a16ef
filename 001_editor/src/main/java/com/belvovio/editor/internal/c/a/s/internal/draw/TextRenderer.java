/*
 * Draws an image record onto the render target. handleByteRecord first selects the record's image
 * attributes unless the id is all ones, then copies the destination and source rectangles. A
 * RectangleWrapper image has its inner image drawn onto three destination corners with
 * drawRectsMaskedEffect. Any other image is cast to Metafile and replayed through
 * MetafileRenderer, using a matrix that maps the source rectangle onto the same corners.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing4.Image2;
import com.belvovio.editor.internal.drawing4.RectangleWrapper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.metafile.player.ByteRecordHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.DrawImageRecord;
import com.belvovio.editor.internal.render.metafile.MetafileRenderer;

public class TextRenderer extends ByteRecordHandler {
    private final RecordPlayer helper = new ContextVisitor(this);

    @Override
    public RecordPlayer getPlayer() {
        return helper;
    }

    @Override
    protected void handleByteRecord(DrawImageRecord r,GraphicsContext2 context) {
        RenderContext2 target = (RenderContext2)  context.getTarget();
        Image2 image = context.getImage();
        ImageAttributes2 attrs = null;
        // The id is masked to an unsigned 32-bit value, so only 0xFFFFFFFF (-1 as an int) skips
        // selection and leaves attrs null for the draw call.
        if ((r.getImageAttributesId() & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            context.selectImageAttributes((int)r.getImageAttributesId());
            attrs = context.getImageAttributes();
        }


        RectangleF2 rect = r.getRectData().getRectangle().copyRect();
        RectangleF2 srcRect = r.getSrcRect().getRectangle().copyRect();

        if (TypeHelper.isInstance2(image, RectangleWrapper.class)) {
            // The corners are top-left, top-right and bottom-left, which fix an affine mapping.
            // For example, a rect at (10,20) of size 30x40 gives (10,20), (40,20) and (10,60).
            PointF2[] corners = new PointF2[] {
                    rect.getLocation(),
                    new PointF2(rect.getRight(), rect.getTop()),
                    new PointF2(rect.getLeft(), rect.getBottom()) };
            target.drawRectsMaskedEffect(
                    ((RectangleWrapper) image).getInner(),
                    corners,
                    srcRect.copyRect(),
                    r.getSrcUnit(),
                    attrs);
        } else {
            final PointF2[] destPts = new PointF2[]{
                    new PointF2(rect.getLeft(), rect.getTop()),
                    new PointF2(rect.getRight(), rect.getTop()),
                    new PointF2(rect.getLeft(), rect.getBottom())};

            Matrix2 transform = new Matrix2(srcRect.copyRect(), destPts);
            // The destination rectangle goes through setPathFillMode, the same call
            // ContextVisitor.playClip uses with a combine mode, here fixed at 1.
            target.setPathFillMode(rect.copyRect(), 1);
            // This cast throws ClassCastException for an image that is neither a RectangleWrapper
            // nor a Metafile.
            MetafileRenderer renderer = MetafileRenderer.create((Metafile) image);
            renderer.create(context.getClip());
            renderer.play(target, transform);
        }
    }
}
