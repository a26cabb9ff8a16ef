package com.belvovio.editor.internal.c.a.s.internal.encoders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.codecs.PixelPacker;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.processing.ByteSink;
import com.belvovio.editor.internal.c.a.s.internal.sinks.SinkListener;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

/**
 * Passes packed bytes to the target unchanged, with no compression.
 */
public class PassThroughEncoder extends PixelPacker
{
    private PassThroughSink sink;
    private BufferedPacker packer;

    public PassThroughEncoder(TiffOptions2 options, int width, int height)
    {
        super(options, width, height);
    }

    /**
     * Forwards write, consume and flush straight to the wrapped target.
     */
    private static class PassThroughSink implements SinkListener, ByteSink
    {
        private final ByteSink target;

        public PassThroughSink(ByteSink target)
        {
            this.target = target;
            begin();
        }

        /**
         * Sink was flushed;
         */
        @Override
        public final void flush()
        {
            target.flush();
        }

        /**
         * Reports a consumed count.
         *
         * @param count The consumed count.
         */
        @Override
        public final void consume(int count)
        {
            target.consume(count);
        }

        /**
         * Writes a sequence of bytes to the current stream and advances the current position within this stream by the number of bytes written.
         *
         * @param buffer An array of bytes. This method copies <i>count</i> bytes from <i>buffer</i> to the current stream.
         * @param count  The number of bytes to be written to the current stream.
         */
        @Override
        public final void write(byte[] buffer, int count)
        {
            target.write(buffer, count);
        }

        /**
         * Begin sink.
         */
        @Override
        public final void begin()
        {
        }
    }

    @Override
    public void decodeStrip(int[] sourceData, Rectangle2 sourceRectangle, ByteSink target)
    {
        // A null sample array is ignored and nothing is written.
        if (sourceData != null)
        {
            // A new sink is made on each call so output goes to this call's target, while the
            // packer is created once and reused.
            sink = new PassThroughSink(target);
            if (packer == null)
            {
                packer = PixelPacker.createPacker(getOptions(), getWidth(), getHeight(), getRowsPerStrip());
            }

            packer.pack(sourceData, sink);
        }
    }

    @Override
    public void decodeStrip(byte[] sourceData, Rectangle2 sourceRectangle, ByteSink target, RenderSettings settings)
    {
        // Both overloads share the packer field, so the first call decides whether the packer was
        // built with render settings.
        sink = new PassThroughSink(target);
        if (packer == null)
        {
            packer = PixelPacker.createPacker(getOptions(), getWidth(), getHeight(), getRowsPerStrip(), settings);
        }

        packer.pack(sourceData, sink);
    }

}
