package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.wmfobjects.PaletteRecord;

/**
 * The palette entries record; it is read and written as a {@link PaletteRecord}.
 */
public class PaletteData extends PaletteRecord {
}
