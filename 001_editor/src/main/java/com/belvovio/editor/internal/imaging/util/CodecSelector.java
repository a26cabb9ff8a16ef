/*
 * Maps a codec id to an encoder and returns its output for the given bytes: 0 uses RawCodec, 1
 * uses Sha256, and any other id throws ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.codec.RawCodec;

class CodecSelector {
    static byte[] applyCodec(int codecId, byte[] data) {
        switch (codecId) {
            case 0:
                return new RawCodec().encode(data);
            case 1:
                return new Sha256().encode(data);
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
