package com.belvovio.editor.internal.c.a.pd.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.tiff3.FormatOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;

/**
 * The compression settings of a DICOM save: the compression type (see {@link CompressionType}) and
 * the options of the JPEG or JPEG 2000 codec that type uses.
 */
public class ImageOptions {
    private int type;
    private JpegOptions2 jpegOptions;
    private FormatOptions jpeg2000Options;

    /**
     * The compression type: 0 none, 1 JPEG, 2 JPEG 2000, 3 RLE.
     */
    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    /**
     * Options used when the type is JPEG; may be null.
     */
    public final JpegOptions2 getJpegOptions() {
        return jpegOptions;
    }

    public final void setJpegOptions(JpegOptions2 value) {
        jpegOptions = value;
    }

    /**
     * Options used when the type is JPEG 2000; may be null.
     */
    public final FormatOptions getJpeg2000Options() {
        return jpeg2000Options;
    }

    public final void setJpeg2000Options(FormatOptions value) {
        jpeg2000Options = value;
    }
}
