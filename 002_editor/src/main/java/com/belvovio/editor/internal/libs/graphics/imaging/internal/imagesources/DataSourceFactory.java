/*
 * Builds the PixelSource for an image without decoding any rows; the caller drives the reading. It
 * creates an EpsPixelReader and wraps the first source of a 1-bit image mask in an
 * ImageMaskStream. It then chooses SingleImageSource, ContextImageSource or VectorImageSource from
 * the type of the first data source, the same choice decodeImage makes.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.internal.imagesources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedata.ImageData;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedata.ImageMaskData;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedecoding.EpsPixelReader;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagemask.ImageMaskStream;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.ArrayObject;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.FileObject;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * PixelSource Factory
 */
public final class DataSourceFactory
{
    private DataSourceFactory()
    {
    }

    /**
     * dataSources must hold at least one entry, because entry 0 is read unconditionally; the
     * context must supply a graphics state with a color space name.
     */
    public static PixelSource create(ImageData rawImage, ExecutionContext context)
    {
        EpsPixelReader decoder = new EpsPixelReader(rawImage, context.getGraphicsState().getColorSpaceName());
        Object[] dataSources = rawImage.getDataSources();
        boolean inverted = rawImage.isInverted();

        Object first = dataSources[0];
        if (TypeHelper.isInstanceOf(rawImage, ImageMaskData.class))
        {
            if (rawImage.getBitsPerComponent() == 1)
            {
                if (TypeHelper.isInstanceOf(first, FileObject.class))
                {
                    FileObject current = (FileObject) first;
                    // A file source gives the mask stream its lexer, while a string source is
                    // wrapped directly; both streams also get the image width.
                    first = new FileObject(new ImageMaskStream(current.getLexer(), rawImage.getWidth()));
                    // Written back because the source constructors below convert the dataSources
                    // array, not first.
                    dataSources[0] = first;
                }
                else if (TypeHelper.isInstanceOf(first, StringObject.class))
                {
                    first = new FileObject(new ImageMaskStream((StringObject) first, rawImage.getWidth()));
                    dataSources[0] = first;
                }
                else
                {
                    // A 1-bit mask whose first source is neither a file nor a string stops here,
                    // naming that object in the message.
                    throw new NotImplementedException(StringFormatter.concat(new Object[]{"imagemask from ", first}));
                }
            }
        }

        PixelSource dataSource;
        // The single-file case is tested before the others; several entries headed by a FileObject
        // match no branch and throw NotSupportedException.
        if (dataSources.length == 1 && TypeHelper.isInstanceOf(first, FileObject.class))
        {
            dataSource = new SingleImageSource(inverted, dataSources, decoder);
        }
        else if (TypeHelper.isInstanceOf(first, ArrayObject.class))
        {
            dataSource = new ContextImageSource(context, inverted, dataSources, decoder);
        }
        else if (TypeHelper.isInstanceOf(first, StringObject.class))
        {
            dataSource = new VectorImageSource(inverted, dataSources, decoder);
        }
        else
        {
            throw new NotSupportedException("dataSource");
        }

        return dataSource;
    }
}
