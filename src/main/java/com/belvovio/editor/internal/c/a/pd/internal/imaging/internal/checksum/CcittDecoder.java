package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ColorSpaceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageOptions;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates the Deflate data of a TIFF strip (compression 8 and 32946), taking the compressed bytes
 * chunk by chunk from the source.
 */
public class CcittDecoder {
    private final ColorSpaceProvider source;
    /**
     * True when the data carries the zlib header and Adler-32 checksum (RFC 1950), false for a raw
     * Deflate stream (RFC 1951).
     */
    private final boolean zlibFormat;
    private Inflater inflater;

    public CcittDecoder(ColorSpaceProvider source, boolean zlibFormat) {
        this.source = source;
        this.zlibFormat = zlibFormat;
    }

    /**
     * Starts a new stream; nothing of an earlier stream is kept.
     */
    public void initialize() {
        if (this.inflater != null) {
            this.inflater.end();
        }

        this.inflater = new Inflater(!this.zlibFormat);
    }

    /**
     * Inflates up to count bytes into data from offset. The result's count is the number of bytes
     * written; enabled is false and label holds the message when the data cannot be read or
     * inflated. The end of the stream or of the source ends the call early.
     */
    public ImageOptions decode(byte[] data, int offset, int count) {
        ImageOptions result = new ImageOptions();
        result.enabled = true;
        int written = 0;
        try {
            while (written < count && !this.inflater.finished()) {
                int n = this.inflater.inflate(data, offset + written, count - written);
                written += n;
                if (n > 0) {
                    continue;
                }

                if (this.inflater.needsDictionary()) {
                    result.enabled = false;
                    result.label = "A preset dictionary is required.";
                    break;
                }

                if (this.inflater.needsInput()) {
                    ColorSpace2 chunk = this.source.getColorSpace();
                    if (chunk.status != 0) {
                        // Status 1: the strip has no more data.
                        if (chunk.status != 1) {
                            result.enabled = false;
                            result.label = chunk.message;
                        }
                        break;
                    }

                    this.inflater.setInput(chunk.data, 0, chunk.length);
                }
            }
        } catch (DataFormatException e) {
            result.enabled = false;
            result.label = e.getMessage();
        }

        result.count = written;
        return result;
    }
}
