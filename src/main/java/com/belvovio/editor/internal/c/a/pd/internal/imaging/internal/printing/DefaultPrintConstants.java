/*
 * Fallback values for PageSettingsBuilder: the first three build a printer resolution when none is
 * listed, and the A4 values build a paper size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

public class DefaultPrintConstants {
    public static final int defaultWidth = 200;
    public static final int defaultHeight = 200;
    public static final int defaultOffset = -3;
    public static final String a4Name = "A4";
    public static final int a4Width = 827;
    public static final int a4Height = 1167;
    public static final int a4Code = 9;
}
