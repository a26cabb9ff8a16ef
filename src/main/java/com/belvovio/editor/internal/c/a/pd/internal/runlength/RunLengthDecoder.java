/*
 * Decodes RunLength data from one stream into another in a single pass, starting both streams at
 * offset 0. There is no streaming form, so createStream throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.runlength;

import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public class RunLengthDecoder implements StreamFilter {

    private static final int EOD = 128;

    @Override
    public int getFilterType() {
        return 6;
    }

    @Override
    public void decode(Stream source, Stream destination, int length, Object... filterParameters) {
        source.seek(0, 0);
        destination.seek(0, 0);

        int c, b;
        // Sized for the longest literal run, since a length byte of 127 copies 128 bytes.
        final byte[] bArray = new byte[EOD];

        // An empty source or a leading 128 writes nothing. Otherwise length bytes are processed
        // until the input ends or a 128 appears.
        if ((c = source.readByte()) != -1 && c != EOD) {
            while (c != -1 && c != EOD) {
                if (c <= 127) {
                    // copy the next c + 1 bytes literally
                    for (b = c + 1; b > 0; ) {
                        c = source.read(bArray, 0, b);
                        // If the source supplies nothing in the middle of a literal run, decoding
                        // stops there.
                        if (c == 0) {
                            return;
                        }
                        destination.write(bArray, 0, c);
                        b -= c;
                    }
                } else {
                    // repeat the next byte 257 - c times
                    b = source.readByte();
                    // Length bytes 129 to 255 give 128 down to 2 copies, so 253 writes the byte 4
                    // times.
                    for (int i = 0; i < 257 - c; i++) {
                        destination.writeByte((byte) b);
                    }
                }
                c = source.readByte();
            }
        }

    }

    @Override
    public Stream createStream(Stream source, int length, Object... filterParameters) {
        throw new NotSupportedException3();
    }

    @Override
    public boolean supportsStreaming() {
        return false;
    }

}
