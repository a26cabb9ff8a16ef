/*
 * Describes image data stored with CCITT fax encoding. wrapStream wraps the raw data in a
 * CcittFaxStream sized from the image's vertical resolution and width. writeTo emits the /Filter
 * entry and a /DecodeParms dictionary whose K, column and row values come from the same
 * compression code and RasterImage.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.shared.runtime.net.internal.imaging.RasterImage;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class CcittFaxFilter extends StreamFilter {

    private final int compression;
    private final RasterImage parameters;

    CcittFaxFilter(int compression, RasterImage parameters) {
        this.compression = compression;
        this.parameters = parameters;
    }

    @Override
    Stream wrapStream(Stream rawData) {
        // Code 7 passes 3 to the stream and every other code passes 4, with no check here.
        boolean byteAlign = this.compression == 7;
        return new CcittFaxStream(rawData, byteAlign ? 3 : 4, (float) this.parameters.getVerticalResolution(), this.parameters.getWidth());
    }

    @Override
    void writeTo(PdfWriter2 writer) {
        writer.writeValue("/Filter", "/CCITTFaxDecode");
        writer.writeLine("/DecodeParms <<");

        writer.writeInt("/K", this.getK());
        writer.writeInt("/Columns", this.parameters.getWidth());
        writer.writeInt("/Rows", this.parameters.getHeight());

        writer.writeLine(">>");
    }

    /**
     * Compression 7 gives K 0 and 8 gives K -1; any other code throws, so writeTo fails for a code
     * that wrapStream accepted.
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
