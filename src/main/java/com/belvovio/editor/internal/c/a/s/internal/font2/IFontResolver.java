/*
 * Looks up a FontFace by family name for FontFace.resolveMetrics.
 */
package com.belvovio.editor.internal.c.a.s.internal.font2;

public interface IFontResolver
{
	FontFace resolve(String familyName);
}
