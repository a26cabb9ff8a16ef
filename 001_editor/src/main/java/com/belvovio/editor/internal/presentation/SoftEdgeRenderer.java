/*
 * Gives a shape's fill and outline a soft, feathered edge. It draws them into an offscreen 32bpp
 * bitmap and draws that bitmap back onto the target context. applySoftEdge clones and translates
 * the path, paints fill and pen into a padded mask bitmap, and paints a second same-sized bitmap
 * from the same path. It then hands both bitmaps to blendAlphaMask. blendAlphaMask blurs one
 * channel of the second bitmap and multiplies the first bitmap's alpha bytes by the blurred
 * values. The radius from effectiveData sets the stroke widths used for the second bitmap and the
 * blur radius. Every bitmap, graphics context, paint and pen created here is disposed in a finally
 * block.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.dotnet.System2.Guid2;

 class SoftEdgeRenderer {
/**
 * Supplies the radius read by both applySoftEdge and blendAlphaMask; both read getRadius each time
 * they run.
 */
private ISoftEdgeEffectiveData effectiveData;

public SoftEdgeRenderer(ISoftEdgeEffectiveData isoftedgeeffectivedata)
{
    effectiveData = isoftedgeeffectivedata;
}

public final void applySoftEdge(RenderContext3 contextrenderer, com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 offsetPathUntransformed, ShapeFill brush, LineStyle2 pen)
{
    // Returns without allocating anything when there is neither a fill with a nonzero kind nor a
    // visible pen.
    if ((brush == null || brush.getFillKind() == 0) && (pen == null || !pen.isVisible()))
    {
        return;
    }

    // The path is deep-cloned so the translation applied below never moves the caller's path; the
    // clone is disposed in the outer finally.
    com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 softEdgeGraphicsPath = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(offsetPathUntransformed.deepClone(), com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2.class);
    com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 original_bounds = softEdgeGraphicsPath.getBounds().copyRect();

    float scaleX = 1, scaleY = 1;
    // A picture fill whose image is larger than the path bounds gets a larger mask when transform
    // element 0 or 3 exceeds 2. For example, a 400-wide image over 100-wide bounds with element 0
    // at 3 gives scaleX = 4; otherwise both scales stay 1.
    if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(brush, PictureFillBrush.class))
    {
        com.belvovio.editor.internal.c.a.s.internal.graphics.RasterImage image = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(brush, PictureFillBrush.class).getImageData();
        float[] transformElements = contextrenderer.getRenderState().getTransform().getElements();

        if (image.getWidth32() > original_bounds.getWidth() && transformElements[0] > 2)
        {
            scaleX = image.getWidth32() / (original_bounds.getWidth());
        }

        if (image.getHeight20() > original_bounds.getHeight() && transformElements[3] > 2)
        {
            scaleY = image.getHeight20() / (original_bounds.getHeight());
        }
    }

    // if pen is present use pen width
    float pen_width = 0;
    if (pen != null && pen.isVisible())
    {
        pen_width = (float)pen.getWidth();
    }

    // Adds a margin of pen width plus 8 on every side so the stroke and the blur fit in the mask.
    // For bounds at x=100 with a pen width of 2, offset.x is 100 - 10 = 90.
    int pic_padding = 8;
    com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 offset = new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(original_bounds.getX() - (pen_width + pic_padding), original_bounds.getY() - (pen_width + pic_padding));
    Matrix2 translate_matrix = new Matrix2(
        1,
        0,
        0,
        1,
        -offset.getX(),
        -offset.getY());

    // After this translation the point at offset maps to the bitmap origin, so the padded bounds
    // start at (0,0) in the mask.
    softEdgeGraphicsPath.transform(translate_matrix);

    RasterBitmap softEdgeMask = null;

    try
    {
        // last argument is the 32bpp ARGB pixel format
        softEdgeMask = new RasterBitmap(
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.globalization.MathHelper.ceiling(scaleX * (original_bounds.getWidth() + 2 * (pen_width + pic_padding))), 14),
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.globalization.MathHelper.ceiling(scaleY * (original_bounds.getHeight() + 2 * (pen_width + pic_padding))), 14),
            2498570);
        // When the context reports a canvas size, the mask is set to that size after creation.
        if (contextrenderer.getCanvasSize() != null)
        {
            softEdgeMask.setSize(contextrenderer.getCanvasSize().getWidth(), contextrenderer.getCanvasSize().getHeight());
        }

        RenderContext2 gr = TextRunRenderer.createCharacterFormat(softEdgeMask, contextrenderer);
        try
        {
            // The same translateBy(scaleX, scaleY) call is made on alpha_channel_gr below, so both
            // bitmaps get identical setup and their pixels line up for blending.
            gr.translateBy(scaleX, scaleY);

            // clear to transparent
            gr.setState(Color2.fromArgb(0).toBrush());

            Matrix2 transformToGpCaclulation = new Matrix2();
            // Starting from identity and multiplying by translate_matrix yields a copy of the
            // translation, which is appended to the paint and pen transforms so their patterns
            // move with the translated path.
            transformToGpCaclulation.multiply(translate_matrix, 1);

            // draw fill
            if (brush != null && brush.getFillKind() != 0)
            {
                TransformablePaint paint = RenderConverter.convertToGeometry(brush);
                try
                {
                    Matrix2 brush_transform = TextRunRenderer.getTransform(paint);
                    brush_transform.multiply(transformToGpCaclulation, 1);
                    TextRunRenderer.setTransform(paint, brush_transform);
                    gr.drawStyledWithMode(paint, softEdgeGraphicsPath);
                }

                finally

                {
                    if (paint != null)
                        paint.dispose();
                }
            }

            // draw pen
            if (pen != null && pen.isVisible())
            {
                Pen2 gdiPen = pen.createShape();
                try
                {
                    // transform pen
                    Matrix2 pen_transform = gdiPen.getTransform();
                    pen_transform.multiply(transformToGpCaclulation, 1);
                    gdiPen.setTransform(pen_transform);
                    gr.drawStyled(gdiPen, softEdgeGraphicsPath);
                }

                finally

                {
                    if (gdiPen != null)
                        gdiPen.dispose();
                }
            }
        }

        finally

        {
            if (gr != null)
                gr.dispose();
        }
        // Created with exactly the mask's width, height and pixel format, because blendAlphaMask
        // throws ArgumentException on any size mismatch.
        RasterBitmap alpha_channel_bitmap = new RasterBitmap(softEdgeMask.getWidth32(), softEdgeMask.getHeight20(), softEdgeMask.getPixelFormat());
        try
        {
            RenderContext2 alpha_channel_gr = RenderContext2.forImage(alpha_channel_bitmap);
            try
            {
                alpha_channel_gr.translateBy(scaleX, scaleY);
                float emboss_coef = 0;
                float radius = (float)effectiveData.getRadius();

                // The stroke-width factor is 1.8 for radius 50 and above and 1.75 below it;
                // blendAlphaMask uses its own blur factor with the same threshold.
                float max_radius_coef = radius >= 50 ? 1.8f : 1.75f;

                // With a fill, the path is given a black brush through setStyleMode, and the whole
                // bitmap rectangle is given a red brush through setImageFill. The path outline is
                // then stroked in black with width ceil(factor * radius). For example, radius 10
                // gives ceil(17.5) = 18.
                if (brush != null && brush.getFillKind() != 0)
                {
                    alpha_channel_gr.setState(Color2.fromArgb(255, 0, 0, 0).toBrush());
                    alpha_channel_gr.setStyleMode(softEdgeGraphicsPath, 1);

                    alpha_channel_gr.setState(Color2.fromArgb(255, 255, 0, 0).toBrush());
                    alpha_channel_gr.setImageFill(new Rectangle2(0, 0, alpha_channel_bitmap.getWidth32(), alpha_channel_bitmap.getHeight20()));

                    float penWidth = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.globalization.MathHelper.ceiling(max_radius_coef * radius), 14);
                    Pen2 pen_for_alpha_channel = new Pen2(Color2.fromArgb(255, 0, 0, 0).toBrush(), penWidth);
                    try
                    {
                        alpha_channel_gr.drawStyled(pen_for_alpha_channel, softEdgeGraphicsPath);
                    }

                    finally

                    {
                        if (pen_for_alpha_channel != null)
                            pen_for_alpha_channel.dispose();
                    }
                }
                else if (pen != null && pen.isVisible())
                {
                    alpha_channel_gr.setState(Color2.fromArgb(255, 0, 0, 0).toBrush());
                    // With only a pen, the stroke width is reduced by 1.75 * radius and clamped at
                    // 0. Pen 20 with radius 8 gives 6; pen 10 with radius 8 gives 0.
                    emboss_coef = 1.75f;

                    //calculate pen width for the alpha channel
                    float pen_alpha_channel_width = pen_width - emboss_coef * radius >= 0 ? pen_width - emboss_coef * radius : 0;
                    Pen2 pen_for_alpha_channel = pen.createShape();
                    try
                    {
                        pen_for_alpha_channel.setPaint(Color2.fromArgb(255, 255, 0, 0).toBrush());
                        pen_for_alpha_channel.setWidth(pen_alpha_channel_width);
                        alpha_channel_gr.drawStyled(pen_for_alpha_channel, softEdgeGraphicsPath);
                    }

                    finally

                    {
                        if (pen_for_alpha_channel != null)
                            pen_for_alpha_channel.dispose();
                    }
                }

                //merge alpha channel calculated above with the fill picture
                blendAlphaMask(softEdgeMask, alpha_channel_bitmap, com.belvovio.editor.internal.globalization.MathHelper.max(scaleX, scaleY), 2);
            }

            finally

            {
                if (alpha_channel_gr != null)
                    alpha_channel_gr.dispose();
            }
        }

        finally

        {
            if (alpha_channel_bitmap != null)
                alpha_channel_bitmap.dispose();
        }

        // Only scaleX is tested here. When it exceeds 1, the mask is drawn into the unscaled
        // padded rectangle at offset; otherwise it is drawn at offset at its own size.
        if (scaleX > 1)
        {
            RectangleF2 downScale = new RectangleF2(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(offset.getX(), 13), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(offset.getY(), 13), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.globalization.MathHelper.ceiling(original_bounds.getWidth() + 2 * (pen_width + pic_padding)), 14), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.globalization.MathHelper.ceiling(original_bounds.getHeight() + 2 * (pen_width + pic_padding)), 14));

            contextrenderer.drawBitmap(softEdgeMask, downScale.getX(), downScale.getY(), downScale.getWidth(), downScale.getHeight());
        }
        else
        {
            contextrenderer.drawBitmapAt(softEdgeMask, TypeHelper.toInt(offset.getX(), 13), TypeHelper.toInt(offset.getY(), 13));
        }
    }

    finally

    {
        // Runs even if drawing throws, releasing the cloned path and the mask;
        // alpha_channel_bitmap is released by its own finally.
        softEdgeGraphicsPath.dispose();
        if (softEdgeMask != null)
            softEdgeMask.dispose();
    }
}

/**
 * Reads one byte per pixel at the given offset from alphaChannelBitmap, blurs those values, and
 * writes them back into the read pixel buffer. It then scales each nonzero alpha byte of bitmap by
 * blurred/255. Null arguments throw ArgumentNullException and unequal sizes throw
 * ArgumentException, in that order.
 */
private void blendAlphaMask(RasterBitmap bitmap, RasterBitmap alphaChannelBitmap, float scale, int offset)
{
    if (bitmap == null)
    {
        throw new ArgumentNullException("bitmap cannot be null.");
    }

    if (alphaChannelBitmap == null)
    {
        throw new ArgumentNullException("alphaChannelBitmap cannot be null.");
    }

    if (bitmap.getWidth32() != alphaChannelBitmap.getWidth32() || bitmap.getHeight20() != alphaChannelBitmap.getHeight20())
    {
        throw new ArgumentException("Width and Height values of the bitmap argument should be equal the Width and the Height values of the alphaChannelBitmap argument.");
    }

    // The array has one entry per pixel; a zero width or height leaves it empty and skips the
    // extraction and blur.
    int[] alphaChannelData = new int[alphaChannelBitmap.getWidth32() * alphaChannelBitmap.getHeight20()];
    if (alphaChannelBitmap.getWidth32() != 0 && alphaChannelBitmap.getHeight20() != 0)
    {
        // bytes per pixel
        int stride = (RasterImage.getPixelFormatSize(alphaChannelBitmap.getPixelFormat()) >> 3);

        byte[] pixelValues = TextRunRenderer.readPixels(alphaChannelBitmap);

        // take the channel byte at the given offset of every pixel
        int shift = offset;
        for (int i = 0; i < alphaChannelData.length; i++)
        {
            // With offset 2 and stride 4, bytes 2, 6, 10 and so on are read, each masked to
            // 0..255.
            alphaChannelData[i] = pixelValues[shift] & 0xff;
            shift += stride;
        }

        int[] blurredPixels = new int[alphaChannelData.length];
        float radius = (float)effectiveData.getRadius();
        // The blur radius is scale * radius * factor, where the factor is 0.32258067 at radius 50
        // and above and 0.3125 below it. For example, radius 10 at scale 1 gives 3.125.
        float max_radius_coef = radius >= 50 ? 0.32258067f : 40f / 128f;
        BitmapBlur.blurPixels(alphaChannelData, blurredPixels, alphaChannelBitmap.getWidth32(), alphaChannelBitmap.getHeight20(), scale * radius * max_radius_coef, 3);
        alphaChannelData = blurredPixels;

        // modify alpha channel bits
        int position = offset;
        // Writes the blurred values back at the same byte positions they were read from;
        // alphaChannelData now holds the blurred values used below.
        for (int i = 0; i < alphaChannelData.length; i++)
        {
            pixelValues[position] = (byte) alphaChannelData[i];
            position += stride;
        }
    }

    // A zero-sized bitmap has nothing to lock, so the method returns before lockRegion.
    if (bitmap.getWidth32() == 0 || bitmap.getHeight20() == 0)
    {
        return;
    }

    // define and lock new area for bitmap modification
    RawBitmap bitmapData = bitmap.lockRegion(new Rectangle2(0, 0, bitmap.getWidth32(), bitmap.getHeight20()), 3, bitmap.getPixelFormat());
    Guid2 scan0 = bitmapData.getPixelData();
    // Using the stride's absolute value gives the buffer's byte count whatever the stride's sign.
    int computedArraySize = com.belvovio.editor.internal.globalization.MathHelper.abs(bitmapData.getStride()) * bitmap.getHeight20();
    byte[] values = new byte[computedArraySize];
    BufferCopy.copyBytesFrom(scan0, values, 0, computedArraySize);

    int alphaChannelShift = 0;

    // The table turns an alpha byte into a 0..1 factor without dividing once per pixel.
    float[] alpha_coeffs = new float[256];
    for (int i = 0; i < 256; i++)
    {
        alpha_coeffs[i] = i / 255.0f;
    }

    // Steps 4 bytes per pixel with no per-row adjustment, treating byte 3 of each pixel as alpha.
    // Alpha 0 stays 0. Alpha 128 with a blurred value of 200 becomes 128/255*200, about 100.4,
    // before conversion to a byte.
    for (int i = 0; i < bitmap.getWidth32() * bitmap.getHeight20(); i++)
    {
        int idx = alphaChannelShift + 3;
        int ac = (int)values[idx] & 0xff;
        if (ac != 0)
        {
            values[idx] = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte(alpha_coeffs[ac] * alphaChannelData[i], 13);
        }

        alphaChannelShift += 4;
    }

    // Writes the edited bytes back into the locked region before it is released.
    BufferCopy.copyBytesTo(values, 0, scan0, computedArraySize);
    bitmap.unlockRegion(bitmapData);
}
}
