/*
 * Stateless predicates over integer chart type codes, each answering by membership in a fixed set
 * of codes. isStandardType is built from isBarType and isLineType, and isCompatibleChartType
 * checks isThreeDType before its own grouping. Codes listed nowhere fall to each switch's default,
 * which is false except in isFreeformType and isStandardType, where it is true.
 */
package com.belvovio.editor.internal.shapes;

class ChartTypeHelper
{
	/**
	 * True only for 35 and 36, unlike isScatterGroupType, which accepts 65 to 68.
	 */
	static boolean isScatterType(int chartType)
	{
		switch (chartType)
		{
			case 35:
			case 36:
				return true;
			default:
				return false;
		}
	}

	/** Determines whether the given chart type is 3D chart or not. */
	static boolean isThreeDType(int chartType)
	{
		// Accepts 3 to 5, 9 to 11, 13, 17 to 34, 43, 45, 48, 50 to 56 and 69 to 72;
		// isThreeDGroupType is the narrower subset 9 to 11, 17 to 34 and 50 to 56.
		switch (chartType)
		{
			case 3:
			case 4:
			case 5:
			case 9:
			case 10:
			case 11:
			case 13:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 43:
			case 45:
			case 48:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 69:
			case 70:
			case 71:
			case 72:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Splits codes 0 to 72 into contiguous groups (0-5, 6-11, 12-13, 14-20, 21-27, 28-34, 35-36,
	 * 37-43, 44-49, 50-56, 57-59, 60-64, 65-68, 69-72) and returns true when both codes fall in
	 * one group. Example: 2 and 5 give true, while 5 and 6 give false; a code outside 0 to 72
	 * matches only itself through the equality check.
	 */
	static boolean isSameGroup(int firstType, int secondType)
	{
		if (firstType == secondType)
		{
			return true;
		}

		switch (firstType)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				switch (secondType)
				{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						return true;
					default:
						return false;
				}
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				switch (secondType)
				{
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
						return true;
					default:
						return false;
				}
			case 12:
			case 13:
				switch (secondType)
				{
					case 12:
					case 13:
						return true;
					default:
						return false;
				}
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				switch (secondType)
				{
					case 14:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
						return true;
					default:
						return false;
				}
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
				switch (secondType)
				{
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
						return true;
					default:
						return false;
				}
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
				switch (secondType)
				{
					case 28:
					case 29:
					case 30:
					case 31:
					case 32:
					case 33:
					case 34:
						return true;
					default:
						return false;
				}
			case 35:
			case 36:
				switch (secondType)
				{
					case 35:
					case 36:
						return true;
					default:
						return false;
				}
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
				switch (secondType)
				{
					case 37:
					case 38:
					case 39:
					case 40:
					case 41:
					case 42:
					case 43:
						return true;
					default:
						return false;
				}
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
				switch (secondType)
				{
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
						return true;
					default:
						return false;
				}
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
				switch (secondType)
				{
					case 50:
					case 51:
					case 52:
					case 53:
					case 54:
					case 55:
					case 56:
						return true;
					default:
						return false;
				}
			case 57:
			case 58:
			case 59:
				switch (secondType)
				{
					case 57:
					case 58:
					case 59:
						return true;
					default:
						return false;
				}
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
				switch (secondType)
				{
					case 60:
					case 61:
					case 62:
					case 63:
					case 64:
						return true;
					default:
						return false;
				}
			case 65:
			case 66:
			case 67:
			case 68:
				switch (secondType)
				{
					case 65:
					case 66:
					case 67:
					case 68:
						return true;
					default:
						return false;
				}
			case 69:
			case 70:
			case 71:
			case 72:
				switch (secondType)
				{
					case 69:
					case 70:
					case 71:
					case 72:
						return true;
					default:
						return false;
				}
			default:
				return false;
		}
	}

	/** Checks whether two 2-D chart types can be combined; 3-D types are rejected. */
	static boolean isCompatibleChartType(int newType, int oldType)
	{
		// Equality is tested first, so a 3-D code paired with itself returns true instead of
		// throwing.
		if (newType == oldType)
		{
			return true;
		}

		// Any other pairing that involves a 3-D code throws IllegalArgumentException rather than
		// returning false, so callers must be ready for the exception.
		if (isThreeDType(newType) || isThreeDType(oldType))
		{
			throw new IllegalArgumentException("You could not combin 2-D and 3-D chart types");
		}

		// Compatible sets are {0-2, 14-16, 37-42, 60-64}, {6-8}, {35, 36}, {44, 46, 49}, {57, 58}
		// and {59} alone. Example: 0 and 15 give true; 57 and 59 give false although isSameGroup
		// puts them together; 12 gives false against any other code.
		switch (newType)
		{
			case 0:
			case 1:
			case 2:
			case 14:
			case 15:
			case 16:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
				switch (oldType)
				{
					case 0:
					case 1:
					case 2:
					case 14:
					case 15:
					case 16:
					case 37:
					case 38:
					case 39:
					case 40:
					case 41:
					case 42:
					case 60:
					case 61:
					case 62:
					case 63:
					case 64:
						return true;
					default:
						return false;
				}
			case 6:
			case 7:
			case 8:
				switch (oldType)
				{
					case 6:
					case 7:
					case 8:
						return true;
					default:
						return false;
				}
			case 35:
			case 36:
				switch (oldType)
				{
					case 35:
					case 36:
						return true;
					default:
						return false;
				}
			case 44:
			case 46:
			case 49:
				switch (oldType)
				{
					case 44:
					case 46:
					case 49:
						return true;
					default:
						return false;
				}
			case 57:
			case 58:
				switch (oldType)
				{
					case 57:
					case 58:
						return true;
					default:
						return false;
				}
			case 59:
				switch (oldType)
				{
					case 59:
						return true;
					default:
						return false;
				}
			default:
				return false;
		}
	}

	/**
	 * True for 44 to 49 and for 76.
	 */
	static boolean isBarType(int type)
	{
		switch (type)
		{
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 76:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Inverted default: false only for 35, 36 and 44 to 49, so unknown codes count as true.
	 */
	static boolean isFreeformType(int type)
	{
		switch (type)
		{
			case 35:
			case 36:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
				return false;
			default:
				return true;
		}
	}

	/**
	 * True when the code is neither a bar nor a line code: 0 gives true, 44 and 6 give false, and
	 * an unknown code such as 100 gives true.
	 */
	static boolean isStandardType(int type)
	{
		if (ChartTypeHelper.isBarType(type) || ChartTypeHelper.isLineType(type))
		{
			return false;
		}

		return true;
	}

	static boolean isBubbleType(int type)
	{
		switch (type)
		{
			case 69:
			case 70:
			case 71:
			case 72:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Overlaps isBubbleType, since 69 to 72 satisfy both.
	 */
	static boolean isStockType(int type)
	{
		switch (type)
		{
			case 3:
			case 17:
			case 27:
			case 34:
			case 43:
			case 56:
			case 69:
			case 70:
			case 71:
			case 72:
				return true;
			default:
				return false;
		}
	}

	/**
	 * True for 6 to 11, 14 to 20, 73 to 75 and 78; every isRadarType code (6 to 11) is also a line
	 * code, so isStandardType rejects those codes.
	 */
	static boolean isLineType(int type)
	{
		switch (type)
		{
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 73:
			case 74:
			case 75:
			case 78:
				return true;
			default:
				return false;
		}
	}

	static boolean isRadarType(int chartType)
	{
		switch (chartType)
		{
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Accepts 14 codes spread over the isSameGroup groups, two each from 0-5, 6-11, 14-20, 21-27,
	 * 28-34, 37-43 and 50-56 (for example 1 and 4), and none from any other group.
	 */
	static boolean isSecondaryType(int chartType)
	{
		switch (chartType)
		{
			case 1:
			case 4:
			case 7:
			case 10:
			case 15:
			case 19:
			case 22:
			case 25:
			case 29:
			case 32:
			case 38:
			case 41:
			case 51:
			case 54:
				return true;
			default:
				return false;
		}
	}

	static boolean isThreeDGroupType(int type)
	{
		switch (type)
		{
			case 9:
			case 10:
			case 11:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
				return true;
			default:
				return false;
		}
	}

	static boolean isAreaGroupType(int type)
	{
		switch (type)
		{
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Union of the pie group (12, 13) and the area group (60 to 64).
	 */
	static boolean isMultiLevelType(int type)
	{
		switch (type)
		{
			case 12:
			case 13:
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
				return true;
			default:
				return false;
		}
	}

	static boolean isBarGroupType(int type)
	{
		switch (type)
		{
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
				return true;
			default:
				return false;
		}
	}

	static boolean isStockGroupType(int type)
	{
		switch (type)
		{
			case 57:
			case 58:
			case 59:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Covers 0 to 5, the same codes as the first isSameGroup group.
	 */
	static boolean isAreaChartType(int type)
	{
		switch (type)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				return true;
			default:
				return false;
		}
	}

	static boolean isPieGroupType(int type)
	{
		switch (type)
		{
			case 12:
			case 13:
				return true;
			default:
				return false;
		}
	}

	static boolean isScatterGroupType(int type)
	{
		switch (type)
		{
			case 65:
			case 66:
			case 67:
			case 68:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Union of isBarGroupType (37 to 43) and isAreaGroupType (60 to 64).
	 */
	static boolean isHorizontalGroupType(int type)
	{
		switch (type)
		{
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
				return true;
			default:
				return false;
		}
	}

	/**
	 * True for 74 to 80; of these, 74, 75 and 78 also pass isLineType and 76 passes isBarType.
	 */
	static boolean isSeriesLinkType(int chartType)
	{
		switch (chartType)
		{
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
				return true;
			default:
				return false;
		}
	}
}
