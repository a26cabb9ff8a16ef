package com.belvovio.editor.internal.rendering.core.imaging.internal.imagedata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.FileObject;
import com.belvovio.editor.internal.c.a.i.internal.epsrender.ContentReader;
import com.belvovio.editor.internal.pixels.PixelDataInfo;

/**
 * The sample counter.
 */
public final class SampleCounter {

    /**
     * This class holds only a static method; the private constructor prevents instances.
     */
    private SampleCounter() {
    }

    /**
     * The count samples.
     *
     * @param dataSource The data source.
     * @param pixelData  The pixel data.
     * @param limit      The limit.
     * @return The number of bytes read, or the limit once it is reached.
     */
    public static int countSamples(FileObject dataSource, PixelDataInfo pixelData, int limit) {
        if (dataSource == null) {
            throw new ArgumentNullException("dataSource");
        }

        if (pixelData == null || pixelData.getPixelData() == null) {
            throw new ArgumentNullException("pixelData");
        }

        ContentReader reader = dataSource.getReader();
        int actualBytes = 0;
        int processed = 0;
        // The loop stops on the total that writeByte reports, not on bytes read, so actualBytes
        // and processed can differ.
        while (processed < limit) {
            int b = reader.readByte();
            // A negative read marks the end of the data. The bytes read so far are returned, which
            // may be fewer than limit.
            if (b < 0) {
                return actualBytes;
            }

            processed += pixelData.writeByte((byte) b);
            actualBytes++;
        }

        // Hitting the limit returns limit itself, not actualBytes; with limit <= 0 nothing is
        // read.
        return limit;
    }
}
