package com.belvovio.editor.internal.shapes;

/** 
 Helper methods for operations with columns widths.
*/
class ColumnWidthUtils
{
	/** 
	 Converts specified width to the character (allowing view types).
	 
	 @param worksheet Worksheet instance.
	 @param value Width in pixels.
	 @param collection Worksheet collection.
	 @return Width in characters.
	*/
	static double toColumnWidth(Worksheet worksheet, double value, WorksheetCollection collection)
	{
		// View type 2 first divides by the horizontal scaling and rounds to whole pixels.
		switch (worksheet.getViewType())
		{
			case 2:
				value = (int) (value / worksheet.getScaling()[0] + 0.5);
				break;
			default:
				break;
		}

		return toPixelWidth(value, collection);
	}

	/** 
	 Returns default column padding for worksheet.
	 
	 @param collection Worksheet collection.
	 @return Padding value in pixels.
	*/
	static int getDefaultPadding(WorksheetCollection collection)
	{
		// Padding is measured in 1/256 of the max digit width and truncated. Padding 5 with digit
		// width 7 gives 182.
		return (int) ((double) collection.columnPadding / collection.maxDigitWidth * 256);
	}

	/** 
	 Converts specified character width to the virtual units by excel algorithm.
	 
	 @param value Width in characters.
	 @param collection Worksheet collection.
	 @return Converted width in virtual units.
	*/
	static double toCharWidth(double value, WorksheetCollection collection)
	{
		double maxDW = collection.maxDigitWidth;

		// Below one character the padding is scaled in proportionally. With digit width 7 and
		// padding 5, 0.5 becomes 0.857 and 2 becomes 2.714.
		if (value < 1)
		{
			value = value * (maxDW + collection.columnPadding) / maxDW;
		}
		else
		{
			value = value + collection.columnPadding / maxDW;
		}
		return value;
	}

	/** 
	 Converts specified virtual width units to the character count by excel algorithm.
	 
	 @param value Width in characters.
	 @param collection Worksheet collection.
	 @return Converted width in characters.
	*/
	static double toPixelWidth(double value, WorksheetCollection collection)
	{
		int maxDW = collection.maxDigitWidth;

		// With digit width 7 and padding 5, widths under 12 map linearly to 0..1, so 6 gives 0.5.
		// Larger widths drop the padding and round to hundredths, so 75 gives 10.0.
		if (value < maxDW + collection.columnPadding)
		{
			value = 1.0 * value / (maxDW + collection.columnPadding);
		}
		else
		{
			value = Math.floor((value - collection.columnPadding) * 100 / maxDW + 0.5) / 100;
		}
		return value;
	}

	/** 
	 Converts width from characters to the pixels.
	 
	 @param value Width in characters.
	 @param worksheet Worksheet instance.
	 @return Width in pixels.
	*/
	static int toPixels(double value, Worksheet worksheet)
	{
		// View type 2 multiplies by the same scaling that toColumnWidth divides by.
		double factor = worksheet.getViewType() == 2 ? worksheet.getScaling()[0] : 1;
		return (int) (toPixelsForChars(value, worksheet.worksheets) * factor + 0.5);
	}

	/** 
	 Converts width from characters to the pixels.
	 
	 @param value Width in characters.
	 @param collection Worksheet collection.
	 @return Width in pixels.
	*/
	static int toPixelsForChars(double value, WorksheetCollection collection)
	{
		// Padding is added in whole pixels. With digit width 7 and padding 5, 10 gives 70 + 5 = 75
		// and 0.5 gives 6, which matches toPixelWidth.
		if (value > 1)
		{
			return (int) (value * collection.maxDigitWidth + 0.5) + (int) (collection.maxDigitWidth * ColumnWidthUtils.getDefaultPadding(collection) / 256.0 + 0.5);
		}
		else
		{
			return (int) (value * (collection.maxDigitWidth + (int) (collection.maxDigitWidth * ColumnWidthUtils.getDefaultPadding(collection) / 256.0 + 0.5)) + 0.5);
		}
	}
}
