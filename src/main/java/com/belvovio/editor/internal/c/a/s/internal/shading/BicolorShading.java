/*
 * Shading reporting type code 2 that lazily resolves two arrays from its dictionary. getForeground
 * reads the COORDS entry and getBackground reads the EXTEND entry. Each result is cached after the
 * first non-null lookup. TricolorShading inherits both.
 */
package com.belvovio.editor.internal.c.a.s.internal.shading;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public class BicolorShading extends Shading2
{
	@Override
	public int getShadingType()
	{
		return 2;
	}

	public BicolorShading(PdfDictionary shading)
	{
		super(shading);
	}


	private PdfArray2 privateForeground;

	public final PdfArray2 getForeground()
	{
		// A missing entry leaves the field null, so the lookup runs again on every call.
		if (privateForeground == null)
		{
			privateForeground = (PdfArray2) ((PdfDictionary) self()).resolve(CosName.COORDS);
		}
		return privateForeground;
	}


	private PdfArray2 privateBackground;

	public final PdfArray2 getBackground()
	{
		if (privateBackground == null)
		{
			privateBackground = (PdfArray2) ((PdfDictionary) self()).resolve(CosName.EXTEND);
		}
		return privateBackground;
	}
}
