package com.belvovio.editor.internal.svg.render;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.core.graphics.imaging.internal.drawing.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.core.graphics.imaging.internal.formats.ImageFormat;
import com.belvovio.editor.internal.core.graphics.imaging.internal.io.BufferedStream;
import com.belvovio.editor.internal.core.graphics.imaging.internal.nodes.SurfaceRenderer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.awt.image.BufferedImage;

/// <summary>
/// Represents the surface whose pixels are handed to the renderer as an image.
/// </summary>
public class ImageSurface implements IDisposable {

    private final SurfaceRenderer renderer;

    private final Bitmap bitmap;

    public ImageSurface(Size2 size, SurfaceRenderer renderer) {
        this.renderer = renderer;
        // The backing bitmap is 32-bit ARGB at the requested size.
        this.bitmap = Bitmap.fromImage(new BufferedImage(size.getWidth(), size.getHeight(), BufferedImage.TYPE_INT_ARGB));
    }

    /// <summary>
    /// Writes pixel to the underlying buffer.
    /// </summary>
    /// <param name="pixel">The pixel to be written.</param>
    /// <param name="point">The point with x and y pixel coordinates within the image.</param>
    public final void writePixels(int[] pixel, Point2 point) {
        SurfaceRenderer.writePixels(this.bitmap, pixel, point);
    }

    /// <inheritdoc />
    @Override
    public final void dispose() {
        // Dispose hands the finished pixels to the renderer as layer 0 in the default image
        // format. The bitmap is released only after that step.
        ImageFormat imageFormat = ImageFormat.getDefault();
        this.renderer.setLayer(0);

        // The stream is disposed only if handing it to the renderer failed.
        boolean flag1 = true;

        BufferedStream stream = new BufferedStream();

        try {
            this.bitmap.save(stream, imageFormat);
            // Rewinds the stream so the renderer reads the image from its first byte.
            stream.setPosition(0L);
            this.renderer.drawImage(stream);

            // Cleared only after drawImage returns, so the renderer takes over the stream on
            // success. On an exception the stream is disposed here.
            flag1 = false;
        } finally {
            if (flag1) {
                stream.dispose();
            }
        }

        this.bitmap.dispose();
    }

    /**
     * Works like dispose, but for a chosen layer and format, and leaves the bitmap open.
     */
    private void saveLayer(int index, ImageFormat format) {
        this.renderer.setLayer(index);
        // The stream is disposed only if handing it to the renderer failed.
        boolean flag1 = true;
        BufferedStream stream = new BufferedStream();

        try {
            this.bitmap.save(stream, format);
            stream.setPosition(0L);
            this.renderer.drawImage(stream);

            flag1 = false;
        } finally {
            if (flag1) {
                stream.dispose();
            }
        }
    }
}
