/*
 * Write parameters for the BMP writer that allow compression, with MODE_DEFAULT and the first
 * listed BMP compression type preset.
 */
package com.belvovio.editor.internal.c.a.e.internal.bmpcodec.io;

import java.util.Locale;

import javax.imageio.ImageWriteParam;

public class BmpImageWriteParam extends ImageWriteParam {

    public BmpImageWriteParam() {
        this(null);
    }

    public BmpImageWriteParam(Locale locale) {
        super(locale);

        canWriteCompressed = true;
        compressionMode = MODE_DEFAULT;
        compressionType = BmpCompressionTypes.names[0];
    }
}
