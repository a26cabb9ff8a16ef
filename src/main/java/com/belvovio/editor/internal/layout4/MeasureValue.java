package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * A measure value may be represented by a string, e.g.: "12.5px", "30%", "45fd", "1f", etc.
 */
final class MeasureValue
{
	// Raw string to parse.
	private String rawValue;
	private double numericValue;
	private String unit = "";
	
	// Records whether the specified value is a valid measure value.
	private boolean valid;
	
	/**
	 * The order of this table is fixed: toPoints and toDegrees switch on the index, with index 0
	 * being the empty unit, so inserting or reordering entries shifts every case.
	 */
	private static final KeywordTable unitTable = new KeywordTable("",
		"px",
		"pt",
		"in",
		"mm",
		"cm",
		"fd",
		"f");
	
	MeasureValue(String rawValue)
	{
		this(rawValue, "");
	}
	
	MeasureValue(String rawValue, String defaultUnit)
	{
		this.rawValue = rawValue;
		
		// The value is invalid in these cases; simply return.
		if (StringFormatter.areEqual(rawValue, ""))
			return;
		
		// Find the position of the last digit in the specified string.
		int i;
		// Scans backwards for the last digit; with no digit, i ends at -1, the numeric part is
		// empty and the whole string becomes the unit.
		for (i = rawValue.length() - 1; i >= 0; i--)
		{
			if (rawValue.charAt(i) >= '0' && rawValue.charAt(i) <= '9')
				break;
		}
		
		// Extract the numeric portion of the attribute.
		this.numericValue = NumberFormatter.parseDouble(rawValue.substring(0, i + 1));
		// Validity depends only on the numeric part; an unknown unit such as "em" still leaves the
		// value valid.
		this.valid = !Double.isNaN(this.numericValue);
		
		// Get the unit portion; fall back to the default unit when it is empty.
		this.unit = StringFormatter.normalize(rawValue.substring(i + 1));
		// The default unit applies only when nothing follows the last digit, so "12" with default
		// "pt" reads as 12 points.
		if (!StringUtils.hasChars(this.unit))
			this.unit = defaultUnit;
	}
	
	/**
	 * Returns true if the value is valid, and is a valid Degrees value.
	 */
	final boolean isDegrees()
	{
		// A unitless number also counts as degrees and is scaled by 65536 in toDegrees.
		if (this.valid && ("fd".equals(this.unit) || "f".equals(this.unit) || isUnitless()))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the value is valid and is a valid Measure value.
	 */
	final boolean isMeasure()
	{
		if (this.valid && (hasAbsoluteUnit() || isUnitless() || isZeroValue()))
			return true;
		else
			return false;
	}
	
	/**
	 * Return true if the value is valid and is a valid fixed value.
	 */
	final boolean isFixed()
	{
		if (this.valid && ("f".equals(this.unit) || isUnitless()))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the value is valid and is a valid percentage value.
	 */
	final boolean isPercent()
	{
		if (this.valid && ("%".equals(this.unit) || isZeroValue()))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the value has no unit.
	 */
	final boolean isUnitless()
	{
		return StringFormatter.areEqual(this.unit, "");
	}
	
	final int toEmus()
	{
		// There are 12700 EMUs per point, so 2pt gives 25400.
		return MapUtil.round(toPoints() * 12700.0);
	}
	
	/**
	 * Returns the value in points.
	 */
	final double toPoints()
	{
		// The validity check and the message are computed but not enforced.
		isMeasure();
		StringFormatter.format("'{0}' is not a valid distance value.", this.rawValue);
		
		// A unitless value is taken as points; "%", "fd", "f" or any unit not in the table gives
		// 0.
		switch (unitTable.indexOf(this.unit))
		{
			case 0: // ""
				return this.numericValue;
			case 1: // "px"
				return MapUtil.pixelToPoint(this.numericValue);
			case 2: // "pt"
				return this.numericValue;
			case 3: // "in"
				// 72 points per inch; millimetres use 72/25.4, and centimetres ten times that.
				return this.numericValue * 72.0;
			case 4: // "mm"
				return this.numericValue * 2.834645669291339;
			case 5: // "cm"
				return this.numericValue * 28.34645669291339;
			default:
				return 0.0;
		}
	}
	
	final BoolIntPair toTwips()
	{
		return new BoolIntPair(MapUtil.pointToTwip(toPoints()), false);
	}
	
	/**
	 * Only a bare zero counts here; "0px" qualifies as a measure through its unit instead.
	 */
	private boolean isZeroValue()
	{
		if (this.numericValue == 0.0 && isUnitless())
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the unit is one of "in", "px", "pt", "mm" or "cm".
	 */
	private boolean hasAbsoluteUnit()
	{
		if (!"in".equals(this.unit) && !"px".equals(this.unit) && !"pt".equals(this.unit) && !"mm".equals(this.unit)
				&& !"cm".equals(this.unit))
			return false;
		else
			return true;
	}
	
	/**
	 * Returns the value as a degrees.
	 */
	final int toDegrees()
	{
		// The validity check and the message are computed but not enforced.
		isDegrees();
		StringFormatter.format("'{0}' is not a valid degrees value.", this.rawValue);
		
		switch (unitTable.indexOf(this.unit))
		{
			case 0: // ""
				// A unitless value is scaled into 16.16 fixed point, e.g. 1.5 gives 98304; "fd"
				// and "f" values are only rounded.
				return MapUtil.round(this.numericValue * 65536.0);
			case 6: // "fd"
			case 7: // "f"
				return MapUtil.round(this.numericValue);
			default:
				return 0;
		}
	}
	
	/**
	 * Returns true if the value is valid and has no unit.
	 */
	private boolean isValidUnitless()
	{
		if (this.valid && isUnitless())
			return true;
		else
			return false;
	}
	
	/**
	 * Returns this measure value interpreted as a percentage [%].
	 */
	final int toPercent()
	{
		// The validity check and the message are computed but not enforced.
		isPercent();
		StringFormatter.format("'{0}' is not a valid percent value.", this.rawValue);
		
		// A unitless zero also passes isPercent and returns 0.
		if (isPercent())
			return MapUtil.round(this.numericValue);
		else
			return 0;
	}
	
	final int toFixed()
	{
		// The validity check and the message are computed but not enforced.
		isFixed();
		StringFormatter.format("'{0}' is not a valid fixed value.", this.rawValue);
		
		if (isFixed())
		{
			// A unitless value is scaled by 65536 ("0.5" gives 32768), while an "f" value is
			// already fixed and only rounded.
			if (isValidUnitless())
				// Convert float value to fixed point.
				return MapUtil.round(this.numericValue * 65536.0);
			else
				return MapUtil.round(this.numericValue);
		}
		return 0;
	}
}
