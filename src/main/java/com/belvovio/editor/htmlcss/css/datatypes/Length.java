/*
 * Represents a CSS length or percentage as a unit code plus a number stored either as an int or as
 * a float, with the storage kind packed into the high bit of the unit byte. Values come from the
 * static fromValueWithUnit factories or from tryParse and parse, which split text into a number
 * and a unit suffix and try integer parsing before float parsing. Absolute units convert through
 * pixels in toPixel and to, while relative and unitless values refuse conversion. Equality
 * compares by value across storage kinds and across absolute units, so 1in equals 96px, and
 * serializeDefault renders the invariant-culture text form.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.ReservedForInternalUse;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import org.apache.commons.lang3.ArrayUtils;

import java.util.HashMap;
import java.util.Map;

public class Length implements ICssDataType
{
	/**
	 * Plain byte constants in place of an enum; every valid code is listed by getUnit and named by
	 * getUnits, and codes must stay below 128 because the high bit of Length's unit byte marks
	 * float storage.
	 */
	public static final class Unit
	{
		public static final byte Unitless = (byte)0;

		public static final byte Px = (byte)1;

		public static final byte Em = (byte)2;

		public static final byte Ex = (byte)3;

		public static final byte Cm = (byte)4;

		public static final byte Mm = (byte)5;

		public static final byte In = (byte)6;

		public static final byte Pt = (byte)7;

		public static final byte Pc = (byte)8;

		public static final byte Ch = (byte)9;

		public static final byte Rem = (byte)10;

		public static final byte Vw = (byte)11;

		public static final byte Vh = (byte)12;

		public static final byte Vmin = (byte)13;

		public static final byte Vmax = (byte)14;

		public static final byte Percent = (byte)15;
		
		/**
		 * Builds a new array on each call; the factories and toStringSpecified validate unit codes
		 * against it with ArrayUtils.contains, so a new constant must be added here as well.
		 */
		public static byte[] getUnit()
		{
		    return new byte[]{Unitless, Px, Em, Ex, Cm, Mm, In, Pt, Pc, Ch, Rem, Vw, Vh, Vmin, Vmax, Percent};
		}
		
		/**
		 * Builds a new map on each call; the names are lower-cased as serialized suffixes (Em
		 * becomes "em") and appear in exception messages, so apart from Unitless and Percent they
		 * must match CSS unit spelling.
		 */
		public static Map<Byte, String> getUnits()
		{
		    Map<Byte, String> units = new HashMap<Byte, String>();
		    units.put(Unitless, "Unitless");
		    units.put(Px, "Px");
		    units.put(Em, "Em");
		    units.put(Ex, "Ex");
		    units.put(Cm, "Cm");
		    units.put(Mm, "Mm");
		    units.put(In, "In");
		    units.put(Pt, "Pt");
		    units.put(Pc, "Pc");
		    units.put(Ch, "Ch");
		    units.put(Rem, "Rem");
		    units.put(Vw, "Vw");
		    units.put(Vh, "Vh");
		    units.put(Vmin, "Vmin");
		    units.put(Vmax, "Vmax");
		    units.put(Percent, "Percent");
		    return units;		    
		}
		
		
		private Unit() {}
		
	}

	/**
	 * Shared instances that tryParse hands out for "0" and on failure; Length is mutable through
	 * changeNegative and CloneTo, so callers must not modify them.
	 */
	public static final Length UnitlessZero = new Length(Unit.Unitless, 0);

	public static final Length OneHundredPercents = new Length(Unit.Percent, 100);

	public static final Length FiftyPercents = new Length(Unit.Percent, 50);

	public static final Length ZeroPercents = new Length(Unit.Percent, 0);

	
	/**
	 * An entry's position is its case label in getUnitFromName: index 0 is "ch" and index 14 is
	 * "%", so inserting or reordering an entry requires renumbering those cases.
	 */
	private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap(
	          "ch",
	          "cm",
	          "em",
	          "ex",
	          "in",
	          "mm",
	          "pc",
	          "pt",
	          "px",
	          "rem",
	          "vh",
	          "vmax",
	          "vmin",
	          "vw",
	          "%") ;

	// Low 7 bits hold the unit; the high bit is set when the value is stored as a float
	private byte unitBits;
	/**
	 * Meaningful only while the high bit of unitBits is clear; float-stored lengths keep it at 0.
	 */
	private int integerValue;
	
	/**
	 * Meaningful only while the high bit is set; integer-stored lengths keep it at 0.
	 */
	private float floatValue;
	
	public final byte getUnitType()
	{
		// Masking with 127 drops the float flag, so a float Px length (unitBits 0x81) still
		// reports Px (1).
		return (byte)((byte)(this.unitBits & 0xff) & (byte)127);
	}

	public final boolean isInteger()
	{
		// Casting back to byte re-extends the sign, so for float storage the shift yields -1
		// rather than 1; either way it is non-zero and the result is false.
		return ((byte)(this.unitBits & 0xff) >> 7) == 0;
	}

	public final boolean isFloat()
	{
		// Here the shift runs on the 0..255 int, so it yields exactly 0 or 1.
		return (byte)((unitBits & 0xff) >> 7) == 1;
	}

	public final byte getNumberType()
	{
	    // Returns 0 for integer storage and 1 for float storage, matching the 0-means-integer test
	    // that fromValueWithUnit applies to CssNumericValue.
	    return (byte)((this.unitBits & 0xff) >> 7);
	}

	public final float getFloatValue()
	{
	    // Works for both storage kinds by widening the int, so it is the accessor to use when the
	    // kind is unknown; ints beyond float precision lose low digits.
	    return isFloat() ? floatValue : integerValue;
	}

	public final int getIntegerValue()
	{
	    // Throws for float storage even when the float is whole, e.g. a length built with
	    // fromValueWithUnit(2.0, Unit.Px).
	    if (isInteger())
        {
            return this.integerValue;
        }

        else throw new InvalidOperationException(StringExtensions.format("Current {0} value '{1}' is a Float number, but not Integer", "length", Float.valueOf(floatValue)));
		 
	}

	public final boolean isAbsolute()
	{
	    // Exactly six units count as absolute; Unitless is neither absolute nor relative.
	    return getUnitType() == Unit.In || getUnitType() == Unit.Mm || getUnitType() == Unit.Pc ||getUnitType() == Unit.Px ||
		    getUnitType() == Unit.Pt || getUnitType() == Unit.Cm;
	}

	
	public final boolean isRelative()
	{
	    return getUnitType() == Unit.Ch || getUnitType() == Unit.Em || getUnitType() == Unit.Ex ||
	    getUnitType() == Unit.Percent || getUnitType() == Unit.Vmax || getUnitType() == Unit.Vmin ||
	    getUnitType() == Unit.Rem || getUnitType() == Unit.Vh || getUnitType() == Unit.Vw;
	}

	public final boolean isZero()
	{
		if (this.isInteger())
		{
			return this.integerValue == 0;
		}
		else
		{
			// Float storage uses FloatUtil's tolerance rather than exact comparison, so a tiny
			// float residue counts as zero.
			return FloatUtil.isFloatNearZero(this.floatValue);
		}
	}

	public final boolean isNegative()
	{
		if (this.isInteger())
		{
			return this.integerValue < 0;
		}
		else
		{
			return this.floatValue < 0;
		}
	}

	
	public final void changeNegative()
	{
		if (this.isNegative())
		{
			this.floatValue = this.floatValue * -1;
		}
	}

	public final boolean isPositive()
	{
		if (this.isInteger())
		{
			return this.integerValue > 0;
		}
		else
		{
			return this.floatValue > 0;
		}
	}

	public final boolean isUnitlessNonZero()
	{
		return this.getUnitType() == Unit.Unitless && !this.isZero();
	}

	public final boolean isUnitlessZero()
	{
		if (this.getUnitType() != Unit.Unitless)
		{
			return false;
		}
		if (isInteger())
		{
			return this.integerValue == 0;
		}
		else
		{
			return FloatUtil.isFloatNearZero(this.floatValue);
		}
	}

	@Override
	public final boolean isDefault()
	{
		// Only a unitless zero is the default; 0px or 0% is not, even though valuesEqual treats
		// all zeros as equal.
		return this.isUnitlessZero();
	}

	// Converts using 96 px per inch and 72 pt per inch
	public final float toPixel()
	{
		// Unitless throws in its own case and every relative unit falls to the default branch and
		// throws, so only the six absolute units return a value.
		switch (this.getUnitType())
		{
			case Unit.Unitless:
				throw new InvalidOperationException(StringExtensions.format(
						"Unitless value '{0}'" +
						" cannot be converted to pixels", Float.valueOf(this.getFloatValue())));
			case Unit.Px:
				return this.getFloatValue();
			case Unit.Pc:
				// A pica is 12 points: 1pc = 12 * 96 / 72 = 16px.
				return this.getFloatValue() * 12.0F * 96.0F / 72.0F;
			case Unit.Pt:
				return this.getFloatValue() * 96.0F / 72.0F;
			case Unit.In:
				return this.getFloatValue() * 96.0F;
			case Unit.Cm:
				// An inch is 2.54cm, written as 127/50, so 1cm = 50 * 96 / 127 ≈ 37.8px; the
				// millimetre line uses 5/127 the same way, giving 1mm ≈ 3.78px.
				return this.getFloatValue() * 50.0F * 96.0F / 127.0F;
			case Unit.Mm:
				return this.getFloatValue() * 5.0F * 96.0F / 127.0F;
			default:
				throw new InvalidOperationException(StringExtensions.concat(new String[]{"A relative unit ", Unit.getUnits().get(getUnitType()), " cannot be converted to the pixel, which belongs to the absolute units."}));
		}
	}

	public final float to(byte toUnit)
	{
		// toPixel runs first, so a relative or unitless source throws there before toUnit is
		// examined.
		float pixels = this.toPixel();

		switch (toUnit)
		{
			case Unit.Px:
				return pixels;
			case Unit.Pt:
				return pixels * 72.0F / 96.0F;
			case Unit.Pc:
				// 1152 is 12 * 96, so 96px (one inch) gives 6pc.
				return pixels * 72.0F / 1152.0F;
			case Unit.In:
				return pixels / 96.0F;
			case Unit.Cm:
				// Inverse of the toPixel factors: 96px gives 96 * 127 / 4800 = 2.54cm, and the
				// millimetre line gives 96 * 127 / 480 = 25.4mm.
				return pixels * 127.0F / 4800.0F;
			case Unit.Mm:
				return pixels * 127.0F / 480.0F;
			default:
				// Unitless and every relative target land here, Percent included.
				throw new InvalidOperationException(StringExtensions.concat(new String[]{"An absolute unit ", Unit.getUnits().get(toUnit), " cannot be converted to a relative one."}));
		}
	}

	public final String toStringSpecified(byte newUnit)
	{
		// Both checks run before any conversion: an undefined code throws IllegalArgumentException
		// carrying the enum error text, and Unitless throws with the message "unit".
		if (!ArrayUtils.contains(Unit.getUnit(), newUnit))
		{
		    throw new IllegalArgumentException(new InvalidEnumArgumentException("unit", newUnit & 0xff, ObjectExtensions.getType(Unit.class)).toString());		    
		}

		if (newUnit == Unit.Unitless)
		{
			throw new IllegalArgumentException("unit");
		}

		// Example: 1in with newUnit Pt converts to 72, and the invariant-culture text of 72 is
		// followed by the lower-cased name "pt".
		float value = this.to(newUnit);
		return StringExtensions.concat(new String[]{SingleExtensions.toString(value, CultureInfo.getInvariantCulture()), StringExtensions.toLowerInvariant(Unit.getUnits().get(newUnit))});
	}

	@Override
	public final String serializeDefault()
	{
		// Checked first, so any unitless zero, whether integer or near-zero float, prints as a
		// bare "0".
		if (this.isUnitlessZero())
		{
			return "0";
		}

		String unitlessText;
		if (this.isInteger())
		{
			unitlessText = Int32Extensions.toString(this.integerValue, CultureInfo.getInvariantCulture());
		}
		else
		{
			unitlessText = SingleExtensions.toString(this.floatValue, CultureInfo.getInvariantCulture());
		}

		if (this.getUnitType() == Unit.Unitless)
		{
			return unitlessText;
		}

		// Percent is the one unit whose suffix is a symbol rather than its lower-cased name, so 50
		// Percent prints as "50%".
		if (this.getUnitType() == Unit.Percent)
		{
			return StringExtensions.concat(unitlessText, Character.valueOf('%'));
		}

		// Other units append the lower-cased name, e.g. a float 1.5 Em gives "1.5em" and an
		// integer 0 Px gives "0px".
		return StringExtensions.concat(new String[]{unitlessText, StringExtensions.toLowerInvariant(Unit.getUnits().get(getUnitType()))});
	}

	@ReservedForInternalUse
	public final boolean equals(ICssDataType info)
	{
		// Casting to Object routes to equals(Object), which returns false for anything that is not
		// a Length.
		return this.equals((Object)info);
	}

	 /**
	  * Checks run in order and the first match wins: identical fields; both zero in any units, so
	  * 0px equals 0%; same unit with different storage kinds, compared with FloatUtil's tolerance,
	  * so integer 3em equals float 3.0em; both absolute, compared in pixels within 0.00001, so 1in
	  * equals 96px. Anything else, such as 1em against 16px, is unequal.
	  */
	 private static boolean valuesEqual(Length left, Length right)
	 {
         if (left.unitBits == right.unitBits && left.integerValue == right.integerValue && left.floatValue == right.floatValue)
         {
             return true;
         }

         if (left.isZero() && right.isZero())
         {
             return true;
         }

         if (left.getUnitType() == right.getUnitType() && left.isInteger() != right.isInteger())
         {
             return FloatUtil.isFloatEqual(left.getFloatValue(), right.getFloatValue());
         }

         if (left.isAbsolute() && right.isAbsolute())
         {
             return msMath.abs(left.toPixel() - right.toPixel()) < 0.00001f;
         }

         return false;
	 }


	public final boolean equals(Length obj)
	{
		// Compares copies of both instances; a null obj throws NullPointerException at obj.Clone()
		// instead of returning false.
		return valuesEqual(this.Clone(), obj.Clone());
	}

	 @Override
	 public int hashCode()
	 {
         // Uses only unitBits and integerValue, so all float-stored lengths of one unit hash
         // alike, since their integerValue is 0.
         return ByteExtensions.getHashCode(this.unitBits) ^ Int32Extensions.getHashCode(this.integerValue);
	 }


	 /**
	  * Copies all three fields, storage flag included, into an existing instance; parse relies on
	  * this to fill its own result object.
	  */
	 public void CloneTo(Length clone)
	 {
         clone.unitBits = this.unitBits;
         clone.integerValue = this.integerValue;
         clone.floatValue = this.floatValue;
	 }

	 public Length Clone()
	 {
	     Length clone = new Length();
         this.CloneTo(clone);
         return clone;
	 }


	 @Override
	 public Object clone()
	 {
         return this.Clone();
	 }

	 /**
	  * A value that FloatUtil treats as near zero is stored as integer 0, so isInteger is true for
	  * it; other values keep float storage even when whole, such as 2.0F.
	  */
	 public static Length fromValueWithUnit(float value, byte unit)
	 {
		if (!ArrayUtils.contains(Unit.getUnit(), unit))
		{
            throw new IllegalArgumentException(new InvalidEnumArgumentException("unit", unit & 0xff, ObjectExtensions.getType(Unit.class)));
		}

		if (FloatUtil.isFloatNearZero(value))
		{
			return new Length(unit, 0);
		}
		else
		{
			return new Length(unit, value);
		}
	}

	 /**
	  * Unlike the float overload this does no near-zero snap: the value is narrowed to float and
	  * always stored as float.
	  */
	 public static Length fromValueWithUnit(double value, byte unit)
	 {
		if (!ArrayUtils.contains(Unit.getUnit(), unit))
		{
            throw new IllegalArgumentException(new InvalidEnumArgumentException("unit", unit & 0xff, ObjectExtensions.getType(Unit.class)));
		}

		return new Length(unit, (float)value);
	 }

	 public static Length fromValueWithUnit(int value, byte unit)
	 {
		if (!ArrayUtils.contains(Unit.getUnit(), unit))
		{
            throw new IllegalArgumentException(new InvalidEnumArgumentException("unit", unit & 0xff, ObjectExtensions.getType(Unit.class)));
		}

		return new Length(unit, (int)value);
	 }

	 public static Length fromValueWithUnit(CssNumericValue value, byte unit)
	 {
		if (!ArrayUtils.contains(Unit.getUnit(), unit))
		{
            throw new IllegalArgumentException(new InvalidEnumArgumentException("unit", unit & 0xff, ObjectExtensions.getType(Unit.class)));
		}

		// A type of 0 selects integer storage; any other type code is read as a float.
		if (value.getType() == 0)
		{
			return new Length(unit, value.getInteger());
		}
		else
		{
			return new Length(unit, value.getFloat());
		}
	}

	 private Length(byte unit, int iValue)
	 {
		// The high bit stays clear to mark integer storage; the unit is not range-checked here, so
		// callers must pass a code below 128.
		this.unitBits = (byte)((byte)(0 & 0xff) | (byte)(unit & 0xff));
		this.floatValue = 0;
		this.integerValue = iValue;
	}

	 private Length(byte unit, float fValue)
	 {
	    // 0x80 sets the float flag, so Px is stored as 0x81.
	    this.unitBits = (byte)((byte)(0x80 & 0xff) | (byte)((unit) & 0xff));
		this.integerValue = 0;
		this.floatValue = fValue;
	}
	 
	 /**
	  * Produces a unitless integer zero, field for field the same as UnitlessZero.
	  */
	 public Length()
	 {
         this.unitBits = 0;
         this.integerValue = 0;
         this.floatValue = 0;
	 }
	 
	 public static byte getUnitFromName(String unitName)
	 {
		if (TextUtils.isBlank(unitName))
		{
			return Unit.Unitless;
		} 
		else
		{
		    // Matching ignores case and surrounding whitespace, so " PX " gives Px; any map result
		    // without a case below falls through to Unitless.
		    String unit = StringExtensions.toLowerInvariant(StringExtensions.trim(unitName));
		    switch (gStringSwitchMap.of(unit))
	        {
	            case 0:
	                return Unit.Ch;
	            case 1:
	                return Unit.Cm;
	            case 2:
	                return Unit.Em;
	            case 3:
	                return Unit.Ex;
	            case 4:
	                return Unit.In;
	            case 5:
	                return Unit.Mm;
	            case 6:
	                return Unit.Pc;
	            case 7:
	                return Unit.Pt;
	            case 8:
	                return Unit.Px;
	            case 9:
	                return Unit.Rem;
	            case 10:
	                return Unit.Vh;
	            case 11:
	                return Unit.Vmax;
	            case 12:
	                return Unit.Vmin;
	            case 13:
	                return Unit.Vw;
	            case 14:
	                return Unit.Percent;
		    }
		}
	    return Unit.Unitless;
	 }
	 
	 // The integer arguments of the tryParse calls are number-style flags
	 public static boolean tryParse(String obj, Length[] value)
	 {
	     // The result always goes into value[0]: the parsed length on success, UnitlessZero on
	     // every failure path.
	     if (TextUtils.isBlank(obj))
	     {
	         value[0] = Length.UnitlessZero;
	         return false;
	     }
	     obj = StringExtensions.toLowerInvariant(StringExtensions.trim(obj));
	     // Plain "0" returns the shared UnitlessZero without any parsing.
	     if ("0".equals(obj))
	     {
	         value[0] = Length.UnitlessZero;
             return true;
	     }
	     int[] ival = {0};
	     // The whole text is first tried as a unitless int, then as a unitless float, so "12"
	     // becomes integer 12 and "1.5" becomes float 1.5, both Unitless.
	     boolean tryParse = Int32Extensions.tryParse(obj, 4, CultureInfo.getInvariantCulture(), ival);
	     if(tryParse)
	     {
	         value[0] = fromValueWithUnit(ival[0], Unit.Unitless);	    
	         return true;
	     }
	     float[] fval = {0.0F};
	     tryParse = SingleExtensions.tryParse(obj, 36, CultureInfo.getInvariantCulture(), fval);
	     if(tryParse)
	     {
	         value[0] = fromValueWithUnit(fval[0], Unit.Unitless);
	         return true;
	     }
	     
	     int numberEndIndex = -1;
	     // Scans from the end for the last digit, and everything after it is the unit, so "12px"
	     // splits at index 1 into "12" and "px"; text with no digit, such as "auto", fails below.
	     for (int i = obj.length() - 1; i >= 0; i--) {
	         if (Char.isDigit(obj.charAt(i))) {
	             numberEndIndex = i;
	             break;
	         }
	     }
	     
	     if (numberEndIndex < 0) {
	         value[0] = UnitlessZero;
	         return false;
	     }
	     
	     String unitName = StringExtensions.substring(obj, numberEndIndex + 1);

	     // A unit separated from the number by a space, as in "12 px", is rejected.
	     if (StringExtensions.startsWith(unitName, " ", (short)4)) {
	         value[0] = UnitlessZero;
	         return false;
	     }
	     
	     byte unit = getUnitFromName(unitName);
	     // An unknown suffix maps to Unitless and fails here; a genuinely unitless number would
	     // already have returned above.
	     if (unit == Unit.Unitless) {
	         value[0] = UnitlessZero;
	         return false;
	     }
	     String numberStr = StringExtensions.substring(obj, 0, numberEndIndex + 1);

	     int[] intNumber = {0};
	     // Integer storage is preferred when the number part parses as an int.
	     if (Int32Extensions.tryParse(numberStr, 7, CultureInfo.getInvariantCulture(), intNumber)) {
	         value[0] = new Length(unit, intNumber[0]);
	         return true;
	     }

	     // A fractional part made only of zeros still yields integer storage: "3.00cm" becomes
	     // integer 3 Cm, while "1.50em" falls through to a float 1.5 Em.
	     int dotIndex = StringExtensions.lastIndexOf(numberStr, '.');
	     if (dotIndex >= 0) {
	         boolean dotIsLastDigitInNumber = true;
	         for (int i = dotIndex + 1; i < numberStr.length(); i++) {
	             if (numberStr.charAt(i) != '0') {
	                 dotIsLastDigitInNumber = false;
	                 break;
	             }
	         }
	         if (dotIsLastDigitInNumber) {
                  int[] withoutDotNumberStr = {0};

	             if (Int32Extensions.tryParse(StringExtensions.substring(numberStr, 0, dotIndex), 7, CultureInfo.getInvariantCulture(), withoutDotNumberStr)) { 
	                 value[0] = new Length(unit, withoutDotNumberStr[0]);
	                 return true;
	             }
	         }
	     }
	     
	     float[] floatNumber = {0.0F};			
	     // Goes through fromValueWithUnit, so a near-zero float result is stored as integer 0.
	     if (SingleExtensions.tryParse(numberStr, 167, CultureInfo.getInvariantCulture(), floatNumber)) {
	         value[0] = fromValueWithUnit(floatNumber[0], unit);
	         return true;
	     }

	     value[0] = UnitlessZero;
	     return false;
	 }

	 public static Length parse(String obj)
	 {
		 Length value = new Length();
	     boolean success;
		{
	        // tryParse writes into the array slot and CloneTo copies that result into value, so
	        // the returned instance is always new, even when tryParse picked UnitlessZero.
	        Length[] output = new Length[] { value };
	        success = tryParse(obj, output);
	        output[0].CloneTo(value);
		}	     
		if (success)
	     {
	         return value;
	     }
	     // Every tryParse failure ends here, blank input included.
	     throw new IllegalArgumentException("Input string is invalid");
	 }
	
	
	 public static boolean equals(Length left, Length right) {
         // Delegates to equals(Length), so a null on either side throws NullPointerException.
         return left.equals(right);
     }

     public static Length op_Multiply(Length c, int a) {
        // Keeps the storage kind: an integer product stays integer through the int overload and
        // wraps on overflow, while a float product such as 2.5em * 2 = 5.0em stays float unless it
        // is near zero, which snaps to integer 0.
        if (c.isInteger()) {
            return Length.fromValueWithUnit(c.getIntegerValue() * a, c.getUnitType());
        } else {
            return Length.fromValueWithUnit(c.getFloatValue() * a, c.getUnitType());
        }
     }

     public static boolean op_Equality(Length left, Length right) {
		// Both operators compare copies; unlike equals(Object), a null operand throws
		// NullPointerException.
		return valuesEqual(left.Clone(), right.Clone());
     }

    public static boolean op_Inequality(Length left, Length right) {
        return !valuesEqual(left.Clone(), right.Clone());
    }

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		// A null result from Operators.as is treated as not equal.
		Length asLength = Operators.as(obj, Length.class);
		if (asLength == null)
		{
			return false;
		}

		// Compares the instances directly, without the copies that equals(Length) makes.
		return valuesEqual(this, asLength);
	}
	
}
