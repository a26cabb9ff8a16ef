/*
 * String constants for the operator keywords that open and close each section of a CMap program:
 * code space ranges, mappings to Unicode (bf), mappings to CIDs (cid) and notdef fallbacks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

/**
 * Container for CMap instructions
 */
public class CMapKeywords {
    public static final String BEGIN_BFCHAR = "beginbfchar";
    public static final String BEGIN_BFRANGE = "beginbfrange";
    public static final String BEGIN_CIDCHAR = "begincidchar";
    public static final String BEGIN_CIDRANGE = "begincidrange";
    public static final String BEGIN_CODESPACERANGE = "begincodespacerange";
    public static final String END_BFCHAR = "endbfchar";
    public static final String END_BFRANGE = "endbfrange";
    public static final String END_CIDCHAR = "endcidchar";
    public static final String END_CIDRANGE = "endcidrange";
    public static final String END_CODESPACERANGE = "endcodespacerange";

    /**
     * Each begin keyword pairs with its end keyword, in both single-code and range forms.
     */
    public static final String BEGIN_NOTDEFRANGE = "beginnotdefrange";
    public static final String END_NOTDEFRANGE = "endnotdefrange";
    public static final String BEGIN_NOTDEFCHAR = "beginnotdefchar";
    public static final String END_NOTDEFCHAR = "endnotdefchar";
}
