/*
 * Picks a reader for the JPEG2000 box at the stream's current position by peeking at its type
 * code, then rewinding so the chosen reader starts at the length field.
 */
package com.belvovio.editor.internal.c.a.i.internal.jp2Boxes;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class BoxReaderFactory {

    private BoxReaderFactory() {
    }

    public static BoxReader create(Stream stream) {
        long pos = stream.getPosition();
        int type = BoxReader.readBoxType(stream);
        stream.setPosition(pos);

        switch (type) {
            case 1668246642: // 'colr'
                return new ColorSpecBoxReader();
            case 1970628964: // 'uuid'
                return new UuidBoxReader();
            default:
                return new GenericBoxReader();
        }
    }
}
