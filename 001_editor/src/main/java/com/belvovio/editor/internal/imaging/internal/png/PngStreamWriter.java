/*
 * Turns raw pixel rows into PNG scanline form through a ScanlineReader built over the target data
 * stream and the header's row layout. For non-interlaced images, write builds a PngFilterWriter
 * for full-size scanlines. Below 8 bits per sample, the data first goes through LowBitDepthWriter
 * to be packed. Interlaced images go to Adam7Deinterlacer, and release frees the scanline reader
 * that all of these share.
 */
package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.raster.ColorData;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.exceptions.ImagingException;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngDataStream;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;
import com.belvovio.editor.internal.c.a.i.internal.pngfilter.PngFilterWriter;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.scanline.ScanlineReader;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resample.ProgressReporter;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;

public class PngStreamWriter implements ColorData
{
    private final ScanlineReader scanlineReader;
    private final PngHeaderSource header;

    public PngStreamWriter(PngDataStream rawData, PngHeaderSource header)
    {
        this.header = header;
        // A single reader is shared by every write call and by release.
        this.scanlineReader = new ScanlineReader(rawData, header.rowLayout());
    }

    public PngHeaderSource getHeader()
    {
        return header;
    }

    public boolean isCompressed()
    {
        throw new NotImplementedException();
    }

    public RawDataSettings2 createImageParams()
    {
        throw new NotImplementedException();
    }

    @Override
    public void write( IntRectangle bounds, byte[] data, Point2 bpp, Point2 dpi ) {

        switch ( header.interlaceMethod() )
        {
            case 0:

                // A new filter writer is built on each call over the shared reader. It is sized
                // for full-width rows, with the width read as unsigned, and for the full image
                // height.
                PngFilterWriter pixelWriter = new PngFilterWriter(
                        this.scanlineReader, header.rowBytes( (int) (header.width() & 0xFFFFFFFFL) ),
                        (int) (header.height() & 0xFFFFFFFFL),
                        header.filterStride(), header.filterLength() );
                // Depths below 8 need several samples packed into each byte before filtering;
                // depth 8 and above goes to the filter writer unchanged.
                if ( (header.bitDepth() & 0xFF) < 8 )
                {
                    LowBitDepthWriter writer = new LowBitDepthWriter( header, pixelWriter );
                    writer.write( bounds, data, bpp, dpi );
                }
                else
                {
                    pixelWriter.write( bounds, data, bpp, dpi );
                }

                break;
            case 1:
                // Interlace method 1 is handed to Adam7Deinterlacer with the same reader.
                new Adam7Deinterlacer( scanlineReader, header ).decode( bounds, data, bpp, dpi );
                break;
            default:
                throw new ImagingException( "Unsupported png interlace mode.", new NotSupportedException() );
        }
    }

    @Override
    public void writeWithProgress( IntRectangle bounds, byte[] data, Point2 bpp, Point2 dpi, ProgressReporter reportProgress ) {

        throw new NotImplementedException();
    }


    public void release()
    {
        this.scanlineReader.release();
    }
}
