/*
 * Holds a float CSS number with a unit code, the float counterpart of IntLengthValue, and formats
 * it as the locale-formatted number followed by the unit suffix. The unit code is also passed to
 * BaseValue as the type id, and equals compares getTypeId and the number through
 * SingleHelper.equals. Only getFloat can be read; getInt and the other BaseValue accessors still
 * throw DomException.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;
import com.belvovio.editor.internal.c.a.i.internal.util.FloatMath;

public class LengthValue extends BaseValue {
	private final float value;
	private final short unit;
	/**
	 * Indexed as UNITS[unit - 1]: unit 1 gives the empty suffix used by RgbValue.rgb2, and unit 3
	 * gives "em"; units outside 1 to 20 make format throw ArrayIndexOutOfBoundsException.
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

  public LengthValue(float value, short unit) {
    super(unit);
		this.value = value;
		this.unit = unit;
	}

	public static LengthValue of(float value, short unit) {
        return new LengthValue(value, unit);
    }

  @Override
	public float getFloat(short unit) {
		return value;
	}
	
  @Override
	public String format() {
		return StringHelper.concat(new String[]{SingleHelper.toString(value, StyleResolver.defaultLocale), UNITS[unit - 1]});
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
		
		if (!(o instanceof LengthValue)) {
			return false;
		}
		
    return valueEquals((CssValue) o);
	}
	
  @Override
	protected boolean valueEquals(CssValue o1) {
    LengthValue h1 = (LengthValue) o1;
		return getTypeId() == h1.getTypeId() && SingleHelper.equals(value, h1.value);
	}
	
  @Override
	public int hashCode() {
		// Shifts bind tighter than ^, and ^ binds tighter than |, so this reads as
		// super.hashCode() | ((unit << 16) ^ floatBits(value)).
		return super.hashCode() | unit << 16 ^ FloatMath.floatBits(value);
	}
}
