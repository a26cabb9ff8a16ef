/*
 * Decodes bit-plane coded coefficients from an arithmetic decoder into a CoefficientMap's row
 * buffers. initialize stores the map and loads step sizes: one per coefficient for band 0 and one
 * per higher band. Each decodeSymbol call processes one band across every block through three
 * passes: a row significance pass, a pass that sets sign and first magnitude for newly significant
 * coefficients, and a refinement pass. After all ten bands every step is halved, and decoding ends
 * once all steps reach zero. Scratch flags in neighborFlags and columnFlags are rebuilt for each
 * block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ArithmeticDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ContextSymbol;

final class EntropyDecoder {
    /**
     * Read in order by initialize: the first seven entries fill band 0's sixteen coefficient steps
     * (four single, then three groups of four), and the last nine become bandValues[1..9].
     */
    private static final int[] bandWeights = new int[] { 1 << 16, 1 << 17, 1 << 17, 1 << 18, 1 << 18, 1 << 18, 1 << 19,
            1 << 19, 1 << 19, 1 << 20, 1 << 20, 1 << 20, 1 << 21, 1 << 20, 1 << 20, 1 << 21 };
    /**
     * Read through getOffset as a band's first buffer row and getCount as its row count;
     * decodeBlock treats each row as sixteen coefficients.
     */
    private static final BandParams[] bandParams = new BandParams[] { new BandParams(0, 1), new BandParams(1, 1),
            new BandParams(2, 1), new BandParams(3, 1), new BandParams(4, 4), new BandParams(8, 4),
            new BandParams(12, 4), new BandParams(16, 16), new BandParams(32, 16), new BandParams(48, 16) };
    /**
     * Indexed by the remaining candidate count capped at 7, plus 8 when the row already has
     * significant coefficients, so decodeSignBit reaches indices 0–15 only.
     */
    private final ContextSymbol[] magContexts = new ContextSymbol[32];
    private final ContextSymbol[][] sigContexts;
    private final int[] bandValues;
    private final int[] coefficients;
    /**
     * Per-coefficient state, sixteen bytes per row for up to sixteen rows: 1 inactive, 2
     * significant before this pass, 4 newly significant, 8 still a candidate.
     */
    private final byte[] neighborFlags;
    /**
     * Per-row OR of that row's coefficient flags, plus bit 4 once the significance pass says the
     * row gains new significant coefficients.
     */
    private final byte[] columnFlags;
    private final ContextSymbol signContext;
    private final ContextSymbol refineContext;
    /**
     * Set by initialize, which must run before decodeSymbol; until then every step is zero, so
     * prepareContexts skips every band and no block is decoded.
     */
    private CoefficientMap input;
    private int subband;
    private int bitPlane;

    public EntropyDecoder() {
        for (int i = 0; i < magContexts.length; i++) {
            magContexts[i] = new ContextSymbol((byte) 0);
        }
        sigContexts = new ContextSymbol[10][];
        for (int i = 0; i < sigContexts.length; i++) {
            sigContexts[i] = new ContextSymbol[8];
        }
        for (int i = 0; i < sigContexts.length; i++) {
            for (int j = 0; j < sigContexts[i].length; j++) {
                sigContexts[i][j] = new ContextSymbol((byte) 0);
            }
        }
        bandValues = new int[10];
        coefficients = new int[16];
        neighborFlags = new byte[256];
        columnFlags = new byte[16];
        subband = 0;
        bitPlane = 1;
        this.signContext = new ContextSymbol((byte) 0);
        this.refineContext = new ContextSymbol((byte) 0);
    }

    /**
     * Returns 1 while work remains and 0 once finished; after that, every call returns 0 at once.
     * Bands that prepareContexts rejects are skipped without touching the decoder. After band 9
     * the steps are halved, and the decoder finishes if they are all zero.
     */
    public int decodeSymbol(ArithmeticDecoder decoder) {
        if (bitPlane < 0) {
            return 0;
        }
        if (prepareContexts(bitPlane, subband) == 0) {
            for (int i = 0; i < input.getBlockCount(); i++) {
                int width = bandParams[subband].getOffset();
                int height = bandParams[subband].getCount();
                decodeBlock(decoder, bitPlane, subband, input.getBlocks()[i], width, height);
            }
        }
        if (++subband >= bandParams.length) {
            subband = 0;
            bitPlane++;
            if (shiftBitPlane() == 0) {
                bitPlane = -1;
                return 0;
            }
        }
        return 1;
    }

    public EntropyDecoder initialize(CoefficientMap map) {
        this.input = map;
        int a = 0;
        int b = 0;
        for (int i = 0; i < 4; i++) {
            coefficients[a++] = bandWeights[b++];
        }
        for (int i = 0; i < 4; i++) {
            coefficients[a++] = bandWeights[b];
        }
        b++;
        for (int i = 0; i < 4; i++) {
            coefficients[a++] = bandWeights[b];
        }
        b++;
        for (int i = 0; i < 4; i++) {
            coefficients[a++] = bandWeights[b];
        }
        b++;
        bandValues[0] = 0;
        for (int i = 1; i < 10; i++) {
            bandValues[i] = bandWeights[b++];
        }
        // With the table above, band 0's first step starts at 65536, becomes 32768, then 16384, so
        // every step is halved twice before decoding starts.
        while (coefficients[0] >= (1 << 15)) {
            shiftBitPlane();
        }
        return this;
    }

    /**
     * Adds one to output[0] for each nonzero sample among four consecutive ones, counting the
     * fourth only while the total is below 3; a null row adds nothing. Masking ptr to its low four
     * bits keeps ptr+3 inside a sixteen-sample row.
     */
    private static void countNeighbors(short[] neighbors, int ptr, int[] output) {
        if (neighbors == null) {
            return;
        }
        ptr &= 0x000f;
        if (neighbors[ptr] != 0) {
            output[0]++;
        }
        if (neighbors[ptr + 1] != 0) {
            output[0]++;
        }
        if (neighbors[ptr + 2] != 0) {
            output[0]++;
        }
        if (output[0] < 3 && neighbors[ptr + 3] != 0) {
            output[0]++;
        }
    }

    /**
     * Runs only for an active block (flag 4). For each row holding candidates, it decodes one
     * symbol and, on 1, sets column bit 4 so that decodeRowPass visits that row.
     */
    private void decodeSignificancePass(ArithmeticDecoder decoder, int flags, int band, CoefficientRows buffer,
            int offset, int width) {
        if ((flags & 4) != 0) {
            for (int n = 0; n < width; n++) {
                if ((columnFlags[n] & 8) == 0) {
                    continue;
                }
                int ctx = 0;
                if (band > 0) {
                    // Example: row 5 gives pos 20, so buffer row 1 is read starting at sample 4.
                    int pos = (offset + n) << 2;
                    short[] neighbors = buffer.getRow(pos >> 4);
                    int[] res = new int[] { ctx };
                    countNeighbors(neighbors, pos & 0x000f, res);
                    ctx = res[0];
                }
                if ((flags & 2) != 0) {
                    ctx |= 4;
                }
                if (decoder.decode(sigContexts[band][ctx]) != 0) {
                    columnFlags[n] |= 4;
                }
            }
        }
    }

    /**
     * present advances sixteen per row, flagged or not, to stay aligned with neighborFlags. A row
     * missing from the buffer is created, and every coefficient not marked inactive in it becomes
     * a candidate.
     */
    private void decodeRowPass(ArithmeticDecoder decoder, int band, CoefficientRows buffer, int offset, int width,
            int flags) {
        int present = 0;
        int bandValue = bandValues[band];
        if ((flags & 4) != 0) {
            for (int n = 0; n < width; n++) {
                if ((columnFlags[n] & 4) != 0) {
                    byte[] contextFlags = neighborFlags;
                    short[] g1 = buffer.getRow(offset + n);
                    if (g1 == null) {
                        g1 = buffer.createRow(offset + n);
                        for (int x = 0; x < 16; x++) {
                            if ((contextFlags[present + x] & 0x01) == 0) {
                                contextFlags[present + x] = 8;
                            }
                        }
                    }
                    int[] newBandValue = new int[] { bandValue };
                    decodeNewSignificant(decoder, band, buffer, present, newBandValue, n, contextFlags, g1);
                    bandValue = newBandValue[0];
                }
                present += 16;
            }
        }
    }

    /**
     * Counts the row's candidates first, then uses the count still ahead, capped at 7, as the
     * magnitude context for each candidate. decodeSignBit zeroes the count on a hit and otherwise
     * lowers it, so the count stays 0 after the first new significant coefficient.
     */
    private void decodeNewSignificant(ArithmeticDecoder decoder, int band, CoefficientRows buffer, int present,
            int[] newBandValue, int n, byte[] contextFlags, short[] g1) {
        int run = 0;
        int magVal = 7;
        for (int x = 0; x < 16; x++) {
            if ((contextFlags[present + x] & 0x08) != 0) {
                run++;
            }
        }
        int[] tmp = new int[] { run };
        for (int x = 0; x < 16; x++) {
            if ((contextFlags[present + x] & 0x08) != 0) {
                if (band == 0) {
                    newBandValue[0] = coefficients[x];
                }
                int ctx = Math.min(tmp[0], magVal);
                if ((columnFlags[n] & 2) != 0) {
                    ctx |= 8;
                }
                tmp[0] = run;

                decodeSignBit(decoder, present, newBandValue[0], ctx, contextFlags, x, g1, tmp);
                run = tmp[0];
            }
        }
    }

    /**
     * On a significant symbol, stores step plus three eighths of it, rounded down, negated when
     * the context-free bit is 1. Example: step 16384 gives v1 8192, v2 6144 and a value of ±22528.
     */
    private void decodeSignBit(ArithmeticDecoder decoder, int present, int bandValue, int ctx, byte[] contextFlags,
            int x, short[] g1, int[] tmp) {
        if (decoder.decode(magContexts[ctx]) != 0) {
            contextFlags[present + x] |= 4;
            int v1 = bandValue >> 1;
            int v2 = (v1 - (v1 >> 2));
            int g2 = bandValue + v2;
            if (decoder.decodeWithoutContext() != 0) {
                g1[x] = (short) (-g2);
            } else {
                g1[x] = (short) g2;
            }
        }
        if ((contextFlags[present + x] & 0x04) != 0) {
            tmp[0] = 0;
        } else if (tmp[0] > 0) {
            tmp[0]--;
        }
    }

    /**
     * Rebuilds the flags for rows offset..offset+width-1, then runs the three passes in order.
     * refineMagnitudes must run last, because it only touches coefficients with bit 2, not the
     * ones bit 4 marks as added during this call.
     */
    private void decodeBlock(ArithmeticDecoder decoder, int bitPlane, int band, CoefficientRows buffer, int offset,
            int width) {
        int flags = 0;
        int bandValue = bandValues[band];
        byte[] contextFlags = neighborFlags;
        int present = 0;
        for (int n = 0; n < width; n++) {
            int contextRun = 0;
            short[] nu = buffer.getRow(offset + n);
            if (nu == null) {
                contextRun = 8;
            } else {
                for (int x = 0; x < 16; x++) {
                    int siglabel = (contextFlags[present + x] & 0x01);
                    if (siglabel == 0) {
                        if (nu[x] != 0) {
                            siglabel |= 2;
                        } else {
                            siglabel |= 8;
                        }
                    }
                    contextFlags[present + x] = (byte) siglabel;
                    contextRun |= siglabel;
                }
            }
            columnFlags[n] = (byte) contextRun;
            flags |= contextRun;
            present += 16;
        }
        // The block becomes active without reading a symbol if it spans fewer than sixteen rows or
        // already has significant coefficients. Because && binds tighter than ||, refineContext is
        // decoded only otherwise, and only when candidates exist.
        if (width < 16 || (flags & 2) != 0 || (flags & 8) != 0 && decoder.decode(refineContext) != 0) {
            flags |= 4;
        }
        decodeSignificancePass(decoder, flags, band, buffer, offset, width);
        decodeRowPass(decoder, band, buffer, offset, width, flags);
        refineMagnitudes(decoder, band, buffer, offset, width, flags, bandValue);
    }

    private void refineMagnitudes(ArithmeticDecoder decoder, int band, CoefficientRows buffer, int offset, int width,
            int flags, int bandValue) {
        // Refinement pass
        if ((flags & 2) != 0) {
            byte[] contextFlags = neighborFlags;
            int present = 0;
            for (int n = 0; n < width; n++) {
                if ((columnFlags[n] & 2) != 0) {
                    short[] nu = buffer.getRow(offset + n);
                    for (int x = 0; x < 16; x++) {
                        if ((contextFlags[present + x] & 0x02) != 0) {
                            short sample = nu[x];
                            int[] tmp = new int[] { bandValue };
                            int magval = reconstructValue(decoder, band, tmp, sample, x);
                            bandValue = tmp[0];
                            if (nu[x] > 0) {
                                nu[x] = (short) magval;
                            } else {
                                nu[x] = (short) -magval;
                            }
                        }
                    }
                }
                present += 16;
            }
        }
    }

    /**
     * Magnitudes of at most three steps use signContext and move to |v| plus 3/4 step or |v| minus
     * 1/4 step; larger ones use a context-free bit and move half a step up or down. Example: step
     * 4 and |v| 6 give 9 on a 1 and 5 on a 0.
     */
    private int reconstructValue(ArithmeticDecoder decoder, int band, int[] tmp, int magval, int x) {
        if (magval < 0) {
            magval = -magval;
        }
        if (band == 0) {
            tmp[0] = coefficients[x];
        }
        if (magval <= 3 * tmp[0]) {
            int v = magval + (tmp[0] >> 2);
            if (decoder.decode(signContext) != 0) {
                magval = v + (tmp[0] >> 1);
            } else {
                magval = v - tmp[0] + (tmp[0] >> 1);
            }
        } else {
            if (decoder.decodeWithoutContext() != 0) {
                magval += (tmp[0] >> 1);
            } else {
                magval = magval - tmp[0] + (tmp[0] >> 1);
            }
        }
        return magval;
    }

    /**
     * Returns 1 to skip the band and 0 after resetting its flags. Band 0 marks each coefficient
     * inactive unless its step lies in 1..32767, and is skipped when none qualifies. Other bands
     * are skipped when their step is out of that range; otherwise count×16 flags are cleared.
     */
    private int prepareContexts(int bitPlane, int band) {
        // Prepare context flags
        if (band == 0) {
            // Lowest band
            int zeroBitPlanes = 1;
            for (int x = 0; x < 16; x++) {
                int tmp = coefficients[x];
                neighborFlags[x] = 0x01;
                if (tmp > 0 && tmp < (1 << 15)) {
                    neighborFlags[x] = 0x00;
                    zeroBitPlanes = 0;
                }
            }
            if (zeroBitPlanes != 0) {
                return 1;
            }
        } else {
            int tmp = bandValues[band];
            if (tmp > 0 && tmp < (1 << 15)) {
                tmp = bandParams[band].getCount() << 4;
                for (int x = 0; x < tmp; x++) {
                    neighborFlags[x] = 0x00;
                }
            } else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Returns 1 while any halved step is still nonzero and 0 once every step has shifted down to
     * zero.
     */
    private int shiftBitPlane() {
        int zeroBitPlanes = 0;
        for (int i = 0; i < 16; i++) {
            coefficients[i] >>= 1;
            if (coefficients[i] != 0) {
                zeroBitPlanes = 1;
            }
        }
        for (int i = 0; i < 10; i++) {
            bandValues[i] >>= 1;
            if (bandValues[i] != 0) {
                zeroBitPlanes = 1;
            }
        }
        return zeroBitPlanes;
    }
}
