/*
 * Describes an image stream that uses the CCITT fax filter. writeContent emits /Filter and
 * /DecodeParms with K, Columns and Rows, and mapResource wraps the output in an ImageEncodeStream
 * built from the viewport width and vertical resolution.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.Viewport;
import com.belvovio.editor.internal.io.streams.Stream2;

class Block2
    extends Image2 {
    private final int compression;
    private final Viewport parameters;

    Block2(int compression, Viewport parameters) {
        this.compression = compression;
        this.parameters = parameters;
    }

    @Override
    Stream2 mapResource(Stream2 stream) {
        // Compression code 7 selects 3 components; any other code selects 4.
        int components = this.compression == 7 ? 3 : 4;
        return new ImageEncodeStream(stream, components, (float) this.parameters.getDpiY(), this.parameters.getWidth());
    }

    @Override
    void writeContent(ColorConverter3 writer) {
        writer.writeEntry("/Filter", "/CCITTFaxDecode");
        writer.writeLine("/DecodeParms <<");
        writer.writeIntEntry("/K", this.getK());
        writer.writeIntEntry("/Columns", this.parameters.getWidth());
        writer.writeIntEntry("/Rows", this.parameters.getHeight());
        writer.writeLine(">>");
    }

    /**
     * Maps code 7 to K 0 and code 8 to K -1, and throws for any other code, so writeContent only
     * succeeds for these two codes.
     */
    private int getK() {
        switch (this.compression) {
            case 7:
                return 0;
            case 8:
                return -1;
            default:
                throw new InvalidOperationException("Unexpected compression.");
        }
    }
}
