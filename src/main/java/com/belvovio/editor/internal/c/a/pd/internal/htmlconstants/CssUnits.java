/*
 * Lists CSS length unit suffixes as strings, with PERCENT holding "%" rather than a word; the
 * private constructor stops the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlconstants;

public class CssUnits {
    public static final String PT = "pt";
    public static final String EM = "em";
    public static final String EX = "ex";
    public static final String PERCENT = "%";
    public static final String PX = "px";
    public static final String IN = "in";
    public static final String CM = "cm";
    public static final String MM = "mm";
    public static final String PC = "pc";

    private CssUnits() {
    }
}
