/*
 * Draws a bitmap tile into a device context under a numeric raster-operation code and serves as a
 * base for operators that hand their drawing to a Renderer. The overridden hooks pass each record
 * to the renderer's renderObject and applyObject, and the final doExecute passes this operator to
 * renderObjectWithParent, so subclasses only add applyEffect. drawTile picks one of three kinds of
 * output from the rop code: a fill of srcRect with the stencil brush or a solid color, a
 * pixel-by-pixel combination of tile, stencil and target pixels, or a plain bitmap copy with
 * optional mirroring. The two static helpers apply a six-element affine matrix to a point.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers5;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.conversion.UnsignedConverter;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.render4.ColorOps;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.Blender;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Guid2;

public abstract class TileRenderer extends com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator
{
    /**
     * Shared with subclasses; every hook and every drawing, bounds, clip and graphics-state step
     * in drawTile goes through it.
     */
    public final com.belvovio.editor.internal.visitors.Renderer renderer;

    protected TileRenderer(com.belvovio.editor.internal.visitors.Renderer renderer)
    {
        this.renderer = renderer;
    }

    @Override
    protected void beforeExecute(com.belvovio.editor.internal.metafile.records9.EmfRecord2 record, com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext deviceContext)
    {
        // Forwards record and context to renderObject and does nothing else.
        renderer.renderObject(record, deviceContext);
    }

    @Override
    protected void afterExecute(com.belvovio.editor.internal.metafile.records9.EmfRecord2 record, com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext deviceContext)
    {
        // Forwards record and context to applyObject and does nothing else.
        renderer.applyObject(record, deviceContext);
    }

    @Override
    protected final void doExecute(com.belvovio.editor.internal.metafile.records9.EmfRecord2 record, com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext dc)
    {
        // Passes this operator as the parent argument; because the method is final, subclasses
        // cannot replace this delegation.
        renderer.renderObjectWithParent(record, this, dc);
    }

    public abstract void applyEffect(com.belvovio.editor.internal.metafile.records9.EmfRecord2 record, com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext deviceContext);

    /**
     * Rop 170 draws nothing, 240 fills srcRect with the stencil brush, 255 and 0 fill it with
     * white or black, 204 copies the bitmap, and any other code is combined per pixel. When the
     * target is at most one pixel tall, any code other than those four fills also takes the copy
     * path. destRect may be overwritten in place.
     */
    public final void drawTile(long rop, com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap source, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 destRect, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 srcRect, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color, com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 transform, com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext dc)
    {
        // When false, the pixel loop uses opaque black (0xFF000000) as the stencil value instead
        // of reading the brush.
        boolean useStencil = UnsignedConverter.usesBrush(rop);
        com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint stencil = dc.getBrush();
        // Without a selected brush, a BitmapSurface in the background color becomes the stencil,
        // so later code never sees null.
        if (stencil == null)
        {
            stencil = new BitmapSurface(dc.getBackgroundColor().copy());
        }

        com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint finalStencil = stencil;
        // A bitmap-surface stencil is read through getColor for every pixel; any other paint is
        // rasterised into its own bitmap first.
        boolean isStencilBitmap = TypeHelper.isInstanceOf(finalStencil, BitmapSurface.class);

        com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion clipRegion = new com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion(destRect.copy());
        clipRegion.transform(transform);
        // Transforms destRect into a clip region and converts the renderer's bounds of it to an
        // integer rectangle.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 rect = Rectangle2.fromRectangleF(RectangleF2.fromBounds(renderer.computeBounds(clipRegion, dc)).copyRect()).copy();
        // Only empty bounds are copied back, so destRect becomes empty in that case and is
        // otherwise left as given.
        if (Rectangle2.areEqual(rect, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2.EMPTY))
        {
            rect.copyTo(destRect);
        }

        // Returns after the bounds step, leaving the target untouched.
        if (rop == 170L)
        {
            return;
        }

        if (rop == 240L)
        {
            // For texture brushes the brush transform is rebuilt from the surface transform. Each
            // scale element becomes the source object's scale divided by the current scale: a
            // surface x-scale of 2 with source scale 1 gives 0.5. Shear and translation are copied
            // unchanged.
            if (TypeHelper.isInstanceOf(finalStencil, TextureBrush2.class))
            {
                com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 ctm = ((com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2)dc.getSurface()).getTransform10();
                ((TextureBrush2)finalStencil).setTransform13(new Matrix2(1 / ctm.getElements()[0] * dc.getSourceObject().getScale().getX(), ctm.getElements()[1], ctm.getElements()[2], 1 / ctm.getElements()[3] * dc.getSourceObject().getScale().getY(), ctm.getElements()[4], ctm.getElements()[5]));
            }

            renderer.renderImage(finalStencil, srcRect.copy(), dc);
        }
        else if (rop == 255L)
        {
            renderer.renderImage(new BitmapSurface(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getWhite().copy()), srcRect.copy(), dc);
        }
        else if (rop == 0L)
        {
            renderer.renderImage(new BitmapSurface(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getBlack().copy()), srcRect.copy(), dc);
        }
        else if (rop != 204L && dc.getRenderTarget().getHeight20() > 1)
        {
            // With no source bitmap, nothing is drawn for these rop codes.
            if (dc.getRenderTarget() != null && source != null)
            {
                com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion clipRgn = renderer.createGeometry(dc);

                // Maps srcRect through the renderer's clip to find the tile's position and size in
                // target pixels.
                com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 tileRect = Rectangle2.fromRectangleF(renderer.createClip(srcRect.copy(), dc).copyRect()).copy();

                // An empty tile returns before any temporary bitmap is allocated.
                if (tileRect.getWidth() == 0 || tileRect.getHeight() == 0)
                {
                    return;
                }

                // Negative origins are clamped to zero without shrinking the size, so a tile at x
                // = -5 with width 20 is treated as spanning 0 to 20.
                if (tileRect.getX() < 0)
                {
                    tileRect.setX(0);
                }

                if (tileRect.getY() < 0)
                {
                    tileRect.setY(0);
                }

                // A tile that would extend past the right or bottom edge is skipped entirely
                // rather than cropped. This keeps every index computed in the loop inside
                // targetData. For example, with a target width of 100, a tile at x 90 with width
                // 20 reaches 110 and returns.
                if (dc.getRenderTarget().getWidth32() < tileRect.getX() + tileRect.getWidth() ||
                    dc.getRenderTarget().getHeight20() < tileRect.getY() + tileRect.getHeight())
                {
                    return;
                }

                // Scales the whole source into a bitmap of exactly the tile's size, so each tile
                // pixel lines up with one target pixel.
                com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap tempBitmap = new RasterBitmap(tileRect.getWidth(), tileRect.getHeight(), 2498570);
                com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2 tempRC = RenderContext2.fromImage(tempBitmap);

                // Both the context and the attributes are disposed in finally blocks, so drawing
                // is finished before tempBitmap is locked below.
                try
                {
                    com.belvovio.editor.internal.imaging3.ImageAttributes2 imageAttributes = new ImageAttributes2();
                    try
                    {
                        imageAttributes.resetAdjustment(3);
                        tempRC.drawImage(source, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, tileRect.getWidth(), tileRect.getHeight()), (int)0, (int)0, (int)source.getWidth32(), (int)source.getHeight20(), (int)2, imageAttributes);

                    }
                    finally
                    {
                        if (imageAttributes != null)
                        {
                            imageAttributes.dispose();
                        }
                    }

                }
                finally
                {
                    if (tempRC != null)
                    {
                        tempRC.dispose();
                    }
                }

                // Stays empty unless the stencil is a non-bitmap paint; the loop reads it only
                // under the same condition.
                int[] stencilData = new int[0];

                if (useStencil && !isStencilBitmap)
                {
                    // Render the brush into a bitmap of the tile's size to get per-pixel stencil values
                    com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap temp2 = new RasterBitmap(tempBitmap.getWidth32(), tempBitmap.getHeight20(), 2498570);
                    com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2 temp2RC = RenderContext2.fromImage(temp2);
                    try
                    {
                        temp2RC.fillRectangle(finalStencil, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, tempBitmap.getWidth32(), tempBitmap.getHeight20()));

                    }
                    finally
                    {
                        if (temp2RC != null)
                        {
                            temp2RC.dispose();
                        }
                    }

                    // Copies the rasterised brush into stencilData, one int per pixel in row order
                    // with the tile's width, then unlocks it.
                    com.belvovio.editor.internal.imaging3.RawBitmap automicView = temp2.lockRegion(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, tempBitmap.getWidth32(), tempBitmap.getHeight20()), (int)1, (int)2498570);

                    stencilData = new int[automicView.getWidth() * automicView.getHeight()];
                    BufferCopy.copyIntsFrom(automicView.getPixelData(), stencilData, 0, stencilData.length);

                    temp2.unlockRegion(automicView);
                }

                com.belvovio.editor.internal.imaging3.RawBitmap bd = tempBitmap.lockRegion(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, tempBitmap.getWidth32(), tempBitmap.getHeight20()), (int)1, (int)2498570);
                Guid2 pixels = bd.getPixelData();

                // Row-major copy of the tile pixels, indexed y * width + x in the loop.
                int[] sourceData = new int[tempBitmap.getWidth32() * tempBitmap.getHeight20()];
                BufferCopy.copyIntsFrom(pixels, sourceData, 0, sourceData.length);

                // Locks the whole target. The loop edits the int copy, which is written back
                // before unlocking.
                com.belvovio.editor.internal.imaging3.RawBitmap targetView = dc.getRenderTarget().lockRegion(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, dc.getRenderTarget().getWidth32(), dc.getRenderTarget().getHeight20()), (int)3, (int)2498570);
                Guid2 targetPixels = targetView.getPixelData();

                int[] targetData = new int[dc.getRenderTarget().getWidth32() * dc.getRenderTarget().getHeight20()];
                BufferCopy.copyIntsFrom(targetPixels, targetData, 0, targetData.length);

                // The background color is treated as unsigned 32-bit ARGB and used to flatten
                // semi-transparent target pixels.
                long backColor = dc.getBackgroundColor().toArgb() & 0xffffffffL;

                // Moves the clip into the surface's coordinate space so that visibility can be
                // tested per tile pixel.
                com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 matrix = MatrixBuilder.buildTransform(clipRgn, (com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2)dc.getSurface());

                clipRgn.transform(matrix);

                // Combine tile, stencil and target pixels with the raster operation inside the clip
                for (int y = 0; y < bd.getHeight(); y++)
                {
                    for (int x = 0; x < bd.getWidth(); x++)
                    {
                        // The point is scaled by the matrix's x and y scale elements only;
                        // translation and shear are not applied to it.
                        if (clipRgn.isVisible(x * matrix.getElements()[0], y * matrix.getElements()[3]))
                        {
                            // Tile pixel (x, y) maps to target row y + tileRect.y and column x +
                            // tileRect.x. With a target width of 100, a tile at (10, 5) and pixel
                            // (2, 3), the index is 8 * 100 + 12 = 812.
                            int index = (y + tileRect.getY()) * targetView.getWidth() + x + tileRect.getX();

                            // Masking to unsigned keeps ARGB values in the range 0 to 0xFFFFFFFF,
                            // so an alpha of 128 or more does not make the value negative.
                            long argb = sourceData[y * bd.getWidth() + x] & 0xffffffffL;
                            // The stencil is the single color of a bitmap-surface stencil, the
                            // rasterised brush pixel, or opaque black when the rop ignores the
                            // stencil.
                            long stencilArgb = useStencil ? isStencilBitmap ? TypeHelper.castTo(finalStencil, BitmapSurface.class).getColor().toArgb() : stencilData[y * bd.getWidth() + x] : 0xFF000000;

                            stencilArgb = stencilArgb & 0xffffffffL;

                            long targetArgb = targetData[index] & 0xffffffffL;

                            targetArgb = targetArgb & 0xffffffffL;
                            targetArgb = targetArgb & 0xffffffffL;

                            // Extracts the target alpha byte as 0 to 255.
                            int targetAlpha = (byte)((targetArgb & 0xffffffffL) >> 24 & 0xffffffffL & 0xff & 0xffffffffL) & 0xff;

                            // Only partially transparent target pixels are first blended over the
                            // background color; alpha 0 and 255 pass through unchanged.
                            if (targetAlpha > 0 && targetAlpha < 255)
                            {
                                targetArgb = DrawingUtils.blendWithBackground(targetArgb, backColor, (byte)targetAlpha);
                            }

                            // Combines source, target and stencil under the rop and truncates the
                            // result back to a signed int pixel.
                            targetData[index] = (int)Blender.applyRop(argb, targetArgb, stencilArgb, rop);
                        }
                    }
                }

                // Writes the whole modified copy back into the locked target buffer before
                // unlocking.
                BufferCopy.copyIntsTo(targetData, 0, targetPixels, targetData.length);

                dc.getRenderTarget().unlockRegion(targetView);
                tempBitmap.unlockRegion(bd);
            }
        }
        else
        {
            // The graphics state is saved here and restored after drawing, so anything changed
            // while rendering the bitmap does not persist.
            com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState state = renderer.createState(dc);
            // Overwrites destRect with its intersection with the source's full extent, from (0, 0)
            // to its width and height.
            ColorOps.intersect(destRect.copy(), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, source.getWidth32(), source.getHeight20())).copyTo(destRect);

            com.belvovio.editor.internal.imaging3.ImageAttributes2 imageAttributes = new ImageAttributes2();
            try
            {
                // Only an exact -1 in the x or y scale element marks a mirrored draw. Mirroring is
                // done with rotateFlip on the source before drawing; without it, only the image
                // attributes are reset.
                if (transform.getElements()[0] == -1)
                {
                    if (transform.getElements()[3] == -1)
                    {
                        source.rotateFlip(2);
                    }
                    else
                    {
                        source.rotateFlip(4);
                    }
                }
                else if (transform.getElements()[3] == -1)
                {
                    source.rotateFlip(6);
                }
                else
                {
                    imageAttributes.resetAdjustment(3);
                }

                renderer.renderBitmap(source, srcRect.copy(), destRect.copy(), imageAttributes, dc);

            }
            finally
            {
                if (imageAttributes != null)
                {
                    imageAttributes.dispose();
                }
            }

            renderer.restoreState(state, dc);
        }
    }

    /**
     * The elements are laid out as m0 m1 m2 m3 m4 m5: x' = m0*x + m1*y + m4 and y' = m2*x + m3*y +
     * m5. For example, {2,0,0,3,10,20} maps (1, 1) to (12, 23). At least six elements are
     * required.
     */
    public static float[] transformPoint(float value1, float value2, float[] elements)
    {
        float x = elements[0] * value1 + elements[1] * value2 + elements[4];
        float y = elements[2] * value1 + elements[3] * value2 + elements[5];
        return new float[] { x, y };
    }

    /**
     * Performs the same computation as transformPoint, taking a Matrix2 and returning a new
     * PointF2.
     */
    @java.lang.Deprecated
    public static com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 transformPointF(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 point, com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 matrix)
    {
        float[] m = matrix.getElements();
        float x = m[0] * point.getX() + m[1] * point.getY() + m[4];
        float y = m[2] * point.getX() + m[3] * point.getY() + m[5];
        return new PointF2(x, y);
    }
}
