/*
 * Implements the byte conversion contract by rejecting null arguments and delegating the work to
 * StreamBytesHelper.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.StreamBytesHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

public class DefaultByteStreamConverter implements ByteStreamConverter {
    @Override
    public byte[] toBytes(StreamContainer2 streamContainer) {
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer");
        return StreamBytesHelper.toBytes(streamContainer);
    }

    /**
     * Both arguments are checked before any bytes are written, so a null stream fails without
     * touching the data.
     */
    @Override
    public void writeBytes(byte[] data, Stream2 stream) {
        if (data == null)
            throw new ArgumentNullException("data");
        if (stream == null)
            throw new ArgumentNullException("stream");

        StreamBytesHelper.writeBytes(data, stream);
    }
}
