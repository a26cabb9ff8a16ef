/*
 * Accumulates a CRC-32 over every array passed to update, in call order; getChecksum returns the
 * running value without resetting it.
 */
package com.belvovio.editor.internal.bytestreams.util;

import java.util.zip.CRC32;

/**
 * @ingroup com.belvovio.editor.internal.core.platform.system.bytestreams.util
 */
public class Crc32Checksum {

    CRC32 crc = new CRC32();

    public void update(byte[] data) {
        crc.update(data);
    }

    public long getChecksum() {
        return crc.getValue();
    }
}
