package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The palette resize record; it is rendered as a {@link PaletteSizeData}.
 */
public class PaletteResizeData extends PaletteSizeData {
}
