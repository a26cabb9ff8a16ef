/*
 * Loads image property values from the stream after skipping a header. The header size depends on
 * a whole-stream marker test and on two bytes inside the stream. It returns false instead of
 * throwing when any step fails.
 */
package com.belvovio.editor.internal.detection;

import com.belvovio.editor.internal.c.a.pd.internal.jpeg3.TiffImageLoader;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.text.Encodings;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;

/**
 * Skips an 8-byte header, or an 18-byte one when bytes 12 and 13 are both
 * 0xFF, when the decoded bytes match the expected marker.
 */
class PrefixEightDecoder implements Decoder2 {

    @Override
    public boolean tryDecode(byte[] streamBytes, boolean isDecoder, GenericList<PropertyValue>[] storage)
    {
        try {
            String stringBytes = Encodings.getEncoding().getString(streamBytes, 0, streamBytes.length);
            // Stays 0 when the marker does not match, so the byte check below is skipped and the
            // whole stream is loaded.
            int startLength = 0;
            if ("".equals(stringBytes)) {
                startLength = 8;
                // Reading index 13 needs at least 14 bytes. A shorter stream throws
                // ArrayIndexOutOfBoundsException, which the catch below turns into false.
                if (streamBytes[12] == (byte) 0xFF && streamBytes[13] == (byte) 0xFF) {
                    // Example: a matching 40-byte stream with both bytes at 0xFF is read from
                    // offset 18 for 22 bytes. Without them, it is read from offset 8 for 32 bytes.
                    startLength = 18;
                }
            }

            // isDecoder selects BitStreamReader or BitStreamWriter. The result is appended to the
            // list already in storage[0], after any earlier entries.
            if (isDecoder) {
                storage[0].addRange(Array2.asGenericList(TiffImageLoader.loadImage(new BitStreamReader(new MemoryStream2(streamBytes, startLength, streamBytes.length - startLength)))));
            } else {
                storage[0].addRange(Array2.asGenericList(TiffImageLoader.loadImage(new BitStreamWriter(new MemoryStream2(streamBytes, startLength, streamBytes.length - startLength)))));
            }
        }
        catch (RuntimeException e) {
            return false;
        }
        return true;
    }

}
