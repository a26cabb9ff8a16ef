/*
 * Saves rasters in TGA format. Each raster handed in by RasterizingSaverBase is written as a
 * TgaImage, wrapped in a new one when it is not already one, after a structural check.
 * canExportDirectly always returns false and exportDirect throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tga.TgaImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class TgaSaver extends RasterizingSaverBase
{
    @Override
    protected String getExporterName()
    {
        return "Tga";
    }

    // Validates a TGA image and writes it directly
    public final void save(TgaImage tgaImage, Stream stream)
    {
        // Validation runs before writeTo, so a rejected image leaves the stream untouched.
        validate(tgaImage);

        tgaImage.writeTo(stream);
    }

    @Override
    protected boolean canExportDirectly(Image image, ImageOptionsBase options)
    {
        return false;
    }

    @Override
    protected boolean isSinglePageOnly()
    {
        return true;
    }

    @Override
    protected void exportDirect(Image image, Stream stream, ImageOptionsBase options, Rectangle bounds)
    {
        throw new NotSupportedException();
    }

    @Override
    protected void writeRaster(ImageExporterBase.PageExportState state, RasterImage image, Stream target,
                               ImageOptionsBase options, Rectangle bounds)
    {
        // An existing TgaImage is saved as it is; any other raster is converted by the TgaImage
        // constructor first.
        if (TypeHelper.isInstance(image, TgaImage.class))
        {
            save((TgaImage) image, target);
        }
        else
        {
            save(new TgaImage(image), target);
        }
    }

    /**
     * The checks stop at the first failure, in this order: null image, missing header, then the
     * image specification, data block and image data (checked only when getImageType() is not 0),
     * and finally the footer, which is required for every image type.
     */
    private static void validate(TgaImage tgaImage)
    {
        if (tgaImage == null)
        {
            throw new ArgumentNullException("image");
        }

        if (tgaImage.getHeader() == null)
        {
            throw new FormatException("Header is null.");
        }

        if (tgaImage.getImageType() != 0)
        {
            if (tgaImage.getHeader().getImageSpecification() == null)
            {
                throw new FormatException("ImageSpecification is null.");
            }

            if (tgaImage.getImageOrColorMapData() == null)
            {
                throw new FormatException("ImageOrColorMapData null.");
            }

            if (tgaImage.getImageOrColorMapData().getImageData() == null)
            {
                throw new FormatException("ImageData is null.");
            }
        }

        if (tgaImage.getFooter() == null)
        {
            throw new FormatException("Footer is null.");
        }
    }
}
