/*
 * Holds per-frame block state for a decoder: a segment map and count, a probability table, a
 * rows-by-u grid of Huffman codes, and grid sizes, all set through plain accessors. The bit stream
 * reader given to the constructor is shared by every Huffman code that allocateTokenBlocks
 * creates. Set rows before calling allocateTokenBlocks, and set probabilities before calling
 * updateProbability, because both methods read those fields directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.BitStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.FrameBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman.HuffmanCode;

/**
 * Blocks context.
 */
public class BlockContext {
	public BlockContext(BitStreamReader dc) {
		decoder = dc;
	}

	private int[] segmentMap;

	private int segmentCount;

	private FrameBuffer probabilities;

	private HuffmanCode[][] tokenBlocks;

	private int columns;

	private int rows;

	private int stride;

	private int padding;

	public int[] getSegmentMap() {
		return segmentMap;
	}

	public void setSegmentMap(int[] value) {
		segmentMap = value;
	}

	public int getSegmentCount() {
		return segmentCount;
	}

	public void setSegmentCount(int value) {
		segmentCount = value;
	}

	/**
	 * Probability table.
	 */
	public final FrameBuffer getProbabilities() {
		return probabilities;
	}

	public final void setProbabilities(FrameBuffer value) {
		probabilities = value;
	}

	/**
	 * Tokenblocks.
	 */
	public HuffmanCode[][] getTokenBlocks() {
		return tokenBlocks;
	}

	public void setTokenBlocks(HuffmanCode[][] value) {
		tokenBlocks = value;
	}

	public int getColumns() {
		return columns;
	}

	public void setColumns(int value) {
		columns = value;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int value) {
		rows = value;
	}

	public int getStride() {
		return stride;
	}

	public void setStride(int value) {
		stride = value;
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int value) {
		padding = value;
	}

	private final BitStreamReader decoder;

	/**
	 * Passes t and mb to the probability table with a fixed third argument of 0. It throws
	 * NullPointerException if setProbabilities has not been called.
	 */
	public void updateProbability(int t, int mb) {
		probabilities.update(t, mb, 0);
	}

	/**
	 * Replaces tokenBlocks with a new grid of rows arrays holding u codes each, all reading from
	 * the same decoder. For example, rows 3 and u 4 give 12 new codes. Rows 0 gives an empty outer
	 * array.
	 */
	public void allocateTokenBlocks(int u) {
		tokenBlocks = new HuffmanCode[rows][];
		for (int i = 0; i < rows; i++) {
			tokenBlocks[i] = new HuffmanCode[u];
			for (int m = 0; m < u; m++) {
				tokenBlocks[i][m] = new HuffmanCode(decoder);
			}
		}
	}
}
