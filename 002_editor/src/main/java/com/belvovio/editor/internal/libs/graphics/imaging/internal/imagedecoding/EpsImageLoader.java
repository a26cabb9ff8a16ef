/*
 * Decodes an image's samples into the buffer of an EpsPixelReader and returns that reader.
 * decodeImage first builds the reader. If the image is a 1-bit mask, it wraps the first data
 * source in an ImageMaskStream. It then picks a PixelSource from the type of the first data source
 * and fills the buffer one row at a time through decodeRow. decodeRow pulls samples from the
 * source until the row's sample count is reached or a read returns nothing, and then checks that
 * the converter holds no leftover bytes.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedecoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedata.ImageData;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedata.ImageMaskData;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagemask.ImageMaskStream;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagesources.ContextImageSource;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagesources.PixelSource;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagesources.SingleImageSource;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagesources.VectorImageSource;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.ArrayObject;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.FileObject;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class EpsImageLoader
{
    private EpsImageLoader()
    {
    }

    /**
     * Decodes the pixel rows of an image into a pixel reader.
     */
    public static EpsPixelReader decodeImage(ExecutionContext context, ImageData rawImage)
    {
        // The reader sizes its buffer and picks its converter from rawImage and the current color
        // space name before any source exists, so every source built below writes into this same
        // reader.
        EpsPixelReader decoder = new EpsPixelReader(rawImage, context.getGraphicsState().getColorSpaceName());
        Object[] dataSources = rawImage.getDataSources();
        boolean inverted = rawImage.isInverted();

        Object first = dataSources[0];
        // Only image masks with exactly 1 bit per component are rewrapped; masks of any other
        // depth, and all other images, keep their original first source.
        if (TypeHelper.isInstanceOf(rawImage, ImageMaskData.class) && rawImage.getBitsPerComponent() == 1)
        {
            ImageMaskStream result;
            if (TypeHelper.isInstanceOf(first, FileObject.class))
            {
                FileObject current = (FileObject) first;
                result = new ImageMaskStream(current.getLexer(), rawImage.getWidth());
            }
            else if (TypeHelper.isInstanceOf(first, StringObject.class))
            {
                result = new ImageMaskStream((StringObject) first, rawImage.getWidth());
            }
            else
            {
                throw new NotImplementedException(StringFormatter.concat(new Object[]{"imagemask from ", first}));
            }

            // The wrapped stream is written back into dataSources because the source constructors
            // convert that array, not the local variable first.
            first = new FileObject(result);
            dataSources[0] = first;
        }

        PixelSource source;
        // A FileObject is accepted only when it is the sole entry; two FileObjects fail both later
        // checks and end in NotSupportedException.
        if (dataSources.length == 1 && TypeHelper.isInstanceOf(first, FileObject.class))
        {
            source = new SingleImageSource(inverted, dataSources, decoder);
        }
        else if (TypeHelper.isInstanceOf(first, ArrayObject.class))
        {
            source = new ContextImageSource(context, inverted, dataSources, decoder);
        }
        else if (TypeHelper.isInstanceOf(first, StringObject.class))
        {
            source = new VectorImageSource(inverted, dataSources, decoder);
        }
        else
        {
            throw new NotSupportedException("dataSource");
        }


        // The source was given this same reader, so reading it back through the source changes
        // nothing in the normal path.
        decoder = source.getDecoder();
        int height = decoder.getHeight();
        // Rows run from last to first only when the graphics state is bottom-up and the image is
        // reversed, so height 3 fills rows 2, 1, 0. Each row is seeked first, so the order only
        // decides which row receives the source's next samples.
        if (context.getGraphicsState().isBottomUp() && decoder.isReversed())
        {
            for (int y = height - 1; y >= 0; y--)
            {
                decodeRow(y, source);
            }
        }
        else
        {
            for (int y = 0; y < height; y++)
            {
                decodeRow(y, source);
            }
        }

        return decoder;
    }

    /**
     * Sums the counts returned by readPixels, asking each time only for what is still missing. For
     * example, 30 samples per row with reads returning 16 and then 14 stops after two calls. A
     * read of 0 ends the row early without error, but the row still fails if the converter has
     * bytes left over.
     */
    private static void decodeRow(int y, PixelSource source)
    {
        int totalAdded = 0;
        EpsPixelReader decoder = source.getDecoder();
        decoder.seekRow(y);

        while (totalAdded < decoder.getSamplesPerRow())
        {
            int added = source.readPixels(decoder.getSamplesPerRow() - totalAdded);
            if (added == 0)
            {
                break;
            }

            totalAdded += added;
        }

        if (!decoder.isComplete())
        {
            throw new ArgumentException("Wrong byte queue! Last pixel is not stored in output.");
        }
    }

}
