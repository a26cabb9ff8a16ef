/*
 * Loads image property values after skipping a header whose size depends on a keyword lookup over
 * the whole stream read as text. For the second keyword, it also checks an 8-byte prefix read with
 * the alternate encoding. A failed lookup or a runtime failure returns false.
 */
package com.belvovio.editor.internal.detection;

import com.belvovio.editor.internal.c.a.pd.internal.jpeg3.TiffImageLoader;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.text.Encodings;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;

/**
 * Skips a header of 6 or 10 bytes, depending on which keyword the decoded
 * bytes match.
 */
class SwitchSixTenDecoder implements Decoder2 {

    /**
     * Shared by every instance through a static field, and built once when the class is
     * initialized.
     */
    private static final KeywordTable matcher = new KeywordTable("", "");

    @Override
    public boolean tryDecode(byte[] streamBytes, boolean isDecoder, GenericList<PropertyValue>[] storage)
    {
        try {
            String stringBytes = Encodings.getEncoding().getString(streamBytes, 0, streamBytes.length);
            int startLength = 0;
            // The switch treats lookup results 0 and 1 as matches and any other value as a
            // rejection.
            switch (matcher.lookup(stringBytes)) {
                case 0:
                    startLength = 6;
                    break;
                case 1:
                    // The check reads 8 bytes even though the header skipped on a match is 10
                    // bytes. Without a matching prefix, the stream is loaded from offset 0.
                    if ("".equals(Encodings.getAlternateEncoding().getString(streamBytes, 0, 8))) {
                        startLength = 10;
                    }
                    break;
                default:
                    // Returning here skips loading entirely, so storage[0] is left as it was.
                    return false;
            }

            // Example: with keyword 0, a 64-byte stream is read from offset 6 for 58 bytes. With
            // keyword 1 and a matching prefix, it is read from offset 10 for 54 bytes. isDecoder
            // picks the reader or writer wrapper.
            if (isDecoder) {
                storage[0].addRange(Array2.asGenericList(TiffImageLoader.loadImage(new BitStreamReader(new MemoryStream2(streamBytes, startLength, streamBytes.length - startLength)))));
            } else {
                storage[0].addRange(Array2.asGenericList(TiffImageLoader.loadImage(new BitStreamWriter(new MemoryStream2(streamBytes, startLength, streamBytes.length - startLength)))));
            }
        }
        catch (RuntimeException e) {
            // Any runtime failure during conversion, lookup or loading is reported as false rather
            // than thrown.
            return false;
        }
        return true;
    }
}
