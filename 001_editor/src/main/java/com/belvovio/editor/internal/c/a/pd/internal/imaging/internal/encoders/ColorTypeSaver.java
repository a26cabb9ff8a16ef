/*
 * Saves an image frame through the JPEG path of ImageSaver: the encoding options are built from
 * the render context's compression JPEG settings, and their color type is replaced by the sample
 * format that ColorTypeMapper derives from the context's color type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom4.ColorTypeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ColorTypeSaver extends ImageSaver {

    public ColorTypeSaver(Stream2 stream, RasterImage4 image, RenderContext2 renderContext) {
        super(stream, image, renderContext);
    }

    @Override
    protected ImageOptionsBase2 createColorModel() {
        JpegOptions2 result = new JpegOptions2(getRenderContext().getCompression().getJpegOptions());
        // This is set after construction, so the mapped color type overrides whatever the
        // compression settings carried.
        result.setColorType(ColorTypeMapper.toSampleFormat(getRenderContext().getColorType()));
        return result;
    }
}
