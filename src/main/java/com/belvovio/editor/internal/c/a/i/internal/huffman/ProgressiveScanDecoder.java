package com.belvovio.editor.internal.c.a.i.internal.huffman;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecodingContext2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.e.system.Enum;

import java.util.Arrays;

/**
 * Decodes progressive JPEG scans: DC first, AC first, DC refine or AC refine, chosen per scan by
 * loadTables. It returns -1 on missing bits or bad data, 0 for a block skipped by an EOB run, 1
 * for an AC block, and the component count for a DC call.
 */
public class ProgressiveScanDecoder extends HuffmanDecoderBase {
    private static final int MAX_COEFFICIENT_INDEX = 63;
    private final HuffmanTable[] dcTables = new HuffmanTable[4];
    private int eobRun;
    private HuffmanTable acTable;
    private int mode;
    private int blocksUntilRestart;

    private BitBuffer bitState = new BitBuffer();

    public ProgressiveScanDecoder(DecodingContext2 context) {
        super(context);

        // Ten rows of 64 entries each. The value -1 marks a coefficient no scan has touched yet;
        // loadTables writes each scan's successive-low value into them.
        int[][] coefficientsBuffer = new int[10][];
        for (int i = 0; i < coefficientsBuffer.length; i++) {
            int[] coefficients = new int[64];
            Arrays.fill(coefficients, -1);
            coefficientsBuffer[i] = coefficients;
        }
        context.setMappingTable(coefficientsBuffer);
    }

    private static final class DecoderMode extends Enum {
        static {
            Enum.register(new DecoderModeRegistry());
        }
        public static final int DC_FIRST = 0;

        public static final int AC_FIRST = 1;

        public static final int DC_REFINE = 2;

        public static final int AC_REFINE = 3;

        private static final class DecoderModeRegistry extends SimpleEnum {
            DecoderModeRegistry() {
                super(DecoderMode.class, Integer.class);
                addConstant("DCFirstDecoder", DecoderMode.DC_FIRST);
                addConstant("ACFirstDecoder", DecoderMode.AC_FIRST);
                addConstant("DCRefineDecoder", DecoderMode.DC_REFINE);
                addConstant("ACRefineDecoder", DecoderMode.AC_REFINE);
            }
        }
    }

    public int decodeAcFirst(short[][] buffers) {
        // The restart check runs before the EOB-run check, so a restart marker also clears a
        // pending run.
        if (scanContext.getCount() != 0) {
            if (blocksUntilRestart == 0) {
                handleRestartMarker();
            }
        }

        // A block inside an EOB run: nothing is read and its band stays as it is, but it still
        // counts toward the restart interval.
        if (eobRun > 0) {
            eobRun--;
            blocksUntilRestart--;
            return 0;
        }

        ScanHeader current = getScanContext().getCurrent();
        byte specStart = current.spectralStart;
        byte specEnd = current.spectralEnd;

        short[] outBlock = buffers[0];
        int successLow = current.getSuccessiveLow();

        int[] symbol = {0};
        for (int k = specStart & 0xff; k <= (specEnd & 0xff); k++) {
            symbol[0] = 0;
            boolean symbolFlagObj = !readHuffmanValue(acTable, symbol, bitState);
            int s = symbol[0];
            if (symbolFlagObj) {
                return -1;
            }

            // The high nibble is the zero run and the low nibble is the size.
            int r = s >> 4;
            s &= 15;

            if (s != 0) {
                k += r;

                if (k > MAX_COEFFICIENT_INDEX) {
                    return -1;
                }

                if (!ensureBits(s, bitState)) {
                    return -1;
                }

                int bits = receiveBits(s, bitState);

                s = extendSign(bits, s);

                // The value is scaled by 2^Al; with Al=1, a decoded -3 is stored as -6. It is
                // stored at its natural-order position.
                outBlock[com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder.order[k]] = (short) (s << successLow);
            } else {
                if (r == 15) {
                    // ZRL: 16 zeros are skipped, 15 here plus the loop increment.
                    k += 15;
                } else {
                    // EOB run: 2^r plus r extra bits; for example r=2 with extra bits 3 gives 7
                    // blocks. The decrement accounts for the current block.
                    eobRun = 1 << r;

                    if (r != 0) {
                        if (!ensureBits(r, bitState)) {
                            return -1;
                        }

                        int extraRun = receiveBits(r, bitState);
                        eobRun += extraRun;
                    }

                    eobRun--;
                    break;
                }
            }
        }

        blocksUntilRestart--;
        return 1;

    }

    @Override
    public int decodeBlocks(short[][] buffers) {
        // mode is set by loadTables and defaults to 0, which is DC_FIRST.
        switch (this.mode) {
        case DecoderMode.DC_FIRST:
            return this.decodeDcFirst(buffers);
        case DecoderMode.AC_FIRST:
            return this.decodeAcFirst(buffers);
        case DecoderMode.DC_REFINE:
            return this.decodeDcRefine(buffers);
        case DecoderMode.AC_REFINE:
            return this.decodeAcRefine(buffers);
        }

        throw new ArgumentOutOfRangeException();

    }

    @Override
    public void loadTables() {
        // The restart counter is set only when the restart interval is nonzero.
        if (scanContext.getCount() > 0) {
            blocksUntilRestart = scanContext.getCount();
        }

        ScanHeader current = getScanContext().getCurrent();
        boolean isDcScan = (current.spectralStart & 0xff) == 0;

        int[][] coefficients = scanContext.getMappingTable();

        // Records each coefficient's current Al. The DC predictors are reset at the start of every
        // scan.
        for (int i = 0; i < current.componentIds.length; i++) {
            for (int k = current.spectralStart & 0xff; k <= (current.spectralEnd & 0xff); k++) {
                coefficients[i][k] = current.getSuccessiveLow();
            }

            dcPredictors[i] = 0;
        }

        // Ah == 0 means a first pass; Ss == 0 means a DC scan.
        if (current.getSuccessiveHigh() == 0) {
            mode = isDcScan ? DecoderMode.DC_FIRST : DecoderMode.AC_FIRST;
        } else {
            mode = isDcScan ? DecoderMode.DC_REFINE : DecoderMode.AC_REFINE;
        }

        int componentCount = current.getRestartCount();
        int[] cmpCounters = current.getComponentCounters();
        JpegComponentInfo2[] scanComponents = scanContext.getHeader().getComponents();
        IntKeyMap segments = scanContext.getSegments();

        for (int c = 0; c < componentCount; c++) {
            JpegComponentInfo2 component = scanComponents[cmpCounters[c]];

            if (isDcScan) {
                // DC refinement reads raw bits, so no table is loaded for it.
                if (current.getSuccessiveHigh() == 0) {
                    dcTables[component.getVerticalSampling() & 0xff] = (HuffmanTable) segments.get(component.getVerticalSampling() & 0xff);
                }
            } else {
                // The key is 0x10 | selector, since & binds tighter than |. Each component
                // overwrites acTable, which suits progressive AC scans because they carry a single
                // component.
                acTable = (HuffmanTable) segments.get(0x10 | component.getHorizontalSampling() & 0xff);
            }
        }

        eobRun = 0;
        bitState = new BitBuffer();
    }

    public int decodeAcRefine(short[][] buffers) {
        // For example, Al=2 gives +4 and -4.
        int blockCoefficientPositive = 1 << (getScanContext().getCurrent().getSuccessiveLow());
        int blockCoefficientNegative = (-1 << (getScanContext().getCurrent().getSuccessiveLow()));

        if (scanContext.getCount() != 0) {
            if (blocksUntilRestart == 0) {
                handleRestartMarker();
            }
        }

        ScanHeader current = getScanContext().getCurrent();

        int specStart = (current.spectralStart & 0xff);
        int specEnd = (current.spectralEnd & 0xff);

        int k = specStart;

        // Inside an EOB run, skip straight to refining the nonzero coefficients that are left.
        if (eobRun == 0) {

            int[] symbol = {0};
            int s = 0;
            int r = 0;

            for (k = specStart; k <= specEnd; k++) {
                symbol[0] = 0;
                boolean symbolFlagObj = !readHuffmanValue(acTable, symbol, bitState);
                int rt = symbol[0];
                if (symbolFlagObj) {
                    return -1;
                }

                r = rt >> 4;
                s = rt & 15;

                // A new coefficient of magnitude 1<<Al, with its sign taken from one bit.
                if (s != 0) {
                    if (!ensureBits(1, bitState)) {
                        return -1;
                    }

                    s = (receiveBits(1, bitState) != 0) ? blockCoefficientPositive : blockCoefficientNegative;
                } else {
                    // Start of an EOB run. k stays at this position, so the run branch below
                    // refines the rest of this block.
                    if (r != 15) {
                        eobRun = 1 << r;

                        if (r != 0) {
                            if (!ensureBits(r, bitState)) {
                                return -1;
                            }

                            int extraRun = receiveBits(r, bitState);
                            eobRun += extraRun;
                        }
                        break;
                    }
                }

                // Walk forward. Each nonzero coefficient takes one correction bit, and each zero
                // counts r down. The walk stops at the (r+1)th zero, where a new coefficient goes.
                // For ZRL that is the 16th zero, and the for loop then steps past it.
                do {
                    if (k > MAX_COEFFICIENT_INDEX) {
                        return -1;
                    }

                    int unzigzagged = com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder.order[k];
                    short c = buffers[0][unzigzagged];
                    if (c != 0) {
                        if (!ensureBits(1, bitState)) {
                            return -1;
                        }

                        if (receiveBits(1, bitState) != 0) {
                            // The correction is added only if that bit is not already set, and it
                            // moves the magnitude away from zero in the coefficient's own sign.
                            if ((c & blockCoefficientPositive) == 0) {
                                if (c >= 0) {
                                    buffers[0][unzigzagged] += (short) blockCoefficientPositive;
                                } else {
                                    buffers[0][unzigzagged] += (short) blockCoefficientNegative;
                                }
                            }
                        }
                    } else {
                        r--;
                        if (r < 0) {
                            break;
                        }
                    }

                    k++;

                } while (k <= specEnd);

                if (s != 0) {
                    if (k > MAX_COEFFICIENT_INDEX) {
                        return -1;
                    }

                    int unzigzagged = com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder.order[k];
                    buffers[0][unzigzagged] = (short) s;
                }
            }

        }

        // Handles both a block inside a run and the tail of the block that started it; either way
        // the block uses up one from the run.
        if (eobRun > 0) {
            for (int k2 = k; k2 <= specEnd; k2++) {
                if (k2 > MAX_COEFFICIENT_INDEX) {
                    return -1;
                }

                int unzigzagged = com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder.order[k2];
                short c = buffers[0][unzigzagged];

                if (c != 0) {
                    if (!ensureBits(1, bitState)) {
                        return -1;
                    }

                    if (receiveBits(1, bitState) != 0) {
                        if ((c & blockCoefficientPositive) == 0) {
                            if (c >= 0) {
                                buffers[0][unzigzagged] += (short) blockCoefficientPositive;
                            } else {
                                buffers[0][unzigzagged] += (short) blockCoefficientNegative;
                            }
                        }
                    }
                }
            }

            eobRun--;
        }

        blocksUntilRestart--;
        return 1;
    }

    public int decodeDcRefine(short[][] buffers) {
        if (scanContext.getCount() != 0) {
            if (blocksUntilRestart == 0) {
                handleRestartMarker();
            }
        }

        int componentCount = getScanContext().getCurrent().getRestartCount();
        int bitPos = getScanContext().getCurrent().getSuccessiveLow();

        // One raw bit per component sets bit Al of its DC value.
        for (int c = 0; c < componentCount; c++) {
            if (!ensureBits(1, bitState)) {
                return -1;
            }

            if (receiveBits(1, bitState) != 0) {
                buffers[c][0] |= (short) (1 << bitPos);
            }
        }

        blocksUntilRestart--;
        return componentCount;
    }

    private int decodeDcFirst(short[][] buffers) {
        if (scanContext.getCount() != 0) {
            if (blocksUntilRestart == 0) {
                handleRestartMarker();
            }
        }

        int componentCount = getScanContext().getCurrent().getRestartCount();

        int[] symbol = {0};
        int magnitude = 0;

        for (int c = 0; c < componentCount; c++) {
            int cmpNo = getScanContext().getCurrent().getComponentCounters()[c];

            symbol[0] = 0;
            boolean symbolFlagObj = !readHuffmanValue(dcTables[scanContext.getHeader().getComponents()[cmpNo].getVerticalSampling() & 0xff], symbol, bitState);
            int s = symbol[0];
            if (symbolFlagObj) {
                return -1;
            }

            magnitude = s;
            if (s != 0) {
                if (!ensureBits(s, bitState)) {
                    return -1;
                }

                int bits = receiveBits(s, bitState);

                magnitude = extendSign(bits, s);
            }

            // DC differences accumulate per component number. The predictors reset at each scan
            // and at each restart marker.
            magnitude += dcPredictors[cmpNo];
            dcPredictors[cmpNo] = magnitude;

            // The value is scaled by 2^Al.
            buffers[c][0] = (short) (magnitude << (getScanContext().getCurrent().getSuccessiveLow()));
        }

        blocksUntilRestart--;
        return componentCount;
    }

    /**
     * Reloads the restart counter. Only RST0..RST7 are accepted and any other marker throws. The
     * DC predictors and the EOB run are cleared.
     */
    private void handleRestartMarker() {
        blocksUntilRestart = scanContext.getCount();
        int marker = bitReader.readMarker() & 0xff;
        // RST0..RST7 markers
        if (marker >= 0xD0 && marker <= 0xD7) {
            Arrays.fill(dcPredictors, 0);
            eobRun = 0;
        } else {
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Invalid jpeg marker");
        }
    }
}
