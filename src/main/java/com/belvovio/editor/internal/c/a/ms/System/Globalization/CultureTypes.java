/*
 * Declares three public CultureInfo array constants, each initialized to null.
 */
package com.belvovio.editor.internal.c.a.ms.System.Globalization;

public class CultureTypes {
    public static final CultureInfo[] AllCultures = null;
    public static final CultureInfo[] NeutralCultures = null;
    public static final CultureInfo[] SpecificCultures = null;
}
