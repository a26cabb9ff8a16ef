/*
 * Loads image property values from the stream, skipping a 12-byte header only when the whole
 * stream, read as text, equals a marker. It reports through its boolean result whether conversion
 * and loading completed without a runtime exception.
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
 * Skips a 12-byte header when the decoded bytes match the expected marker.
 */
class PrefixTwelveAltDecoder implements Decoder2 {


    @Override
    public boolean tryDecode(byte[] streamBytes, boolean isDecoder, GenericList<PropertyValue>[] storage) {
        try {
            // The entire array is converted with the default encoding before the marker
            // comparison.
            String tiffTestWide = Encodings.getEncoding().getString(streamBytes, 0, streamBytes.length);
            int tiffStart = 0;
            if ("".equals(tiffTestWide)) {
                // Example: a matching 50-byte stream is read from offset 12 for 38 bytes.
                // Otherwise it is read from offset 0 for all 50 bytes.
                tiffStart = 12;
            }

            // isDecoder chooses whether the window is wrapped in a BitStreamReader or a
            // BitStreamWriter.
            if (isDecoder) {
                storage[0].addRange(Array2.asGenericList(TiffImageLoader.loadImage(new BitStreamReader(new MemoryStream2(streamBytes, tiffStart, streamBytes.length - tiffStart)))));
            } else {
                storage[0].addRange(Array2.asGenericList(TiffImageLoader.loadImage(new BitStreamWriter(new MemoryStream2(streamBytes, tiffStart, streamBytes.length - tiffStart)))));
            }
        }
        catch (RuntimeException e) {
            return false;
        }
        return true;
    }
}
