package com.belvovio.editor.internal.rendering.core.imaging.internal.imagedata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.rendering.core.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.StringObject;
import com.belvovio.editor.internal.pixels.DataSourceReader;
import com.belvovio.editor.internal.pixels.PixelDataInfo;

/**
 * The image data reader.
 */
public class ImageDataReader {
    private final DataSourceReader sourceConverter;
    private final ChannelCounter channelCounter;

    /**
     * Initializes a new instance of the ImageDataReader class.
     *
     * @param executionContext The execution context.
     */
    public ImageDataReader(ExecutionContext executionContext) {
        // The context is checked before the DataSourceReader is built, so that reader never
        // receives null.
        if (executionContext == null) {
            throw new ArgumentNullException("context");
        }

        sourceConverter = new DataSourceReader(executionContext);
        channelCounter = new ChannelCounter();
    }

    /**
     * The count sample.
     *
     * @param dataSources The data sources.
     * @param pixelInfo   The pixel info.
     * @param limit       The limit.
     * @return The number of written bytes.
     */
    public final int countSamples(ArrayObject[] dataSources, PixelDataInfo pixelInfo, int limit) {
        if (dataSources == null) {
            throw new ArgumentNullException("dataSources");
        }

        // Both the info object and its pixel data must be present; either one missing is reported
        // under the same "pixelData" name.
        if (pixelInfo == null || pixelInfo.getPixelData() == null) {
            throw new ArgumentNullException("pixelData");
        }

        // All sources are converted up front. The channel counter then reads them by index, so
        // their order matters.
        StringObject[] sources = sourceConverter.readAll(dataSources);
        return channelCounter.countSourceSamples(sources, pixelInfo, limit);
    }
}
