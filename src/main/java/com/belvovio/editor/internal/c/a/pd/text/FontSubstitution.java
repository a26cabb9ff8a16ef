package com.belvovio.editor.internal.c.a.pd.text;

/**
 * The base of the font substitution rules (SimpleFontSubstitution, CustomFontSubstitutionBase)
 * that FontSubstitutionCollection keeps.
 */
public class FontSubstitution {
}
