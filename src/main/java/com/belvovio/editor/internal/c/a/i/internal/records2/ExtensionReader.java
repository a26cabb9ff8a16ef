/*
 * Reads optional trailing arrays whose sizes come from a Header: flagBits floats into the curve's
 * weights, and columnCount coordinates into its points. Each section is read only for a positive
 * count and is checked against the bytes left in the stream first. A zero or negative count leaves
 * that field unset.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.emf.primitives.PrimitiveArrayReader;
import com.belvovio.editor.internal.layout.model.Coordinate;
import com.belvovio.editor.internal.layout.model.Curve2;
import com.belvovio.editor.internal.layout.model.Header;

class ExtensionReader {

    private final Header header;

    public ExtensionReader(Header header) {
        this.header = header;
    }

    public final Curve2 readExtension(BinaryReader2 reader) {
        Curve2 extension = new Curve2();

        if (header.getFlagBits() > 0) {
            checkCount(header.getFlagBits(), 4, reader);
            extension.setWeights(PrimitiveArrayReader.readFloatArray(header.getFlagBits(), reader));
        }

        if (header.getColumnCount() > 0) {
            // One byte per coordinate is the smallest size assumed here for each item that
            // PenReader2 reads.
            checkCount(header.getColumnCount(), 1, reader);
            Coordinate[] coords = new Coordinate[header.getColumnCount()];
            for (int i = 0; i < coords.length; i++) {
                coords[i] = PenReader2.read(reader);
            }
            extension.setPoints(coords);
        }

        return extension;
    }

    private static void checkCount(int count, int elementSize, BinaryReader2 reader) {
        Stream stream = reader.getBaseStream();
        long remaining = stream.getLength() - stream.getPosition();
        // The long product keeps large counts from overflowing. For example, a count of 1000 at 4
        // bytes needs 4000 bytes, so 100 remaining bytes throws.
        if (count < 0 || (long) count * elementSize > remaining) {
            throw new ParseException2("Element count is out of stream bounds.");
        }
    }
}
