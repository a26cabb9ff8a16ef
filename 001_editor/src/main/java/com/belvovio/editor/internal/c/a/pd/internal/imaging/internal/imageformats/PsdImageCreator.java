/*
 * Creates a PsdImage from PsdImageOptions. It validates a header built from the options and size,
 * and converts the palette for indexed and duotone modes into color data. It then assembles the
 * image resources through PaletteHelper and hands all parts to PsdImage.create. The wrong options
 * type or a null stream container gives null, though the container itself is never passed on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PaletteInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ColorData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ImageData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ImageResources;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PsdImageOptions;

/**
 * Psd image creator.
 */
public class PsdImageCreator implements RasterImageCreator {

    /**
     * Same values as PaletteHelper's package-private constants, made public here.
     */
    public static final int PALETTE_BYTES = 768; // 256 colors (RGB)
    public static final int PALETTE_ENTRIES = 256;

    @Override
    public RasterImage create(StreamContainer streamContainer, ImageOptionsBase options, int width, int height) {
        PsdImage image = null;

        PsdImageOptions psdOptions = TypeHelper.tryCast(options, PsdImageOptions.class);
        if (psdOptions != null && streamContainer != null) {
            ColorPalette palette = psdOptions.getPalette();
            // color modes 2 and 8 (indexed and duotone) need a palette
            if ((psdOptions.getColorMode() == 2
                    || psdOptions.getColorMode() == 8)
                    && palette == null) {
                throw new InvalidDescriptorException("Cannot create a new indexed or duotone psd image " +
                        "while palette is not specified.");
            }

            // The header is filled and validated before any palette conversion or resource
            // assembly runs.
            PsdHeader header = new PsdHeader();
            header.setBitsPerChannel(psdOptions.getBitsPerChannel());
            header.setChannels(psdOptions.getChannelCount());
            header.setColorMode(psdOptions.getColorMode());
            header.setHeight(height);
            header.setWidth(width);
            header.validate();

            ColorData colorData = new ColorData();
            // For modes 2 and 8 the palette is replaced by its ColorPalette2 form, so the
            // resources and PsdImage.create see the converted palette; other modes keep an empty
            // ColorData and pass the original palette, possibly null, on.
            if (psdOptions.getColorMode() == 2 || psdOptions.getColorMode() == 8) {
                PaletteInfo pl = PaletteHelper.toPaletteData(psdOptions.getPalette());
                colorData.setData(pl.getPaletteData());
                palette = pl;
            }

            ImageResources resources = new ImageResources();

            // The records of the new ImageResources are run through collectEntries: an indexed
            // palette appends a bit-depth block, and a version below 6 throws ArgumentException
            // here.
            resources.setResources(PaletteHelper.collectEntries(resources.getResources(), palette, psdOptions.getVersion())
                    .toArray(new EncodedRecord[0]));

            PsdDataWriter writer = new PsdDataWriter();
            ImageData imgdata = new ImageData();
            // Only the compression method is set on ImageData; the writer and the image data are
            // new objects made for this one image.
            imgdata.setCompressionMethod(psdOptions.getCompressionMethod());
            image = PsdImage.create(header, colorData, resources, writer, imgdata, palette, psdOptions.getVersion(), null, true);
        }

        return image;
    }
}
