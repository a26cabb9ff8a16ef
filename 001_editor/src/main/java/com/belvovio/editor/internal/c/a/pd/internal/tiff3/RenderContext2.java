/*
 * Image options holding an output format, a buffer size, compression options and a color type. The
 * constructor turns on full-frame mode and sets the buffer size to 2. The copy constructor, used
 * by memberwiseClone, copies these four fields after the base copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.ImageOptions;

public class RenderContext2 extends ImageOptionsBase2 {
    private ImageFormat2 format;
    private int bufferSize;
    private ImageOptions compression;
    private int colorType;

    public RenderContext2() {
        setFullFrame(true);
        bufferSize = 2;
    }

    public final ImageFormat2 getFormat() {
        return format;
    }

    public final void setFormat(ImageFormat2 value) {
        format = value;
    }

    public final int getBufferSize() {
        return bufferSize;
    }

    public final void setBufferSize(int value) {
        // Stores any value, including zero or negative ones, without a check.
        bufferSize = value;
    }

    /**
     * The DICOM compression settings (type and codec options); null until set.
     */
    public final ImageOptions getCompression() {
        return compression;
    }

    public final void setCompression(ImageOptions value) {
        compression = value;
    }

    /**
     * The DICOM color type (see ColorType2).
     */
    public final int getColorType() {
        return colorType;
    }

    public RenderContext2(RenderContext2 tmp) {
        super(tmp);
        format = tmp.format;
        bufferSize = tmp.bufferSize;
        // The copy and tmp refer to the same ImageFormat2 and ImageOptions objects.
        compression = tmp.compression;
        colorType = tmp.colorType;
    }

    @Override
    protected Object memberwiseClone() {
        return new RenderContext2(this);
    }
}
