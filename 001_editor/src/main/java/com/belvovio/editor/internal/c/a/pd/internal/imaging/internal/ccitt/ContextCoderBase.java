/*
 * Abstract base for a context-based bit coder that keeps all of its working state in one instance.
 * That state is reusable context and symbol objects, two byte buffers, and three lists indexed by
 * level. Static helpers pack bits read around positions in one or two Bitmap2 objects into integer
 * context indexes, keeping earlier row bits under a mask. Subclasses supply the coding steps
 * through the abstract methods. LiftingCoder's sample selection reads the level-indexed lists and
 * grows them together with the level.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ContextState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ContextSymbol;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;

import java.util.Arrays;

public abstract class ContextCoderBase
{
	/**
	 * MAX_VALUE is one less than the magnitude of MIN_VALUE, so the closed range between them
	 * holds 524286 values; getMaxValue and getMinValue expose the same limits.
	 */
	public final static int MAX_VALUE = 262142;
	public final static int MIN_VALUE = -262143;
	/**
	 * The state codes are consecutive bytes from 0 to 11, and only the two ends, ZERO_STATE and
	 * ELEVEN_STATE, have static accessors.
	 */
	public final static byte ZERO_STATE = 0;
	public final static byte ELEVEN_STATE = 11;
	public final static byte STATE_ONE = 1;
	public final static byte STATE_TWO = 2;
	public final static byte STATE_THREE = 3;
	public final static byte STATE_FOUR = 4;
	public final static byte STATE_FIVE = 5;
	public final static byte STATE_SIX = 6;
	public final static byte STATE_SEVEN = 7;
	public final static byte STATE_EIGHT = 8;
	public final static byte STATE_NINE = 9;
	public final static byte STATE_TEN = 10;
	public final static int NO_VALUE = -1;

	protected static int getMaxValue()
	{
		return MAX_VALUE;
	}

	protected static int getMinValue()
	{
		return MIN_VALUE;
	}

	protected static byte getZeroState()
	{
		return ZERO_STATE;
	}

	protected static byte getElevenState()
	{
		return ELEVEN_STATE;
	}

	/**
	 * leftCandidates, diagCandidates and symbolHistory are final and are read by index equal to a
	 * level. The constructor seeds one entry in each, and selectSampleBasic appends one to each
	 * while raising level by one.
	 */
	protected final ObjectList<ContextState> leftCandidates = new ObjectList<ContextState>(2);
	protected final ObjectList<Block2> pendingSegments = new ObjectList<Block2>(2);
	protected final ContextSymbol scratchState = new ContextSymbol((byte)0);
	protected final ContextState tempA = new ContextState(0);
	protected final ContextState tempB = new ContextState(0);
	protected final ContextState tempC = new ContextState(0);
	protected final ObjectList<ContextState> diagCandidates = new ObjectList<ContextState>(2);
	protected final IntSet scanTable = new IntSet(2);
	protected final int[] counters = new int[3];
	/**
	 * Fixed at construction; sample selection and normalizeSigns in LiftingCoder branch on it.
	 */
	protected final boolean horizontal;
	protected final ObjectList<ContextSymbol> symbolHistory = new ObjectList<ContextSymbol>(2);
	protected final ContextSymbol symbolState = new ContextSymbol((byte)0);
	protected final ContextState spareContext = new ContextState(0);

	protected ContextState currentContext = new ContextState(0);

	protected ContextState getCurrentContext()
	{
		return currentContext;
	}

	protected void setCurrentContext(ContextState value)
	{
		currentContext = value;
	}

	protected ContextState previousContext = new ContextState(0);

	protected ContextState getPreviousContext()
	{
		return previousContext;
	}

	protected void setPreviousContext(ContextState value)
	{
		previousContext = value;
	}

	protected ContextState upperContext = new ContextState(0);

	protected ContextState getUpperContext()
	{
		return upperContext;
	}

	protected void setUpperContext(ContextState value)
	{
		upperContext = value;
	}

	protected ContextState lowerContext = new ContextState(0);

	protected ContextState getLowerContext()
	{
		return lowerContext;
	}

	protected void setLowerContext(ContextState value)
	{
		lowerContext = value;
	}

	/**
	 * Both buffers can be swapped through setters, so a reference to the old array taken earlier
	 * no longer points at the one in use after a swap.
	 */
	protected byte[] ctxBuffer = new byte[1024];

	protected byte[] getCtxBuffer()
	{
		return ctxBuffer;
	}

	protected void setCtxBuffer(byte[] value)
	{
		ctxBuffer = value;
	}

	protected byte[] sampleBuffer = new byte[2048];

	protected byte[] getSampleBuffer()
	{
		return sampleBuffer;
	}

	protected void setSampleBuffer(byte[] value)
	{
		sampleBuffer = value;
	}

	protected ContextState leftContext = new ContextState(0);

	protected ContextState getLeftContext()
	{
		return leftContext;
	}

	protected void setLeftContext(ContextState value)
	{
		leftContext = value;
	}

	protected ContextState rightContext = new ContextState(0);

	protected ContextState getRightContext()
	{
		return rightContext;
	}

	protected void setRightContext(ContextState value)
	{
		rightContext = value;
	}

	protected ContextState topContext = new ContextState(0);

	protected ContextState getTopContext()
	{
		return topContext;
	}

	protected void setTopContext(ContextState value)
	{
		topContext = value;
	}

	protected ContextState bottomContext = new ContextState(0);

	protected ContextState getBottomContext()
	{
		return bottomContext;
	}

	protected void setBottomContext(ContextState value)
	{
		bottomContext = value;
	}

	protected boolean flagged;

	protected boolean isFlagged()
	{
		return flagged;
	}

	protected void setFlagged(boolean value)
	{
		flagged = value;
	}

	protected int runCount;

	protected int getRunCount()
	{
		return runCount;
	}

	protected void setRunCount(int value)
	{
		runCount = value;
	}

	protected int runLength;

	protected int getRunLength()
	{
		return runLength;
	}

	protected void setRunLength(int value)
	{
		runLength = value;
	}

	protected ContextState diagContext = new ContextState(0);

	protected ContextState getDiagContext()
	{
		return diagContext;
	}

	protected void setDiagContext(ContextState value)
	{
		diagContext = value;
	}

	protected ContextState diagContextAlt = new ContextState(0);

	protected ContextState getDiagContextAlt()
	{
		return diagContextAlt;
	}

	protected void setDiagContextAlt(ContextState value)
	{
		diagContextAlt = value;
	}

	protected IntSet lookupTable = new IntSet(2);

	protected IntSet getLookupTable()
	{
		return lookupTable;
	}

	protected void setLookupTable(IntSet value)
	{
		lookupTable = value;
	}

	protected ContextState firstContext = new ContextState(0);

	protected ContextState getFirstContext()
	{
		return firstContext;
	}

	protected void setFirstContext(ContextState value)
	{
		firstContext = value;
	}

	protected ContextState secondContext = new ContextState(0);

	protected ContextState getSecondContext()
	{
		return secondContext;
	}

	protected void setSecondContext(ContextState value)
	{
		secondContext = value;
	}

	protected int widthA;

	protected int heightA;

	protected int offsetA;

	protected int offsetB;

	protected int offsetC;

	protected boolean active;

	protected int offsetD;

	/**
	 * Private, so outside the constructor it changes only through the final setLevel; it starts at
	 * 1.
	 */
	private int level;

	public boolean isHorizontal()
	{
		return horizontal;
	}

	public ObjectList<ContextSymbol> getSymbolHistory()
	{
		return symbolHistory;
	}

	public final int getLevel()
	{
		return level;
	}

	public final void setLevel(int value)
	{
		level = value;
	}

	public ObjectList<ContextState> getDiagCandidates()
	{
		return diagCandidates;
	}

	public ObjectList<ContextState> getLeftCandidates()
	{
		return leftCandidates;
	}

	protected ContextCoderBase(boolean horizontal)
	{
		this.horizontal = horizontal;

		Arrays.fill(ctxBuffer, (byte)0);
		Arrays.fill(sampleBuffer, (byte)0);

		// The three lists each get one entry before level is set to 1. This makes index 0 readable
		// in each list, and it keeps each list's size equal to level as selectSampleBasic grows
		// them.
		symbolHistory.addItem(new ContextSymbol((byte)0));
		leftCandidates.addItem(new ContextState(0));
		diagCandidates.addItem(new ContextState(0));
		level = 1;
	}

	// Packs bits around the given area into a context index.
	protected static int buildRegionContext(Bitmap2 bitmap, Bitmap2 reference, Rectangle2 area, int position,
			int count, int offset)
	{
		// The mask 1590 keeps bits 1, 2, 4, 5, 9 and 10 of the shifted X and clears bits 0, 3, 6,
		// 7 and 8, which the reads below fill. For example, X = 3 gives 6 & 1590 = 6.
		int result = area.getX() << 1 & 1590;
		result |= bitmap.getBit(area.getWidth() + offset + 1) << 8;
		result |= reference.getBit(area.getHeight() + offset) << 6;
		result |= reference.getBit(position + offset + 1) << 3;
		result |= reference.getBit(count + offset + 1);
		// Y is shifted into bit 7 with no mask, so any Y above 1 also sets bits above 7 and can
		// overlap the kept X bits.
		result |= area.getY() << 7;

		return result;
	}

	// Shifts the previous row context and adds newly read bits.
	protected static int buildRowContext(Bitmap2 bitmap, int lineStart, int windowEnd, int position, int context,
			int length, int offset)
	{
		// The mask 890 keeps bits 1, 3, 4, 5, 6, 8 and 9 of the shifted line start and clears bits
		// 0, 2 and 7, which the two reads and windowEnd fill. For example, lineStart = 5 gives 10
		// & 890 = 10.
		int result = lineStart << 1 & 890;
		result |= bitmap.getBit(context + offset + 2) << 2;
		result |= bitmap.getBit(position + offset + 1) << 7;
		// windowEnd is ORed in without a shift, so it lands in bit 0 and in any higher bits it
		// carries.
		result |= windowEnd;

		return result;
	}

	// Packs eleven neighbouring bits from both bitmaps into a context index.
	protected static int buildNeighborhood(Bitmap2 bitmap, Bitmap2 reference, Point2 start, int refX, int refY,
			int pos, int offset)
	{
		// Bits 10 to 8 come from three adjacent positions around the start X. Bit 7 comes from the
		// position just before the start Y, all read from the coded bitmap.
		int result = bitmap.getBit(start.getX() + offset - 1) << 10;
		result |= bitmap.getBit(start.getX() + offset) << 9;
		result |= bitmap.getBit(start.getX() + offset + 1) << 8;
		result |= bitmap.getBit(start.getY() + offset - 1) << 7;
		// Bits 6 to 0 come from the reference. They are one bit at refX, then three around refY
		// and three around pos, each read as offset minus one, offset, and offset plus one.
		result |= reference.getBit(refX + offset) << 6;
		result |= reference.getBit(refY + offset - 1) << 5;
		result |= reference.getBit(refY + offset) << 4;
		result |= reference.getBit(refY + offset + 1) << 3;
		result |= reference.getBit(pos + offset - 1) << 2;
		result |= reference.getBit(pos + offset) << 1;
		result |= reference.getBit(pos + offset + 1);

		return result;
	}

	// Packs ten bits from three rows of one bitmap into a context index.
	protected static int buildColumnContext(Bitmap2 region, int startX, int lastX, int endX, int lineOffset)
	{
		// All reads share lineOffset. Bits 9 to 7 come from startX minus 1 to plus 1, bits 6 to 2
		// from lastX minus 2 to plus 2, and bits 1 to 0 from endX minus 2 and minus 1.
		int result = region.getBit(startX + lineOffset - 1) << 9;
		result |= region.getBit(startX + lineOffset) << 8;
		result |= region.getBit(startX + lineOffset + 1) << 7;
		result |= region.getBit(lastX + lineOffset - 2) << 6;
		result |= region.getBit(lastX + lineOffset - 1) << 5;
		result |= region.getBit(lastX + lineOffset) << 4;
		result |= region.getBit(lastX + lineOffset + 1) << 3;
		result |= region.getBit(lastX + lineOffset + 2) << 2;
		result |= region.getBit(endX + lineOffset - 2) << 1;
		result |= region.getBit(endX + lineOffset - 1);

		return result;
	}

	/**
	 * LiftingCoder passes the symbol for a level and uses the returned boolean as the chosen
	 * branch. The first argument is false, or whether a third line reached the threshold.
	 */
	public abstract boolean codeSymbol(boolean maxLevel, ContextSymbol state);

	protected abstract void predictRegion(Marker parentMarker, int offset, int level);

	protected abstract void mergeRegions(Bitmap2 region, Bitmap2 reference, Rectangle2 area, Rectangle2 offset,
			int lowerLimit);

	protected abstract void sweepRows(Bitmap2 region, int length, int startId, int count, int offset, int maxLevel);

	protected abstract void applyPass(ImageGroup entry);

	protected abstract void writeRun(Bitmap2 region, int startId);

	protected abstract void writeBits(Bitmap2 region, int value, int startId, int count);

	protected abstract int selectContext(int count, ContextState entry);

	protected abstract int decodeBytes(boolean footer, byte[] complete, int startIndex);

	protected abstract String formatLabel(String s);

	protected abstract int lookupCode(int code, ImageGroup group);

	protected abstract int transformValue(int value);
}
