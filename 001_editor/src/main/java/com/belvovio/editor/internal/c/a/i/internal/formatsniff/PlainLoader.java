/*
 * Reads TIFF-style entries from a byte array into the caller's list. It skips a 12-byte prefix
 * only when the whole input, decoded as ASCII, equals a fixed string. The _native flag chooses
 * DirectBinaryReader or BinaryStream as the reader given to TiffImageReader.readEntries.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatsniff;

import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.binary2.DirectBinaryReader;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.imagecodec.TiffImageReader;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class PlainLoader implements FormatLoader {
    @Override
    public boolean tryLoad(byte[] _input, boolean _native, List<TiffDataType2>[] outArray) {
        try {
            String textHeader = TextEncodings.getAscii().getString(_input, 0, _input.length);
            int index = 0;
            if ("".equals(textHeader))
                index = 12;

            // Both branches wrap the same window of the input, from index to the end; for a
            // 100-byte input with index 12, that window is 88 bytes.
            List<TiffDataType2> readedEntries = ArrayHelper2.toList(
                    _native
                            ? TiffImageReader.readEntries(new DirectBinaryReader(new MemoryStream(_input, index, _input.length - index)))
                            : TiffImageReader.readEntries(new BinaryStream(new MemoryStream(_input, index, _input.length - index)))
            );
            outArray[0].addRange(readedEntries);
            return true;
        }
        catch (RuntimeException ignore) {
            return false;
        }
    }
}
