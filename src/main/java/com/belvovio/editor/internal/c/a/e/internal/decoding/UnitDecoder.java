package com.belvovio.editor.internal.c.a.e.internal.decoding;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;

/**
 * This class implements a {@link Decoder2} that decodes unit encodings. A unit is a set
 * of bytes. The number of bytes in a set depends on the decoder encoding, for
 * example UTF-16 represents characters with two bytes, while UTF-32 uses four
 * bytes.
 */
public abstract class UnitDecoder extends AbstractDecoder {
    /**
     * Indicates if the decoder uses big-endian.
     * {@code true} if it uses big-endian byte order; {@code false}
     * if it uses little-endian.
     */
    protected boolean bigEndian;

    /**
     * Initializes a new instance of the {@link UnitDecoder} class.
     *
     * @param bigEndian A value indicating whether the decoder
     *                  decodes bytes in big-endian byte order or little-endian
     *                  byte order.
     * @param encoding  The encoding to be used by this decoder.
     */
    protected UnitDecoder(boolean bigEndian, EncoderFallback2 encoding) {
        super(encoding);
        this.bigEndian = bigEndian;
    }

    /**
     * Decodes a sequence of bytes starting at the index specified by
     * {@code byteIndex} into a {@code char} and modifies
     * {@code byteIndex} and {@code charIndex}.
     *
     * @param state The {@link DecodeState} used for this decoding operation.
     */
    @Override
    protected void decodeUnit(DecodeState state) {
        // Fewer bytes than one unit remain. flushUnit consumes them all, holding or falling back
        // the tail, and the decode loop stops.
        if (!this.hasUnit(state)) {
            this.flushUnit(state);
        } else {
            // readUnits must advance byteIndex by exactly one unit. emitUnit relies on byteIndex
            // already being past the unit when it fetches raw bytes for fallback.
            int[] units = this.readUnits(state);

            this.emitUnit(state, this.combineUnits(units));
        }
    }

    /**
     * Tests if the decoder has one more unit to read.
     *
     * @param state the state to check if remains unit
     * @return {@code true} if the decoder has sufficient elements
     * to read unit; otherwise, {@code false}.
     */
    protected abstract boolean hasUnit(DecodeState state);

    /**
     * Returns all data for one unit
     *
     * @param state The state to read unit from
     * @return a array of integers representing a unit
     */
    protected abstract int[] readUnits(DecodeState state);

    /**
     * Combine units considering endianness.
     *
     * @param units the units to combine
     * @return the combined units
     */
    protected abstract int combineUnits(int[] units);

    /**
     * Emit a unit to the decoder.
     *
     * @param state the state of the decoding operation
     * @param unit  the units to emit
     */
    protected abstract void emitUnit(DecodeState state, int unit);
}
