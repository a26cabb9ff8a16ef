/*
 * Encodes frames of one fixed size into a stream, converting each frame to palette indices first.
 * The constructor creates one encoder for the stream, one pixel buffer with frameSize.ky() *
 * frameSize.ut() entries, and a mapper chain. In that chain PaletteColorMapper is tried first, and
 * QuantizingColorMapper takes over when a frame has more than 256 distinct values. writeFrame
 * collects the frame into the buffer, maps it, and hands palette, indices and a rectangle to a
 * per-frame encoder taken from encoder.w9(delay). dispose releases the shared encoder, so every
 * frame must be written before it.
 */
package com.belvovio.editor.internal.gif.quantization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.gi;
import com.belvovio.editor.internal.io2.x6;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class GifFrameWriter implements IDisposable {
    private ColorMapper mapper;
    /**
     * Reused for every frame; convertFrame starts a new list over it each time.
     */
    private final com.belvovio.editor.internal.c.a.s.internal.za.w9[] pixels;
    private final com.belvovio.editor.internal.c.a.s.internal.b0.ky encoder;
    private final gi frameSize = new gi();

    public GifFrameWriter(x6 stream, gi frameSize) {
        // A null stream is rejected before the encoder or buffer is created.
        if (stream == null) {
            throw new ArgumentNullException("stream");
        } else {
            frameSize.ut(this.frameSize);
            this.encoder = com.belvovio.editor.internal.c.a.s.internal.b0.ky.w9(stream,
                    new com.belvovio.editor.internal.c.a.s.internal.za.x6(frameSize.ky(), frameSize.ut()), null, (byte) 0);
            // One buffer entry per pixel of the given size, e.g. 100 by 50 gives 5000 entries.
            int pixelCount = frameSize.ky() * frameSize.ut();
            this.pixels = (com.belvovio.editor.internal.c.a.s.internal.za.w9[]) (com.belvovio.editor.internal.c.a.s.internal.za.w9[]) com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.ms.System.dz
                    .w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(com.belvovio.editor.internal.c.a.s.internal.za.w9.class), pixelCount));
            // The quantizing fallback is sized to the same pixel count as the buffer.
            this.mapper = new PaletteColorMapper(new QuantizingColorMapper(pixelCount));
        }
    }

    public final void writeFrame(com.belvovio.editor.internal.c.a.s.internal.c2.ky frame, int delay) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        } else if (gi.w9(frame.it(), this.frameSize)) {
            throw new ArgumentOutOfRangeException("frame",
                    "frame.Size != FrameSize");
        } else {
            com.belvovio.editor.internal.c.a.s.internal.r3.ut pixelList = this.convertFrame(frame);
            // One index byte per collected entry; the mapper fills these and returns the palette
            // they point into.
            byte[] indexedPixels = new byte[pixelList.w9()];
            IGenericList palette = this.mapper.mapColors(pixelList, indexedPixels);
            // A per-frame encoder is taken for this delay, and the finally block disposes it
            // whether or not writing throws.
            com.belvovio.editor.internal.c.a.s.internal.b0.ut frameEncoder = this.encoder.w9(delay);

            try {
                com.belvovio.editor.internal.c.a.s.internal.b0.w9 frameData = new com.belvovio.editor.internal.c.a.s.internal.b0.w9();
                frameData.ut = palette;
                frameData.ky = indexedPixels;
                frameData.w9 = new com.belvovio.editor.internal.c.a.s.internal.m6.w9<>(new com.belvovio.editor.internal.c.a.s.internal.za.x6(0, 0),
                        new com.belvovio.editor.internal.c.a.s.internal.za.x6(frame.ix(), frame.eb()));
                frameEncoder.w9(frameData.w9());
            } finally {
                if (frameEncoder != null) {
                    frameEncoder.dispose();
                }


            }

        }
    }

    @Override
    public final void dispose() {
        // Only the shared encoder is released here; writeFrame already disposed each per-frame
        // encoder.
        this.encoder.dispose();
    }

    // Collects the frame's pixels as colors into the reusable pixel buffer
    private com.belvovio.editor.internal.c.a.s.internal.r3.ut<com.belvovio.editor.internal.c.a.s.internal.za.w9> convertFrame(com.belvovio.editor.internal.c.a.s.internal.c2.ky frame) {
        // A new list over the same pixels array, starting at offset 0 with a count of 0, so every
        // frame begins at the front of the buffer.
        final com.belvovio.editor.internal.c.a.s.internal.r3.ut result = new com.belvovio.editor.internal.c.a.s.internal.r3.ut<>(this.pixels, 0, 0);

        // temp pairs a conversion from each int to a za.w9 value with an action that appends the
        // converted value to result.
        final com.belvovio.editor.internal.c.a.s.internal.r3.w9 temp = new com.belvovio.editor.internal.c.a.s.internal.r3.w9<>(new com.belvovio.editor.internal.c.a.s.ms.System.w9() {
            @Override
            public String getDelegateId() {
                // Prefixing the identity hash of result gives the delegate for each list its own
                // id.
                return System.identityHashCode(result) + "Aspose.Foundation.Gif.Common.Portable.ArraySegmentAsIList<T>.Add(T)";
            }

            public void add(com.belvovio.editor.internal.c.a.s.internal.za.w9 color) {
                result.addItem(color);
            }

            @Override
            public void invoke(Object arg) {
                add((com.belvovio.editor.internal.c.a.s.internal.za.w9) arg);
            }
        }, new com.belvovio.editor.internal.c.a.s.internal.jj.dz() {
            @Override
            public String getDelegateId() {
                return "Aspose.Foundation.Drawing.ArgbColor.FromArgbInt(int)";
            }

            public com.belvovio.editor.internal.c.a.s.internal.za.w9 convert(Integer value) {
                return com.belvovio.editor.internal.c.a.s.internal.za.w9.w9(value.intValue());
            }

            @Override
            public Object invoke(Object arg) {
                return convert((Integer) arg);
            }
        });
        // hl.w9.w9 calls this action with Integer values taken from the frame, and each one passes
        // through temp into result.
        com.belvovio.editor.internal.c.a.s.internal.hl.w9.w9(frame, new com.belvovio.editor.internal.c.a.s.ms.System.w9() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(temp) + "Aspose.Foundation.Gif.Common.Portable.ActionWithConvert<TArg,TResult>.Do(TArg)";
            }

            public void process(Integer arg1) {
                temp.w9(arg1);
            }

            @Override
            public void invoke(Object arg) {
                process((Integer) arg);
            }
        });
        return result;
    }

}
