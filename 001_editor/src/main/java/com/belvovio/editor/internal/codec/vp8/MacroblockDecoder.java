/*
 * Rebuilds the pixels of one 16x16 macroblock at a time in a three-plane frame.
 * reconstructMacroblock copies motion-compensated blocks from the reference tile picked by the
 * block's segment. decodeBlocks runs intra prediction, adds residuals and saves the row above into
 * filterRows. Each public call first stores the frame and both strides in fields that every
 * private helper reads, so the helpers only work after one of those calls. Sub-pixel reads that
 * would cross the frame border go through an edge-extended copy in the pool's coefficient buffer.
 */
package com.belvovio.editor.internal.codec.vp8;

import com.belvovio.editor.internal.c.a.i.internal.utils.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.webp2.BitConverter2;
import com.belvovio.editor.internal.codec.lib.imaging.internal.frame.ColorTables;
import com.belvovio.editor.internal.codec.lib.imaging.internal.frame.Frame;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

import java.util.Arrays;

public class MacroblockDecoder {
	private boolean filterEnabled;
	private final FrameOptions options;
	/**
	 * saveEdges uses entries mbX, mbX+1 and, except in the last column, mbX+2. In each entry, luma
	 * goes at byte offsets 0 and 8, U at 16 and V at 24.
	 */
	private final byte[][] filterRows;
	private final ResidualContext residualContext = new ResidualContext();
	private final int mbRows;
	private final int mbCols;
	private final int mode;
	/**
	 * These are reference frames, indexed by a macroblock's segment byte read as unsigned.
	 */
	private final Frame[] tiles;
	/**
	 * Set 0 serves 16-wide luma, set 1 serves 8-wide luma and 8-wide chroma, and set 2 serves
	 * 4-wide blocks.
	 */
	private final PredictorTables.PredictorBlock[][][] predictors;
	private final PredictorTables tables;
	private final DecoderState pool;
	/**
	 * Set at the start of each public call from getDimensions entries 0 and 2, and read by all the
	 * helpers.
	 */
	private Frame currentFrame;
	private int stride;
	private int uvStride;

	public MacroblockDecoder(int mbCols, int mbRows, boolean filterEnabled, Frame[] tiles, FrameOptions options,
		int mode, byte[][] filterRows, PredictorTables tables, DecoderState pool) {
		this.mbCols = mbCols;
		this.mbRows = mbRows;
		this.filterEnabled = filterEnabled;
		this.tiles = tiles;
		this.options = options;
		this.mode = mode;
		this.filterRows = filterRows;
		this.tables = tables;
		this.pool = pool;

		// Mode 0 selects the normal predictor set; any other value selects the alternate set.
		this.predictors = this.mode == 0 ? this.tables.getNormalPredictors() : this.tables.getAlternatePredictors();
	}

	public final boolean getFilterEnabled() {
		return filterEnabled;
	}

	public final void setFilterEnabled(boolean value) {
		filterEnabled = value;
	}

	/**
	 * Dispatches on the block's partition mode. Each predictSplitBlock call covers one luma
	 * rectangle at (dx, dy) inside the macroblock plus the half-size chroma rectangle under it. A
	 * mode outside 0 to 4 writes nothing.
	 */
	public final void reconstructMacroblock(Frame frame, int[] offsets, IArrayLike<MacroblockInfo> blocks, int index, int mbX, int mbY) {
		currentFrame = frame;
		stride = frame.getDimensions()[0];
		uvStride = frame.getDimensions()[2];

		// These are the pixel position and the frame size: mbX 3 gives x 48, and 10 columns give w
		// 160.
		int x = mbX << 4;
		int y = mbY << 4;
		int w = 16 * mbCols;
		int h = 16 * mbRows;
		Frame tile = tiles[(int) (blocks.getItem(index).getSegment() & 0xff)];
		MotionVector[] mvs = blocks.getItem(index).getMotionVectors();

		switch (blocks.getItem(index).getMode()) {
			case 0: {
				// Mode 0 predicts top and bottom 16x8 halves with vectors 0 and 1.
				predictSplitBlock(offsets, tile, x, y, 0, 0, 16, 8, w, h, mvs[0]);
				predictSplitBlock(offsets, tile, x, y, 0, 8, 16, 8, w, h, mvs[1]);
				break;
			}

			case 1: {
				// Mode 1 predicts left and right 8x16 halves.
				predictSplitBlock(offsets, tile, x, y, 0, 0, 8, 16, w, h, mvs[0]);
				predictSplitBlock(offsets, tile, x, y, 8, 0, 8, 16, w, h, mvs[1]);
				break;
			}

			case 2: {
				// Mode 2 predicts four 8x8 quarters in raster order with vectors 0 to 3.
				predictSplitBlock(offsets, tile, x, y, 0, 0, 8, 8, w, h, mvs[0]);
				predictSplitBlock(offsets, tile, x, y, 8, 0, 8, 8, w, h, mvs[1]);
				predictSplitBlock(offsets, tile, x, y, 0, 8, 8, 8, w, h, mvs[2]);
				predictSplitBlock(offsets, tile, x, y, 8, 8, 8, 8, w, h, mvs[3]);
				break;
			}

			case 3: {
				final int quadWidth = 4;
				final int quadHeight = 4;
				MotionVector lumaMotionVector = MotionVector.zero();
				for (int subY = 0; subY < quadHeight; ++subY) {
					for (int subX = 0; subX < quadWidth; ++subX) {
						// Each of the sixteen 4x4 luma blocks uses vector 4 * subY + subX. The
						// destination moves 4 pixels across and 4 rows down per step.
						predictLumaBlock(offsets[0] + (quadHeight * subY * stride) + (subX * quadWidth), tile, mvs[(quadWidth * subY) + subX], x + (quadWidth * subX), y + (quadHeight * subY), quadWidth, quadHeight, w, h, stride, predictors[2]);
					}
				}

				int chromaX = x >> 1;
				int chromaY = y >> 1;
				int chromaW = w >> 1;
				int chromaH = h >> 1;
				int chromaStride = uvStride;
				for (int subY = 0; subY < 2; ++subY) {
					for (int subX = 0; subX < 2; ++subX) {
						// average the four luma vectors covering this chroma block
						lumaMotionVector.row = blocks.getItem(index).getMotionVectors()[(2 * subY * 4) + (2 * subX)].row + blocks.getItem(index).getMotionVectors()[(2 * subY * 4) + (2 * subX) + 1].row + blocks.getItem(index).getMotionVectors()[((2 * subY + 1) * 4) + (2 * subX)].row + blocks.getItem(index).getMotionVectors()[((2 * subY + 1) * 4) + (2 * subX) + 1].row;
						lumaMotionVector.col = blocks.getItem(index).getMotionVectors()[(2 * subY * 4) + (2 * subX)].col + blocks.getItem(index).getMotionVectors()[(2 * subY * 4) + (2 * subX) + 1].col + blocks.getItem(index).getMotionVectors()[((2 * subY + 1) * 4) + (2 * subX)].col + blocks.getItem(index).getMotionVectors()[((2 * subY + 1) * 4) + (2 * subX) + 1].col;
						// Quarters the sum with rounding that is symmetric about zero, because
						// adding the sign bit (-1 for negatives) offsets the floor shift. For
						// example, 18 gives (18 + 2) >> 2 = 5 and -18 gives (-18 + 2 - 1) >> 2 =
						// -5.
						lumaMotionVector.row = ((lumaMotionVector.row + 2) + (lumaMotionVector.row >> 31)) >> 2;
						lumaMotionVector.col = ((lumaMotionVector.col + 2) + (lumaMotionVector.col >> 31)) >> 2;
						// Clears the low three bits, so 13 becomes 8 and -3 becomes -8.
						if (mode == 3) {
							lumaMotionVector.row &= ~7;
							lumaMotionVector.col &= ~7;
						}

						// U and V share the averaged vector and position, and each 4x4 chroma
						// block sits 4 pixels or 4 chroma rows from its neighbour.
						int uOffset = offsets[1] + (quadHeight * subY * chromaStride) + (subX * quadWidth);
						int vOffset = offsets[2] + (quadHeight * subY * chromaStride) + (subX * quadWidth);
						predictBlock(uOffset, vOffset, tile, lumaMotionVector, chromaX + (quadWidth * subX), chromaY + (quadHeight * subY), quadWidth, quadHeight, chromaW, chromaH, chromaStride, predictors[2]);
					}
				}
				break;
			}

			case 4: {
				// Mode 4 predicts one 16x16 block with the block's single motion vector instead of
				// the array.
				predictSplitBlock(offsets, tile, x, y, 0, 0, 16, 16, w, h, blocks.getItem(index).getMotionVector());
				break;
			}

		}
	}

	/**
	 * Intra-reconstructs one macroblock in place. Luma is predicted as one whole block, or as
	 * sixteen 4x4 subblocks in raster order with each residual added before the next subblock.
	 * Both chroma planes follow with one shared mode. Raster order matters because a subblock's
	 * prediction reads pixels already written by its left and upper neighbours.
	 */
	public final void decodeBlocks(Frame frame, int[] offsets, IArrayLike<MacroblockInfo> blocks, int index, int mbX, int mbY) {
		currentFrame = frame;
		stride = frame.getDimensions()[0];
		uvStride = frame.getDimensions()[2];

		// Outside the first row, with filtering on, the row above is saved before prediction with
		// interpolate true and again at the end with false.
		if (mbY != 0 && filterEnabled) {
			saveEdges(filterRows, mbX + 1, offsets[0], offsets[1], offsets[2], mbX, mbY, true);
		}

		// Y modes below 4 use a whole-block predictor, remapped at frame edges by mapIntraMode;
		// higher values switch to per-subblock modes.
		if (blocks.getItem(index).getYMode() < 4) {
			int mappedMode = mapIntraMode(blocks.getItem(index).getYMode(), mbX, mbY);
			residualContext.getWholeBlockPredictors()[mappedMode].predict(currentFrame.getPlanes()[0], offsets[0], stride);
		} else {
			int destinationOffset = offsets[0];
			final int subblockWidth = 4;
			byte[] block = blocks.getItem(index).getSubblockModes();
			int blockOffset = 0;
			// Four bytes of 127 stand in as the row above for subblocks on the top frame edge.
			ByteArrayBuffer edgeSource = new ByteArrayBuffer(new byte[] { (byte)127, (byte)127, (byte)127, (byte)127 });
			// Points 16 bytes right of the macroblock's start in the row above. Below the first
			// row, in the last column, it moves back one byte.
			int topRightOffset = destinationOffset - stride + (subblockWidth << 2);
			if (mbY != 0 && mbX == mbCols - 1) {
				--topRightOffset;
			}

			{
				byte[][] tokenProbabilities = pool.getTokenProbs();
				// A skipped block has entries 0 to 3 of all four token rows zeroed, so no residual
				// is added below. The zeroes stay in the pool.
				if (blocks.getItem(index).isSkipped()) {
					ArrayUtils.fillBytes(tokenProbabilities[0], (byte)0, false, 0, 4);
					ArrayUtils.fillBytes(tokenProbabilities[1], (byte)0, false, 0, 4);
					ArrayUtils.fillBytes(tokenProbabilities[2], (byte)0, false, 0, 4);
					ArrayUtils.fillBytes(tokenProbabilities[3], (byte)0, false, 0, 4);
				}

				// 8-byte wide scratch area: the 4x4 block at offset 12 with its top row and left column
				byte[] edgeBytes = new byte[40];
				ByteSource edgeBuffer = new ByteArrayBuffer(edgeBytes);
				for (int subY = 0; subY < 4; ++subY) {
					int topOffset = destinationOffset + subblockWidth - stride;
					ByteSource topSource = currentFrame.getPlanes()[0];
					for (int subX = 0; subX < 4; ++subX) {
						int targetStride = stride;
						int targetOffset = destinationOffset + (subblockWidth * subX);
						ByteSource targetPlane = currentFrame.getPlanes()[0];
						Arrays.fill(edgeBytes, (byte)0);
						// Precedence groups this as (subY != 0 && subX != 3) || mbY != 0. Below
						// the first macroblock row, only the rightmost subblock switches to
						// topRightOffset. In the first row, the top subblock row and the rightmost
						// column read the 127 buffer instead.
						if (subY != 0 && subX != 3 || mbY != 0) {
							if (subX == 3) {
								topOffset = topRightOffset;
								topSource = currentFrame.getPlanes()[0];
							}
						} else {
							topOffset = 0;
							topSource = edgeSource;
						}

						boolean[] edgeFlag = { false };
						int subblockMode = block[blockOffset + subX] & 255;
						// getEdgeMode may replace the mode at edges. It sets edgeFlag when
						// prediction must run on the scratch copy instead of the plane.
						int modeEdge = getEdgeMode(subblockMode, mbX + subX, mbY + subY, edgeFlag);
						boolean customEdge = edgeFlag[0];
						if (customEdge) {
							// The scratch copy has stride 8: the block sits at 12, 20, 28 and 36,
							// the top-left pixel at 3, the top row at 4 to 7, and the left column
							// at 11, 19, 27 and 35.
							targetOffset = 12;
							targetPlane = edgeBuffer;
							targetStride = 8;
							// On the top frame edge, the top-left and top row are set to 127.
							// Otherwise they are copied from the row above, with 129 as top-left
							// in the leftmost column.
							if (mbY + subY == 0) {
								int fillValue = 0x7F7F7F7F;
								edgeBuffer.setByte(3, (byte)0x7f);
								edgeBuffer.setByte(4, (byte)(fillValue >> 24));
								edgeBuffer.setByte(5, (byte)(fillValue >> 16));
								edgeBuffer.setByte(6, (byte)(fillValue >> 8));
								edgeBuffer.setByte(7, (byte)fillValue);
							} else {
								BitConverter2.copy4FromBuffer(edgeBuffer, currentFrame.getPlanes()[0], 4, destinationOffset + (subblockWidth * subX) - stride);
								if (mbX + subX == 0) {
									edgeBuffer.setByte(3, (byte)129);
								} else {
									edgeBuffer.setByte(3, currentFrame.getPlanes()[0].getByte(destinationOffset + (subblockWidth * subX) - stride - 1));
								}
							}

							// The left column is 129 at the left frame edge; otherwise it holds
							// the four pixels just left of the subblock.
							if (mbX + subX == 0) {
								edgeBuffer.setByte(11, (byte)129);
								edgeBuffer.setByte(19, (byte)129);
								edgeBuffer.setByte(27, (byte)129);
								edgeBuffer.setByte(35, (byte)129);
							} else {
								edgeBuffer.setByte(11, currentFrame.getPlanes()[0].getByte(destinationOffset + (subblockWidth * subX) - 1));
								edgeBuffer.setByte(19, currentFrame.getPlanes()[0].getByte(destinationOffset + (subblockWidth * subX) + stride - 1));
								edgeBuffer.setByte(27, currentFrame.getPlanes()[0].getByte(destinationOffset + (subblockWidth * subX) + stride + stride - 1));
								edgeBuffer.setByte(35, currentFrame.getPlanes()[0].getByte(destinationOffset + (subblockWidth * subX) + stride + stride + stride - 1));
							}

						}

						residualContext.getSubblockPredictors()[modeEdge].predict(targetPlane, targetOffset, topSource, topOffset, targetStride);
						if (customEdge) {
							// Copies the four predicted rows from the scratch buffer back into the
							// plane before any residual is added.
							BitConverter2.copy4FromBuffer(currentFrame.getPlanes()[0], edgeBuffer, destinationOffset + (subblockWidth * subX), 12);
							BitConverter2.copy4FromBuffer(currentFrame.getPlanes()[0], edgeBuffer, destinationOffset + (subblockWidth * subX) + stride, 20);
							BitConverter2.copy4FromBuffer(currentFrame.getPlanes()[0], edgeBuffer, destinationOffset + (subblockWidth * subX) + stride + stride, 28);
							BitConverter2.copy4FromBuffer(currentFrame.getPlanes()[0], edgeBuffer, destinationOffset + (subblockWidth * subX) + stride + stride + stride, 36);
						}

						// Token value 0 adds nothing, and 1 takes the DC-only path. Any other
						// value adds the full residual from this subblock's getProbs3d entry.
						int tokenIndex = tokenProbabilities[subY][subX] & 255;
						if (tokenIndex != 0) {
							if (tokenIndex == 1) {
								PredictorTables.addDcResidual(currentFrame.getPlanes()[0], destinationOffset + (subblockWidth * subX), pool.getProbs3d()[subY][subX], stride);
							} else {
								PredictorTables.addResidual(currentFrame.getPlanes()[0], destinationOffset + (subblockWidth * subX), pool.getProbs3d()[subY][subX], stride);
							}
						}

						topOffset += 4;
					}

					// Steps four rows down in the plane and four entries on in the subblock mode
					// array.
					destinationOffset += subblockWidth * stride;
					blockOffset += subblockWidth;
				}
			}

		}

		// Chroma uses the UV mode, remapped at edges the same way as Y.
		int mappedMode = mapIntraMode(blocks.getItem(index).getUvMode() & 255, mbX, mbY);
		residualContext.getChromaPredictors()[mappedMode].predict(currentFrame.getPlanes()[1], offsets[1], uvStride);
		residualContext.getChromaPredictors()[mappedMode].predict(currentFrame.getPlanes()[2], offsets[2], uvStride);
		if (mbY != 0 && filterEnabled) {
			saveEdges(filterRows, mbX + 1, offsets[0], offsets[1], offsets[2], mbX, mbY, false);
		}
	}

	/**
	 * Substitute for mode 0. In column 0 it gives 5 below the top row and 6 on it. Elsewhere the
	 * top row gives 4 and inner positions keep the mode.
	 */
	private static int getFallbackMode(int mode, int col, int row) {
		if (col == 0) {
			return row != 0 ? 5 : 6;
		} else {
			return row != 0 ? mode : 4;
		}
	}

	/**
	 * Only whether col and row are zero matters. Modes 2, 4, 5 and 6 keep their value but set
	 * edgeUsed[0] on the top or left edge. Mode 0 sets it on the left edge below the top row and
	 * becomes 12 on the top row. Mode 1 sets it on the top row and becomes 13 on the left edge.
	 * Modes 3 and 7 become 12 on the top row, 8 becomes 13 on the left edge, and 9 goes through
	 * getLeftEdgeMode.
	 */
	private static int getEdgeMode(int mode, int col, int row, boolean[] edgeUsed) {
		switch (mode) {
			case 0:
				return col == 0 && row != 0 ? setEdgeUsed(mode, edgeUsed) : (row == 0 ? 12 : mode);
			case 1:
				return row == 0 ? setEdgeUsed(mode, edgeUsed) : (col == 0 ? 13 : mode);
			case 2:
			case 4:
			case 5:
			case 6:
				return row == 0 || col == 0 ? setEdgeUsed(mode, edgeUsed) : mode;
			case 3:
			case 7:
				return row == 0 ? 12 : mode;
			case 8:
				return col == 0 ? 13 : mode;
			case 9:
				return getLeftEdgeMode(mode, col, row);
		}
		return mode;
	}

	/**
	 * The one-element array acts as an out value, and the mode comes back unchanged.
	 */
	private static int setEdgeUsed(int mode, boolean[] edgeUsed) {
		edgeUsed[0] = true;
		return mode;
	}

	/**
	 * Examples: mode 0 at (0, 0) gives 6, mode 1 in column 0 gives 8, and mode 2 in row 0 gives 7.
	 * Modes above 3 pass through.
	 */
	private static int mapIntraMode(int mode, int col, int row) {
		switch (mode) {
			case 0:
				return getFallbackMode(mode, col, row);
			case 1:
				return col == 0 ? 8 : mode;
			case 2:
				return row == 0 ? 7 : mode;
			case 3:
				return getTopEdgeMode(mode, col, row);
		}
		return mode;
	}

	/**
	 * Substitute for mode 9: 13 at (0, 0), 10 down the left edge, 14 along the top edge, and
	 * unchanged inside.
	 */
	private static int getLeftEdgeMode(int mode, int col, int row) {
		if (col == 0) {
			return row != 0 ? 10 : 13;
		} else {
			return row != 0 ? mode : 14;
		}
	}

	/**
	 * Substitute for mode 3: 8 at (0, 0), 2 down the left edge, 1 along the top edge, and
	 * unchanged inside.
	 */
	private static int getTopEdgeMode(int mode, int col, int row) {
		if (col == 0) {
			return row != 0 ? 2 : 8;
		} else {
			return row != 0 ? mode : 1;
		}
	}

	/**
	 * Predicts the U and V blocks from the tile's chroma planes with one vector. The low three
	 * bits of each component give the fraction index, and edgeTable turns that index into filter
	 * margins. The arithmetic shift by 3 gives the whole-pixel step, so 13 gives index 5 and step
	 * 1, and -3 gives index 5 and step -1.
	 */
	private void predictBlock(int offsetU, int offsetV, Frame tile, MotionVector motionVector, int x, int y, int width, int height, int frameWidth, int frameHeight, int stride, PredictorTables.PredictorBlock[][] blockPredictors) {
		ByteSource srcU = tile.getPlanes()[1];
		int srcOffsetU = 0;
		ByteSource srcV = tile.getPlanes()[2];
		int srcOffsetV = 0;

		if (ResidualChecker.fractionalBits(motionVector) != 0) {
			MotionVector mvCopy = motionVector.copy();
			int rowOffsetDivisor = mvCopy.row & 7;
			int topEdge = (int)ColorTables.edgeTable[0][rowOffsetDivisor] & 0xff;
			int colOffsetDivisor = mvCopy.col & 7;
			int leftEdge = (int)ColorTables.edgeTable[0][colOffsetDivisor] & 0xff;
			int destX = x + (mvCopy.row >> 3);
			int destY = y + (mvCopy.col >> 3);
			int srcStartU = srcOffsetU + (destY * stride) + destX;
			int srcStartV = srcOffsetV + (destY * stride) + destX;
			// The direct path is taken only when the block plus its edgeTable margins lies wholly
			// inside the frame.
			if (destX >= topEdge
					&& destX < (frameWidth - width) - ((int)ColorTables.edgeTable[2][rowOffsetDivisor] & 0xff)
					&& destY >= leftEdge
					&& destY < (frameHeight - height) - ((int)ColorTables.edgeTable[2][colOffsetDivisor] & 0xff)) {
				blockPredictors[leftEdge][topEdge].predict(currentFrame.getPlanes()[1],
						offsetU, stride, srcU, srcStartU, stride, height, rowOffsetDivisor, colOffsetDivisor);
				blockPredictors[leftEdge][topEdge].predict(currentFrame.getPlanes()[2],
						offsetV, stride, srcV, srcStartV, stride, height, rowOffsetDivisor, colOffsetDivisor);
			} else {
				// the reference block reaches past the frame: work on an edge-extended copy
				int bufferStride = 32;
				// U is copied and predicted before V is copied because both use the one pool
				// buffer, which the V copy overwrites. The copy starts margin rows and columns
				// early, so the block begins at topEdge + 32 * leftEdge.
				EdgeExtender.extendAndCopy(pool.getCoeffBuffer(), srcStartU - (leftEdge * stride) - topEdge, srcU, bufferStride, stride, width + ((int)ColorTables.edgeTable[1][rowOffsetDivisor] & 0xff),
						height + ((int)ColorTables.edgeTable[1][colOffsetDivisor] & 0xff), destX - topEdge, destY - leftEdge, frameWidth, frameHeight);
				srcU = new ByteArrayBuffer(pool.getCoeffBuffer());
				srcStartU = topEdge + (bufferStride * leftEdge);
				blockPredictors[leftEdge][topEdge].predict(currentFrame.getPlanes()[1],
						offsetU, stride, srcU, srcStartU, bufferStride, height, rowOffsetDivisor, colOffsetDivisor);
				EdgeExtender.extendAndCopy(pool.getCoeffBuffer(), srcStartV - (leftEdge * stride) - topEdge, srcV, bufferStride, stride,
						width + ((int)ColorTables.edgeTable[1][rowOffsetDivisor] & 0xff), height + ((int)ColorTables.edgeTable[1][colOffsetDivisor] & 0xff),
						destX - topEdge, destY - leftEdge, frameWidth, frameHeight);
				srcV = new ByteArrayBuffer(pool.getCoeffBuffer());
				srcStartV = topEdge + (bufferStride * leftEdge);
				blockPredictors[leftEdge][topEdge].predict(currentFrame.getPlanes()[2],
						offsetV, stride, srcV, srcStartV, bufferStride, height, rowOffsetDivisor, colOffsetDivisor);
			}
		} else {
			// With no fractional bits, predictor [0][0] with zero fractions reads from offset y *
			// stride + x of the tile plane.
			blockPredictors[0][0].predict(currentFrame.getPlanes()[1], offsetU, stride,
					srcU, srcOffsetU + (y * stride + x), stride, height, 0, 0);
			blockPredictors[0][0].predict(currentFrame.getPlanes()[2], offsetV, stride,
					srcV, srcOffsetV + (y * stride + x), stride, height, 0, 0);
		}
	}

	/**
	 * Luma counterpart for one plane. The fraction index is the component doubled and masked to
	 * three bits, and the step is a shift by 2, so 5 gives index 2 and step 1. Inside the margins
	 * the tile plane is read at sourceIndex; otherwise a 32-stride edge-extended copy in the pool
	 * buffer is read.
	 */
	private void predictLumaBlock(int offset, Frame tile, MotionVector motionVector, int x, int y, int width, int height, int frameWidth, int frameHeight, int stride, PredictorTables.PredictorBlock[][] blockPredictors) {
		ByteSource source = tile.getPlanes()[0];
		int sourceOffset = 0;
		if (ResidualChecker.fractionalBits(motionVector) != 0) {
			int sourceStride = stride;
			int rowOffsetDivisor = motionVector.row << 1 & 7;
			int topEdge = (int)ColorTables.edgeTable[0][rowOffsetDivisor] & 0xff;
			int colOffsetDivisor = motionVector.col << 1 & 7;
			int leftEdge = (int)ColorTables.edgeTable[0][colOffsetDivisor] & 0xff;
			int destX = x + (motionVector.row >> 2);
			int destY = y + (motionVector.col >> 2);

			int sourceIndex = destY * stride + destX;
			if (destX >= topEdge
					&& destX < (frameWidth - width) - ((int)ColorTables.edgeTable[2][rowOffsetDivisor] & 0xff)
					&& destY >= leftEdge
					&& destY < (frameHeight - height) - ((int)ColorTables.edgeTable[2][colOffsetDivisor] & 0xff)) {
			} else {
				// the reference block reaches past the frame: work on an edge-extended copy
				int bufferStride = 32;
				byte[] scratchCoeffs = pool.getCoeffBuffer();
				EdgeExtender.extendAndCopy(scratchCoeffs, (sourceIndex - (leftEdge * stride)) - topEdge, source, bufferStride, stride,
						width + ((int)ColorTables.edgeTable[1][rowOffsetDivisor] & 0xff), height + ((int)ColorTables.edgeTable[1][colOffsetDivisor] & 0xff),
						destX - topEdge, destY - leftEdge, frameWidth, frameHeight);
				source = new ByteArrayBuffer(pool.getCoeffBuffer());
				sourceIndex = topEdge + (leftEdge * bufferStride);
				sourceStride = bufferStride;
			}

			blockPredictors[leftEdge][topEdge].predict(currentFrame.getPlanes()[0], offset, stride,
					source, sourceIndex, sourceStride, height, rowOffsetDivisor, colOffsetDivisor);
		} else {
			blockPredictors[0][0].predict(currentFrame.getPlanes()[0], offset, stride,
					source, sourceOffset + (y * stride + x), stride, height, 0, 0);
		}
	}

	/**
	 * Predicts one luma rectangle and its half-size chroma rectangle. Luma uses predictor set 0
	 * when 16 wide and 1 when 8 wide; chroma uses 1 when 8 wide and 2 when 4 wide. So a 16x8 split
	 * uses sets 0 and 1, and an 8x8 split uses sets 1 and 2. Luma is predicted before the mode 3
	 * masking, which touches only the chroma vector.
	 */
	private void predictSplitBlock(int[] offsets, Frame tile, int x, int y, int dx, int dy, int blockWidth,
			int blockHeight, int frameWidth, int frameHeight, MotionVector lumaVector) {
		MotionVector chromaVector = lumaVector.copy();
		int lumaSizeIndex = HexParser.booleanToByte(Boolean.valueOf(blockWidth == 8)) & 0xFF;
		predictLumaBlock(offsets[0] + (dy * stride) + dx, tile, lumaVector, x + dx, y + dy, blockWidth, blockHeight,
			frameWidth, frameHeight, stride, predictors[lumaSizeIndex]);
		if (mode == 3) {
			chromaVector.row &= ~7;
			chromaVector.col &= ~7;
		}
		int chromaX = x >> 1;
		int chromaY = y >> 1;
		int chromaDx = dx >> 1;
		int chromaDy = dy >> 1;
		int chromaFrameWidth = frameWidth >> 1;
		int chromaFrameHeight = frameHeight >> 1;
		int chromaBlockWidth = blockWidth >> 1;
		int chromaBlockHeight = blockHeight >> 1;
		int chromaSizeIndex = 1 + (HexParser.booleanToByte(Boolean.valueOf(chromaBlockWidth == 4)) & 0xFF);
		predictBlock(offsets[1] + (chromaDy * uvStride) + chromaDx,
			offsets[2] + (chromaDy * uvStride) + chromaDx, tile, chromaVector, chromaX + chromaDx, chromaY + chromaDy,
			chromaBlockWidth, chromaBlockHeight, chromaFrameWidth, chromaFrameHeight, uvStride,
			predictors[chromaSizeIndex]);
	}

	/**
	 * Moves eight bytes between a plane and an edge row. Nothing happens when either offset is
	 * negative or the eight bytes would not fit, so calls at the frame border can be no-ops. With
	 * interpolate set it uses swapRangeWithBuffer instead of a plain copy.
	 */
	private static void copyEdgeBlock(byte[] destination, ByteSource sourcePlane, int destOffset, int srcOffset,
			boolean interpolate) {
		int blockSize = 8;
		if (destOffset < 0) {
			return;
		}
		if (srcOffset < 0) {
			return;
		}
		if (srcOffset + blockSize > sourcePlane.getLongLength()) {
			return;
		}
		if (destOffset + blockSize > destination.length) {
			return;
		}
		if (interpolate) {
			ArrayUtils.swapRangeWithBuffer(destination, sourcePlane, destOffset, srcOffset, blockSize);
		} else {
			ByteBuffer2.copy(destination, destOffset, sourcePlane, srcOffset, (long)blockSize);
		}
	}

	/**
	 * Saves the pixel row just above the macroblock in 8-byte pieces. Entry index-1 gets the 8
	 * pixels to the upper left at byte 8, and entry index gets the 16 above at bytes 0 and 8.
	 * Entry index+1 gets the next 8 at byte 0, except in the last column. Copies into index-1 and
	 * the first luma copy into index follow interpolate; the rest pass true.
	 */
	private void saveEdges(byte[][] edgeBuffer, int index, int yOffset, int uOffset, int vOffset, int mbX, int mbY,
			boolean interpolate) {
		int previous = index - 1;
		int yOffsetPrev = yOffset - stride;
		int uOffsetPrev = uOffset - uvStride;
		int vOffsetPrev = vOffset - uvStride;

		copyEdgeBlock(edgeBuffer[previous], currentFrame.getPlanes()[0], 8, yOffsetPrev - 8, interpolate);
		copyEdgeBlock(edgeBuffer[index], currentFrame.getPlanes()[0], 0, yOffsetPrev, interpolate);
		copyEdgeBlock(edgeBuffer[index], currentFrame.getPlanes()[0], 8, yOffsetPrev + 8, true);
		if (mbX < mbCols - 1) {
			copyEdgeBlock(edgeBuffer[index + 1], currentFrame.getPlanes()[0], 0, yOffsetPrev + 16, true);
		}

		// U and V are saved only when the inner filter option is off or on the first row. They go
		// to bytes 16 and 24 of entries index-1 and index.
		if (!options.isInnerFilter() || mbY == 0) {
			copyEdgeBlock(edgeBuffer[previous], currentFrame.getPlanes()[1], 16, uOffsetPrev - 8, interpolate);
			copyEdgeBlock(edgeBuffer[previous], currentFrame.getPlanes()[2], 24, vOffsetPrev - 8, interpolate);
			copyEdgeBlock(edgeBuffer[index], currentFrame.getPlanes()[1], 16, uOffsetPrev, true);
			copyEdgeBlock(edgeBuffer[index], currentFrame.getPlanes()[2], 24, vOffsetPrev, true);
		}
	}
}
