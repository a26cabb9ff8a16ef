/*
 * Output target built over either a raw OutputStream or a DataStream. For a raw stream, getWriter
 * hands out an in-memory buffer, and finish copies that buffer from its start into the stream. In
 * both cases finish closes the underlying target only when leaveOpen is false.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.io.OutputStream;

final class OutputHandle {
    private OutputStream stream;
    private DataStream writer;
    private boolean leaveOpen;

    OutputHandle(OutputStream stream, boolean leaveOpen) {
        this.stream = stream;
        this.leaveOpen = leaveOpen;
    }

    OutputHandle(DataStream writer, boolean leaveOpen) {
        this.writer = writer;
        this.leaveOpen = leaveOpen;
    }

    final DataStream getWriter() {
        // Each call replaces the buffer, so finish copies only the buffer from the last call.
        if (stream != null) { // buffer the output for the stream
            writer = new ByteStream2();
        }
        return writer;
    }

    final void finish() throws Exception {
        if (stream != null) {
            // If getWriter was never called there is nothing to copy, but the stream is still
            // closed unless leaveOpen is set.
            if (writer != null) { // copy the buffer to the stream
                writer.setPosition(0L);
                MapUtil.copyStream(writer.toInputStream(), stream);
            }
            if (!leaveOpen) {
                stream.close();
            }
        } else if (!leaveOpen) {
            writer.close();
        }
    }
}
