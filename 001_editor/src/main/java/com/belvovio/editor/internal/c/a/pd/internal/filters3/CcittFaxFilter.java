/*
 * Describes a CCITTFaxDecode image filter from a compression type and image parameters.
 * decodeStream wraps a stream in a DctEncodeStream built from a component count, the resolution
 * and the width. writeFilterEntries writes the /Filter name plus a /DecodeParms dictionary holding
 * K, columns and rows. Only compression types 7 and 8 map to a K value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters3;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ImageParams;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.filter.DctEncodeStream;

/**
 * CCITTFaxDecode filter
 */
public class CcittFaxFilter extends Filter {
    private final int compressionType;
    private final ImageParams imageParams;

    public CcittFaxFilter(int compressionType, ImageParams imageParams) {
        this.compressionType = compressionType;
        this.imageParams = imageParams;
    }

    @Override
    @SuppressWarnings("checkstyle:MagicNumber")
    public Stream decodeStream(Stream stream) {
        // Type 7 gives 3 components and any other value, 8 included, gives 4; unlike getK, nothing
        // here rejects other types.
        int colorComponents = compressionType == 7 ? 3 : 4;
        return new DctEncodeStream(stream, colorComponents, (float) imageParams.getResolution(), imageParams.getWidth());
    }

    @Override
    @SuppressWarnings("checkstyle:MagicNumber")
    public void writeFilterEntries(PdfWriter writer) {
        writer.writeNameEntry("/Filter", "/CCITTFaxDecode");

        writer.writeLine("/DecodeParms <<");
        writer.writeIntEntry("/K", getK());
        writer.writeIntEntry("/Columns", imageParams.getWidth());
        writer.writeIntEntry("/Rows", imageParams.getHeight());
        writer.writeLine(">>");
    }

    /**
     * K 0 selects one-dimensional Group 3 coding and a negative K selects Group 4 in
     * CCITTFaxDecode parameters. For any other type the exception is thrown after /Filter and the
     * opening of /DecodeParms are already written.
     */
    private int getK() {
        switch (compressionType) {
            case 7:
                return 0;
            case 8:
                return -1;
            default:
                throw new InvalidOperationException2("Unexpected compression.");
        }
    }
}
