package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.RegionClipper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2.BlendMode2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2.BlendModeFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Static helpers for ARGB32 arrays of the layer-effect renderers. Each array is row-major and
 * paired with a Rectangle2; a pixel at (x, y) sits at (x - left) + (y - top) * width.
 */
public final class PixelBlender
{
    private PixelBlender()
    {
    }

    /**
     * Blends mask onto pixels over maskBounds, which must lie inside bounds. The effective alpha is
     * opacity times mask alpha over 255. An exactly 0 destination pixel takes the mask colour with
     * that alpha; any other goes through the blend mode.
     */
    public static void blend(int[] pixels, Rectangle2 bounds, int[] mask, Rectangle2 maskBounds, long blendMode, byte opacity)
    {
        BlendMode2 mode = BlendModeFactory.getMode(blendMode);
        int maskLeft = maskBounds.getLeft();
        int maskTop = maskBounds.getTop();
        int maskRight = maskBounds.getRight();
        int maskBottom = maskBounds.getBottom();
        int maskWidth = maskBounds.getWidth();
        int boundsLeft = bounds.getLeft();
        int boundsTop = bounds.getTop();
        int boundsWidth = bounds.getWidth();
        for (int x = maskLeft; x < maskRight; x++)
        {
            for (int y = maskTop; y < maskBottom; y++)
            {
                int index = (x - boundsLeft) + (y - boundsTop) * boundsWidth;
                int maskIndex = (x - maskLeft) + (y - maskTop) * maskWidth;
                byte k = TypeHelper.toByte(((opacity & 0xFF) * ((mask[maskIndex] >> 24) & 0xFF)) / 255d);
                if (pixels[index] == 0)
                {
                    pixels[index] = (k & 0xFF) == 0 ? 0 : ((k & 0xFF) << 24) | (mask[maskIndex] & 0xFFFFFF);
                }
                else
                {
                    pixels[index] = mode.blendPixel(pixels[index], mask[maskIndex], k);
                }
            }
        }
    }

    /**
     * Copies only the overlap of the two rectangles, row by row, using each array's own width as
     * stride.
     */
    public static void copyPixels(int[] destination, Rectangle2 destinationBounds, int[] source, Rectangle2 sourceBounds)
    {
        Rectangle2 overlap = Rectangle2.intersect(destinationBounds, sourceBounds);
        int sourceWidth = sourceBounds.getWidth();
        int destinationWidth = destinationBounds.getWidth();
        int sourceIndex = (overlap.getLeft() - sourceBounds.getLeft()) + (overlap.getTop() - sourceBounds.getTop()) * sourceWidth;
        int destinationIndex = (overlap.getLeft() - destinationBounds.getLeft()) + (overlap.getTop() - destinationBounds.getTop()) * destinationWidth;
        int width = overlap.getWidth();
        for (int i = 0; i < overlap.getHeight(); i++)
        {
            System.arraycopy(source, sourceIndex + i * sourceWidth, destination, destinationIndex + i * destinationWidth, width);
        }
    }

    /**
     * Returns the cropArea window of pixels, packed with cropArea's width as stride. cropArea must
     * lie inside sourceArea.
     */
    public static int[] cropPixels(int[] pixels, Rectangle2 sourceArea, Rectangle2 cropArea)
    {
        if (cropArea.getLeft() < sourceArea.getLeft()
                || cropArea.getTop() < sourceArea.getTop()
                || cropArea.getRight() > sourceArea.getRight()
                || cropArea.getBottom() > sourceArea.getBottom())
        {
            throw new ArgumentException("cropArea must be in bounds of sourceArea", "cropArea");
        }

        int width = cropArea.getWidth();
        int[] result = new int[width * cropArea.getHeight()];
        int left = cropArea.getLeft() - sourceArea.getLeft();
        int top = cropArea.getTop() - sourceArea.getTop();
        int sourceWidth = sourceArea.getWidth();
        for (int i = 0; i < cropArea.getHeight(); i++)
        {
            System.arraycopy(pixels, left + (i + top) * sourceWidth, result, i * width, width);
        }
        return result;
    }

    /**
     * The same window for one byte per pixel, as for a single channel's plane.
     */
    public static byte[] cropPixels(byte[] pixels, Rectangle2 sourceArea, Rectangle2 cropArea)
    {
        if (cropArea.getLeft() < sourceArea.getLeft()
                || cropArea.getTop() < sourceArea.getTop()
                || cropArea.getRight() > sourceArea.getRight()
                || cropArea.getBottom() > sourceArea.getBottom())
        {
            throw new ArgumentException("cropArea must be in bounds of sourceArea", "cropArea");
        }

        int width = cropArea.getWidth();
        byte[] result = new byte[width * cropArea.getHeight()];
        int left = cropArea.getLeft() - sourceArea.getLeft();
        int top = cropArea.getTop() - sourceArea.getTop();
        int sourceWidth = sourceArea.getWidth();
        for (int i = 0; i < cropArea.getHeight(); i++)
        {
            System.arraycopy(pixels, left + (i + top) * sourceWidth, result, i * width, width);
        }
        return result;
    }

    /**
     * The layer's pixels over area (document coordinates), packed with area's width as stride.
     * Where area lies outside the layer the buffer stays 0 (transparent).
     */
    public static int[] createBuffer(Rectangle2 area, PsdLayer layer)
    {
        int[] buffer = new int[area.getWidth() * area.getHeight()];
        Rectangle2 layerBounds = new Rectangle2(layer.getLeft(), layer.getTop(), layer.getWidth(), layer.getHeight());
        Rectangle2 overlap = Rectangle2.intersect(area, layerBounds);
        if (overlap.getWidth() <= 0 || overlap.getHeight() <= 0)
        {
            return buffer;
        }

        // the layer loads its pixels in its own coordinates
        int[] pixels = layer.loadArgb32Pixels(new Rectangle2(overlap.getLeft() - layerBounds.getLeft(),
                overlap.getTop() - layerBounds.getTop(), overlap.getWidth(), overlap.getHeight()));
        copyPixels(buffer, area, pixels, overlap);
        return buffer;
    }

    /**
     * Applies a layer mask to pixels laid over bounds (document coordinates, as the mask's own
     * rectangle): the alpha is scaled by the mask value, the mask's default color outside it.
     * A null or empty mask leaves the pixels as they are.
     */
    public static void applyMask(Rectangle2 bounds, ImageHeader mask, int[] pixels)
    {
        // the clipper moves the mask into bounds-local coordinates
        RegionClipper clipper = new RegionClipper(mask, bounds);
        Rectangle2 local = new Rectangle2(0, 0, bounds.getWidth(), bounds.getHeight());
        clipper.process(local, pixels, new Point2(0, 0), new Point2(local.getRight(), local.getBottom()));
    }
}
