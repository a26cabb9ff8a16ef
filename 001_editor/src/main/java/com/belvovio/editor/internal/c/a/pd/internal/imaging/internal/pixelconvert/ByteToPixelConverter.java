/*
 * Turns blocks of raw bytes into packed pixels and hands them to an ImageProcessor, so a
 * byte-oriented region callback can feed a pixel consumer. A subclass converts each block, and the
 * result goes to the target with the same rectangle, stride and start offset. When the target is
 * an IndexedImage and the format's bit depth is 16, pixels are built as 64-bit values and sent
 * through process64. Every other case uses 32-bit ints and process.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;

public abstract class ByteToPixelConverter implements RegionProcessor
{
    private final ImageProcessor target;
    private final RasterImageSettings pixelFormat;

    public ByteToPixelConverter(ImageProcessor target, RasterImageSettings pixelFormat)
    {
        this.target = target;
        this.pixelFormat = pixelFormat;
    }

    /**
     * Subclass hook that packs raw bytes into 32-bit ARGB, one int per pixel.
     */
    protected abstract int[] convertToInts(byte[] pixels);

    /**
     * Subclass hook for 16-bit samples that packs 16 bits per channel into one long per pixel.
     */
    protected abstract long[] convertToLongs(byte[] pixels);

    @Override
    public void process(Rectangle2 rect, byte[] pixels, Point2 stride, Point2 startOffset)
    {
        // Both conditions are needed for the 64-bit path: a 16-bit format sent to a target that is
        // not an IndexedImage still goes through the int path.
        if (target instanceof IndexedImage && pixelFormat.getBitDepth() == 16)
        {
            long[] converted;
            converted = convertToLongs(pixels);
            ((IndexedImage)target).process64(rect, converted, stride, startOffset);
        }
        else
        {
            int[] converted;
            converted = convertToInts(pixels);

            target.process(rect, converted, stride, startOffset);
        }
    }
    @Override
    public void process(Rectangle2 rect, byte[] pixels, Point2 stride, Point2 startOffset, ImageLoadOptions loadOptions)
    {
        if (target instanceof IndexedImage && pixelFormat.getBitDepth() == 16)
        {
            long[] converted;
            // A null options object falls back to the one-argument hook, so subclasses that
            // override only the option-aware variant never receive null.
            if (loadOptions == null)
            {
                converted = convertToLongs(pixels);
            }
            else
            {
                converted = convertToLongs(pixels, loadOptions);
            }
            ((IndexedImage)target).process64(rect, converted, stride, startOffset);
        }
        else
        {
            int[] converted;
            if (loadOptions == null)
            {
                converted = convertToInts(pixels);
            }
            else
            {
                converted = convertToInts(pixels, loadOptions);
            }
            target.process(rect, converted, stride, startOffset);
        }
    }

    /**
     * By default the options are ignored, so a converter behaves the same with or without them
     * unless it overrides this method, as IndexedToArgbConverter does.
     */
    protected int[] convertToInts(byte[] pixels, ImageLoadOptions loadOptions)
    {
        return convertToInts(pixels);
    }

    protected long[] convertToLongs(byte[] pixels, ImageLoadOptions loadOptions)
    {
        return convertToLongs(pixels);
    }
}
