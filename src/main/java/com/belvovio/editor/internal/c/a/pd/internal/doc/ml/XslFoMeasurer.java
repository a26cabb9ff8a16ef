/*
 * Formats numbers as XSL-FO length strings with a unit suffix, using the en-US culture so that
 * fractional values print with a period.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class XslFoMeasurer {
	public static CultureInfo2 culture = CultureInfo2.getCultureInfo("en-US");
	
	/**
	 * R is the round-trip format, the shortest text that reads back to the same float; for
	 * example, toIn(0.5f) gives 0.5in and toPt(12) gives 12pt.
	 */
	public static String toFloat(float val) {
		return Single.toText(val, "R", culture);
	}
	
	public static String toPt(float val) {
		return StringUtil.concat(new String[]{toFloat(val), "pt"});
	}
	
	public static String toPt(int val) {
		return StringUtil.concat(new String[]{Int32Helper.toText(val), "pt"});
	}
	
	public static String toIn(float val) {
		return StringUtil.concat(new String[]{toFloat(val), "in"});
	}
	
	public static String toIn(int val) {
		return StringUtil.concat(new String[]{Int32Helper.toText(val), "in"});
	}
}
