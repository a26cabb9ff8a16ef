/*
 * Holds an integer CSS number with a unit code and writes it back as the locale-formatted number
 * followed by that unit's suffix. The unit code is also handed to BaseValue as the type id, and
 * equals compares getTypeId and the number. Reading returns the stored integer whether it is asked
 * for as an int or a float. Parsing and the remaining BaseValue accessors throw DomException.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;

public class IntLengthValue extends BaseValue {
	private final int value;
	private final short unit;
	/**
	 * Looked up as UNITS[unit - 1], so unit 1 selects the empty entry and prints a bare number,
	 * unit 2 gives "%" and unit 5 gives "px"; a unit below 1 or above 20 makes format throw
	 * ArrayIndexOutOfBoundsException.
	 */
	protected final static String[] UNITS = {
																						// 0
																						StringHelper.EMPTY,
																						// 1
																						"%",
																						"em",
																						"ex",
																						"px",
																						// 5
																						"cm",
																						"mm",
																						"in",
																						"pt",
																						"pc",
																						// 10
																						"deg",
																						"rad",
																						"grad",
																						"ms",
																						"s",
																						// 15
																						"Hz",
																						"kHz",
																						StringHelper.EMPTY,
																						"emr",
																						"ch"
	};

  public IntLengthValue(int value, short unit) {
    super(unit);
		this.value = value;
		this.unit = unit;
	}

	public static IntLengthValue of(int value, short unit) {
        return new IntLengthValue(value, unit);
    }

  @Override
	public float getFloat(short unit) {
		return (float) value;
	}

  @Override
	public int getInt(short unit) {
		return value;
	}
	
  @Override
	public String format() {
		return StringHelper.concat(new String[]{GroupCodes.toString(value, StyleResolver.defaultLocale), UNITS[unit - 1]});
	}
	
  @Override
	public void parse(String text) {
		throw new DomException(15);
	}
	
  @Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		
		if (!(o instanceof IntLengthValue)) {
			return false;
		}
		
    return valueEquals((CssValue) o);
	}
	
  @Override
	protected boolean valueEquals(CssValue o1) {
    IntLengthValue l1 = (IntLengthValue) o1;
		return GroupCodes.equals(getTypeId(), l1.getTypeId()) && GroupCodes.equals(value, l1.value);
		}
	
  @Override
	public int hashCode() {
		// Puts the unit in the high 16 bits and ORs in the value; for example, unit 5 and value 12
		// give 327680 | 12 = 327692.
		return unit << 16 | value;
	}
}
