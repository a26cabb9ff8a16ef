package com.belvovio.editor.internal.c.a.i.internal.png;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PixelLoaderWrapper;
import com.belvovio.editor.internal.c.a.i.internal.objectstate.ObjectState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 A pixel loader wrapper, which wraps the deflate stream.
 */
public class ZlibDataLoader implements IPartialRawDataLoader, PixelLoaderWrapper, IDisposable {
    private final DeflateStream deflateStream;
    private final Stream baseStream;
    // running Adler-32 sums of the written data
    private int sum1 = 1;
    private int sum2 = 0;

    /**
     Initializes a new instance of the ZlibDataLoader class.
     * @param baseStream Base stream.
     * @param compressionLevel Compression level.
     */
    public ZlibDataLoader(Stream baseStream, int compressionLevel) {
        this.deflateStream = new DeflateStream(baseStream, 0, compressionLevel, true);
        this.baseStream = baseStream;
    }

    /**
     Finishes the process.
     */
    public void close() {
        // The deflate stream is flushed first, so its pending compressed bytes reach the base
        // stream before that stream is flushed.
        deflateStream.flush();
        baseStream.flush();

        deflateStream.dispose();
        baseStream.dispose();
    }

    /**
     Processes pixels.
     * @param rectangle Pixels rectangle.
     * @param pixels Pixels bytes.
     * @param startPoint Start point.
     * @param endPoint End point.
     */
    @Override
    public void process(Rectangle rectangle, byte[] pixels, Point startPoint, Point endPoint) {
        // The same uncompressed bytes feed both the deflate stream and the running sums.
        deflateStream.write(pixels, 0, pixels.length);
        for (byte dataByte : pixels) {
            // Reducing modulo 65521 after every byte keeps both sums below 65521, so the int
            // arithmetic cannot overflow. Example: a first byte 0x01 gives sum1 = 2 and sum2 = 2.
            sum1 = (sum1 + (dataByte & 0xFF)) % 65521;
            sum2 = (sum2 + sum1) % 65521;
        }
    }

    /**
     Processes pixels.
     * @param rectangle Pixels rectangle.
     * @param pixels Pixels bytes.
     * @param startPoint Start point.
     * @param endPoint End point.
     * @param options Pixels loading options.
     */
    @Override
    public void process(Rectangle rectangle, byte[] pixels, Point startPoint, Point endPoint, LoadOptions options) {
        throw new NotSupportedException();
    }

    /**
     Saves the state and returns it as an object.
     * @return State object or null.
     */
    @Override
    public final Object saveState() {
        ZlibState state = new ZlibState();
        // The base state is saved only when the base stream supports it; otherwise null is stored.
        // The Adler-32 sums are not part of the state.
        state.setState((baseStream instanceof PixelLoaderWrapper) ? ((PixelLoaderWrapper) baseStream).saveState() : null);
        state.setContext(ObjectState.capture(deflateStream));

        return state;
    }

    /**
     Restores the state.
     * @param state State object or null.
     */
    @Override
    public final void restoreState(Object state) {
        ZlibState s = TypeHelper.safeCast(state, ZlibState.class);
        // A null state, or one of another type, is ignored.
        if (s == null) {
            return;
        }

        // The base stream is restored first, then the deflate context. If the base is not a
        // PixelLoaderWrapper, only the deflate context is restored.
        if (baseStream instanceof PixelLoaderWrapper) {
            ((PixelLoaderWrapper) baseStream).restoreState(s.getState());
        }

        s.getContext().restore(deflateStream);
    }

    private static class ZlibState {
        private Object state;

        public final Object getState() {
            return state;
        }

        public final void setState(Object value) {
            state = value;
        }

        private ObjectState context;

        public final ObjectState getContext() {
            return context;
        }

        public final void setContext(ObjectState value) {
            context = value;
        }
    }

    @Override
    public void dispose() {
        // Unlike close, this disposes the deflate stream without flushing it first. The base
        // stream is still flushed afterwards, so any output produced on disposal is included.
        deflateStream.dispose();
        baseStream.flush();
        baseStream.dispose();
    }
}
