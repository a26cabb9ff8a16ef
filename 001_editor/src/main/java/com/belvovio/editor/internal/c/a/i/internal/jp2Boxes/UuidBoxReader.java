/*
 * Reads the body of a UUID box into a byte array, resolving the header length first. It returns an
 * XmpBox when the body starts with the XMP signature bytes, and a plain UuidBox otherwise.
 */
package com.belvovio.editor.internal.c.a.i.internal.jp2Boxes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.Jpeg2000Exception;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000Codec.Jp2Signatures;
import com.belvovio.editor.internal.c.a.i.internal.jp2Boxes.Box;
import com.belvovio.editor.internal.c.a.i.internal.jp2Boxes.UuidBox;
import com.belvovio.editor.internal.c.a.i.internal.jp2Boxes.XmpBox;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteArrayComparer;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class UuidBoxReader extends BoxReader {

    @Override
    protected Box readBody(Stream stream) {

        // get body length, resolving extended or to-end-of-file box length
        long[] boxLength = {super.length};
        long length = readExtendedLength(stream, boxLength);
        // Stores the resolved total length back into the field, since readExtendedLength replaces
        // a stored 1 or 0 with the real size.
        super.length = boxLength[0];

        // remember current position and test if box contains xmp data
        long position = stream.getPosition();
        if ((length < 0) || (length > Integer.MAX_VALUE)
                || (length > stream.getLength() - position)) {
            throw new Jpeg2000Exception("Invalid box length in JPEG2000 file stream");
        }
        boolean isXMP = false;
        // Bodies shorter than the signature cannot match, so no bytes are compared for them.
        if (length >= Jp2Signatures.XMP_UUID.length) {
            byte[] firstBytes = new byte[Jp2Signatures.XMP_UUID.length];
            stream.read(firstBytes, 0, firstBytes.length);
            isXMP = ByteArrayComparer.areEqual(firstBytes, Jp2Signatures.XMP_UUID);

        }
        // return to the beginning
        stream.setPosition(position);

        // read box
        byte[] data = new byte[(int) length];
        // Because of the rewind just before this, the stored data keeps the leading UUID bytes as
        // well.
        stream.read(data, 0, data.length);

        Box box = isXMP ? new XmpBox(1970628964, data) : new UuidBox(1970628964, data);
        return box;
    }
}
