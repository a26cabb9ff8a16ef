/*
 * Abstract base for arithmetic decoders of bilevel images that holds the coding state they share.
 * That state is three parallel context lists with a level counter, many per-purpose coding
 * contexts, two byte buffers of adaptive state, and counters and flags that subclasses reach
 * through protected accessors. The constructor seeds each list with one entry and sets level to
 * match. Subclasses implement the abstract decode steps. The static builders pack neighbouring
 * pixels into context indexes that select one byte in bufferG or bufferH, which decodeByte then
 * reads and rewrites.
 */
package com.belvovio.editor.internal.c.a.i.internal.arithmetic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.bitmaps.BitImage;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.bitmaps.BitmapEntry;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.coding.BitContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.coding.CodingContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.lists.IntList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class ArithmeticCodecBase
{

	/**
	 * Same value as HIGH_LIMIT, which the region decoder passes as the upper bound of its integer
	 * reads.
	 */
	protected static int getHighLimit()
	{
		return 262142;
	}

	/**
	 * Same value as LOW_LIMIT, the lower bound of the region decoder's signed integer reads.
	 */
	protected static int getLowLimit()
	{
		return -262143;
	}

	/**
	 * State code at which the region decoder's decode loops start.
	 */
	protected static byte getCodeZero()
	{
		return CODE_ZERO;
	}

	/**
	 * State code at which those loops stop; decodeIntContext also reads codes only up to this
	 * value.
	 */
	protected static byte getCodeEleven()
	{
		return CODE_ELEVEN;
	}

	public static final byte CODE_ZERO = 0;
	public static final byte CODE_ELEVEN = 11;
	public static final byte CODE_ONE = 1;
	public static final byte CODE_TWO = 2;
	public static final byte CODE_THREE = 3;
	public static final byte CODE_FOUR = 4;
	public static final byte CODE_FIVE = 5;
	public static final byte CODE_SIX = 6;
	public static final byte CODE_SEVEN = 7;
	public static final byte CODE_EIGHT = 8;
	public static final byte CODE_NINE = 9;
	public static final byte CODE_TEN = 10;
	public static final int HIGH_LIMIT = 262142;
	public static final int LOW_LIMIT = -262143;
	public static final int NONE = -1;
	/**
	 * Parallel to secondaryContextList and bitContextList: entry i of each belongs to the same
	 * branch index, and DecodeHelper.decideNew appends to all three at once so they stay the same
	 * length.
	 */
	protected final List<CodingContext> primaryContextList = new List<>(2);
	protected final List<BitmapEntry> primaryStateList = new List<>(2);
	protected final BitContext zeroBitContext = new BitContext((byte) 0);
	protected final CodingContext firstContext = new CodingContext(0);
	protected final CodingContext secondContext = new CodingContext(0);
	protected final CodingContext thirdContext = new CodingContext(0);
	protected final List<CodingContext> secondaryContextList = new List<>(2);
	protected final IntList decodeTable = new IntList(2);
	protected final int[] intScratch = new int[3];
	/**
	 * Fixed at construction; in DecodeHelper it switches branch decisions and the mirroring of the
	 * value in resolveSign to their alternate rules.
	 */
	protected final boolean inverted;
	protected final List<BitContext> bitContextList = new List<>(2);
	protected final BitContext bitContextA = new BitContext((byte) 0);
	protected final CodingContext contextB = new CodingContext(0);
	protected CodingContext contextC = new CodingContext(0);
	protected CodingContext contextD = new CodingContext(0);
	protected CodingContext contextE = new CodingContext(0);
	protected CodingContext contextF = new CodingContext(0);
	/**
	 * Adaptive state bytes indexed by buildTemplateContext and buildSimpleContext results, which
	 * stay below 1024 when pixels are single bits; decodeByte reads and rewrites one entry per
	 * decoded pixel.
	 */
	protected byte[] bufferG = new byte[1024];
	/**
	 * Same role for buildPointContext and buildRectContext, whose highest possible bit is bit 10,
	 * so 2048 entries cover every index.
	 */
	protected byte[] bufferH = new byte[2048];
	protected CodingContext contextI = new CodingContext(0);
	protected CodingContext contextJ = new CodingContext(0);
	protected CodingContext contextK = new CodingContext(0);
	protected CodingContext contextL = new CodingContext(0);
	/**
	 * Checked by the region decoder after its decode loops finish; decoding fails unless it has
	 * been set by then.
	 */
	protected boolean flagM;
	/**
	 * Image height and width as read by the region decoder's setImageDimensions; they also bound
	 * the two values decodeSegment reads.
	 */
	protected int counterN;
	protected int counterO;
	protected CodingContext contextP = new CodingContext(0);
	protected CodingContext contextQ = new CodingContext(0);
	protected IntList tableR = new IntList(2);
	protected CodingContext contextS = new CodingContext(0);
	protected CodingContext contextT = new CodingContext(0);
	protected int indexU;
	protected int indexV;
	protected int indexW;
	protected int indexX;
	protected int indexY;
	protected boolean flagZ;
	protected int indexAa;
	/**
	 * Starts at 1 to match the one seeded entry in each list and rises by one each time decideNew
	 * appends, so it equals the list length as long as only that method grows the lists.
	 */
	private int level;

	protected CodingContext getContextC()
	{
		return contextC;
	}

	protected void setContextC(CodingContext value)
	{
		contextC = value;
	}

	protected CodingContext getContextD()
	{
		return contextD;
	}

	protected void setContextD(CodingContext value)
	{
		contextD = value;
	}

	protected CodingContext getContextE()
	{
		return contextE;
	}

	protected void setContextE(CodingContext value)
	{
		contextE = value;
	}

	protected CodingContext getContextF()
	{
		return contextF;
	}

	protected void setContextF(CodingContext value)
	{
		contextF = value;
	}

	protected byte[] getBufferG()
	{
		return bufferG;
	}

	protected void setBufferG(byte[] value)
	{
		bufferG = value;
	}

	protected byte[] getBufferH()
	{
		return bufferH;
	}

	protected void setBufferH(byte[] value)
	{
		bufferH = value;
	}

	protected CodingContext getContextI()
	{
		return contextI;
	}

	protected void setContextI(CodingContext value)
	{
		contextI = value;
	}

	protected CodingContext getContextJ()
	{
		return contextJ;
	}

	protected void setContextJ(CodingContext value)
	{
		contextJ = value;
	}

	protected CodingContext getContextK()
	{
		return contextK;
	}

	protected void setContextK(CodingContext value)
	{
		contextK = value;
	}

	protected CodingContext getContextL()
	{
		return contextL;
	}

	protected void setContextL(CodingContext value)
	{
		contextL = value;
	}

	protected boolean getFlagM()
	{
		return flagM;
	}

	protected void setFlagM(boolean value)
	{
		flagM = value;
	}

	protected int getCounterN()
	{
		return counterN;
	}

	protected void setCounterN(int value)
	{
		counterN = value;
	}

	protected int getCounterO()
	{
		return counterO;
	}

	protected void setCounterO(int value)
	{
		counterO = value;
	}

	protected CodingContext getContextP()
	{
		return contextP;
	}

	protected void setContextP(CodingContext value)
	{
		contextP = value;
	}

	protected CodingContext getContextQ()
	{
		return contextQ;
	}

	protected void setContextQ(CodingContext value)
	{
		contextQ = value;
	}

	protected IntList getTableR()
	{
		return tableR;
	}

	protected void setTableR(IntList value)
	{
		tableR = value;
	}

	protected CodingContext getContextS()
	{
		return contextS;
	}

	protected void setContextS(CodingContext value)
	{
		contextS = value;
	}

	protected CodingContext getContextT()
	{
		return contextT;
	}

	protected void setContextT(CodingContext value)
	{
		contextT = value;
	}

	public boolean getInverted()
	{
		return inverted;
	}

	public List<BitContext> getBitContextList()
	{
		return bitContextList;
	}

	public final int getLevel()
	{
		return level;
	}

	public final void setLevel(int value)
	{
		level = value;
	}

	public List<CodingContext> getSecondaryContextList()
	{
		return secondaryContextList;
	}

	public List<CodingContext> getPrimaryContextList()
	{
		return primaryContextList;
	}

	/**
	 * Seeding one entry per list and setting level to 1 together keeps level equal to the list
	 * length from the start.
	 */
	protected ArithmeticCodecBase(boolean inverted)
	{
		this.inverted = inverted;
		bitContextList.addItem(new BitContext((byte) 0));
		primaryContextList.addItem(new CodingContext(0));
		secondaryContextList.addItem(new CodingContext(0));
		level = 1;
	}

	/**
	 * Decodes one binary decision with the given adaptive context; what the flag means is left to
	 * the subclass, and the region decoder ignores it.
	 */
	public abstract boolean decodeBit(boolean flag, BitContext contextBit);

	protected abstract void decodeSegment(ImageCursor cursor, int renderIndex, int length);

	protected abstract void decodeRows(BitImage image, BitImage reference, Rectangle counters,
			Rectangle rows, int referenceRow);

	protected abstract void decodeRowBlock(BitImage image, int width, int rowCount, int firstRow,
			int secondRow, int currentRow);

	protected abstract void validateDictionary(ImageFrame frame);

	protected abstract void decodeSymbolPair(BitImage image, int index);

	protected abstract void decodeOffset(BitImage image, int offsetX, int offsetY, int index);

	protected abstract int decodeInteger(int value, CodingContext context);

	protected abstract int decodeByte(boolean flag, byte[] buffer, int index);

	protected abstract String decodeString(String text);

	protected abstract int decodeIntWithDict(int value, ImageFrame frame);

	protected abstract int decodeIntContext(int value);

	// Packs the previous context, the decoded pixel and neighbouring pixels into a new context index.
	protected static int buildRectContext(BitImage image, BitImage reference, Rectangle rectangle, int firstRow, int secondRow, int offset)
	{
		// The mask 0x636 keeps bits 1, 2, 4, 5, 9 and 10 of the shifted previous context, leaving
		// bits 0, 3, 6, 7 and 8 free for the pixels ORed in, so with single-bit pixels the result
		// stays below 2048. Java applies << before & before |, so the mask touches only the
		// shifted context.
		return (rectangle.getX() << 1) & 0x636 | image.getPixel(rectangle.getWidth() + offset + 1) << 8
				| reference.getPixel(rectangle.getHeight() + offset) << 6
				| reference.getPixel(firstRow + offset + 1) << 3 | reference.getPixel(secondRow + offset + 1) | rectangle.getY() << 7;
	}

	// Shifts the previous context and adds the decoded pixel and two neighbouring pixels.
	protected static int buildSimpleContext(BitImage image, int context, int pixel, int firstRow, int secondRow, int currentRow, int offset)
	{
		// Mask 0x37a keeps bits 1, 3, 4, 5, 6, 8 and 9 of the shifted context, and bits 0, 2 and 7
		// take the new pixel and two neighbours, so results stay under 1024. Example: context 1
		// shifts to 2, which the mask keeps, and pixel 1 makes it 3 before the neighbours are
		// added.
		return (context << 1) & 0x37a | image.getPixel(secondRow + offset + 2) << 2 | image.getPixel(firstRow + offset + 1) << 7 | pixel;
	}

	// Builds a context index from pixels of the image and of the reference image.
	protected static int buildPointContext(BitImage image, BitImage reference, Point point, int firstRow, int secondRow, int thirdRow, int offset)
	{
		// Eleven single-bit terms fill bits 10 down to 0: four come from the image rows at point.x
		// and point.y and seven from three reference rows, so the index ranges from 0 to 2047.
		return image.getPixel(point.getX() + offset - 1) << 10 | image.getPixel(point.getX() + offset) << 9 | image.getPixel(point.getX() + offset + 1) << 8
				| image.getPixel(point.getY() + offset - 1) << 7
				| reference.getPixel(firstRow + offset) << 6
				| reference.getPixel(secondRow + offset - 1) << 5
				| reference.getPixel(secondRow + offset) << 4
				| reference.getPixel(secondRow + offset + 1) << 3
				| reference.getPixel(thirdRow + offset - 1) << 2
				| reference.getPixel(thirdRow + offset) << 1
				| reference.getPixel(thirdRow + offset + 1);
	}

	// Builds a context index from the pixels of three rows around the given offset.
	protected static int buildTemplateContext(BitImage image, int firstRow, int secondRow, int thirdRow, int offset)
	{
		// Ten terms fill bits 9 down to 0: three from firstRow, five from secondRow and two from
		// thirdRow to the left of offset. This gives indexes 0 to 1023, matching the size of
		// bufferG.
		return image.getPixel(firstRow + offset - 1) << 9 | image.getPixel(firstRow + offset) << 8 | image.getPixel(firstRow + offset + 1) << 7
				| image.getPixel(secondRow + offset -2 ) << 6
				| image.getPixel(secondRow + offset - 1) << 5
				| image.getPixel(secondRow + offset) << 4
				| image.getPixel(secondRow + offset + 1) << 3
				| image.getPixel(secondRow + offset + 2) << 2
				| image.getPixel(thirdRow + offset - 2) << 1
				| image.getPixel(thirdRow + offset - 1) ;
	}
}
