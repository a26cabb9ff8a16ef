/*
 * Multiplier that turns inch values into hundredths of an inch in PageSettingsBuilder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

public class PrintScale {
	public static final int defaultScale = 100;
}
