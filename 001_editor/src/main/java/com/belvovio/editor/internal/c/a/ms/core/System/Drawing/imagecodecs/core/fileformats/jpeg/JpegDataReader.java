/*
 * Adapts a JpegDecodingController to the raster pixel-loading interface. A raw-data load builds a
 * fresh PartialJpegProcessor for the requested rectangle. An ARGB32 load requests 24-bit RGB raw
 * data and routes it through a ColorFromRGB24Converter into the caller's loader. The image set
 * through setRasterImage is passed to every processor, so it should be set before any load.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.encodingcontrollers.JpegDecodingController;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;

public class JpegDataReader implements IRasterImageArgb32PixelLoader
{
    private final JpegDecodingController jpegDecodingController;
    private JpegImage rasterImage;

    public JpegDataReader(JpegDecodingController decodingController)
    {
        this.jpegDecodingController = decodingController;
    }

    public boolean isRawDataAvailable()
    {
        // Raw data is reported available for every controller color format except 5.
        return getJpegDecodingController().getColorFormat() != 5;
    }

    public RawDataSettings getRawDataSettings()  
    {
        return getJpegDecodingController().getRawDataSettings();
    }

    public JpegDecodingController getJpegDecodingController()
    {
        return jpegDecodingController;
    }

    public JpegImage getRasterImage()
    {
        return rasterImage;
    }

    public void setRasterImage(JpegImage image)
    {
        rasterImage = image;
    }

    public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader pixelLoader)
    {
        // The converter wraps the caller's ARGB loader, and the processor feeds it RGB24 rows that
        // it turns into ARGB32 pixels.
        ColorFromRGB24Converter colorConverter = new ColorFromRGB24Converter(pixelLoader);
        RawDataSettings rawDataSettings = new RawDataSettings();                
        rawDataSettings.setPixelDataFormat(PixelDataFormat.getRgb24Bpp());
        loadRawData(rectangle.Clone(), rawDataSettings, colorConverter);
    }

    public void loadRawData(Rectangle rectangle, RawDataSettings settings, IPartialRawDataLoader rawDataLoader)
    {
        // A new processor is made for each call, so no decoding state is kept between loads.
        PartialJpegProcessor process = new PartialJpegProcessor(getJpegDecodingController(), rawDataLoader, settings, getRasterImage());
        process.process(rectangle.Clone());
    }
}
