package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.BlockConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/**
 * Implements one pixel to one pixel converter class with color transformation.<br/><br/>Typical usecase of this
 * class is to create an instance of this class and use it to convert some array of pixels to a result buffer.
 * Conversion process includes color convertion - converter will convert pixels color values with use of supplied
 * color converter.
 */
public class ColorConvertingPixelConverter extends PixelConverter
{
	/**
	 * Does all per-pixel work. This class only forwards whole blocks to it, together with the
	 * stored source and result color models.
	 */
	private final BlockConverter colorConverter;

	/**
	 * @param paletteSize           of color translate map.
	 * @param sourceColorModel      of source pixels.
	 * @param sourceRectangle       region to convert.
	 * @param resultColorModel      of destination pixels.
	 * @param resultLineSize        of the destination byte array row size.
	 * @param colorConverter        that will be used to convert pixels color value.
	 */
	public ColorConvertingPixelConverter(
			int sourcePixelFormatSize,
			int resultPixelFormatSize,
			int paletteSize,
			ColorType3 sourceColorModel,
			Rectangle2 sourceRectangle,
			ColorType3 resultColorModel,
			int resultLineSize,
			BlockConverter colorConverter)
	{
		super(
				sourcePixelFormatSize,
				resultPixelFormatSize,
				paletteSize,
				sourceColorModel,
				sourceRectangle.copy(),
				resultColorModel,
				resultLineSize);

		// The null check runs after the base constructor, so the other arguments are already
		// stored when a null converter is rejected.
		if (colorConverter == null)
		{
			throw new ArgumentNullException2("colorConverter");
		}
		this.colorConverter = colorConverter;
	}

	@Override
	protected void convertLine(
			byte[] sourceBytes,
			int startSourcePositionInByte,
			int sourceLineSizeInBytes,
			int columnsCount,
			int rowsCount,
			byte[] result,
			int startResultPosition,
			int resultLineSizeInBytes)
	{
		// The whole block goes to the color converter in one call. Offsets and source line size
		// are passed as given, and no per-pixel loop runs here.
		this.colorConverter.convertBlock(
				this.sourceColorModel,
				sourceBytes,
				startSourcePositionInByte,
				sourceLineSizeInBytes,
				columnsCount,
				rowsCount,
				this.destinationColorModel,
				result,
				startResultPosition);
	}
}
