package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The format of a font program.
 */
public enum FontFormat {
    TTF,
    OTF,
    Type1,
    CFF,
    Pcl
}
