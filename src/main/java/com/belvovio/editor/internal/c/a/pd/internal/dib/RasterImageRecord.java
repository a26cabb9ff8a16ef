package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.records.TranslationRecord;

/**
 * The raster image record; it is rendered as a {@link TranslationRecord} (its bounds give the
 * translation).
 */
public class RasterImageRecord extends TranslationRecord {
}
