package com.belvovio.editor.internal.c.a.pd.internal.charmap;

/**
 * Maps a glyph name to its character code.
 */
public interface CharMapper
{
	char parseChar(String name);
}
