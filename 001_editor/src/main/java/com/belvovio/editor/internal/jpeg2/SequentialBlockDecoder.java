/*
 * Decodes sequential (baseline) JPEG Huffman data one MCU per call. For each component in the scan
 * it reads a DC difference, adds it to a running predictor, then reads run/size AC symbols into a
 * 64-entry block. prepare matches each scan component to its DC and AC tables and resets the
 * restart countdown and bit state. encode works on a copy of the bit state and stores it back on
 * return. handleRestart runs whenever the countdown reaches zero.
 */
package com.belvovio.editor.internal.jpeg2;

import com.belvovio.editor.internal.c.a.s.internal.codec.ComponentSpecItem;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.TokenizerBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ProgressCallback;
import com.belvovio.editor.internal.jpeg.encoding.HuffmanBase;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class SequentialBlockDecoder extends HuffmanBase {
    /**
     * Indexed by the component's position in the scan, not by table id. prepare fills both arrays.
     */
    private final HuffmanTable[] dcTables;
    private final HuffmanTable[] acTables;
    private BitState state;
    private int restartCounter;
    /**
     * Set by handleRestart when the marker at a restart boundary is not RST0..RST7. While it is
     * true, encode reads no data but still advances the countdown and returns the component count.
     */
    private boolean markerError = false;

    public SequentialBlockDecoder(TokenizerBase base) {
        super(base);

        this.context = base;
        this.dcTables = new HuffmanTable[10];
        this.acTables = new HuffmanTable[10];

        this.restartCounter = this.context.getRestartInterval();
        this.state = new BitState();
    }

    @Override
    public int encode(short[][] block) {
        if (context.getRestartInterval() != 0 && restartCounter == 0) {
            handleRestart();
        }

        int[] component = context.getScan().getComponentIndices();
        int count = context.getScan().getComponentCount();
        int[] zz = ProgressCallback.zigzag();

        var localState = state;
        // Decoding advances a copy, and the field is updated only at return points.
        localState = localState.copy();

        if (!markerError) {
            for (int i = 0; i < count; i++) {
                short[] tmp = block[i];

                int t = 0;
                int[] value = {t};
                BitState[] refState = {localState};
                boolean decodeResult = decodeValue(dcTables[i], value, refState);
                localState = refState[0];

                if (!decodeResult) {
                    state = localState;
                    return -1;
                }

                t = value[0];

                if (t != 0) {
                    refState[0] = localState;
                    boolean ensureResult = ensureBits(t, refState);
                    localState = refState[0];

                    if (!ensureResult) {
                        state = localState;
                        return -1;
                    }

                    int bits = readBits(t, refState);
                    localState = refState[0];
                    t = extendSign(bits, t);
                }

                int componentIndex = component[i];
                // scratch holds the DC predictor per frame component index. For example, a
                // previous value of 40 plus a difference of -3 stores 37.
                t += scratch[componentIndex];
                scratch[componentIndex] = t;

                tmp[0] = (short) t;

                // k walks spectral positions 1..63. A symbol such as 0x13 skips one zero and reads
                // a 3-bit value at the next position. zz maps each position to the block index.
                for (int k = 1; k < 64; k++) {
                    value[0] = t;
                    refState[0] = localState;
                    decodeResult = decodeValue(acTables[i], value, refState);
                    int rs = value[0];
                    localState = refState[0];

                    if (!decodeResult) {
                        state = localState;
                        return -1;
                    }

                    int s = rs & 0xF;
                    int r = rs >> 4;

                    if (s != 0) {
                        k += r;

                        if (k > 63) {
                            break;
                        }

                        refState[0] = localState;
                        boolean ensureResult = ensureBits(s, refState);
                        localState = refState[0];

                        if (!ensureResult) {
                            state = localState;
                            return -1;
                        }

                        int bits = readBits(s, refState);
                        localState = refState[0];
                        tmp[zz[k]] = (short) extendSign(bits, s);
                    } else {
                        // Size 0 with run 0 ends the block. Run 15 skips 16 zeros: 15 here plus
                        // the loop's k++.
                        if (r != 0xf) {
                            break;
                        }

                        k += 0xf;
                    }
                }
            }
        }

        state = localState;
        restartCounter--;

        return count;
    }

    @Override
    public void prepare() {
        for (int i = 0; i < context.getScan().getComponentCount(); i++) {
            int ci = getContext().getScan().getComponentIndices()[i];
            ComponentSpecItem c = context.getFrame().getComponents()[ci];

            Iterator iterator = context.getHuffmanTables().getValues().iterator();

            try {
                while (iterator.hasNext()) {
                    HuffmanTable hf = (HuffmanTable) iterator.next();

                    if ((hf.getClassType() & 0xff) == 1) {
                        if (hf.getId() == c.getAcTableId()) {
                            acTables[i] = hf;
                        }
                    } else {
                        if (hf.getId() == c.getDcTableId()) {
                            dcTables[i] = hf;
                        }
                    }
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        restartCounter = context.getRestartInterval();
        state = new BitState();
    }

    /**
     * Drops buffered bits and reloads the countdown at a restart boundary. markerError is cleared
     * only for an RST marker while the source's marker state is 0. Predictors are reset whatever
     * marker is found.
     */
    private void handleRestart() {
        state.count = 0;
        restartCounter = context.getRestartInterval();

        byte marker = source.peekMarker();

        // RST0..RST7 markers
        if ((marker & 0xff) >= 208 && (marker & 0xff) <= 215) {
            if (source.getMarkerState() == 0) {
                markerError = false;
            }
        } else {
            markerError = true;
        }

        for (int i = 0; i < scratch.length; i++) {
            scratch[i] = 0;
        }
    }
}
