/*
 * Reads the body of any other box as raw bytes into a DataBox with type 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.jp2Boxes;

import com.belvovio.editor.internal.c.a.i.internal.jp2Boxes.Box;
import com.belvovio.editor.internal.c.a.i.internal.jp2Boxes.DataBox;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class GenericBoxReader extends BoxReader {

    @Override
    protected Box readBody(Stream stream) {
        long[] boxLength = {super.length};
        long length = readExtendedLength(stream, boxLength);
        super.length = boxLength[0];
        // Unlike the other readers this does not throw: an empty, oversized or truncated body
        // yields null and leaves the body bytes unread.
        if ((length > 0) && (length <= Integer.MAX_VALUE)
                && (length <= stream.getLength() - stream.getPosition())) {
            byte[] data = new byte[(int) length];
            stream.read(data, 0, data.length);
            return new DataBox(0, data);
        }
        return null;
    }
}
