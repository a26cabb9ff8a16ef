/*
 * Reads a colour specification box body as raw bytes after resolving its length, rejecting lengths
 * that are negative, beyond int range or larger than the bytes left.
 */
package com.belvovio.editor.internal.c.a.i.internal.jp2Boxes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.Jpeg2000Exception;
import com.belvovio.editor.internal.c.a.i.internal.jp2Boxes.Box;
import com.belvovio.editor.internal.c.a.i.internal.jp2Boxes.ColourSpecificationBox;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ColorSpecBoxReader extends BoxReader {

    @Override
    protected Box readBody(Stream stream) {
        long[] boxLength = {super.length};
        long length = readExtendedLength(stream, boxLength);
        super.length = boxLength[0];
        // This check runs before allocating, so a bad length throws rather than sizing the array
        // from it.
        if ((length < 0) || (length > Integer.MAX_VALUE)
                || (length > stream.getLength() - stream.getPosition())) {
            throw new Jpeg2000Exception("Invalid box length in JPEG2000 file stream");
        }
        byte[] specData = new byte[(int) length];
        stream.read(specData, 0, specData.length);
        return new ColourSpecificationBox(1668246642, specData);
    }
}
