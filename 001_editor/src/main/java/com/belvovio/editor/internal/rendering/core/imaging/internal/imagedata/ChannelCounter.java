package com.belvovio.editor.internal.rendering.core.imaging.internal.imagedata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.pixels.PixelDataInfo;

/**
 * The channel counter.
 */
public class ChannelCounter {

    /**
     * The count source samples.
     *
     * @param dataSources The data sources.
     * @param pixelInfo   The pixel info.
     * @param limit       The limit.
     * @return The count of the written bytes.
     */
    public final int countSourceSamples(StringObject[] dataSources, PixelDataInfo pixelInfo, int limit) {
        if (dataSources == null) {
            throw new ArgumentNullException("dataSources");
        }

        if (pixelInfo == null || pixelInfo.getPixelData() == null) {
            throw new ArgumentNullException("pixelData");
        }

        // The first source alone sets the sample count, so dataSources needs at least one element.
        int channelSourceLength = dataSources[0].length();
        int channels = pixelInfo.getBitsPerComponent();
        // Integer division: limit 300 with 3 components gives 100, and with a source length of 80
        // the area is 80. Components must be nonzero.
        int area = MathUtils.min(channelSourceLength, limit / pixelInfo.getComponents());

        int actualBytes = 0;
        for (int i = 0; i < area; i++) {
            // Each sample takes one byte from each of the first `channels` sources in order, so
            // dataSources needs that many entries.
            for (int j = 0; j < channels; j++) {
                actualBytes += pixelInfo.writeByte(dataSources[j].getByte(i));
            }
        }

        return actualBytes;
    }
}
