/*
 * Decodes generic bilevel image regions from a BinaryReader2 stream with an ArithmeticDecoder.
 * initialize has to run first, because it creates the decoder that every decode call uses and it
 * records a fallback dictionary. decodeImage and decodeDictionary step a state machine from code 0
 * until code 11 and then require flagM. Each integer is read through decodeIntegerAt with its own
 * bounds and context. Sizes of zero, coordinates outside 16 bits and dictionary mismatches raise
 * SystemException. Pixels are decoded by context modelling, and the adaptive bytes in bufferG and
 * bufferH are updated in place.
 */
package com.belvovio.editor.internal.c.a.i.internal.arithmetic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.bitmaps.BitImage;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.coding.ArithmeticDecoder;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.coding.BitContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.coding.CodingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class GenericRegionDecoder extends ArithmeticCodec
{

	public GenericRegionDecoder()
	{
		// Not inverted, so the branch choices in DecodeHelper follow their first rule for this
		// decoder.
		super(false);
	}

	/**
	 * Reused holder that carries one buffer byte into the decoder and back out.
	 */
	private final BitContext bitContext = new BitContext((byte) 0);
	private ArithmeticDecoder decoder;
	/**
	 * Used by validateDictionary when a frame has no parent but the stream expects dictionary
	 * entries.
	 */
	private ImageFrame fallbackDictionary;


	public void decodeImage(RasterImage2 image)
	{
		int state = getCodeZero();
		do
		{
			state = decodeImageStep(state, image, null, null);
		} while (state != getCodeEleven());
		this.requireStarted();
	}

	public void decodeDictionary(ImageFrame dictionary)
	{
		int state = getCodeZero();
		do
		{
			state = decodeDictionaryStep(state, dictionary, null);
		} while (state != getCodeEleven());
		this.requireStarted();
	}

	public void initialize(BinaryReader2 reader, ImageFrame dictionary)
	{
		fallbackDictionary = dictionary;
			decoder = new ArithmeticDecoder(reader.getStream());
	}

	@Override
	public boolean decodeBit(boolean flag, BitContext context)
	{
		return decoder.decode(context) != 0;
	}

	@Override
	protected int decodeByte(boolean flag, byte[] buffer, int index)
	{
		// Copying the updated state back into the buffer after decoding lets each entry keep
		// adapting across all pixels that share a context index.
		bitContext.setValue(buffer[index]);
		int result = decoder.decode(bitContext);
		buffer[index] = bitContext.getValue();
		return result;
	}

	protected int decodeIntegerAt(int value1, int value2, CodingContext context)
	{
			return decodeBoundedInteger(value1, value2, context, 0);
	}

	@Override
	protected void decodeSegment(ImageCursor imageCursor, int renderIndex, int length)
	{
		this.requireStarted();
		// Height is read in the range 1 to counterN and column in 1 to counterO. Height 5 gives
		// row 4, and column 7 with renderIndex 2 gives column 5.
		int segmentHeight = this.decodeIntegerAt(1, this.getCounterN(), this.getContextC());
		int asymmetryByte = this.decodeIntegerAt(1, this.getCounterO(),this. getContextD());

		imageCursor.setColumn(asymmetryByte - renderIndex);
		imageCursor.setRow(segmentHeight - 1);
	}

	@Override
	protected void decodeSymbolPair(BitImage image, int pairIndex)
	{

		int x = this.decodeIntegerAt(0, HIGH_LIMIT, contextE);
		int y = this.decodeIntegerAt(0, HIGH_LIMIT, contextF);

		// x & 0xFFFF equals x only for 0 to 65535, so 70000 (which masks to 4464) and every
		// negative value are rejected.
		if (x != (x & 0xFFFF) || y != (y & 0xFFFF))
		{
			throw new SystemException ("Image bad number");
		}

		image.placeAt(y, x,pairIndex);

	}

	@Override
	protected void decodeRows(BitImage image, BitImage reference, Rectangle counters, Rectangle rows, int referenceRow)
	{

		// counters.width counts rows down to 0 and counters.y gives the pixels per row. The rows
		// rectangle holds image and reference row starts, which slide down by one row after each
		// pass.
		while (counters.getWidth() >= 0)
		{
			int context = buildPointContext(image, reference, new Point(rows.getX(), rows.getY()), rows.getWidth(), rows.getHeight(), referenceRow, 0);
			int y = 0;
			while (y < counters.getY())
			{
				int pixel = decodeByte(false, getBufferH(), context);
				image.setPixel(rows.getY() + y++, pixel);
				// The context is rebuilt from the previous one and the pixel just decoded, so each
				// pixel must be stored before the next context is built.
				context = buildRectContext(image, reference, new Rectangle(context, pixel, rows.getX(), rows.getWidth()), rows.getHeight(), referenceRow, y);
			}
			rows.setX( rows.getY());
			counters.setWidth(counters.getWidth() - 1);
			rows.setY( image.getRowStart(counters.getWidth()));
			rows.setWidth(rows.getHeight());
			rows.setHeight(referenceRow);
			counters.setHeight(counters.getHeight() - 1);
			referenceRow = reference.getRowStart(counters.getHeight() - 1) + counters.getX();
		}
	}

	@Override
	protected void decodeRowBlock(BitImage image, int width, int count, int firstRow, int secondRow, int currentRow)
	{
		// Runs count + 1 times; after each row the old second row becomes the first and the
		// current row becomes the second.
		while (count >= 0)
		{
			int context = buildTemplateContext(image, firstRow, secondRow, currentRow, 0);
			int y = 0;
			while (y < width)
			{
				int pixel = decodeByte(false, getBufferG(), context);
				image.setPixel(currentRow + y++, pixel);
				context = buildSimpleContext(image, context, pixel, firstRow, secondRow, currentRow, y);
			}
			firstRow = secondRow;
			secondRow = currentRow;
			count--;
			currentRow = image.getRowStart(count);
		}
	}

	@Override
	protected String decodeString(String text)
	{
		// The length is read first, then one byte per character in 0 to 255; a length of 0 gives
		// an empty string.
		byte[] chars = new byte[decodeIntegerAt(0, HIGH_LIMIT, getContextJ())];
		for (int i = 0; i < chars.length; i++)
		{
			chars[i] = (byte) decodeIntegerAt(0, 0xFF, getContextI());
		}
		return TextEncodings.getDefault().getString(chars, 0, chars.length);
	}

	@Override
	protected void readDictionaryHeader(ImageFrame imageFrame)
	{
		int dd1 = this.decodeIntegerAt(0, HIGH_LIMIT, this.getContextP());
		int dd2 = this.decodeIntegerAt(0, HIGH_LIMIT, this.getContextP());

		// Both values must be zero before the base header handling runs.
		if (dd1 != 0 || dd2 != 0)
			throw new SystemException ("Image has bad dict 2.");

		super.readDictionaryHeader(imageFrame);
	}

	@Override
	protected void setImageDimensions(RasterImage2 image)
	{
		// Height is read before width, both from the same context; either one being zero is
		// rejected before the image is sized.
		this.setCounterN(this.decodeIntegerAt(0, HIGH_LIMIT, this.getContextP()));
		this.setCounterO(this.decodeIntegerAt(0, HIGH_LIMIT, this.getContextP()));

		if (this.getCounterN() == 0 || this.getCounterO() == 0)
			throw new SystemException ("Image is zero size");

		image.setHeight(getCounterN());
		image.setWidth(getCounterO());

		super.setImageDimensions(image);
	}

	@Override
	protected void validateDictionary(ImageFrame imageFrame)
	{
		int b = this.decodeIntegerAt(0, HIGH_LIMIT, this.getContextQ());

		// With no parent and a positive count, the fallback dictionary is attached to the frame. A
		// count of 0 with no parent skips the check; otherwise the count must equal the
		// dictionary's end index.
		ImageFrame dict = imageFrame.getParent();
		if (dict == null && b > 0)
		{
			if (this.fallbackDictionary == null)
				throw new SystemException ("Image dictionary is not provided");
			dict = this.fallbackDictionary;
			imageFrame.setParent(dict);
		}
		if (dict != null && b != dict.getEndIndex())
 			throw new SystemException ("Image dictionary is invalid");
	}

	@Override
	protected int decodeIntWithDict(int n, ImageFrame frame)
	{
		// Reads an index into tableR, so the upper bound is its count minus one; an empty table
		// gives an upper bound of -1.
		return this.decodeIntegerAt(0, getTableR().getCount() - 1, this.getContextK());
	}

	@Override
	protected int decodeIntContext(int n)
	{
		// Reads a state code in the same 0 to 11 range the decode loops use.
		return this.decodeIntegerAt(getCodeZero(), getCodeEleven(), this.getContextL());
	}

	@Override
	protected void decodeOffset(BitImage image, int offsetX, int offsetY, int index)
	{
		int upperByte = this.decodeIntegerAt(getLowLimit(), HIGH_LIMIT, this.getContextS());
		int lowerByte = this.decodeIntegerAt(getLowLimit(), HIGH_LIMIT, this.getContextT());
		// Signed deltas shift the given offsets: offset 100 with delta -30 gives 70, and the
		// result must still fit 0 to 65535.
		int val1 = offsetX + upperByte;
		int val2 = offsetY + lowerByte;
		if (val1 != (val1 & 0xFFFF) || val2 != (val2 & 0xFFFF))
			throw new SystemException ("Image decoder value");
		image.placeAt(val2, val1, index);
	}

	@Override
	protected int decodeInteger(int n, CodingContext context)
	{
		return this.decodeIntegerAt(getLowLimit(), HIGH_LIMIT, context);
	}

	private void requireStarted()
	{
		if (!this.getFlagM())
			throw new SystemException ("Image start is undefined.");
	}
}
