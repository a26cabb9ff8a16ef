/*
 * Holds an array of glyph blobs together with a dictionary from glyph name to integer index.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class GlyphMapping
{
	public NamedBlob[] glyphs;
	public Dictionary<String, Integer> nameToIndex;
}
