/*
 * Turns a layer's frames into a texture brush fitted to a path's bounds. The constructor copies
 * the given layer's properties onto its own CdrLayer. render rasterizes the frames and encodes
 * them as PNG. It then builds a TextureBrush2 whose matrix scales, applies the optional transform
 * and then moves to the bounds' position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterImageFactory;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.cdr.model.CdrLayer;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class PageImageRenderer implements Figure2 {
    protected final CdrLayer settings = new CdrLayer();
    protected final PageInfo pageInfo;
    protected final Matrix2 transform;

    public PageImageRenderer(final CdrLayer settings, final Matrix2 transform, final PageInfo pageInfo) {
        // Each property is set one by one on the field's own instance, so later setter calls on
        // the passed layer do not affect this renderer.
        this.settings.setShapes(settings.getShapes());
        this.settings.setStyle(settings.getStyle());
        this.settings.setOffsetX(settings.getOffsetX());
        this.settings.setOffsetY(settings.getOffsetY());
        this.settings.setOpacity(settings.getOpacity());
        this.settings.setBlendMode(settings.getBlendMode());
        this.settings.setRotation(settings.getRotation());
        this.settings.setScale(settings.getScale());
        this.settings.setVisible(settings.isVisible());
        this.settings.setLocked(settings.isLocked());
        this.transform = transform;
        this.pageInfo = pageInfo;
    }

    @Override
    public Brush2 render(RectangleF2 pathBounds) {
        final FrameInfo[] frames = this.settings.getShapes();
        // No frames means no brush, and callers receive null. PageContent.renderLayer passes that
        // to setColorSpace, which replaces it with white.
        if (frames == null || frames.length == 0) {
            return null;
        }

        final Image2 rasterImage = RasterImageFactory.create(frames, false);
        try {
            return renderWith(rasterImage, pathBounds);
        } finally {
            // The raster image is disposed whether renderWith returns or throws.
            if (rasterImage != null) {
                rasterImage.dispose();
            }
        }
    }

    protected final Brush2 renderWith(final Image2 image, final RectangleF2 pathBounds) {
        // Create the brush.
        final SizeF2 scale = this.settings.isVisible() ? new SizeF2(this.settings.getRotation(), this.settings.getScale()) : new SizeF2(this.settings.getRotation() / image.getWidth(), this.settings.getScale() / image.getHeight());
        final MemoryStream2 imageStream = new MemoryStream2();
        try {
            image.saveToStream(imageStream, ImageFormat2.getPng());
            final TextureBrush2 textureBrush = new TextureBrush2(imageStream.toArray(), 0);
            final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 objectTransform = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2();
            // The matrix is handed to the brush first. It is then scaled, multiplied by transform
            // when one is set, and translated by pathBounds.getX and getY, in that order.
            textureBrush.applyTransform(objectTransform);
            objectTransform.scale(scale.getWidth(), scale.getHeight(), 1);
            if (transform != null) {
                objectTransform.multiply(GeometryConverters.toAffineMatrix(transform), 1);
            }

            objectTransform.translate(pathBounds.getX(), pathBounds.getY(), 1);
            return textureBrush;
        } finally {
            // The stream is disposed after its bytes are passed to the brush, on every exit path.
            imageStream.dispose();
        }
    }
}
