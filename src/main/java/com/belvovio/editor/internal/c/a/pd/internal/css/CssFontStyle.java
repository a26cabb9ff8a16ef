package com.belvovio.editor.internal.c.a.pd.internal.css;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The CSS font-style keywords as byte codes (the values FontStyleHelper names and parses).
 */
public final class CssFontStyle extends Enum {

    public static final byte Normal = 0;

    public static final byte Italic = 1;

    public static final byte Oblique = 2;
}
