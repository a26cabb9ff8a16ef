/*
 * Loads an image from a file or stream, requires it to be a raster image and wraps it in a JPEG or
 * JPEG 2000 codec chosen by the filter type; save later writes that codec out. Loading goes
 * through ImageLoader, after which setRasterImage validates the image and builds the codec,
 * disposing what it created if that fails. dispose releases only the codec.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering2;

import com.belvovio.editor.internal.c.a.pd.ImageFilterType;
import com.belvovio.editor.internal.c.a.pd.internal.checks.ImageChecks;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imagingexceptions.ImagingException;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.JpegImage;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2000.Jpeg2000Image;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2000options.Jpeg2000LoadOptions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.io.InputStream;

public class ImageContainer implements Disposable
{
    /**
     * A single codec field backs both image getters and setters; the setters replace it without
     * looking at filterType.
     */
    private RasterImage codec;

    private ImageFilterType filterType = ImageFilterType.Jpeg;

    public ImageFilterType getFilterType()
    {
        return filterType;
    }

    public JpegImage getJpegImage()
    {
        return TypeHelper.as(codec, JpegImage.class);
    }

    public void setJpegImage(JpegImage value)
    {
        codec = value;
    }

    public Jpeg2000Image getJpeg2000Image()
    {
        return TypeHelper.as(codec, Jpeg2000Image.class);
    }

    public void setJpeg2000Image(Jpeg2000Image value)
    {
        codec = value;
    }

    private ImageContainer(ImageFilterType filterType)
    {
        this.filterType = filterType;
    }

    /**
     * Probes the stream with JPEG 2000 load options for that filter type and with default
     * detection for any other.
     */
    public static boolean canLoad(Stream inputStream, ImageFilterType imageFilterType)
    {
        InputStream rawStream = inputStream.toInputStream();
        return imageFilterType == ImageFilterType.Jpeg2000
                ? Image.canLoad(rawStream, new Jpeg2000LoadOptions())
                : Image.canLoad(rawStream);
    }

    //region Constructors
    public ImageContainer(String fileName, ImageFilterType imageFilterType)
    {
        this(imageFilterType);
        Image image = ImageLoader.loadImage(fileName);
        setRasterImage(image);
    }

    public ImageContainer(Stream inputStream, ImageFilterType imageFilterType)
    {
        this(imageFilterType);
        Image image = ImageLoader.loadImage(inputStream);
        setRasterImage(image);
    }
    //endregion

    public void save(Stream resultStream)
    {
        // Writes the codec to the stream's output view; every public constructor that returns
        // normally has set the codec.
        codec.save(resultStream.toOutputStream());
    }

    /**
     * Non-raster images are disposed and rejected with ArgumentException. For raster images, the
     * JPEG filter builds a JpegImage and checks the image again, and any other filter type builds
     * a Jpeg2000Image.
     */
    private void setRasterImage(Image image)
    {
        if (TypeHelper.is(image, RasterImage.class))
        {
            ImageChecks.check(image);

            RasterImage rasterImage = (RasterImage) image;
            try
            {
                if (filterType == ImageFilterType.Jpeg)
                {
                    codec = new JpegImage(rasterImage);
                    ImageChecks.check(rasterImage);
                }
                else
                {
                    codec = new Jpeg2000Image(rasterImage);
                }
            }
            catch (RuntimeException ex)
            {
                // Disposes the raster image, and the codec if one was already assigned (as when
                // the second check after creating a JpegImage throws), before rethrowing.
                rasterImage.dispose();
                if (codec != null)
                {
                    codec.dispose();
                }

                throw ex;
            }
        }
        else
        {
            image.dispose();
            throw new ArgumentException("Not a RasterImage");
        }
    }

    @Override
    public void dispose()
    {
        if (codec != null)
        {
            codec.dispose();
        }
    }

    /**
     * Both overloads share the same handling: only ImagingException is converted, and other
     * exceptions pass through unchanged.
     */
    private static class ImageLoader
    {
        public static Image loadImage(Stream input)
        {
            // loading errors are rethrown as an image-load exception
            try
            {
                return Image.load(input.toInputStream());
            }
            catch (ImagingException appException)
            {
                throw new ImageLoadException("Image loading failed.", appException);
            }
        }

        public static Image loadImage(String fileName)
        {
            try
            {
                return Image.load(fileName);
            }
            catch (ImagingException appException)
            {
                throw new ImageLoadException("Image loading failed.", appException);
            }
        }
    }
}
