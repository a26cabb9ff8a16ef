package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

/**
 * The metafile image whose records are played (the second argument of WmfRecord2.play).
 */
public interface ImageSource2
{
}
