/*
 * Holds five 16-entry tables for one quantizer and derives four of them from the steps in
 * computeCost. Entries 0 and 1 of quantSteps must be set before computeCost runs; their derived
 * values are then copied across entries 2-15.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.CodecTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;

public class QuantizerTable {
    private final short[] quantSteps;
    private final short[] invSteps;
    private final int[] biases;
    private final int[] rangeSteps;
    private final short[] weights;

    QuantizerTable() {
        this.quantSteps = new short[16];
        this.invSteps = new short[16];
        this.biases = new int[16];
        this.rangeSteps = new int[16];
        this.weights = new short[16];
    }

    short[] getQuantSteps() {
        return this.quantSteps;
    }

    short[] getInvSteps() {
        return this.invSteps;
    }

    int[] getBiases() {
        return this.biases;
    }

    int[] getRangeSteps() {
        return this.rangeSteps;
    }

    short[] getWeights() {
        return this.weights;
    }

    /**
     * For the first two entries, invSteps is 0x20000 divided by the step (a zero step throws), and
     * biases come from quantBases through shiftLeft9. rangeSteps is (0x1FFFF - bias) / invSteps.
     * Weights use bandWeights only at quality 0. Returns the rounded mean of the 16 steps; for
     * example, a sum of 200 gives (200 + 8) >> 4 = 13.
     */
    int computeCost(int quality) {
        short[] qTable = this.getQuantSteps();
        for (int i = 0; i < 2; ++i) {
            int index = NumberConverter2.toInt(Boolean.valueOf(i > 0));
            int bias = CodecTables.quantBases[quality][index] & 0xFF;
            this.invSteps[i] = (short)(0x20000 / qTable[i]);
            this.biases[i] = ByteConverter2.shiftLeft9(bias);
            this.rangeSteps[i] = (0x1FFFF - this.biases[i]) / this.invSteps[i];
        }
        for (int i = 2; i < 16; ++i) {
            qTable[i] = qTable[1];
            this.invSteps[i] = this.invSteps[1];
            this.biases[i] = this.biases[1];
            this.rangeSteps[i] = this.rangeSteps[1];
        }
        short[] wTable = this.weights;
        int totalCost = 0;
        for (int i = 0; i < 16; ++i) {
            if (quality == 0) {
                wTable[i] = (short)(((CodecTables.bandWeights[i] & 0xFF) * qTable[i] >> 11) & 0xFFFF);
            } else {
                wTable[i] = 0;
            }
            totalCost += qTable[i];
        }
        return totalCost + 8 >> 4;
    }
}
