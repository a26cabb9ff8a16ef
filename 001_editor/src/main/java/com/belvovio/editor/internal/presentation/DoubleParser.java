/*
 * Turns a string into a Double by trying two numeric parses, then a time span, then a date, and
 * returns the first that succeeds. A time span gives its total days, and a date gives a serial
 * value built with the context's date base. An empty string, or one that none of the parses
 * accepts, gives null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.XmlLocale;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;

class DoubleParser
{
	public static Double parse(String s, ValueProvider2 vp)
	{
		if (StringHelper.isEqual(s, StringHelper.EMPTY))
		{
			return null;
		}

		double v;
		v = 0;
		// Single-element arrays serve as out parameters for tryParse, and the parsed value is read
		// back from index 0.
		double[] v_ref = new double[]{ v };
		boolean  v_boolref = DoubleUtils.tryParse(s, (short)167, XmlLocale.BindingContext.getFormatProvider(), v_ref);
		v = v_ref[0];
		if (v_boolref)
		{
			return new Double(v);
		}
		v_ref[0] = v;
		v_boolref = DoubleUtils.tryParse(s, (short)111, XmlLocale.BindingContext.getFormatProvider(), v_ref);
		v = v_ref[0];
		if (v_boolref)
		{
			return new Double(v);
		}

		// not a number: try a time span (in days), then a date
		TimeSpan2 ts = new TimeSpan2();
		TimeSpan2[] ts_ref = new TimeSpan2[]{ ts };
		boolean  ts_boolref = TimeSpan2.tryParse(s, ts_ref);
		ts_ref[0].copyTo(ts);
		if (ts_boolref)
		{
			// Example: a span of 36 hours returns 1.5.
			return new Double(ts.getTotalDays());
		}

		DateTimeValue dt = new DateTimeValue();
		// vp is read only once parsing reaches the date step, so numeric and time-span inputs
		// never touch it.
		int base1900 = vp.getContext().getDateBase();
		DateTimeValue[] dt_ref = new DateTimeValue[]{ dt };
		boolean  dt_boolref = DateTimeValue.tryParse(s, XmlLocale.BindingContext.getFormatProvider(), (short)(0), dt_ref);
		dt_ref[0].copyTo(dt);
		if (dt_boolref)
		{
			return DateSerialConverter.toOaDateFromDate(dt.toDate(), base1900);
		}

		return null;
	}
}
