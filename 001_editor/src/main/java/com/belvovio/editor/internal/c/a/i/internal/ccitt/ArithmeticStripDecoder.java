/*
 * Feeds the StripDecoder hooks from an ArithmeticDecoder: initialize builds and primes one over
 * the given CodeReader with the predictor flag, and decodeBytes asks it for count bytes written
 * from index 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.ccitt;

import com.belvovio.editor.internal.c.a.i.internal.codec.CodeReader;
import com.belvovio.editor.internal.c.a.i.internal.lzw2.ArithmeticDecoder;
import com.belvovio.editor.internal.c.a.i.internal.resample.DecodeOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.StateSnapshot;
import com.belvovio.editor.internal.tiff3.TiffOptions2;

public class ArithmeticStripDecoder extends StripDecoder {
    private final boolean usePredictor;
    private ArithmeticDecoder decoder;

    public ArithmeticStripDecoder(TiffOptions2 tags, int width, int height, DecodeOptions options, boolean usePredictor) {
        super(tags, width, height, options);
        this.usePredictor = usePredictor;
    }

    @Override
    protected void initialize(CodeReader input) {
        // Replaced on every initialize call, so no decoder state carries over; decodeBytes needs
        // initialize to have run first.
        decoder = new ArithmeticDecoder(input, usePredictor);
        decoder.initialize();
    }

    @Override
    protected StateSnapshot decodeBytes(byte[] bytesOut, int count) {
        return decoder.decode(bytesOut, 0, count);
    }
}
