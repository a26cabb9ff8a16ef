/*
 * Mutable holder for decoder state: a flag set plus arrays, IntLine and IntHyperGrid values, each
 * reached through a plain getter and setter pair. No setter validates or copies its argument and
 * no getter copies its result, so whoever sets an array shares it with every later reader of this
 * state. Apart from flags, every field stays null until its setter is called.
 */
package com.belvovio.editor.internal.c.a.i.internal.decoder;

import com.belvovio.editor.internal.codec.internal.bitmath.IntHyperGrid;
import com.belvovio.editor.internal.codec.internal.bitmath.IntLine;

import java.util.BitSet;

public class CodecState {

    /**
     * Starts as an empty BitSet sized for 8 bits; BitSet grows when higher indices are set, and
     * setFlags can replace it with any value, null included.
     */
    private BitSet flags = new BitSet(8);
    /**
     * Nothing here fixes a length for this array or for any other array field.
     */
    private long[] longValues;
    /**
     * The five IntLine fields are independent references, so setting one leaves the others
     * untouched.
     */
    private IntLine symbolCdf;
    private IntLine partitionCdf;
    private IntLine skipCdf;
    private IntLine txCdf;
    private IntLine coeffCdf;
    private int[] quantizer;
    private int[] offsets;
    private byte[] segmentIds;
    private byte[] deltaMasks;
    private byte[] refIds;
    private long[] orderHints;
    private byte[][] sharedData;
    private IntHyperGrid filterParams;
    private int[][][] coefficients;
    private int[][][][] coefficientBlocks;
    private long[][][] sadValues;
    private int[][][] predictionMask;
    private byte[] checksum;

    /**
     * Returns the live BitSet, so set or clear calls on the result change this state directly.
     */
    public final BitSet getFlags() {
        return flags;
    }

    public final void setFlags(BitSet value) {
        flags = value;
    }

    public final long[] getLongValues() {
        return longValues;
    }

    public final void setLongValues(long[] value) {
        longValues = value;
    }

    public final IntLine getSymbolCdf() {
        return symbolCdf;
    }

    public final void setSymbolCdf(IntLine value) {
        symbolCdf = value;
    }

    public final IntLine getPartitionCdf() {
        return partitionCdf;
    }

    public final void setPartitionCdf(IntLine value) {
        partitionCdf = value;
    }

    public final IntLine getSkipCdf() {
        return skipCdf;
    }

    public final void setSkipCdf(IntLine value) {
        skipCdf = value;
    }

    public final IntLine getTxCdf() {
        return txCdf;
    }

    public final void setTxCdf(IntLine value) {
        txCdf = value;
    }

    public final IntLine getCoeffCdf() {
        return coeffCdf;
    }

    public final void setCoeffCdf(IntLine value) {
        coeffCdf = value;
    }

    public final int[] getQuantizer() {
        return quantizer;
    }

    public final void setQuantizer(int[] value) {
        quantizer = value;
    }

    public final int[] getOffsets() {
        return offsets;
    }

    public final void setOffsets(int[] value) {
        offsets = value;
    }

    public final byte[] getSegmentIds() {
        return segmentIds;
    }

    public final void setSegmentIds(byte[] value) {
        segmentIds = value;
    }

    public final byte[] getDeltaMasks() {
        return deltaMasks;
    }

    public final void setDeltaMasks(byte[] value) {
        deltaMasks = value;
    }

    public final byte[] getRefIds() {
        return refIds;
    }

    public final void setRefIds(byte[] value) {
        refIds = value;
    }

    public final long[] getOrderHints() {
        return orderHints;
    }

    public final void setOrderHints(long[] value) {
        orderHints = value;
    }

    public final byte[][] getSharedData() {
        return sharedData;
    }

    public final void setSharedData(byte[][] value) {
        sharedData = value;
    }

    public final IntHyperGrid getFilterParams() {
        return filterParams;
    }

    public final void setFilterParams(IntHyperGrid value) {
        filterParams = value;
    }

    /**
     * The getters for nested arrays return the outer array itself, so writes at any depth go
     * straight into the shared data.
     */
    public final int[][][] getCoefficients() {
        return coefficients;
    }

    public final void setCoefficients(int[][][] value) {
        coefficients = value;
    }

    public final int[][][][] getCoefficientBlocks() {
        return coefficientBlocks;
    }

    public final void setCoefficientBlocks(int[][][][] value) {
        coefficientBlocks = value;
    }

    public final long[][][] getSadValues() {
        return sadValues;
    }

    public final void setSadValues(long[][][] value) {
        sadValues = value;
    }

    /**
     * The setter comes before the getter here, but the pair behaves like every other pair.
     */
    public final void setPredictionMask(int[][][] value) {
        predictionMask = value;
    }

    public final int[][][] getPredictionMask() {
        return predictionMask;
    }

    /**
     * Stored and returned as given; nothing here computes or checks its contents.
     */
    public final byte[] getChecksum() {
        return checksum;
    }

    public final void setChecksum(byte[] value) {
        checksum = value;
    }
}
