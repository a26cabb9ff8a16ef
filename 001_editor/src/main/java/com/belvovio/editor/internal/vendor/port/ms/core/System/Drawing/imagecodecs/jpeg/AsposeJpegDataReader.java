/*
 * Data reader that hands back each pixel's raw four channel bytes packed into one int, instead of
 * decoded ARGB colors, by loading raw data and passing it through ColorFromCmykConverter.
 */
package com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.jpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.vendor.port.ms.core.System.Drawing.imagecodecs.core.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;

class AsposeJpegDataReader extends JpegDataReader {

    private PixelDataFormat pixelFormat;

    /**
     * Uses the source reader's decoding controller and raster image, so it reads the same decoded
     * data; pixelFormat is the raw format to load in.
     */
    public AsposeJpegDataReader(JpegDataReader source, PixelDataFormat pixelFormat) {
        super(source.getJpegDecodingController());
        this.setRasterImage(source.getRasterImage());
        this.pixelFormat = pixelFormat;
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle rect, IPartialArgb32PixelLoader pixelLoader) {

        ColorFromCmykConverter cardLoader = new ColorFromCmykConverter(pixelLoader);

        RawDataSettings s = new RawDataSettings();
        s.setPixelDataFormat(this.pixelFormat);

        // The converter packs the raw bytes into ints and passes them on to pixelLoader, with the
        // rectangle cloned.
        this.loadRawData(rect.Clone(), s, cardLoader);
    }

}
