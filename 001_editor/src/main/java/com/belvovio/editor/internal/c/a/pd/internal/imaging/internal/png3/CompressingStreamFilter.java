/*
 * Feeds raw byte arrays from a region pipeline into a SubStream that wraps the output stream at
 * the chosen compression level, and lets callers snapshot and restore that pipeline. Each process
 * call appends its whole array. finish closes the wrapper and then the underlying stream. getState
 * and setState pair a CompressorState with the inner stream's own state when that stream is itself
 * a StreamSink.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.zlibstate.CompressorState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.StreamSink;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.io.streams.Stream2;

public class CompressingStreamFilter implements StreamSink, RegionProcessor {
    private final SubStream compressor;

    private final Stream2 innerStream;

    public CompressingStreamFilter(Stream2 stream, int compressionLevel) {
        compressor = new SubStream(stream, 0, compressionLevel, true);
        innerStream = stream;
    }

    public void finish() {
        // The wrapper is disposed before the inner stream is flushed and disposed, so anything it
        // emits while closing still reaches an open stream.
        compressor.dispose();
        innerStream.flush();
        innerStream.dispose();
    }

    @Override
    public void process(Rectangle2 block, byte[] data, Point2 stride, Point2 origin) {
        // Block geometry, stride and origin are ignored and the full array is appended in arrival
        // order, so callers must pass exactly the bytes to emit.
        compressor.write(data, 0, data.length);
    }

    @Override
    public void process(Rectangle2 block, byte[] data, Point2 stride, Point2 origin, ImageLoadOptions loadOptions) {
        throw new NotSupportedException();
    }

    @Override
    public final Object getState() {
        final CompressingFilterState state = new CompressingFilterState();
        // Inner state is captured only when the wrapped stream supports snapshots; otherwise null
        // is stored.
        state.setInnerState(innerStream instanceof StreamSink ? ((StreamSink) innerStream).getState() : null);
        state.setCompressorState(CompressorState.capture(compressor));

        return state;
    }

    @Override
    public final void setState(Object state) {
        final CompressingFilterState compressingFilterState = TypeHelper.cast(state, CompressingFilterState.class);
        // A null result from the cast leaves the filter unchanged.
        if (compressingFilterState == null) return;

        // Mirrors getState: inner state is restored only when the stream is a StreamSink.
        if (innerStream instanceof StreamSink) {
            ((StreamSink) innerStream).setState(compressingFilterState.getInnerState());
        }

        compressingFilterState.getCompressorState().restore(compressor);
    }

    private static class CompressingFilterState {
        private Object innerState;
        private CompressorState compressorState;

        public final Object getInnerState() {
            return innerState;
        }

        public final void setInnerState(Object value) {
            innerState = value;
        }

        public final CompressorState getCompressorState() {
            return compressorState;
        }

        public final void setCompressorState(CompressorState value) {
            compressorState = value;
        }
    }
}
