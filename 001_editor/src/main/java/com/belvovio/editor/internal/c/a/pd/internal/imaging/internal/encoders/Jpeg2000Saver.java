/*
 * Saves a frame as JPEG 2000 through ImageSaver, returning the render context's compression JPEG
 * 2000 options unchanged as the encoding options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class Jpeg2000Saver extends ImageSaver {

    public Jpeg2000Saver(Stream2 stream, RasterImage4 image, RenderContext2 renderContext) {
        super(stream, image, renderContext);
    }

    @Override
    protected ImageOptionsBase2 createColorModel() {
        // Any color type other than 2, the value the exception message calls RGB, is rejected
        // before encoding starts, so nothing reaches the stream.
        if (getRenderContext().getColorType() != 2) {
            throw new NotSupportedException("Jpeg 2000 format supports only RGB color type");
        }
        return getRenderContext().getCompression().getJpeg2000Options();
    }
}
